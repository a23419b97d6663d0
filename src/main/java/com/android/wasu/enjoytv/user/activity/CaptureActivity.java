/*
 * Scans a code with the camera and binds a device from the result: onScanResult passes the scanned
 * string to ChannelApi.bindDevice with a ScanBindCallback. onInitData reads the intent extras and
 * initializes CameraManager, and onInitView then uses codeShowFlag to set the tip text, the change
 * link and interactUser. The camera is opened by initCamera, called either from onResume when the
 * surface still exists or later from surfaceCreated. The CaptureActivityHandler created there is
 * what getCaptureHandler returns. onPause stops and clears it and closes the driver, so every
 * resume builds a new one. Both link listeners and jumpToTvBoxInput forward from_webview and
 * isInteractUser to the next screen and finish this one.
 */
package com.android.wasu.enjoytv.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.plugins.zxing.CameraManager;
import com.android.wasu.enjoytv.user.plugins.zxing.CaptureActivityHandler;
import com.android.wasu.enjoytv.user.plugins.zxing.InactivityTimer;
import com.android.wasu.enjoytv.user.plugins.zxing.ViewfinderView;
import com.classic.core.utils.ToastHelper;
import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.Vector;

/**
 * 用户扫一扫界面
 */
public class CaptureActivity extends TActivity implements SurfaceHolder.Callback {

    /**
     * Null until initCamera opens the camera, and set back to null in onPause after
     * quitSynchronously. While the activity is resumed, a non-null value is the handler of the
     * current camera session.
     */
    CaptureActivityHandler captureHandler;

    private ViewfinderView viewfinderView;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume reads it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;

    /**
     * Passed to the CaptureActivityHandler constructor together with characterSet. onResume sets
     * both to null.
     */
    private Vector<BarcodeFormat> decodeFormats;

    private String characterSet;

    private InactivityTimer inactivityTimer;

    private MediaPlayer beepPlayer;

    /**
     * Decided on each onResume from the ringer mode. When false, playBeepSound creates no player.
     */
    private boolean playBeep;

    private boolean vibrate;

    private ToastHelper toastHelper;

    private final int requestCode = 4369;

    private TextView captureLinkView;

    TextView changeLinkView;

    TextView captureTipView;

    private boolean fromWebview = false;

    // 决定扫码提示文字与切换入口的显示
    private int codeShowFlag = -1;
    /**
     * 1 only when codeShowFlag is 2, otherwise 0. It is forwarded as the isInteractUser extra by
     * both links and by jumpToTvBoxInput.
     */
    int interactUser = 0;

    @Override
    public void onInitData() {
        super.onInitData();

        toastHelper = new ToastHelper(context, "user");

        fromWebview = false;
        codeShowFlag = -1;
        interactUser = 0;
        Intent intent = getIntent();
        fromWebview = intent.getBooleanExtra("from_webview", false);
        codeShowFlag = intent.getIntExtra("codeShowFlag", -1);

        // Must run before CameraManager.get() is used in initCamera and onPause.
        CameraManager.init(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;

        captureLinkView = (TextView) findViewById(R.id.captureLink);
        captureLinkView.setOnClickListener(onCaptureLinkClickListener);

        changeLinkView = (TextView) findViewById(R.id.changeLink);
        changeLinkView.setOnClickListener(onChangeLinkClickListener);

        captureTipView = (TextView) findViewById(R.id.captureTip);

        RelativeLayout captureBodyLayout = (RelativeLayout) findViewById(R.id.capturePreviewBody);

        inactivityTimer = new InactivityTimer(this);

        // Flag 0 shows tip1 and hides the change link. Flag 1 shows tip1 with the link visible.
        // Flag 2 shows the unactivated tip with the link hidden and sets interactUser to 1. Any
        // other value, including the default -1, leaves the tip and link as the layout defines
        // them and keeps interactUser at 0.
        if (codeShowFlag == 0) {
            captureTipView.setText(R.string.capture_free_tip1);
            changeLinkView.setVisibility(View.GONE);
            interactUser = 0;
        } else if (codeShowFlag == 1) {
            captureTipView.setText(R.string.capture_free_tip1);
            changeLinkView.setVisibility(View.VISIBLE);
            interactUser = 0;
        } else if (codeShowFlag == 2) {//未激活的交互用户
            captureTipView.setText(R.string.capture_free_tip1_unact);
            changeLinkView.setVisibility(View.GONE);
            interactUser = 1;
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mine_title_tv_box_link);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_capture;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capturePreview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Only one of the two branches opens the camera per resume. The other relies on
        // surfaceCreated, which checks hasSurface so it cannot open the camera twice.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        // Silent and vibrate ringer modes disable the beep, and only the normal mode keeps it.
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        playBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is stopped and cleared before the driver closes. Clearing it makes
        // initCamera build a fresh handler for the reopened camera.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // beepPlayer may be null here if playBeep was false or preparation failed, hence the
        // guard.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * An IOException from openDriver closes the screen. A RuntimeException only shows camera_error
     * and returns with no handler, so the screen stays open without scanning. A handler is created
     * only if none exists.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            finish();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.camera_error, Toast.LENGTH_LONG).show();
            return;
        }

        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume registers the callback and waits for a new surface
        // instead of opening the camera on a destroyed one.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while no camera session is active, for example after onPause or after
     * initCamera failed.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The decoded text goes in as the third argument of bindDevice with an empty second argument.
     * The callback holds this activity.
     */
    public void onScanResult(String result, Bitmap barcode) {
        ChannelApi.bindDevice(context, "", result, new ScanBindCallback(this));
    }

    /**
     * 初始化提示音播放器
     */
    private void playBeepSound() {
        // The player is built once and kept until onDestroy. A later resume reuses it, and volume
        // keys adjust the music stream it plays on at volume 0.1. If an IOException occurs,
        // beepPlayer stays null, so the next onResume tries again.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(onBeepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * 播放完毕后回到开头
     */
    private final MediaPlayer.OnCompletionListener onBeepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // Rewinds so the next start plays the beep from its beginning.
            mp.seekTo(0);
        }
    };

    /**
     * Opens ControlActivity with the same two extras as the other links and finishes this screen,
     * so back does not return here.
     */
    final View.OnClickListener onCaptureLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CaptureActivity.this, ControlActivity.class);
            intent.putExtra("from_webview", fromWebview);
            intent.putExtra("isInteractUser", interactUser);
            startActivity(intent);
            finish();
        }

    };

    /**
     * 转到输入盒子号界面
     */
    final View.OnClickListener onChangeLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CaptureActivity.this, ActivityTvBoxInput.class);
            intent.putExtra("from_webview", fromWebview);
            intent.putExtra("isInteractUser", interactUser);
            startActivity(intent);
            finish();
        }

    };

    /**
     * 跳转到输入box页面
     */
    final void jumpToTvBoxInput() {
        // Does the same as the change link listener. It is package-visible so that code outside
        // this class, in the same package, can trigger it.
        Intent intent = new Intent(CaptureActivity.this, ActivityTvBoxInput.class);
        intent.putExtra("from_webview", fromWebview);
        intent.putExtra("isInteractUser", interactUser);
        startActivity(intent);
        finish();
    }
}
