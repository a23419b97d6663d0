package com.android.wasu.enjoytv.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.classic.core.activity.BaseActivityStack;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Base activity of the app. onCreate runs initPre() and register(), sets getLayoutResId(), then
 * initInstanceState(), initData(), initToolbar() (title from setToolTitle()), initView() and
 * requestPermission(); clicks on views given this as listener go to viewClick(view).
 */
public abstract class TActivity extends AppCompatActivity implements View.OnClickListener, PermissionListener {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected Toolbar toolbar;
    protected TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        BaseActivityStack.getInstance().addActivity(this);
        initPre();
        register();
        setContentView(getLayoutResId());
        initInstanceState(savedInstanceState);
        initData();
        initToolbar();
        initView();
        requestPermission();
    }

    public abstract int getLayoutResId();

    /**
     * Before the layout is set: read the intent, window flags.
     */
    public void initPre() {
    }

    /**
     * Once per instance (e.g. EventBus registration, undone in onDestroy).
     */
    public void register() {
    }

    public void initInstanceState(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    /**
     * The first Toolbar of the layout: its back arrow finishes the activity, and the view
     * toolbar_title shows setToolTitle().
     */
    public void initToolbar() {
        toolbar = findToolbar(findViewById(android.R.id.content));
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        setToolTitle(setToolTitle());
    }

    protected String setToolTitle() {
        return "";
    }

    /**
     * Shows title in toolbar_title, or as the toolbar's own title when the layout has no such view.
     */
    protected void setToolTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Puts fragment into the container containerId, in place of the one shown there.
     */
    protected void changeFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void initView() {
    }

    protected void requestPermission() {
    }

    public void viewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        viewClick(v);
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivityStack.getInstance().finishActivity(this);
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
