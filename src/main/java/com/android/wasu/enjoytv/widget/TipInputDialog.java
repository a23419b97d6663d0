/*
 * Builds a modal dialog with a title, one text field and confirm/cancel buttons, meant to be
 * subclassed. The constructor creates and shows the dialog, then installs the inflated content and
 * fixes its width at 270 dp. An InputFilter caps the input at 15 bytes in GB18030. Confirm passes
 * the field's text to confirm(), and cancel calls hide(). outoGetFocus() focuses the field and
 * asks for the soft keyboard through the handler 100 ms later.
 */
package com.android.wasu.enjoytv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.utils.ConversionUtil;

import java.io.UnsupportedEncodingException;

public abstract class TipInputDialog {
	/** 标题 信息 */
	private TextView mTextTitle;
	/** 输入内容 */
	private EditText mTextInput;
	/** 确定按钮 */
	private Button mBtnConfirm;
	private Button mBtnCancel;
	private AlertDialog tip;
	private Context context;

	public TipInputDialog(Context context, int titleRes, int confirmRes,
			int cancelRes) {
		this.context = context;
		tip = new AlertDialog.Builder(context).create();
		tip.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not close it, so the buttons are the on-screen way out.
		tip.setCanceledOnTouchOutside(false);
		tip.show();
		View view = LayoutInflater.from(context).inflate(R.layout.tip_input,
				null);
		mTextTitle = (TextView) view.findViewById(R.id.title);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mTextInput = (EditText) view.findViewById(R.id.inputText);
		InputFilter[] filters = { mInputFilter };
		mTextInput.setFilters(filters);
		mTextTitle.setText(titleRes);
		mBtnConfirm.setText(confirmRes);
		mBtnCancel.setText(cancelRes);
		mBtnConfirm.setOnClickListener(confirmListener);
		mBtnCancel.setOnClickListener(cancelListener);
		Window window = tip.getWindow();
		// This flag is cleared so the window can show the soft keyboard for the EditText.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setLayout(ConversionUtil.dp2px(context, 270),
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(view);
	}

	public void show() {
		// Clears any earlier text so that each showing starts empty.
		mTextInput.setText("");
		tip.show();
	}

	/**
	 * The base version only dismisses the dialog and ignores s. A subclass that overrides it
	 * receives the field's current text here.
	 */
	public void confirm(String s) {
		tip.dismiss();
	}

	public void hide() {
		tip.dismiss();
	}

	View.OnClickListener confirmListener = new View.OnClickListener() {
		public void onClick(View v) {
			confirm(mTextInput.getText().toString());
		}
	};
	View.OnClickListener cancelListener = new View.OnClickListener() {
		public void onClick(View v) {
			hide();
		}
	};
	/** 输入框过滤器 */
	private InputFilter mInputFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// The length checked is the text that would remain after dest[dstart, dend) is
			// replaced by source, measured in GB18030 bytes. ASCII takes one byte and common
			// Chinese characters take two. With seven Chinese characters (14 bytes) present,
			// typing one more gives 16 > 15, so the whole insertion is rejected rather than cut
			// short.
			try {
				int destLength = (dest.subSequence(0, dstart).toString()
						+ dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
				int sourceLength = source.toString().getBytes("GB18030").length;
				if (destLength + sourceLength > 15) {
					return "";
				}
				// A pure deletion keeps its empty replacement, so removing text goes through.
				if (source.length() < 1 && dend - dstart >= 1) {
					return "";
				}
			} catch (UnsupportedEncodingException e) {
				// If GB18030 is unavailable, every edit is rejected.
				e.printStackTrace();
				return "";
			}
			return source;
		}
	};

	public void outoGetFocus() {
		mTextInput.setFocusable(true);
		mTextInput.requestFocus();
		// The keyboard request runs as message 1 on the handler 100 ms after focus is requested.
		handler.sendEmptyMessageDelayed(1, 100);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				InputMethodManager inputManager = (InputMethodManager) mTextInput
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mTextInput, 0);
			}
		}
	};
}
