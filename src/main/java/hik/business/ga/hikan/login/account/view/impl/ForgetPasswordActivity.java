/*
 * Runs the first step of password recovery. It collects a phone number and keeps the send button
 * clickable only while RegExUtil.isPhoneNoLegal accepts the text, and it passes the click to a
 * ForgetPresenterImpl built over this activity. Through the view methods here, the presenter can
 * set up the toolbar and input, check the number, show toasts, show or hide the loading dialog and
 * move to the next page. Moving on starts ForgetPwdValidateActivity with the typed number under
 * the extra key mobile_number, which is the same literal that ForgetPwdResetActivity reads as
 * KEY_MOBILE_NUMBER.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IForgetPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ForgetPresenterImpl;
import hik.business.ga.hikan.login.account.view.IForgetPasswordFragment;

import java.util.regex.Pattern;

public class ForgetPasswordActivity extends AppCompatActivity implements IForgetPasswordFragment, InputEdit.ClickCallbacks, View.OnClickListener {

    private String TAG = "ForgetPasswordFragmentImpl";
    //********* 手机号输入框、获取验证码按钮 **********//
    InputEdit inputUserId;
    Button btnSendValidateCode;

    //********* ToolBar相关 **********//
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    RelativeLayout llCustomToolBar;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout rlToolBarMenuClickArea;

    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null if that
     * call never comes.
     */
    private CustomLoadingDialog loadingDialog;

    /******************** Presenter **********************/
    private IForgetPresenter forgetPresenter;

    /**
     * The order matters: views are looked up before any listener or initView touches them, and the
     * presenter is created before initView calls its init methods on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        findViews();
        initClickListener();
        initData();
        initView();
    }

    private void findViews() {
        inputUserId = (InputEdit) findViewById(R.id.inputUserId);
        btnSendValidateCode = (Button) findViewById(R.id.btnSendValidateCode);
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.customTitleBar);
        rlToolBarBackClickArea = (RelativeLayout)findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout)findViewById(R.id.rlToolBarMenuClickArea);
    }

    private void initClickListener() {
        btnSendValidateCode.setOnClickListener(ForgetPasswordActivity.this);
    }

    private void initData() {
        forgetPresenter = new ForgetPresenterImpl(this, this);
    }

    private void initView() {
        forgetPresenter.initToolBar();
        forgetPresenter.initInputEdit();

        /******************** 默认设置下一步按钮不可用 **********************/
        btnSendValidateCode.setClickable(false);
        btnSendValidateCode.setBackgroundResource(R.drawable.btn_cant_press);

        // Re-evaluates the button on each reported text change. A number that
        // RegExUtil.isPhoneNoLegal accepts makes it clickable with the normal background, and
        // anything else disables it again. The callback reads the widget's text instead of the
        // content argument and returns true in every case.
        inputUserId.setListenerCallbacks(new InputEdit.ListenerCallbacks() {

            @Override
            public boolean afterTextChangedValidate(String content) {
                //********** 通过文本框的数字内容检测是否可用 **********//
                String phoneNum = inputUserId.getInputText();
                if (RegExUtil.isPhoneNoLegal(phoneNum)) { // 手机号合法时按钮才可用
                    btnSendValidateCode.setClickable(true);
                    btnSendValidateCode.setBackgroundResource(R.drawable.selector_btn_rect);
                } else {
                    btnSendValidateCode.setClickable(false);
                    btnSendValidateCode.setBackgroundResource(R.drawable.btn_cant_press);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the send button is routed here, and the whole send action is delegated to the
        // presenter.
        if (viewId == R.id.btnSendValidateCode && forgetPresenter != null) {
            forgetPresenter.getValidationCodeAndJumpPage();
        }
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        // The screen has a single InputEdit, so the index is ignored and the right-hand clear icon
        // just empties the phone field.
        inputUserId.clearEdit();
    }

    @Override
    public void initToolBar() {

        /******************** toolbar样式设置 **********************/
        llCustomToolBar.setBackgroundResource(R.color.bg_null);
        tvCustomToolBarTitle.setTextColor(Color.BLACK);
        tvCustomToolBarTitle.setVisibility(View.GONE);
        ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);

        /**************** 右边按钮不显示 ****************/
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        /** 设置返回按钮 **/
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (forgetPresenter != null)
                    forgetPresenter.backToLoginFragment();
            }
        });
    }

    @Override
    public void initInputEditAndButton() {
        btnSendValidateCode.setText(R.string.get_validation);
        inputUserId.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputUserId.setSingleLine();  //inputUserId单行显示
        inputUserId.setHintContent(R.string.need_mobile_number);
        inputUserId.setClickCallbacks(this);
    }

    /**
     * Trims the text, then requires exactly 11 characters, all digits. For example, " 13800138000
     * " trims to 11 digits and passes, while "1380013800" has only 10, so it shows the
     * right_phone_num toast and returns false. An empty string matches the digit pattern but fails
     * the length test. This check is separate from the regex that enables the button.
     */
    @Override
    public boolean checkMobileNum(String info) {
        boolean res = true;
        Pattern pattern = Pattern.compile("[0-9]*");
        info = info.trim();
        if (info.length() != 11 || !pattern.matcher(info).matches()) {
            showToast(R.string.right_phone_num);
            res = false;
        }
        return res;
    }

    @Override
    public void backToLoginFragment() {
        onBackPressed();
    }

    @Override
    public String getInfo() {
        return inputUserId.getInputText();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int rid) {
        showToast(getString(rid));
    }

    @Override
    public void jumpToValidationFragment() {
        Intent intentValidate = new Intent(this, ForgetPwdValidateActivity.class);
        // Passes the field text as getInfo returns it, untrimmed.
        intentValidate.putExtra("mobile_number", this.getInfo());
        startActivity(intentValidate);
    }

    @Override
    public void showLoadingDialog() {
        // The prompt text is set once, at creation; later calls only show the existing dialog
        // again.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setPromptText(R.string.getting_validate_code);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog has never run.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
