/*
 * Shows a grid of items related to one content id, added to the layout only once a non-empty
 * result arrives. The owner builds it with ids and types, then must call initRecommendView, which
 * inflates the grid, wires item clicks, picks columns and item style from programType, attaches
 * the adapter and requests data when the network is available. A successful reply refills the list
 * shared with the adapter, and tapping an item jumps to the player and finishes the activity.
 */
package com.android.wasu.enjoytv.comm.widget.ui.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.widget.ui.MyGridView;
import com.android.wasu.enjoytv.comm.widget.ui.recommend.adapter.RecommendAdapter;
import com.android.wasu.enjoytv.data.home.bean.RecommendBean;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.NetworkUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecommendView extends LinearLayout {
    private View rootView;
    private MyGridView gridView;
    private RecommendAdapter recommendAdapter;
    /**
     * The adapter is built over this same list, so onLoadRecommend refills it in place rather than
     * replacing it.
     */
    private List<RecommendBean> recommendList = new ArrayList<>();
    private Activity activity;
    private String contentId;
    private int contentType;
    private int programType;//节目类型
    private int showType;//展示样式 1横着 2竖着

    public RecommendView(Activity activity, String contentId, int contentType, int programType) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.contentType = contentType;
        this.programType = programType;
    }

    /**
     * The order matters: initView creates gridView, which initEvent and processLogic both use.
     */
    public void initRecommendView() {
        initView();
        initEvent();
        processLogic();
    }

    private void initView() {
        // Inflated without a parent and not attached here, so the view stays empty unless
        // onLoadRecommend gets data.
        rootView = LayoutInflater.from(activity).inflate(R.layout.recommend_view, null);
        gridView = rootView.findViewById(R.id.recommend_gv);
    }

    private void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                RecommendBean recommendBean = recommendList.get(position);
                if (recommendBean != null) {
                    // A NumberFormatException from the jump is only logged, and the activity is
                    // then left open.
                    try {
                        PlayerJumpHelper.jump(activity, recommendBean);
                        activity.finish();
                    } catch (NumberFormatException e) {
                        LogUtil.e("recommendview", e.getMessage());
                    }
                }
            }
        });
    }

    private void processLogic() {
        // Program types 36 and 37 give style 2 with three columns; any other type gives style 1
        // with two columns.
        if (programType == 36 || programType == 37) {
            showType = 2;
        } else {
            showType = 1;
        }
        if (showType == 1) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
        recommendAdapter = new RecommendAdapter(activity, recommendList);
        recommendAdapter.setShowType(showType);
        gridView.setAdapter(recommendAdapter);
        // With no network, no request is made and the view stays empty.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            getRecommend();
        }
    }

    /**
     * description：获取推荐信息
     */
    private void getRecommend() {
        ActionHelp.recommend(activity, contentType, contentId, new ObjectCallback<List<RecommendBean>>() {
            @Override
            public void onSuccessed(List<RecommendBean> object) {
                onLoadRecommend(object);
            }

            @Override
            public void onErrored(int id, String desc) {
                super.onErrored(id, desc);
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the generic List<RecommendBean> type so
                // the reply can be parsed into that list.
                return new TypeToken<List<RecommendBean>>() {

                }.getType();
            }
        });
    }

    /**
     * An empty result leaves the list untouched and the grid unattached.
     */
    private void onLoadRecommend(List<RecommendBean> list) {
        if (!DataUtil.isEmpty(list)) {
            addView(rootView);
            recommendList.clear();
            recommendList.addAll(list);
            recommendAdapter.notifyDataSetChanged();
        }
    }

}
