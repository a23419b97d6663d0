/*
 * Shows the app's about screen: initViews writes the installed version name into a label and makes
 * the telephone row clickable, and a tap on that row reaches viewClick through the base activity,
 * which opens a confirmation dialog. The dialog is built on the first tap and kept in a field for
 * later taps.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.widget.ConfirmDialog;
import com.classic.core.util.AppUtils;

public class AboutActivity extends TActivity{
    
    private RelativeLayout telLayout = null;
    private ConfirmDialog serviceCallDialog = null;
    
    /**
     * Starts this screen from any activity with a plain explicit intent and no extras.
     */
    public static void start(Activity from){
        from.startActivity(new Intent(from, AboutActivity.class));
    }
    
    @Override
    public void initViews(){
        super.initViews();
        
        // The label is the version name with a "V" in front, so version name "2.1" shows as
        // "V2.1".
        String versionName = AppUtils.getVersionName(WasuApplication.getInstance());
        ((TextView)findViewById(R.id.about_app_version)).setText(String.format("V%s",versionName));
        
        telLayout = (RelativeLayout) findViewById(R.id.about_item_tel);
        telLayout.setOnClickListener(this);
    }
    
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.setting_about);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
    
    @Override
    public void viewClick(View v) {
        // The base class handles the click first, and then only the telephone row id gets extra
        // handling here.
        super.viewClick(v);
        
        switch (v.getId()) {
            case R.id.about_item_tel:
                showServiceCallDialog();
                break;
            default:
                break;
        }
    }

    private void showServiceCallDialog() {
        // The first tap builds the dialog; every tap reuses and shows the same instance.
        if (serviceCallDialog == null) {
            serviceCallDialog = new ConfirmDialog(this, context, R.string.mine_service_call, R.string.mine_confirm, R.string.mine_cancel);
        }
        serviceCallDialog.show();
    }
}
