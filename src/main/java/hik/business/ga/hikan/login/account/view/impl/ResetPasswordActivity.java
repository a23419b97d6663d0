/*
 * Collects a new password twice for the phone number passed in the launching intent and shows a
 * strength meter while the first field is edited. The finish button checks both fields, then sends
 * the MD5 of the password with that phone number through the SDK's register call. onCreate fixes
 * the setup order: views are looked up before the listeners, toolbar, intent data and view setup
 * use them. One loading dialog is shown before the request and dismissed in every callback branch,
 * and success shows a toast and opens the login screen. Each time the screen pauses, an
 * anti-hijack service is started with a warning text.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.appdemo.R;
import com.videogo.util.MD5Util;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.service.AntiHijackService;
import hik.business.ga.hikan.login.account.view.IResetPasswordActivity;
import hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity;

/**
 * <p>标题:输入新密码</p>
 */

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener, InputEdit.ClickCallbacks, IResetPasswordActivity {
    /**
     * Strength meter views filled by checkPasswordSecurityLevel; llValidatePassword wraps them and
     * is hidden whenever the first field is empty.
     */
    ImageView ivPwdLevel;
    ImageView ivPwdLevelIco;
    TextView tvPwdTip;
    LinearLayout llValidatePassword;

    InputEdit inputPasswordFirst, inputPasswordConfirm;
    Button btnReset;
    RelativeLayout llCustomToolBar;
    private static final String TAG = "ResetPasswordActivity";

    /**
     * Ids handed to the two InputEdit widgets through setCurInputId; onClickRightImgView receives
     * them back to know which field's clear icon was tapped.
     */
    private static final int PASSWORD_FIRST = 1;
    private static final int PASSWORD_CONFIRM = 2;
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    TextView tvForgetTitle;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlToolBarBackClickArea;


    /**
     * Latest score from RegExUtil.passwordStrong, recomputed on each edit of the first field; only
     * the values 0 to 3 have a matching meter style.
     */
    private int mPwdSecurityLevel = 0;
    /**
     * Read from the launching intent in initData, falling back to an empty string when the extra
     * is absent, and passed unchanged to the register call.
     */
    private String mPhoneNumber = null;
    /**
     * Created on the first showLoadingDialog call and reused by later requests.
     */
    private CustomLoadingDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_confirm_password);
        // findViews must run first, because every later init step dereferences the widgets it
        // assigns.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }

    private void findViews() {
        inputPasswordFirst = (InputEdit) findViewById(R.id.inputPasswordFirst);
        inputPasswordConfirm = (InputEdit) findViewById(R.id.inputPasswordConfirm);
        btnReset = (Button) findViewById(R.id.btnReset);
        /* TOOL_BAR */
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.customTitleBar);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        // 添加密码安全性等级标识
        ivPwdLevel = (ImageView) findViewById(R.id.ivPwdLevel);
        ivPwdLevelIco = (ImageView) findViewById(R.id.ivPwdLevelIco);
        tvPwdTip = (TextView) findViewById(R.id.tvPwdTip);
        llValidatePassword = (LinearLayout) findViewById(R.id.llValidatePassword);
        tvForgetTitle = (TextView) findViewById(R.id.tvForgetTitle);
    }

    private void initClickListener() {
        btnReset.setOnClickListener(this);
    }

    public void initToolBar() {
        // Gives the toolbar a bg_null background and hides the title and the menu area, leaving
        // the back arrow, whose click area forwards to onBackPressed.
        llCustomToolBar.setBackgroundResource(R.color.bg_null);
        tvCustomToolBarTitle.setTextColor(Color.BLACK);
        tvCustomToolBarTitle.setVisibility(View.GONE);
        ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
        //此设置菜单按钮隐藏
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; only the phone-number key itself may be missing.
        mPhoneNumber = getIntent().getExtras().getString(UIConstant.INTENT_KEY_REGISTER_PHONENO, "");
    }

    private void initViews() {

        tvForgetTitle.setText(R.string.input_pwd);

        btnReset.setText(R.string.completed);

        btnReset.setBackgroundResource(R.drawable.selector_btn_rect);
        inputPasswordFirst.setHintContent(R.string.hint_input_new_password);
        inputPasswordFirst.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputPasswordFirst.setInputType(-1);
        inputPasswordConfirm.setHintContent(R.string.hint_input_new_password_again);
        inputPasswordConfirm.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputPasswordConfirm.setInputType(-1);

        // These ids come back through onClickRightImgView, which is registered as the click
        // callback just below.
        inputPasswordFirst.setCurInputId(PASSWORD_FIRST);
        inputPasswordConfirm.setCurInputId(PASSWORD_CONFIRM);

        inputPasswordFirst.setClickCallbacks(this);
        inputPasswordConfirm.setClickCallbacks(this);

        /*****修改输入框后回调函数，用来检查密码输入是否合法,显示密码级别*****/
        inputPasswordFirst.setListenerCallbacks(new InputEdit.ListenerCallbacks() {

            @Override
            public boolean afterTextChangedValidate(String content) {
                Log.e(TAG, "PwdNewActivity afterTextChangedValidate");
                String strPwd = inputPasswordFirst.getInputText();
                checkPasswordSecurityLevel(strPwd);
                return true;
            }
        });
        // The meter starts hidden and appears only once the first field holds text.
        llValidatePassword.setVisibility(View.GONE);
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        // Ids other than the two constants fall through and change nothing.
        switch (whichInputEdit) {
            case PASSWORD_FIRST:
                inputPasswordFirst.clearEdit();
                break;
            case PASSWORD_CONFIRM:
                inputPasswordConfirm.clearEdit();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnReset) {
            startToRestPassword();
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty first field,
     * empty confirm field, first password failing checkPasswordFormat, then a mismatch. Only the
     * first password's format is checked, and equality then covers the confirm field. For example,
     * a filled first field with an empty confirm field reports the empty message before any format
     * check.
     */
    private void startToRestPassword() {
        String pwdFirst = inputPasswordFirst.getInputText();
        String pwdConfirm = inputPasswordConfirm.getInputText();
        if (TextUtils.isEmpty(pwdFirst)) {
            ToastUtil.showToast(this, R.string.confirm_reset_pwd_not_null);
            return;
        }

        if (TextUtils.isEmpty(pwdConfirm)) {
            ToastUtil.showToast(this, R.string.confirm_reset_pwd_not_null);
            return;
        }

        if (!RegExUtil.checkPasswordFormat(pwdFirst)) {
            ToastUtil.showToast(this, R.string.right_password_format);
            return;
        }

        if (!pwdFirst.equals(pwdConfirm)) {
            ToastUtil.showToast(this, R.string.confirm_reset_pwd);
            return;
        }
        Log.e("ResetPasswordActivity", "SDDDDD");
        // The SDK receives the MD5 digest of the password, not the plain text, together with
        // mPhoneNumber.
        String pwd = MD5Util.getMD5String(inputPasswordFirst.getInputText());
        // Shown before the asynchronous call; each of the three callbacks below dismisses it, so
        // no outcome leaves the spinner up.
        showLoadingDialog();
        //开始重置密码
        DXOpenSDK.getInstance().register(mPhoneNumber, pwd, new BaseHttpCallBack(ResetPasswordActivity.this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                onRegisterSuccess();

            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }

        });
    }


    @Override
    public void onRegisterSuccess() {
        Log.e("ResetPasswordActivity", "onRegisterSuccess()");
        showToast(getString(R.string.register_success));//  注册成功
        //注册成功返回登录界面
        Intent intent = new Intent(this, DemoLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(this, content);
    }

    @Override
    public void showLoadingDialog() {
        // Creates the dialog only once so repeated submissions reuse it; the prompt text is set
        // again after each show().
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        // The null check covers a dismiss before any request has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void checkPasswordSecurityLevel(String passwordStr) {
        // The score is computed before the empty check, so an empty string is still scored even
        // though the meter is then hidden.
        mPwdSecurityLevel = RegExUtil.passwordStrong(passwordStr);
        if (TextUtils.isEmpty(passwordStr)) {
            llValidatePassword.setVisibility(View.GONE);
        } else {
            llValidatePassword.setVisibility(View.VISIBLE);
            // Levels 2 and 3 share the safe icon and black text and differ only in the level bar
            // and label; a score outside 0 to 3 leaves the previous meter state in place.
            switch (mPwdSecurityLevel) {
                case 0: {
                    ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                    tvPwdTip.setText(R.string.risk);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_risk));
                }
                break;

                case 1: {
                    ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                    tvPwdTip.setText(R.string.weak);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_weak));
                }
                break;
                case 2: {
                    ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.middle);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                }
                break;
                case 3: {
                    ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.strong);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            }
        }


    }

    @Override
    protected void onPause() {
        // Runs on every pause and starts AntiHijackService with the app name followed by the
        // modify-password tip under intent_key_anti_hijack_text; startService is called before
        // super.onPause().
        Intent intent = new Intent(this, AntiHijackService.class);
        String appName = getResources().getString(R.string.app_name);
        String loginTip = getResources().getString(R.string.tip_anti_hijack_modify_password);
        intent.putExtra("intent_key_anti_hijack_text", appName + loginTip);
        startService(intent);
        super.onPause();
    }
}
