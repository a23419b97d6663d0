/*
 * "My bookings" screen with two pages in a ViewPager: BespeakView type 0 at position 0 and type 1
 * at position 1. onInitData creates both views, and setClickListeners uses them, so onInitData
 * must have run first. Tab clicks and swipes keep currentPage and the tab colors in step. The
 * toolbar button toggles a single editMode flag and applies it only to the view on currentPage.
 * Each view reports back through onEdit to set the button's visibility and text.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.BespeakView;
import com.classic.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心-我的预约
 */
public class MyBespeakActivity extends TActivity implements BespeakView.OnEditListener {
    private final String TAG = "MyBespeakActivity";

    TextView editButton;
    private TextView bespeakTab;
    private TextView historyTab;

    private ViewPager viewPager = null;
    private BespeakPagerAdapter pagerAdapter;
    /**
     * Position in this list equals the BespeakView type, which onEdit compares with currentPage.
     */
    private List<View> pageViews = new ArrayList<>();

    BespeakView bespeakView;
    BespeakView historyView;

    /**
     * Always 0 or 1. It is set by tab clicks and by onPageSelected.
     */
    int currentPage = 0;
    /**
     * One flag for both pages, and switching pages does not reset it. For example, if edit mode is
     * entered on page 0 and the history page is then shown, the next tap turns the flag off and
     * sends false to historyView.
     */
    boolean editMode = false;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, MyBespeakActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bespeak;
    }

    @Override
    protected String getTitleText() {
        return "我的预约";
    }

    @Override
    public void onInitData() {
        super.onInitData();

        bespeakView = new BespeakView(context, 0);
        historyView = new BespeakView(context, 1);

        pageViews.add(bespeakView);
        pageViews.add(historyView);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        initViews();
        setClickListeners();
    }

    private void initViews(){
        editButton = (TextView) findViewById(R.id.toolbar_attached_btn);
        editButton.setTextColor(Color.parseColor("#3c3c3c"));
        bespeakTab = (TextView) findViewById(R.id.tv_personal_bespeak_program);
        historyTab = (TextView) findViewById(R.id.tv_personal_history_program);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new BespeakPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    private void setClickListeners(){
        editButton.setText(R.string.str_title_edit);
        editButton.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        bespeakTab.setOnClickListener(this);

        bespeakView.setEditListener(this);
        historyView.setEditListener(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Keeps currentPage correct for swipes, which do not go through viewClick.
                updateTabColor(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);

        switch (v.getId()){
            case R.id.tv_personal_bespeak_program:
                //我的预约
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.tv_personal_history_program:
                //我的收看记录
                currentPage = 1;
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.toolbar_attached_btn:
                if (editMode){
                    editMode = false;
                    editButton.setText(R.string.str_title_edit);
                }else{
                    editMode = true;
                    editButton.setText(R.string.str_title_cancel);
                }
                // Only the visible page's view receives the new mode.
                if (currentPage == 0){
                    bespeakView.setEditMode(editMode);
                }else{
                    historyView.setEditMode(editMode);
                }
                break;
            default:
                break;
        }
    }

    private void updateTabColor(int position){
        // Position 0 makes the bookings tab blue and the history tab grey. Any other position
        // swaps the two colors.
        if (position == 0){
            bespeakTab.setTextColor(Color.parseColor("#298aff"));
            historyTab.setTextColor(Color.parseColor("#888888"));
        }else{
            bespeakTab.setTextColor(Color.parseColor("#888888"));
            historyTab.setTextColor(Color.parseColor("#298aff"));
        }
    }

    private class BespeakPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Returns 2 once onInitData has added both views.
            return CollectionUtils.isEmpty(pageViews) ? 0 : pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(pageViews.get(position), position);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onEdit(int type, int visible, boolean editMode) {
        if (currentPage == type){
            editButton.setVisibility(visible);
        }

        if (editMode){
            editButton.setText(R.string.str_title_cancel);
        } else {
            editButton.setText(R.string.str_title_edit);
        }
    }
}
