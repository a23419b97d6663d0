/*
 * RecyclerView adapter for the search results of one content type. The type given to setType picks
 * the item layout in onCreateViewHolder and is passed to SearchResultHolder, which looks up the
 * matching views. It also decides which fields onBindViewHolder fills. Results arrive through
 * setData, which replaces them, or addData, which appends. A click reports the view, position and
 * AssetsBean to an OnRvItemClickListener. When the result list is null or empty, item count and
 * binding switch to testData, and only titles are shown.
 */
package com.android.wasu.enjoytv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.android.wasu.enjoytv.comm.widget.FrescoHelper;
import com.android.wasu.enjoytv.comm.widget.adapter.OnRvItemClickListener;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.SearchTestBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.db.dao.CollectionDao;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.DateUtil;
import com.classic.core.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultHolder> {
    private final String TAG = SearchResultAdapter.class.getSimpleName();
    private Context context;
    private List<AssetsBean> data;
    private List<SearchTestBean> testData;
    /**
     * Content type code: 0 for movies, 1 and 2 for news-style items, 3 for live items. Holders
     * cache the views of the type current when they were created, so a later setType does not
     * change holders that already exist.
     */
    private int type;
    private boolean isCollected = false;
    private OnRvItemClickListener mOnItemClickListener;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AssetsBean> data) {
        // Creates the backing list on first use, then replaces its contents with the given items.
        // A null or empty argument just clears it, and the caller's list is never held directly.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (!DataUtil.isEmpty(data)) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<AssetsBean> data) {
        if (DataUtil.isEmpty(data)) {
            LogUtil.e(TAG, "add data should not be null");
            return;
        }
        // A null or empty backing list is replaced by a new one before the items are appended.
        if (DataUtil.isEmpty(this.data)) {
            this.data = new ArrayList<>();
        }
        int oldSize = this.data.size();
        this.data.addAll(data);
        // Only the appended range is reported. With 10 existing items and 5 new ones, positions 10
        // to 14 are marked inserted, so existing rows are not rebound.
        notifyItemRangeInserted(oldSize, data.size());
    }

    /**
     * Drops the list. getItemCount then falls back to testData.
     */
    public void clear() {
        data = null;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 inflates the list-style item layout and every other type uses the horizontal one.
        // With a null root, the layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(type == Integer.parseInt("3") ? R.layout.item_home_search_result_view_list : R.layout.item_home_search_result_view_horizontal, null);
        return new SearchResultHolder(view, type);
    }

    @Override
    public void onBindViewHolder(final SearchResultHolder holder, final int position) {
        // Real results take priority, and testData is used only when data is null or empty.
        if (!DataUtil.isEmpty(data)) {
            final AssetsBean bean = data.get(position);
            holder.tvName.setText(bean.getTitle());
            // The subtitle is hidden first because holders are recycled; only the live case shows
            // it again.
            holder.tvSubTitle.setVisibility(View.GONE);
            switch (String.valueOf(type)) {
                case "0"://电影
                    LinearLayout.LayoutParams infoParam = (LinearLayout.LayoutParams) holder.llInfo.getLayoutParams();
                    // Info column width is the screen width minus the small poster width minus
                    // 10dp on each side, so the text fills the space beside the poster.
                    infoParam.width = WasuUtil.SCREEN_WIDTH - WasuUtil.smallLayoutParams().width - WasuUtil.DP_PX_10 * 2;
                    holder.llInfo.setLayoutParams(infoParam);
                    holder.rlMovie.setVisibility(View.VISIBLE);
                    holder.llNews.setVisibility(View.GONE);
                    holder.tvDirector.setText(WasuUtil.formatValue("导演:  ", bean.getDirector(), "暂无信息"));
                    holder.tvActor.setText(WasuUtil.formatValue("主演:  ", bean.getActors(), "暂无信息"));
                    holder.tvYear.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(true), "暂无信息"));
                    holder.tvScore.setVisibility(View.VISIBLE);
                    WasuUtil.setDouBanPointWithDou(holder.tvScore, bean.getPoint());
                    break;
                case "1":
                case "2":
                    holder.tvScore.setVisibility(View.GONE);
                    LinearLayout.LayoutParams newsParam = (LinearLayout.LayoutParams) holder.llInfo.getLayoutParams();
                    // Same width rule as the movie case, measured against the wider horizontal
                    // poster used by types 1 and 2.
                    newsParam.width = WasuUtil.SCREEN_WIDTH - WasuUtil.smallhorizontalLayoutParams().width - WasuUtil.DP_PX_10 * 2;
                    holder.llInfo.setLayoutParams(newsParam);
                    holder.llNews.setVisibility(View.VISIBLE);
                    holder.rlMovie.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        holder.tvNewsName.setText(bean.getTitle());
                    }
                    // The drama line stays hidden unless getYearAreaDrama(false) returns text, so
                    // recycled rows do not show an empty or stale line.
                    holder.tvDrama.setVisibility(View.GONE);
                    if (!StringUtil.isEmpty(bean.getYearAreaDrama(false))) {
                        holder.tvDrama.setVisibility(View.VISIBLE);
                        holder.tvDrama.setText(WasuUtil.formatValue("", bean.getYearAreaDrama(false), "暂无信息"));
                    }

                    if (!TextUtils.isEmpty(bean.getStarttime())) {
                        holder.tvDate.setText(DateUtil.getStringTimeFormString(bean.getStarttime()));
                    }
                    break;
                case "3"://直播
                    holder.tvScore.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.getStarttime())) {
                        // dateStrParse turns the start time into a numeric string, which is parsed
                        // as a long and shown in MM-dd HH:mm form with the China locale. A
                        // non-numeric result makes Long.parseLong throw NumberFormatException.
                        holder.tvTime.setText(DateUtil.formatDate(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA), Long.parseLong(DateUtil.dateStrParse(bean.getStarttime()))));
                    }
                    if (!TextUtils.isEmpty(bean.getSubTitle())) {
                        holder.tvSubTitle.setVisibility(View.VISIBLE);
                        holder.tvSubTitle.setText(bean.getSubTitle());
                    }
                    break;
            }
            // The poster loads through FrescoHelper for every type, after the type-specific fields
            // are set.
            FrescoHelper.load(data.get(position).getImgUrl(), holder.ivPic);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, data.get(position));
                    }
                }
            });
        } else {
            // Fallback path: only the title and the hidden subtitle are set from SearchTestBean,
            // and type-specific views are left as they were.
            final SearchTestBean bean = testData.get(position);
            holder.tvName.setText(bean.getTitle());
            holder.tvSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from data when it has items, otherwise from testData, otherwise 0. It
        // matches the branch onBindViewHolder takes.
        int num = 0;
        if (DataUtil.isEmpty(data)) {
            if (!DataUtil.isEmpty(testData)) {
                num = testData.size();
            }
        } else {
            if (!DataUtil.isEmpty(data)) {
                num = data.size();
            }
        }
        return num;

    }


    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up a saved collection by content id first, then by folder id if nothing was found. It
     * then records the result in isCollected and sets the collect label's selected state and text
     * to match.
     */
    private void updateCollectionUI(SearchResultHolder holder, AssetsBean bean) {
        CollectionBean collectionBean = null;
        if (!StringUtil.isEmpty(bean.getContentId())) {
            collectionBean = CollectionDao.getInstance().getCollectByContentId(bean.getContentId());
        }
        if (collectionBean == null && !StringUtil.isEmpty(bean.getFolderId())) {
            collectionBean = CollectionDao.getInstance().getCollectByFolderId(bean.getFolderId());
        }

        String collectString;
        if (collectionBean == null) {
            isCollected = false;
            collectString = "收藏";
        } else {
            isCollected = true;
            collectString = "已收藏";
        }

        holder.tvCollect.setSelected(isCollected);
        holder.tvCollect.setText(collectString);
    }
}
