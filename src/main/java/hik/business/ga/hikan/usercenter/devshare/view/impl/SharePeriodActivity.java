/*
 * Edits up to three time slots and the weekdays they repeat on, then returns them to the caller.
 * onCreate fills the three SharePeriodView rows and seven day checkboxes from intent extras.
 * Tapping a row's time opens a 24-hour picker through showTimeSelectorWindow. The toolbar menu
 * runs save, which validates and returns the same keys with RESULT_OK. Slot i is read and written
 * through KEY_START[i] and KEY_END[i].
 */
package hik.business.ga.hikan.usercenter.devshare.view.impl;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.usercenter.R;
import hik.business.ga.hikan.usercenter.devshare.widget.SharePeriodView;

/**
 * 选择分享时段：最多三个"HH:mm"时间段（全空即全天）和每周重复的日子（"0,1,...,6"，0为周一）。
 * 读取并以同样的intent_key_timer_*键返回（RESULT_OK），空时间段返回null。
 */
public class SharePeriodActivity extends AppCompatActivity implements View.OnClickListener, SharePeriodView.ClickCallbacks {

    /**
     * Parallel to periodViews: index i holds the extra keys of slot i.
     */
    private static final String[] KEY_START = {"intent_key_timer_start_one", "intent_key_timer_start_two", "intent_key_timer_start_three"};
    private static final String[] KEY_END = {"intent_key_timer_end_one", "intent_key_timer_end_two", "intent_key_timer_end_three"};
    private static final String KEY_PERIOD = "intent_key_timer_period";

    private SharePeriodView[] periodViews = new SharePeriodView[3];
    /**
     * Checkbox d stands for day value d in the comma list.
     */
    private CheckBox[] cbWeekDays = new CheckBox[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hik_uc_activity_share_period);

        TextView tvTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        tvTitle.setText(R.string.hik_uc_share_period_title);
        TextView tvRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        tvRight.setText(R.string.completed);
        findViewById(R.id.rlToolBarBackClickArea).setOnClickListener(this);
        findViewById(R.id.rlToolBarMenuClickArea).setOnClickListener(this);

        int[] periodIds = {R.id.spvPeriod1, R.id.spvPeriod2, R.id.spvPeriod3};
        int[] clearIds = {R.id.tvPeriodClear1, R.id.tvPeriodClear2, R.id.tvPeriodClear3};
        int[] weekIds = {R.id.cbWeekDay0, R.id.cbWeekDay1, R.id.cbWeekDay2, R.id.cbWeekDay3,
                R.id.cbWeekDay4, R.id.cbWeekDay5, R.id.cbWeekDay6};
        Intent intent = getIntent();
        for (int i = 0; i < 3; i++) {
            periodViews[i] = (SharePeriodView) findViewById(periodIds[i]);
            periodViews[i].setCallbacks(this);
            String start = intent.getStringExtra(KEY_START[i]);
            String end = intent.getStringExtra(KEY_END[i]);
            // A missing extra shows as an empty slot.
            periodViews[i].setStartTime(start == null ? "" : start);
            periodViews[i].setEndTime(end == null ? "" : end);
            findViewById(clearIds[i]).setOnClickListener(this);
        }
        String period = intent.getStringExtra(KEY_PERIOD);
        // A missing or empty period leaves every day unchecked; entries are trimmed, so "0, 2,4"
        // checks days 0, 2 and 4, and values outside 0 to 6 match no box.
        String[] days = TextUtils.isEmpty(period) ? new String[0] : period.split(",");
        for (int d = 0; d < 7; d++) {
            cbWeekDays[d] = (CheckBox) findViewById(weekIds[d]);
            for (String day : days) {
                if (day.trim().equals(String.valueOf(d))) {
                    cbWeekDays[d].setChecked(true);
                }
            }
        }
    }

    @Override
    public void showTimeSelectorWindow(final TextView textView) {
        int hour = 0;
        int minute = 0;
        String shown = textView.getText().toString();
        // Only two digits, a colon and two digits are parsed, so "09:30" opens at 9 and 30, while
        // an empty slot opens at 00:00.
        if (shown.matches("\\d{2}:\\d{2}")) {
            hour = Integer.parseInt(shown.substring(0, 2));
            minute = Integer.parseInt(shown.substring(3));
        }
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int min) {
                // Zero-padded, so 9 and 5 become "09:05", which keeps the string comparison in
                // save in time order.
                textView.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, min));
            }
        }, hour, minute, true).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlToolBarBackClickArea) {
            // Leaves without setResult, so the caller gets RESULT_CANCELED and no extras.
            onBackPressed();
        } else if (id == R.id.rlToolBarMenuClickArea) {
            save();
        } else if (id == R.id.tvPeriodClear1) {
            clearPeriod(0);
        } else if (id == R.id.tvPeriodClear2) {
            clearPeriod(1);
        } else if (id == R.id.tvPeriodClear3) {
            clearPeriod(2);
        }
    }

    private void clearPeriod(int index) {
        // save skips an emptied slot, so its keys are absent and read as null by the caller.
        periodViews[index].setStartTime("");
        periodViews[index].setEndTime("");
    }

    /**
     * Each slot needs both times with start before end, or neither (no slot: the whole day);
     * at least one day must be chosen.
     */
    private void save() {
        Intent data = new Intent();
        for (int i = 0; i < 3; i++) {
            String start = periodViews[i].getStartTime();
            String end = periodViews[i].getEndTime();
            if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                continue;
            }
            // Picker times are "HH:mm", so string order is time order: "08:00" to "17:30" passes,
            // while equal times or a slot crossing midnight such as "22:00" to "06:00" is
            // rejected.
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end) || start.compareTo(end) >= 0) {
                ToastUtil.showToast(this, R.string.hik_uc_share_period_invalid);
                // Stops at the first bad slot; nothing is returned and the screen stays open.
                return;
            }
            data.putExtra(KEY_START[i], start);
            data.putExtra(KEY_END[i], end);
        }
        StringBuilder days = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            if (cbWeekDays[d].isChecked()) {
                // Commas go only between entries, so days 0, 3 and 6 give "0,3,6".
                days.append(days.length() > 0 ? "," : "").append(d);
            }
        }
        // At least one day is required, even when every slot is empty.
        if (days.length() == 0) {
            ToastUtil.showToast(this, R.string.hik_uc_share_period_empty);
            return;
        }
        data.putExtra(KEY_PERIOD, days.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
