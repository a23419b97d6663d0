/*
 * Search screen for cameras: the user types a query and submits it with the keyboard's search or
 * Enter key or with the right-hand button, and the query goes to the presenter together with the
 * list the adapter displays. The presenter is built with this activity as both context and view.
 * handleGetMsgListSuccess and handleGetMsgListFail end the pull-to-refresh state, and on success
 * they tell the adapter that the shared list changed. Pulling the list from either end repeats the
 * last submitted query. The right-hand button acts as search or as cancel, depending on whether
 * the box holds text.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PinnedSectionListView;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListViewThumbnailAdapter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.ISearchPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.impl.SearchPresenterImpl;
import hik.business.ga.hikan.devicevideo.devicelist.view.ISearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查询Activity
 */

public class SearchActivityImpl extends AppCompatActivity implements ISearchActivity, View.OnClickListener {
    /**
     * 查询输入框
     */
    EditText etSearchInput;
    /**
     * 查询输入框清空按钮
     */
    ImageView ivSearchClear;
    /**
     * 查询取消点击按钮
     */
    TextView tvSearchCancel;
    /**
     * 查询信息为空时的布局
     */
    LinearLayout llEmptySearch;
    /**
     * ListView下拉刷新控件
     */
    PullToRefreshPinnedSectionListView prlvSearchList;
    /**
     * 设备数据适配器
     */
    private DeviceListViewThumbnailAdapter adapter;
    /**
     * Presenter
     */
    private ISearchPresenter searchPresenter;
    /**
     * 设备信息数据
     */
    private List<DX_CameraInfo> data;
    /**
     * 查询内容
     */
    private String searchContent = null;

    /**
     * findViews must run first because every later step uses the view fields, and initData must
     * come before initView because initView gives the adapter it creates to the list view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        initClickListener();
        initData();
        initView();
        initListeners();
    }

    /**
     * 初始化 视图
     */
    private void findViews() {
        etSearchInput = (EditText) findViewById(R.id.etSearchInput);
        ivSearchClear = (ImageView) findViewById(R.id.ivSearchClear);
        tvSearchCancel = (TextView) findViewById(R.id.tvSearchCancel);
        llEmptySearch = (LinearLayout) findViewById(R.id.llEmptySearch);
        prlvSearchList = (PullToRefreshPinnedSectionListView) findViewById(R.id.prlvSearchList);
    }

    /**
     * 初始化点击事件监听器
     */
    private void initClickListener() {
        ivSearchClear.setOnClickListener(this);
        tvSearchCancel.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // This one list instance is both the adapter's data and the list passed to each search
        // call, so changes made to it appear after notifyDataSetChanged.
        data = new ArrayList<>();
        searchPresenter = new SearchPresenterImpl(this, this);

        adapter = new DeviceListViewThumbnailAdapter(this);
        adapter.setData(data);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        prlvSearchList.setEmptyView(llEmptySearch);
        // Headers get a PullToRefreshHeader, which handleGetMsgListSuccess relies on when it casts
        // header layouts to set the refresh time; footers use the EMPTY_NO_MORE style.
        prlvSearchList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.EMPTY_NO_MORE);
                }
            }
        });
        prlvSearchList.setMode(IPullToRefresh.Mode.BOTH);
        // With mode BOTH, pulls from the top and from the bottom both reach here. headerOrFooter
        // tells which end was pulled and goes straight to search with the last submitted query,
        // which is still null if nothing has been submitted yet.
        prlvSearchList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView, boolean headerOrFooter) {
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (searchPresenter != null) {
                    searchPresenter.search(searchContent, headerOrFooter, data);
                }
            }
        });
        // The widget wraps a plain ListView, so the adapter and the one-pixel gray divider are set
        // on that inner view.
        ListView actualListViewAlarm = prlvSearchList.getRefreshableView();
        actualListViewAlarm.setAdapter(adapter);
        actualListViewAlarm.setDivider(new ColorDrawable(getResources().getColor(R.color.assist_gray)));
        actualListViewAlarm.setDividerHeight(1);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions usually arrive with a null event, hence the null check before
                // reading the key code. A search here is always a fresh one (true), and the query
                // is stored so that later pulls repeat it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //点击搜索按钮
                    searchContent = etSearchInput.getText().toString();
                    if (searchPresenter != null) {
                        searchPresenter.search(searchContent, true, data);
                    }
                }
                // Returning true consumes every editor action, including ones that did not start a
                // search.
                return true;
            }
        });
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button label changes here; the field searchContent keeps the last
                // submitted query until a search runs.
                String searchContent = etSearchInput.getText().toString();
                // Typing "a" switches the label to the search string; clearing the box, as the
                // clear button does, switches it back to cancel.
                if (!searchContent.equals("")) {
                    tvSearchCancel.setText(R.string.search);
                } else {
                    tvSearchCancel.setText(R.string.cancel);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivSearchClear) {
            etSearchInput.setText("");
        } else if (viewId == R.id.tvSearchCancel) {
            // A search runs only when the label text equals this literal exactly; any other label,
            // including the cancel string, closes the screen.
            if (tvSearchCancel.getText().equals("搜索")) {
                searchContent = etSearchInput.getText().toString();
                if (searchPresenter != null) {
                    searchPresenter.search(searchContent, true, data);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public String getInputContent() {
        // Reads the live box text, which may differ from the last submitted query held in
        // searchContent.
        return etSearchInput.getText().toString();
    }

    @Override
    public void updateSearchResult() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleGetMsgListSuccess(boolean isRefresh) {
        // Stops the header or footer spinner, whichever end started the request.
        prlvSearchList.onRefreshComplete();
        // For a refresh, each header layout gets the current time as its last refresh time, and
        // footer pulls are enabled again.
        if (isRefresh) {
            // HH is the 0 to 23 hour field, so midnight shows as 00:00:00.
            CharSequence dateFormat = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            //设置加载提示
            for (LoadingLayout loadingLayout : prlvSearchList.getLoadingLayoutProxy(true, false).getLayouts()) {
                ((PullToRefreshHeader) loadingLayout).setLastRefreshTime(":" + dateFormat);
            }
            prlvSearchList.setFooterRefreshEnabled(true);
        }
        updateSearchResult();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleGetMsgListFail(boolean isRefresh) {
        // On failure the spinner stops but the adapter is not notified, so the list keeps what it
        // showed before.
        prlvSearchList.onRefreshComplete();
        if (isRefresh) {
            prlvSearchList.getRefreshableView().removeFooterView(llEmptySearch);
        }
    }
}
