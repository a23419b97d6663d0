/*
 * Declares what a player view offers the playback code: its SurfaceView, results of playback
 * authentication, surface and video sizing, status display and configuration changes. It also
 * declares many setters for visibility, selection state, click listeners, title, restore position
 * and live or look-back mode. Implementations decide through onBackPressed whether they consume a
 * back press, and they receive a MyMediaController through setMediaController.
 */
package com.android.wasu.enjoytv.comm.video;

import android.view.SurfaceView;
import android.view.View;

import com.android.wasu.enjoytv.widget.MoreDialog;

public interface PlayerMethod {
    SurfaceView getSurfaceView();
    void playAuthen(int ret,String msg);
    void setWidthHeight(int surfaceWidth, int surfaceHeight,int videoWidth,int videoHeight);
    void setAspectRatio(int aspectRatio);
    void showWarning();

    void setMediaController(MyMediaController testPlayer);

    void showStatus(int status, String msg);

    void doConfigChange(boolean landscape);
    void setSpeedVisible(boolean visi);
    void setSpeedSelect(int rate);
    void setNextVisibility(boolean visible);
    void setChooseTvVisibility(boolean visible);
    void setDownloaded(boolean downloaded);
    void setCollected(boolean collected);
    void setShowCrossIcon(boolean showCrossIcon);
    void setNextListener(View.OnClickListener nextListener);
    void setLastListener(View.OnClickListener lastListener);
    void setMoreListener(MoreDialog.OnMoreListener moreClickListener);
    void setChooseTvListener(View.OnClickListener chooseTvListener);
    void setCollectClick(View.OnClickListener collectLsitener);
    void setOnAuthenRetryListener(View.OnClickListener retryAuthListener);
    void setTitle(String title);
    void setRestorePosition(int position);
    MoreDialog getMoreDialog();
    void setLivingCollect(boolean isLivingCollected);
    void setLookBack(boolean isLookback);
    boolean isLiving();
    void setLiving(boolean isLiving);
    boolean onBackPressed();
    void updateStatusUI(int status,boolean isTimeShift);
}
