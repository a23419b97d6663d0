/*
 * Lets the user edit a nickname or a user name in a single text field, with the mode taken from
 * the launching intent. onCreate looks up the views, wires the clear and confirm clicks, sets the
 * toolbar, and fills the field from the shared account info. A TextWatcher strips a fixed set of
 * special characters on every edit and puts the cursor back where the edit happened. On confirm
 * the presenter is called, and it reports back through the success, toast and loading-dialog
 * callbacks below.
 */
package hik.business.ga.hikan.login.account.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.login.account.presenter.IModifyUserNamePresenter;
import hik.business.ga.hikan.login.account.presenter.impl.ModifyUserNamePresenterImpl;
import hik.business.ga.hikan.login.account.view.IModifyUserNameActivity;

public class ModifyUserNameActivity extends AppCompatActivity implements IModifyUserNameActivity, View.OnClickListener
{
	ImageView  ivCustomToolBarBack;
	TextView   tvCustomToolBarLeft;
	TextView   tvCustomToolBarTitle;
	ImageView  ivCustomToolBarMenu;
	TextView   tvCustomToolBarRight;
	EditText   etModifyName;
	ImageView  ivNameClear;
	TextView   tvNameTip;
	
	/**
	 * Overwritten in initView from the intent extra; onClick acts only on value 1.
	 */
	private int mMode = 1;                                                               // 1:Modify Nickname   2：Modify Username
	private IModifyUserNamePresenter modifyUserNamePresenter =
			new ModifyUserNamePresenterImpl(this, this);                                 // 修改用户名称 Presenter
	private CustomLoadingDialog dialog                       = null;                     // 等待Dialog
	/**
	 * Shared by the watcher callbacks and held within 0..text length, so the cursor can be put
	 * back after afterTextChanged replaces the whole text.
	 */
	private int                 textSelPos                   = 0;                        // 输入框中，新添加或删除字符的位置
	
	//------------------------------------LifeCycle Method------------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_name);
		// Must run before the init methods, since they all use the views looked up here.
		findViews();
		
		initClickListener();
		initToolBar();
		initView();
	}
	
	// ------------------------------------Private Method-------------------------------------//
	
	/**
	 * 获取界面控件
	 */
	private void findViews()
	{
		tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
		etModifyName = (EditText) findViewById(R.id.etModifyName);
		ivNameClear = (ImageView) findViewById(R.id.ivNameClear);
		tvNameTip = (TextView) findViewById(R.id.tvNameTip);
		ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
		tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
		ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
		tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
	}
	
	/**
	 * 为控件设置监听事件
	 */
	private void initClickListener()
	{
		ivNameClear.setOnClickListener(this);
		tvCustomToolBarRight.setOnClickListener(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initToolBar()
	{
		ivCustomToolBarBack.setVisibility(View.GONE);
		ivCustomToolBarMenu.setVisibility(View.GONE);
		
		tvCustomToolBarLeft.setVisibility(View.VISIBLE);
		tvCustomToolBarRight.setVisibility(View.VISIBLE);
		tvCustomToolBarLeft.setText(R.string.cancel);
		tvCustomToolBarRight.setText(R.string.confirm);
		
		// The left text serves as "cancel" and behaves like the system back key.
		tvCustomToolBarLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}
	
	/**
	 * 初始化界面
	 */
	private void initView()
	{
		//获取Activity传递的Intent数据
		int intentTo = getIntent().getExtras().getInt("intent_modify_username", 1);
		// A missing extra gives 1; a value other than 1 or 2 leaves the title, tip and field text
		// as they are.
		mMode = intentTo;
		DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
		switch(intentTo)
		{
			case 1:
				tvCustomToolBarTitle.setText(R.string.user_info_nickname);
				tvNameTip.setText(R.string.tip_modify_username);
				etModifyName.setText(accountInfo.nickName);
				break;
			case 2:
				tvCustomToolBarTitle.setText(R.string.user_name);
				tvNameTip.setText(R.string.tip_modify_username);
				etModifyName.setText(accountInfo.userName);
				break;
			default:
				break;
		}
		
		// 设置初始光标位置
		int s = etModifyName.getText().length();
		// Puts the cursor after the last character of the prefilled name.
		etModifyName.setSelection(s);
		etModifyName.requestFocus();
		// 调出软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field already has focus here, which the soft keyboard needs before it can show for
		// it.
		imm.showSoftInput(etModifyName, 0);
		
		//--------------------------------屏蔽特殊字符--------------------------------//
		etModifyName.addTextChangedListener(new TextWatcher()
		{
			// Text as it was before the current change, compared in afterTextChanged to skip work
			// when nothing changed.
			String tmp = "";
			// Characters removed from the input; for example, typing "a?b" leaves "ab".
			String digits = "%<\":?/*|&'>\\";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				tmp = s.toString();
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The nested setText from afterTextChanged reports start 0, so this keeps the
				// position from the user's own edit. Typing "b" at index 1 of "ac" gives start 1
				// and count 1, so textSelPos is 2 and the cursor stays after "b".
				if(start != 0)
				{
					if(count == 0)//删除的字符
					{
						textSelPos = start;
					}else if(count == 1)//新添加的字符
					{
						textSelPos = start + 1;
					}
				}
				// Clamps the position after characters are filtered out or text is cleared, so
				// setSelection gets a valid index.
				if(textSelPos > s.length())
					textSelPos = s.length();
				if(textSelPos < 0)
					textSelPos = 0;
				// With one character, the cursor goes after it, whatever position was kept.
				if(s.length() ==1)
				{
					textSelPos = 1;
				}
				Log.e("TAG", "textSelPos="+textSelPos);
				etModifyName.setSelection(textSelPos);
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				String str = s.toString();
				// setText below calls this watcher again; beforeTextChanged then records the
				// current text, and the nested passes end once a pass sets text equal to what was
				// already there.
				if(str.equals(tmp)) //内容未改变，不处理
				{
					return;
				}else   //内容有改变，过滤掉特殊字符
				{
					// Runs on every real change, not only when a special character was typed, so
					// the text and cursor are reset after each edit.
					StringBuffer sb = new StringBuffer();
					for(int i = 0; i < str.length(); i++)
					{
						if(digits.indexOf(str.charAt(i)) < 0)
						{
							sb.append(str.charAt(i));
						}
					}
					tmp = sb.toString();
					etModifyName.setText(tmp);
				}
			}
		});
	}
	
	// --------------------------------------Event Method-------------------------------//
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.tvCustomToolBarRight://点击“确认”按钮
				// Only mode 1 has a branch; the edited text goes to the presenter with the other
				// two arguments null.
				switch(mMode)
				{
					case 1:
						modifyUserNamePresenter.modifyNickName(etModifyName.getText().toString(), null, null);
						break;
				}
				break;
			case R.id.ivNameClear:
				// Clearing goes through the watcher like any other edit, which clamps the cursor
				// to 0.
				etModifyName.setText("");
				break;
		}
	}
	
	//-------------------------------------Interface Method-------------------------//
	// 成功修改昵称
	@Override
	public void onModifyNickNameSuccess(String newNickName)
	{
		Log.e("TAG", "ModifyNickName success!");
		DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
		// Stores the field's current text in the shared account info rather than the callback
		// argument, so other screens reading UserInfo see the new nickname.
		accountInfo.nickName = etModifyName.getText().toString();
		Intent intentPasswordNew = new Intent(this, UserInfoActivity.class);
		startActivity(intentPasswordNew);
	}
	
	@Override
	public void showToast(String content)
	{
		Log.e("TAG", "checkPassword failed!");
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void showLoadingDialog()
	{
		// One dialog is created on first use and reused; dismissLoadingDialog does nothing if it
		// was never shown.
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
