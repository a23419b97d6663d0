/*
 * Lets the user re-enter the current login password and, once the presenter reports it correct,
 * moves on to either the new-password screen or the new-phone screen. onCreate finds and sets up
 * the views, reads from the launching intent which flow this check serves, and then builds the
 * presenter with this activity as its view. Pressing the toolbar's right text sends non-empty
 * input to the presenter, which calls back through the interface methods to show toasts, show or
 * hide the loading dialog, or report success. Each pause of the screen starts the anti-hijack
 * service with a warning text.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IModifyPasswordOldPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ModifyPasswordOldPresenter;
import hik.business.ga.hikan.login.account.service.AntiHijackService;
import hik.business.ga.hikan.login.account.view.IModifyPasswordOldActivity;

/**
 * @file ModifyPasswordOldActivity.java
 * @brief 修改密码，输入原密码
 */
public class ModifyPasswordOldActivity extends AppCompatActivity
        implements InputEdit.ClickCallbacks, IModifyPasswordOldActivity, View.OnClickListener {
    /**
     * These are the values of the intent extra read in initData, and they choose the title texts
     * and where onCheckOldPasswordSuccess goes next.
     */
    public static final int FROM_MODIFY_PASSWORD_VALIDATE = 0;  //修改密码时验证
    public static final int FROM_MODIFY_PHONE_VALIDATE = 1;     //修改手机号时验证

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    InputEdit inputOldPassword; /* 原密码输入框 */

    TextView tvBoldTitle;

    private IModifyPasswordOldPresenter modifyOldPasswordPresenter = null; /* 修改密码 */
    private CustomLoadingDialog dialog = null; /* 加载窗口 */

    private int fromWhere = FROM_MODIFY_PASSWORD_VALIDATE; /* 从哪个页面跳转过来的， 便于密码验证成功后的下一步操作 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password_old);
        // findViews must run first because every later init step uses the fields it fills;
        // initData runs after initToolBar so that its phone-flow title replaces the password title
        // set there.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();

        // The presenter is only used from click and callback paths, and those cannot fire before
        // onCreate returns.
        modifyOldPasswordPresenter = new ModifyPasswordOldPresenter(this, this);
    }

    /**
     * 获取页面控件
     */
    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        inputOldPassword = (InputEdit) findViewById(R.id.inputOldPassword);
        tvBoldTitle = (TextView) findViewById(R.id.tvBoldTitle);
    }

    /**
     * 初始化控件监听
     */
    private void initClickListener() {
        // Only the toolbar's right text is registered, so onClick below does not check which view
        // was pressed.
        tvCustomToolBarRight.setOnClickListener(this);
    }

    /**
     * 初始化应用栏
     */
    private void initToolBar() {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_password);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.next_step);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyPasswordOldActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // If the extra is missing, the password flow is used; only the phone-flow value changes
        // the title and the bold prompt.
        fromWhere = getIntent().getIntExtra(UIConstant.INTENT_KEY_VALIDATE_PASSWORD_FROM, FROM_MODIFY_PASSWORD_VALIDATE);
        if (fromWhere == FROM_MODIFY_PHONE_VALIDATE) {
            tvCustomToolBarTitle.setText(R.string.modify_phone_number);
            tvBoldTitle.setText(R.string.please_input_login_password);
        }
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        inputOldPassword.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputOldPassword.setInputType(-1);
        inputOldPassword.setHintContent(R.string.input_old_password);
        // Registering this activity sends a tap on the right clear icon to onClickRightImgView,
        // which empties the field.
        inputOldPassword.setClickCallbacks(this);
    }

    @Override
    public void onClick(View view) {
        String oldPassword = inputOldPassword.getInputText();
        // Empty input stops here with a toast and never reaches the presenter; input made only of
        // spaces is not empty and is passed on.
        if (oldPassword.isEmpty()) {
            showToast(getResources().getText(R.string.tip_password_empty).toString());
        } else {
            modifyOldPasswordPresenter.checkPassword(inputOldPassword.getInputText());
        }
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        inputOldPassword.clearEdit();
    }

    @Override
    public void onCheckOldPasswordSuccess() {
        Log.e("TAG", "checkPassword success!");

        // The password flow passes the entered old password and the check-old marker to the next
        // screen, while the phone flow opens its screen with no extras. This activity is not
        // finished, so pressing back returns here.
        if (fromWhere == FROM_MODIFY_PASSWORD_VALIDATE) {
            String oldPassword = inputOldPassword.getInputText();
            Intent intentPasswordNew = new Intent(this, ModifyPasswordNewActivity.class);
            intentPasswordNew.putExtra(UIConstant.INTENT_KEY_MODIFY_PASSWORD_OLD_PASSWORD, oldPassword);
            intentPasswordNew.putExtra(UIConstant.INTENT_KEY_MODIFY_PASSWORD_FROM, ModifyPasswordNewActivity.INTENT_FROM_CHECK_OLD);
            startActivity(intentPasswordNew);
        } else {
            Intent intentPhoneNew = new Intent(this, ModifyPhoneNewActivity.class);
            startActivity(intentPhoneNew);
        }
    }

    @Override
    public void showToast(String content) {
        Log.e("TAG", "checkPassword failed!");
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on first use and reused afterwards, and the prompt text is set
        // after show on every call.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        /* 服务界面切换防劫持 */
        Intent intent = new Intent(this, AntiHijackService.class);
        /* 应用名称 + 防劫持提示 */
        String appName = getResources().getString(R.string.app_name);
        String loginTip = getResources().getString(R.string.tip_anti_hijack_modify_password);
        intent.putExtra("intent_key_anti_hijack_text", appName + loginTip);
        // This runs on every pause, including when this screen opens the next activity. It passes
        // the app name followed by the tip as the service's text extra.
        startService(intent);
        super.onPause();
    }
}
