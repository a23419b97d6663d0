/*
 * Collects a new phone number after the user has passed an earlier check and submits it through
 * the presenter. It reuses the old-password layout, hides the case tip, retitles the screen, and
 * uses the layout's input field for the phone number. Pressing the toolbar's right text checks the
 * number with RegExUtil and then either calls the presenter or shows a toast. The presenter
 * reports back through showToast, the loading dialog methods and onModPhoneSuccess, which opens
 * the user info screen.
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

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IModifyPhoneNewPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ModifyPhoneNewPresenterImpl;
import hik.business.ga.hikan.login.account.view.IModifyPhoneNewActivity;

/**
 * @file ModifyPhoneNewActivity.java
 * @brief 输入密码或验证码后输入新的手机号码
 */
public class ModifyPhoneNewActivity extends AppCompatActivity
        implements IModifyPhoneNewActivity,
        View.OnClickListener {
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;

    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    /**
     * This is the layout's single input field, and this screen uses it for the new phone number.
     */
    InputEdit inputOldPassword; /* 新手机号码 */
    TextView tvCaseTip;

    TextView tvBoldTitle;

    private CustomLoadingDialog dialog = null; /* 加载窗口 */

    /**
     * It is built during field initialization, so it already exists before onCreate runs and is
     * never null in onClick.
     */
    private IModifyPhoneNewPresenter presenter = new ModifyPhoneNewPresenterImpl(this, this);

    private static final String TAG = "PhoneNewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shares its layout with the old-password screen, so initToolBar and initViews
        // overwrite the title, right text, hint and bold prompt for this flow.
        setContentView(R.layout.activity_modify_password_old);

        findViews();
        initClickListener();

        initToolBar();
        initViews();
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
        tvCaseTip = (TextView) findViewById(R.id.tvCaseTip);
        tvBoldTitle = (TextView) findViewById(R.id.tvBoldTitle);
    }

    /**
     * 初始化控件监听
     */
    private void initClickListener() {
        // The toolbar's right text is the only view wired to onClick.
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
        tvCustomToolBarTitle.setText(R.string.modify_phone_number);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyPhoneNewActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        tvCaseTip.setVisibility(View.GONE);
        // Replaces the old-password hint that comes with the shared layout by the string_null
        // resource.
        inputOldPassword.setHintContent(R.string.string_null);
        tvBoldTitle.setText(R.string.please_input_new_phone_number);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCustomToolBarRight: {
                // Only numbers accepted by RegExUtil.isPhoneNoLegal reach the presenter; any other
                // input shows the right_phone_num toast and nothing is sent.
                if (RegExUtil.isPhoneNoLegal(inputOldPassword.getInputText())) {
                    presenter.modPhone(inputOldPassword.getInputText());
                } else {
                    ToastUtil.showToast(this, R.string.right_phone_num);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onModPhoneSuccess() {
        Log.e(TAG, "onModPhoneSuccess");
        /* 跳转用户信息界面 */
        Intent intent = new Intent(this, UserInfoActivity.class);
        // This screen is not finished, so it stays on the back stack below the user info screen.
        startActivity(intent);
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once on first use and reused; dismissLoadingDialog does nothing if
        // it was never created.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }



}
