/*
 * Lets the user edit the remark for the contact whose id is in PhoneRecord.remark_userId. init()
 * fills the field from PhoneApp.remark, limits input with inputFilter and opens the keyboard after
 * a delay. onClick either returns to PhoneRecord or posts the account id, user id and remark
 * through VolleyRequestUtil. parseJson then reacts to the server's code.
 */
package com.welmerel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.valvonix.PhoneRecord;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类文件名：Remark.java   功能描述：本类功能为备注
 */
public class Remark extends AppCompatActivity implements View.OnClickListener {
    static final String TAG = "Remark";
    EditText editText;
    /**
     * Static copy of the submitted remark, taken when the save button is clicked.
     */
    public static String markname;
    /**
     * Tag passed to VolleyRequestUtil.RequestPost together with the remark request.
     */
    String tag = "remarkname";

    LinearLayout imag_back;
    Button button;

    /**
     * Set to true on any HTTP success reply, whatever code the server returns, and never reset in
     * this class.
     */
    public static boolean flag = false;

    PhoneApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        //将此界面添加至acitivty的集合中
        PhoneApp.getInstance().addActivity(this);
        mApp = PhoneApp.getInstance();

        // Sets the bit with value 2 in the shared PhoneApp.mMark and leaves the other bits
        // unchanged.
        mApp.mMark |= 2;
        //控件初始化
        init();
    }

    //控件的初始化
    private void init() {
        editText = (EditText) findViewById(R.id.remark);

        //输入限制：屏蔽空格，最多12字节
        editText.setFilters(new InputFilter[]{inputFilter});

        //将PhoneApp.remark的内容赋值至此editText中
        editText.setText(PhoneApp.remark);

        //设置ediText中字体颜色为"cccccc"
        editText.setTextColor(Color.parseColor("#cccccc"));
        CharSequence text = editText.getText();

        //设置输入光标在字符串的末尾处
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        //使EditText可获取焦点，以便自动弹出软键盘
        editText.setFocusable(true);

        // Runs once on a background Timer thread 500 ms later, then cancels the Timer.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //延迟0.5s后弹出键盘
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 500);
        //获取保存按钮引用
        button = (Button) findViewById(R.id.save);
        button.setOnClickListener(this);

        //获取逻辑返回按钮布局引用
        imag_back = (LinearLayout) findViewById(R.id.remark_linear);
        imag_back.setOnClickListener(this);
    }

    //点击事件：返回按钮跳转至PhoneRecord，保存按钮提交备注
    @Override
    public void onClick(View v) {
        // Starts a new PhoneRecord activity rather than calling finish(), so this screen stays on
        // the back stack.
        if (v == imag_back) {
            //点击逻辑返回按钮，返回至PhoneRecord
            Intent intent = new Intent(this, PhoneRecord.class);
            startActivity(intent);
        }
        if (v == button) {
            //获取editText输入内容
            markname = editText.getText().toString();

            //获取用户账号信息，用于Volley向服务器提交信息
            SharedPreferences preferences = getSharedPreferences("accountId",
                    MODE_PRIVATE);
            final String account = preferences.getString("account", "");

            //封装用户账号以及该账号所对应的备注
            Map<String, String> map = new HashMap<String, String>();
            map.put("accountId", account);
            // The contact id is read from PhoneRecord's static field at click time, so it must
            // already be set before the user saves.
            map.put("userId", PhoneRecord.remark_userId);
            map.put("remark", markname);

            //调用RequestPost方法，向服务器提交信息
            VolleyRequestUtil.RequestPost(getApplicationContext(),
                    AllUrl.remarkUrl, tag, map,
                    new VolleyListenerInterface(getApplicationContext(),
                            VolleyListenerInterface.mListener,
                            VolleyListenerInterface.mErrorListener) {
                        @Override
                        public void onMySuccess(String result) {
                            //调用json解析方法
                            parseJson(result);
                            // Runs after parseJson, so it is set even when the code was "-2" or an
                            // unhandled value.
                            Remark.flag = true;
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            //当网络错误时，Toast显示
                            Log.v(TAG, "修改备注失败" + error);
                            Toast.makeText(getApplicationContext(), "网络错误，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                            // On a network failure the screen closes and flag stays as it was.
                            finish();
                        }
                    });
        }
    }

    //json解析
    private void parseJson(String result) {
        // Only "-2", which shows the server's message, and "0", which toasts and opens
        // PhoneRecord, are handled. Other codes do nothing, and neither branch finishes this
        // activity.
        JSONObject jsonObject = JSON.parseObject(result);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("message");

        if (code.equals("-2")) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
                    .show();
        }
        if (code.equals("0")) {
            //成功后跳转至PhoneRecord页面
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(this, PhoneRecord.class);
            startActivity(intent);
        }
    }

    //输入限制方法
    private InputFilter inputFilter = new InputFilter() {
        // Same rule as NickName's filter. Example: dest "备注" (4 bytes) with source "a b c d e f g
        // h i" becomes "abcdefghi" (13 bytes total), so it is trimmed once to "abcdefgh", giving
        // 12 bytes, and that is returned.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                do {
                    //禁止空格输入
                    if (source.subSequence(start, end).toString().contains(" ")) {
                        source = source.subSequence(start, end).toString().replace(" ", "");
                        start = 0;
                        end = source.length();
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                            dest).replace(dstart, dend,
                            source.subSequence(start, end));
                    //判断结果是否超过12字节
                    boolean isLimitAfterCount = spannableStringBuilder.toString().getBytes("GBK").length > 12;

                    //getBytes("GBK").length将转化并返回字节数组，然后获得数组的长度,GBK中汉字为两个字节，字母为一个字节
                    //如果超过12个字节则去掉source的最后一个字符
                    if (isLimitAfterCount) {
                        end--;
                        source = source.subSequence(start, end);
                        // Rebases the indices onto the newly cut source so the next pass starts at
                        // 0.
                        end -= start;
                        start = 0;
                    }
                    if (!isLimitAfterCount) {
                        return source;
                    }
                } while (true);
            } catch (Exception e) {
                return "";
            }
        }
    };

    /**
     * Umeng session tracking, paired with the call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
