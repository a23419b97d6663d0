package com.classic.core.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates getLayoutResId(), then calls initView(view) and initData(); clicks on
 * views given this as listener go to viewClick(view).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public abstract int getLayoutResId();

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
