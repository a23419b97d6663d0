/*
 * Lets the user report a problem by choosing one of five categories, typing a description and an
 * optional contact, then sending it through ActionHelp.reportQuestion. Clicks go to viewClick,
 * which checks one radio button, records its index in select_position and enables the submit
 * button. afterTextChanged keeps the button off only while there is no category and no content.
 * submit sends the 1-based category index and the trimmed texts, then closes the screen with
 * RESULT_OK on success or re-enables the button on error.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

public class FeedbackActivity extends TActivity implements TextWatcher {
    /**
     * The five category buttons in layout order. Button i is sent as category i + 1.
     */
    private RadioButton[] mButtons;
    private Button mSubmit;
    private EditText mContent, mContact;
    /**
     * Stays -1 until viewClick records a category from a radio button or a tagged view group.
     * afterTextChanged treats -1 as no category.
     */
    private int select_position = -1;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.user_feedback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both watchers are removed so the edit fields stop calling back into this destroyed
        // activity.
        mContent.removeTextChangedListener(this);
        mContact.removeTextChangedListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        // The order of these ids fixes the category numbers. For example fb_rb03 sits at index 2
        // and is submitted as "3".
        int[] ids = new int[]{R.id.fb_rb01, R.id.fb_rb02, R.id.fb_rb03, R.id.fb_rb04, R.id.fb_rb05};
        mButtons = new RadioButton[ids.length];
        for (int i = 0; i < ids.length; i++) {
            mButtons[i] = (RadioButton) findViewById(ids[i]);
            mButtons[i].setOnClickListener(this);
        }
        mContent = (EditText) findViewById(R.id.fb_et_content);
        mContact = (EditText) findViewById(R.id.fb_et_contact);
        mSubmit = (Button) findViewById(R.id.fb_btn);
        // Only the content field is watched, so typing a contact never changes whether the button
        // is enabled.
        mContent.addTextChangedListener(this);
        // The button stays disabled until a category is clicked or content is typed.
        mSubmit.setEnabled(false);

        // The caller gets RESULT_CANCELED unless a successful submit replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    public void submit(View v) {
        // The button stays off while the request is pending. Only onError turns it back on; on
        // success the screen closes instead.
        mSubmit.setEnabled(false);
        String content = mContent.getText().toString().trim();
        String contact = mContact.getText().toString().trim();
        String type = "";
        // The first checked button gives the type. For example, if index 3 is checked the type is
        // "4". If none is checked the type stays "".
        for (int i = 0; i < mButtons.length; i++) {
            if (mButtons[i].isChecked()) {
                type = String.valueOf(i + 1);
                break;
            }
        }
        hideKeyboard();
        ActionHelp.reportQuestion(this, type, content, contact, new ObjectCallback() {
            @Override
            public void onSuccessed(Object response) {
                ToastUtil.showToast(FeedbackActivity.this, "已收到您的问题，马上为您处理");
                setResult(RESULT_OK);
                // The close is posted 800 ms later on the button's handler instead of finishing at
                // once.
                mSubmit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.showToast(FeedbackActivity.this, "反馈失败");
                mSubmit.setEnabled(true);
            }

            @Override
            public Type getType() {
                return new TypeToken<Object>() {
                }.getType();
            }
        });

    }

    @Override
    public void viewClick(View v) {
        hideKeyboard();
        int position = -1;
        // A clicked view group must carry a numeric string tag. A null or non-numeric tag makes
        // parseInt throw NumberFormatException.
        if (v instanceof ViewGroup) {
            position = Integer.parseInt((String) v.getTag());
        }

        // A group tagged "3" checks index 3 and clears the others. A radio click leaves position
        // at -1 until the id matches, for example at i = 1, and then position becomes 1. Any other
        // view unchecks all buttons and stores -1.
        for (int i = 0; i < mButtons.length; i++) {
            if (i == position || v.getId() == mButtons[i].getId()) {
                mButtons[i].setChecked(true);
                position = i;
            } else {
                mButtons[i].setChecked(false);
            }
        }
        // The button is enabled after every click, even when position ends as -1.
        mSubmit.setEnabled(true);
        select_position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The content is not trimmed here, so spaces alone enable the button, while submit sends
        // the trimmed text.
        if (select_position == -1 && DataUtil.isEmpty(mContent.getText().toString())) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);//获取InputMethodManager实例，对键盘进行操作
        if (imm.isActive() && this.getCurrentFocus() != null) {//判断是否是激活状态
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软件盘
            }
        }
    }
}
