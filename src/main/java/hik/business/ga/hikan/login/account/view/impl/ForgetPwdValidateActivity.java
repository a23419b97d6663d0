/*
 * Runs the second step of password recovery, where the user types a four-digit SMS code sent to
 * the phone number passed in the launching Intent. onCreate finds the views, wires clicks and
 * builds the presenter and a 60-second timer, then starts the timer, so the "get code" link stays
 * disabled until the timer finishes. Clicks go to the presenter, which calls back into this view
 * through the IValidationFragment methods to mask the number, show toasts, restart the countdown,
 * check the code, go back or open the reset screen. The shared count field drives the visible
 * seconds label and is reset only by startCountDown.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.login.account.presenter.IValidationPresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ValidationPresenterImpl;
import hik.business.ga.hikan.login.account.view.IValidationFragment;

import java.util.regex.Pattern;

public class ForgetPwdValidateActivity extends AppCompatActivity implements IValidationFragment, InputEdit.ClickCallbacks, View.OnClickListener {

    public static final String KEY_MOBILE_NUMBER = "mobile_number";
    InputEdit inputValidateCode;
    Button btnNextStep;
    ImageView ivCustomToolBarBack;
    RelativeLayout llCustomToolBar;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    private IValidationPresenter validationPresenter;
    private String TAG = "ValidationFragmentImpl";
    private String mobileNum;
    private String validateCode;
    TextView tvMobileNum;
    TextView tvGetValidateCode;
    TextView tvTickSeconds;
    CountDownTimer countDownTimer;
    /**
     * Seconds still shown in the tick label; the timer callbacks decrement it and startCountDown
     * sets it back to 60.
     */
    private int count = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_validate);
        findViews();
        initClickListener();
        initData();
        // Must follow initData, because countDownTimer is only created there and would be null
        // before it.
        countDownTimer.start();
    }

    private void initData() {
        // Read before the presenter is built, so any callback reached through initToolBar or
        // initInputEdit can already use the number.
        mobileNum = getIntent().getStringExtra(KEY_MOBILE_NUMBER);
        validationPresenter = new ValidationPresenterImpl(this, this);
        validationPresenter.initToolBar();
        validationPresenter.initInputEdit();
        // Grey and not clickable until the timer's onFinish re-enables the link, so a new code
        // can't be requested mid-countdown.
        tvGetValidateCode.setTextColor(ContextCompat.getColor(this, R.color.assist_gray));
        tvGetValidateCode.setClickable(false);
        tvTickSeconds.setVisibility(View.VISIBLE);
        Log.i(TAG, "tick set   " +  count);
        tvTickSeconds.setText("(" + count + ")");
        // Runs for 60000 ms with a tick every 1000 ms; each tick lowers the label by one, e.g. 60
        // becomes 59 on the first tick.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvTickSeconds.setText("(" + (--count) + ")");
                Log.i(TAG, "tick   " +  count);
            }

            @Override
            public void onFinish() {
                // Catches the last step when fewer ticks fired than count needed, so the label
                // reaches 0 rather than stopping at 1.
                if (count != 0) {
                    tvTickSeconds.setText("(" + (--count) + ")");
                    Log.i(TAG, "onFinish   " +  count);
                }
                tvGetValidateCode.setTextColor(ContextCompat.getColor(ForgetPwdValidateActivity.this, R.color.theme_color));
                tvGetValidateCode.setClickable(true);
                tvTickSeconds.setVisibility(View.GONE);
            }
        };
    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.customTitleBar);
        inputValidateCode = (InputEdit) findViewById(R.id.inputValidateCode);
        btnNextStep = (Button) findViewById(R.id.btnNext);
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvMobileNum = (TextView) findViewById(R.id.tvMobileNum);
        tvGetValidateCode = (TextView) findViewById(R.id.tvGetValidateCode);
        tvTickSeconds = (TextView) findViewById(R.id.tvTickSeconds);
    }

    private void initClickListener() {
        tvGetValidateCode.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvGetValidateCode:
                if (validationPresenter != null) {
                    validationPresenter.getValidationCode();
                }
                break;
            case R.id.btnNext:
                if (validationPresenter != null) {
                    validateCode = inputValidateCode.getInputText();
                    // The code is passed as typed; whether it is valid is left to the presenter,
                    // which can use checkValidateCode.
                    validationPresenter.jumpToResetFragment(mobileNum, validateCode);
                }
                break;
        }
    }

    @Override
    public void onClickRightImgView(int whichInputEdit) {
        inputValidateCode.clearEdit();
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int rid) {
        showToast(getString(rid));
    }

    @Override
    public void initToolBar() {
        llCustomToolBar.setBackgroundResource(R.color.bg_null);
        tvCustomToolBarTitle.setTextColor(Color.BLACK);
        tvCustomToolBarTitle.setVisibility(View.GONE);
        ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validationPresenter != null) {
                    // 返回上一个页面
                    validationPresenter.backToForgetFragment();
                }
            }
        });
    }

    @Override
    public void initInputEditAndButton() {
        btnNextStep.setText(R.string.next_step);
        inputValidateCode.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        inputValidateCode.setHintContent(R.string.validation_code);
        inputValidateCode.setClickCallbacks(this);
        inputValidateCode.setSingleLine();
        // Masks the middle of the number, e.g. 13812345678 becomes 138****5678; needs a non-null
        // number of at least three characters, or the builder throws.
        StringBuilder sb = new StringBuilder(mobileNum);
        sb.replace(3, 7, "****");
        tvMobileNum.setText(sb.toString());
    }

    @Override
    public String getMobileNum() {
        return mobileNum;
    }

    @Override
    public void backToForget() {
        onBackPressed();
    }

    @Override
    public void jumpToReset() {
        // Sends the phone number and the code just typed to the reset screen under keys that it
        // reads back by the same names.
        String[] tmp = new String[]{mobileNum, inputValidateCode.getInputText()};
        Intent intentReset = new Intent(this, ForgetPwdResetActivity.class);
        intentReset.putExtra("mobile_number", tmp[0]);
        intentReset.putExtra("validate_code", tmp[1]);
        startActivity(intentReset);
    }

    @Override
    public void startCountDown() {
        // Each new code request restarts from 60.
        count = 60;
        tvGetValidateCode.setTextColor(ContextCompat.getColor(this, R.color.assist_gray));
        tvGetValidateCode.setClickable(false);
        tvTickSeconds.setVisibility(View.VISIBLE);
        // Restarts the same timer object, so the tick label runs down from 60 again.
        countDownTimer.start();
    }

    @Override
    public boolean checkValidateCode(String standardValidateCode) {
        // Combined with the length check, accepts exactly four digits after trimming: " 0427 "
        // passes, "12a4" and "123" fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        String tmp = standardValidateCode.trim();
        return tmp.length() == 4 && pattern.matcher(tmp).matches();
    }

    @Override
    public String getXMLString(int rid) {
        return getString(rid);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that its callbacks no longer change this activity's views once it is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
