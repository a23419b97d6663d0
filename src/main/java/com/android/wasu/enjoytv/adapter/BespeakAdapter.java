/*
 * Lists BespeakMenuInfo rows in two styles chosen by flag (0 or any other value) and supports an
 * edit mode with a checkbox per row. mCheckState maps each row position to its checked state, and
 * mSelectList holds the selected beans. itemClick, checkAllOrNot, editNotify and delete keep these
 * two in step and then refresh the list. Outside edit mode, a tap opens LiveDetailActivity,
 * passing more program fields when flag is not 0.
 */
package com.android.wasu.enjoytv.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.data.user.bean.BespeakMenuInfo;
import com.classic.core.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BespeakAdapter extends BaseLVAdapter<BespeakMenuInfo> {
    private Activity context;
    private boolean mCheckAble;
    /**
     * Keyed by row position, not by bean, so it is rebuilt whenever the positions may have
     * shifted.
     */
    private HashMap<Integer, Boolean> mCheckState;
    /**
     * The month, day and time pattern used for flag 0 rows. Flag 1 rows use FORMAT_DATE, which has
     * no time.
     */
    private final SimpleDateFormat FORMAT_TOMORROW = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private List<BespeakMenuInfo> mSelectList = null;
    /**
     * 0 selects the first row style and the short detail call, and any other value selects the
     * status-label style.
     */
    private int mFlag = 0;

    public final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    public BespeakAdapter(Activity context, List<BespeakMenuInfo> fvlist, boolean checkable, int flag) {
        super(context, fvlist);
        this.mCheckAble = checkable;
        mFlag = flag;
        this.context = context;
        mSelectList = new ArrayList<>();

        mCheckState = new HashMap<>();
        // This must run after super so mSource is set. Every position starts unchecked.
        initMapCheck();
    }

    public void initMapCheck() {
        for (int i = 0; i < mSource.size(); i++) {
            mCheckState.put(i, false);
        }
    }

    /**
     * Entering or leaving edit mode drops all selections and resets every position to unchecked.
     */
    public void editNotify(boolean isEdit) {
        mSelectList.clear();
        mCheckState.clear();
        this.mCheckAble = isEdit;

        for (int i = 0; i < mSource.size(); i++) {
            mCheckState.put(i, false);
        }

        notifyDataSetChanged();
    }


    public void itemClick(int position) {
        if (mCheckAble) {
            // Unboxing get(position) needs an entry for that position. Entries exist for 0 to
            // size-1 after construction, editNotify and delete.
            if (mCheckState.get(position)) {
                mSelectList.remove(mSource.get(position));
            } else {
                mSelectList.add(mSource.get(position));
            }
            // The toggle comes after the list update so the map and mSelectList agree when the
            // rows are redrawn.
            mCheckState.put(position, !mCheckState.get(position));

            notifyDataSetChanged();
        } else if (mFlag == 0) {
            LiveDetailActivity.start(context, mSource.get(position).getLiveId(),
                    mSource.get(position).getLiveName(),mSource.get(position).getEpgName());

        } else {
            // When flag is not 0, the detail screen also gets the gId and the program's start and
            // end times.
            LiveDetailActivity.start(context,mSource.get(position).getLiveId(), mSource.get(position).getgId(),
                    mSource.get(position).getLiveName(),mSource.get(position).getEpgName(),mSource.get(position).getEpgTime(),
                    mSource.get(position).getEpgEndTime());
        }
    }

    //全选或取消全选，返回是否已全部选中
    public boolean checkAllOrNot() {

        boolean isAllSelected = true;
        if (this.mSource.size() > 0 && !this.mCheckAble) {

        }

        // The decision compares counts only: with 5 rows and 5 selected, everything is cleared and
        // false is returned; with 3 selected, all 5 become selected and true is returned.
        if (this.mSource.size() == mSelectList.size()) {
            // 移除所有状态
            this.mSelectList.clear();
            for (int i = 0; i < this.mSource.size(); i++) {
                this.mCheckState.put(i, false);
            }
            isAllSelected = false;

        } else {
            // 全部选中
            this.mSelectList.clear();
            for (int i = 0; i < this.mSource.size(); i++) {
                this.mCheckState.put(i, true);
            }
            mSelectList.addAll(this.mSource);
        }
        notifyDataSetChanged();
        return isAllSelected;
    }


    public List<BespeakMenuInfo> getSelList() {
        return mSelectList;
    }

    public void delete() {

        for (int i = 0; i < mSelectList.size(); i++) {
            for (int j = 0; j < mSource.size(); j++) {
                // Rows are matched to selected beans with equals.
                if (mSelectList.get(i).equals(mSource.get(j))) {
                    mSource.remove(j);
                }
            }
        }

        mSelectList.clear();
        // The map is rewritten for the shorter list so the checked state lines up with the shifted
        // positions.
        for (int i = 0; i < mSource.size(); i++) {
            mCheckState.put(i, false);
        }

        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no view holder, so all views are looked up again on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_bespeak, parent, false);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.bespeak_tv_program);
        TextView tvStation = (TextView) convertView.findViewById(R.id.bespeak_tv_station);
        TextView tvTime = (TextView) convertView.findViewById(R.id.bespeak_time_note);
        TextView tvCanWatch = (TextView) convertView.findViewById(R.id.bespeak_can_watch);

        CheckBox chk = (CheckBox) convertView.findViewById(R.id.bespeak_check);

        BespeakMenuInfo bean = mSource.get(position);
        tvTitle.setText(bean.getEpgName());
        tvStation.setText(bean.getLiveName());


        if(mFlag == 0) {
            tvCanWatch.setVisibility(View.GONE);
            tvTime.setText(DateUtil.formatDate(DateUtil.FORMAT_DATE, bean.getEpgTime()));

            if (DateUtil.formatDate(DateUtil.FORMAT_DATE, bean.getEpgTime()).equals(DateUtil.formatDate(DateUtil.FORMAT_DATE, Calendar.getInstance().getTimeInMillis()))) {

                tvTime.setText(DateUtil.formatDate(FORMAT_TOMORROW, bean.getEpgTime()));
            } else {
                tvTime.setText(DateUtil.formatDate(FORMAT_TOMORROW, bean.getEpgTime()));
            }
            tvTime.setTextColor(Color.parseColor("#3c3c3c"));
            tvTitle.setTextColor(Color.parseColor("#3c3c3c"));
        }else {
            tvCanWatch.setVisibility(View.VISIBLE);
            // Status 3 and 4 set a fixed label and colour; for 4 the title and label turn grey.
            // Any other status gets an empty label and a dark title.
            if(bean.getStatus() == 3){
                tvCanWatch.setText("可回看");
                tvTitle.setTextColor(Color.parseColor("#3c3c3c"));
                tvCanWatch.setTextColor(Color.parseColor("#3c3c3c"));
            }else if(bean.getStatus() == 4){
                tvCanWatch.setText("不可回看");
                tvTitle.setTextColor(Color.parseColor("#8a8b8b"));
                tvCanWatch.setTextColor(Color.parseColor("#8a8b8b"));
            }
            else{
                tvCanWatch.setText("");
                tvTitle.setTextColor(Color.parseColor("#3c3c3c"));
            }
            tvTime.setText(DateUtil.formatDate(FORMAT_DATE, bean.getEpgTime()));
        }


        // The old listener is cleared before setChecked so that a recycled row's handler does not
        // fire for this programmatic change.
        chk.setOnCheckedChangeListener(null);
        chk.setChecked(mCheckState.get(position));
        // The checkbox shows only in edit mode, but its checked state is restored on every bind.
        chk.setVisibility(mCheckAble ? View.VISIBLE : View.GONE);


        return convertView;
    }
}
