/*
 * Builds a bottom-anchored, untitled dialog from dialog_personal_bespeak with select-all and
 * delete text views. Both views are routed to this dialog's onClick. The constructor inflates and
 * sets the content, wires the listeners, then sizes the window to wrap its content. Touching
 * outside does not dismiss it.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

public class BespeakEditDialog extends Dialog implements View.OnClickListener{
	private TextView tvSelectAll,tvDelete;
	private Context mContext;
	private Window window;

	
	public BespeakEditDialog(Context context) {
		super(context);
		this.setCanceledOnTouchOutside(false);
		mContext = context;
		findViews();
		setListeners();
		// Runs after setContentView, so the size applies to the window that already holds the
		// content.
		this.getWindow().setLayout(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
	}


	private void findViews()  {
		View v1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_personal_bespeak, null);
		this.tvSelectAll = (TextView) v1.findViewById(R.id.tv_bespeak_select_all);
		this.tvDelete = (TextView) v1.findViewById(R.id.tv_bespeak_select_delete);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(v1);
		window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
	}

	private void setListeners() {
		tvSelectAll.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bespeak_select_all:

			break;
		case R.id.tv_bespeak_select_delete:

			break;
		}
	}


	
}
