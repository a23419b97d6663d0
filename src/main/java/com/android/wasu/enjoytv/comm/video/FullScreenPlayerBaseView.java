/*
 * Adds window-mode full screen to the player view. startWindowFullscreen saves the system UI
 * flags, hides the bars and navigation keys, forces landscape, and places a player with id
 * video_player_view in a black FrameLayout on the activity's content view. The first call builds
 * that player by reflection from the runtime class and copies key flags into it through
 * cloneParams. Later calls find the player by id and show its frame again. clearFullscreenLayout
 * forces portrait and posts backToNormal, which hides the frame instead of removing it and
 * restores the bars and the saved flags.
 */
package com.android.wasu.enjoytv.comm.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.FullScreenUtil;

import java.lang.reflect.Constructor;

/**
 * 全屏播放基类
 */
public class FullScreenPlayerBaseView extends PlayerBaseView {


    protected boolean mHideKey = true;//是否需要隐藏虚拟按键
    protected boolean mActionBar = false;//是否需要隐藏标题栏
    protected boolean mStatusBar = true;//是否需要隐藏状态栏
    /**
     * Screen position [x, y] written by saveLocationStatus, with y reduced by the bar heights; a
     * new array is allocated on each startWindowFullscreen.
     */
    protected int[] mListItemRect;
    /**
     * The [width, height] of this view as saved by saveLocationStatus.
     */
    protected int[] mListItemSize;
    /**
     * System UI visibility flags captured before going full screen, so backToNormal can restore
     * them exactly.
     */
    protected int mSystemUiVisibility;
    /******************* 全屏相关 **********************/
    protected boolean mIfCurrentIsFullscreen = false; //当前是否全屏
    /**
     * These four flags are only copied between views by cloneParams in this class.
     */
    protected boolean mShowFullAnimation = false;
    protected boolean mRotateViewAuto = true;
    protected boolean mRotateWithSystem = true;
    protected boolean mLockLand = true;
    /**
     * Holds the render surface; startWindowFullscreen empties it before building a new full-screen
     * player, so it must be non-null at that point.
     */
    protected ViewGroup mTextureViewContainer;
    protected GSYRenderView mTextureView;

    protected SeekBar sbProgess;

    public FullScreenPlayerBaseView(@NonNull Context context) {
        super(context);
    }

    public FullScreenPlayerBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPlayerBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否需要全屏时隐藏statusBar和actionbar
     */
    public FullScreenPlayerBaseView startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Read before any bar is hidden, otherwise the restored flags would already contain the
        // hidden state.
        mSystemUiVisibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        FullScreenUtil.hideSupportActionBar(context, actionBar, statusBar);//隐藏顶部栏状态栏
        if (mHideKey) {
            FullScreenUtil.hideNavKey(context);//隐藏底部虚拟按键
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        mListItemRect = new int[2];
        mListItemSize = new int[2];
        // Content view of the activity; the full-screen frame is added here so it covers the whole
        // layout.
        ViewGroup vp = getViewGroup();
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Looked up by id to reuse a player built on an earlier call instead of stacking a second
        // one.
        View old = vp.findViewById(R.id.video_player_view);
        try {
            final FullScreenPlayerBaseView gsyVideoPlayer;
            if (old != null) {
                // Reuse path: on exit the frame is only hidden, so making its parent visible again
                // is enough.
                gsyVideoPlayer = (VideoPlayerView) old;
                ((View) old.getParent()).setVisibility(View.VISIBLE);
                YfVideoPlayerHelper.get().setTag((VideoPlayerView) this);
            } else {
                if (mTextureViewContainer.getChildCount() > 0) {
                    mTextureViewContainer.removeAllViews();
                }
                boolean hadNewConstructor = true;
                try {
                    // Probes for a (Context, Boolean) constructor; any exception, such as
                    // NoSuchMethodException, selects the plain (Context) one.
                    getClass().getConstructor(Context.class, Boolean.class);
                } catch (Exception e) {
                    hadNewConstructor = false;
                }
                if (!hadNewConstructor) {

                    Constructor<? extends FullScreenPlayerBaseView> constructor = getClass().getConstructor(Context.class);
                    gsyVideoPlayer = constructor.newInstance(getActivityContext());
                } else {
                    Constructor<? extends FullScreenPlayerBaseView> constructor = getClass().getConstructor(Context.class, Boolean.class);
                    // The Boolean argument is passed as true for the full-screen instance.
                    gsyVideoPlayer = constructor.newInstance(getActivityContext(), true);
                }
                // Order matters here. cloneParams copies this view's mIfCurrentIsFullscreen, which
                // is still false, so the next lines must set it to true after the copy.
                cloneParams(this, gsyVideoPlayer);
                gsyVideoPlayer.setId(R.id.video_player_view);
                gsyVideoPlayer.setIfCurrentIsFullscreen(true);
                Log.d("fullScreen", " " + gsyVideoPlayer);

                // getImageView and getBackButton return null in this class, so these steps run
                // only when a subclass supplies the views.
                if (gsyVideoPlayer.getImageView() != null) {
                    gsyVideoPlayer.getImageView().setVisibility(GONE);
                }
                if (gsyVideoPlayer instanceof VideoPlayerView) {
                    ((VideoPlayerView) gsyVideoPlayer).setFullScreenResource(R.mipmap.img_video_return);
                }
                if (gsyVideoPlayer.getBackButton() != null) {
                    gsyVideoPlayer.getBackButton().setVisibility(VISIBLE);
                    gsyVideoPlayer.getBackButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YfVideoPlayerHelper.get().clearFullscreenLayout();
                        }
                    });

                }
                FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setBackgroundColor(Color.BLACK);
                // Starts at this view's current size; resolveFullVideoShow then switches it to
                // MATCH_PARENT.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getWidth(), getHeight());
                frameLayout.addView(gsyVideoPlayer, lp);
                vp.addView(frameLayout, lpParent);
                resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
                YfVideoPlayerHelper.get().setTag((VideoPlayerView) this);
            }
            return gsyVideoPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //退出全屏
    protected boolean clearFullscreenLayout() {
        // Cleared first, so the flag reads false while the posted restore is still pending.
        mIfCurrentIsFullscreen = false;
        long delay = 0;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        YfVideoPlayerHelper.get().reBind();

        // backToNormal is posted with zero delay, so it runs on a later message-loop pass after
        // the orientation request and reBind.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                backToNormal();
            }
        }, delay);
        return true;
    }


    protected void backToNormal() {
        ViewGroup vp = getViewGroup();
        View old = vp.findViewById(R.id.video_player_view);
        // The frame is hidden rather than removed, keeping the player for the next
        // startWindowFullscreen.
        if (old != null) {
            final FullScreenPlayerBaseView gsyVideoPlayer = (FullScreenPlayerBaseView) old;
            ((View) old.getParent()).setVisibility(GONE);
            FullScreenUtil.showSupportActionBar(getContext(), mActionBar, mStatusBar);
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibility);
        } else {
            // No full-screen view exists, so only the fullscreen flag is cleared, since oldF and
            // gsyVideoPlayer are null.
            resolveNormalVideoShow(null, vp, null);
        }
    }

    private ViewGroup getViewGroup() {
        // The context must resolve to an Activity for this lookup.
        return (ViewGroup) (FullScreenUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**********
     * 全屏的处理
     ***********/

    //window模式的全屏播放效果
    protected void resolveFullVideoShow(Context context, FullScreenPlayerBaseView gsyVideoPlayer, FrameLayout frameLayout) {
        //直接显示
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
        // The cast above holds because the player was just added to a FrameLayout. The value -1 is
        // MATCH_PARENT, so with zero margins and centre gravity the player fills the frame.
        lp.setMargins(0, 0, 0, 0);
        lp.height = -1;
        lp.width = -1;
        lp.gravity = Gravity.CENTER;
        gsyVideoPlayer.setLayoutParams(lp);
        gsyVideoPlayer.setIfCurrentIsFullscreen(true);
        gsyVideoPlayer.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        mIfCurrentIsFullscreen = true;
    }

    //退出全屏显示效果
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, FullScreenPlayerBaseView gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) oldF.getParent();
        }
        // When a full-screen player is given, its flags are copied back into this view.
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        mIfCurrentIsFullscreen = false;
    }

    /**
     * 保存当前位置和尺寸
     */
    private void saveLocationStatus(Context context, boolean statusBar, boolean actionBar) {

        // mListItemRect and mListItemSize are allocated in startWindowFullscreen, so this must run
        // after it. Example: screen y 300 with a 60 px status bar and a 112 px action bar, both
        // flagged, stores y 128.
        getLocationOnScreen(mListItemRect);
        int statusBarH = FullScreenUtil.getStatusBarHeight(context);
        int actionBerH = FullScreenUtil.getActionBarHeight((Activity) context);
        if (statusBar) {
            mListItemRect[1] = mListItemRect[1] - statusBarH;
        }
        if (actionBar) {
            mListItemRect[1] = mListItemRect[1] - actionBerH;
        }
        mListItemSize[0] = getWidth();
        mListItemSize[1] = getHeight();
    }


    protected Context getActivityContext() {
        // Resolves the host activity context used as the constructor argument for the reflected
        // player.
        return FullScreenUtil.getActivityContext(getContext());
    }


    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        this.mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }


    /**
     * 获取返回键，如果有的话，会在全屏的时候显示
     */
    public ImageView getBackButton() {
        return null;
    }

    /**
     * 获取title布局
     */
    public View getTopLayout() {
        return null;
    }

    /**
     * 获取封面的ImageView，全屏的时候会用到。
     */
    public ImageView getImageView() {
        return null;
    }

    /**
     * 克隆关键的参数配置项
     *
     * @param from 来自
     * @param to   去向
     */
    protected void cloneParams(FullScreenPlayerBaseView from, FullScreenPlayerBaseView to) {
        // Copies only these five flags; playback state and listeners are not carried over.
        to.mLockLand = from.mLockLand;
        to.mRotateWithSystem = from.mRotateWithSystem;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mIfCurrentIsFullscreen = from.mIfCurrentIsFullscreen;
    }

    /**
     * 创建渲染
     */
    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addSurfaceView(
                getContext(),
                mTextureViewContainer,
                0,
                null);
    }

    /**
     * Returns true and re-hides the navigation keys only when the full-screen frame exists and is
     * visible; when it is absent or hidden, nothing changes and false is returned.
     */
    public static boolean backFromWindowFull(Context context) {
        boolean backFrom = false;
        ViewGroup vp = (ViewGroup) (FullScreenUtil.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        final View old = vp.findViewById(R.id.video_player_view);
        if (old != null && ((View) old.getParent()).getVisibility() == View.VISIBLE) {
            backFrom = true;
            FullScreenUtil.hideNavKey(context);
        }
        return backFrom;
    }
}
