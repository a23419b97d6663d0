/*
 * Shows a drop-down month picker with one wheel for the year (last year or this year) and one for
 * the month. The year wheel holds offsets from minYear, not years. show seeds both wheels from a
 * Date. Every wheel change is checked, and any month later than the current one snaps back to the
 * current month. OK dismisses the popup and passes the chosen month to the CallBack as a Date on
 * the 15th.
 */
package com.android.wasu.enjoytv.comm;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickPop extends PopupWindow implements
		NumberPicker.OnValueChangeListener {
	private Calendar nowCalendar = Calendar.getInstance();
	private Calendar rootCalendar = Calendar.getInstance();
	private Activity activity;
	private NumberPicker yearPicker, monthPicker;
	private TextView vOk, vCancel;
	/**
	 * Set to the year before the current one; each value of the year wheel is added to this to get
	 * a real year.
	 */
	private int minYear = nowCalendar.get(Calendar.YEAR) -1;
	private int maxYear;
	private String[] yearArr,monthArr;
	private CallBack callBack;

	public interface CallBack {
		void callBack(Date time);
	}

	public DatePickPop(Activity activity) {
		super(activity);
		this.activity = activity;
		findViews();
		setListeners();
		// Only the year of rootCalendar is read afterwards, to compute maxYear.
		rootCalendar.set(minYear, 0, 1, 0, 0, 0);
		// This is an offset, not a year: for a current year Y, minYear is Y-1 and maxYear is 1, so
		// the year wheel has offsets 0 and 1.
		maxYear = nowCalendar.get(Calendar.YEAR) - rootCalendar.get(Calendar.YEAR);
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(maxYear);
		yearArr = new String[maxYear + 1];
		int i;
		// Label i reads as year minYear+i with the 年 suffix, so offset 0 shows last year.
		for (i = 0; i <= maxYear; i++) {
			yearArr[i] = (minYear + i) + "年";
		}
		yearPicker.setDisplayedValues(yearArr);
		// The wheel opens on the last offset, which is the current year.
		yearPicker.setValue(maxYear);
		yearPicker.invalidate();
		yearPicker.setFocusable(true);
		yearPicker.setFocusableInTouchMode(true);
		// Blocking descendants keeps the wheel's inner text field from taking focus, so the picker
		// itself receives focus.
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		yearPicker.setOnValueChangedListener(this);

		// Month values run 1 to 12, and value v shows monthArr[v-1].
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthArr = new String[12];		
		for (i = 1; i <= 12; i++) {
			monthArr[i-1] = i + "月";
		}
		monthPicker.setDisplayedValues(monthArr);
		monthPicker.setValue(1);
		monthPicker.setFocusable(true);
		monthPicker.setFocusableInTouchMode(true);
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		monthPicker.invalidate();
		monthPicker.setOnValueChangedListener(this);
	}

	private void findViews() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.personal_date_choose_dialog, null);
		yearPicker = (NumberPicker)view.findViewById(R.id.year_picker);
		monthPicker = (NumberPicker) view.findViewById(R.id.month_picker);
		vOk = (TextView) view.findViewById(R.id.text_ok);
		vCancel = (TextView) view.findViewById(R.id.text_cancel);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
	}

	private void setListeners() {
		ClickListener l = new ClickListener();
		vOk.setOnClickListener(l);
		vCancel.setOnClickListener(l);
	}

	private class ClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == vOk) {
				clickOk();
			} else if (v == vCancel) {
				clickCancel();
			}
		}
	}

	/**
	 * The popup is dismissed before the date is built; without a callback the choice is dropped.
	 */
	void clickOk() {
		dismiss();
		if (callBack != null) {
			// The instance starts from the current moment, so hour, minute and second keep today's
			// time. Fixing the day at 15 means the result does not depend on today's day of the
			// month.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, yearPicker.getValue()+minYear);
			c.set(Calendar.MONTH, monthPicker.getValue() - 1);
			c.set(Calendar.DAY_OF_MONTH, 15);
			Date time = c.getTime();
			callBack.callBack(time);
		}
	}

	void clickCancel() {
		dismiss();
	}

	/** 设置选择后的回调方法 */
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The year of date must lie between minYear and the current year for its offset (year-minYear)
	 * to fall within the wheel's range of 0 to maxYear.
	 */
	public void show(Date date, View parent) {
		Calendar dif = Calendar.getInstance();
		dif.setTime(date);
		int year = dif.get(Calendar.YEAR);
		int month = dif.get(Calendar.MONTH);
		yearPicker.setValue(year-minYear);
		// Calendar.MONTH counts from 0, and the wheel counts from 1.
		monthPicker.setValue(month+1);
		showAsDropDown(parent);
	}

	@Override
	/** 选中值改变时，超出当前月份则回到最大值 */
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Rebuilds the selected year and month from both wheels, whichever wheel fired.
		int year = yearPicker.getValue()+minYear;
		int month = monthPicker.getValue();
		Calendar select = Calendar.getInstance();
		// The test uses the last second of the 1st of the selected month. If today is the 10th of
		// month M, choosing M+1 gives a time later than now and the wheels are reset. Choosing M
		// or an earlier month gives a time before now and is kept.
		select.set(year, month-1, 1, 23, 59, 59);
		if(select.getTimeInMillis() >= nowCalendar.getTimeInMillis()){
			setMaxValue();
		}
	}

	/** 选择时间 超出范围时 设为最大时间; */
	private void setMaxValue(){
		// Moves back to the current year and current month together.
		yearPicker.setValue(yearPicker.getMaxValue());
		monthPicker.setValue(nowCalendar.get(Calendar.MONTH)+1);
	}
}
