/*
 * Handles callbacks from the push SDK's intent service, and only two of them act. A transmitted
 * message launches StartActivity in a new task when PhoneRecord.isExit is set, and then raises
 * gtFlag. A newly assigned client id is saved to the private "clientId" preferences under the key
 * "client". Command results are only logged, and the remaining callbacks are left empty.
 */
package com.android.wasu.enjoytv.qqth.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.classic.core.log.LogUtil;
import com.haomiao.login.StartActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valvonix.PhoneRecord;

public class GtReceiveService extends GTIntentService {
    /**
     * Set to true after a transmitted message has launched StartActivity; nothing in this class
     * sets it back to false.
     */
    public static boolean gtFlag = false;
    public GtReceiveService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        if (PhoneRecord.isExit) {
            Intent intent = new Intent(context, StartActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            gtFlag=true;
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        SharedPreferences sPreferences=getSharedPreferences("clientId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sPreferences.edit();
        editor.putString("client",clientid);
        // commit writes synchronously and returns whether the write succeeded; that result is not
        // checked here.
        editor.commit();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.d("GtReceiveService","-----------------------------" + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
