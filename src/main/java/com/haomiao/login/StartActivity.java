package com.haomiao.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.utils.NetworkUtil;
import com.valvonix.PhoneRecord;

/**
 * Start screen of the family-call module: notes whether the network was up when the module was
 * entered (PhoneRecord then logs in again when it comes back) and opens the call log.
 */
public class StartActivity extends Activity {
    public static boolean isNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNetwork = NetworkUtil.isNetworkConnected(getApplicationContext());
        PhoneRecord.isExit = false;
        startActivity(new Intent(this, PhoneRecord.class));
        finish();
    }
}
