/*
 * Debug screen whose buttons each fire one backend request with fixed arguments and print the
 * outcome into tvResult. Each handler first appends a heading and a parameter note to the shared
 * buffer. Its callback then appends the raw response data or error text, and onAfter writes the
 * whole buffer to the text view. The buffer is never cleared, so output accumulates across clicks.
 * Because headings are appended at click time but results on arrival, overlapping requests can
 * interleave. Four callback styles are exercised: ObjectCallbackSecond, SpecialCallbackSecond,
 * StringCallback and ObjectCallback.
 */
package com.android.wasu.enjoytv.activity.user;

import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.ObjectCallbackSecond;
import com.android.wasu.enjoytv.comm.http.SpecialCallbackSecond;
import com.android.wasu.enjoytv.comm.utils.DeviceHelper;
import com.android.wasu.enjoytv.data.live.bean.SevenMatchBean;
import com.android.wasu.enjoytv.data.user.bean.BillBean;
import com.android.wasu.enjoytv.data.user.bean.PayBean;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.data.user.bean.UserDetailBean;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.callback.StringCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSecondActivity extends TActivity {

    private TextView tvResult;
    /**
     * Log of every request and result since the activity was created. It is only appended to, and
     * it is shown in full on each refresh.
     */
    private StringBuffer buffer = new StringBuffer();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_second;
    }

    @Override
    public void initView() {
        super.initView();
        tvResult = (TextView) findViewById(R.id.tv_result);

        // Each button maps to one request method below; the listeners hold no state of their own.
        findViewById(R.id.btn_get_customer_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerInfo();
            }
        });
        findViewById(R.id.btn_get_detail_customer_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailCustomerInfo();
            }
        });
        findViewById(R.id.btn_get_bill_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBillInfo();
            }
        });
        findViewById(R.id.btn_get_fee_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFee();
            }
        });
        findViewById(R.id.btn_get_product_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProductList();
            }
        });
        findViewById(R.id.btn_get_order_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderInfo();
            }
        });
        findViewById(R.id.btn_product_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productOrder();
            }
        });
        findViewById(R.id.btn_get_order_info2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderList2();
            }
        });
        findViewById(R.id.btn_get_product_list2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProductList2();
            }
        });
        findViewById(R.id.btn_product_order2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productOrder2();
            }
        });
        findViewById(R.id.btn_get_can_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCanOrderList();
            }
        });
        findViewById(R.id.btn_get_7_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get7Match();
            }
        });
        findViewById(R.id.btn_report_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportQuestion();
            }
        });
    }

    /**
     * 客户信息查询接口
     */
    private void getCustomerInfo() {
        // The heading and parameter text go into the buffer before the request is sent, so they
        // sit ahead of whatever the callback appends.
        buffer.append("\n 客户信息查询").append("\n 参数：").append("121801822160F0C24CB5A5B7").append("\n 结果返回：");
        // ObjectCallbackSecond is given both getType and getObjectType. onSuccessed receives the
        // parsed UserBean and the raw data string, and only the raw string is logged.
        ActionHelpSecond.getUserInfo(activity, "121801822160F0C24CB5A5B7", new ObjectCallbackSecond<UserBean>() {
            @Override
            public void onSuccessed(UserBean response, String data) {
                buffer.append(data);
            }

            @Override
            public void onErrored(int code, String message) {
                // Errors are both toasted and logged, with the code and message appended directly
                // after the heading and no separator.
                ToastUtil.showToast(activity, message);
                buffer.append("code=" + code + ", message=" + message);
            }

            @Override
            public void onAfter() {
                tvResult.setText(buffer.toString());
            }

            @Override
            public TypeToken getType() {
                return new TypeToken<UserBean>() {
                };
            }

            @Override
            public Class<UserBean> getObjectType() {
                return UserBean.class;
            }
        });
    }

    /**
     * 客户详细信息查询
     */
    private void getDetailCustomerInfo() {
        buffer.append("\n\n 客户详细信息查询").append("\n 参数：").append("customerCode=,ossCode=").append("\n 结果返回：");
        // SpecialCallbackSecond is given only getObjectType, with no TypeToken override. The rest
        // of the callback follows the same log-then-refresh pattern.
        ActionHelpSecond.getUserDetailInfo(activity, "33010910041724", "9001", new SpecialCallbackSecond<UserDetailBean>() {
            @Override
            public void onSuccessed(UserDetailBean response, String data) {
                buffer.append(data);
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
                buffer.append("code=" + code + ", message=" + message);
            }

            @Override
            public void onAfter() {
                tvResult.setText(buffer.toString());
            }

            @Override
            public Class<UserDetailBean> getObjectType() {
                return UserDetailBean.class;
            }
        });
    }

    /**
     * 账单明细查询接口
     */
    private void getBillInfo() {
        // The parameter note is fixed text and is not built from the arguments passed below.
        buffer.append("\n\n 账单明细查询接口").append("\n 参数：").append("accountId=6240096,cycleData=201312,ossCode=9001")
                .append("\n 结果返回：");
        // Same pattern as the detail query, parsed into a BillBean.
        ActionHelpSecond.getBillDetail(activity, "1480095", "201312", "9001",
                new SpecialCallbackSecond<BillBean>() {
                    @Override
                    public void onSuccessed(BillBean response, String data) {
                        buffer.append(data);
                    }

                    @Override
                    public void onErrored(int code, String message) {
                        ToastUtil.showToast(activity, message);
                        buffer.append("code=" + code + ", message=" + message);
                    }

                    @Override
                    public void onAfter() {
                        tvResult.setText(buffer.toString());
                    }

                    @Override
                    public Class<BillBean> getObjectType() {
                        return BillBean.class;
                    }
                });
    }

    /**
     * 缴费查询接口
     */
    private void getFee() {
        buffer.append("\n\n 缴费查询接口").append("\n 参数：").append("accountId=,ossCode=").append("\n 结果返回：");
        // Queries payments over a fixed range, the same endpoint RechargeHistoryActivity uses with
        // a rolling six-month window. The TypeToken describes the list, and getObjectType gives
        // its element class.
        ActionHelpSecond.getPayList(activity, "1480095", "9001", "2015-03-01", "2015-09-30", new ObjectCallbackSecond<List<PayBean>>() {
            @Override
            public void onSuccessed(List<PayBean> response, String data) {
                buffer.append(data);
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
                buffer.append("code=" + code + ", message=" + message);
            }

            @Override
            public void onAfter() {
                tvResult.setText(buffer.toString());
            }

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
     * 已订购业务查询接口
     */
    private void getOrderInfo() {
        buffer.append("\n\n 已订购业务查询接口").append("\n 参数：").append("subscriberId=,ossCode=")
                .append("\n 结果返回：");
        // StringCallback skips parsing: onResponse gets the raw body, and onError gets the
        // exception. Its getMessage is logged; when that is null, concatenation appends the text
        // null.
        ActionHelpSecond.getOrderList(activity, "80669434", "9001", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                // super.onAfter runs first, then the view is refreshed as in the other handlers.
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 产品列表查询接口
     */
    private void getProductList() {
        buffer.append("\n\n 产品列表查询接口").append("\n 参数：").append("stbId=,prodType=")
                .append("\n 结果返回：");
        // Same raw-string pattern as the order query, with fixed arguments.
        ActionHelpSecond.getProductList(activity, "123456", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 产品订购接口
     */
    private void productOrder() {
        buffer.append("\n\n 产品订购接口").append("\n 参数：").append("stbId=,prodType=")
                .append("\n 结果返回：");
        // Five fixed string arguments; the result is logged through the raw-string pattern.
        ActionHelpSecond.productOrder(activity, "43", "80669434", "33010910041724", "11309", "9001", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 新已订购业务查询接口
     */
    private void getOrderList2() {
        buffer.append("\n\n 已订购业务查询接口").append("\n 参数：").append("resourceNo=01112100922760A089E4CCA222")
                .append("\n 结果返回：");
        // Appends the exception itself, whose toString carries the class name as well as the
        // message. The other handlers log only getMessage.
        ActionHelpSecond.getOrderList2(activity, "011117005220100019F0B2AF18", "01", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e);
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 新产品列表接口
     */
    private void getProductList2() {
        buffer.append("\n\n 产品列表接口").append("\n 参数：").append("stbId=,prodType=")
                .append("\n 结果返回：");
        // Same raw-string pattern with five fixed arguments.
        ActionHelpSecond.getProductList2(activity, "011117005220100019F0B2AF18", "3", "3", "10000002502", "01", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 产品订购接口
     */
    private void productOrder2() {
        buffer.append("\n\n 产品订购接口").append("\n 结果返回：");
        // Builds a one-element JSON array holding a product id and its range fields, then passes
        // it serialized as a single string argument.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("prodId", "3041681530");
            object.put("startDate", "2017-03-21");
            object.put("endDate", "2017-04-21");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionHelpSecond.productOrder2(activity, "011117005220100019F0B2AF18", array.toString(), "", "9001", "2", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                buffer.append("message=" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                buffer.append(response);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                tvResult.setText(buffer.toString());
            }
        });
    }

    /**
     * 可订购产品列表
     */
    private void getCanOrderList() {
        buffer.append("\n\n 可订购产品列表").append("\n 结果返回：");
        // Looks up orderable products with fixed identifiers; the output goes through the
        // raw-string pattern.
        ActionHelpSecond.getCanOrderProduct(activity, "011117005220100019F0B2AF18",
                "3041681530", "", "9001", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        buffer.append("message=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        buffer.append(response);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        tvResult.setText(buffer.toString());
                    }
                });
    }

    /**
     * 七天赛事查询
     */
    private void get7Match() {
        // Uses ActionHelp with the device UUID from DeviceHelper. ObjectCallback takes a
        // java.lang.reflect.Type from getType instead of a TypeToken. No heading is appended and
        // this callback never sets tvResult, so the result only appears when a later request
        // refreshes the view.
        ActionHelp.get7Matchs(activity, DeviceHelper.getUUID(), new ObjectCallback<List<SevenMatchBean>>() {
            @Override
            public void onSuccessed(List<SevenMatchBean> response) {
                // Appends the list's toString, so the text shown depends on how the list and
                // SevenMatchBean render themselves.
                buffer.append(response);
            }

            @Override
            public Type getType() {
                return new TypeToken<List<SevenMatchBean>>() {
                }.getType();
            }
        });
    }

    /**
     * 问题反馈
     */
    private void reportQuestion() {
        // Posts a fixed feedback entry through ObjectCallback<Object>. Like get7Match, it only
        // appends to the buffer and never refreshes the view.
        ActionHelp.reportQuestion(activity, "1", "鬼知道这是个什么软件", "13000000000", new ObjectCallback<Object>() {
            @Override
            public void onSuccessed(Object response) {
                // Calling toString on the parsed result throws if that result is null.
                buffer.append(response.toString());
            }

            @Override
            public Type getType() {
                return new TypeToken<Object>() {
                }.getType();
            }
        });
    }

}
