/*
 * Static helpers used across the app. They build layout params from the screen width using fixed
 * aspect ratios, measure and clear the SD cache folder, and use device services (vibrator, GPS
 * provider, rotation-lock setting). They also fix list and grid heights to the sum of their items,
 * format play times, detect screen orientation, switch fullscreen and keep-screen-on, and style
 * rating text with size spans. The static fields are computed once when the class loads, from
 * WasuApplication.getContext(), so that context must exist before first use, and later size
 * changes are not reflected.
 */
package com.android.wasu.enjoytv.comm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.WasuApplication;
import com.classic.core.utils.ConversionUtil;
import com.classic.core.utils.FileUtil;
import com.classic.core.utils.SDcardUtilNew;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.WindowUtil;

import java.io.File;
import java.io.IOException;

/**
 * 公用工具
 */
@SuppressWarnings("ALL")
public final class WasuUtil {
    /**
     * These values are captured once, at class initialisation.
     */
    public static final int SCREEN_WIDTH = WindowUtil.getScreenWidth(WasuApplication.getContext());
    public static final int SCREEN_HEIGHT = WindowUtil.getScreenHeight(WasuApplication.getContext());
    public static final int DP_PX_10 = ConversionUtil.dp2px(WasuApplication.getContext(), 10.0f);
    public static final int DP_PX_4 = ConversionUtil.dp2px(WasuApplication.getContext(), 4.0f);
    /**
     * Static initialisers run in the order they are written. These two call methods that read
     * SCREEN_WIDTH and DP_PX_10, so moving them above those fields would compute with zeros.
     */
    public static final RelativeLayout.LayoutParams smallLP = smallLayoutParams();
    public static final RelativeLayout.LayoutParams horizontalLP = horizontalLayoutParams();

    /**
     * Sizes are 16 and 12 in dp units, because the second argument is true. These span instances
     * are shared by every call to the score methods below.
     */
    public static final AbsoluteSizeSpan spanBig = new AbsoluteSizeSpan(16, true);
    public static final AbsoluteSizeSpan spanSmall = new AbsoluteSizeSpan(12, true);

    public WasuUtil() {
    }

    /**
     * 获取app缓存大小，并返回String
     *
     * @return
     */
    public static String getAppCache() {
        long size = 0;

        // makeDir creates the cache folder if it is missing. If measuring fails, size stays 0 and
        // the zero size is formatted.
        File cache = makeDir(SDcardUtilNew.getCacheDir());
        try {
            size = FileUtil.getFolderSize(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileUtil.formetFileSize(size);
    }

    /**
     * 清除 app缓存
     */
    public static boolean deleteAppCache() {
        // Returns true only when deleteFolderFile completes without throwing IOException.
        boolean deleted = false;
        String cacheDir = SDcardUtilNew.getCacheDir();
        try {
            FileUtil.deleteFolderFile(cacheDir, false);
            deleted = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * The result of mkdirs is not checked, so the File is returned whether or not the folder could
     * be created.
     */
    public static File makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 震动指定毫秒数
     *
     * @param activity
     * @param milliseconds
     */
    public static void setVibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    // 判断gps是否开启
    public static final boolean isGPSOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 跳转到GPS设置界面
    public static void startWirelessSettingsActivity(Activity context) {
        // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the user
        // leaves it.
        Intent enableGPS = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        enableGPS.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            context.startActivity(enableGPS);
        } catch (ActivityNotFoundException ex) {
            // If no location-settings screen exists, the general settings screen is tried; a
            // second failure is only logged.
            enableGPS.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(enableGPS);
            } catch (Exception e) {
                Log.e("WasuUtil", "定位跳转到GPS设置界面失败" + e);
            }
        }
    }

    // 主页广告区域
    public static RelativeLayout.LayoutParams bannerLayoutParams() {
        // Height is (W + 60dp) * 350 / 750 with integer division. For W = 1080 and DP_PX_10 = 30:
        // (1080 + 180) * 350 / 750 = 588.
        int heightAdver = (SCREEN_WIDTH + DP_PX_10 * 6) * 350 / 750;
        return new RelativeLayout.LayoutParams(SCREEN_WIDTH, heightAdver);
    }

    /**
     * 广告区域 非全屏
     * 注意
     * 和主页广告区域bannerLayoutParams()的区别：宽度两侧各留出边距
     *
     * @return
     */
    public static LinearLayout.LayoutParams bannerLayoutParamsNomal() {
        int heightAdver;
        // Width leaves 10dp on each side. For W = 1080 and 30px per 10dp: (1080 - 60) * 350 / 750
        // = 476.
        heightAdver = ((SCREEN_WIDTH - DP_PX_10 * 2) * 350 / 750);
        return new LinearLayout.LayoutParams(SCREEN_WIDTH - DP_PX_10 * 2, heightAdver);
    }


    /**
     * 广告区域 LinearLayout 版本
     *
     * @return
     */
    public static LinearLayout.LayoutParams bannerLinearLayoutParams() {
        // Uses the same size formula as bannerLayoutParams, but returns LinearLayout params.
        int heightAdver = (SCREEN_WIDTH + DP_PX_10 * 6) * 350 / 750;
        return new LinearLayout.LayoutParams(SCREEN_WIDTH, heightAdver);
    }


    public static RelativeLayout.LayoutParams bigLayoutParams() {

        // For W = 1080 and DP_PX_10 = 30, the width is 1020 and the height is 1020 * 298 / 708 =
        // 429, truncated.
        int itemWidth = SCREEN_WIDTH - DP_PX_10 * 2;
        int itemHeight = itemWidth * 298 / 708;

        return new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }


    /**
     * Three items per row after 40dp of gaps. For W = 1080 and DP_PX_10 = 30: width (1080 - 120) /
     * 3 = 320, height 320 * 543 / 410 = 423.
     */
    public static RelativeLayout.LayoutParams smallLayoutParams() {
        //one third
        int itemWidth = (SCREEN_WIDTH - DP_PX_10 * 4) / 3;
        int itemHeight = itemWidth * 543 / 410;
        return new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    /**
     * Two items per row after 30dp of gaps. For W = 1080 and DP_PX_10 = 30: width 495, height 495
     * * 190 / 330 = 285.
     */
    public static RelativeLayout.LayoutParams horizontalLayoutParams() {
        //one second
        int itemWidth = (SCREEN_WIDTH - DP_PX_10 * 3) / 2;
        int itemHeight = itemWidth * 190 / 330;
        return new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    /**
     * Three items per row after 30dp of gaps, using the same 190:330 ratio. For W = 1080 and
     * DP_PX_10 = 30 this gives 330 by 190.
     */
    public static RelativeLayout.LayoutParams smallhorizontalLayoutParams() {
        //one third

        int itemWidth = (SCREEN_WIDTH - DP_PX_10 * 3) / 3;
        int itemHeight = itemWidth * 190 / 330;
        return new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    }

    /**
     * GridView高度计算
     *
     * @param gridView
     * @param setNum   每行显示的个数
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, Adapter adapter, int setNum) {
        // 优化前提：adapter 然后 item显示相同个数的数据项 方便我们快速定制item的高度
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        // Only the first item of each row is measured, on the assumption that a row is as tall as
        // its first item. With 7 items and setNum 3, i takes 0, 3 and 6, giving 3 rows. setNum
        // must be above 0, or i never advances.
        for (int i = 0; i < adapter.getCount(); i += setNum) {
            View listItem = adapter.getView(i, null, gridView);
            // Measure specs of 0 mean UNSPECIFIED, so each item reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            totalHeight += WasuUtil.DP_PX_10; // 每行加上间距
        }

        // The grid must already have layout params, because only their height is overwritten.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }


    /**
     * 根据子项计算 ListView 高度
     *
     * @param listView
     * @param adapter
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, Adapter adapter) {
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, and Math.max keeps an empty list at 0. Five 100px rows
        // with a 2px divider give 500 + 8 = 508.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
    }

    // 时间截取成00:00
    public static String stringForTime(long timeMs) {
        // The cast binds before the division, so timeMs must fit in an int. For 3725000 ms the
        // total is 3725 s, shown as 1:02:05; 65000 ms is shown as 01:05.
        int totalSeconds = (int) timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Hours appear only when non-zero and are not zero-padded.
        return hours == 0 ? String.format("%02d:%02d", minutes, seconds).toString() : String.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    }

    //判断系统横竖屏是否锁定
    public static final boolean isRotationOpen() {
        int flag = 0;
        boolean isRotOpen;
        try {
            // If the setting cannot be read, flag stays 0 and rotation is reported as locked.
            flag = Settings.System.getInt(WasuApplication.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        //0 关闭 ，1表示开启
        isRotOpen = flag != 1 ? false : true;
        return isRotOpen;
    }


    /**
     * 格式化 标题 + 值，值为空时显示 empty
     *
     * @param mTitle
     * @param mValue
     * @param empty
     * @return
     */
    public static final Spannable formatValue(String mTitle, String mValue, String empty) {
        // mTitle becomes part of the format string, so a '%' in the title is read as a format
        // specifier. An empty or null value shows empty in its place.
        Spannable str = new SpannableString(String.format(mTitle + "%s", StringUtil.isEmpty(mValue) ? empty : mValue));

        // Colours only the title part, from index 0 to the title's length, black.
        if (!StringUtil.isEmpty(mTitle))
            str.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, mTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return str;
    }


    /**
     * 获取当前屏幕方向
     *
     * @return ActivityInfo 中的屏幕方向常量
     */
    public static final int getScreenOrientation(Activity context) {

        // Rotation is counted from the device's natural orientation, so the current width and
        // height are compared to find that natural orientation. For example, a natural-landscape
        // tablet at ROTATION_90 measuring 800x1280 takes the else branch and reports PORTRAIT.
        int rotation = context.getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
            // if the device's natural orientation is landscape or if the device
            // is square:
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }


    /**
     * 如果 activity 是AppCompatActivity ，操作 ActionBar
     * 全屏和退出全屏的方法
     *
     * @param fullScreen
     */
    public static final void tryFullScreen(Activity activity, boolean fullScreen) {

        // The action bar is shown or hidden only for an AppCompatActivity; the window flags below
        // are changed for any non-null activity.
        if (activity instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                if (fullScreen) {
                    supportActionBar.hide();
                } else {
                    supportActionBar.show();
                }
            }
        }
        setFullScreen(activity, fullScreen);
    }


    /**
     * WindowManager  对全屏和退出全屏的控制
     *
     * @param fullScreen
     */
    private static final void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity != null) {
            final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullScreen) {
                // The attributes are written back with setAttributes so that the changed flag
                // takes effect. FLAG_LAYOUT_NO_LIMITS is added with fullscreen and removed again
                // on exit.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * 接触锁屏
     *
     * @param activity
     * @param flag
     */
    public static final void controlBackLight(Activity activity, boolean flag) {
        if (activity != null) {
            Window w = activity.getWindow();
            // True keeps the screen on while this window is visible; false lets it time out again.
            if (flag) {
                w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }


    /**
     * 是横屏？
     *
     * @param activity
     * @return
     */
    public static final boolean isScreenLandscape(Activity activity) {
        boolean landscape = false;
        int orientation = getScreenOrientation(activity);
        // getScreenOrientation returns only these four constants, so landscape keeps its false
        // start value only in the portrait cases.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                landscape = true;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                landscape = false;
                break;
        }
        return landscape;
    }

    /**
     * 观影点
     *
     * @param textView
     * @param score
     */
    public static final void setDouBanPoint(TextView textView, String score) {
        if (StringUtil.isEmpty(score)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            Spannable spanText = new SpannableString(score);
            // The digits before the first '.' get 16dp, and the point and everything after it get
            // 12dp, so "8.5" shows a large 8 and a small .5.
            if (score.contains(".")) {
                spanText.setSpan(spanBig, 0, score.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanText.setSpan(spanSmall, score.indexOf("."), score.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanText.setSpan(spanBig, 0, score.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spanText);
        }
    }

    /**
     * 豆瓣评分 以豆字打头
     * @param textView
     * @param score
     */
    public static final void setDouBanPointWithDou(TextView textView, String score) {
        if (StringUtil.isEmpty(score)) {
            textView.setVisibility(View.GONE);
        } else {
            // The two-character prefix "豆 " shifts every score index by 2 and is set at 12dp. For
            // "豆 7.9", indices 0-2 are small, 2-3 ("7") large and 3-5 (".9") small.
            String total = "豆 "+ score;
            Spannable spanText = new SpannableString(total);
            spanText.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (score.contains(".")) {
                spanText.setSpan(spanBig, 2, score.indexOf(".")+2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanText.setSpan(spanSmall, score.indexOf(".")+2, total.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spanText.setSpan(spanBig, 2, total.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(spanText);
        }
    }
}
