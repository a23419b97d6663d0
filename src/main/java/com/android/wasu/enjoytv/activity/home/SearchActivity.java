/*
 * Runs the search screen: a text box filled by typing, voice recognition, history chips or
 * hot-word chips, plus a tabbed result area. Each of these four input paths saves the key into a
 * comma-joined history string in shared preferences and then calls search. search switches the
 * panels through display and asks the server for result categories in parseTabInfo. Each returned
 * category becomes a tab page in the ViewPager. History and hot words load when the view is built.
 * searchKey holds the latest key, and replies for any older key are dropped.
 */
package com.android.wasu.enjoytv.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.adapter.SearchHotAdapter;
import com.android.wasu.enjoytv.adapter.SearchResultTabAdapter;
import com.android.wasu.enjoytv.comm.voice.SpeechCallback;
import com.android.wasu.enjoytv.comm.voice.SpeechHelper;
import com.android.wasu.enjoytv.comm.widget.dialog.CommonDialogCallback;
import com.android.wasu.enjoytv.comm.widget.dialog.DialogUtil;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.data.home.bean.HotWordsBean;
import com.android.wasu.enjoytv.data.home.bean.SearchAllResultBean;
import com.android.wasu.enjoytv.data.home.bean.SearchTypeBean;
import com.android.wasu.enjoytv.data.home.controller.HomeDataController;
import com.android.wasu.enjoytv.data.home.controller.HomeListenerAdapter;
import com.android.wasu.enjoytv.fragment.home.SearchResultFragment;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.KeyBoardUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.iflytek.cloud.SpeechError;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//home 搜索页面
public class SearchActivity extends TActivity {

    /**
     * Panel states for display. VIEW_EMPTY hides the history block, VIEW_HISTORY shows it, and
     * VIEW_RESULT hides the keyword area and starts a search request. They are only compared with
     * ==.
     */
    private final static int VIEW_EMPTY = 1;
    private final static int VIEW_HISTORY = 2;
    private final static int VIEW_RESULT = 4;

    private AutoCompleteTextView autoTv;
    private ArrayAdapter<String> historyAdapter;
    private LinearLayout llHistory;
    private MyGridView gvHot;
    private SearchHotAdapter hotAdapter;
    private LinearLayout layoutKeyWord;
    private ImageView ivEditClear;
    private MyGridView gvHistory;
    private TextView tvClear;
    private TextView tvSearchCancel;
    private ImageView ivVoiceSearch;
    /**
     * Backing list of historyAdapter. ArrayAdapter keeps this same list, so getHistory must refill
     * it in place rather than assign a new one.
     */
    private List<String> historys;
    /**
     * Hot words split from the server reply. gvHot item clicks index straight into this list.
     */
    private List<String> hotList;
    private LinearLayout resultView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llHotWorks;
    private ImageView ivLoading;
    private RelativeLayout errorView;
    private ImageView ivNotice;
    private TextView tvNotice;
    private AnimationDrawable mAnimDrawable;
    private SpeechHelper speechHelper;
    /**
     * Input text captured when the latest search started. The parseTabInfo callbacks compare
     * against it to drop stale replies.
     */
    private String searchKey;
    /**
     * Selected result page. The page listener updates it, and each new search resets it to 0.
     */
    private int currentPosition;
    private SearchResultTabAdapter tabAdapter;
    /**
     * Tab descriptors built from the latest search reply. Each reply replaces the list.
     */
    List<SearchTypeBean> tabList;

    private SpeechCallback speechCallback = new SpeechCallback() {
        @Override
        public void onError(SpeechError speechError) {
            // Every recognition error except code 20001 is shown as a toast, with an extra hint
            // appended.
            if (speechError.getErrorCode() != 20001) {
                ToastUtil.showToast(activity, speechError.getErrorDescription() + getString(R.string.search_speech_hint));
            }
        }

        @Override
        public void onResult(String text) {
            // Recognized text is appended to what is already typed, with nothing in between. For
            // example, "news" plus "today" gives "newstoday". An empty result still saves and
            // searches the current input.
            if (!TextUtils.isEmpty(text)) {
                autoTv.setText(autoTv.getText().toString() + text);
            }
            // Moving the cursor to the end means further typing continues after the spoken words.
            autoTv.setSelection(autoTv.getText().toString().length());
            saveHistory(autoTv.getText().toString()); //保存历史记录
            search();
        }
    };


    /**
     * Does nothing when activity is null.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SearchActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected String setToolTitle() {
        return getString(R.string.search);
    }

    @Override
    public void initData() {
        super.initData();
        // These lists are handed to the two grid adapters in initView, so they must remain the
        // same instances afterwards.
        historys = new ArrayList<>();
        hotList = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        autoTv = $(R.id.home_search_edit_auto_tv);
        tvSearchCancel = $(R.id.home_search_cancel_tv);
        ivVoiceSearch = $(R.id.iv_home_voice_search);
        ivEditClear = $(R.id.home_search_edit_clear_iv);
        ivEditClear.setVisibility(View.GONE);
        layoutKeyWord = $(R.id.home_search_layout);
        llHistory = $(R.id.home_search_history_ll);
        llHotWorks = $(R.id.home_search_hot_ll);
        tvClear = $(R.id.home_search_history_clear_tv);

        gvHistory = $(R.id.home_search_history_gridview);
        // Each history entry is shown in the text view of item_home_search_match_layout.
        historyAdapter = new ArrayAdapter<>(activity, R.layout.item_home_search_match_layout, R.id.item_home_search_match_tv, historys);
        gvHistory.setAdapter(historyAdapter);
        gvHot = $(R.id.home_search_hot_gridview);
        hotAdapter = new SearchHotAdapter(activity, hotList);
        gvHot.setAdapter(hotAdapter);

        resultView = $(R.id.home_search_result_view);
        resultView.setVisibility(View.GONE);
        viewPager = $(R.id.search_result_viewpager);
        viewPager.setOffscreenPageLimit(3); //保持缓存，滑动时不会重新加载数据
        // The pager starts with an empty tab list. parseTabInfo fills it when a reply arrives.
        tabAdapter = new SearchResultTabAdapter(getSupportFragmentManager(), new ArrayList<SearchTypeBean>());
        viewPager.setAdapter(tabAdapter);
        tabLayout = $(R.id.search_result_tabLayout);
        // Links the tab bar to the pager so tab taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
        currentPosition = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ivLoading = $(R.id.iv_normal_refresh);
        // This cast assumes the loading image's drawable is an animation list. If the drawable is
        // null, mAnimDrawable stays null, and both loading helpers check for that.
        mAnimDrawable = (AnimationDrawable) ivLoading.getDrawable();
        errorView = $(R.id.error_view);
        ivNotice = $(R.id.iv_notice);
        tvNotice = $(R.id.tv_notice);
        setListener();
        // History is read before hot words are requested. Hot words arrive asynchronously and may
        // then prefill the still-empty input.
        getHistory();
        getHotWorks();
        KeyBoardUtil.toggle(activity);
    }


    private void setListener() {
        tvSearchCancel.setOnClickListener(this);
        ivVoiceSearch.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivEditClear.setOnClickListener(this);
        autoTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入点击Search

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the action. A search key press with text saves and
                // searches, and an empty box shows a hint toast for any action. Other actions with
                // text return false, so the system handles them.
                boolean flag = true;
                if (!StringUtil.isEmpty(autoTv.getText().toString())) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:// 点击搜索键
                            saveHistory(autoTv.getText().toString()); //保存历史记录
                            search();
                            break;
                        default:
                            flag = false;
                            break;
                    }
                } else {
                    ToastUtil.showToast(activity, getString(R.string.search_hint));
                }
                return flag;
            }
        });
        autoTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // Clearing the input swaps the clear icon for the voice icon. It also reloads
                // history, which resets the panels to the history or empty view and hides any
                // results.
                if (TextUtils.isEmpty(arg0)) {
                    ivEditClear.setVisibility(View.GONE);
                    ivVoiceSearch.setVisibility(View.VISIBLE);
                    getHistory();
                } else {
                    ivEditClear.setVisibility(View.VISIBLE);
                    ivVoiceSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped chip's text becomes the input with the cursor at its end, and is then
                // saved and searched.
                autoTv.setText(parent.getAdapter().getItem(position).toString());
                autoTv.setSelection(parent.getAdapter().getItem(position).toString().length());
                saveHistory(parent.getAdapter().getItem(position).toString()); //保存历史记录
                search();
            }
        });
        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes hotList directly.
                String key = hotList.get(position);
                autoTv.setText(key);
                autoTv.setSelection(key.length());
                saveHistory(key); //保存历史记录
                search();
            }
        });
    }


    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.home_search_cancel_tv:
                finish();
                break;
            // Emptying the text also fires the watcher's getHistory. The panels end up in the
            // history or empty state, and the keyboard is shown again.
            case R.id.home_search_edit_clear_iv:
                autoTv.setText("");
                getHistory();
                KeyBoardUtil.show(this);
                break;
            // Clearing history needs confirmation. On OK the stored string is removed, the history
            // block is hidden and the keyboard is shown.
            case R.id.home_search_history_clear_tv:
                DialogUtil.showDialog(activity, new CommonDialogCallback() {
                    @Override
                    public void onOk() {
                        clearHistory();
                        display(VIEW_EMPTY);
                        DialogUtil.dismissDialog();
                        KeyBoardUtil.show(activity);
                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.iv_home_voice_search:
                // The speech helper is created on first use and then reused. onDestroy releases
                // it.
                if (null == speechHelper) {
                    speechHelper = new SpeechHelper(activity, speechCallback);
                }
                speechHelper.startListen();
                break;
        }
    }

    private void display(int index) {
        // resultView and errorView are hidden in both branches. The result view reappears only
        // when a non-empty reply arrives, and the error view only on failure.
        llHistory.setVisibility(index == VIEW_EMPTY ? View.GONE : View.VISIBLE);
        layoutKeyWord.setVisibility(index != VIEW_RESULT ? View.VISIBLE : View.GONE);

        // For VIEW_RESULT the loading animation starts before the request, and the request's
        // onAfter stops it.
        if (index == VIEW_RESULT) {
            resultView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            changeToLoading();
            parseTabInfo();
        } else {
            resultView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取本地搜索历史
     */
    private void getHistory() {
        // History is one comma-joined string, newest first. For example, "b,c," splits into [b,
        // c], because split drops trailing empty entries.
        String result = WasuApplication.getSpUtil().getStringValue("assets_history_name", "");
        if (StringUtil.isEmpty(result)) {
            display(VIEW_EMPTY);
        } else {
            display(VIEW_HISTORY);
            if (!DataUtil.isEmpty(historys)) {
                historys.clear();
            }
            historys.addAll(Arrays.asList(result.split(",")));
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取热词
     */
    private void getHotWorks() {
        // A null reply or an error hides the hot-word block. It is shown only after a successful
        // load.
        HomeDataController.get_hot_words(activity, 0, new HomeListenerAdapter() {
            @Override
            public void hotWordsBean(HotWordsBean response) {
                if (response != null) {
                    onLoadHotWorks(response);
                } else {
                    llHotWorks.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage) {
                llHotWorks.setVisibility(View.GONE);
            }
        });
    }

    private void onLoadHotWorks(HotWordsBean hotWorks) {
        // The hot word fills the input only while it is empty, so typed text is left untouched.
        // Setting the text fires the watcher, which toggles the clear and voice icons.
        if (TextUtils.isEmpty(autoTv.getText())) {
            autoTv.setText(hotWorks.getHotword());
        }
        String listStr = hotWorks.getHotlist();
        // A bracketed list such as "[a,b]" is reduced to "a,b" and split into [a, b]. Brackets are
        // removed only when both are present.
        if (listStr.contains("[") && listStr.contains("]")) {
            listStr = listStr.replace("[", "").replace("]", "");
        }
        // The list is refilled in place so the adapter wrapping it sees the new words.
        hotList.clear();
        hotList.addAll(Arrays.asList(listStr.split(",")));
        hotAdapter.notifyDataSetChanged();
        llHotWorks.setVisibility(View.VISIBLE);
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(String param) {
        // sameNumber stays 100 when no stored entry matches. Otherwise it holds the index of the
        // last case-insensitive match against the trimmed key.
        int sameNumber = 100;
        boolean isRemove = false;
        if (!TextUtils.isEmpty(param)) {
            String result = WasuApplication.getSpUtil().getStringValue("assets_history_name", "");
            ArrayList<String> list = new ArrayList<String>();
            StringBuffer tmpsb = new StringBuffer(result);

            if (!StringUtil.isEmpty(result)) {
                String[] tmp = result.split(",");

                for (int i = 0; i < tmp.length; i++) {
                    if (param.trim().equalsIgnoreCase(tmp[i])) {
                        sameNumber = i;
                    }
                }
                // 存在相同数据则移除
                for (String str : tmp) {
                    list.add(str);
                }
                // Example: with stored "b,c," and key "c", index 1 is removed, the list becomes
                // [b], and the saved string is "c,b,".
                if (sameNumber != 100) {
                    list.remove(sameNumber);
                    isRemove = true;
                }

            }
            // 达到 8 条时移除最后一条
            if (list.size() >= 8) {
                // With eight older entries the last one is dropped, so at most eight remain once
                // the new key is prepended.
                list.remove(list.size() - 1);
            }
            // 达到 7 条或者有移除动作时 重新拼接
            StringBuilder builder = new StringBuilder();
            // When neither case applies, tmpsb still holds the stored string unchanged. For
            // example, key "a" with stored "b,c," gives "a,b,c,".
            if (list.size() >= 7 || isRemove) {
                tmpsb.delete(0, tmpsb.length());
                for (String str : list) {
                    tmpsb.append(str + ",");
                }
            }
            // The new key always goes first, followed by the older entries.
            builder.append(param + ",");
            builder.append(tmpsb.toString());

            WasuApplication.getSpUtil().putStringValue("assets_history_name", builder.toString());
        }
    }

    /**
     * 清空历史数据
     */
    private void clearHistory() {
        // Removes the whole key, so getHistory then reads the default value and shows VIEW_EMPTY.
        WasuApplication.getSpUtil().remove("assets_history_name");
    }

    /**
     * 搜索 多个fragment
     */
    private void search() {
        // display starts the loading animation and parseTabInfo, and then the keyboard is hidden.
        // The error view's retry also calls this, reusing the current input without saving
        // history.
        display(VIEW_RESULT);
        KeyBoardUtil.hide(this);
    }

    /**
     * 当前搜索关键字
     */
    public String getKey() {
        // Null until the first parseTabInfo call.
        return searchKey;
    }

    private void getFragmentData() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!DataUtil.isEmpty(fragments)) {
            for (int i = 0; i < tabList.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof SearchResultFragment && fragment != null) {
                    ((SearchResultFragment) fragment).setType(tabList.get(i).getType());
                    ((SearchResultFragment) fragment).search(false);
                }
            }
        }
    }

    @Override
    protected void requestPermission() {
        // Audio recording permission is requested with code 100 only when it is not already
        // granted. Results come back to this activity's callbacks, such as onFailed.
        if (!AndPermission.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            AndPermission.with(this).requestCode(100).callback(this).permission(Manifest.permission.RECORD_AUDIO).send();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedList) {
        // A permanently denied permission opens the settings dialog. Otherwise a speech error
        // toast is shown.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedList)) {
            AndPermission.defaultSettingDialog(this, requestCode).show();
        } else {
            ToastUtil.showToast(this, getString(R.string.search_speech_error));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech helper and any open dialog are released together with the activity.
        if (null != speechHelper) {
            speechHelper.destroy();
        }
        DialogUtil.dismissDialog();
    }

//-----------------多个fragement 加载和切换-----------------------

    /**
     * 请求查询后的tab页签
     */
    private void parseTabInfo() {
        // Each new search starts on the first tab. requestKey is this call's own copy of the key,
        // used by the callbacks below.
        currentPosition = 0;
        searchKey = autoTv.getText().toString();
        final String requestKey = searchKey;
        HomeDataController.search(this, searchKey, "all", new HomeListenerAdapter() {
            @Override
            public void searchList(List<SearchAllResultBean> response, String searchKeys) {
                // A response whose key differs from the latest searchKey belongs to an earlier
                // search. It is ignored.
                if (!requestKey.equals(searchKey) || !searchKey.equals(searchKeys)) {
                    return;
                }
                if (!DataUtil.isEmpty(response)) {
                    resultView.setVisibility(View.VISIBLE);
                    // The adapter is set again after the titles change, so the pager rebuilds its
                    // pages for the new categories before the selected page is restored.
                    tabAdapter.setTitleList(getTabList(response));
                    viewPager.setAdapter(tabAdapter);
                    viewPager.setCurrentItem(currentPosition);
                    tabAdapter.notifyDataSetChanged();
                } else {
                    // An empty reply shows the no-data notice instead of tabs.
                    setFailerNotice(R.mipmap.img_data_error, getString(R.string.no_data));
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors for an older key are dropped, just like stale successes.
                if (requestKey.equals(searchKey)) {
                    setFailerNotice(R.mipmap.img_data_error, getString(R.string.data_error_try_again));
                }
            }

            // This runs after both success and error, so the loading animation stops once the
            // latest search finishes.
            @Override
            public void onAfter() {
                super.onAfter();
                if (requestKey.equals(searchKey)) {
                    onEndLoading();
                }
            }
        });
    }

    private List<SearchTypeBean> getTabList(List<SearchAllResultBean> response) {
        // Builds a fresh list for each reply and also stores it in tabList, keeping the reply's
        // order. Picture form and type are turned into strings by concatenation.
        tabList = new ArrayList<>();
        tabList.clear();
        for (SearchAllResultBean bean : response) {
            SearchTypeBean tb = new SearchTypeBean();
            tb.setPictureForm(bean.getPictureForm() + "");
            tb.setType(bean.getType() + "");
            tb.setTypeName(bean.getTypeName());
            tabList.add(tb);
        }
        return tabList;
    }

    private void changeToLoading() {
        // Shows the spinner image, and starts its animation if one was found in initView.
        ivLoading.setVisibility(View.VISIBLE);
        if (mAnimDrawable != null) {
            mAnimDrawable.start();
        }
    }

    private void onEndLoading() {
        if (mAnimDrawable != null) {
            mAnimDrawable.stop();
        }
        ivLoading.setVisibility(View.GONE);
    }

    private void setFailerNotice(int drawableId, String message) {
        errorView.setVisibility(View.VISIBLE);
        // Tapping the error view reruns search with whatever text is currently in the box.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ivNotice.setImageResource(drawableId);
        tvNotice.setText(message);
    }

}
