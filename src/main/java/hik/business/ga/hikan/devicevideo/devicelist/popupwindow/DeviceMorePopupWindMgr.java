/*
 * Shows a focusable popup holding a three-column grid of actions for one camera, and dims the host
 * activity while the popup is open. The context must be an Activity, because both showing and
 * dimming cast it to get the window. setCameraInfo has to run before showPopupWindow, because the
 * adapter is built with mCameraInfo at show time. The popup closes when the adapter calls back or
 * the user touches outside it. Its dismiss listener then fades the window back to full brightness.
 */
package hik.business.ga.hikan.devicevideo.devicelist.popupwindow;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.widget.recyclerview.AutoHeightGridLayoutManager;
import hik.business.ga.hikan.common.widget.recyclerview.DividerGridItemDecoration;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceMoreRecyclerAdapter;

public class DeviceMorePopupWindMgr {
    /**
     * Rebuilt on every showPopupWindow call, so each call makes a new window and adapter.
     */
    public PopupWindow mPopupWindow;
    private Context mContext;
    private int mScreenWidth,mScreenHeight;
    private RecyclerView mRecDeviceMore;
    private DeviceMoreRecyclerAdapter mDeviceMoreAdapter;
    private DX_CameraInfo mCameraInfo;

    /**
     * 初始化弹窗
     *
     * @param context
     * @param width
     * @param height
     */

    public DeviceMorePopupWindMgr(Context context,int width,int height)
    {
        this.mContext = context;
        this.mScreenWidth = width;
        this.mScreenHeight = height;
    }

    public void setCameraInfo(DX_CameraInfo cameraInfo){
        this.mCameraInfo = cameraInfo;
    }

    public void showPopupWindow()
    {
        // Inflated with no parent, so the popup's size comes from the PopupWindow constructor, not
        // from the layout root's parameters.
        View deviceMoreView = LayoutInflater.from(mContext).inflate(R.layout.device_list_more,null);
        mRecDeviceMore = (RecyclerView)deviceMoreView.findViewById(R.id.recDeviceMore);

        AutoHeightGridLayoutManager layoutManager = new AutoHeightGridLayoutManager(mContext,3);
        mRecDeviceMore.setLayoutManager(layoutManager);
        // The adapter gets the screen size and the camera captured now; a later setCameraInfo does
        // not reach an open popup.
        mDeviceMoreAdapter = new DeviceMoreRecyclerAdapter(mContext,mScreenWidth,mScreenHeight,mCameraInfo);
        mRecDeviceMore.setAdapter(mDeviceMoreAdapter);
        // The adapter asks for dismissal through this callback, which routes to dismissWindow.
        mDeviceMoreAdapter.setDismissWndListener(new DeviceMoreRecyclerAdapter.OnDismissWndListener() {
            @Override
            public void disPopWindow() {
                dismissWindow();
            }
        });
        DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext,R.drawable.shape_device_more_grid_divider);
        divider.setLineWidth(2);
        mRecDeviceMore.addItemDecoration(divider);

        // Full width and content height; the last argument makes the window focusable so it takes
        // key and touch input.
        mPopupWindow = new PopupWindow(deviceMoreView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background lets PopupWindow handle outside touches and the back key on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Runs for every dismissal path, so the dim is always undone by a fade back to full alpha.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });


        // Anchored to the activity's decor view and centered on screen.
        showWindow(((Activity) mContext).getWindow().getDecorView());
    }

    /**
     * 显示popupWindow
     * @param parent
     */
    private void showWindow(View parent) {

        // The isShowing guard avoids showing twice; the dim below still runs either way.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            Log.e("TAG", "mPopWindow is not null");
            mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        //最后该方法设置窗口阴影透明度
        setWindowAlpa(true);
    }

    /**
     * 对PopupWind进行消失
     */
    private void dismissWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param isopen
     */
    public void setWindowAlpa(boolean isopen)
    {
        final Window window = ((Activity) mContext).getWindow();
        // A single LayoutParams object is fetched once and reused by every animation frame.
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Below API 11 ValueAnimator is not available, so alpha jumps straight to 0.5 or back to
        // 1.
        if (Build.VERSION.SDK_INT < 11) {
            if (isopen) {
                lp.alpha = 0.5f;
            } else {
                lp.alpha = 1f;
            }
            window.setAttributes(lp);
        } else {//针对SDK大于指定大小的情况利用属性动画设置动画效果
            // FLAG_DIM_BEHIND is set on the activity window before its alpha is animated.
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            ValueAnimator valueAnimator;
            if (isopen) {
                // Opening fades from 1 to 0.5 and closing fades from 0.5 to 1, each over 400 ms.
                valueAnimator = ValueAnimator.ofFloat(1f, 0.5f);
            } else {
                valueAnimator = ValueAnimator.ofFloat(0.5f, 1f);
            }

            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the current alpha back to the window.
                    float alpha = (float) animation.getAnimatedValue();
                    lp.alpha = alpha;
                    window.setAttributes(lp);
                }
            });
            valueAnimator.start();
        }
    }
}
