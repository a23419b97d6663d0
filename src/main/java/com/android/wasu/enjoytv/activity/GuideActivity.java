/*
 * Shows a swipeable guide of three full-screen images with a page indicator and control buttons.
 * initView binds the pager adapter to the fragments list object, and initData fills that same list
 * with image pages. onPostCreate then takes the page count, builds the indicator and sets the
 * first button state. After that, each page change moves the indicator and updates the buttons.
 * Tapping done records the guide flag in preferences, vibrates, opens MainActivity with this
 * activity's intent and closes the guide.
 */
package com.android.wasu.enjoytv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.PagerAdapter;
import com.android.wasu.enjoytv.comm.StatusBarUtil;
import com.android.wasu.enjoytv.fragment.ImageFragment;
import com.android.wasu.enjoytv.widget.AppIntroViewPager;
import com.android.wasu.enjoytv.widget.DefaultIndicatorController;
import com.android.wasu.enjoytv.widget.IndicatorController;
import com.classic.core.utils.DataUtil;

import java.util.List;
import java.util.Vector;

public class GuideActivity extends TActivity {
    public static final String GUIDE_FLAG = "guide_has_do";
    private final String TAG = GuideActivity.class.getSimpleName();
    protected View nextButton;
    protected View doneButton;
    protected View skipButton;
    protected View backButton;
    protected FrameLayout indicatorContainer;
    private PagerAdapter mAdapter;
    private AppIntroViewPager mViewPager;
    /**
     * The adapter holds this same list object, so pages added in initData appear in the pager
     * without a new adapter.
     */
    private List<Fragment> fragments = new Vector<Fragment>();
    private IndicatorController mIndicatorController;
    private Vibrator mVibrator;
    private boolean isVibrateOn = true;
    /**
     * Passed to Vibrator.vibrate(long), which reads it as a duration in milliseconds.
     */
    private int vibrateIntensity = 20;
    private int currentIndex;   // 当前下标
    private int mPageCount;     // 页面总数
    /**
     * These three flags set the starting visibility in initView. showDownButton and showSkipButton
     * also check them, so a button whose flag is false is never shown.
     */
    private boolean enableNextAndPreButton = false;
    private boolean enableSkipButton = false;
    private boolean enableDoneButton = true;

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Taken here so it counts whatever pages initData has added by then; the indicator and the
        // page listener both use this stored count.
        mPageCount = fragments.size();
        initIndicator();
        updateButtonState(currentIndex);
    }

    @Override
    public void initPre() {
        super.initPre();
        // 设置状态栏字体为深色
        StatusBarUtil.statusBarLightMode(this);
        // 使状态栏透明
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public void initView() {
        super.initView();
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mViewPager = (AppIntroViewPager) findViewById(R.id.viewpager);
        mAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        nextButton = findViewById(R.id.next);
        doneButton = findViewById(R.id.done);
        skipButton = findViewById(R.id.skip);
        backButton = findViewById(R.id.back);
        // With the defaults, back, next and skip start invisible and disabled, and only done
        // starts visible.
        backButton.setVisibility(enableNextAndPreButton ? View.VISIBLE : View.INVISIBLE);
        backButton.setEnabled(enableNextAndPreButton);
        nextButton.setVisibility(enableNextAndPreButton ? View.VISIBLE : View.INVISIBLE);
        nextButton.setEnabled(enableNextAndPreButton);
        skipButton.setVisibility(enableSkipButton ? View.VISIBLE : View.INVISIBLE);
        skipButton.setEnabled(enableSkipButton);
        doneButton.setVisibility(enableDoneButton ? View.VISIBLE : View.INVISIBLE);
        doneButton.setEnabled(enableDoneButton);
        initListener();
    }

    private void initListener() {
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        doneButton.setOnClickListener(GuideActivity.this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The indicator is still built for a single page, but it is only moved when there
                // is more than one.
                if (mPageCount > 1) {
                    mIndicatorController.selectPosition(position);
                }
                currentIndex = position;
                updateButtonState(currentIndex);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only done and skip are handled here; clicks on next and back reach only super.onClick.
        switch (v.getId()) {
            case R.id.done:
                doClickDone();
                break;
            case R.id.skip:
                doClickSkip();
                break;
        }
    }

    private void doClickDone() {
        // Stores false under GUIDE_FLAG in the "WasuEnjoyTV" preferences.
        WasuApplication.getSpUtil().putBooleanValue(GUIDE_FLAG, false);
        if (isVibrateOn) {
            mVibrator.vibrate(vibrateIntensity);
        }
        // The intent that started the guide is forwarded to MainActivity, and finish() removes the
        // guide from the back stack.
        MainActivity.start(this, getIntent());
        finish();
    }

    private void doClickSkip() {

    }

    @Override
    public void initData() {
        super.initData();

        fragments.add(ImageFragment.newInstance(R.mipmap.guide_one));
        fragments.add(ImageFragment.newInstance(R.mipmap.guide_two));
        fragments.add(ImageFragment.newInstance(R.mipmap.guide_three));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide;
    }

    /**
     * 初始化导航指示器
     */
    private void initIndicator() {
        // The default controller is created only if none is set yet.
        if (mIndicatorController == null) {
            mIndicatorController = new DefaultIndicatorController();
        }
        indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
        indicatorContainer.addView(mIndicatorController.newInstance(this));
        // init receives the page count before selectPosition; at first start, currentIndex is 0.
        mIndicatorController.init(mPageCount);
        mIndicatorController.selectPosition(currentIndex);
    }

    /**
     * 更新按钮显示状态
     *
     * @param index 当前下标
     */
    private void updateButtonState(int index) {
        // Example with 3 pages: index 2 shows done and hides skip; indexes 0 and 1 hide done and
        // would show skip.
        if (!DataUtil.isEmpty(fragments)) {
            showDownButton(index == fragments.size() - 1);
            showSkipButton(index == fragments.size() - 1 ? false : true);
        }
    }

    private void showDownButton(boolean show) {
        // Besides the flag check, the null check covers calls made before initView has found the
        // view.
        if (doneButton != null && enableDoneButton) {
            doneButton.setEnabled(show);
            doneButton.setVisibility(show ? View.VISIBLE :
                    View.INVISIBLE);
        }
    }

    private void showSkipButton(boolean show) {
        // With enableSkipButton false, this returns without changing the skip button.
        if (skipButton != null && enableSkipButton) {
            skipButton.setEnabled(show);
            skipButton.setVisibility(show ? View.VISIBLE :
                    View.INVISIBLE);
        }
    }

}
