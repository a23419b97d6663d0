/*
 * Handles the SMS code step of changing the phone number. It shows the masked current number, lets
 * the user request a code, and then checks the typed code through the presenter. The single button
 * works in two stages held in mModifyOperation: first it asks the presenter for a code, and after
 * onGetModPhoneCodeSuccess it submits the typed code instead. That success callback also starts a
 * 90-second countdown that keeps the resend link disabled until it ends, while a text listener
 * enables the button only for input RegExUtil accepts. onCheckModPhoneCodeSuccess opens the
 * new-phone screen, and onDestroy cancels the countdown.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IModifyPhoneValidatePresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ModifyPhoneValidatePresenterImpl;
import hik.business.ga.hikan.login.account.view.IModifyPhoneValidateActivity;

import java.util.regex.Pattern;

/**
 * @file ModifyPhoneValidateActivity.java
 * @brief 修改手机号时输入验证码的页面
 */
public class ModifyPhoneValidateActivity extends AppCompatActivity
        implements IModifyPhoneValidateActivity, View.OnClickListener {
    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;

    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;

    TextView tvMobileNum;   /* 手机号码 */
    InputEdit inputValidate;    /* 输入验证码 */
    TextView tvGetValidateCode; /* 获取验证码 */
    TextView tvTickSeconds; /* 可重新获取验证码的剩余秒速 */
    LinearLayout llGetValidateCode; /* 获取验证码布局 */
    Button btnNext;

    /**
     * initData turns this into a 90,000 ms countdown with 1,000 ms ticks.
     */
    private static final int VALIDATE_TOTAL_SECONDS = 90; /* 重新获取验证码的最大秒数 */
    private static final int OPERATION_GET_VALIDATE_CODE = 0; /* 获取验证码操作 */
    private static final int OPERATION_VALIDATE = 1; /* 确认按钮，验证验证码 */

    /**
     * Starts in the request stage and moves to the validate stage only in
     * onGetModPhoneCodeSuccess; no shown code sets it back.
     */
    private int mModifyOperation = OPERATION_GET_VALIDATE_CODE;
    private int count = VALIDATE_TOTAL_SECONDS; /* 计时器往下减的秒数 */
    CountDownTimer countDownTimer; /* 计时器 */

    private CustomLoadingDialog dialog = null; /* 加载窗口 */

    private IModifyPhoneValidatePresenter presenter = new ModifyPhoneValidatePresenterImpl(this, this); /* 验证验证码的代理 */

    private static final String TAG = "PhoneValidateActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_validate);

        findViews();
        // initClickListener runs before initViews because setOnClickListener makes the resend link
        // clickable; initViews then turns that off until the countdown ends. initData must run
        // before any success callback, since that callback starts the timer initData builds.
        initClickListener();
        initToolBar();
        initData();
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
        tvMobileNum = (TextView) findViewById(R.id.tvMobileNum);
        inputValidate = (InputEdit) findViewById(R.id.inputValidate);
        tvGetValidateCode = (TextView) findViewById(R.id.tvGetValidateCode);
        tvTickSeconds = (TextView) findViewById(R.id.tvTickSeconds);
        llGetValidateCode = (LinearLayout) findViewById(R.id.llGetValidateCode);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    /**
     * 初始化控件监听
     */
    private void initClickListener() {
        btnNext.setOnClickListener(this);
        tvGetValidateCode.setOnClickListener(this);
    }

    /**
     * 初始化应用栏
     */
    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.modify_phone_number);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyPhoneValidateActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        inputValidate.setHintContent(R.string.string_null);
        // The resend row stays hidden until the first code request succeeds.
        llGetValidateCode.setVisibility(View.GONE);
        tvGetValidateCode.setClickable(false);

        /* 显示手机号前三后四，中间****显示 */
        DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
        // Without account info, the number text keeps its layout default. Otherwise the characters
        // at indices 3 to 6 are replaced, so 13812345678 becomes 138****5678.
        if (accountInfo != null) {
            StringBuilder sb = new StringBuilder(accountInfo.phoneNo);
            sb.replace(3, 7, "****");
            tvMobileNum.setText(sb.toString());
        }

        inputValidate.setListenerCallbacks(new InputEdit.ListenerCallbacks() {
            @Override
            public boolean afterTextChangedValidate(String content) {
                String validateCode = inputValidate.getInputText();
                // A code accepted by RegExUtil enables the button, and anything else disables it
                // and greys its background; the check after this can still re-enable it while in
                // the request stage.
                if (RegExUtil.checkValidateCode(validateCode)) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
                } else {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_cant_press);
                }
                /* 尚未获取验证码且输入为空时，按钮可用于获取验证码 */
                if (mModifyOperation == OPERATION_GET_VALIDATE_CODE && TextUtils.isEmpty(validateCode)) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
                }
                return true;
            }
        });
    }

    /**
     * 初始化计时器
     */
    private void initData() {
        // The timer is built once here and started on each successful code request. onTick uses
        // integer division, so 45,700 ms left shows (45).
        countDownTimer = new CountDownTimer(VALIDATE_TOTAL_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTickSeconds.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // When the countdown finishes, the link gets the theme colour back and becomes
                // clickable, and the seconds label is hidden until the next request shows it.
                tvTickSeconds.setText("(0)");
                tvGetValidateCode.setTextColor(ContextCompat.getColor(ModifyPhoneValidateActivity.this, R.color.theme_color));
                tvGetValidateCode.setClickable(true);
                tvTickSeconds.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext: {
                // Before a code has been sent, the button requests one; after that it submits the
                // typed code for checking.
                if (mModifyOperation == OPERATION_GET_VALIDATE_CODE) {
                    presenter.getModPhoneCode();
                } else {
                    /* 校验验证码是否正确 */
                    presenter.checkModPhoneCode(inputValidate.getInputText());
                }
            }
            break;
            case R.id.tvGetValidateCode:
                // The link is only clickable once the countdown has finished, so this path
                // requests the code again.
                Log.e(TAG, "tvGetValidateCode");
                /* 获取短信验证码 */
                presenter.getModPhoneCode();
                break;
            default:
                break;
        }
    }

    /**
     * 直接按获取验证码成功处理
     */
    private void getSmsValidateCode() {
        // Runs the same state change as a success reported by the presenter, without asking the
        // presenter.
        onGetModPhoneCodeSuccess();
    }

    @Override
    public void onGetModPhoneCodeSuccess() {
        Log.e(TAG, "onGetModPhoneCodeSuccess");
        /* 设置确定按钮，变为不可点击 */
        llGetValidateCode.setVisibility(View.VISIBLE);
        // The button stays disabled until the text listener sees a valid code.
        btnNext.setText(R.string.next_step);
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.drawable.btn_cant_press);

        /* 获取验证码设为灰色，不可点击 */
        tvGetValidateCode.setTextColor(ContextCompat.getColor(this, R.color.assist_gray));
        tvGetValidateCode.setClickable(false);
        tvTickSeconds.setVisibility(View.VISIBLE);
        // The stage is changed after the countdown starts, so every later button press submits the
        // code instead of requesting one.
        countDownTimer.start();
        /* 点击确认按钮进行验证操作 */
        mModifyOperation = OPERATION_VALIDATE;
    }

    @Override
    public void onCheckModPhoneCodeSuccess() {
        Log.e(TAG, "onCheckModPhoneCodeSuccess");
        // This screen is not finished, so pressing back on the new-phone screen returns here.
        Intent intent = new Intent(this, ModifyPhoneNewActivity.class);
        startActivity(intent);
    }

    /*
    * 校验验证码格式是否正确（4位数字）
    * @return 格式正确返回true
    */
    public boolean checkValidateCode(String code) {
        boolean result = false;
        // Null or empty input is rejected before trimming. The trimmed code must be exactly four
        // digits, so " 1234 " passes while "123" or "12a4" fails.
        if (null == code || code.length() == 0) {
            return result;
        }

        // The pattern alone would also accept an empty string, and the length check for exactly 4
        // is what rules that out.
        Pattern p = Pattern.compile("[0-9]*");
        code = code.trim();
        if (code.length() != 4) {
            return result;
        } else {
            if (p.matcher(code).matches()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        if (dialog == null) {
            // The dialog is created on first use and reused for every later request.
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

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks so that onTick and onFinish do not update this screen's
        // views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
