package com.classic.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Base fragment: register() once when created; then inflates getLayoutResId() and calls initData()
 * before initView(view), then requestPermission(); clicks on views given this as listener go to
 * viewClick(view).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, PermissionListener {

    protected final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected Context context;
    /** True once initView has run on the inflated layout. */
    protected boolean isViewCreate;
    /** True once loadData has run (lazy loading of pager pages). */
    protected boolean isLoadDataCompleted;
    /** The inflated layout. */
    protected View parentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        parentView = view;
        initData();
        initView(view);
        isViewCreate = true;
        requestPermission();
        return view;
    }

    /**
     * Asks for the permissions the page needs (AndPermission); results come to onSucceed/onFailed.
     */
    protected void requestPermission() {
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
    }

    /**
     * The view with this id in the fragment's layout.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) parentView.findViewById(id);
    }

    /**
     * Loads the page's data; subclasses call super to mark it loaded.
     */
    protected void loadData() {
        isLoadDataCompleted = true;
    }

    public abstract int getLayoutResId();

    /**
     * Once per instance, from onCreate (e.g. EventBus registration, undone in onDestroy).
     */
    public void register() {
    }

    public void initView(View parentView) {
    }

    public void initData() {
    }

    public void viewClick(View v) {
    }

    /**
     * Called when the fragment is shown again (e.g. its tab is chosen once more).
     */
    public void onReEnter() {
    }

    @Override
    public void onClick(View v) {
        viewClick(v);
    }
}
