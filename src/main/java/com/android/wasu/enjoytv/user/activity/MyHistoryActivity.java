/*
 * Splits play-history records from HistoryRecordManager into today and earlier by comparing each
 * creation time with local midnight, sorts both newest first, and shows them in one ListView
 * through the inner HistoryListAdapter. The adapter flattens them into menuItems as a header row,
 * today's items, a second header row and past items, with check states keyed by that flat
 * position. Edit mode shows the option bar; select-all and delete act on the adapter's
 * selectedItems. Deleting removes records from HistoryRecordManager and rebuilds the rows.
 * loadHistory has to run before the adapter is built, because the constructor reads todayItems and
 * pastItems.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.db.HistoryRecordManager;
import com.android.wasu.enjoytv.comm.CacheUtils;
import com.android.wasu.enjoytv.comm.widget.AnimationHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.HistoryRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 已经废弃
 */
@Deprecated
public class MyHistoryActivity extends TActivity implements View.OnClickListener {
    private TextView editButton;
    TextView subTitle;
    LinearLayout optLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private ListView listView;

    HistoryListAdapter adapter;

    MultipleStatusView statusView;

    private AnimationHelper animator;

    /**
     * 初始化的时候需要区分出几种类型
     */
    private final int TYPE_TAG = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private boolean editMode = false;
    /**
     * Records created at or after local midnight; the adapter reads and edits this list directly
     * when deleting.
     */
    List<HistoryRecordBean> todayItems = new ArrayList<>();
    /**
     * Records created before local midnight, shared with the adapter in the same way as
     * todayItems.
     */
    private List<HistoryRecordBean> pastItems = new ArrayList<>();
    int tabIndex = 0;
    private boolean firstResume = true;


    /**
     * 启动
     *
     * @param fragmentActivity
     */
    public static void launch(Activity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, MyHistoryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected String getTitleText() {
        return "历史记录";
    }

    @Override
    public void initData() {

        // Both views are found before loadHistory, which shows or hides them.
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        editButton = (TextView) findViewById(R.id.toolbar_attached_btn);
        loadHistory();
        animator = new AnimationHelper(context);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        initHistoryViews();
        setupList();
    }

    private void initHistoryViews() {

        editButton.setText("编辑");
        editButton.setTextColor(Color.parseColor("#3c3c3c"));

        optLayout = (LinearLayout) findViewById(R.id.ll_opt);
        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        listView = (ListView) findViewById(R.id.lv_history);
        subTitle = (TextView) findViewById(R.id.sub_title);

    }

    private void setupList() {
        editButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        // Built after loadHistory has filled both lists; the constructor copies their entries into
        // its own menuItems list.
        adapter = new HistoryListAdapter(getApplication(), todayItems, pastItems, editMode);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void loadHistory() {
        List<HistoryRecordBean> beans = HistoryRecordManager.getInstance().getRecords();
        // When e.a returns false for the records, the content view and edit button are shown;
        // otherwise the empty view is shown and the edit button is hidden.
        if (!com.classic.core.d.e.a(beans)) {
            statusView.showContent();
            editButton.setVisibility(View.VISIBLE);
            long todayStart = getTodayStartMillis();
            for (HistoryRecordBean bean : beans) {
                if (bean.getCreateTime() >= todayStart) {
                    todayItems.add(bean);
                } else {
                    pastItems.add(bean);
                }
            }
            // One comparator sorts each section newest first.
            CreateTimeComparator createTimeComparator = new CreateTimeComparator();
            Collections.sort(todayItems, createTimeComparator);
            Collections.sort(pastItems, createTimeComparator);
        } else {
            statusView.showEmpty();
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shifts the clock into local time, drops the part of the day and shifts back. With an offset
     * of 28,800,000 and now = 90,000,000: local is 118,800,000, day 1, and todayStart = 86,400,000
     * - 28,800,000 = 57,600,000, which is local midnight.
     */
    private long getTodayStartMillis() {
        long offset = TimeZone.getDefault().getRawOffset();
        // 按本地时区取整到当天零点
        long currentTime = System.currentTimeMillis() + offset;
        long currentDay = currentTime / (24 * 3600 * 1000);
        long todayStart = currentDay * (24 * 3600 * 1000) - offset;
        return todayStart;
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The selection holds only real records, so all-selected means its size equals
                // today plus past. With 3 today and 2 past, selectAll selects 5 and the next click
                // deselects.
                if (todayItems.size() + pastItems.size() == adapter.getSelectedItems().size()) {
                    adapter.deselectAll();
                } else {
                    adapter.selectAll();
                }

                updateDeleteColor();
                adapter.notifyDataSetChanged();
                break;

            case R.id.tv_delete:
                if (adapter.getSelectedItems().size() > 0) {
                    // exitEditMode deletes the selected records before closing the bar.
                    exitEditMode();
                }
                break;
            case R.id.toolbar_attached_btn:
                if (editMode) {
                    editMode = false;

                    optLayout.startAnimation(animator.hideAnimation());
                    optLayout.setVisibility(View.GONE);
                    editButton.setText(R.string.str_title_edit);

                    deleteText.setTextColor(getResources().getColor(R.color.color_888888));

                } else {
                    editMode = true;
                    optLayout.setVisibility(View.VISIBLE);
                    optLayout.startAnimation(animator.showAnimation());
                    editButton.setText(R.string.str_title_cancel);
                }
                // clearSelection empties the check map, and setSelectionMode then refills it with
                // false for every row; getView reads the map for each item row, so this order is
                // needed.
                adapter.clearSelection();
                adapter.setSelectionMode(editMode);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    private void exitEditMode() {
        adapter.deleteSelected();
        adapter.notifyDataSetChanged();
        optLayout.startAnimation(animator.hideAnimation());
        optLayout.setVisibility(View.GONE);
        editButton.setText("编辑");
        editMode = false;
    }

    public void updateDeleteColor() {
        if (!com.classic.core.d.e.a(adapter.getSelectedItems())) {
            deleteText.setTextColor(getResources().getColor(R.color.short_orange));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    /**
     * Orders records by createTime descending because h2 is compared with h1: times 100 and 200
     * sort as 200 then 100.
     */
    public class CreateTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            HistoryRecordBean h1 = (HistoryRecordBean) o1;
            HistoryRecordBean h2 = (HistoryRecordBean) o2;
            return compareByCreateTime(h1, h2);
        }

        public int compareByCreateTime(HistoryRecordBean h1, HistoryRecordBean h2) {
            return Long.compare(h2.getCreateTime(), h1.getCreateTime());
        }
    }

    /**
     * 历史记录列表适配器
     */
    class HistoryListAdapter extends BaseAdapter {
        // 上下文
        private Context context;

        // 应用列表项所需要显示的内容
        private List<HistoryRecordBean> menuItems = new ArrayList<>();

        /**
         * selectAll and deselectAll do nothing unless this is true.
         */
        private boolean selectionEnabled;

        // 缓存每一个条目的状态
        private HashMap<Integer, Boolean> checkStates;

        // 已选中条目
        private List<HistoryRecordBean> selectedItems;


        private LayoutInflater inflater = null;


        /**
         * todayList and historyList are only logged; menuItems is built from the outer todayItems
         * and pastItems fields. The two header beans carry the asset names TestToday and TestPast,
         * which selectAll uses to keep them out of the selection.
         */
        public HistoryListAdapter(Context context, List<HistoryRecordBean> todayList, List<HistoryRecordBean> historyList, boolean selectionEnabled) {
            super();
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.selectionEnabled = selectionEnabled;
            checkStates = new HashMap<Integer, Boolean>();

            selectedItems = new ArrayList<>();

            HistoryRecordBean today1 = new HistoryRecordBean();
            today1.setAssetName("TestToday");
            menuItems.add(today1);
            menuItems.addAll(todayItems);

            HistoryRecordBean history = new HistoryRecordBean();
            history.setAssetName("TestPast");
            menuItems.add(history);
            menuItems.addAll(pastItems);
            com.classic.core.b.c.d("HiStoryListAdapter", "Jamie : mMenuList.size()=" + menuItems.size() + "," + todayList.size() + "," + historyList.size());
            // Every flat position, headers included, starts unchecked so getView's lookup finds an
            // entry.
            resetCheckStates();
        }


        public void resetCheckStates() {
            for (int position = 0; position < menuItems.size(); position++) {
                checkStates.put(position, false);
            }
        }

        public HashMap<Integer, Boolean> getCheckStates() {
            return checkStates;
        }

        /**
         * Returns zero when both sections are empty; otherwise it returns menuItems.size(),
         * or one less when pastItems is empty so the trailing past header is hidden.
         */
        @Override
        public int getCount() {
            int count;
            // For example, with 3 today and 0 past, menuItems holds 5 rows and the count of 4
            // drops the trailing header.
            if (com.classic.core.d.e.a(todayItems)) {
                if (com.classic.core.d.e.a(pastItems)) {
                    return 0;
                } else {
                    count = menuItems.size();
                }
            } else {
                count = com.classic.core.d.e.a(pastItems) ? menuItems.size() - 1 : menuItems.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {

            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public List<HistoryRecordBean> getMenuItems() {
            return menuItems;
        }

        public List<HistoryRecordBean> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Removes entries from checkStates rather than setting them to false, so setSelectionMode
         * or resetCheckStates has to follow before item rows are drawn.
         */
        public void clearSelection() {

            com.classic.core.b.c.b("HiStoryListAdapter", "Jamie : initData: mMenuList.size()=" + menuItems.size());
            selectedItems.clear();
            checkStates.clear();
        }

        public void selectAll() {
            if (menuItems.size() > 0) {
                if (selectionEnabled) {
                    selectedItems.clear();
                    // 全选
                    com.classic.core.b.c.b("HiStoryListAdapter", "Jamie : checkAll: mMenuList.size()=" + menuItems.size());
                    // Marks every position, headers included, as checked, but adds only non-header
                    // beans, recognised by asset name, to selectedItems.
                    for (int position = 0; position < menuItems.size(); position++) {
                        checkStates.put(position, true);
                        if (!(menuItems.get(position).getAssetName().equals("TestToday") ||
                                menuItems.get(position).getAssetName().equals("TestPast"))) {
                            selectedItems.add(menuItems.get(position));
                        }
                    }
                }
            }
        }

        /**
         * Like selectAll, this acts only while selection is enabled and rows exist.
         */
        public void deselectAll() {
            if (menuItems.size() > 0) {
                if (selectionEnabled) {
                    selectedItems.clear();
                    // 取消全选
                    com.classic.core.b.c.b("HiStoryListAdapter", "Jamie : uncheckAll: mMenuList.size()=" + menuItems.size());
                    for (int position = 0; position < menuItems.size(); position++) {
                        checkStates.put(position, false);
                    }
                }
            }
        }

        public void deleteSelected() {
            com.classic.core.b.c.b("HiStoryListAdapter", "Jamie : mSelectList.size:" + selectedItems.size() + ", mMenuList.size:" + menuItems.size());
            // Each selected bean is matched by equals against both sections; a match is deleted
            // from HistoryRecordManager and removed from its section list.
            for (int i = 0; i < selectedItems.size(); i++) {
                for (int j = 0; j < todayItems.size(); j++) {
                    if (selectedItems.get(i).equals(todayItems.get(j))) {
                        HistoryRecordManager.getInstance().delete(selectedItems.get(i));
                        todayItems.remove(j);
                    }
                }
                for (int k = 0; k < pastItems.size(); k++) {
                    if (selectedItems.get(i).equals(pastItems.get(k))) {
                        HistoryRecordManager.getInstance().delete(selectedItems.get(i));
                        pastItems.remove(k);
                    }
                }
            }
            clearSelection();
            // Rebuilt the same way as in the constructor, so flat positions line up with the new
            // section sizes.
            menuItems.clear();
            HistoryRecordBean today = new HistoryRecordBean();
            today.setAssetName("TestToday");
            menuItems.add(today);
            menuItems.addAll(todayItems);

            HistoryRecordBean history = new HistoryRecordBean();
            history.setAssetName("TestPast");
            menuItems.add(history);
            menuItems.addAll(pastItems);

            com.classic.core.b.c.d("HiStoryListAdapter", "Jamie : mMenuList.size:" + menuItems.size());
            for (int position = 0; position < menuItems.size(); position++) {
                checkStates.put(position, false);
            }

            // Two rows means only the two header beans remain, so both sections are empty and the
            // empty view replaces the list.
            if (menuItems.size() == 2) {
                editButton.setVisibility(View.INVISIBLE);
                statusView.showEmpty();
                optLayout.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                deleteText.setTextColor(getResources().getColor(R.color.color_888888));
                statusView.showContent();
            }
        }

        // 设置为只读模式，还是选择模式
        public void setSelectionMode(boolean selectionEnabled) {
            // Switching the mode either way leaves every row unchecked.
            this.selectionEnabled = selectionEnabled;
            for (int position = 0; position < this.menuItems.size(); position++) {
                checkStates.put(position, false);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Header rows only inflate the tag layout; nothing is bound to them.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_TAG:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_user_history_tag, null);
                    }
                    break;
                case TYPE_ITEM:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_user_history2, null);
                    }

                    TextView tvName = (TextView) convertView.findViewById(R.id.history_item_tvname);
                    TextView tvPlayPos = (TextView) convertView.findViewById(R.id.history_item_play_pos);
                    CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.history_item_check);
                    // Records whose program type is 37 get the episode number appended after the
                    // name.
                    if (menuItems.get(position).getProgramType() == 37) {
                        tvName.setText(menuItems.get(position).getAssetName() + "  第" + menuItems.get(position).getAssetPosition() + "集");
                    } else {
                        tvName.setText(menuItems.get(position).getAssetName());
                    }
                    String playTo = "播放至" + CacheUtils.formatDuration(menuItems.get(position).getAssetProgress());
                    tvPlayPos.setText(playTo);

                    // The listener is removed before setChecked, so restoring the state on a
                    // recycled view does not fire a listener left from its previous row.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(checkStates.get(position));
                    // Checkboxes appear only while the option bar is visible.
                    checkBox.setVisibility(optLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    break;
            }

            return convertView;
        }


        @Override
        public int getViewTypeCount() {
            // Two types, matching TYPE_TAG (0) and TYPE_ITEM (1), the only values getItemViewType
            // returns.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 and position todayItems.size() + 1 are always headers. For example, 3 today
            // and 2 past gives headers at 0 and 4. Every other row is drawn as an item.
            if (position == 0 || position == todayItems.size() + 1) {
                return TYPE_TAG;
            }

            return TYPE_ITEM;
        }

    }


}
