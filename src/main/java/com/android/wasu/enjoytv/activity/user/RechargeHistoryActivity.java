/*
 * Shows the account's payment records for the six months up to today in a list, with a status view
 * that switches between loading, empty, error and content states. start packs the account id and
 * oss code into the intent, and initData reads them back and creates the shared list. initView
 * then hands that list to the adapter and fires the first fetch, so initData must run first. Each
 * fetch, whether from initView or the retry button, refills the list in place on success. Tapping
 * a row shows that record in one reused dialog.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.RechargeHistoryAdapter;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallbackSecond;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.user.bean.PayBean;
import com.android.wasu.enjoytv.widget.RechargeHistoryDialog;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class RechargeHistoryActivity extends TActivity {

    /**
     * Intent extra keys written by start and read back in initData; both sides must use these same
     * constants.
     */
    private static final String USER_ACCOUNDID = "user_account_id";
    private static final String USER_OSSCODE = "user_oss_code";

    private String accountId;
    private String ossCode;
    private RechargeHistoryAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<PayBean> list;
    private MultipleStatusView statusView;
    private ListView mListView;
    /**
     * Created on the first row tap and reused for every later tap, with setData refreshing its
     * contents each time.
     */
    private RechargeHistoryDialog mDialog;

    /**
     * Launch helper that stores both values as intent extras for initData to read.
     */
    public static void start(Activity activity, String accountId, String ossCode) {
        Intent intent = new Intent(activity, RechargeHistoryActivity.class);
        intent.putExtra(USER_ACCOUNDID, accountId);
        intent.putExtra(USER_OSSCODE, ossCode);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge_history;
    }

    @Override
    protected String setToolTitle() {
        return "缴费记录";
    }

    @Override
    public void initData() {
        super.initData();
        list = new ArrayList<>();
        // With no extras bundle at all, accountId and ossCode stay null and are still passed to
        // the request. When only a key is missing, the getString default is used instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            accountId = bundle.getString(USER_ACCOUNDID, "");
            ossCode = bundle.getString(USER_OSSCODE, "");
        }
    }

    @Override
    public void initView() {
        super.initView();

        statusView = (MultipleStatusView) findViewById(R.id.recharge_history_statusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRechargeHistoryData();
            }
        });

        mListView = (ListView) findViewById(R.id.content_view);
        // The adapter is built on list, so initData must already have created it.
        mAdapter = new RechargeHistoryAdapter(activity, list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the parent's adapter, so the position maps to the same
                // PayBean the adapter renders.
                PayBean info = (PayBean) parent.getAdapter().getItem(position);
                if (mDialog == null) {
                    mDialog = new RechargeHistoryDialog(activity);
                }
                mDialog.setData(info);
                mDialog.show();
            }
        });
        // The first load runs as soon as the views are wired; the retry listener above reuses the
        // same method.
        getRechargeHistoryData();
    }

    /**
     * 获取缴费记录
     */
    private void getRechargeHistoryData() {
        // One timestamp serves both ends of the range, so start and end are computed from the same
        // instant.
        Date currentTime = new Date();

        String endDate = DateUtil.formatDate(DateUtil.FORMAT_DATE, currentTime.getTime());

        // Requests the range from six months back to today. Both ends are formatted with
        // DateUtil.FORMAT_DATE, so the two strings share one format.
        ActionHelpSecond.getPayList(activity, accountId, ossCode, getHalfYear(currentTime), endDate,
                new ObjectCallbackSecond<List<PayBean>>() {
                    @Override
                    public void onBefore(Request request) {
                        statusView.showLoading();
                    }

                    @Override
                    public void onSuccessed(List<PayBean> response, String data) {
                        // On an empty or missing response only the status view changes; entries
                        // from an earlier successful load stay in list behind it.
                        if (DataUtil.isEmpty(response)) {
                            statusView.showEmpty();
                        } else {
                            // Clears and adds in place, then notifies, so the adapter redraws with
                            // the new rows.
                            list.clear();
                            list.addAll(response);
                            mAdapter.notifyDataSetChanged();
                            statusView.showContent();
                        }
                    }

                    @Override
                    public void onErrored(int code, String message) {
                        // Switches to the error state and toasts the message; retrying goes
                        // through the listener set in initView, which repeats the whole request.
                        statusView.showError();
                        ToastUtil.showToast(activity, message);
                    }

                    // Supplies the list type for parsing the response, plus its element class;
                    // both must match the callback's generic type.
                    @Override
                    public TypeToken getType() {
                        return new TypeToken<List<PayBean>>() {
                        };
                    }

                    @Override
                    public Class<PayBean> getObjectType() {
                        return PayBean.class;
                    }
                });
    }

    /**
     * 获取六个月之前的日期
     */
    public static String getHalfYear(Date currentDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.add(Calendar.MONTH, -6);
        String dateHalf = DateUtil.FORMAT_DATE.format(c.getTime());
        return dateHalf;
    }

}
