/*
 * Runs the call-history screen: it logs the device in, fetches the account's call records into a
 * swipeable list, and lets the user place calls from a row or from a pop-up digit keypad. On
 * resume with no login, inits registers the device or reuses the saved number; tryLogin and
 * parseJson_logins then fill the static account fields, register a line with Phone, and call init
 * to load the list. Records live in one shared list that parse rebuilds, parJson appends to, and
 * loadAgain refills after a call. A header view driven by currentState gives pull-to-refresh, and
 * an idle-scroll check pages in more rows. The activity also serves as the Phone callback for
 * incoming calls, hang-ups and registration, and it asks for runtime permissions one at a time.
 */
package com.valvonix;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.GridAdapter;
import com.adapter.RecordAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.belnovik.AudioSession;
import com.belnovik.Phone;
import com.belnovik.PhoneEvent;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdavo.AudioService;
import com.entity.Record;
import com.haomiao.login.StartActivity;
import com.welmerel.Person;
import com.welmerel.Remark;
import com.mitatec.MySer;
import com.mitatec.PhoneApp;
import com.mitatec.R;
import com.umeng.analytics.MobclickAgent;
import com.uri.AllUrl;
import com.utils.FileUtils;
import com.utils.NetworkUtil;
import com.utils.VolleyListenerInterface;
import com.utils.VolleyRequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements four listener interfaces so one object can handle view clicks, Phone line events,
 * keypad text changes and list scrolling, all over the same fields.
 */
public class PhoneRecord extends AppCompatActivity implements View.OnClickListener, PhoneEvent.Callback, TextWatcher, AbsListView.OnScrollListener
{
    /**
     * Public static flag that both exit paths, the back key and the back button, set to true just
     * as the app is told to exit.
     */
    public static boolean isExit = true;

    /**
     * Where the finger first touched the list, taken on ACTION_DOWN; each ACTION_MOVE measures its
     * drag from this point.
     */
    private int downY;
    private int downX;
    View headView;
    /**
     * Written by onScroll as first visible index plus visible count; nothing else here changes it.
     */
    private int lastItem;
    /**
     * Natural height of the refresh header. A top padding of minus this value hides the header
     * fully above the list.
     */
    private int headerViewHeight;
    /**
     * Set by onScroll to the first visible position, so 0 means the list is at its top. The touch
     * listener also sets it to 2 to block the header for the rest of a sideways swipe, and to 0 on
     * ACTION_UP.
     */
    private int firstItem;
    TextView text_head;
    ImageView arrowHead;
    private RotateAnimation upAnimation;
    private RotateAnimation downAnimation;
    ImageView refresh_imag;
    TextView text_time;
    /**
     * Pull-to-refresh states are 0, 1 and 4. Only their identity matters, because
     * refreshHeaderView switches on them and the touch listener moves between them.
     */
    private final int PULL_REFRESH = 0;
    private final int RELEASE_REFRESH = 1;
    private final int REFRESHING = 4;
    private int currentState = PULL_REFRESH;
    /**
     * Set true just before the refresh request's result is handled. This tells parJson to collapse
     * the header, which it must not do when it is only appending a page for loadMore.
     */
    public boolean isFresh = false;

    PhoneRecord app;
    static final String TAG = "phoneRecord";

    /**
     * Highest permission request code issued so far. check_permission only asks for codes above
     * it, so each permission is requested at most once per activity instance.
     */
    int perid =0;
    /**
     * Set on every onResume. parseJson_logins only loads the list through init once this is true.
     */
    public  boolean recordResume = false;
    /**
     * The request codes rise in the order the permissions are asked for: phone state, camera,
     * audio, storage. check_permission compares perid against them with less-than, so the order
     * matters.
     */
    public static final int PERMISSION_STATES = 111;
    public static final int PERMISSION_CAMERA = 112;
    public static final int PERMISSION_AUDIO = 113;
    public static final int PERMISSION_WRITE = 114;

    public static final String qqth_stop_audio = "qqth_stop_audio";
    public static final String qqth_action = "qqth_action";

    PhoneApp mApp;
    List<Record> list;

    String allPage;
    int page = 0;
    boolean flag = false;
    /**
     * Page counter that loadMore advances. recordTotal resets it to 1 whenever isLoad is true.
     */
    int t = 1;

    String total;
    /**
     * Record total from the server's "total" field. A delete lowers it by one, and recordTotal
     * compares it with the last visible position to decide whether more rows exist.
     */
    int totalNum;
    /**
     * Time in milliseconds when a call was started from a list row. dialtime below holds the same
     * for calls started from the keypad.
     */
    public static long recordCall;
    public static long dialtime;

    Record device;

    /**
     * Keypad labels, indexed by grid position. Positions 9 and 11 hold the clear and delete labels
     * and are never inserted as text; position 10 is the digit 0.
     */
    private String[] name = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "清空", "0", "删除"};
    /**
     * Volley request tag shared by the refresh, initial load, allRecord and loadMore list
     * requests.
     */
    String tags = "calllist";

    public static String clientId;
    public static String remark_userId;

    SwipeMenuListView listView;

    /**
     * Last drag offsets worked out by the touch listener. deltaY is positive when the finger moves
     * down, and deltaX is positive when it moves left. onScrollStateChanged reads deltaY again to
     * spot an upward drag.
     */
    int deltaY;
    int deltaX;

    TextView textAlert;

    private GridView gridView;
    GridAdapter gridadapter;
    private List<HashMap<String, Object>> data = new ArrayList<>();

    RelativeLayout imag_back;
    LinearLayout imag_person;
    ImageView imagcall;
    ImageView imageView;
    ImageView imagView;
    EditText edittext;
    public View moreView;
    View view;
    View popView;
    PopupWindow popupWindow;

    Handler mhandler = new Handler();
    public static String dial;
    public static String userId;
    public static String use;
    public static String userIds;
    public static String dialNum;
    public static String passWord;
    public static String simbaid;
    TextView text_number;
    /**
     * Callee ID from the 8-digit lookup in parseJson, and the value passed to Phone.invite from
     * the keypad. Every keypad press sets it back to null until a new lookup fills it.
     */
    String simbaids;

    public static String nickName;
    public static String accountId;
    Map<String, String> map = new HashMap<>();
    RecordAdapter adapter;
    String tag_splash = "register";
    String tags_splash = "login";
    boolean isOver = false;
    /**
     * While true, a drag at the bottom does not query for more rows. recordTotal sets it and
     * starts timer, and timer clears it 2.5 seconds later.
     */
    boolean isNoMore = false;
    private TextView call_remark;
    /**
     * 2500 ms countdown with a 1000 ms tick that does nothing; only onFinish matters, where it
     * clears isNoMore.
     */
    private CountDownTimer timer = new CountDownTimer(2500, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            isNoMore = false;
        }
    };
    public static String sip_server;
    public static String sip_stun;
    boolean isLogin = false;
    /**
     * Starts true and is only ever set true again, inside loadMore. recordTotal uses it to decide
     * whether to reset t to 1.
     */
    boolean isLoad=true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_record);
        // Analytics are configured before any other setup, so session and sign-in events sent
        // later go to a started agent.
        MobclickAgent.UMAnalyticsConfig config=new MobclickAgent.UMAnalyticsConfig(
                getApplicationContext(),
                "YOUR_UMENG_APPKEY",
                "qinqingtonghua"
        );
        MobclickAgent.startWithConfigure(config);
            mApp = PhoneApp.getInstance();
            // Sets bit 2 of the shared app's mMark and leaves its other bits as they were.
            mApp.mMark |= 2;
            PhoneApp.getInstance().addActivity(this);
            list = new ArrayList<>();
            listView = (SwipeMenuListView) findViewById(R.id.record_list);
            textAlert = (TextView) findViewById(R.id.noNet);
            text_number = (TextView) findViewById(R.id.text_num);
            // Both "shared_file" and "number" are written by parseJsons and parses after a
            // registration, so a number from an earlier run shows at once.
            SharedPreferences sharedPreferences = getSharedPreferences("shared_file", MODE_PRIVATE);         // 将number显示到相应位置
            String number = sharedPreferences.getString("number", "");
            text_number.setText(number);
            // The rest of setup runs in this task. Its onPreExecute chooses between the list and
            // the no-network text, and its doInBackground runs startInit on the UI thread and
            // starts the permission requests.
            asyncTask = new myAncyncTask();
            asyncTask.execute();
         }
    /**
     * Builds the refresh header, the touch and click handlers and the keypad pop-up. It touches
     * views, so it must run on the UI thread, and it must run before onDestroy, which unregisters
     * the two receivers it registers.
     */
    public void startInit()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   //注册广播接收网络变化
        registerReceiver(myReceiver, intentFilter);
        // The "setCall" broadcast only makes this activity the Phone callback again; see receiver.
        registerReceiver(receiver, new IntentFilter("setCall"));
        headView = LayoutInflater.from(this).inflate(R.layout.headerview, null);
        text_head = (TextView) headView.findViewById(R.id.headview);
        text_time = (TextView) headView.findViewById(R.id.timeChange);
        arrowHead = (ImageView) headView.findViewById(R.id.rotate);
        refresh_imag = (ImageView) headView.findViewById(R.id.fresh);
        // measure(0, 0) passes UNSPECIFIED for both sizes, so the header reports its natural
        // height before it is attached to a parent.
        headView.measure(0, 0);
        headerViewHeight = headView.getMeasuredHeight();
        headView.setPadding(0, -headerViewHeight, 0, 0);
        listView.addHeaderView(headView);
        initRotateAnimation();
        // Pull-to-refresh state machine. It returns false, so the list still scrolls and the swipe
        // menu still gets every event.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) motionEvent.getY();
                        downX = (int) motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The header only follows the finger when no refresh is already running
                        // and the list shows its first position.
                        if (currentState != REFRESHING && firstItem == 0)
                        {
                            deltaY = (int) (motionEvent.getY() - downY);
                            deltaX = (int) (downX - motionEvent.getX());
                            // A drag more than 30 px to the left that has gone less than 30 px
                            // down counts as a menu swipe. Setting firstItem to 2 then freezes the
                            // header for the rest of the gesture.
                            if (deltaX > 30 && deltaY < 30) {
                                firstItem = 2;
                            }
                            // The header shows half the drag distance. For example, with a 120 px
                            // header, a 300 px pull gives -120 + 150 = 30, which is above 0, so
                            // the state moves to RELEASE_REFRESH. A 200 px pull gives -20 and
                            // stays in, or returns to, PULL_REFRESH.
                            int paddingTop = -headerViewHeight + deltaY / 2;
                            if (paddingTop > -headerViewHeight && firstItem == 0) {
                                text_time.setText("最后刷新:" + getCurrentTime());
                                headView.setPadding(0, paddingTop, 0, 0);
                                if (paddingTop > 0 && currentState == PULL_REFRESH) {
                                    currentState = RELEASE_REFRESH;
                                    refreshHeaderView();
                                } else if (paddingTop < 0 && currentState == RELEASE_REFRESH) {
                                    currentState = PULL_REFRESH;
                                    refreshHeaderView();
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        firstItem = 0;
                        // The finger lifted before the release threshold, so the header snaps back
                        // to hidden and no request is made.
                        if (currentState == PULL_REFRESH) {
                            headView.setPadding(0, -headerViewHeight, 0, 0);
                            isOver = true;
                        } else if (currentState == RELEASE_REFRESH) {
                            currentState = REFRESHING;
                            refreshHeaderView();
                            // The refresh re-reads the list from the start. On success the list is
                            // cleared, then parJson refills it and, because isFresh is true,
                            // collapses the header.
                            VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.contactList + "?accountId=" + accountId, tags, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                                @Override
                                public void onMySuccess(String result) {
                                    Log.v(TAG, "获取通话记录列表成功" + result);
                                    isFresh = true;
                                    list.clear();
                                    PhoneRecord.this.parJson(result);
                                }

                                @Override
                                public void onMyError(VolleyError error) {
                                    // On failure the header still collapses and the spinner hides,
                                    // so the screen does not stay in the refreshing state.
                                    rotate();
                                    refresh_imag.setVisibility(View.INVISIBLE);
                                    isFresh = true;
                                }
                            });
                        }
                        break;
                }
                return false;
            }
        });

        imag_back = (RelativeLayout) findViewById(R.id.record_back);
        imag_back.setOnClickListener(PhoneRecord.this);
        moreView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        view = LayoutInflater.from(this).inflate(R.layout.activity_phone_record, null);
        popView = LayoutInflater.from(this).inflate(R.layout.activity_keypad, null);
        gridView = (GridView) popView.findViewById(R.id.gridview);          // 键盘view

        imageView = (ImageView) findViewById(R.id.black);
        // Dimming overlay shown behind the keypad. Lifting a finger on it closes the keypad and
        // clears the typed digits and the callee label. Returning true eats every touch, so the
        // list below gets none while the overlay is visible.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        imageView.setVisibility(View.INVISIBLE);   // 关闭键盘
                        popupWindow.dismiss();
                        edittext.setText("");
                        call_remark.setText("");
                        break;
                }
                return true;
            }
        });

        call_remark = (TextView) popView.findViewById(R.id.user);        // 号码备注
        imagcall = (ImageView) popView.findViewById(R.id.callphone_imag);   // 弹出键盘呼叫按钮
        edittext = (EditText) popView.findViewById(R.id.bohao_et);
        // TYPE_NULL keeps the soft keyboard from opening, so digits only come from the grid
        // through insertText.
        edittext.setInputType(InputType.TYPE_NULL);   // 设置输入框不可编辑
        // The watcher sends DTMF digits during a call, in onTextChanged, and starts the number
        // lookup at 8 digits, in afterTextChanged.
        edittext.addTextChangedListener(PhoneRecord.this);

        imag_person = (LinearLayout) findViewById(R.id.toperson);
        imag_person.setOnClickListener(PhoneRecord.this);
        imagView = (ImageView) findViewById(R.id.key_icon);
        imagView.setOnClickListener(PhoneRecord.this);

        imagcall.setOnClickListener(PhoneRecord.this);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));        // 键盘gridView绑定
        gridadapter = new GridAdapter(PhoneRecord.this);
        gridView.setAdapter(gridadapter);
        // Maps grid positions to edits. Positions 0 to 8 insert "1" to "9", 10 inserts "0", 9
        // clears the field and 11 deletes one character. For example, position 4 inserts name[4],
        // which is "5".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {      // 键盘监听
                if (position == 9) {           // 清空键上的数字值
                    edittext.setText("");
                    simbaids = null;
                } else if (position == 11) {
                    deleteText(edittext);        // 删除键中的数字
                    simbaids = null;
                }
                // Skips insertion for the clear key at 9 and the delete key at 11; position 10
                // falls through and inserts "0".
                if (position > 8 && position != 10) {
                    ;   // 其余键上不包含数字
                } else {
                    insertText(edittext, name[position]);
                }
                simbaids = null;
            }
        });
        // The pop-up is built last because it wraps popView, whose child views were wired up
        // above.
        initView(popView);
    }
    private void init()
    {
        // Initial load after login. The result goes to parse, which replaces the adapter and turns
        // on scroll paging.
        VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.contactList + "?accountId=" + accountId, tags, new VolleyListenerInterface(this, VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener)
        {
            @Override
            public void onMySuccess(String result) {
                Log.v(TAG, "获取通话记录列表成功" + result);
                parse(result);
            }

            @Override
            public void onMyError(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Each row gets two swipe buttons in a fixed order: remark at index 0 and delete at index
        // 1. The switch in click depends on this order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());      // 创建备注按钮
                int remarkbac = getResources().getColor(R.color.remark);
                openItem.setBackground(new ColorDrawable(remarkbac));
                // dp2px keeps the buttons the same physical width; at density 3.0, 60 dp becomes
                // 180 px.
                openItem.setWidth(dp2px(60));
                openItem.setTitle("备注");
                openItem.setTitleSize(16);
                openItem.setTitleColor(Color.WHITE);
                swipeMenu.addMenuItem(openItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());    // 创建删除按钮
                int deletebac = getResources().getColor(R.color.delete);
                deleteItem.setBackground(new ColorDrawable(deletebac));
                deleteItem.setWidth(dp2px(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                swipeMenu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // List click handlers are attached only after the menu creator is set, so both exist
        // before the first swipe.
        click();
    }

    /**
     * Shows the current state in the header. REFRESHING hides the arrow and starts the endless
     * spin on refresh_imag, which keeps going until rotate clears it.
     */
    private void refreshHeaderView() {
        switch (currentState) {
            case PULL_REFRESH:
                text_head.setText("下拉可以刷新");
                refresh_imag.setVisibility(View.INVISIBLE);
                refresh_imag.clearAnimation();
                arrowHead.startAnimation(upAnimation);
                break;
            case RELEASE_REFRESH:
                text_head.setText("松开立即刷新");
                arrowHead.startAnimation(upAnimation);
                break;
            case REFRESHING:
                arrowHead.clearAnimation();
                arrowHead.setVisibility(View.INVISIBLE);
                refresh_imag.setVisibility(View.VISIBLE);
                refresh_imag.startAnimation(downAnimation);
                text_head.setText("正在刷新数据中...");
                break;
        }
    }

    private void initRotateAnimation() {
        // The arrow flips 180 degrees in 100 ms and holds its final angle through setFillAfter.
        upAnimation = new RotateAnimation(0, -180,//动画由0度到-180度的改变
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,//相对于自己的x轴中心点
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);//相对于自己的y轴中心点
        upAnimation.setDuration(100);//持续时间
        upAnimation.setFillAfter(true);//完成之后停留在这个界面
        // The refresh spinner turns a full 360 degrees every 350 ms and repeats without end, until
        // clearAnimation is called.
        downAnimation = new RotateAnimation(0, 360,//动画由0度到360度的改变
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,//相对于自己的x轴中心点
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);//相对于自己的y轴中心点
        downAnimation.setRepeatCount(RotateAnimation.INFINITE);   //动画无限循环
        downAnimation.setDuration(350);//持续时间
        downAnimation.setFillAfter(true);//完成之后停留在这个界面
    }

    private String getCurrentTime() {
        // Two-digit year with minutes, in the device's default locale, shown as the header's
        // last-refresh time.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return format.format(curDate);
    }

    public void click(){

        // The menu handler reads list.get(position) directly, while the row-click handler below
        // subtracts 1 for the header view.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {     // 选择点击删除按钮
                device = list.get(position);
                // The record's remark goes into PhoneApp.remark before either action runs,
                // whichever button was pressed.
                PhoneApp.remark=list.get(position).getRemark();      // 将点击到的记录的备注赋值给全局变量PhoneApp.remark
                switch (index) {
                    case 0:
                        remark_userId = list.get(position).getUserId();
                        Intent intent = new Intent(getApplicationContext(), Remark.class);   // 弹出备注页面
                        startActivity(intent);
                        PhoneApp.isLogin = false;
                        Log.v(TAG,"跳转到备注页面");
                        break;
                    case 1:       // 删除
                        // A delete goes ahead only when online. The row leaves the local list at
                        // once, without waiting for the server's reply, and totalNum drops by one
                        // so the load-more check in recordTotal stays in line with the smaller
                        // list.
                        if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                            delete(device);
                            list.remove(device);
                            adapter.notifyDataSetChanged();
                            totalNum = totalNum - 1;
                        } else {
                            Toast.makeText(PhoneRecord.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {       // 通话记录列表点击事件
                // Position 0 is the refresh header, so a tap on the first record gives position 1
                // and reads list.get(0).
                userId = list.get(position - 1).getUserId();   // listview.addHeader了一个头布局，要-1 ；挂断给服务器时，userId.
                recordCall = System.currentTimeMillis();
                PhoneApp.calloutFlag = true;
                PhoneApp.isclick = true;
                int old_line = mApp.mCallLine;
                // Phone.invite returns the new line, and this code treats 0 as failure. The
                // previous line is saved first and hung up only after the new invite has been
                // placed.
                mApp.mCallLine = Phone.invite(mApp.mRegLine, list.get(position - 1).getSimbaId(), true);
                PhoneApp.calloutNum = list.get(position - 1).getDial();
                if (old_line != 0)
                {
                    Phone.hangup(old_line);
                }
                if (mApp.mCallLine == 0)
                {
                    Log.v(TAG, "呼叫失败");
                } else
                {
                    // Network is checked only once the line exists. When offline, the call screen,
                    // audio service and ring are skipped, but mCallLine keeps the new line.
                    if(NetworkUtil.isNetworkConnected(getApplicationContext())) {
                        Intent intent = new Intent();
                        intent.setAction("Activity3");
                        startActivity(intent);
                        startService(new Intent(PhoneRecord.this, AudioService.class));
                        AudioSession.instance.play_ring(AudioSession.RING_CALLOUT);
                        PhoneApp.isClick = true;
                    }else{
                        Toast.makeText(PhoneRecord.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not just finish this screen: exit tells PhoneApp to exit the app, and the key
        // is marked as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 第1种方式，无动画退出程序
     */
    private void exit() {
        MobclickAgent.onProfileSignOff();
         PhoneApp.getInstance().exit(this);
         isExit = true;
    }

    private void initView(View popView) {
        // Full-width pop-up only as tall as its content, set to take focus so it gets touches
        // before the views behind it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);       // 创建一个PopupWindow
        popupWindow.setFocusable(true);    // 设置popuWindow可获得焦点
        popupWindow.setTouchable(true);      // 设置PopupWindow可触摸
        // Setting a background drawable is what lets a PopupWindow close on outside touches and
        // the back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());    //去背景
        // Every way of dismissing the pop-up, whether an outside touch, back, a call or the person
        // screen, hides the overlay and clears the digits and the callee label.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {    // 键盘消失监听
            @Override
            public void onDismiss() {
                imageView.setVisibility(View.INVISIBLE);   // 关闭键盘
                edittext.setText("");
                call_remark.setText("");
            }
        });
    }

    private void insertText(EditText mEditText, String mText) {
        // Inserts at the selection start, so a digit lands at the cursor rather than always at the
        // end.
        mEditText.getText().insert(getEditTextCursorIndex(mEditText), mText);
    }

    /**
     * Deletes the character just before the cursor. For example, "1234" with the cursor at 4
     * becomes "123". An empty field or a cursor at 0 is left as it is.
     */
    private void deleteText(EditText mEditText) {
        // 删除逻辑,如果用户输入框内容长度为0和光标在位置0,则点击删除键无作用
        if (mEditText.getText().length() == 0 || getEditTextCursorIndex(mEditText) == 0) {
        } else
            // 删除掉光标前一位置的字符
            mEditText.getText().delete(getEditTextCursorIndex(mEditText) - 1, getEditTextCursorIndex(mEditText));
    }

    /**
     * 获取用户输入框光标位置
     *
     * @param mEditText
     * @return
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }

    /**
     * onResume:
     * 1.未登录时进行注册/登录
     * 2.通话结束后重新加载通话记录
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set before inits, so a login that completes during this resume goes on to load the list
        // through init.
        recordResume = true;
        // On API 23 and above, login starts only once READ_PHONE_STATE is granted. Until then each
        // resume skips it, and the resume after the grant dialog closes tries again.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PhoneApp.isLogin){
                if(ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                    inits();
                }
            }
        } else {
            if (!PhoneApp.isLogin){
                inits();
            }
        }
        // After a call in either direction, the list is fetched again and refilled through
        // loadAgain. Both flags are cleared a few steps below even when the request fails, so only
        // the first resume after a call reloads.
        if(PhoneApp.callinFlag||PhoneApp.calloutFlag){
            flag = true;
            VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.contactList + "?accountId=" + accountId, "repeat", new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                @Override
                public void onMySuccess(String result) {
                    list.clear();            // 清除之前数据
                    loadAgain(result);
                }
                @Override
                public void onMyError(VolleyError error) {
                }
            });
        }
        // Takes back the Phone callback on every resume, as the "setCall" broadcast also does;
        // onDestroy releases it.
        Phone.setCallback(this);
        // MySer is stopped while this screen is in the foreground, and onDestroy starts it again.
        stopService(new Intent(getApplicationContext(),MySer.class));
        PhoneApp.callinFlag = false;
        PhoneApp.calloutFlag=false;
        MobclickAgent.onResume(this);
    }

    private void check_permission(Context ctx)
    {
        // Each call issues at most one request: the first permission that is both missing and
        // above perid. For example, with perid 0 and phone state missing it asks for code 111.
        // When that result arrives, onRequestPermissionsResult calls this again and the camera is
        // checked next. Permissions already granted are skipped.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (perid<PERMISSION_STATES&&ContextCompat.checkSelfPermission(PhoneRecord.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                // 申请READ_PHONE_STATE权限
                ActivityCompat.requestPermissions(PhoneRecord.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_STATES);
                perid = PERMISSION_STATES;
            } else if (perid < PERMISSION_CAMERA && ContextCompat.checkSelfPermission(PhoneRecord.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhoneRecord.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                perid = PERMISSION_CAMERA;
            } else if (perid < PERMISSION_AUDIO && ContextCompat.checkSelfPermission(PhoneRecord.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(PhoneRecord.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO);
                perid = PERMISSION_AUDIO;
            }
            else if(perid < PERMISSION_WRITE&& ContextCompat.checkSelfPermission(PhoneRecord.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(PhoneRecord.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
                perid = PERMISSION_WRITE;
            }
        }
    }

    public void inits() {
        // A saved number means the device was registered before, so it only needs to log in.
        // Otherwise the device is registered first and the new number comes back through
        // parseJsons.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("shared_file", MODE_PRIVATE);
        dialNum = sharedPreferences.getString("number", "");
        if (!TextUtils.isEmpty(dialNum)) {
            tryLogin();
            MobclickAgent.onProfileSignIn("userID");
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(PhoneRecord.this.TELEPHONY_SERVICE);
                // Go by the calls, not the names: simSerialNumber holds getDeviceId() and deviceId
                // holds the SIM serial. The device ID is used first, and the SIM serial only when
                // the device ID is empty.
                String simSerialNumber = telephonyManager.getDeviceId();
                String deviceId = telephonyManager.getSimSerialNumber();
                System.out.println("设备号码" + simSerialNumber);
                Log.v(TAG, "设备号" + simSerialNumber);
                if (!TextUtils.isEmpty(simSerialNumber) && simSerialNumber.length() != 0) {
                    map.put("deviceId", simSerialNumber);
                } else if (!TextUtils.isEmpty(deviceId) && deviceId.length() != 0) {
                    map.put("deviceId", deviceId);
                } else if (!TextUtils.isEmpty(simSerialNumber) && simSerialNumber.length() == 0 && !TextUtils.isEmpty(deviceId) && deviceId.length() == 0) {
                    try {
                        File file = new File("instation");
                        if (readInstallationFile(file).length() == 0) {
                            String id = "1" + FileUtils.getUUID(this);
                            map.put("deviceId", id);
                            FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.write(id.getBytes());
                            outputStream.close();
                        } else {
                            map.put("deviceId", FileUtils.readInstallationFile(file));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same deviceType "1" and fromType "2" pair goes with every register and login
                // request in this class.
                map.put("deviceType", "1");
                map.put("fromType", "2");
                // The shared field map is reused, so entries from an earlier registration attempt
                // stay in it unless they are overwritten.
                VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.register, tag_splash, map, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(String result) {
                        parseJsons(result);
                        Log.v(TAG, "注册成功返回的结果" + result);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(PhoneRecord.this.TELEPHONY_SERVICE);
                String simSerialNumber = telephonyManager.getDeviceId();
                String deviceId = telephonyManager.getLine1Number();
                Log.v(TAG, "设备号" + simSerialNumber);
                if (!TextUtils.isEmpty(simSerialNumber) && simSerialNumber.length() != 0) {
                    map.put("deviceId", simSerialNumber);
                } else if (!TextUtils.isEmpty(deviceId) && deviceId.length() != 0) {
                    map.put("deviceId", deviceId);
                }
                map.put("deviceType", "1");
                map.put("fromType", "2");
                VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.register, tag_splash, map, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                    @Override
                    public void onMySuccess(String result) {
                        parseJsons(result);
                        Log.v(TAG, "注册成功返回的结果" + result);
                    }
                    @Override
                    public void onMyError(VolleyError error) {
                        Log.v(TAG, "注册错误返回结果" + error);
                    }
                });
            }
        }
    }

    /**
     * 解析注册成功之后返回的号码
     * @param data
     */
    private void parseJsons(String data)
    {
        // The register reply's "result" is the new number. It is shown, saved under "number" so
        // the next inits logs in directly, and then used for tryLogin. Any parse exception is
        // swallowed, and then no login happens.
        try
        {
            JSONObject object = JSON.parseObject(data);
            if (object != null)
            {
                dialNum = object.getString("result");
                if (dialNum != null)
                {
                    text_number.setText(dialNum);
                    MobclickAgent.onProfileSignIn(dialNum);
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("shared_file", MODE_PRIVATE);         // 将number显示到相应位置
                    SharedPreferences.Editor editor = sharedPreferences.edit();        //将账户存进本地
                    editor.putString("number", dialNum);
                    editor.commit();
                    tryLogin();
                }
            }
        } catch (Exception e)
        {
        }
    }

    public void tryLogin()
    {
        // Login sends the number with the fixed client key literal. parseJson_logins compares the
        // server's stored key with the same literal.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("dial", dialNum);
        maps.put("fromType", "2");
        maps.put("deviceType", "1");
        maps.put("clientKey", "YOUR_CLIENT_KEY");
        VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.loginUrl, tags_splash, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
            @Override
            public void onMySuccess(String result) {
                parseJson_logins(result);
                Log.v(TAG, "登录成功返回的结果");
            }
            @Override
            public void onMyError(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                Log.v(TAG, "登录错误返回结果" + error);
            }
        });
    }
    private static String readInstallationFile(File installation) throws IOException {
        // Reads the whole file into a buffer sized from its length and decodes it with the
        // platform default charset.
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // check_permission runs before the result is handled, so the next missing permission is
        // requested even when this one was denied.
        check_permission(PhoneRecord.this);
        switch (requestCode)
        {
            case PERMISSION_STATES:
                // A grant needs nothing more. A denial, including an empty result array from a
                // cancelled request, shows a dialog that can open this app's settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                } else
                {
                    // 显示提示信息
                    new AlertDialog.Builder(PhoneRecord.this)
                            .setTitle("提示信息")
                            .setMessage("当前应用缺少读取手机状态必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                            .setNegativeButton("取消",null)
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The "package:" URI points the app-details settings
                                            // screen at this app, where the permission can be
                                            // granted by hand.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.parse("package:" +PhoneRecord.this.getPackageName());
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }
                            ).show();
                }
                break;
            case PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }else {
                    // 显示提示信息
                    new AlertDialog.Builder(PhoneRecord.this)
                            .setTitle("提示信息")
                            .setMessage("当前应用缺少相机必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                            .setNegativeButton("取消",null)
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.parse("package:" +PhoneRecord.this.getPackageName());
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }
                            ).show();
                }
                break;
            case PERMISSION_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }else {
                    // 显示提示信息
                    new AlertDialog.Builder(PhoneRecord.this)
                            .setTitle("提示信息")
                            .setMessage("当前应用缺少麦克风必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                            .setNegativeButton("取消",null)
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.parse("package:" +PhoneRecord.this.getPackageName());
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    }
                            ).show();
                }
                break;
            case PERMISSION_WRITE:
               if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

               }else{
                   // 显示提示信息
                   new AlertDialog.Builder(PhoneRecord.this)
                           .setTitle("提示信息")
                           .setMessage("当前应用缺少读写必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                           .setNegativeButton("取消",null)
                           .setCancelable(true)
                           .setPositiveButton("确定",
                                   new DialogInterface.OnClickListener()
                                   {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which)
                                       {
                                           Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                           Uri uri = Uri.parse("package:" +PhoneRecord.this.getPackageName());
                                           intent.setData(uri);
                                           startActivity(intent);
                                       }
                                   }
                           ).show();
               }
               break;
        }
    }

    /**
     * 删除通话记录列表每一项
     *
     * @param device
     */
    private void delete(Record device) {
        // The server is told which record to remove through its userId, the logged-in accountId
        // and its status. The reply is only logged, because the caller has already removed the row
        // locally.
        String tag = "deleteReacord";
        String recordId = device.getCallId();
        Map<String, String> delete = new HashMap<>();
        delete.put("userId", device.getUserId());
        delete.put("accountId", accountId);
        delete.put("status", device.getStatus() + "");
        VolleyRequestUtil.RequestPost(PhoneRecord.this, AllUrl.deleteUrl, tag, delete, new VolleyListenerInterface(PhoneRecord.this, VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
            @Override
            public void onMySuccess(String result) {
                Log.v(TAG, "删除成功" + result);
            }

            @Override
            public void onMyError(VolleyError error) {
                Log.v(TAG, "删除失败" + error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (listView != null) {
            // Closes any open swipe menu, so the row is back in place when the screen returns.
            listView.smoothCloseMenu();       // 图片恢复原位
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Phone callback and restarts MySer, which onResume had stopped, so call
        // events can still be handled after this screen is gone.
        Phone.unsetCallback(this);
        Intent ser = new Intent(PhoneRecord.this,MySer.class);
        startService(ser);
        unregisterReceiver(myReceiver);
        unregisterReceiver(receiver);
        // Clears the login flag, so a new instance of this screen logs in again during its first
        // resume.
        PhoneApp.isLogin = false;
        isNoMore =false;
        listView.smoothCloseMenu();
    }

    /**
     * 再次加载数据
     * @param result
     */
    private void loadAgain(String result)              // 数据中增加了刷新
    {
        // Used after a call. The caller has already cleared the list, and every record in "data"
        // is appended. A new adapter is created only if none exists; otherwise the existing one is
        // refreshed.
        JSONObject object = JSON.parseObject(result);
        JSONObject object1 = object.getJSONObject("result");
        if (object1 != null)
        {
            JSONArray array = object1.getJSONArray("data");
            String page = object1.getString("page");
            // allPage is the "rows" value from the nested "page" object, which recordTotal and
            // loadMore read as the page count.
            allPage = JSON.parseObject(page).getString("rows");
            for (Object object2 : array)      // 把列表中所有数据都存到list中
            {
                Record record = JSON.parseObject(object2.toString(), Record.class);
                list.add(record);
            }
            if (list.size() != 0)            //不为空时
            {
                if (adapter == null) {
                    adapter = new RecordAdapter(list, PhoneRecord.this, listView);
                }
                adapter.notifyDataSetChanged();      //刷新
            }
        }
    }

    /**
     * Appends the records in "data" to the list. The pull-refresh path clears the list first,
     * while loadMore keeps the rows already shown. The adapter must already exist, which parse
     * ensures.
     */
    private void parJson(String result) {
        JSONObject object = JSON.parseObject(result);
        if (object != null) {
            JSONObject object1 = object.getJSONObject("result");
            String array = object1.getString("data");
            JSONArray array1 = JSON.parseArray(array);
            for (Object object2 : array1) {
                Record record = JSON.parseObject(object2.toString(), Record.class);
                list.add(record);
            }
            if (list.size() != 0) {
                adapter.notifyDataSetChanged();    //  刷新
            }
            // isFresh separates the refresh path from loadMore, so only a refresh collapses the
            // header and stops the spinner.
            if (isFresh) {
                rotate();
                refresh_imag.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void rotate() {
        // Animates the header's top padding from 0 to minus its height over 600 ms. With a 120 px
        // header, the padding goes 0, then about -60, then -120, which hides it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, headerViewHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatorValue = (int) valueAnimator.getAnimatedValue();
                headView.setPadding(0, -(int) valueAnimator.getAnimatedValue(), 0, 0);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                text_head.setText("下拉刷新");
                refresh_imag.clearAnimation();
                // The state is set back to PULL_REFRESH once more when the animation ends, because
                // a drag during the 600 ms could have changed it.
                currentState = PULL_REFRESH;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.setDuration(600);
        valueAnimator.start();
        // currentState and isFresh are reset as soon as the animation starts, so a new pull is
        // accepted during the collapse.
        currentState = PULL_REFRESH;
        text_time.setText("最后刷新:" + getCurrentTime());
        isFresh = false;
    }

    private int dp2px(int dp)
    {                                    // 屏幕适应
        // Converts dp to pixels with the screen density, and the cast drops the fraction. For
        // example, 60 dp at density 2.625 gives 157.5, which becomes 157.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void parse(String result)
    {
        try
        {
            // Full reload. It reads the page count and total, replaces the list contents and
            // installs a new adapter. Scroll paging is only switched on here, so it works only
            // after the first successful load. Any parse error, such as a non-numeric "total",
            // stops it before the list changes.
            JSONObject object = JSON.parseObject(result);
            JSONObject object1 = object.getJSONObject("result");
            if (object1 != null)
            {
                JSONArray array = object1.getJSONArray("data");
                String page = object1.getString("page");
                JSONObject jsonObject = JSON.parseObject(page);
                allPage = jsonObject.getString("rows");      // 获得总页数
                total = jsonObject.getString("total");
                totalNum = Integer.parseInt(total);
                if (list.size() != 0)
                {
                    list.clear();             // 清除之前所有数据
                }
                for (Object object2 : array)   // 把列表中所有数据都存到list中
                {
                    Record record = JSON.parseObject(object2.toString(), Record.class);
                    list.add(record);
                }
                adapter = new RecordAdapter(list, PhoneRecord.this, listView);
                listView.setAdapter(adapter);            // 加载适配器内容
                listView.setOnScrollListener(PhoneRecord.this);      // 滚动监听
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch tests view identity, and the branches are separate ifs rather than an else
        // chain.
        if (view == imagView) {
            // The keypad slides in at the bottom, and the overlay goes to 40 percent opacity to
            // dim the list behind it.
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);   // 弹出键盘
            boolean b = popupWindow.isShowing();
            imageView.setVisibility(View.VISIBLE);
            imageView.setAlpha(0.4f);
        }
        if (view == imag_back) {
            MobclickAgent.onProfileSignOff();
            isExit = true;
            PhoneApp.getInstance().exit(PhoneRecord.this);
        }
        if (view == imag_person)       // 跳转到个人信息页面
        {
            // Closing the keypad first clears the digits and the label, so the person screen opens
            // over an empty dialer.
            if (popupWindow.isShowing())     //键盘弹出时先隐藏键盘
            {
                popupWindow.dismiss();      // 隐藏键盘
                edittext.setText("");
                call_remark.setText("");
            }
            Intent intent = new Intent(PhoneRecord.this, Person.class);
            startActivity(intent);
        }
        if (view == imagcall)      // 键盘拨打
        {
            // Input of 1 to 7 digits gets a "number does not exist" toast, but execution goes on
            // into the network branches below.
            if(edittext.getText().length() <= 7&&edittext.getText().length()>=1)
            {
                Toast.makeText(this,"号码不存在,请核对后再拨",Toast.LENGTH_SHORT).show();
            }
            // Offline, nothing is dialled. Short input repeats the toast, and a full 8 digits gets
            // the network-error toast.
            if(!NetworkUtil.isNetworkConnected(this))
            {
                if(edittext.getText().length() <= 7&&edittext.getText().length()>=1)
                {
                    Toast.makeText(this,"号码不存在,请核对后再拨",Toast.LENGTH_SHORT).show();
                }else if(edittext.getText().length() == 8){
                    Toast.makeText(this,"网络错误，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            } else {
                // Online, the invite uses simbaids from the last lookup, and empty input forces it
                // to null. For example, typing 8 digits fills it through afterTextChanged and
                // parseJson, but any later key press nulls it again.
                if (edittext.getText().length() == 0) {
                    simbaids = null;
                }
                PhoneApp.calloutFlag = true;
                dialtime = System.currentTimeMillis();
                int old_line = mApp.mCallLine;
                // As in the row handler, the old line is hung up only after the new invite. A
                // result of 0 is logged as an invalid line.
                mApp.mCallLine = Phone.invite(mApp.mRegLine, simbaids, true);
                if (old_line != 0) {
                    Phone.hangup(old_line);
                }
                if (mApp.mCallLine == 0) {
                    Log.v(TAG, "线路无效");
                } else {

                    Intent intent = new Intent();
                    // The dialled ID is passed to the outgoing-call screen as the "num" extra.
                    intent.putExtra("num", simbaids);
                    intent.setAction("Activity3");
                    startActivity(intent);
                    popupWindow.dismiss();
                    edittext.setText("");
                    startService(new Intent(PhoneRecord.this, AudioService.class));
                    AudioSession.instance.play_ring(AudioSession.RING_CALLOUT);
                }
            }
        }
    }

    AsyncTask asyncTask;

    private void parseJson(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            if (object != null) {
                String code = object.getString("code");
                // A code of "-1" means the number is not registered. The toast goes through
                // mhandler so it is posted to the main looper.
                if (code.equals("-1")) {
                    call_remark.setText("");
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "号码不存在,请核对后再拨", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.v(TAG, "被呼叫的号码还未注册");
                } else {
                    JSONObject object1 = object.getJSONObject("result");
                    // simbaids and use are set before the label fields are read, so the call
                    // target is ready even if a later step throws. For example, a null "remark"
                    // throws at length() and skips only the label and the contact request.
                    simbaids = object1.getString("simbaId");
                    use = object1.getString("userId");
                    String name_nick = object1.getString("nickname");
                    String name_remark = object1.getString("remark");
                    String mm = object1.getString("remark");
                    String nickName = object1.getString("nickname");
                    // The label prefers the remark, falls back to the nickname, and is cleared
                    // when both are empty.
                    if (name_remark.length() != 0)
                    {
                        call_remark.setText(mm);
                    } else if (name_remark.length() == 0 && name_nick.length() != 0)
                    {
                        call_remark.setText(nickName);
                    } else if(call_remark.length()==0&&nickName.length()==0)
                        {
                            call_remark.setText("");
                        }
                    String tag = "contact";
                    Map<String, String> conMap = new HashMap<>();
                    conMap.put("accountId", accountId);
                    conMap.put("userId", use);
                    // Each lookup that succeeds also tells the server to add the callee to this
                    // account's contacts; the reply is only logged.
                    VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.remarkUrl, tag, conMap, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                        @Override
                        public void onMySuccess(String result) {
                            Log.v(TAG, "每次拨打需要添加到联系人，添加成功");
                        }
                        @Override
                        public void onMyError(VolleyError error) {
                            Log.v(TAG, "每次拨打需要添加到联系人，添加失败" + error);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 挂断
     * @param line
     * @param sip_code
     */
    @Override
    public void phone_event_line_closed(int line, int sip_code)
    {
        // Events for lines other than the current call are ignored. A non-zero SIP code plays the
        // busy tone after the ring stops.
        if (line == mApp.mCallLine)
        {
            on_hangup();
            if (sip_code == 0)
            {
            }else
            {
                AudioSession.instance.play_ring(AudioSession.RING_BUSY);
            }
        }
    }

    private void on_hangup()
    {
        // Clearing mCallLine to 0 marks that no call is active; the invite and incoming-call
        // handlers check this value.
        mApp.mCallLine = 0;
        AudioSession.instance.stop_ring();
    }

    /**
     * 注册
     * @param sip_code
     */
    @Override
    public void phone_event_register_state(int line, int sip_code)
    {
        PhoneApp app = PhoneApp.getInstance();
        // Only a 200 result on the current registration line saves the config; other codes and
        // lines are ignored.
        if (line == app.mRegLine && sip_code == 200)
        {
            app.save_config();
        }
    }

    /**
     * 来电
     * @param line
     * @param videomode
     */
    @Override
    public void phone_event_incoming_call(int line, boolean videomode)
    {
        // Only one call at a time: an incoming call is hung up at once while another line is
        // active.
        if (mApp.mCallLine != 0)
        {
            Phone.hangup(line);
            return;
        }
        // The incoming line becomes the current call before the call screen opens, so hang-up
        // events for it reach on_hangup.
        mApp.mCallLine = line;
        mApp.mVideoMode = videomode;
        Intent act4 = new Intent();
        act4.setAction("Activity4");
        startActivity(act4);
        startService(new Intent(PhoneRecord.this, AudioService.class));
        AudioSession.instance.play_ring(AudioSession.RING_CALLIN);
        // Reads the caller's number from the line info.
        PhoneApp.number = Phone.get_info_s(line, Phone.INFO_NUMBER);
    }

    /**
     * 进入会话
     * @param line
     * @param videomode
     */
    @Override
    public void phone_event_connected(int line, boolean videomode)
    {

    }

    /**
     * 网络丢失
     * @param line
     */
    @Override
    public void phone_event_stream_lost(int line)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // During a call, each single-character insertion sends that character as a DTMF tone. For
        // example, pressing 5 gives before 0 and count 1 and sends '5'. Deletes and clears send
        // nothing.
        if (mApp.mCallLine != 0) {
            if (before == 0 && count == 1) {
                char ch = charSequence.charAt(start);
                Phone.send_dtmf(mApp.mCallLine, ch);
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The lookup starts only at exactly 8 characters; any other length clears the callee
        // label. calloutNum is set before the reply arrives.
        if (edittext.getText().length() == 8) {
            String tagss = "check";
            final String number = edittext.getText().toString();
            PhoneApp.calloutNum = number;
            VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.checkUrl + "?dial=" + number + "&fromType=2&accountId=" + accountId, tagss, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                @Override
                public void onMySuccess(String result) {
                    // Dialling the saved own number shows a toast instead of looking it up, so
                    // simbaids stays null.
                    if (number.equals(dialNum)) {
                        Toast.makeText(getApplicationContext(), "无法呼叫本机号码,请核对后再拨", Toast.LENGTH_SHORT).show();
                    } else {
                        parseJson(result);
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    Log.v(TAG, "被呼叫方的个人信息，获取失败" + error);
                }
            });
        } else {
            call_remark.setText("");
        }
    }

    Toast toast;     // 弹出加载内容

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState)
        {
            case SCROLL_STATE_FLING:

                break;
            case SCROLL_STATE_IDLE:       // 手指离开后
                // Uses the deltaY last stored by the touch listener, where negative means an
                // upward drag. For example, -60 passes and -30 does not.
                if (-deltaY > 40)
                {
                    if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                        // While isNoMore is true, the 2.5-second back-off after a "no more"
                        // result, idle scrolls send no request.
                        if (isNoMore) {

                        } else {
                            allRecord();          // 查询所有数据，然后判断是否有更多记录
                        }
                    } else {
                        toast = Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:      // 开始滑动

                break;
        }
    }

    public void allRecord()
    {
        // Fetches the first page again only to read the current page count; recordTotal does the
        // checking.
        VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.contactList + "?accountId=" + accountId, tags, new VolleyListenerInterface(this, VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
            @Override
            public void onMySuccess(String result) {
                recordTotal(result);
            }
            @Override
            public void onMyError(VolleyError error) {
                isOver = false;
                Log.v(TAG, "获取通话记录列表失败");
            }
        });
    }

    private void recordTotal(String result) {
        try {
            JSONObject object = JSON.parseObject(result);
            if (object != null) {
                JSONObject obj = object.getJSONObject("result");
                JSONArray array = obj.getJSONArray("data");
                String pages = obj.getString("page");
                JSONObject jsonObject = JSON.parseObject(pages);
                allPage = jsonObject.getString("rows");
                // A single page means everything is already shown. A toast appears and further
                // checks are suppressed for 2.5 seconds.
                if (Integer.parseInt(allPage) == 1) {
                    toast = Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT);
                    toast.show();
                    isNoMore = true;
                    timer.start();
                }
                // The header makes the last visible position one more than the record index. With
                // 20 records the last position is 20, and 20 - 1 equals 19, which equals 20 - 1,
                // so the bottom has been reached. loadMore then runs if 20 is below totalNum.
                if (Integer.parseInt(allPage) > 1 && listView.getLastVisiblePosition() - 1 == list.size() - 1)
                {
                    if (NetworkUtil.isNetworkConnected(getApplicationContext()))
                    {
                        if (listView.getLastVisiblePosition() < totalNum)
                        {
                            // isLoad is never false, so t goes back to 1 before each loadMore. t
                            // then becomes 2, and the request goes out whenever the page count is
                            // above 1.
                            if(isLoad){
                                t = 1;
                            }
                            loadMore();
                        } else {
                            toast = Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT);
                            toast.show();
                            isNoMore = true;
                            timer.start();
                        }
                    } else {
                        toast = Toast.makeText(getApplicationContext(), "网络错误，请稍后再试", Toast.LENGTH_SHORT);
                        toast.show();
                        isNoMore = true;
                        timer.start();
                    }
                }
                // isOver is reset after every checked reply, whichever branch ran.
                isOver = false;
            }
        } catch (Exception e) {
        }
    }

    private void loadMore() {
        // The request offset comes from list.size(), not from t. For example, with 20 rows loaded
        // it asks for startNumber=20, and parJson appends the reply.
        if (t < Integer.parseInt(allPage)) {
            t = t + 1;
            page = t;
            if (page == Integer.parseInt(allPage))
            {
                // Reaching the last page sets isLoad, so the next recordTotal restarts the counter
                // at 1.
                isLoad = true;
            }
            VolleyRequestUtil.RequestGet(getApplicationContext(), AllUrl.contactList + "?accountId=" + accountId + "&startNumber=" + list.size(), tags, new VolleyListenerInterface(this, VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                @Override
                public void onMySuccess(String result) {
                    parJson(result);
                }

                @Override
                public void onMyError(VolleyError error) {
                    Log.v(TAG, "获取刷新数据失败");
                }
            });
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
        // firstItem is refreshed on every scroll frame. This is what lets the touch listener know
        // whether the list is at its top.
        firstItem = firstVisibleItem;
        System.out.println("最后的条目" + lastItem);
    }

    /**
     * Registered for "setCall" in startInit. Its only job is to make this activity the Phone
     * callback again.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Phone.setCallback(PhoneRecord.this);
        }
    };

    /**
     * Field map that the register branches of myReceiver write into. It keeps entries between
     * broadcasts, while the login branch uses a new local map of the same name.
     */
    Map<String, String> maps = new HashMap<>();   // 跳转登录
    String mm = "reciveRequest";

    public BroadcastReceiver myReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Handles every connectivity change. Offline, it shows a toast. Online, and when
            // StartActivity.isNetwork is false, it shows the list and then logs in with the saved
            // number, or registers the device if there is none.
            if(!NetworkUtil.isNetworkConnected(context))
            {
                Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            } else if(!StartActivity.isNetwork&&NetworkUtil.isNetworkConnected(context)) {
                textAlert.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                SharedPreferences sharedPreferences = getSharedPreferences("shared_file", MODE_PRIVATE);
                String tx = "loading";
                String dialNum = sharedPreferences.getString("number", "");
                // This login sends no clientKey, unlike tryLogin, but its reply goes to the same
                // parseJson_logins.
                if (!TextUtils.isEmpty(dialNum) && dialNum.length() != 0) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("dial", dialNum);
                    maps.put("fromType", "2");
                    maps.put("deviceType", "1");
                    VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.loginUrl, tx, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                        @Override
                        public void onMySuccess(String result) {
                            parseJson_logins(result);
                        }
                        @Override
                        public void onMyError(VolleyError error) {
                        }
                    });
                } else {
                    if (Build.VERSION.SDK_INT < 23) {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(PhoneRecord.this.TELEPHONY_SERVICE);
                        // Before API 23 it uses the device ID, falling back to the line number.
                        // The branch below, for API 23 and above, falls back to the SIM serial
                        // instead and needs READ_PHONE_STATE.
                        String simSerialNumber = telephonyManager.getDeviceId();
                        String deviceId = telephonyManager.getLine1Number();
                        if (!TextUtils.isEmpty(simSerialNumber) && simSerialNumber.length() != 0) {
                            maps.put("deviceId", simSerialNumber);
                        } else if (!TextUtils.isEmpty(deviceId) && deviceId.length() != 0) {
                            maps.put("deviceId", deviceId);
                        }
                        maps.put("deviceType", "1");
                        maps.put("fromType", "2");
                        VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.register, mm, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                            @Override
                            public void onMySuccess(String result) {
                                parses(result);
                            }
                            @Override
                            public void onMyError(VolleyError error) {
                            }
                        });
                    } else if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(PhoneRecord.this.TELEPHONY_SERVICE);
                        String simSerialNumber = telephonyManager.getDeviceId();
                        String deviceId = telephonyManager.getSimSerialNumber();
                        System.out.println("设备号码" + simSerialNumber);
                        Log.v(TAG, "设备号aa" + simSerialNumber);
                        if (!TextUtils.isEmpty(simSerialNumber) && simSerialNumber.length() != 0) {
                            maps.put("deviceId", simSerialNumber);
                        } else if (!TextUtils.isEmpty(deviceId) && deviceId.length() != 0) {
                            maps.put("deviceId", deviceId);
                        }
                        maps.put("deviceType", "1");
                        maps.put("fromType", "2");
                        VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.register, mm, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                            @Override
                            public void onMySuccess(String result) {
                                parses(result);
                            }

                            @Override
                            public void onMyError(VolleyError error) {
                            }
                        });
                    }
                }
            }
        }
    };
    String tt = "clientKeyyy";

    /**
     * Handles a register reply from myReceiver. It shows the number, logs in with it, marks the
     * analytics sign-in and saves it under "number". The login request is sent before the save,
     * and a parse error skips all of this.
     */
    private void parses(String result) {
        try {
            String recTag = "loginTag";
            JSONObject object = JSON.parseObject(result);
            String str = object.getString("result");
            text_number.setText(str);
            Map<String, String> maps = new HashMap<>();
            maps.put("dial", str);
            maps.put("fromType", "2");
            maps.put("deviceType", "1");
            VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.loginUrl, recTag, maps, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                @Override
                public void onMySuccess(String result) {
                    parseJson_logins(result);
                }

                @Override
                public void onMyError(VolleyError error) {
                }
            });
            MobclickAgent.onProfileSignIn(str);
            SharedPreferences sharedPreferences = getSharedPreferences("shared_file", MODE_PRIVATE);         // 将number显示到相应位置
            SharedPreferences.Editor editor = sharedPreferences.edit();        //将账户存进本地
            editor.putString("number", str);
            editor.commit();
        } catch (Exception e) {
        }
    }

   private void parseJson_logins(String result)
    {
        try
        {
            // Main login handler. It fills the static account and line fields, syncs the client
            // key and client ID with the server, saves the account details, registers the Phone
            // line, and loads the list if this screen has resumed. A null field, such as
            // clientKey, throws, the exception is swallowed, and the login is never marked.
            JSONObject object = JSON.parseObject(result);
            JSONObject object1 = object.getJSONObject("result");
            Log.v(TAG, "登录返回的值");
            if (object1 != null)
            {
                dial = object1.getString("dial");
                accountId = object1.getString("accountId");
                String clientKey = object1.getString("clientKey");
                // This local clientId hides the static field of the same name, so the static field
                // keeps its old value.
                String clientId = object1.getString("clientId");
                Map<String, String> mapp = new HashMap<>();
                // If the server's stored key differs from the key sent at login, an update of type
                // 4 writes that key back.
                if (!clientKey.equals("YOUR_CLIENT_KEY"))
                {
                    mapp.put("accountId", accountId);
                    mapp.put("updateType", "4");
                    mapp.put("updateValue", "YOUR_CLIENT_KEY");
                    VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.updateUrl, tt, mapp, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener)
                    {
                        @Override
                        public void onMySuccess(String result)
                        {
                            Log.v(TAG, "clientba保存成功" + result);
                        }
                        @Override
                        public void onMyError(VolleyError error)
                        {

                        }
                    });
                }
                 SharedPreferences sp1 = getSharedPreferences("clientId", Context.MODE_PRIVATE);
                 String clientid= sp1.getString("client","");
                 Map<String,String> hashMap = new HashMap<>();
                // The client ID stored on the device under "client" is compared with the server's
                // value. If they differ, the device value is sent as an update of type 3, and an
                // empty stored value is sent as it is.
                if(!clientid.equals(clientId))
                 {
                     String tag = "clientId";
                     hashMap.put("accountId",accountId);
                     hashMap.put("updateType","3");
                     hashMap.put("updateValue",clientid);
                     VolleyRequestUtil.RequestPost(getApplicationContext(), AllUrl.updateUrl,tag, hashMap, new VolleyListenerInterface(getApplicationContext(), VolleyListenerInterface.mListener, VolleyListenerInterface.mErrorListener) {
                         @Override
                         public void onMySuccess(String result) {
                             Log.v(TAG, "clientba保存成功" + result);
                         }
                         @Override
                         public void onMyError(VolleyError error)
                         {
                         }
                     });
                }
                SharedPreferences sharedPreferences2 = getSharedPreferences("accountId", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences2.edit();        //将账户存进本地
                // accountId is also kept in its own preference file, "accountId", under the key
                // "account".
                editor.putString("account", accountId);
                editor.commit();
                userIds = object1.getString("id");
                simbaid = object1.getString("simbaId");
                passWord = object1.getString("simbaPass");
                sip_server = object1.getString("simbaIp");
                nickName = object1.getString("nickname");
                object1.getString("clientId");
                SharedPreferences sharedPreferences3 = getSharedPreferences("shared_nickname", MODE_PRIVATE);
                SharedPreferences.Editor editor11 = sharedPreferences3.edit();
                editor11.putString("nickname", nickName);
                editor11.commit();
                sip_stun = object1.getString("simbaStun");
                PhoneApp app = PhoneApp.getInstance();

                // Any earlier registration line is hung up first, so only one registration is
                // active after Phone.reg returns its new line.
                if (app.mRegLine != 0)
                {
                    Phone.hangup(app.mRegLine);
                }
                int cli = 0;
                app.mRegLine = Phone.reg(simbaid, passWord, sip_server, cli);
                PhoneApp.isLogin = true;
                isLogin = true;
                // The records belonged to the previous login, so they are cleared before init
                // loads the list for this account.
                if (list.size() != 0)
                {
                    list.clear();             // 登陆账号改变，清除之前所有数据
                }
                // init runs only once onResume has happened, so a login that finishes before the
                // first resume does not start the list load.
                if(recordResume)
                {
                    init();
                }
            }
        } catch (Exception e)
        {
        }
    }
    /**
     * 异步初始化界面并检查权限
     */
    class myAncyncTask extends AsyncTask
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before the background step: offline, the no-network text
            // replaces the list; online, the list is shown.
            if (!NetworkUtil.isNetworkConnected(getApplicationContext()))
            {
                textAlert.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
            } else
                {
                    textAlert.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects)
        {
            // startInit is posted to the UI thread because it builds and wires views.
            // check_permission then runs on the worker thread without waiting for it to finish.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    startInit();
                }
            });
            check_permission(PhoneRecord.this.getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            super.onPostExecute(o);
         }
    }
}
