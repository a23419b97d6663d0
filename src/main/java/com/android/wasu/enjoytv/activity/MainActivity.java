/*
 * Hosts the app's bottom-tab screen: a RadioGroup picks one of five fragments, and showFragment
 * finds that fragment by tag or creates it, then shows it and hides the others. The tab position
 * lives in the static currIndex and the tag list in fragmentTags, and both go through the
 * instance-state bundle across recreation. Launch intents and later ones from onNewIntent are
 * checked for push-notification extras, and jump2Page routes them to a web page, a live detail
 * screen or the player. It also sets up push services and permissions, starts location and the
 * network receiver through a weak-referenced handler after initView, and reloads the stored user
 * on every resume.
 */
package com.android.wasu.enjoytv.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.home.WorldCupActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.downloadapk.VersionUpdateUtil;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.ObjectCallbackSecond;
import com.android.wasu.enjoytv.comm.lbs.MyLocation;
import com.android.wasu.enjoytv.comm.lbs.MyLocationListener;
import com.android.wasu.enjoytv.comm.video.YfVideoPlayerHelper;
import com.android.wasu.enjoytv.data.home.bean.InitBean;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.datacollection.DCUtils;
import com.android.wasu.enjoytv.events.RefreshIndexTabEvent;
import com.android.wasu.enjoytv.fragment.home.HomeFragmentNew;
import com.android.wasu.enjoytv.fragment.intelligenthome.IntelligentHomeFragment;
import com.android.wasu.enjoytv.fragment.live.LiveFragment;
import com.android.wasu.enjoytv.fragment.shortvideo.VideoFragment;
import com.android.wasu.enjoytv.fragment.user.MemberFragment;
import com.android.wasu.enjoytv.qqth.service.GtPushService;
import com.android.wasu.enjoytv.qqth.service.GtReceiveService;
import com.android.wasu.enjoytv.receiver.JPushReceiver;
import com.android.wasu.enjoytv.receiver.TVNetworkReceiver;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.android.wasu.enjoytv.utils.SplashAdUtils;
import com.classic.core.activity.BaseActivityStack;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DoubleClickExitHelper;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.mitatec.MySer;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends TActivity {

    /**
     * UIHandler holds the activity only through a WeakReference, so a delayed MSG_INIT_DATA still
     * in the queue does not keep a finished activity alive. onDestroy also removes that message.
     */
    private final Handler mHandler = new UIHandler(this);

    /**
     * Bundle key for the tab index. The same constant is used by onSaveInstanceState and
     * initFromSavedInstantsState, so the two always agree.
     */
    private final static String CURR_INDEX = "currIndex";

    private static final String FRAGMENT_TAGS = "fragmentTags";

    private FragmentManager fragmentManager;
    /**
     * Position i is the FragmentManager tag of the fragment that instantFragment(i) builds. The
     * order must match the switch in instantFragment, the radio ids in initTabViews and the
     * indexes in tabCount.
     */
    private ArrayList<String> fragmentTags;
    /**
     * Static, so every instance in the process shares it. Only initTabData resets it (to 0), and a
     * restored bundle overwrites it. Valid values are 0..4, as indexes into fragmentTags.
     */
    private static int currIndex = 0;

    /**
     * 双击返回退出
     */
    private DoubleClickExitHelper exitHelper;
    /**
     * The footer is shown in portrait and hidden in landscape by onConfigurationChanged.
     */
    private View mFooterView;
    private RadioGroup group;
    private ImageView ivWorld;
    /**
     * Set in initData. getUserInfo, called from onResume, dereferences it.
     */
    private SharedPreferencesUtil sp;
    /**
     * Created lazily in registerLogic, then unregistered and nulled in onDestroy.
     */
    private TVNetworkReceiver mNetWorkReceiver;

    /**
     * 所有常见启动方式
     *
     * @param context
     * @param extras
     */
    public static void start(Context context, Intent extras) {

        // While gtFlag is set, a call only clears the flag and starts nothing, so exactly one
        // start request is swallowed. The next call launches normally.
        if (GtReceiveService.gtFlag) {
            GtReceiveService.gtFlag = false;
        } else {
            Intent intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // NEW_TASK lets a non-activity context start this. CLEAR_TOP with SINGLE_TOP reuses a
            // running instance, so the extras arrive through onNewIntent instead of creating a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInstanceState(Bundle savedInstanceState) {
        super.initInstanceState(savedInstanceState);
        // This must be set before initTabViews, because showFragment uses it right away.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            initTabData();
        } else {
            initFromSavedInstantsState(savedInstanceState);
        }
        // Runs after either branch, because its showFragment call reads the fragmentTags and
        // currIndex that the branch has just filled.
        initTabViews();
    }

    private void initTabData() {
        currIndex = 0;
        // A real ArrayList is built because onSaveInstanceState stores the list with
        // putStringArrayList, which takes an ArrayList.
        fragmentTags = new ArrayList<>(Arrays.asList(
                "HomeFragmentNew",
                "LiveFragment",
                "VideoFragment",
                "MemberFragment",
                "IntelligentHomeFragment"
        ));

    }

    private void initFromSavedInstantsState(Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so a bundle without it falls back to the home
        // tab.
        currIndex = savedInstanceState.getInt(CURR_INDEX);
        fragmentTags = savedInstanceState.getStringArrayList(FRAGMENT_TAGS);
    }

    private void initTabViews() {
        mFooterView = findViewById(R.id.layoutFooter);
        group = (RadioGroup) findViewById(R.id.group);
        // Maps each radio id to its tab index. An id not in the switch leaves currIndex as it was,
        // so showFragment simply shows the current tab again.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.foot_bar_home:
                        currIndex = 0;
                        break;
                    case R.id.foot_bar_live:
                        currIndex = 1;
                        break;
                    case R.id.foot_bar_quick_see:
                        currIndex = 2;
                        break;
                    case R.id.foot_bar_user:
                        currIndex = 3;
                        break;
                    case R.id.foot_bar_intelligent_home:
                        currIndex = 4;
                        break;
                }
                showFragment();
            }
        });
        // Shows the tab in currIndex: 0 on a fresh start, or the saved index after a rotation or
        // restore, so the same tab comes back.
        showFragment();
        // When the flag is false, both the image and the foot_bar_world entry are hidden, and no
        // click listener is attached.
        showWorldCup(false);
        initTabDoubleClickListener();
    }

    private void showWorldCup(boolean showWorldCup) {
        // Looked up again on every call, since the field is only assigned here.
        ivWorld = (ImageView) findViewById(R.id.iv_world);
        if (!showWorldCup) {
            ivWorld.setVisibility(View.GONE);
            findViewById(R.id.foot_bar_world).setVisibility(View.GONE);
        } else {
            findViewById(R.id.foot_bar_world).setVisibility(View.VISIBLE);
            ivWorld.setVisibility(View.VISIBLE);
            ivWorld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorldCupActivity.start(activity);
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index and tag list read back by initFromSavedInstantsState.
        outState.putInt(CURR_INDEX, currIndex);
        outState.putStringArrayList(FRAGMENT_TAGS, fragmentTags);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same bundle again after onStart. The values match what initInstanceState
        // already read, so the result does not change.
        initFromSavedInstantsState(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // sp must be assigned here before onResume runs getUserInfo. The launch intent is then
        // checked for push extras, and push services and permissions are set up.
        sp = WasuApplication.getSpUtil();
        onParseIntent(getIntent());
        getParseIntent();
        initMobclick();
    }

    @Override
    public void initView() {
        super.initView();

        init();

        // Location and the network receiver are put off by 600 ms and run in UIHandler. onSucceed
        // posts the same message 100 ms after the location permission is granted.
        mHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, 600);

        // The instance is not kept here. onKeyDown reaches the player helper later through
        // YfVideoPlayerHelper.get().
        new YfVideoPlayerHelper(this);
    }

    private void registerLogic() {
        // A single receiver object is reused, because MSG_INIT_DATA can reach this method more
        // than once (from initView and from onSucceed).
        if (mNetWorkReceiver == null) {
            mNetWorkReceiver = new TVNetworkReceiver();
        }
        registerReceiver(mNetWorkReceiver, TVNetworkReceiver.makeNetworkIntentFilter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the splash ad was clicked, its target opens here and the util is destroyed, so a
        // later onStart does not open it again.
        if (SplashAdUtils.getInstance().hasClick()) {
            SplashAdUtils.getInstance().toAdInfo(this);
            SplashAdUtils.getInstance().destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // also when a screen on top closes, so that a box bound there (the QR login) gives its user
        getUserInfo();
        // The registration id is only logged here.
        String id = JPushInterface.getRegistrationID(this);
        LogUtil.d("RegistrationID", id);
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    /**
     * Index 0..4 gives a new tab fragment. Any other index gives null.
     */
    private Fragment instantFragment(int currIndex) {
        BaseFragment fragment = null;
        switch (currIndex) {
            case 0:
                fragment = new HomeFragmentNew();
                break;
            case 1:
                fragment = new LiveFragment();
                break;
            case 2:
                fragment = new VideoFragment();
                break;
            case 3:
                fragment = new MemberFragment();
                break;
            case 4:
                fragment = new IntelligentHomeFragment();
                break;
        }
        return fragment;
    }

    private void showFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // A fragment already registered under the tag is reused and told onReEnter. Otherwise a
        // fresh one is built. For example, the first tap on the live tab finds nothing under
        // "LiveFragment" and builds a new LiveFragment.
        fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment == null) {
            fragment = instantFragment(currIndex);
        } else {
            ((BaseFragment) fragment).onReEnter();
        }
        // Runs on every show, including the first one and re-selecting the same tab, so analytics
        // counts each one.
        tabCount(currIndex);
        Fragment temp;
        // Hides every other added fragment but keeps it added, so only one tab is visible while
        // each tab keeps its view state.
        for (int i = 0; i < fragmentTags.size(); i++) {
            if (i != currIndex) {
                temp = fragmentManager.findFragmentByTag(fragmentTags.get(i));
                if (temp != null && temp.isAdded()) {
                    fragmentTransaction.hide(temp);
                }
            }
        }
        // Shows the fragment if it is already added. Otherwise it is added under its tag, so that
        // later findFragmentByTag calls return it.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, fragment, fragmentTags.get(currIndex));
        }
        // commitAllowingStateLoss lets this commit even after the state has been saved.
        // executePendingTransactions applies it at once, so the next lookup by tag sees the
        // fragment.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first lets the player leave fullscreen. A true result consumes the key.
            if (YfVideoPlayerHelper.get().clearFullscreenLayout()) {
                return true;
            }
            // In landscape, back only turns the screen to portrait and returns false, so it never
            // reaches exitHelper.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return false;
            }
        }
        // Created on first use. Every other key, and back in portrait, is handed to it.
        if (exitHelper == null) {
            exitHelper = new DoubleClickExitHelper(this);
        }
        return exitHelper.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending deferred init, stops location and unregisters the receiver, so nothing
        // outlives the activity.
        mHandler.removeMessages(MSG_INIT_DATA);
        if (myLocation != null) {
            myLocation.disableLocation();
            myLocation = null;
        }
        if (mNetWorkReceiver != null) {
            unregisterReceiver(mNetWorkReceiver);
            mNetWorkReceiver = null;
        }
        try {
            MobclickAgent.onKillProcess(activity);
        } catch (Exception e) {
        }
        // Clears the flag, so the next start() call launches again instead of being swallowed.
        GtReceiveService.gtFlag = false;
        BaseActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Does the same intent handling as at creation. The member tab, if it exists, also gets
        // the intent.
        onParseIntent(intent);
        getParseIntent();

        MemberFragment memFrag = (MemberFragment) fragmentManager.findFragmentByTag("MemberFragment");
        if (memFrag != null) {
            memFrag.onNewIntent(intent);
        }

    }

    private void onParseIntent(Intent intent) {
        // Push extras come in two shapes: flat extras marked by ACTION_NOTIFICATION_OPENED, or a
        // nested bundle under JPUSH_EXTRA_BUNDLE. A bundle with no "type" key gives 0 from getInt
        // and so opens the web page.
        if (intent.hasExtra(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("type");
                jump2Page(type, bundle);
            }
        } else if (intent.hasExtra(JPushReceiver.JPUSH_EXTRA_BUNDLE)) {
            // a cold start from a notification: the launch intent holds the push's fields nested
            Bundle bundle = intent.getBundleExtra(JPushReceiver.JPUSH_EXTRA_BUNDLE);
            jump2Page(bundle.getInt("type"), bundle);
        }
    }

    private static final String TAG = MainActivity.class.getSimpleName();

    private void getParseIntent() {
        PackageManager pkgManager = getPackageManager();

        // Permissions are read from the package manager without asking the user.
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // && binds tighter than ||, so the request is made whenever phone-state is missing at any
        // API level, or on M and above when storage is missing. For example, on API 22 with only
        // storage denied, the else branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneSatePermission) {
            // Request code 0 is answered in onRequestPermissionsResult, which initializes the push
            // SDK whatever the user chose.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    0);
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), GtPushService.class);
        }

        // Started here and again in onRequestPermissionsResult. The intent-service registration
        // below happens in both branches.
        startService(new Intent(this.getApplicationContext(), MySer.class));
        // 注册 intentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GtReceiveService.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts the service for every permission result, whatever the request code.
        startService(new Intent(this.getApplicationContext(), MySer.class));
        if (requestCode == 0) {
            // Expects two results in the order requested. Both branches initialize push, and only
            // the log line differs.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 拥有权限，执行操作
                PushManager.getInstance().initialize(this.getApplicationContext(), GtPushService.class);
            } else {
                Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing " +
                        "the SDK, otherwise some " + "functions will not work");
                PushManager.getInstance().initialize(this.getApplicationContext(), GtPushService.class);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Type 0 opens a web page with the title and channelId, 1 opens live detail with the whole
     * bundle, 2 or 4 goes to the player. Any other type does nothing.
     */
    private void jump2Page(int type, Bundle bundle) {
        if (type == 0) {
            String title = bundle.getString("title");
            String pushId = bundle.getString("channelId");
            WebViewActivity.start(this, title, pushId);
        } else if (type == 1) {
            Intent detailIntent = new Intent(this, LiveDetailActivity.class);
            // setFlags replaces any earlier flags. NEW_TASK with SINGLE_TOP reuses a detail screen
            // already on top.
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            detailIntent.putExtras(bundle);
            startActivity(detailIntent);
        } else if (type == 2 || type == 4) {
            PlayerJumpHelper.jump(this, bundle);
        }
    }

    private MyLocation myLocation;

    /**
     * The listener is built once and reused, while each call enables location again. A successful
     * fix stores the city under sp_location_key.
     */
    private void location() {

        if (myLocation == null) {
            myLocation = new MyLocation(new MyLocationListener() {
                @Override
                public void locationFinish(AMapLocation location) {
                    WasuApplication.getSpUtil().putStringValue("sp_location_key", location.getCity());
                }

                @Override
                public void locationFail() {
                    LogUtil.d(TAG, "定位失败");
                }
            });
        }
        myLocation.enableLocation();
    }

    private void init() {
        // On success, the update info from the init response goes to VersionUpdateUtil. A null
        // response is ignored.
        ActionHelp.init(activity, "", new ObjectCallback<InitBean>() {
            @Override
            public void onSuccessed(InitBean response) {
                // 交给工具类检测版本更新
                if (response != null) {
                    VersionUpdateUtil.checkHome(activity, response.getUpdate());
                }
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken gives the JSON parser the concrete InitBean type.
                return new TypeToken<InitBean>() {
                }.getType();
            }
        });
    }

    /**
     * Configures MobclickAgent once, from initData, before onResume reports to it.
     */
    private void initMobclick() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 主页面tab点击统计
     *
     * @param currIndex
     */
    private void tabCount(int currIndex) {
        // The default is overwritten in cases 0..3. Index 4 sends no event and collects no click.
        String eventId = "Featured";
        switch (currIndex) {
            case 0:
                eventId = "Featured";
                MobclickAgent.onEvent(activity, eventId);
                DCUtils.collectClick("首页");
                break;
            case 1:
                eventId = "Live";
                MobclickAgent.onEvent(activity, eventId);
                DCUtils.collectClick("直播");
                break;
            case 2:
                eventId = "VOD";
                MobclickAgent.onEvent(activity, eventId);
                DCUtils.collectClick("快看");
                break;
            case 3:
                eventId = "PersonalCenter";
                MobclickAgent.onEvent(activity, eventId);
                DCUtils.collectClick("我的");
                break;
            case 4:
                break;
        }
    }

    private static final int MSG_INIT_DATA = 1002;

    /**
     * Static nested class, so it holds no hidden reference to the activity. Once the weak
     * reference is cleared, the message is dropped.
     */
    private static class UIHandler extends Handler {

        WeakReference<MainActivity> mActivity;

        public UIHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DATA:
                    //位置
                    MainActivity activity = mActivity.get();
                    if (activity != null) {
                        // Starts location first, then registers the network receiver. Both
                        // tolerate repeated calls by reusing their objects.
                        activity.location();
                        activity.registerLogic();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void requestPermission() {
        // Asks for storage, phone state and fine location through AndPermission with request code
        // 100. The answer comes back to onSucceed or onFailed.
        String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,};
        if (!AndPermission.hasPermission(this, permission)) {
            AndPermission.with(this).requestCode(100).callback(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION).send();
        }
        // On M and above, if drawing over other apps is not allowed, this opens the system screen
        // for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有悬浮窗权限时
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1234);
            }
        }
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Only a granted fine-location permission posts the init message, so location and the
        // receiver start soon after the grant.
        for (String permission : grantPermissions) {
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, 100);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 请求码超出低16位时改用默认请求码
            requestCode = requestCode != -1 && (requestCode & ~0xffff) != 0 ? 100 : requestCode;
            AndPermission.defaultSettingDialog(this, requestCode).show();
        } else {
            // Shown when the user denied but may still be asked again.
            ToastUtil.showToast(this, "权限授权失败,导致APP不能正常使用");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait shows the footer and gives the container a bottom margin of space_50, so the
        // content sits above it. Landscape hides the footer and sets the margin to 0, so the
        // content fills the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mFooterView.setVisibility(View.VISIBLE);
            View view = findViewById(R.id.fragment_container);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.bottomMargin = (int) getResources().getDimension(R.dimen.space_50);
            view.setLayoutParams(lp);
        } else {
            mFooterView.setVisibility(View.GONE);
            View view = findViewById(R.id.fragment_container);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.bottomMargin = 0;
            view.setLayoutParams(lp);
        }
    }

    /**
     * One instance per tab button. A double tap posts RefreshIndexTabEvent carrying that tab's
     * name to EventBus.
     */
    private class OnTouchListener implements View.OnTouchListener {
        GestureDetector gestureDetector;
        String tabName;

        public OnTouchListener(String tabName) {
            this.tabName = tabName;
            gestureDetector = new GestureDetector(MainActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            //发送双击事件
                            EventBus.getDefault().post(new RefreshIndexTabEvent(tabName));
                            return super.onDoubleTap(e);
                        }
                    });
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector's result is returned as the touch result.
            return gestureDetector.onTouchEvent(event);
        }
    }

    private void initTabDoubleClickListener() {
        // Only the home, live and quick-see tabs get double-tap refresh, under the names "index",
        // "live" and "shortVideo".
        findViewById(R.id.foot_bar_home).setOnTouchListener(new OnTouchListener("index"));
        findViewById(R.id.foot_bar_live).setOnTouchListener(new OnTouchListener("live"));
        findViewById(R.id.foot_bar_quick_see).setOnTouchListener(new OnTouchListener("shortVideo"));
    }

    private void getUserInfo() {
        // No stored box id means no request. A non-empty id fetches the user again on every
        // resume.
        String stbid = sp.getStringValue("sp_user_stbid", "");
        if (!StringUtil.isEmpty(stbid)) {
            ActionHelpSecond.getUserInfo(activity, stbid, new ObjectCallbackSecond<UserBean>() {
                @Override
                public void onSuccessed(UserBean response, String data) {
                    if (response != null) {
                        // The user is stored under sp_user, replacing any earlier value. A null
                        // response leaves the stored one unchanged.
                        sp.putObjectToShare("sp_user", response);
                        // the "My" tab reads the user on resume: it shows the answer now
                        Fragment member = fragmentManager.findFragmentByTag("MemberFragment");
                        if (member != null && member.isResumed()) {
                            member.onResume();
                        }
                    }
                }

                @Override
                public void onErrored(int code, String message) {

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public TypeToken getType() {
                    // Both getType and getObjectType describe UserBean, giving the callback the
                    // type for parsing the response.
                    return new TypeToken<UserBean>() {
                    };
                }

                @Override
                public Class<UserBean> getObjectType() {
                    return UserBean.class;
                }
            });
        }
    }
}
