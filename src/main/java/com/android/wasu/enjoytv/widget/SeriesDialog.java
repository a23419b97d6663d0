/*
 * Shows an episode picker, as a grid for type 37 or a single-column list for type 15, both reading
 * the same datas list. A tap stores the cell position in mSelectedPos, reports it 1-based to the
 * OnSeriesSelectListener and redraws. setPlayingPosition takes a 1-based number to highlight the
 * episode that is playing. show and dismiss pass false to ScreenUtil.showNavigationBar for the
 * dialog window and the host window.
 */
package com.android.wasu.enjoytv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.home.bean.BeanUtils;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.classic.core.utils.ConversionUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.ScreenUtil;

import java.util.List;

/**
 * 选集弹框
 */
public class SeriesDialog extends Dialog {

    private GridView gvSeries;
    private ListView lvSeries;
    private Context context;
    private int mType;
    private int mSelectedPos;
    private SeriesAdapter adapter;
    private VarietyAdapter varietyAdapter;
    private List<SubBean> datas;
    private OnSeriesSelectListener listener;
    private int fromType;

    public SeriesDialog(Context context, int type, List<SubBean> datas) {
        // A fromType of -1 keeps the grid in natural order.
        this(context, type, -1, datas);
    }

    public SeriesDialog(Context context, int type, int fromType, List<SubBean> datas) {
        super(context, R.style.WaSuEnjoyTV_Dialog_Series);
        this.context = context;
        this.mType = type;
        this.datas = datas;
        this.fromType = fromType;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.video_demand_series, null);
        gvSeries = (GridView) contentView.findViewById(R.id.video_demand_series_gv);
        lvSeries = (ListView) contentView.findViewById(R.id.video_demand_series_lv);
        // 37: TV series grid, 15: variety list
        if (mType == 37) {
            gvSeries.setVisibility(View.VISIBLE);
            lvSeries.setVisibility(View.GONE);
            adapter = new SeriesAdapter();
            gvSeries.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (mType == 15) {
            gvSeries.setVisibility(View.GONE);
            lvSeries.setVisibility(View.VISIBLE);
            varietyAdapter = new VarietyAdapter();
            lvSeries.setAdapter(varietyAdapter);
            varietyAdapter.notifyDataSetChanged();
        }
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        // The width is fixed at 450 dp; the height follows the content.
        getWindow().setLayout(ConversionUtil.dp2px(context, 450), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.window_anim_style);
    }

    @Override
    public void show() {
        ScreenUtil.showNavigationBar(getWindow(), false);
        super.show();
    }

    @Override
    public void dismiss() {
        // On close, the call targets the host window, so the context given to the constructor must
        // be an Activity or this cast throws ClassCastException.
        ScreenUtil.showNavigationBar(((Activity) context).getWindow(), false);
        super.dismiss();
    }

    public void setPlayingPosition(int position) {
        // Converts a 1-based episode number to a 0-based cell index; for example, episode 3
        // highlights position 2.
        mSelectedPos = position - 1;
    }

    /**
     * Only the adapter for the current type exists, so each one is null-checked.
     */
    public void notifyAdapter() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        if(varietyAdapter != null){
            varietyAdapter.notifyDataSetChanged();
        }
    }

    private class SeriesAdapter extends BaseAdapter {
        /**
         * One holder reference is shared across calls and is reassigned each time from the row's
         * tag.
         */
        private Holder holder;

        @Override
        public int getCount() {
            return DataUtil.isEmpty(datas) ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.video_demand_series_item, null);
                holder.tvSeries = (TextView) convertView.findViewById(R.id.video_demand_series_item_num_tv);
                holder.lineVer = convertView.findViewById(R.id.video_demand_series_item_right_line);
                holder.lineHor = convertView.findViewById(R.id.video_demand_series_item_bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            showLine(position, datas.size(), holder);

            int value = position;
            // fromType 2 shows the list reversed, so with 10 items cell 0 shows datas[9].
            // Selection and the reported click still use the cell position, not the data index.
            if (fromType == 2) {
                value = datas.size() - position - 1;
            }
            SubBean item = datas.get(value);
            holder.tvSeries.setText(BeanUtils.parseSeriesName(item.getName()));
            holder.tvSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSeries(position);
                }
            });

            // Compares against the cell position set by setPlayingPosition or clickSeries.
            holder.tvSeries.setSelected(mSelectedPos == position);
            return convertView;
        }

        private class Holder {
            TextView tvSeries;
            View lineHor, lineVer;
        }

        public void clickSeries(int postion) {
            mSelectedPos = postion;
            if (listener != null) {
                // Reported 1-based, matching the input that setPlayingPosition expects.
                listener.select(postion + 1);
            }
            notifyDataSetChanged();
        }

        private void showLine(int position, int dataCount, Holder holder) {
            // Both lines are reset on every call because recycled cells still carry the previous
            // cell's settings.
            holder.lineHor.setBackgroundResource(R.drawable.bg_playdetail_item_white);
            holder.lineHor.setVisibility(View.VISIBLE);
            holder.lineVer.setBackgroundResource(R.drawable.bg_playdetail_item_white);
            holder.lineVer.setVisibility(View.VISIBLE);

            // When all items fit in one row, there are no horizontal lines, and the last cell also
            // drops its right line.
            if (dataCount <= defaultColumns) {
                holder.lineHor.setVisibility(View.GONE);
                holder.lineVer.setBackgroundResource(R.drawable.bg_playdetail_item_white);
                if (position == dataCount - 1) {
                    holder.lineVer.setVisibility(View.GONE);
                }
            } else {
                // Cells in the first row use the top variant of the vertical line.
                if (position < defaultColumns) {
                    holder.lineVer.setBackgroundResource(R.drawable.bg_playdetail_item_ver_top);
                }

                // lastCount is the index where the last row starts. With 12 items it is 12 - 2 =
                // 10, covering cells 10 and 11; with 10 items it is 10 - 5 = 5, covering cells 5
                // to 9.
                int lastCount = (dataCount % defaultColumns == 0) ? (dataCount - defaultColumns) : (dataCount - dataCount % defaultColumns);
                if (position >= lastCount) {
                    holder.lineVer.setBackgroundResource(R.drawable.bg_playdetail_item_ver_bottom);
                    holder.lineHor.setVisibility(View.GONE);
                }

                // The rightmost column loses its vertical line and takes the right-end horizontal
                // line; the leftmost column takes the left-end one.
                if ((position + 1) % defaultColumns == 0) {
                    holder.lineVer.setVisibility(View.GONE);
                    holder.lineHor.setBackgroundResource(R.drawable.bg_playdetail_item_hor_right);
                }
                if (position % defaultColumns == 0) {
                    holder.lineHor.setBackgroundResource(R.drawable.bg_playdetail_item_hor_left);
                }
            }
        }
    }

    private class VarietyAdapter extends BaseAdapter {
        /**
         * The row's TextView itself serves as the tag, so no holder class is needed.
         */
        private TextView textView;

        @Override
        public int getCount() {
            return DataUtil.isEmpty(datas) ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.video_demand_variety_item, null);
                textView = (TextView) convertView.findViewById(R.id.video_demand_variety_item_num_tv);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(datas.get(position).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(position);
                }
            });
            if (mSelectedPos == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            return convertView;
        }

        /**
         * Uses the same 0-based storage and 1-based report as the grid, but this list is never
         * reversed.
         */
        public void setSelect(int position) {
            mSelectedPos = position;
            if (listener != null) {
                listener.select(position + 1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The column count that showLine assumes. Field initializers run before the constructor body,
     * so the value is already 5 when initView builds the adapters.
     */
    private int defaultColumns = 5;

    public void setListener(OnSeriesSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen episode as a 1-based position.
     */
    public interface OnSeriesSelectListener {
        void select(int position);
    }
}
