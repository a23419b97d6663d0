/*
 * Runs the last step of password recovery: the user types a new password twice, sees a live
 * strength meter for the first entry, and on the reset button hands off to the presenter's
 * finishAndJumpToLoginFragment. The phone number and validation code arrive as Intent extras and
 * are exposed, together with both entries, through getInputs. The strength level stored on each
 * text change of the first field gates the reset click. The eye icons on the two fields toggle
 * masking independently, using one flag per field. Leaving the screen goes either back to
 * ForgetPasswordActivity or on to the login activity, looked up by name, and each onPause starts
 * AntiHijackService with a warning text.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.login.account.presenter.IResetPasswordPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ResetPasswordPresenterImpl;
import hik.business.ga.hikan.login.account.service.AntiHijackService;
import hik.business.ga.hikan.login.account.view.IResetPasswordFragment;

public class ForgetPwdResetActivity extends AppCompatActivity implements InputEdit.ClickCallbacks, IResetPasswordFragment, InputEdit.ListenerCallbacks, View.OnClickListener {

    //********* 密码输入框 **********//
    InputEdit inputPasswordFirst;
    InputEdit inputPasswordConfirm;
    Button btnReset;
    /******************** 用于控制密码的显示与隐藏 **********************/
    private boolean firstTypeVisible = false;
    private boolean confirmTypeVisible = false;

    /******************** 输入框标识 **********************/
    private static final int PASSWORD_FIRST = 1;
    private static final int PASSWORD_CONFIRM = 2;

    //********* ToolBar相关 **********//
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    RelativeLayout llCustomToolBar;
    RelativeLayout rlToolBarBackClickArea;
    RelativeLayout rlToolBarMenuClickArea;

    ImageView ivPwdLevel;
    ImageView ivPwdLevelIco;
    TextView tvPwdTip;
    LinearLayout llValidatePassword;

    /******************** Presenter **********************/
    private IResetPasswordPresenter confirmPresenter;

    /******************** 手机号 **********************/
    private String mobileNum;

    /******************** 验证码 **********************/
    private String validateCode;



    /**
     * 密码安全等级
     */
    private int mPwdSecurityLevel = 0;
    /**
     * Extra keys read in initData. Either value is null when the starting Intent lacks it, and
     * getInputs returns it unchanged. ForgetPasswordActivity writes the phone number under the
     * same mobile_number literal.
     */
    public static final String KEY_MOBILE_NUMBER = "mobile_number";
    public static final String KEY_VALIDATE_CODE = "validate_code";

    /**
     * findViews runs first because initData dereferences the looked-up fields, for example
     * llValidatePassword.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_reset);
        findViews();
        initClickListener();
        initData();
    }

    private void findViews() {
        inputPasswordFirst = (InputEdit) findViewById(R.id.inputPasswordFirst);
        inputPasswordConfirm = (InputEdit) findViewById(R.id.inputPasswordConfirm);
        btnReset = (Button) findViewById(R.id.btnReset);
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.customTitleBar);
        rlToolBarBackClickArea = (RelativeLayout)findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout)findViewById(R.id.rlToolBarMenuClickArea);
        ivPwdLevel = (ImageView) findViewById(R.id.ivPwdLevel);
        ivPwdLevelIco = (ImageView) findViewById(R.id.ivPwdLevelIco);
        tvPwdTip = (TextView) findViewById(R.id.tvPwdTip);
        llValidatePassword = (LinearLayout)findViewById(R.id.llValidatePassword);
    }

    private void initClickListener() {
        btnReset.setOnClickListener(ForgetPwdResetActivity.this);
    }

    private void initData() {
        confirmPresenter = new ResetPasswordPresenterImpl(this, this);
        confirmPresenter.initToolBar();
        confirmPresenter.initInputEditAndButton();

        /******************** 获取上一页面传递过来的手机号和验证码 **********************/
        mobileNum = getIntent().getStringExtra(KEY_MOBILE_NUMBER);
        validateCode = getIntent().getStringExtra(KEY_VALIDATE_CODE);


        // The strength panel starts hidden and appears only after the first field reports
        // non-empty text.
        llValidatePassword.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both fields must be non-empty before the strength and length checks run; each empty
        // field has its own toast and stops the click.
        if (viewId == R.id.btnReset) {
            /******************** 判断密码框1不能为空 **********************/
            String inputFirst = inputPasswordFirst.getInputText();
            if (TextUtils.isEmpty(inputFirst)) {
                showToast(R.string.password_first_empty);
                return;
            }

            /******************** 判断密码框2不能为空 **********************/
            String inputConfirm = inputPasswordConfirm.getInputText();
            if (TextUtils.isEmpty(inputConfirm)) {
                showToast(R.string.password_confirm_empty);
                return;
            }

            if(confirmPresenter != null){
                // The level is the one last computed for the first field. A level of 0 shows
                // password_not_secure. Any other level also needs the first entry to be longer
                // than 3 characters: "abcd" reaches the presenter, while "ab1" gets the
                // right_password_format toast.
                if (mPwdSecurityLevel == 0) {
                    showToast(getString(R.string.password_not_secure).toString());
                } else if (inputPasswordFirst.getInputText().length() > 3) {
                    confirmPresenter.finishAndJumpToLoginFragment();
                }else {
                    showToast(getString(R.string.right_password_format));
                }
            }
        }
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        // -2 显示密码，-1 隐藏密码
        if (whichInputEdit == PASSWORD_FIRST){
            // Each tap flips between the two input types and swaps the icon; the confirm branch
            // below mirrors this with its own flag.
            if (!firstTypeVisible) {
                inputPasswordFirst.setInputType(-2);
                inputPasswordFirst.setRightImgView(R.drawable.show_icon, R.drawable.show_icon);
                firstTypeVisible = true;
            }else{
                inputPasswordFirst.setInputType(-1);
                inputPasswordFirst.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
                firstTypeVisible = false;
            }
        }else if(whichInputEdit == PASSWORD_CONFIRM){
            if (!confirmTypeVisible) {
                inputPasswordConfirm.setInputType(-2);
                inputPasswordConfirm.setRightImgView(R.drawable.show_icon, R.drawable.show_icon);
                confirmTypeVisible = true;
            }else{
                inputPasswordConfirm.setInputType(-1);
                inputPasswordConfirm.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
                confirmTypeVisible = false;
            }
        }
    }

    /**
     * Acts as the listener for the confirm field only; it accepts every change and runs no
     * strength check.
     */
    @Override
    public boolean afterTextChangedValidate(String content) {
        return true;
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
                // The toolbar back area goes through the presenter instead of finishing this
                // activity directly.
                if (confirmPresenter != null)
                    confirmPresenter.backToForgetFragment();
            }
        });
    }

    @Override
    public void initInputEditAndButton() {
        btnReset.setText(R.string.completed);
        inputPasswordFirst.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
        inputPasswordConfirm.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
        inputPasswordFirst.setCurInputId(PASSWORD_FIRST);
        inputPasswordConfirm.setCurInputId(PASSWORD_CONFIRM);
        inputPasswordFirst.setSingleLine();  //inputPasswordFirst单行显示
        inputPasswordConfirm.setSingleLine(); //inputPasswordConfirm单行显示
        // Both fields start masked, which matches the false flags and the show_icon_over icons set
        // above.
        inputPasswordFirst.setInputType(-1);
        inputPasswordConfirm.setInputType(-1);
        inputPasswordFirst.setHintContent(R.string.input_pwd);
        inputPasswordConfirm.setHintContent(R.string.confirm_pwd);
        inputPasswordFirst.setClickCallbacks(this);
        inputPasswordConfirm.setClickCallbacks(this);
        // Each reported edit of the first field recomputes mPwdSecurityLevel and redraws the
        // meter, so the level read in onClick follows the latest change to the first entry.
        inputPasswordFirst.setListenerCallbacks(new InputEdit.ListenerCallbacks() {
            @Override
            public boolean afterTextChangedValidate(String content) {
                String strPwd = inputPasswordFirst.getInputText();
                checkPasswordSecurityLevel(strPwd);
                return true;
            }
        });
        inputPasswordConfirm.setListenerCallbacks(this);
    }

    @Override
    public void backToForgetFragment() {
        Intent intentForget = new Intent(this, ForgetPasswordActivity.class);
        // CLEAR_TOP finishes the activities above an existing ForgetPasswordActivity in the task,
        // this one included, instead of stacking another copy on top.
        intentForget.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentForget);
    }

    @Override
    public void jumpToLoginFragment() {
        Intent intent = new Intent();
        // The login activity is named by a string, so renaming that class is not caught at compile
        // time and makes startActivity fail at run time.
        intent.setClassName(this, "hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity");
        startActivity(intent);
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
    public String[] getInputs() {
        // Fixed positions: index 0 holds the first entry, 1 the confirmation, 2 the phone number
        // and 3 the validation code, so callers read them by index.
        String[] result=new String[4];
        result[0]=inputPasswordFirst.getInputText();
        result[1]=inputPasswordConfirm.getInputText();
        result[2]=mobileNum;
        result[3]=validateCode;
        return result;
    }

    @Override
    public String getXMLString(int rid) {
        return getString(rid);
    }

    @Override
    public boolean checkPwd(String password) {
        return RegExUtil.checkPasswordFormat(password);
    }

    private void checkPasswordSecurityLevel(String passwordStr) {
        // The level is stored before the emptiness test, so it is refreshed even when the field is
        // cleared and the panel is hidden.
        mPwdSecurityLevel = RegExUtil.passwordStrong(passwordStr);
        if (TextUtils.isEmpty(passwordStr)) {
            llValidatePassword.setVisibility(View.GONE);
        } else {
            llValidatePassword.setVisibility(View.VISIBLE);
            // Levels 0 to 3 each pick a bar image, a tip icon, a label and a text colour, and
            // levels 2 and 3 share the safe icon and black text. Any other value leaves the
            // previous images and text in place while the panel is shown.
            switch (mPwdSecurityLevel) {
                case 0:
                    ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                    tvPwdTip.setText(R.string.risk);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_risk));
                    break;
                case 1:
                    ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                    tvPwdTip.setText(R.string.weak);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.pwd_level_weak));
                    break;
                case 2:
                    ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.middle);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                    break;
                case 3:
                    ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.strong);
                    tvPwdTip.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Runs on every pause, including when this screen hands over to another of the app's own
        // activities. The service receives the app name followed by the modify-password tip as one
        // string under intent_key_anti_hijack_text.
        Intent intent = new Intent(ForgetPwdResetActivity.this, AntiHijackService.class);
        String appName = getResources().getString(R.string.app_name);
        String loginTip = getResources().getString(R.string.tip_anti_hijack_modify_password);
        String htmlText = appName + loginTip;
        intent.putExtra("intent_key_anti_hijack_text", htmlText);
        startService(intent);
        super.onPause();
    }
}
