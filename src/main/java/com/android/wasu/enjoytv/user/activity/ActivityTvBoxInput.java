/*
 * Screen where the user types a set-top box code by hand. initData reads two launch extras, and
 * initViews picks the tip text from one of them. The add button's work is done by a separate
 * listener object that holds a reference to this activity.
 */
package com.android.wasu.enjoytv.user.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.util.ToastHelper;

public class ActivityTvBoxInput extends TActivity {
    private final int inputMode = 1;
    private TextView addButton = null;
    EditText inputView = null;
    private boolean fromWebview = false;
    /**
     * Copied from the "isInteractUser" extra: 1 selects the tip for users who are not yet set up
     * for interaction, 0 selects the general input tip, and any other value keeps the tip the
     * layout defines.
     */
    private int inputTipMode = 0;
    private TextView tipView = null;
    private ToastHelper boxHelper;

    @Override
    public void initViews() {
        super.initViews();
        boxHelper = new ToastHelper(context, "user");
        addButton = (TextView) findViewById(R.id.tvBoxAdd);
        addButton.setOnClickListener(addClickListener);
        inputView = (EditText) findViewById(R.id.tvBoxInput);
        tipView = (TextView) findViewById(R.id.tipText);
        // initViews sees the extra's value only if initData has already run; otherwise
        // inputTipMode is still its default 0 and the general tip is shown.
        if(inputTipMode == 1){
            tipView.setText(R.string.capture_free_tip_unact_input);
        }else if(inputTipMode == 0){
            tipView.setText(R.string.capture_free__tip_input);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        fromWebview = intent.getBooleanExtra("from_webview", false);
        inputTipMode = intent.getIntExtra("isInteractUser", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mine_title_tv_box_link);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tv_box_input;
    }

    /**
     * Built when the activity object is constructed, so the listener already exists when initViews
     * attaches it to the add button.
     */
    final View.OnClickListener addClickListener = new TvBoxInputAddClickListener(this);
}
