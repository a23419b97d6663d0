/*
 * Shows two swipeable pages of BespeakView, one for current bookings and one for history, with tab
 * labels and a toolbar edit/cancel button. mIndex tracks the visible page and isEdit tracks edit
 * mode. Every page change turns edit mode off and shows the edit button only when that page's menu
 * list is non-empty. A toolbar click toggles isEdit and passes it to the visible page through
 * editLogic. Each BespeakView reports changes back through onEdit, tagged with its page index.
 * initData must create both views before initView wires listeners to them.
 */
package com.android.wasu.enjoytv.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.widget.BespeakView;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约Activity
 */
@SuppressWarnings("all")
public class MyBespeakActivity extends TActivity implements BespeakView.OnEditStatusListener {

    private final String TAG = "MyBespeakActivity";

    /**
     * These indices are the page positions and also the flag each BespeakView passes back in
     * onEdit.
     */
    private static final int INDEX_BESPEAK = 0;
    private static final int INDEX_HISTORY = 1;

    private TextView tvTitleEdit;
    private TextView tvBespeakProgram;
    private TextView tvHistoryProgram;

    private ViewPager mPager = null;
    private ViewPagerAdapter mPagerAdapter;
    private List<View> mViews = new ArrayList<View>();;

    private BespeakView bespeakView;
    private BespeakView historyView;

    /**
     * mIndex mirrors the selected page. isEdit is the edit state that the toolbar button last
     * applied.
     */
    private int mIndex = 0;
    private boolean isEdit = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyBespeakActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bespeak;
    }

    @Override
    protected String setToolTitle() {
        return "我的预约";
    }

    @Override
    public void initData() {
        super.initData();
        bespeakView = new BespeakView(activity, INDEX_BESPEAK);
        historyView = new BespeakView(activity, INDEX_HISTORY);
        mViews.add(bespeakView);
        mViews.add(historyView);
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        initEvent();
    }

    private void findViews() {
        tvTitleEdit = (TextView) findViewById(R.id.toolbar_attached_btn);
        tvTitleEdit.setTextColor(Color.parseColor("#3c3c3c"));
        tvBespeakProgram = (TextView) findViewById(R.id.tv_personal_bespeak_program);
        tvHistoryProgram = (TextView) findViewById(R.id.tv_personal_history_program);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        mPagerAdapter = new ViewPagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        // Pages come from mViews, which initData has already filled by this point.
        mPagerAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        tvTitleEdit.setText(R.string.str_title_edit);
        tvTitleEdit.setOnClickListener(this);
        tvHistoryProgram.setOnClickListener(this);
        tvBespeakProgram.setOnClickListener(this);
        // bespeakView and historyView are assigned only in initData. This line dereferences them,
        // so initData must run before initView or it throws NullPointerException.
        bespeakView.setEditListener(this);
        historyView.setEditListener(this);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages always leaves edit mode, so the page being left keeps whatever
                // editLogic state it last had.
                mIndex = position;
                setPagerTabHighlight(mIndex);
                isEdit = false;
                tvTitleEdit.setText(R.string.str_title_edit);
                if (mIndex == 0) {
                    // The edit button is hidden but keeps its space when the page's menu list is
                    // empty.
                    tvTitleEdit.setVisibility(DataUtil.isEmpty(bespeakView.getMenuList()) ? View.INVISIBLE : View.VISIBLE);
                    bespeakView.editLogic(isEdit);
                } else {
                    tvTitleEdit.setVisibility(DataUtil.isEmpty(historyView.getMenuList()) ? View.INVISIBLE : View.VISIBLE);
                    historyView.editLogic(isEdit);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setCurrentItem(0);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        switch (v.getId()) {
            case R.id.toolbar_attached_btn:
                // Each click flips between edit and cancel. The new state goes only to the page
                // that is currently shown.
                if (isEdit) {
                    isEdit = false;
                    tvTitleEdit.setText(R.string.str_title_edit);
                } else {
                    isEdit = true;
                    tvTitleEdit.setText(R.string.str_title_cancel);
                }

                if (mIndex == 0) {
                    bespeakView.editLogic(isEdit);
                } else {
                    historyView.editLogic(isEdit);
                }
                break;

            case R.id.tv_personal_bespeak_program:
                mIndex = INDEX_BESPEAK;
                // Only the pager is moved here. The tab highlight and edit reset follow in
                // onPageSelected.
                mPager.setCurrentItem(mIndex);
                break;

            case R.id.tv_personal_history_program:
                mIndex = INDEX_HISTORY;
                mPager.setCurrentItem(mIndex);
                break;
        }

    }

    private void setPagerTabHighlight(int index) {
        // Index 0 highlights the bespeak tab. Any other index highlights the history tab.
        if (index == 0) {
            tvBespeakProgram.setTextColor(Color.parseColor("#298aff"));
            tvHistoryProgram.setTextColor(Color.parseColor("#888888"));
        } else {
            tvBespeakProgram.setTextColor(Color.parseColor("#888888"));
            tvHistoryProgram.setTextColor(Color.parseColor("#298aff"));
        }
    }

    @Override
    public void onEdit(int flag, int visible, boolean isEdit) {
        // Visibility is applied only when the reporting page is the visible one. The label follows
        // isEdit from any page, and the activity's own isEdit field is left unchanged.
        if (mIndex == flag) {
            tvTitleEdit.setVisibility(visible);
        }
        tvTitleEdit.setText(isEdit ? R.string.str_title_cancel : R.string.str_title_edit);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is 2 after initData and 0 while mViews is empty.
            return DataUtil.isEmpty(mViews) ? 0 : mViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViews.get(position), position);
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by identity because instantiateItem returns the view as its key
            // object.
            return arg0 == arg1;
        }
    }

}
