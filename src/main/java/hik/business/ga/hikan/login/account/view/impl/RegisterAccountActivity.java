/*
 * First registration step: the user enters a phone number, asks for an SMS code, types the code,
 * and moves on. Asking for a code checks the phone number locally first, then the presenter sends
 * the request. On success the request button is disabled and a 90-second countdown runs until it
 * can be used again. "Next" is enabled only while the typed code passes RegExUtil's check. Tapping
 * it has the presenter verify the phone and code together; on success ResetPasswordActivity opens
 * with the phone number. The timer is cancelled in onDestroy so its callbacks stop touching the
 * views.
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

import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.impl.RegisterValidatePresenterImpl;
import hik.business.ga.hikan.login.account.view.IRegisterAccountActivity;

/**
 * 注册1:输入验证码 Activity
 */
public class RegisterAccountActivity extends AppCompatActivity implements IRegisterAccountActivity, View.OnClickListener
{
	ImageView        ivCustomToolBarBack;
	RelativeLayout   rlToolBarBackClickArea;
	TextView         tvCustomToolBarLeft;
	TextView         tvCustomToolBarTitle;
	ImageView        ivCustomToolBarMenu;
	RelativeLayout   rlToolBarMenuClickArea;
	TextView         tvCustomToolBarRight;
	RelativeLayout   customTitleBar;
	TextView         tvRegisterTitle;
	InputEdit        inputPhoneNum;
	InputEdit        inputValidateCode;
	Button           btnNext;
	TextView         tvGetValidateCode;
	
	// ---------------------------Constant-----------------------------//
	private static final String TAG                    = "RegisterAccount";
	// 短信验证码总时间90s
	private static final int    VALIDATE_TOTAL_SECONDS = 90;
	// ---------------------------Variate----------------------------//
	private int                                 count             = VALIDATE_TOTAL_SECONDS;
	private CustomLoadingDialog                 dialog            = null;    // 等待Dialog
	private RegisterValidatePresenterImpl       presenter         =
			new RegisterValidatePresenterImpl(this, this);
	/**
	 * Built in initData but started only from onGetRegisterSmsSuccess, so the countdown begins
	 * only after a code was actually sent.
	 */
	CountDownTimer                              countDownTimer;              //计时器
	
	//------------------------------------LifeCycle Method-------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_account);
		findViews();
		
		initClickListener();
		initToolBar();
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy()
	{
		// Guards against onDestroy running before initData has built the timer.
		if(countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	// ---------------------------------Private Method----------------------------------//
	//获取界面控件
	private void findViews()
	{
		ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
		rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
		tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
		tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
		ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
		rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
		tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
		customTitleBar = (RelativeLayout) findViewById(R.id.customTitleBar);
		tvRegisterTitle = (TextView) findViewById(R.id.tvRegisterTitle);
		inputPhoneNum = (InputEdit) findViewById(R.id.inputPhoneNum);
		inputValidateCode = (InputEdit) findViewById(R.id.inputValidateCode);
		btnNext = (Button) findViewById(R.id.btnNext);
		tvGetValidateCode = (TextView) findViewById(R.id.tvGetValidateCode);
	}
	
	//为控件设置监听事件
	private void initClickListener()
	{
		btnNext.setOnClickListener(this);
		tvGetValidateCode.setOnClickListener(this);
	}
	
	/**
	 * 设置标题栏
	 */
	public void initToolBar()
	{
		// Turns the shared title bar into a plain back arrow on the page background, with no title
		// and no menu.
		customTitleBar.setBackgroundResource(R.color.bg_null);
		tvCustomToolBarTitle.setTextColor(Color.BLACK);
		tvCustomToolBarTitle.setVisibility(View.GONE);
		ivCustomToolBarBack.setImageResource(R.drawable.arrow_left_back);
		rlToolBarMenuClickArea.setVisibility(View.GONE);
		
		// The whole click area around the arrow handles back, not only the icon.
		rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}
	//设置控件的监听器
	private void initViews()
	{
		inputPhoneNum.setHintContent(R.string.string_null);
		inputValidateCode.setHintContent(R.string.validation_code);
		// "Next" starts disabled until a valid code is typed; clickability and background are
		// always changed together.
		btnNext.setClickable(false);                                                      // 按钮不可点击
		btnNext.setBackgroundResource(R.drawable.btn_cant_press);
		
		inputValidateCode.setListenerCallbacks(new InputEdit.ListenerCallbacks()//验证码输入监听
		{
			@Override
			public boolean afterTextChangedValidate(String content)
			{
				// Re-checked on every change to the code field, so deleting a character can
				// disable "Next" again.
				String validateCode = inputValidateCode.getInputText();
				if(RegExUtil.checkValidateCode(validateCode))//验证码合法
				{
					btnNext.setClickable(true);
					btnNext.setBackgroundResource(R.drawable.selector_btn_rect);
				}else
				{
					btnNext.setClickable(false);                                                      // 按钮不可点击
					btnNext.setBackgroundResource(R.drawable.btn_cant_press);
				}
				return true;
			}
		});
	}
	
	//初始化数据
	private void initData()
	{
		//按钮倒计时
		/**
		 * 构造CountDownTimer对象
		 * 参数一为计时总时间，参数二为计时间隔时间，在onTick中获得剩余的时间
		 */
		countDownTimer = new CountDownTimer(VALIDATE_TOTAL_SECONDS * 1000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division of the remaining milliseconds; for example, 89500 ms shows as
				// 89.
				tvGetValidateCode.setText(getString(R.string.regain_validate_code)
						+ "(" + millisUntilFinished / 1000 + ")");
			}
			
			@Override
			public void onFinish()
			{
				// Restores the original label, colour and clickability that
				// onGetRegisterSmsSuccess changed, so a new code can be requested.
				tvGetValidateCode.setText(R.string.send_sms_validate_code);
				tvGetValidateCode.setTextColor(ContextCompat.getColor(RegisterAccountActivity.this, R.color.theme_color));
				tvGetValidateCode.setClickable(true);
			}
		};
	}
	
	// --------------------------------Event Method---------------------------------//
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.btnNext://进入到下一步
				// Sends the current text of both fields; the result comes back through
				// onCheckRegisterSuccess or showToast.
				presenter.checkRegister(inputPhoneNum.getInputText(), inputValidateCode.getInputText());
				break;
			case R.id.tvGetValidateCode://获取短信验证码
				//判断手机号是否合法
				if(!RegExUtil.isPhoneNoLegal(inputPhoneNum.getInputText()))
				{
					ToastUtil.showToast(this, R.string.right_phone_num);
				}else
				{
					presenter.getRegisterSms(inputPhoneNum.getInputText());
				}
				break;
		}
	}
	
	//--------------------------------Interface Method-------------------------------//
	//获取注册验证码回调
	@Override
	public void onGetRegisterSmsSuccess()
	{
		Log.e(TAG, "onGetRegisterSmsSuccess");
		// Clickability and background are reset together until the next code check.
		btnNext.setClickable(false);
		btnNext.setBackgroundResource(R.drawable.btn_cant_press);
		// The request link stays grey and unclickable until the timer's onFinish, which blocks
		// repeat requests during the countdown.
		tvGetValidateCode.setTextColor(ContextCompat.getColor(this, R.color.assist_gray));
		tvGetValidateCode.setClickable(false);
		
		// Starting the timer restarts the countdown from the full 90 seconds.
		countDownTimer.start();
	}
	
	@Override
	public void onCheckRegisterSuccess()
	{
		Log.e(TAG, "onCheckRegisterSuccess");
		// 进入下一步注册
		Intent intent = new Intent(RegisterAccountActivity.this, ResetPasswordActivity.class);
		// The next screen receives the phone number under the shared constant key. This activity
		// is not finished, so back returns here.
		intent.putExtra(UIConstant.INTENT_KEY_REGISTER_PHONENO, inputPhoneNum.getInputText());
		startActivity(intent);
	}
	
	@Override
	public void showToast(String content)
	{
		ToastUtil.showToast(RegisterAccountActivity.this, content);
	}
	
	@Override
	public void showLoadingDialog()
	{
		// The loading dialog is created once and reused across requests; dismissLoadingDialog does
		// nothing if it was never created.
		if(dialog == null)
		{
			dialog = new CustomLoadingDialog(this);
		}
		dialog.show();
		dialog.setPromptText(R.string.wait);
	}
	
	@Override
	public void dismissLoadingDialog()
	{
		if(dialog != null)
		{
			dialog.dismiss();
		}
	}
}
