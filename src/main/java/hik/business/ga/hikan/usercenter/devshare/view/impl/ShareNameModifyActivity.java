/*
 * Lets the user edit a share's description and returns it to the caller as an activity result. The
 * current text arrives in the "intent_key_share_description" extra and is placed in the field with
 * the keyboard shown. The completed button checks the text and, if it passes, sends it back under
 * the same key with RESULT_OK. Invalid input only shows a toast and keeps the screen open.
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;

public class ShareNameModifyActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    EditText etDeviceName;
    ImageView ivClear;

    private String curShareName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name_modify);
        findViews();
        initClickListener();
        initToolBar();
        initViews();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);

        etDeviceName = (EditText) findViewById(R.id.etDeviceName);
        ivClear = (ImageView) findViewById(R.id.ivClear);

        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
    }

    private void initClickListener() {
        tvCustomToolBarRight.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.share_name);

        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        // onBackPressed finishes without any setResult call, so the caller receives no new name on
        // this path.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        curShareName = getIntent().getStringExtra("intent_key_share_description");

        // A missing or empty extra leaves the field blank. Otherwise the caret is moved after the
        // last character so typing appends to the existing name.
        if (!TextUtils.isEmpty(curShareName)) {
            etDeviceName.setText(curShareName);
            int textLen = etDeviceName.getText().length();
            etDeviceName.setSelection(textLen);
        }
        // Focus is requested first so the keyboard request targets the field that will receive the
        // typing.
        etDeviceName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etDeviceName, 0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvCustomToolBarRight) {
            String newName = etDeviceName.getText().toString();
            // Checks run in order and the first failure wins: empty, then longer than 32 chars,
            // then any character RegExUtil.containSpecialChar flags. Length is String.length,
            // counting UTF-16 units, so a 33-letter name shows the length tip.
            if (TextUtils.isEmpty(newName)) {
                ToastUtil.showToast(ShareNameModifyActivity.this, R.string.tip_share_name_empty);
            } else if (newName.length() > 32) {
                ToastUtil.showToast(ShareNameModifyActivity.this, R.string.tip_share_des_length);
            } else if (RegExUtil.containSpecialChar(newName)) {
                ToastUtil.showToast(ShareNameModifyActivity.this, R.string.tip_share_name_illegal);
            } else {
                // Only the extra matters to the caller reading this result; the intent is handed
                // back through setResult rather than used to start ShareSettingActivity.
                Intent intent = new Intent(ShareNameModifyActivity.this, ShareSettingActivity.class);
                intent.putExtra("intent_key_share_description", newName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (viewId == R.id.ivClear) {
            // Clearing does no validation; a following tap on the completed button hits the empty
            // check.
            etDeviceName.setText("");
        }
    }
}
