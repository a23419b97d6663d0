/*
 * Caches the views of one search-result item. The type passed in decides which group of
 * type-specific views is looked up and how the poster is sized. Views shared by all types are
 * found first. Type 0 then fetches the year, director, actor and collect labels, types 1 and 2
 * fetch the news name, drama and date, and type 3 fetches a time label. Fields belonging to other
 * types stay null, so a holder must be bound with the type it was built for.
 */
package com.android.wasu.enjoytv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.WasuUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchResultHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView ivPic;
    public LinearLayout llInfo;
    public RelativeLayout rlMovie;
    public LinearLayout llNews;
    public TextView tvName;
    public TextView tvSubTitle;
    public TextView tvScore;
    //电影
    public TextView tvYear;
    public TextView tvDirector;
    public TextView tvActor;
    public TextView tvCollect;
    //资讯
    public TextView tvNewsName;
    public TextView tvDrama;
    public TextView tvDate;
    //直播
    public TextView tvTime;

    public SearchResultHolder(View convertView, int type) {
        super(convertView);
        ivPic = (SimpleDraweeView) convertView.findViewById(R.id.iv_home_search_result_hor_img);
        llInfo = (LinearLayout) convertView.findViewById(R.id.ll_home_search_result_info);
        //电影
        rlMovie = (RelativeLayout) convertView.findViewById(R.id.ll_home_search_result_info_movie);
        //资讯
        llNews = (LinearLayout) convertView.findViewById(R.id.ll_home_search_result_info_news);
        tvName = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_name);
        tvSubTitle = (TextView) convertView.findViewById(R.id.item_home_search_result_subtitle);
        tvScore = (TextView) convertView.findViewById(R.id.iv_home_search_result_assets_score);

        // The int type is compared as a string. A value outside 0 to 3 gets only the shared views
        // and keeps the poster size from the XML.
        switch (String.valueOf(type)) {
            case "0"://电影
                // Movies use the small portrait poster size. The adapter subtracts that same width
                // when sizing the info column.
                ivPic.setLayoutParams(WasuUtil.smallLayoutParams());
                tvYear = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_year);
                tvDirector = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_director);
                tvActor = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_actor);
                tvCollect = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_collect);
                break;
            case "1":
            case "2":
                // Types 1 and 2 share the wider horizontal poster size, while type 3 keeps the
                // size from its own layout.
                ivPic.setLayoutParams(WasuUtil.smallhorizontalLayoutParams());
                tvNewsName = (TextView) convertView.findViewById(R.id.tv_home_search_result_news_name);
                tvDrama = (TextView) convertView.findViewById(R.id.tv_home_search_result_news_drama);
                tvDate = (TextView) convertView.findViewById(R.id.tv_home_search_result_news_date);
                break;
            case "3"://直播
                tvTime = (TextView) convertView.findViewById(R.id.tv_home_search_result_hor_time);
                break;

        }
    }
}
