/*
 * Plays an intro video from the app's resources while ad info is fetched at the same time. One
 * second after the video ends, toNextView picks the next screen: the guide, the ad screen, or the
 * main screen. Ad info coming back from SplashDataController makes Fresco load the image into
 * mIVAd, and its listener records the outcome in adLoadOver. Showing the ad starts a one-thread
 * countdown that ticks every second. Tapping the ad, tapping skip, or the count reaching zero all
 * go through doOnAdTimeOver, which stops the timer and opens the main screen; onDestroy also stops
 * the timer.
 */
package com.android.wasu.enjoytv.activity;

import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.widget.ui.StartVideoView;
import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;
import com.android.wasu.enjoytv.data.guide.controller.SplashDataAdapter;
import com.android.wasu.enjoytv.data.guide.controller.SplashDataController;
import com.android.wasu.enjoytv.utils.SplashAdUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class SplashActivity extends TActivity {

    private RelativeLayout adLayout;

    private RelativeLayout animLayout;

    private SimpleDraweeView mIVAd;

    private TextView mTVSkip;

    /**
     * Countdown seconds for the ad. Starting from 3, the ticks show 3, 2 and 1, and the fourth
     * tick (at 3 s) finds 0 and leaves, so the ad stays up for about three seconds.
     */
    private int adTime = 3;

    /**
     * Non-null only while the ad countdown runs. doOnAdTimeOver treats null as "already finished",
     * so later taps or ticks do nothing.
     */
    private ScheduledExecutorService executorService;

    private StartVideoView videoView;

    /**
     * Set by the Fresco listener in loadAd: true once the final image is set, false on failure.
     * toNextView reads it to decide whether the ad screen is shown at all.
     */
    private boolean adLoadOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        animLayout.setVisibility(View.VISIBLE);
        videoView = (StartVideoView) findViewById(R.id.spVd);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Waits one second after the video ends before leaving the splash.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toNextView();
                    }
                }, 1000);
            }
        });
        // raw resource id of the intro video
        Uri uriMov = Uri
                .parse("android.resource://" + this.getPackageName() + "/2131558404");
        videoView.setVideoURI(uriMov);
        adLayout = (RelativeLayout)findViewById(R.id.layout_ad);
        adLayout.setVisibility(View.GONE);

        mIVAd = (SimpleDraweeView) findViewById(R.id.sdv_ad);
        mIVAd.setOnClickListener(this);

        mTVSkip = (TextView) findViewById(R.id.tv_skip);
        mTVSkip.setOnClickListener(this);

        // The request runs while the video plays. A null bean loads nothing, so adLoadOver stays
        // false and the ad is skipped. A non-null bean is also handed to the SplashAdUtils
        // singleton, whose clickAd is called when the ad is tapped.
        SplashDataController.getAdInfo(this, new SplashDataAdapter() {
            @Override
            public void onAdLoad(AdInfoBean adInfoBean) {

                super.onAdLoad(adInfoBean);
                if (adInfoBean != null) {
                    loadAd(adInfoBean.getImgUrl());
                    SplashAdUtils.getInstance().holderAd(adInfoBean);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdv_ad:
                clickAd();
                break;
            case R.id.tv_skip:
                clickAdSkip();
                break;
            default:

                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback starts here rather than in initView, so it begins whenever the activity becomes
        // visible. The completion listener then drives the rest of the flow.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first so its thread no longer calls into a finishing activity.
        stopTimer();
        super.onDestroy();
    }

    private void toNextView(){
        // The preference defaults to true when absent. In that case the guide opens and this
        // activity finishes without showing the ad or the main screen.
        boolean hasGuide = WasuApplication.getSpUtil().getBooleanValue("guide_has_do", true);

        if (hasGuide) {
            GuideActivity.start(this);
            finish();
        } else {
            if (adLoadOver) {
                showAd();
            } else {
                toMainActivity();
            }
        }
    }
    /**
     * Ticks arrive on the executor's thread, so the text change is posted to the view. The
     * skip_time string is formatted with the remaining seconds.
     */
    private void updateTimerText(final int second) {
        if (mTVSkip != null)
            mTVSkip.post(new Runnable() {
                @Override
                public void run() {
                    mTVSkip.setText(String.format(getString(R.string.skip_time), second));
                }
            });
    }

    private void clickAdSkip() {

        doOnAdTimeOver();
    }

    /**
     * An empty url or a missing view loads nothing and leaves adLoadOver false.
     */
    private void loadAd(String url) {
        if (!TextUtils.isEmpty(url) && mIVAd != null) {
            mIVAd.setController(Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>(){
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    adLoadOver = true;
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    adLoadOver = false;
                }
            }).setUri(url).build());
        }
    }

    private void clickAd() {
        SplashAdUtils.getInstance().clickAd();
        doOnAdTimeOver();
    }

    private void showAd() {
        adLayout.setVisibility(View.VISIBLE);
        animLayout.setVisibility(View.GONE);
        startTimer();
    }

    /**
     * The executor is created lazily. With an initial delay of 0, the first tick runs at once and
     * shows the starting count.
     */
    private void startTimer(){
        if(executorService == null)
            executorService = new ScheduledThreadPoolExecutor(1);
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // At zero the ad is over; otherwise the current value is shown and then
                // decremented (post-decrement, so 3 is displayed before adTime becomes 2).
                if(adTime ==0 )
                    doOnAdTimeOver();
                else
                    updateTimerText(adTime--);
            }
        },0,1, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops further periodic runs of the countdown. Nulling the field is what marks the
     * countdown as finished for doOnAdTimeOver.
     */
    private synchronized void stopTimer(){
        if(executorService != null)
            executorService.shutdown();
        executorService = null;
    }

    /**
     * Synchronized with stopTimer on the activity, so when a tap and the last tick race, only the
     * first caller sees a non-null executor and opens the main screen. This may run on the timer
     * thread when called from a tick.
     */
    private synchronized void doOnAdTimeOver(){
        if (executorService == null)
            return;
        stopTimer();
        toMainActivity();
    }

    private void toMainActivity(){
        // Hands the splash's own intent to MainActivity.start and replaces the default transition
        // with a fade.
        MainActivity.start(this, getIntent());

        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }


}
