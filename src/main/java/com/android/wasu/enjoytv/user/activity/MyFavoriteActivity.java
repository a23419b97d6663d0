/*
 * Shows the user's saved collections from CollectionManager in a ListView ten rows at a time, with
 * pull-to-refresh, load-more and an edit mode that reveals a select-all/delete bar. loadData is
 * the only code that fills allItems (reversed) and appends the current page's slice to
 * displayedItems, which FavoriteAdapter renders. Refresh, later resumes and load-more reset or
 * advance page before calling it. inEditMode, page and allItems decide whether refresh and
 * load-more are enabled. The option bar's visibility decides whether a row tap toggles selection
 * or opens PlayerDetailActivity.
 */
package com.android.wasu.enjoytv.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.data.db.CollectionManager;
import com.android.wasu.enjoytv.comm.widget.AnimationHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.refresh.OnLoadMoreListener;
import com.android.wasu.enjoytv.comm.widget.refresh.OnRefreshListener;
import com.android.wasu.enjoytv.comm.widget.refresh.SwipeToLoadLayout;
import com.android.wasu.enjoytv.demand.activity.PlayerDetailActivity;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.adapter.FavoriteAdapter;
import com.android.wasu.enjoytv.user.bean.CollectionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyFavoriteActivity extends TActivity implements OnRefreshListener, OnLoadMoreListener,
        FavoriteAdapter.EditModeListener {

    private ListView listView;
    private TextView selectAllText;
    private TextView deleteText;
    FavoriteAdapter adapter;

    SwipeToLoadLayout swipeLayout;
    private MultipleStatusView statusView;
    LinearLayout optLayout;
    private TextView editButton;

    private AnimationHelper animator;

    private boolean inEditMode = false;
    /**
     * Rows currently shown; passed to FavoriteAdapter and indexed by list position in the item
     * click handler, so it must match the adapter's positions.
     */
    List<CollectionBean> displayedItems = new ArrayList<>();
    /**
     * Number of ten-item pages loaded so far; 0 means nothing is loaded yet, and loadData
     * increments it before slicing.
     */
    private int page = 0;
    /**
     * Full collection list, refilled from CollectionManager and reversed by loadData; its size
     * compared with page * 10 decides whether another page remains.
     */
    private List<CollectionBean> allItems = new ArrayList<>();


    /// 完成最后一次加载的元素个数
    private int pageEnd;
    ///加载的次数，在底部简单提示使用，不具实际意义
    int loadCount = 1;
    /// 是否没有资源
    private boolean empty = false;
    /**
     * Lets the first onResume pass without reloading; every later resume rebuilds the list from
     * page one.
     */
    private boolean firstResume = true;

    /**
     * 启动
     *
     * @param fragmentActivity
     */
    public static void launch(Activity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, MyFavoriteActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    public void initData() {
        // Looked up before loadData because loadData changes its visibility.
        editButton = findViewById(R.id.toolbar_attached_btn);
        loadData();
        animator = new AnimationHelper(context);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        editButton.setText("编辑");
        editButton.setTextColor(Color.parseColor("#3c3c3c"));

        swipeLayout = findViewById(R.id.content_view);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        statusView = findViewById(R.id.user_favorite_multiview);
        statusView.showLoading();
        // empty is set by loadData; an empty collection store shows the empty view instead of the
        // list.
        if (empty) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
        listView = findViewById(R.id.lv_favorite);
        optLayout = findViewById(R.id.ll_opt);
        selectAllText = findViewById(R.id.tv_select_all);
        deleteText = findViewById(R.id.tv_delete);
        setupList();
    }

    private void setupList() {

        adapter = new FavoriteAdapter(context, displayedItems, inEditMode);
        listView.setAdapter(adapter);
        // Ten or fewer items fit on the first page, so load-more starts disabled.
        if (allItems.size() <= 10) {
            swipeLayout.setLoadMoreEnabled(false);
        }
        adapter.setEditModeListener(this);
        // The activity is registered for the toolbar button and both option-bar texts; viewClick
        // switches on these three ids.
        editButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A visible option bar means edit mode: the tap flips that position's check state
                // and adds or removes the bean in the adapter's selection. Otherwise the tap opens
                // the detail page for the bean.
                if (optLayout.getVisibility() == View.VISIBLE) {
                    HashMap<Integer, Boolean> checkMap = adapter.getCheckStates();
                    if (checkMap.get(position)) {
                        adapter.getSelectedItems().remove(displayedItems.get(position));

                    } else {
                        adapter.getSelectedItems().add(displayedItems.get(position));
                    }
                    checkMap.put(position, !checkMap.get(position));
                    adapter.notifyDataSetChanged();
                } else {
                    CollectionBean bean = displayedItems.get(position);
                    PlayerDetailActivity.start(context, bean.getFolderId(), bean.getContentId(), bean.getProgramType(),bean.getContentType());
                }
                // Runs in both branches so the delete text colour follows the selection.
                updateDeleteColor();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (firstResume)
            firstResume = false;
        else {
            // Same reset as onRefresh: page returns to 0 and both lists are emptied, so loadData
            // reloads page one.
            allItems.clear();
            displayedItems.clear();
            loadCount = 1;
            page = 0;
            loadData();
            // More than ten items means a second page exists, so load-more is turned back on.
            if (allItems.size() > 10) {
                swipeLayout.setLoadMoreEnabled(true);
            }
            updateStatusView();
            this.adapter.clearItems();
            adapter.refreshCheckStates();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode: clears the selection, hides the bar, restores refresh, and enables
     * load-more only while allItems is longer than the pages shown. For example, 25 items with
     * page 2 gives 25 > 20, so it is enabled.
     */
    private void exitEditMode() {
        adapter.clearSelection();
        adapter.setSelectionMode(false);
        adapter.notifyDataSetChanged();
        optLayout.startAnimation(animator.hideAnimation());
        optLayout.setVisibility(View.GONE);
        editButton.setText("编辑");
        inEditMode = false;
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(allItems.size() > (page * 10));
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // When every displayed row is selected the button deselects all; otherwise it
                // selects all.
                if (displayedItems.size() == adapter.getSelectedItems().size()) {
                    adapter.deselectAll();
                } else {
                    adapter.selectAll();
                }

                updateDeleteColor();
                adapter.notifyDataSetChanged();
                break;

            /// 点击删除事件
            case R.id.tv_delete:
                if (adapter.getSelectedItems().size() > 0) {
                    exitEditMode();
                }
                break;
            /// 点击编辑事件
            case R.id.toolbar_attached_btn:

                if (inEditMode) {
                    inEditMode = false;

                    optLayout.startAnimation(animator.hideAnimation());
                    optLayout.setVisibility(View.GONE);
                    editButton.setText(R.string.str_title_edit);
                    swipeLayout.setRefreshEnabled(true);
                    // Same remaining-pages test as exitEditMode: more items than page * 10 means
                    // another page can load.
                    if (allItems.size() > (page * 10)) {
                        swipeLayout.setLoadMoreEnabled(true);
                    } else {
                        swipeLayout.setLoadMoreEnabled(false);
                    }
                    deleteText.setTextColor(getResources().getColor(R.color.color_888888));

                } else {
                    // Refresh and load-more are switched off while editing, so the displayed rows
                    // keep the positions that the check states are keyed by.
                    inEditMode = true;
                    optLayout.setVisibility(View.VISIBLE);
                    optLayout.startAnimation(animator.showAnimation());
                    swipeLayout.setRefreshEnabled(false);
                    swipeLayout.setLoadMoreEnabled(false);
                    editButton.setText(R.string.str_title_cancel);

                }
                adapter.resetCheckStates();
                adapter.setSelectionMode(inEditMode);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    private void loadData() {
        // A page loads only when com.classic.core.d.e.a returns false for the stored collections;
        // otherwise the screen is marked empty and editing is hidden.
        if (!com.classic.core.d.e.a(CollectionManager.getInstance().getCollections())) {
            empty = false;
            editButton.setVisibility(View.VISIBLE);
            page++;
            // Every caller after the first clears allItems before this, so it holds one reversed
            // copy of the store.
            allItems.addAll(CollectionManager.getInstance().getCollections());
            Collections.reverse(allItems);
            // Slice for this page. For example, 25 items on page 3 gives pageEnd = min(25, 30) =
            // 25 and start = 20, appending rows 20 to 24.
            pageEnd = allItems.size() < page * 10 ? allItems.size() : page * 10;
            int start = page == 1 ? 0 : (page - 1) * 10;
            for (int i = start; i < pageEnd; i++) {
                displayedItems.add(allItems.get(i));
            }

        } else {
            empty = true;
            // The non-empty branch sets the edit button back to visible.
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateStatusView() {
        statusView.showLoading();
        if (empty) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void onEditModeChanged(boolean inEditMode) {
        if (inEditMode) {
            statusView.showEmpty();
            editButton.setVisibility(View.INVISIBLE);
            optLayout.setVisibility(View.GONE);
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    /**
     * The delete text is orange when e.a returns false for the adapter's selection, and grey
     * otherwise.
     */
    public void updateDeleteColor() {
        if (!com.classic.core.d.e.a(adapter.getSelectedItems())) {
            deleteText.setTextColor(getResources().getColor(R.color.short_orange));
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.color_888888));
        }
    }

    @Override
    public void onLoadMore() {
        // Another page exists while allItems holds at least page * 10 items. With 25 items: on
        // page 1, 25 >= 10 loads rows 10-19; on page 2, 25 >= 20 loads rows 20-24; on page 3, 25
        // >= 30 fails and the no-more toast is shown.
        if (allItems.size() >= (page * 10)) {
            // Cleared before loadData, which re-adds and reverses the whole store, so repeated
            // loads do not duplicate allItems; displayedItems keeps earlier pages and grows.
            allItems.clear();
            loadData();
            updateStatusView();
            adapter.refreshCheckStates();
            adapter.notifyDataSetChanged();
        } else {
            loadCount++;
            com.classic.core.d.q.a(context, "没有更多数据了");
        }
        // The delayed stop of the loading indicator is posted on every load-more.
        if (loadCount >= 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setLoadingMore(false);

                }
            }, 500);
        }

    }

    @Override
    public void onRefresh() {

        // displayedItems must be cleared as well, since loadData only appends to it.
        allItems.clear();
        displayedItems.clear();
        loadCount = 1;
        page = 0;
        loadData();
        if (allItems.size() > 10) {
            swipeLayout.setLoadMoreEnabled(true);
        }
        updateStatusView();
        adapter.clearItems();
        adapter.refreshCheckStates();
        adapter.notifyDataSetChanged();
        // The refreshing indicator is stopped 500 ms later through a Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 500);
    }


    /**
     * Exposes the option bar visibility, the same signal the item click handler uses to detect
     * edit mode.
     */
    public int getOptVisibility() {
        return optLayout.getVisibility();
    }

}
