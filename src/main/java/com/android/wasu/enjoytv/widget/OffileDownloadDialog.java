/*
 * Shows a bottom sheet for picking episodes of one programme to download offline. newInstance
 * packs its arguments into a Bundle. onCreateView inflates the layout, wires the clicks and then
 * runs processLogic, which reads those arguments back, decides whether the tab strip shows and
 * builds the pager. getDownloadList marks each episode of the detail bean with the state of its
 * stored task. initFragment then splits the episodes into pages, with one DownloadFragment and one
 * tab title per page, held in the lists shared with the pager adapter. onStart sizes the window,
 * and a line of text shows free and total storage.
 */
package com.android.wasu.enjoytv.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.adapter.AnthologyTabPager;
import com.android.wasu.enjoytv.comm.widget.ui.AutoHeightViewPager;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.fragment.base.TabFragment;
import com.android.wasu.enjoytv.fragment.offline.DownloadFragment;
import com.android.wasu.enjoytv.utils.AnthologyHelper;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.core.utils.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class OffileDownloadDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private TextView tvAllDownload;
    private ImageView ivCloseDialog;
    private TabLayout tvTabLayout;
    private AutoHeightViewPager tvViewPager;
    private TextView tvUseMomory;
    private DemandDetailBean demand;

    /**
     * Both lists are handed by reference to vpAdapter, which is built while they are empty;
     * initFragment appends to them afterwards and then notifies the adapter.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Paging helper whose page, pageNumber and total values decide how episodes are split into
     * tabs.
     */
    private AnthologyHelper helper = new AnthologyHelper();
    private AnthologyTabPager vpAdapter;
    private int fromType;
    private int programType;
    private String downloadTitle;
    private String picUrl;
    private String contentId;
    private String folderId;
    private boolean needShowSeries;
    private int contentType;

    /**
     * Values travel in the arguments Bundle, so they are still there when the fragment is
     * recreated. Each key must match the one read in processLogic; note that itemType is stored
     * under the key programType.
     */
    public static OffileDownloadDialog newInstance(int fromType, int itemType, int contentType,
                                                   String folder, String id, String url,
                                                   DemandDetailBean detailBean, boolean needShowSeries, String title) {
        OffileDownloadDialog dialog = new OffileDownloadDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putInt("programType", itemType);
        bundle.putInt("contentType", contentType);
        bundle.putString("folderId", folder);
        bundle.putString("contentId", id);
        bundle.putString("picUrl", url);
        bundle.putSerializable("demand", detailBean);
        bundle.putBoolean("needShowSeries", needShowSeries);
        bundle.putString("downloadTitle", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_tv_download, container, false);
        // Views are looked up first because initEvent and processLogic both use them.
        initView();
        initEvent();
        processLogic();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.window_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int status = WindowUtil.getStatusHeight(getContext());
        int screen = ScreenUtil.screenHeight;
        int player = ScreenUtil.dip2px(202);

        // The height is the screen height minus 202 dip plus the status bar height. For example, a
        // 1920 px screen, 202 dip as 606 px and a 72 px status bar give 1920 - 606 + 72 = 1386 px,
        // anchored at the bottom.
        int height = screen - player + status;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvAllDownload = (TextView) rootView.findViewById(R.id.tv_all_download);
        ivCloseDialog = (ImageView) rootView.findViewById(R.id.iv_close_download);

        tvTabLayout = (TabLayout) rootView.findViewById(R.id.tl_tv_tab);
        tvViewPager = (AutoHeightViewPager) rootView.findViewById(R.id.vp_tv_pager);

        tvUseMomory = (TextView) rootView.findViewById(R.id.tv_use_momory);
    }

    /**
     * 监听点击事件
     */
    private void initEvent() {
        tvAllDownload.setOnClickListener(this);
        ivCloseDialog.setOnClickListener(this);
    }

    /**
     * 处理业务逻辑
     */
    private void processLogic() {
        fromType = getArguments().getInt("fromType");
        programType = getArguments().getInt("programType");
        contentType = getArguments().getInt("contentType");
        folderId = getArguments().getString("folderId");
        contentId = getArguments().getString("contentId");
        picUrl = getArguments().getString("picUrl");
        needShowSeries = getArguments().getBoolean("needShowSeries");
        demand = (DemandDetailBean) getArguments().getSerializable("demand");
        downloadTitle = getArguments().getString("downloadTitle");

        // Without the detail bean there is no episode list to page, so the dialog closes before
        // the pager is built.
        if (demand == null) {
            ToastUtil.showToast(getActivity(), "数据异常！");
            dismiss();
            return;
        }
        // When series are not to be shown, tabs appear only for programType 37. Otherwise tabs are
        // hidden for any type that ConstantValues.isTypeMovie reports as a movie.
        if (!needShowSeries) {
            if (programType == 37) {
                tvTabLayout.setVisibility(View.VISIBLE);
            } else {
                tvTabLayout.setVisibility(View.GONE);
            }
        } else {
            if (ConstantValues.isTypeMovie(programType)) {
                tvTabLayout.setVisibility(View.GONE);
            } else {
                tvTabLayout.setVisibility(View.VISIBLE);
            }
        }
        vpAdapter = new AnthologyTabPager(getChildFragmentManager(), fragments, titles);
        tvViewPager.setAdapter(vpAdapter);
        tvTabLayout.setupWithViewPager(tvViewPager);
        getDownloadList();
        qryUseMemory();
    }

    /**
     * 获取下载列表
     */
    private void getDownloadList() {
        // Stored tasks for this content id are matched to episodes by comparing each task's series
        // id with the episode id.
        List<TaskBean> taskList = new DownloadDao().qryTaskBundleByAssetsId(contentId);
        List<SubBean> subList = demand.getSeries();
        // Each episode starts at 0, so one with no matching task stays 0. The first match sets 2
        // for a finished task and 1 for any other status.
        if (!DataUtil.isEmpty(taskList)) {
            for (SubBean item : subList) {
                item.setDownloadState(0);
                for (TaskBean data : taskList) {
                    if (data.getSeriesId().equals(item.getId())) {
                        // status 8: download finished
                        int state = data.getStatus() == TaskStatus.STATUS_FINISHED ? 2 : 1;
                        item.setDownloadState(state);
                        break;
                    }
                }
            }
        } else {
            // With no stored tasks, every episode is set to 0.
            for (SubBean item : subList) {
                item.setDownloadState(0);
            }
        }
        initFragment(subList);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(List<SubBean> list) {
        // paging() is called first; pageNumber and total are then read from the helper. For
        // example, with 3 pages, pageNumber 20 and total 45, the pages hold indexes 0-19, 20-39
        // and 40-44.
        int page = helper.paging(list.size(), programType).page;
        for (int i = 0; i < page; i++) {
            int paging = i * helper.pageNumber;
            List<SubBean> series = new ArrayList<>();
            for (int j = 0; j < helper.pageNumber; j++) {
                // This bound trims the last page to the items left over.
                if ((j + paging) < helper.total) {
                    SubBean bean;
                    // fromType 2 walks the list from its end, so with total 45, page 0 takes items
                    // 44 down to 25.
                    if (fromType == 2) {
                        bean = list.get(helper.total - j - paging - 1);
                    } else {
                        bean = list.get(j + paging);
                    }
                    series.add(bean);
                }
            }
            // Titles are 1-based. A page holding only item 41 is titled 41; a full first page is
            // titled 01-20.
            if (series.size() == 1) {
                titles.add(String.format("%02d", paging + 1));
            } else {
                titles.add(String.format("%02d-%02d", paging + 1, (series.size() + paging)));
            }
            // Each page fragment receives this dialog, its page index and the same arguments, plus
            // only its own slice of episodes.
            DownloadFragment fragment = DownloadFragment.newInstance(this, i, fromType, programType,
                    contentType, folderId, contentId, picUrl, demand, series, needShowSeries, downloadTitle);
            fragments.add(fragment);
        }
        // Needed so the pager, and the tab layout linked to it, pick up the pages just appended.
        vpAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化磁盘大小
     */
    private void qryUseMemory() {
        // The text shows free space first, then total space, each formatted by
        // Formatter.formatShortFileSize.
        long totalSize = MemoryUtil.getSDTotalSize();
        long availabeSize = MemoryUtil.getSDAvailableSize();
        tvUseMomory.setText("剩余存储" + Formatter.formatShortFileSize(getContext(), availabeSize)
                + "可用/总" + Formatter.formatShortFileSize(getContext(), totalSize));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon dismisses the dialog.
        if (v != tvAllDownload && v == ivCloseDialog) {
            dismiss();
        }
    }

    /**
     * 全选
     */
    private void subSelectAll() {
        // Asks every page fragment to refresh its selection display. The cast holds because
        // initFragment adds only DownloadFragment instances.
        for (TabFragment fragment : fragments) {
            ((DownloadFragment) fragment).refreshSelectUI();
        }
    }
}
