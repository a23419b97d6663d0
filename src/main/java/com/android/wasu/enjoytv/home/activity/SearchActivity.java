/*
 * Drives the search screen, switching one layout between an empty-history notice, a grid of past
 * keywords and a tabbed pager of results. Past keywords live in app preferences under
 * "assets_history_name" as one comma-joined string. loadHistory splits that string into
 * historyList, the same list the grid's adapter wraps, so a notify redraws the grid. showState
 * picks the visible panel, and state 4 also makes each result fragment held by the fragment
 * manager re-query. Result fragments read the query back through getKeyword, so the edit box text
 * is the single source of the keyword.
 */
package com.android.wasu.enjoytv.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.comm.voice.VoiceSearchHelper;
import com.android.wasu.enjoytv.comm.voice.VoiceSearchListener;
import com.android.wasu.enjoytv.comm.widget.dialog.SearchHistoryDialog;
import com.android.wasu.enjoytv.comm.widget.tab.SlidingTabLayout;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.home.adapter.SearchPagerAdapter;
import com.android.wasu.enjoytv.home.fragment.SearchResultFragment;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.classic.core.utils.CollectionUtils;
import com.classic.core.utils.KeyboardUtils;
import com.classic.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * @description: 搜索页面
 */
public class SearchActivity extends TActivity {

    AutoCompleteTextView searchEdit;

    private TextView cancelTv;

    ImageView voiceIv;

    ImageView clearIv;

    //历史
    private TextView historyEmptyView;

    private LinearLayout historyLayout;

    private TextView historyClearTv;

    private MyGridView historyGrid;

    //匹配
    private List<String> historyList;
    private ArrayAdapter<String> matchAdapter;

    private LinearLayout resultView;

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private SearchPagerAdapter pagerAdapter;
    private List<String> categories = new ArrayList<String>();

    private VoiceSearchHelper voiceHelper;

    /**
     * Created with the field, before any view exists; VoiceSearchHelper receives it only on the
     * first voice tap.
     */
    private VoiceSearchListener voiceListener = new VoiceCallback(this);

    //开启页面
    public static void start(Activity activity) {
        // A null caller is ignored instead of crashing on startActivity.
        if (activity == null) return;
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before filling so a repeated initData call still leaves exactly three tab
        // titles; initView hands this list to the pager adapter.
        categories.clear();
        categories.add("影视剧");
        categories.add("综艺栏目");
        categories.add("视频新闻");
        // Must exist before initView, because matchAdapter wraps this very list and loadHistory
        // refills it in place.
        historyList = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        searchEdit = (AutoCompleteTextView) findViewById(R.id.home_search_edit_auto_tv);
        cancelTv = (TextView) findViewById(R.id.home_search_cancel_tv);
        voiceIv = (ImageView) findViewById(R.id.iv_home_voice_search);
        clearIv = (ImageView) findViewById(R.id.home_search_edit_clear_iv);
        clearIv.setVisibility(View.GONE);

        //历史记录
        historyEmptyView = (TextView) findViewById(R.id.home_search_history_empty_view);
        // The empty notice, the history panel and the result panel all start hidden; loadHistory
        // at the end of initView turns one of them on.
        historyEmptyView.setVisibility(View.GONE);
        historyLayout = (LinearLayout) findViewById(R.id.home_search_history_ll);
        historyLayout.setVisibility(View.GONE);
        historyClearTv = (TextView) findViewById(R.id.home_search_history_clear_tv);
        historyGrid = (MyGridView) findViewById(R.id.home_search_history_gridview);
        // ArrayAdapter keeps a reference to historyList, so clearing or adding to that list
        // followed by notifyDataSetChanged updates the grid without a new adapter.
        matchAdapter = new ArrayAdapter<>(activity, R.layout.item_home_search_match_layout,
                R.id.item_home_search_match_tv, historyList);
        historyGrid.setAdapter(matchAdapter);

        //搜索结果
        resultView = (LinearLayout) findViewById(R.id.home_search_result_view);
        resultView.setVisibility(View.GONE);
        tabLayout = (SlidingTabLayout) findViewById(R.id.search_result_slidingtablayout);
        viewPager = (ViewPager) findViewById(R.id.search_result_viewpager);
        // Keeps up to three pages on each side of the current one alive, so with three categories,
        // tabs switched away from keep their fragments in the fragment manager.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), activity,
                categories);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabColorizer(new TabColorizer(this));
        tabLayout.setCustomTabView(R.layout.search_result_tab_item, R.id.tv_search_result_tab);
        tabLayout.setViewPager(viewPager);

        // Listeners are bound only after every view is found, and history loads last so its
        // showState call touches panels that are all initialised.
        bindListeners();
        loadHistory();
        KeyboardUtils.openKeyboard(activity);
    }

    private void bindListeners() {
        cancelTv.setOnClickListener(this);
        voiceIv.setOnClickListener(this);
        historyClearTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new EditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        historyGrid.setOnItemClickListener(new ResultItemClickListener(this));
    }

    @Override
    public void viewClick(View view) {
        super.viewClick(view);
        switch (view.getId()) {
            case R.id.iv_home_voice_search:
                // The voice helper is built on the first tap and reused afterwards; onDestroy
                // releases it only if it was ever built.
                if (voiceHelper == null) {
                    voiceHelper = new VoiceSearchHelper(activity, voiceListener);
                }
                voiceHelper.startListening();
                break;
            case R.id.home_search_edit_clear_iv:
                // Emptying the box returns to the history view: loadHistory re-reads preferences
                // and shows either the empty notice or the grid.
                searchEdit.setText("");
                loadHistory();
                break;
            case R.id.home_search_cancel_tv:
                finish();
                break;
            case R.id.home_search_history_clear_tv:
                SearchHistoryDialog.show(activity, new HistoryClearListener(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceHelper != null) {
            voiceHelper.destroy();
        }
        SearchHistoryDialog.dismiss();
    }

    //*******搜索相关*********

    /**
     * 显示状态，1-无历史，2-有历史，4-搜索结果
     */
    private void showState(int state) {
        // Any state other than 1, 2 or 4 hides all three panels; for example showState(4) hides
        // both history views and shows results.
        historyEmptyView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        historyLayout.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        if (state == 4) {
            resultView.setVisibility(View.VISIBLE);
            // Result fragments already held by the fragment manager re-query with the current
            // keyword, then the pager jumps to the first tab and the tab strip is relinked to the
            // pager.
            refreshResultFragments();
            viewPager.setCurrentItem(0);
            tabLayout.setViewPager(viewPager);
        } else {
            resultView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载历史纪录
     */
    final void loadHistory() {
        // A missing key and an empty stored value both lead to state 1.
        String str = WasuApplication.getPreferences().getString("assets_history_name", "");
        if (StringUtils.isEmpty(str)) {
            showState(1);
        } else {
            showState(2);
            // Refilled in place, since matchAdapter holds this exact list object. Example: stored
            // "x,y," splits to [x, y], because String.split drops the trailing empty piece.
            if (!CollectionUtils.isEmpty(historyList)) {
                historyList.clear();
            }
            historyList.addAll(Arrays.asList(str.split(",")));
            matchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves or adds a keyword to the front of the stored history, capped at eight entries, and
     * each write ends with a comma. Saving "x" over empty stores "x,"; saving "y" then gives
     * "y,x,". Saving "x" again finds it at index 1 by a trimmed, case-insensitive compare, removes
     * it, rebuilds the rest as "y," and stores "x,y,".
     */
    private void saveHistory(String str) {
        if (TextUtils.isEmpty(str)) return;
        String storeStr = WasuApplication.getPreferences().getString("assets_history_name", "");
        boolean needToSave = false;
        // 100 means no match was found; a matching entry sets index to its position, and if
        // several match, the last one wins.
        int index = 100;
        String[] array;
        List<String> strings = new ArrayList<>();
        // sb starts as the unchanged stored string and is rebuilt from strings only when an entry
        // was removed or at least seven remain.
        StringBuffer sb = new StringBuffer(storeStr);
        if (!StringUtils.isEmpty(storeStr)) {
            array = storeStr.split(",");
            for (int i = 0; i < array.length; i++) {
                if (str.trim().equalsIgnoreCase(array[i])) {
                    index = i;
                }
            }
            Collections.addAll(strings, array);
            if (index != 100) {
                strings.remove(index);
                needToSave = true;
            }
        }
        // With eight stored and a new keyword, the last (oldest) entry is dropped, leaving seven.
        // That forces a rebuild, and prepending the new keyword brings the total back to eight.
        if (strings.size() >= 8) {
            strings.remove(strings.size() - 1);
        }
        StringBuilder builder = new StringBuilder();
        if (strings.size() >= 7 || needToSave) {
            sb.delete(0, sb.length());
            for (String string : strings) {
                sb.append(string + ",");
            }
        }
        // The new keyword is written untrimmed at the front, while the duplicate check above
        // compared its trimmed form.
        builder.append(str + ",").append(sb.toString());
        WasuApplication.getPreferences().putString("assets_history_name", builder.toString());
    }
    //清空历史记录
    final void clearHistory() {
        // Only the stored key is removed; historyList and the panels change only when loadHistory
        // or showState next runs.
        WasuApplication.getPreferences().remove("assets_history_name");
    }

    final void showResult() {
        showState(4);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Read by the result fragments at each search call, so a query always uses whatever the box
     * holds at that moment.
     */
    public String getKeyword() {
        return searchEdit.getText().toString();
    }

    //有搜索结果时刷新列表界面
    private void refreshResultFragments() {
        // The support fragment manager may report null slots; instanceof rejects those, and
        // fragments whose type is -1 are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SearchResultFragment && ((SearchResultFragment) fragment).getType() != -1) {
                    ((SearchResultFragment) fragment).loadData(false, ((SearchResultFragment) fragment).getType());
                }
            }
        }
    }
}
