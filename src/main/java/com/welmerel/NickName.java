/*
 * Lets the user edit their nickname and save it to the server. init() fills the field from
 * Person.text_num, caps its length with inputFilter and opens the soft keyboard after a delay.
 * onClick posts the text with the stored account id through VolleyRequestUtil, and parseJson reads
 * the server's code. On success the text is copied into PhoneApp.nickName and the static flag is
 * raised before the screen closes.
 */
package com.welmerel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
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
 * 类名： NickName.java   功能描述：设置昵称activity
 */
public class NickName extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the Volley success and failure messages.
     */
    static final String TAG = "NickName";

    private EditText edittet;
    private Button button;
    /**
     * Static, so the text taken in onClick is still readable when the asynchronous reply reaches
     * parseJson and is copied into PhoneApp.nickName.
     */
    public static String nickName;
    LinearLayout imageView;

    /**
     * Set to true only by parseJson on code "0" and never reset here, so it stays true for the
     * rest of the process once any save has succeeded.
     */
    public static boolean flag = false;

    PhoneApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        //将当前activity添加至集合中
        PhoneApp.getInstance().addActivity(this);

        mApp = PhoneApp.getInstance();

        // Sets the bit with value 2 in the shared PhoneApp.mMark and leaves the other bits as they
        // are, so running onCreate again changes nothing further.
        mApp.mMark |= 2;

        //初始化控件
        init();
    }

    //控件初始化
    private void init() {
        imageView = (LinearLayout) findViewById(R.id.nick_linear);
        imageView.setOnClickListener(this);
        edittet = (EditText) findViewById(R.id.nick);

        //调用EditText输入限制方法
        edittet.setFilters(new InputFilter[]{inputFilter});

        //监听输入框字符的变化
        edittet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The field must be focusable for showSoftInput in the timer task to take effect.
        edittet.setFocusable(true);
        //延迟0.5s弹出键盘
        final Timer timer = new Timer();
        // The task runs once on the Timer's own background thread 500 ms later, and cancel() then
        // stops that thread so the Timer is not left alive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edittet.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edittet, 0);
                timer.cancel();
            }
        }, 500);

        //将Person中text_num的内容填入输入框中
        edittet.setText(Person.text_num.getText());
        // The grey colour applies to all text in the field, both the pre-filled name and anything
        // the user types.
        edittet.setTextColor(Color.parseColor("#cccccc"));

        //设置光标在content尾处，方便用户修改
        CharSequence text = edittet.getText();
        // Moving the cursor to text.length() puts it after the pre-filled name, so typing appends
        // rather than inserts at the start.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        //获取保存按钮引用
        button = (Button) findViewById(R.id.nicksave);
        button.setOnClickListener(this);
    }

    //设置btn的点击事件
    public void onClick(View view) {
        // Both the save button and the back layout send their clicks here, so each branch checks
        // which view was clicked.
        if (view == button) {
            //获取输入的昵称
            nickName = edittet.getText().toString();

            //获取用户账号信息
            SharedPreferences preferences = getSharedPreferences("accountId",
                    MODE_PRIVATE);
            // If no account has been saved, an empty string is sent as accountId.
            final String account = preferences.getString("account", "");

            String tags = "nickself";
            //封装用户信息
            Map<String, String> map = new HashMap<String, String>();
            map.put("accountId", account);
            // updateType is sent as the string "1", with the new value in updateValue.
            map.put("updateType", "1");
            map.put("updateValue", nickName);
            //调用RequestPost，向服务器提交信息，进行内容的修改
            VolleyRequestUtil.RequestPost(getApplicationContext(),
                    AllUrl.updateUrl, tags, map,
                    new VolleyListenerInterface(getApplicationContext(),
                            VolleyListenerInterface.mListener,
                            VolleyListenerInterface.mErrorListener) {
                        @Override
                        public void onMySuccess(String result) {
                            Log.v(TAG, "修改昵称成功" + result);
                            //调用parseJson方法，解析结果
                            parseJson(result);
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            Log.v(TAG, "修改昵称失败" + error);
                            Toast.makeText(getApplicationContext(), "网络错误，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                            // Network failure closes the screen without changing PhoneApp.nickName
                            // or flag.
                            finish();
                        }
                    });
        }
        if (view == imageView) {
            finish();
        }
    }

    //对结果解析
    private void parseJson(String result) {
        // Only codes "0", "-2" and "-3" are acted on. Any other code shows nothing and leaves the
        // screen open, as "-2" and "-3" do, so the user can edit and retry.
        JSONObject jsonObject = JSON.parseObject(result);
        String code = jsonObject.getString("code");
        String msg = jsonObject.getString("message");
        if (code.equals("0")) {
            //修改成功后，将PhoneApp的nickName设为当前nickName，方便调用
            PhoneApp.nickName = nickName;
            //标志位：昵称已修改成功
            NickName.flag = true;
            Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        //服务器返回-2时弹出其提示信息
        if (code.equals("-2")) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
        //当未输入内容就提交
        if (code.equals("-3")) {
            Toast.makeText(getApplicationContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * 输入限制方法，屏蔽空格，修改后的内容最多12字节
     * 将source替换进dest的dstart至dend处，得到修改后编辑框中的内容。
     * 调用getBytes("GBK")，获取其字节数，判断是否超过12字节
     * 如果没有超过12字节，则返回当前字符串，并允许修改。
     * 如果超过12字节，则去掉source的最后一个字符后重新判断
     */
    private InputFilter inputFilter = new InputFilter() {
        // Removes spaces, then rebuilds the field as it would be after the edit and drops the last
        // inserted character until the GBK byte count is at most 12. Example: dest "abcdefghij"
        // (10 bytes) with source "中文" gives 14 bytes, so end drops by one and "中" gives 12 bytes
        // and is returned. If even an empty insertion leaves more than 12 bytes, end falls below
        // start, subSequence throws, and the catch returns "" so nothing is inserted.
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
                    // GBK counts a Chinese character as 2 bytes and ASCII as 1, so the cap is 12
                    // letters or 6 Chinese characters.
                    boolean isLimitAfterCount = spannableStringBuilder.toString().getBytes("GBK").length > 12;
                    if (isLimitAfterCount) {
                        // Shortening source and then shifting end by start rebases the indices to
                        // 0, so the next pass reads the trimmed text from its beginning.
                        end--;
                        source = source.subSequence(start, end);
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

    @Override
    protected void onResume() {
        super.onResume();

        // Umeng analytics session tracking, paired with the MobclickAgent.onPause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }
}
