/*
 * Login screen for the demo app. onCreate looks up the views, reads the stored account type and
 * builds the presenter and a countdown timer, then styles the personal/enterprise tabs and input
 * fields and initializes DXOpenSDK. If SDK setup succeeds and a session id is stored, a delayed
 * handler message runs autoLogin. autoLogin fetches user info and opens PortalActivity. A manual
 * login checks the fields in checkLogin and hands off to the presenter, which calls back into this
 * view through getLoginInfo, the loading-dialog methods and jumpToMain. PortalActivity is started
 * for a result, and a RESULT_OK reply closes this screen.
 */
package hik.business.ga.hikan.login.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.base.IHikanApplication;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.AppConfig;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.PortalActivity;
import hik.business.ga.hikan.login.account.view.impl.ForgetPasswordActivity;
import hik.business.ga.hikan.login.account.view.impl.RegisterAccountActivity;
import hik.business.ga.hikan.login.login.presenter.ILoginPresenter;
import hik.business.ga.hikan.login.login.presenter.impl.LoginPresenterImpl;
import hik.business.ga.hikan.login.login.view.ILoginFragment;

/**
 * Acts as the presenter's view, as the InputEdit icon and IME-action listener, and as the click
 * listener for every button and link registered in initClickListener.
 */
public class DemoLoginActivity extends AppCompatActivity implements ILoginFragment, InputEdit.ClickCallbacks,
        InputEdit.IMEOptionsCallbacks, View.OnClickListener
{
    private static final String TAG = "DemoLoginActivity";

    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarBackClickArea;

    InputEdit inputUserId;
    InputEdit inputPassword;
    InputEdit inputValidateCode;
    RelativeLayout rlGetValidateCode;
    TextView tvGetValidateCode;

    /**
     * Ids tag each InputEdit through setCurInputId, so the callbacks onClickRightImgView,
     * nextOptions and getInputEdit can tell which field fired; the values must stay distinct.
     */
    public static final int USER_INPUT = 1;
    public static final int PASSWORD_INPUT = 2;
    public static final int VALIDATECODE_INPUT = 3;

    /**
     * Starts false to match setInputType(-1), which hides the password; onClickRightImgView flips
     * it on each eye-icon tap.
     */
    private boolean inputTypeVisible = false;

    Button btnLogin;

    TextView tvForgetLogin;
    TextView tvRegisterLogin;
    /**
     * When getLoginInfo is asked for the RSA form and this is non-empty, it is sent in place of
     * the typed password; null or empty falls back to the field text.
     */
    private String md5 = null;
    private ILoginPresenter loginPresenter;
    private CustomLoadingDialog dialog = null;
    /**
     * Request code passed to startActivityForResult for the portal and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PORTAL = 0;
    /**
     * Passed to every presenter login call; initEnterpriseLogin and initPersonalLogin keep it in
     * step with the visible tab.
     */
    private boolean isEnterprise = false;
    private boolean isEnterpriseFor = true;

    TextView enterAccount;
    TextView perAccount;

    LinearLayout left_login;
    LinearLayout right_login;

    ImageView triangleLeft;
    ImageView triangleRight;
    View image;


    private static final int HANDLER_MSG_LOADING_DELAY = 100;
    /**
     * Runs autoLogin from a message posted by the SDK init callback rather than calling it
     * directly; onDestroy removes the pending message so autoLogin cannot fire after the screen is
     * gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case HANDLER_MSG_LOADING_DELAY:
                    autoLogin();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * findViews must run first because every later step dereferences the view fields, including
     * the timer set up in initData and the listeners attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_login);
        findViews();
        initData();
        initView();
        initLib();
        initClickListener();
    }

    private void findViews() {
        inputUserId = (InputEdit) findViewById(R.id.inputUserId);
        inputPassword = (InputEdit) findViewById(R.id.inputPassword);
        inputValidateCode = (InputEdit) findViewById(R.id.inputValidateCode);
        rlGetValidateCode = (RelativeLayout) findViewById(R.id.rlGetValidateCode);
        tvGetValidateCode = (TextView) findViewById(R.id.tvGetValidateCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvForgetLogin = (TextView) findViewById(R.id.tvForgetLogin);
        tvRegisterLogin = (TextView) findViewById(R.id.tvRegisterLogin);

        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);

        left_login = (LinearLayout) findViewById(R.id.left_login);
        right_login = (LinearLayout) findViewById(R.id.right_login);

        enterAccount=(TextView) findViewById(R.id.enterprise_account);
        perAccount=(TextView) findViewById(R.id.personal_account);

        triangleLeft=(ImageView) findViewById(R.id.triangle_left);
        triangleRight=(ImageView) findViewById(R.id.triangle_right);

        image=findViewById(R.id.image);

    }


    private void initClickListener() {
        btnLogin.setOnClickListener(this);
        tvForgetLogin.setOnClickListener(this);
        tvRegisterLogin.setOnClickListener(this);


        left_login.setOnClickListener(this);
        right_login.setOnClickListener(this);
        tvGetValidateCode.setOnClickListener(this);
        rlToolBarBackClickArea.setOnClickListener(this);

    }

    private void initData() {
        isEnterprise = (boolean) SPUtil.get(this, "isEnterprise", true);
        loginPresenter = new LoginPresenterImpl(this, this);
        // Counts down 90 s in 1 s ticks; with 45000 ms left, onTick shows the regain label
        // followed by "（45s）".
        countDownTimer = new CountDownTimer(VALIDATE_TOTAL_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetValidateCode.setText(getString(R.string.regain_validate_code)
                        + "（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // On expiry the label, the theme colour and clickability are restored, so the code
                // can be requested again.
                tvGetValidateCode.setText(R.string.get_validation);
                tvGetValidateCode.setTextColor(ContextCompat.getColor(DemoLoginActivity.this,
                        R.color.theme_color));
                tvGetValidateCode.setClickable(true);
            }
        };

    }

    private void initLib() {
        // The API host comes from a system property, with a fixed default when the property is
        // unset.
        String host = System.getProperty("hikan.cloud.base", "https://api.example");
        DXOpenSDK.initLib(getApplication(), host, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int resultCode, Object object) {
                Log.e(TAG, "onBaseSuccess: " );
                // Auto-login is scheduled only when the stored session id decrypts to a non-empty
                // string; otherwise the user stays on the form.
                String sessionId = DX_AESUtil.decrypt((String) SPUtil.get(DemoLoginActivity.this, "SessionId", ""));
                if (!TextUtils.isEmpty(sessionId)) {
                    // The 30 ms delay moves autoLogin out of this callback and into the handler's
                    // message loop.
                    handler.sendEmptyMessageDelayed(HANDLER_MSG_LOADING_DELAY, 30);
                }
            }

            @Override
            public void onBaseError(int errorCode, String errorMessage) {
                ToastUtil.showToast(DemoLoginActivity.this, "获取appkey失败");
                Log.e(TAG, "onBaseError: " );
            }

            @Override
            public void onSpecialError() {
                ToastUtil.showToast(DemoLoginActivity.this, "获取appkey失败，网络错误");
                Log.e(TAG, "onSpecialError: " );
            }
        });
    }

    private void initView() {
        initToolBar();
        // Overrides the value read in initData, so the personal layout is always the one built
        // here.
        isEnterprise=false;
        if (isEnterprise) {
            initEnterpriseLogin();
        } else {
            initPersonalLogin();
        }
        initInputEditAndButton();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvForgetLogin.getLayoutParams();
        layoutParams.leftMargin = 0;
        tvForgetLogin.setLayoutParams(layoutParams);
        // Hiding the validate-code row also makes checkLogin skip the code check, since that check
        // requires the row to be visible.
        rlGetValidateCode.setVisibility(View.GONE);
        // Only pre-fills the user id; the return value is ignored here.
        getSharedPreferenceLoginInfo();
    }

    private void initToolBar() {
    }

    private void initInputEditAndButton() {
        btnLogin.setText(R.string.login);
        inputUserId.setLeftImgView(R.drawable.user_login, R.drawable.user_login);
        inputUserId.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputPassword.setLeftImgView(R.drawable.password_login, R.drawable.password_login);
        inputPassword.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
        inputValidateCode.setLeftImgView(R.drawable.validate_code_login, R.drawable.validate_code_login);
        inputUserId.setSingleLine();
        inputPassword.setSingleLine();
        inputValidateCode.setSingleLine();
        inputUserId.setCurInputId(USER_INPUT);
        inputPassword.setCurInputId(PASSWORD_INPUT);
        inputValidateCode.setCurInputId(VALIDATECODE_INPUT);
        // -1 隐藏密码，-2 显示密码
        inputPassword.setInputType(-1);
        // Next on the user and password fields moves focus through nextOptions, and Done on the
        // code field triggers doneOptions.
        inputUserId.setIMEOptions(EditorInfo.IME_ACTION_NEXT);
        inputPassword.setIMEOptions(EditorInfo.IME_ACTION_NEXT);
        inputValidateCode.setIMEOptions(EditorInfo.IME_ACTION_DONE);
        inputUserId.setHintContent(R.string.user_id);
        inputPassword.setHintContent(R.string.user_pwd);
        inputValidateCode.setHintContent(R.string.validation_code);
        // Only the user and password fields get click callbacks, so the code field's icon never
        // reaches onClickRightImgView.
        inputUserId.setClickCallbacks(this);
        inputPassword.setClickCallbacks(this);
        inputUserId.setImeOptionsCallbacks(this);
        inputPassword.setImeOptionsCallbacks(this);
        inputValidateCode.setImeOptionsCallbacks(this);
    }

    /**
     * Highlights the enterprise tab and its triangle, and hides the image and the register link.
     */
    public void initEnterpriseLogin() {
        isEnterprise = true;
        isEnterpriseFor = true;

        enterAccount.setTextColor(getResources().getColor(R.color.white));
        perAccount.setTextColor(getResources().getColor(R.color.half_white));

        triangleLeft.setVisibility(View.VISIBLE);
        triangleRight.setVisibility(View.GONE);

        image.setVisibility(View.GONE);
        tvRegisterLogin.setVisibility(View.GONE);
    }

    /**
     * Mirror of initEnterpriseLogin: highlights the personal tab and shows the image and the
     * register link.
     */
    public void initPersonalLogin() {
        //personal
        isEnterprise = false;
        isEnterpriseFor = false;

        enterAccount.setTextColor(getResources().getColor(R.color.half_white));
        perAccount.setTextColor(getResources().getColor(R.color.white));

        triangleLeft.setVisibility(View.GONE);
        triangleRight.setVisibility(View.VISIBLE);

        image.setVisibility(View.VISIBLE);

        tvRegisterLogin.setVisibility(View.VISIBLE);
    }

    /**
     * The session id is re-read at run time and placed in DX_Cache before getUserInfo, so the
     * request carries it. On success with a complete response, the user and login info are stored
     * and the returned session id is encrypted and saved over the old one. The app type is set and
     * the portal opens. If any of the three response parts is null, the dialog just closes and the
     * user stays on the form.
     */
    private void autoLogin() {
        final String sessionId = DX_AESUtil.decrypt((String) SPUtil.get(this, "SessionId", ""));
        if (!TextUtils.isEmpty(sessionId)) {
            DX_Cache.getInstance().sessionId = sessionId;
            showLoadingDialog();
            DXOpenSDK.getInstance().getUserInfo(new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int resultCode, Object object) {
                    dismissLoadingDialog();
                    final DX_LoginRspModel dxLoginRspModel = (DX_LoginRspModel) object;
                    if (dxLoginRspModel != null && dxLoginRspModel.loginInfo != null && dxLoginRspModel.userInfo != null) {
                        UserInfo.getInstance().setAccountInfo(dxLoginRspModel.userInfo);
                        UserInfo.getInstance().setLoginInfo(dxLoginRspModel.loginInfo);
                        String sessionId = dxLoginRspModel.loginInfo.sessionId;
                        SPUtil.put(DemoLoginActivity.this, "SessionId", DX_AESUtil.encrypt(sessionId));

                        Log.e(TAG, "onBaseSuccess: " );

                        ((IHikanApplication) getApplication()).setAppType(dxLoginRspModel.loginInfo.appType);

                        //PortalActivity
                        final Intent intentMain = new Intent(DemoLoginActivity.this, PortalActivity.class);
                        startActivityForResult(intentMain, REQUEST_CODE_PORTAL);

                    }
                }

                @Override
                public void onBaseError(int errorCode, String errorMessage) {
                    Log.e(TAG, "onBaseError: 自动登录，获取用户信息失败");
                    //如果获取失败，则一直停留在登录界面，用户当前是登录的状态，下次app启动时，继续加载用户信息
                    dismissLoadingDialog();
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void jumpToForgetFragment() {

    }

    /**
     * Sets the app type before opening the portal, matching the order used in autoLogin's success
     * path.
     */
    @Override
    public void jumpToMain(int appType) {
        ((IHikanApplication) getApplication()).setAppType(appType);
        //PortalActivity
        final Intent intentMain = new Intent(this, PortalActivity.class);
        startActivityForResult(intentMain, REQUEST_CODE_PORTAL);
    }

    @Override
    public String[] getLoginInfo(boolean isRsa) {
        final String[] loginData = new String[3];
        loginData[0] = inputUserId.getInputText().toString().trim();
        if (isRsa) {
            if (md5 == null || md5.length() == 0) {
                loginData[1] = inputPassword.getInputText().toString().trim();
            } else {
                loginData[1] = md5;
            }
        } else {
            loginData[1] = inputPassword.getInputText().toString().trim();
        }
        loginData[2] = inputValidateCode.getInputText().toString().trim();
        return loginData;
    }

    @Override
    public void showToast(int rid) {
        Toast.makeText(this, rid, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean getSharedPreferenceLoginInfo() {
        boolean isAutoLogin = false;
        final String id = (String) SPUtil.get(this, "UserName", "");
        if (!TextUtils.isEmpty(id)) {
            inputUserId.setInputEditText(id);
        }
        return isAutoLogin;
    }

    @Override
    public boolean exitFromUserCenter() {
        return getIntent().getBooleanExtra(UIConstant.INTENT_KEY_USER_CENTER_LOGOUT, false);
    }

    @Override
    public InputEdit getInputEdit(int curInputId) {
        if (PASSWORD_INPUT == curInputId) {
            return inputPassword;
        } else if (USER_INPUT == curInputId) {
            return inputUserId;
        } else if (VALIDATECODE_INPUT == curInputId) {
            return inputValidateCode;
        }
        return null;
    }

    @Override
    public String getXMLString(int rId) {
        return null;
    }

    @Override
    public void showLoadingDialog() {
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.setPromptText(R.string.wait);
        dialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void jumpToPasswordNew(String username) {

    }

    @Override
    public void setUserHead(String userPhotoUrl, String userName) {

    }

    @Override
    public void onClickRightImgView(int curInputId) {
        if (USER_INPUT == curInputId) {
            inputUserId.clearEdit();
        } else if (PASSWORD_INPUT == curInputId) {
            if (!inputTypeVisible) {
                inputPassword.setInputType(-2);
                // 密码暴露时改变眼睛图标
                inputPassword.setRightImgView(R.drawable.show_icon, R.drawable.show_icon);
                inputTypeVisible = true;
            } else {
                inputPassword.setInputType(-1);
                // 密码隐蔽时改变眼睛图标
                inputPassword.setRightImgView(R.drawable.show_icon_over, R.drawable.show_icon_over);
                inputTypeVisible = false;
            }
        }
    }

    @Override
    public void nextOptions(int curInputId) {
        if (curInputId == USER_INPUT) {
            inputPassword.editRequestFocus();
        } else if (curInputId == PASSWORD_INPUT) {
            inputValidateCode.editRequestFocus();
        }
    }

    @Override
    public void doneOptions() {
        if (RegExUtil.checkValidateCode(inputValidateCode.getInputText().toString())) {
            loginPresenter.jumpToMain(isEnterprise);
        } else {
            showToast(R.string.right_validate_code);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnLogin) {
            // Login goes through checkLogin first; the presenter only runs when every format check
            // passes.
            if (checkLogin()) {
                loginPresenter.autoLogin(true, isEnterprise);
            }
        } else if (id == R.id.tvForgetLogin) {
            Log.e("loginActivity", "onClick: tvForgetLogin");
            Intent intentForget = new Intent(this, ForgetPasswordActivity.class);
            startActivity(intentForget);
        } else if (id == R.id.tvRegisterLogin) {
            Intent intent = new Intent(this, RegisterAccountActivity.class);
            startActivity(intent);
        } else if (id == R.id.left_login) {

        } else if (id == R.id.right_login) {

        } else if (id == R.id.tvGetValidateCode) {

        } else if (id == R.id.rlToolBarBackClickArea) {
            // The toolbar back area behaves like the system back key.
            onBackPressed();
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. For example, a valid
     * user name with a badly formatted password shows right_password_format and returns false. The
     * code check runs only when AppConfig.isLoginValidate is set and the code row is visible.
     */
    private boolean checkLogin() {
        boolean checkResult = false;
        String userName = inputUserId.getInputText().toString();
        String passWord = inputPassword.getInputText().toString();
        String validateCode = inputValidateCode.getInputText().toString();
        if (!RegExUtil.checkUserName(userName)) {
            showToast(R.string.right_id_format);
        } else if (!RegExUtil.checkPasswordFormat(passWord)) {
            showToast(R.string.right_password_format);
        } else if (AppConfig.isLoginValidate && rlGetValidateCode.getVisibility() == View.VISIBLE
                && !RegExUtil.checkValidateCode(validateCode)) {
            showToast(R.string.right_validate_code);
        } else {
            checkResult = true;
        }
        return checkResult;
    }

    /**
     * Declared here but a compile-time constant, so initData can use it even though it appears
     * earlier in the file.
     */
    private static final int VALIDATE_TOTAL_SECONDS = 90;
    CountDownTimer countDownTimer;


    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeMessages(HANDLER_MSG_LOADING_DELAY);
        dismissLoadingDialog();
        super.onDestroy();
    }

    // 门户页面返回 RESULT_OK 时关闭登录页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the portal request; any other result code leaves the login screen open.
        switch (requestCode) {
            case REQUEST_CODE_PORTAL:
                if (resultCode == RESULT_OK) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
