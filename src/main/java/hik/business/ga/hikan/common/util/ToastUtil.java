/*
 * Shows short toasts from a string resource or from text, either at the default position or
 * centred on screen.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Description: 吐司相关的工具类<br/>
 */
public class ToastUtil {

    /**
     * The resource overloads show whatever the ID names with no empty check. The String overloads
     * below show nothing at all for null or empty text.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCenter(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // setDuration and setText repeat what makeText already set; the step that changes anything
        // is centring the toast with zero offsets.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(resId);
        toast.show();
    }

    /**
     * 从屏幕中间出现
     */
    public static void showToastCenter(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(message);
            toast.show();
        }
    }
}
