/*
 * Plays one on-demand title and shows its details, choosing a movie or a series layout from
 * programType. parseIntent reads the ids from the intent, restores the last saved episode, index
 * and playback offset from the history store, creates the player helper and adds the matching
 * fragment, and movies request their episode at once. initViews then registers click and player
 * listeners and requests the details. The fields position and everyoneId track the current episode
 * and are shared by the series dialog, the episode listener, the title update and the history save
 * done in onPause.
 */
package com.android.wasu.enjoytv.demand.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.api.ChannelApi;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.data.db.HistoryRecordManager;
import com.android.wasu.enjoytv.demand.bean.DemandDetailBean;
import com.android.wasu.enjoytv.demand.bean.SubBean;
import com.android.wasu.enjoytv.demand.dialog.SeriesSelectDialog;
import com.android.wasu.enjoytv.demand.fragment.MovieFragment;
import com.android.wasu.enjoytv.demand.fragment.TeleplayAnthologyFragment;
import com.android.wasu.enjoytv.demand.fragment.TvProgramFragment;
import com.android.wasu.enjoytv.main.base.TActivity;
import com.android.wasu.enjoytv.user.bean.CollectionBean;
import com.android.wasu.enjoytv.user.bean.HistoryRecordBean;
import com.classic.core.util.CollectionUtils;
import com.classic.core.util.ToastUtils;

import java.util.List;

public class PlayerDetailActivity extends TActivity implements TeleplayAnthologyFragment.OnEpisodeSelectedListener{

    public static void start(Activity activity, String folderId, String contentId, int programType, int contentType) {
        // Only contentId must be non-empty; folderId may be null and is passed on to the API calls
        // as given.
        if (activity != null && !TextUtils.isEmpty(contentId)) {
            Intent intent = new Intent(activity, PlayerDetailActivity.class);
            intent.putExtra("params_folder_id", folderId);
            intent.putExtra("params_content_id", contentId);
            intent.putExtra("params_program_type", programType);
            intent.putExtra("params_content_type", contentType);

            activity.startActivity(intent);
        }
    }

    private static final String TAG = PlayerDetailActivity.class.getSimpleName();

    MultipleStatusView statusView;

    YfPlayerHelper playerHelper;

    private TextView seriesSelectView;

    private String folderId;
    private String contentId;
    private int programType;
    private int contentType;

    /**
     * 1-based episode index: updateTitle reads the series list at position - 1, and saveHistory
     * stores it as the asset position.
     */
    int position = 1;
    /**
     * Playback offset restored by loadHistory and handed to the player as its start position in
     * initListeners; it stays 0 when there is no history.
     */
    private int progress;
    boolean hasHistory;
    /**
     * Id of the episode to request; falls back to contentId when no history exists.
     */
    String everyoneId;
    String episodeName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_detail;
    }

    TvProgramFragment tvProgramFragment;
    MovieFragment movieFragment;

    @Override
    public void parseIntent() {
        super.parseIntent();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            folderId = bundle.getString("params_folder_id");
            contentId = bundle.getString("params_content_id");
            programType = bundle.getInt("params_program_type");
            contentType = bundle.getInt("params_content_type");
        }
        // History is read first so position, progress and everyoneId are ready when the movie
        // branch calls loadEpisode and when initListeners sets the start position.
        loadHistory();
        // playerHelper is created here and used without a null check in initListeners, so
        // parseIntent must run before initViews.
        playerHelper = new YfPlayerHelper(context);
        if (isMovie()) {
            movieFragment = MovieFragment.newInstance();
            addFragment(R.id.content_view, movieFragment);
            // Movies request their episode immediately; the series branch requests none here.
            loadEpisode();
        } else {
            tvProgramFragment = TvProgramFragment.newInstance();
            addFragment(R.id.content_view, tvProgramFragment);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        initListeners();
        statusView = (MultipleStatusView) findViewById(R.id.demand_play_multipleStatusView);
        statusView.setOnRetryClickListener(new PlayerRetryClickListener(this));

        loadDetail();
    }

    private void initListeners() {
        seriesSelectView = (TextView) findViewById(R.id.video_select_series_demand);
        // Hidden at start; onConfigurationChanged shows it only for non-movie content in
        // landscape.
        seriesSelectView.setVisibility(View.GONE);
        seriesSelectView.setOnClickListener(this);
        findViewById(R.id.app_video_cross_screen).setOnClickListener(this);
        findViewById(R.id.app_video_cross_screen_p).setOnClickListener(this);
        if(isMovie()){
            playerHelper.setMovieMode(true);
        }
        playerHelper.setStartPosition(progress);
        playerHelper.setPlayerCallback(new PlayerCallback(this));
        playerHelper.setPlayerStateListener(new PlayerStateListener(this));
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.app_video_cross_screen_p:
            case R.id.app_video_cross_screen:
                ToastUtils.show(context, "正在投屏中...");
                // Both cast buttons share this path: a toast, then a play-URL request for the
                // current everyoneId.
                loadPlayUrl();
                break;
            case R.id.video_select_series_demand:
                // Nothing to list until the details have loaded.
                if (detailBean == null) {
                    break;
                }
                // Built once and reused, so the series list is captured from detailBean at the
                // first click after it loads.
                if(seriesDialog == null){
                    seriesDialog = new SeriesSelectDialog(this, programType, detailBean.getSeries());
                    seriesDialog.setOnSeriesSelectedListener(new SeriesSelectedListener(this));
                }
                // The selected index is refreshed on every open, since position changes as
                // episodes are picked.
                seriesDialog.setSelectedPosition(position);
                seriesDialog.show();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape shows the series button for non-movie content only; portrait hides it and
        // closes the dialog if one was ever created.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(isMovie()){
                seriesSelectView.setVisibility(View.GONE);
            }else {
                seriesSelectView.setVisibility(View.VISIBLE);
            }
        } else {
            if(seriesDialog != null){
                seriesDialog.dismiss();
            }
            seriesSelectView.setVisibility(View.GONE);
        }

        if (playerHelper != null) {
            playerHelper.onConfigurationChanged(newConfig);
        }
        // ATT: must call super method here
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The helper gets the back key first; the activity handles it only when there is no helper
        // or the helper returns false.
        if (playerHelper == null || !playerHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        if (playerHelper != null) {
            playerHelper.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (playerHelper != null) {
            playerHelper.onPause();
            // History is written on every pause while the helper exists, capturing its current
            // playback position.
            saveHistory();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (playerHelper != null) {
            playerHelper.onDestroy();
            // Nulled after destroy; onResume and onPause both check for null before using it.
            playerHelper = null;
        }
        tvProgramFragment = null;
        movieFragment = null;
        super.onDestroy();
    }

    // ------------------------------------ API 相关 ----------------------------------------- //
    // 历史播放记录

    public boolean isMovie() {
        // Codes 36 and -1 select movie mode, which decides the fragment, the immediate episode
        // load, the player's movie mode and the hidden series button.
        return programType == 36 || programType == -1;
    }

    private void loadHistory() {
        // Only the first record returned for contentId is used.
        List<HistoryRecordBean> list = HistoryRecordManager.getInstance().query(contentId);
        if (!CollectionUtils.isEmpty(list)) {
            hasHistory = true;
            everyoneId = list.get(0).getEveryoneId();
            position = list.get(0).getAssetPosition();
            progress = list.get(0).getAssetProgress();
        } else {
            // With no history the content id itself serves as the episode id, and position and
            // progress keep 1 and 0.
            everyoneId = contentId;
        }
    }


    DemandDetailBean detailBean;
    SeriesSelectDialog seriesDialog;
    // 请求详情
    final void loadDetail() {
        ChannelApi.getDetail(context, folderId, contentId, programType, new DetailCallback(this));
    }

    // 加载单集和连续剧的分集信息
    final void loadEpisode() {
        // Uses everyoneId rather than contentId, so it requests whichever episode is current: the
        // restored one, the one picked in onEpisodeSelected, or contentId itself.
        ChannelApi.getEpisode(context, folderId, everyoneId, contentType, new EpisodeCallback(this));
    }

    // 请求播放链接
    private void loadPlayUrl() {
        ChannelApi.getPlayUrl(context, folderId, contentId, everyoneId, contentType, new PlayUrlCallback(this));
    }

    final void updateTitle() {
        if (detailBean == null) {
            return;
        }
        // For type 37 the name is built from title and number, so position 3 gives the title
        // followed by 第3集; other types take the series entry at index position - 1, so position 1
        // is the first entry.
        if (programType == 37) {
            episodeName = String.format("%s 第%s集", detailBean.getTitle(), Integer.valueOf(position));
        } else {
            SubBean subBean = detailBean.getSeries().get(position - 1);
            episodeName = subBean.getName();
        }
    }

    private CollectionBean buildCollectionBean(DemandDetailBean bean) {
        // Copies ids and types from the activity, and the title and series count from the given
        // bean.
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setFolderId(folderId);
        collectionBean.setContentId(contentId);
        collectionBean.setAssetType(programType);
        collectionBean.setAssetName(bean.getTitle());
        collectionBean.setContentType(contentType);
        collectionBean.setAssetUpdateCount(bean.getSeriesCount());
        return collectionBean;
    }

    final void saveHistory() {
        // Returns without saving until the details have loaded, since a new record needs the
        // title.
        if(detailBean == null){
            return;
        }
        // This local progress shadows the field and holds the player's current position, not the
        // restored one.
        int progress = playerHelper.getCurrentPosition();
        List<HistoryRecordBean> list = HistoryRecordManager.getInstance().query(contentId);
        // An existing record is updated in place with a fresh timestamp; otherwise a full record
        // is inserted, so this path keeps one record per contentId.
        if (!CollectionUtils.isEmpty(list)) {
            list.get(0).setAssetProgress(progress);
            list.get(0).setEveryoneId(everyoneId);
            list.get(0).setAssetPosition(position);
            list.get(0).setCreateTime(System.currentTimeMillis());
            HistoryRecordManager.getInstance().update(list.get(0));
        } else {
            HistoryRecordBean bean = new HistoryRecordBean();
            bean.setFolderId(folderId);
            bean.setContentId(contentId);
            bean.setProgramType(programType);
            bean.setContentType(contentType);
            bean.setAssetPosition(position);
            bean.setAssetProgress(progress);
            bean.setEveryoneId(everyoneId);
            bean.setAssetName(detailBean.getTitle());
            bean.setCreateTime(System.currentTimeMillis());
            HistoryRecordManager.getInstance().insert(bean);
        }
    }

    @Override
    public void onEpisodeSelected(String everyoneId, int position) {
        // Picking the episode already playing only shows a toast; a different one sets position
        // and everyoneId first, because updateTitle and loadEpisode both read them.
        if(this.position != position){
            this.position = position;
            this.everyoneId = everyoneId;
            updateTitle();
            loadEpisode();
        }else {
            ToastUtils.show(context, "正在播放中...");
        }
    }
}
