/*
 * Handles JPush broadcasts. Registration, custom-message, rich-push and connection events are only
 * logged. For notifications, the JSON string under EXTRA_EXTRA holds a nested "push_message" JSON
 * that is turned into a Bundle of content parameters. A received notification shows a DialogNofi,
 * but only when the process is alive and MainActivity is on the BaseActivityStack. Opening a
 * notification, or confirming that dialog, hands the Bundle to logicJump, which picks where to go
 * from the app's state and the Bundle's "type".
 */
package com.android.wasu.enjoytv.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.home.PlayerAudioDetailActivity;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.widget.dialog.DialogNofi;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.activity.BaseActivityStack;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.AppInfoUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    /**
     * Extra key under which logicJump nests the whole push Bundle on the package launch intent
     * when the app process is not alive.
     */
    public static final String JPUSH_EXTRA_BUNDLE = "JPush_extra_params";
    private NotificationManager nm;
    private NotificationCompat.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        String action = intent.getAction();

        // Each branch matches one JPush action; only the notification-received and
        // notification-opened branches act beyond logging.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The dialog is only shown when the process is alive and MainActivity is found on the
            // activity stack; otherwise nothing more is done here for a received notification.
            if (AppInfoUtil.isAppAlive(context)//app是否在运行
                    && BaseActivityStack.getInstance().findActivity(MainActivity.class) != null) {//mainactivity再运行
                showDialog(context, bundle);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Tapping a notification always goes through receivingNotification, whatever the app
            // state; logicJump then decides the destination.
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Falls back to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra, using the getter that matches each
        // known key's stored type.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with getInt and getBoolean,
            // because Bundle.getString returns null for values that are not Strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing EXTRA_EXTRA string is logged and left out of the output.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level field of the extra JSON becomes its own line under the outer
                    // key. For example, {"push_message":"{...}"} gives one line ending "value:
                    // [push_message - {...}]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error drops only this key's lines; the loop goes on with the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is printed through getString, so non-String values show as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Does nothing for a null bundle or empty extras. Otherwise it parses two levels: the outer
     * extras object, then its "push_message" string as a second JSON object.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        if (null != bundle) {
            String extras = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject object1 = new JSONObject(extras);
                    if (object1.length() > 0) {
                        String pushMsg = object1.optString("push_message");
                        // optString gives "" when "push_message" is missing, and new
                        // JSONObject("") throws, so the catch below ends the method and no jump
                        // happens.
                        JSONObject object = new JSONObject(pushMsg);
                        if (object.length() > 0) {
                            String title = object.optString("title");
                            //自定义参数
                            String push_id = object.optString("push_id");
                            String programType = object.optString("programType");
                            String contentType = object.optString("contentType");
                            String folderId = object.optString("folderId");
                            String nowEpgName = object.optString("content");
                            // optInt returns 0 when the field is missing or not numeric, which
                            // makes a missing "type" select the web-view branch.
                            int isVoice = object.optInt("isVoice");
                            LogUtil.zzh("isVoice : " + isVoice + " object.optInt(isVoice)：" + object.optInt("isVoice"));
                            int type = object.optInt("type");

                            // Example: push_message {"type":2,"push_id":"123","folderId":"9"}
                            // gives type 2 and params_content_id "123", so logicJump opens
                            // PlayerDetailNewActivity for content "123" in folder "9".
                            Bundle bundle_params = new Bundle();
                            bundle_params.putString("channelId", push_id);
                            bundle_params.putString("params_folder_id", folderId);
                            bundle_params.putString("params_content_id", push_id);
                            bundle_params.putString("params_program_type", programType);
                            bundle_params.putString("params_content_type", contentType);
                            bundle_params.putString("title", title);
                            bundle_params.putString("nowEpgName", nowEpgName);
                            bundle_params.putInt("type", type);
                            bundle_params.putInt("isVoice", isVoice);
                            // isPush and isLive are set to true for every type, not only live
                            // content.
                            bundle_params.putBoolean("isPush", true);
                            bundle_params.putBoolean("isLive", true);
                            logicJump(context, bundle_params);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 跳转动作判断
     */
    private void logicJump(Context context, Bundle b) {
        // There are three outcomes. If MainActivity exists, a detail screen opens directly. If the
        // process is alive without MainActivity, MainActivity is started with the bundle.
        // Otherwise the app's launch intent carries the bundle.
        if (AppInfoUtil.isAppAlive(context)) {//当前运行的线程包涵程序
            //App的进程存活
            if (BaseActivityStack.getInstance().findActivity(MainActivity.class) != null) {//当前运行的线程有MainActivity
                Log.d(TAG, "进程存活，MainActivity存在");
                if (null != b) {
                    int type = b.getInt("type");
                    // Handled types are 0 (web page), 1 (live), 2 (on-demand) and 4 (audio); any
                    // other value, such as 3, starts nothing.
                    if (type == 0) {
                        //打开网页
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not
                        // an Activity; SINGLE_TOP reuses the screen when it is already on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        String title = b.getString("title");
                        String pushId = b.getString("channelId");
                        intent.putExtra("webview_title", title);
                        intent.putExtra("webview_url", pushId);
                        context.startActivity(intent);
                    } else if (type == 1) {
                        //直播
                        Intent appIntent = new Intent(context, LiveDetailActivity.class);
                        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The live screen receives the whole bundle, including channelId,
                        // nowEpgName and the isPush and isLive flags.
                        appIntent.putExtras(b);
                        context.startActivity(appIntent);
                    } else if (type == 2) {
                        //点播
                        Intent intent = new Intent(context, PlayerDetailNewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        String folderId = b.getString("params_folder_id");
                        String contentId = b.getString("params_content_id");
                        String programType = b.getString("params_program_type");
                        String contentType = b.getString("params_content_type");
                        int isVoice = b.getInt("isVoice");
                        intent.putExtra("params_folder_id", folderId);
                        intent.putExtra("params_content_id", contentId);
                        // programType and contentType are forwarded as int extras; a missing or
                        // non-numeric value is sent as 0.
                        intent.putExtra("params_program_type", PlayerJumpHelper.parseType(programType));
                        intent.putExtra("params_content_type", PlayerJumpHelper.parseType(contentType));
                        // Pushed on-demand content opens with the series list turned off.
                        intent.putExtra("params_need_show_series", false);
                        intent.putExtra("params_isvoice", isVoice);
                        context.startActivity(intent);

                    } else if (type == 4) {
                        //音频
                        Intent intent = new Intent(context, PlayerAudioDetailActivity.class);
                        // The audio screen gets the same extras as the on-demand screen, with the
                        // same int conversion of the program and content types.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        String folderId = b.getString("params_folder_id");
                        String contentId = b.getString("params_content_id");
                        String programType = b.getString("params_program_type");
                        String contentType = b.getString("params_content_type");
                        int isVoice = b.getInt("isVoice");
                        intent.putExtra("params_folder_id", folderId);
                        intent.putExtra("params_content_id", contentId);
                        intent.putExtra("params_program_type", PlayerJumpHelper.parseType(programType));
                        intent.putExtra("params_content_type", PlayerJumpHelper.parseType(contentType));
                        intent.putExtra("params_need_show_series", false);
                        intent.putExtra("params_isvoice", isVoice);
                        context.startActivity(intent);
                    }
                }
            } else {
                Log.d(TAG, "进程存活，MainActivity不存在");
                // The bundle entries are merged into this intent's extras, next to a boolean flag
                // keyed by ACTION_NOTIFICATION_OPENED, and handed to MainActivity.start.
                Intent appIntent = new Intent();
                appIntent.putExtra(JPushInterface.ACTION_NOTIFICATION_OPENED, true);
                appIntent.putExtras(b);
                MainActivity.start(context, appIntent);
            }
        } else {//是否存活
            Log.d(TAG, "进程不存活");
            // When the process is not alive, the package's own launch intent starts the app.
            // RESET_TASK_IF_NEEDED brings an existing task back to its root.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Unlike the MainActivity branch, the bundle is nested under JPUSH_EXTRA_BUNDLE rather
            // than merged, so the launched activity must read it by that key.
            launch.putExtra(JPUSH_EXTRA_BUNDLE, b);// 将推送内容加给到需要启动的 main Activity 中
            context.startActivity(launch);
        }
    }

    /**
     * 展示推送消息弹框
     */
    private void showDialog(Context context, Bundle bundle) {
        // When extras are missing or cannot be parsed, b stays empty and type stays 0, so the
        // dialog still appears with an empty message. b carries isVoice the same way an opened
        // notification does.
        final Bundle b = new Bundle();
        // Reads the same two-level "push_message" JSON as receivingNotification, but keeps the
        // message and type for the dialog as well.
        String extras = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
        String message = "";
        int type = 0;
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object1 = new JSONObject(extras);
                if (object1.length() > 0) {
                    String pushMsg = object1.optString("push_message");
                    JSONObject object = new JSONObject(pushMsg);
                    if (object1.length() > 0) {
                        String push_id = object.optString("push_id");//push id
                        String title = object.optString("title");   //标题
                        // The "content" text is both the dialog message and the bundle's
                        // nowEpgName.
                        message = object.optString("content");  //消息内容
                        String programType = object.optString("programType");  //节目类型
                        String contentType = object.optString("contentType");
                        String folderId = object.optString("folderId");

                        // The same type value goes to the dialog and to b, so what the dialog
                        // shows and where confirm jumps agree.
                        type = object.optInt("type");
                        b.putString("channelId", push_id);
                        b.putString("params_folder_id", folderId);
                        b.putString("params_content_id", push_id);
                        b.putString("params_program_type", programType);
                        b.putString("params_content_type", contentType);
                        b.putString("title", title);
                        b.putString("nowEpgName", message);
                        b.putInt("type", type);
                        b.putInt("isVoice", object.optInt("isVoice"));
                        b.putBoolean("isPush", true);
                        b.putBoolean("isLive", true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only confirm is overridden. It hides the dialog and then routes b through logicJump, so
        // confirming follows the same rules as tapping the notification.
        new DialogNofi(context, type, message, R.string.mine_confirm, R.string.mine_cancel) {
            @Override
            public void confirm() {
                hide();
                // b is final so this anonymous subclass can capture it. An empty b reads as type 0
                // in logicJump, which selects the web-view branch.
                logicJump(context, b);
            }
        };
    }

}
