/*
 * Vertical list adapter in which each row is a horizontal list of options for one FilterBean
 * condition. Each bind gives the row a new DemandDetailsSelectAdapter and restores the selected
 * index and scroll offset stored in the bean. A recycled row therefore looks as it did when it
 * left the screen. A tap stores the new selection, redraws the row and reports the chosen option
 * string and the condition's type to ISelectTabListener.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.widget.ui.HorizontalListView;
import com.android.wasu.enjoytv.data.home.bean.FilterBean;
import com.classic.core.utils.DataUtil;

import java.util.List;

public class SelectDataAdapter extends BaseAdapter {
    private Context context;
    private List<FilterBean> data;
    private ISelectTabListener listener;

    public SelectDataAdapter(Context context, List<FilterBean> conditions) {
        this.context = context;
        this.data = conditions;
    }

    public void setListener(ISelectTabListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // getCount, getItem and getItemId all accept a null or empty list, and the item id is
        // simply the position.
        return DataUtil.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return DataUtil.isEmpty(data) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return DataUtil.isEmpty(data) ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontalistview_item,
                    parent, false);
            holder.listView = (HorizontalListView) convertView.findViewById(R.id.demand_details_first_listview);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final DemandDetailsSelectAdapter adapter = new DemandDetailsSelectAdapter(context, data.get(position));
        HorizontalListView listView = (HorizontalListView) convertView.findViewById(R.id.demand_details_first_listview);
        listView.setAdapter(adapter);
        // Selection and scroll offset come from the bean, so a row scrolled off screen reappears
        // where the user left it.
        listView.setSelection(data.get(position).getPosition());
        listView.scrollTo(data.get(position).getDistanceX());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The new index is written into the bean that the inner adapter was built from,
                // and that adapter is then refreshed. The reported value is the option string at
                // the tapped index.
                data.get(position).setPosition(pos);
                adapter.notifyDataSetChanged();
                if(listener != null){
                    listener.select(data.get(position).getList().get(pos), data.get(position).getType());
                }
            }
        });
        listView.setScrollViewListener(new HorizontalListView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int distanceX) {
                // Each scroll change is recorded so the next getView can restore the offset with
                // scrollTo.
                data.get(position).setDistanceX(distanceX);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public HorizontalListView listView;
    }

    public interface ISelectTabListener {
        void select(String item, String type);
    }
}
