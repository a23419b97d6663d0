/*
 * Hosts one of several screens inside a single activity with a toolbar, selecting the screen from
 * an int type in the launch intent. start puts the type and title into the intent extras. initData
 * reads them back, builds the matching fragment and swaps it into fl_content, and setToolTitle
 * hands the title to the toolbar.
 */
package com.android.wasu.enjoytv.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.fragment.AboutFragment;
import com.android.wasu.enjoytv.fragment.SettingFragment;

/**
 * 通过type区分要打开的界面
 */
public class CommonActivity extends TActivity {
    private int type;
    private String title;
    private Fragment contentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common;
    }

    /**
     * type should be one of the TYPE constants; title becomes the toolbar text.
     */
    public static void start(Context context, int type, String title) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields -1, which matches no case, so contentFragment stays null and
        // nothing is shown.
        type = getIntent().getIntExtra("type", -1);
        title = getIntent().getStringExtra("title");
        initFragment(type);
        showFragment();
    }

    @Override
    protected String setToolTitle() {
        return title;
    }

    public static class TYPE {
        public static final int FT_ABOUT = 1;
        public static final int FT_SETTING = 2;
    }

    /**
     * Any unknown type leaves contentFragment unchanged.
     */
    private void initFragment(int type) {
        switch (type) {
            case TYPE.FT_ABOUT:
                contentFragment = AboutFragment.newInstance();
                break;
            case TYPE.FT_SETTING:
                contentFragment = SettingFragment.newInstance();
                break;
            default:
                break;
        }
    }

    /**
     * replace, not add, keeps at most one fragment in fl_content.
     */
    private void showFragment() {
        if (contentFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.fl_content, contentFragment).commit();
        }
    }
}
