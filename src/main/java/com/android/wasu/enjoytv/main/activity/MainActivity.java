/*
 * Hosts four tabs in one fragment container and switches between them using the static currIndex
 * and the tag list fragmentTags. Both are saved in instance state, so a recreated activity finds
 * the fragments the FragmentManager restored by tag instead of creating duplicates. initData
 * starts a periodic task, registers a network receiver and configures Umeng analytics, and every
 * resume fetches the remote config again. onDestroy undoes the task and the receiver; when the
 * activity is finishing it also closes every activity and exits the process.
 */
package com.android.wasu.enjoytv.main.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.receiver.TVNetworkReceiver;
import com.android.wasu.enjoytv.comm.task.PeriodicTask;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.main.fragment.DemandFragment;
import com.android.wasu.enjoytv.main.fragment.HomeFragment;
import com.android.wasu.enjoytv.main.fragment.LiveFragment;
import com.android.wasu.enjoytv.main.fragment.MemberFragmentFirst;
import com.classic.core.activity.ActivityStack;
import com.classic.core.util.KeyEventHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 主页面
 * Featured：首页
 * Live：电视直播
 * VOD：点播首页
 * PersonalCenter：个人中心
 */
public class MainActivity extends TActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private View footerLayout;
    private RadioGroup tabGroup;

    private FragmentManager fragmentManager;
    private ArrayList<String> fragmentTags;
    private PeriodicTask periodicTask;
    private KeyEventHandler keyEventHandler;
    private TVNetworkReceiver networkReceiver;
    /**
     * Holds an index into fragmentTags, kept in the range 0 to 3. It is static, so it is shared by
     * all instances; it is reset to 0 on a fresh start and restored from the bundle otherwise.
     */
    static int currIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // A null bundle means a fresh launch rather than a recreation.
        if (savedInstanceState == null) {
            initFragmentTags();
        } else {
            restoreFragmentTags(savedInstanceState);
        }
        // Must come after the tag setup, because initViews calls switchFragment, which reads
        // fragmentTags and currIndex.
        initViews();
    }

    @Override
    public void initData() {
        super.initData();
        keyEventHandler = new KeyEventHandler(this);
        startPeriodicTask();
        // The receiver object is created once per instance, and its registration is paired with
        // unregisterReceiver in onDestroy.
        if (networkReceiver == null) {
            networkReceiver = new TVNetworkReceiver();
        }
        registerReceiver(networkReceiver, TVNetworkReceiver.createIntentFilter());
        // 设置友盟统计
        MobclickAgent.c(true);
        MobclickAgent.b(false);
        MobclickAgent.a(true);
        MobclickAgent.a(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void onResumeData() {
        super.onResumeData();
        // The config is requested on every resume, not only on the first.
        fetchConfig();
    }

    // 初始化fragment的tag数据
    private void initFragmentTags() {
        currIndex = 0;
        // The tag order must match the cases in createFragment and reportTabEvent and the fixed
        // index 3 in onNewIntent. Wrapping the list in an ArrayList lets it be stored with
        // putStringArrayList.
        fragmentTags = new ArrayList<>(Arrays.asList("HomeFragment", "LiveFragment", "DemandFragment",
                "MemberFragment"));
    }

    // 重新给定tag数据
    private void restoreFragmentTags(Bundle savedInstanceState) {
        // If the key is absent, getInt returns 0, which selects the first tab.
        currIndex = savedInstanceState.getInt("currIndex");
        fragmentTags = savedInstanceState.getStringArrayList("fragmentTags");
    }

    private void initViews() {
        footerLayout = findViewById(R.id.layoutFooter);
        tabGroup = (RadioGroup) findViewById(R.id.group);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        switchFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currIndex", currIndex);
        // Saving the tags lets a recreated activity look up the same fragments by the same names.
        outState.putStringArrayList("fragmentTags", fragmentTags);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreFragmentTags(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.b(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.a(activity);
    }

    // 切换 fragment
    final void switchFragment() {
        Fragment fragment;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag reuses any instance already present, such as one restored
        // after rotation; a new one is created only when none exists.
        fragment = fragmentManager.findFragmentByTag(fragmentTags.get(currIndex));
        if (fragment == null) {
            fragment = createFragment(currIndex);
        }
        // An event is reported on every switch, including the first display at startup.
        reportTabEvent(currIndex);
        // The other tabs are hidden rather than removed, so their views and state persist while
        // off screen.
        for (int i = 0, n = fragmentTags.size(); i < n; i++) {
            if (i != currIndex) {
                Fragment f = fragmentManager.findFragmentByTag(fragmentTags.get(i));
                if (f != null && f.isAdded()) {
                    transaction.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The fragment is added under its tag so later findFragmentByTag calls find it.
            transaction.add(R.id.fragment_container, fragment, fragmentTags.get(currIndex));
        }
        // commitAllowingStateLoss does not throw if the state has already been saved.
        // executePendingTransactions then applies the change at once, so an immediate tag lookup
        // sees it.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    // 根据当前选中的radiobutton,创建对应的fragment对象
    private Fragment createFragment(int index) {
        // Only indexes 0 to 3 yield a fragment, and switchFragment relies on currIndex staying in
        // that range.
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new LiveFragment();
                break;
            case 2:
                fragment = new DemandFragment();
                break;
            case 3:
                fragment = new MemberFragmentFirst();
                break;
        }
        return fragment;
    }

    // 处理按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 横屏时按返回键先切回竖屏
        if (keyCode == KeyEvent.KEYCODE_BACK
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, back only requests portrait and returns false without passing the key
            // to keyEventHandler.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        // Every other key, and back in portrait, is decided by keyEventHandler.
        return keyEventHandler.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These run on every destroy, including recreation, and pair with startPeriodicTask and
        // registerReceiver in initData.
        if (periodicTask != null) {
            periodicTask.stop();
        }
        unregisterReceiver(networkReceiver);
        // Only when the user leaves: a recreation (rotation, configuration change) keeps the process.
        if (!isFinishing()) {
            return;
        }
        // Ends every activity on the stack and exits the process with code 0, or with -1 if that
        // throws.
        try {
            MobclickAgent.c(activity);
            ActivityStack.getInstance().finishAll();
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
            Runtime.getRuntime().exit(-1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Index 3 is the member tab, whose fragment createFragment builds as MemberFragmentFirst.
        // The lookup returns null if that tab was never opened, and the intent is then ignored.
        MemberFragmentFirst fragment = (MemberFragmentFirst) fragmentManager.findFragmentByTag(fragmentTags.get(3));
        if (fragment != null) {
            fragment.handleWeiboIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 启动周期任务
    private void startPeriodicTask() {
        if (periodicTask == null) {
            // The periodic task is created lazily on first start and reused after that.
            periodicTask = new PeriodicTask(new MainTaskCallback(this));
        }
        periodicTask.start();
    }

    private void fetchConfig() {
        // The config request passes an empty string, and its result is delivered to
        // ConfigCallback.
        ChannelApi.requestConfig(activity, "", new ConfigCallback(this));
    }

    // 记录每个tab事件
    private void reportTabEvent(int index) {
        // The event names follow the same index order as fragmentTags.
        switch (index) {
            case 0:
                MobclickAgent.a(activity, "Featured");
                break;
            case 1:
                MobclickAgent.a(activity, "Live");
                break;
            case 2:
                MobclickAgent.a(activity, "VOD");
                break;
            case 3:
                MobclickAgent.a(activity, "PersonalCenter");
                break;
            default:
                break;
        }
    }

}
