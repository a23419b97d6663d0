/*
 * Binds a TV box from a code the user types in. initPre reads an isInteractUser flag from the
 * Intent, and initView uses it to pick the tip text and wires the add button. The button's
 * listener checks the input and sends it through ActionHelp.stbAdd. A successful bind passes the
 * returned id and name to ActivityTvBoxRename and closes this screen; a failure shows the message
 * from the callback.
 */
package com.android.wasu.enjoytv.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

public class ActivityTvBoxInput extends TActivity {

	private TextView mTvBoxAdd = null;
	private EditText mTvBoxInput = null;
	private TextView tipText = null;
	/**
	 * Only 1 and 0 select a tip in initView; any other value leaves the tip as the layout defines
	 * it.
	 */
	private int isInteractUser = 0;

	@Override
	public void initPre() {
		super.initPre();
		// Defaults to 0 when the extra is absent, which selects the standard input tip.
		isInteractUser = getIntent().getIntExtra("isInteractUser", 0);
	}

	@Override
	public void initView() {
		super.initView();
		mTvBoxAdd = (TextView)findViewById(R.id.tvBoxAdd);
		mTvBoxAdd.setOnClickListener(bindListener);
		mTvBoxInput = (EditText)findViewById(R.id.tvBoxInput);
		tipText = (TextView)findViewById(R.id.tipText);
		if(isInteractUser == 1){
			tipText.setText(R.string.capture_free_tip_unact_input);
		}else if(isInteractUser == 0){
			tipText.setText(R.string.capture_free__tip_input);
		}
	}

	final View.OnClickListener bindListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String code = mTvBoxInput.getText().toString();
			// An empty field shows an error toast and returns without sending any request.
			if(code == null || code.length() <= 0){
				Toast.makeText(ActivityTvBoxInput.this, R.string.tv_box_input_error, Toast.LENGTH_SHORT).show();
				return;
			}

			ActionHelp.stbAdd(activity, code, "", new ObjectCallback<TvboxBindInfo>() {
				@Override
				public void onSuccessed(TvboxBindInfo response) {
					MobclickAgent.onEvent(activity,"Bind");
					Intent intent = new Intent(ActivityTvBoxInput.this,ActivityTvBoxRename.class);
					intent.putExtra("id", response.getId());
					intent.putExtra("name", response.getName());
					startActivity(intent);
					// Finishing here keeps this input screen off the back stack once the box is
					// bound.
					ActivityTvBoxInput.this.finish();
				}

				@Override
				public void onErrored(String msg) {
					ToastUtil.showToast(activity, msg);
				}

				@Override
				public Type getType() {
					// The anonymous TypeToken subclass keeps TvboxBindInfo as a runtime Type,
					// which erasure would otherwise hide from the generic callback.
					return new TypeToken<TvboxBindInfo>() {}.getType();
				}
			});
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mine_tv_box_input;
	}

	@Override
	protected String setToolTitle() {
		return getResources().getString(R.string.mine_title_tv_box_link);
	}

}
