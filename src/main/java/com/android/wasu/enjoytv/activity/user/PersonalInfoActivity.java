/*
 * Shows the account's code, name, masked phone and address, and handles logout. The details come
 * from the UserConstant cache, or else from getUserDetailInfo, which caches the response before
 * showing it. Logout goes through a confirmation dialog to loginOut. That method deletes the box
 * binding on the server, then clears three stored preference keys and the cached details, and
 * closes the screen.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.SpecialCallbackSecond;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.data.user.bean.UserConstant;
import com.android.wasu.enjoytv.data.user.bean.UserDetailBean;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;

import okhttp3.Request;

/**
 * desc:个人信息显示页
 */

public class PersonalInfoActivity extends TActivity {
    private static final String USER_CUSTOMERCODE = "user_customer_code";
    private static final String USER_OSSCODE = "user_oss_code";

    private String customerCode, ossCode;
    private TextView tvAccountId, tvAccountName, tvAccountAddress, tvAccountPhone;
    private TextView tvLogOut;
    private SharedPreferencesUtil sp;

    public static void start(Activity activity, String code, String oCode) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        intent.putExtra(USER_CUSTOMERCODE, code);
        intent.putExtra(USER_OSSCODE, oCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pers_info;
    }

    @Override
    public void initData() {
        super.initData();

        // Without extras, as when the Activity is not opened through start, both codes stay null
        // and are passed to the fetch as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customerCode = bundle.getString(USER_CUSTOMERCODE);
            ossCode = bundle.getString(USER_OSSCODE);
        }

        sp = WasuApplication.getSpUtil();
    }

    @Override
    public void initView() {
        super.initView();

        tvAccountId = (TextView) findViewById(R.id.tv_personal_info_account_id);
        tvAccountName = (TextView) findViewById(R.id.tv_personal_info_account_name);
        tvAccountAddress = (TextView) findViewById(R.id.tv_personal_info_account_address);
        tvAccountPhone = (TextView) findViewById(R.id.tv_personal_info_account_phone);
        tvLogOut = (TextView) findViewById(R.id.tv_info_log_out);
        tvLogOut.setOnClickListener(this);

        if (UserConstant.getUserDetailBean() == null)
            getUserDetailInfo();
        else
            setAccountInfo(UserConstant.getUserDetailBean());
    }

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.personal_info_title);
    }

    /**
     * Built on the first logout click and kept for reuse on later clicks.
     */
    DialogEx mDialog = null;

    @Override
    public void viewClick(View view) {
        super.viewClick(view);

        switch (view.getId()) {
            case R.id.tv_info_log_out:
                showLoginOutDialog();
                break;

            default:
                break;
        }
    }

    private void setAccountInfo(UserDetailBean info) {
        tvAccountId.setText(info.getCustomerCode());
        tvAccountName.setText(info.getCustomerName());
        // An empty mobile number shows blank; any other value is passed through
        // StringUtil.hidePhone before display.
        if (DataUtil.isEmpty(info.getMobile()))
            tvAccountPhone.setText("");
        else
            tvAccountPhone.setText(StringUtil.hidePhone(info.getMobile()));
        tvAccountAddress.setText(info.getAddress());
    }

    private void getUserDetailInfo() {
        ActionHelpSecond.getUserDetailInfo(activity, customerCode, ossCode, new SpecialCallbackSecond<UserDetailBean>() {
            @Override
            public Class<UserDetailBean> getObjectType() {
                return UserDetailBean.class;
            }

            @Override
            public void onSuccessed(UserDetailBean response, String we) {
                // Caching here lets MySettopBoxActivity and later visits skip the request.
                UserConstant.setUserDetailBean(response);
                setAccountInfo(response);
            }

            @Override
            public void onErrored(int code, String response) {
                ToastUtil.showToast(activity, response);
            }
        });
    }

    private void loginOut() {
        // -1 is the default returned when no box id was stored, so logout stops with a toast
        // before any request.
        long stbId = sp.getLongValue("sp_stb_id", -1);
        if (stbId == -1) {
            ToastUtil.showToast(activity, "数据信息有误");
            return;
        }
        ActionHelp.stbDelete(activity, stbId, new TextCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

                // The logout button is disabled while the delete request runs so it cannot be sent
                // twice; onAfter re-enables it.
                tvLogOut.setClickable(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();

                tvLogOut.setClickable(true);
            }

            @Override
            public void onSuccessed(String response) {
                if (!TextUtils.isEmpty(response))
                    ToastUtil.showToast(activity, response);

                // These keys are removed only after the server accepts the delete. "sp_user_stbid"
                // is the value MySettopBoxActivity matches against resource numbers.
                sp.remove("sp_stb_id");
                sp.remove("sp_user_stbid");
                sp.remove("sp_user");

                // Clearing the cache makes the next user screen fetch fresh details.
                UserConstant.setUserDetailBean(null);

                finish();
            }

            @Override
            public void onErrored(int code, String response) {
                ToastUtil.showToast(activity, response);
            }
        });
    }

    /**
     * The first call constructs the DialogEx, whose confirm runs loginOut; later calls show that
     * same instance.
     */
    private void showLoginOutDialog() {
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = new DialogEx(activity, getString(R.string.personal_info_loginout),
                    R.string.mine_confirm, R.string.mine_cancel) {
                @Override
                public void confirm() {
                    loginOut();
                }
            };
        }
    }
}
