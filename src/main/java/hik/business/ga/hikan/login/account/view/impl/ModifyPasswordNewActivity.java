/*
 * Lets the user enter and confirm a new password, shows a live strength rating while typing, and
 * hands the password to the presenter only when every local check passes. The Intent extras say
 * whether the user came from the old-password check or from login, and give the old password,
 * which is compared only on the first path. A text listener on the first field keeps
 * mPwdSecurityLevel current, and the "completed" click handler reads it as its last gate. When the
 * presenter reports success, the activity opens a next screen chosen by that same source value,
 * and every pause starts AntiHijackService with a warning text.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IModifyPasswordNewPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ModifyPasswordNewPresenter;
import hik.business.ga.hikan.login.account.service.AntiHijackService;
import hik.business.ga.hikan.login.account.view.IModifyPasswordNewActivity;
import hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity;

public class ModifyPasswordNewActivity extends AppCompatActivity implements InputEdit.ClickCallbacks, IModifyPasswordNewActivity, View.OnClickListener {

    public static final int INTENT_FROM_CHECK_OLD = 0;
    public static final int INTENT_FROM_LOGIN = 1;
    /**
     * Chooses which checks and which success screen apply; set from the Intent in initData and
     * compared with the two constants above.
     */
    private int mFromWhere = INTENT_FROM_CHECK_OLD;

    private static final String TAG = "PasswordNewActivity";
    private IModifyPasswordNewPresenter modifyPasswordNewPresenter = new ModifyPasswordNewPresenter(this, this);
    private String mOldPassword = null;
    private CustomLoadingDialog dialog = null;
    /**
     * Result of the last strength check, where 0 blocks submission; stays 0 until the first text
     * change.
     */
    private int mPwdSecurityLevel = 0;

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    InputEdit inputNewPassword;
    InputEdit inputNewPasswordAgain;
    ImageView ivPwdLevel;
    ImageView ivPwdLevelIco;
    TextView tvPwdTip;
    LinearLayout llPwdLevel;
    /**
     * Ids given to the two input fields and passed back to onClickRightImgView, so one callback
     * can clear the right field.
     */
    private final static int PASSWORD_NEW = 1;
    private final static int PASSWORD_AGAIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_new);
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }

    private void findViews() {

        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        inputNewPassword = (InputEdit) findViewById(R.id.inputNewPassword);
        inputNewPasswordAgain = (InputEdit) findViewById(R.id.inputNewPasswordAgain);
        ivPwdLevel = (ImageView)findViewById(R.id.ivPwdLevel);
        ivPwdLevelIco = (ImageView)findViewById(R.id.ivPwdLevelIco);
        tvPwdTip = (TextView)findViewById(R.id.tvPwdTip);
        llPwdLevel = (LinearLayout)findViewById(R.id.llPwdLevel);
    }

    private void initClickListener() {
        tvCustomToolBarRight.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the Intent to carry extras; a missing old password becomes "" and a missing
        // source defaults to the old-password path.
        mOldPassword = bundle.getString(UIConstant.INTENT_KEY_MODIFY_PASSWORD_OLD_PASSWORD, "");
        mFromWhere = bundle.getInt(UIConstant.INTENT_KEY_MODIFY_PASSWORD_FROM, INTENT_FROM_CHECK_OLD);
    }



    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_password);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordNewActivity.this.onBackPressed();
            }
        });
    }

    private void initViews() {
        inputNewPassword.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputNewPassword.setHintContent(R.string.hint_input_new_password);
        inputNewPassword.setInputType(-1);
        inputNewPasswordAgain.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputNewPasswordAgain.setHintContent(R.string.hint_input_new_password_again);
        inputNewPasswordAgain.setInputType(-1);

        inputNewPassword.setCurInputId(PASSWORD_NEW);
        inputNewPasswordAgain.setCurInputId(PASSWORD_AGAIN);

        inputNewPassword.setClickCallbacks(this);
        inputNewPasswordAgain.setClickCallbacks(this);

        // Recomputes strength on every edit of the first field only; the confirmation field has no
        // listener, so mPwdSecurityLevel always reflects the new password.
        inputNewPassword.setListenerCallbacks(new InputEdit.ListenerCallbacks() {
            @Override
            public boolean afterTextChangedValidate(String content) {
                Log.e(TAG, "PwdNewActivity afterTextChangedValidate");
                String strPwd = inputNewPassword.getInputText();
                //检查密码安全性
                checkPasswordSecurityLevel(strPwd);
                return true;
            }
        });

        // Hidden at start and shown again by checkPasswordSecurityLevel once the first field holds
        // text.
        llPwdLevel.setVisibility(View.GONE);
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        // Ids without a case, from any other field, are ignored.
        switch (whichInputEdit) {
            case PASSWORD_NEW:
                inputNewPassword.clearEdit();
                break;
            case PASSWORD_AGAIN:
                inputNewPasswordAgain.clearEdit();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        String passwordNew = inputNewPassword.getInputText();
        String passwordNewAgain = inputNewPasswordAgain.getInputText();

        // Checks run in order and stop at the first failure, each with its own toast: empty
        // fields, mismatch, reuse of the old password, format, then strength.
        if (passwordNew.isEmpty()) {
            showToast(getResources().getText(R.string.tip_new_password_empty).toString());
        } else if (passwordNewAgain.isEmpty()) {
            Toast.makeText(this, getResources().getText(R.string.tip_new_password_again_empty), Toast.LENGTH_SHORT).show();
        } else if (! passwordNew.equals(passwordNewAgain)) {
            Toast.makeText(this, getResources().getText(R.string.tip_twice_input_password_not_equal), Toast.LENGTH_SHORT).show();
        } else if (passwordNew.equals(mOldPassword) && (mFromWhere == INTENT_FROM_CHECK_OLD)){
            showToast(getResources().getText(R.string.tip_new_password_same_as_old).toString());
        } else if (!RegExUtil.checkPasswordFormat(passwordNew)) {
            showToast(getResources().getText(R.string.right_password_format).toString());
        } else if (0 == mPwdSecurityLevel) {
            showToast(getResources().getText(R.string.password_not_secure).toString());
        } else {
            modifyPasswordNewPresenter.modifyPassword(passwordNew);

        }
    }

    @Override
    public void onModifyPasswordSuccess() {
        Log.e("TAG", "checkPassword success!");
        showToast(getResources().getText(R.string.tip_modify_password_success).toString());

        // Any other source value only shows the toast and opens no screen.
        if (mFromWhere == INTENT_FROM_CHECK_OLD) {
            Intent intentPasswordNew = new Intent(this, UserInfoActivity.class);
            startActivity(intentPasswordNew);
        } else if (mFromWhere == INTENT_FROM_LOGIN){
            // Updates the shared account info before the login screen opens, so that screen sees
            // the new status.
            UserInfo.getInstance().getAccountInfo().pwdStatus = 1;
            Intent intentMain = new Intent(this, DemoLoginActivity.class);
            startActivity(intentMain);
        }
    }

    @Override
    public void showToast(String content) {
        Log.e("TAG", "checkPassword failed!");
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // Created once and reused on later calls; the prompt text is set again after each show.
        if (null == dialog) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * 根据用户输入的密码，判断密码的安全等级，并将判断结果在UI界面上显示出来
     */
    private void checkPasswordSecurityLevel(String passwordStr) {
        //根据正则判断密码等级
        mPwdSecurityLevel = RegExUtil.passwordStrong(passwordStr);

        // The level is stored before this check, so clearing the field also resets
        // mPwdSecurityLevel to what passwordStrong returns for an empty string.
        if (TextUtils.isEmpty(passwordStr)) {
            llPwdLevel.setVisibility(View.GONE);
        } else {
            llPwdLevel.setVisibility(View.VISIBLE);
            // Levels 0 to 3 map to risk, weak, middle and strong; middle and strong share the safe
            // icon and black text, and any other value leaves the previous look.
            switch (mPwdSecurityLevel) {
                case 0:
                    ivPwdLevel.setImageResource(R.drawable.password_level_risk);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_risk);
                    tvPwdTip.setText(R.string.risk);
                    tvPwdTip.setTextColor(this.getResources().getColor(R.color.pwd_level_risk));
                    break;
                case 1:
                    ivPwdLevel.setImageResource(R.drawable.password_level_weak);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_weak);
                    tvPwdTip.setText(R.string.weak);
                    tvPwdTip.setTextColor(this.getResources().getColor(R.color.pwd_level_weak));
                    break;
                case 2:
                    ivPwdLevel.setImageResource(R.drawable.password_level_middle);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.middle);
                    tvPwdTip.setTextColor(this.getResources().getColor(R.color.black));
                    break;
                case 3:
                    ivPwdLevel.setImageResource(R.drawable.password_level_strong);
                    ivPwdLevelIco.setImageResource(R.drawable.password_tip_safe);
                    tvPwdTip.setText(R.string.strong);
                    tvPwdTip.setTextColor(this.getResources().getColor(R.color.black));
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onPause() {
        // Runs on every pause, before super.onPause, and gives the service one text made of the
        // app name followed by the password-change warning.
        Intent intent = new Intent(this, AntiHijackService.class);
        String appName = getResources().getString(R.string.app_name);
        String loginTip = getResources().getString(R.string.tip_anti_hijack_modify_password);
        intent.putExtra("intent_key_anti_hijack_text", appName + loginTip);
        startService(intent);
        super.onPause();
    }
}
