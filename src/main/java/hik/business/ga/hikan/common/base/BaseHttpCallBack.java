/*
 * Adapts DXCallBack results to three abstract hooks. Successes go straight to onBaseSuccess.
 * Errors first get a default message, then are split by code. For -3 and 206 it shows a toast,
 * calls onSpecialError, clears the stored session, finishes tracked activities and opens the login
 * screen. For -2 and 0 it shows a toast and calls onSpecialError. Every other code goes to
 * onBaseError. The constructor's context supplies the strings and toasts and starts the login
 * activity.
 */
package hik.business.ga.hikan.common.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.DXCallBack;

import hik.business.ga.hikan.common.AppRouterConfig;
import hik.business.ga.hikan.common.R;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;

public abstract class BaseHttpCallBack implements DXCallBack {

    private Context context;

    public BaseHttpCallBack(Context context) {
        this.context = context;
    }

    /**
     * success回调
     *
     * @param operationCode
     */
    @Override
    public void onSuccess(int operationCode, Object result) {
        onBaseSuccess(operationCode, result);
    }

    /**
     * error回调
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // A null or empty message is replaced by the server_error resource formatted with the code
        // as its argument. Codes 206 and -3 discard this and use error_msg_other_login instead.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = String.format(context.getString(R.string.server_error), errorCode);
        }
        switch (errorCode) {
            case -3:
            // The account was signed in elsewhere. onSpecialError runs before the Password,
            // NOT_LOGIN and SessionId entries are removed.
            case 206:
                /**
                 * 其他人登录该账号
                 */
                errorMsg = context.getString(R.string.error_msg_other_login);
                ToastUtil.showToast(context, errorMsg);
                onSpecialError();
                SPUtil.remove(context, "Password");
                SPUtil.remove(context, "NOT_LOGIN");
                SPUtil.remove(context, "SessionId");
                // 登录账号被人挤走，于是回到login界面
                AppActivityManager.getInstance().removeAllActivities();
                // The login screen is started by class name only. If that class is not in the app,
                // ActivityNotFoundException is caught and no screen opens, though the session is
                // already cleared.
                Intent intent = new Intent();
                intent.setClassName(context, AppRouterConfig.BaseLoginActivity);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    // 登录界面不存在时忽略
                }
                break;
            case -2:
            // Codes -2 and 0 only show a toast and call onSpecialError; onBaseError is not called
            // for them.
            case 0:
                ToastUtil.showToast(context, errorMsg);
                onSpecialError();
                break;
            // All other codes reach onBaseError, with the default message if the original was
            // empty.
            default:
                onBaseError(errorCode, errorMsg);
                break;
        }

    }

    /**
     * BaseCallback的onSuccess方法
     *
     * @param operationCode
     * @param result        返回结果
     */
    public abstract void onBaseSuccess(int operationCode, Object result);

    /**
     * BaseCallback的onError方法
     *
     * @param errorCode
     * @param errorMsg
     */
    public abstract void onBaseError(int errorCode, String errorMsg);

    /**
     * 特殊处理的Error
     */
    public abstract void onSpecialError();

}
