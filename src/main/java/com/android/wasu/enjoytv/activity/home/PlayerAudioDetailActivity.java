/*
 * Shows an audio detail page for an on-demand programme. It reads the launch extras and restores
 * the last episode and position from local history. It then loads the programme detail from the
 * network, or from the cached JSON when offline, and plays either a finished local download or a
 * URL fetched from the server through YfPlayerHelper. A BaseDemandDetailFragment renders the
 * detail and reports episode picks back through INoticeToPlay, while a bound AudioPlayerService
 * shares the same player and sends its notification actions back as AudioServiceEvent posts.
 * mAssetsId together with mAssetsCount (a 1-based episode position, -1 while unknown) is the
 * playback cursor that history, next/last, downloads and casting all read.
 */
package com.android.wasu.enjoytv.activity.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.ObjectCallbackSecond;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.comm.video.AudioPlayerView;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.dialog.DialogUtil;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.BeanUtils;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayDetailBean;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.android.wasu.enjoytv.data.home.interfaces.INoticeToPlay;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.db.dao.DemandDao;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.events.AudioServiceEvent;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;
import com.android.wasu.enjoytv.events.UpdateAssetsCountEvent;
import com.android.wasu.enjoytv.fragment.home.BaseDemandDetailFragment;
import com.android.wasu.enjoytv.presenter.PicPresenter;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.service.AudioPlayerService;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.android.wasu.enjoytv.widget.MoreDialog;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.core.utils.VideoCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点播2级详情页(支持回放记忆)
 */
public class PlayerAudioDetailActivity extends TActivity implements INoticeToPlay {
    /**
     * Tag for log lines. It takes the simple name of PlayerDetailNewActivity, so this screen's
     * logs carry that class's name.
     */
    private static final String TAG = PlayerDetailNewActivity.class.getSimpleName();


    /**
     * Application-wide preferences wrapper. It is read for the stored user object ("sp_user") and
     * the box id used to refresh that user.
     */
    private SharedPreferencesUtil sp;

    /**
     * Read once in initData. A non-null user turns on the cross-screen icon each time the player
     * is given a title or URL.
     */
    private UserBean mCurUser;

    private PicPresenter picPresenter;

    /**
     * Set to null in onDestroy. Network callbacks check it because their responses can arrive
     * after the screen is gone.
     */
    private YfPlayerHelper mPlayer;


    /**
     * Cover image URL. It comes from the extras when fromType is 2, otherwise from
     * GetCoverUrlEvent. It feeds collections, download tasks and the service notification, and
     * stays null until one of those sets it.
     */
    private String picUrl;

    private String mFolderId;

    /**
     * Content id used for history, cached detail and download lookups. When fromType is 2 it is
     * replaced by the folder id.
     */
    private String mContentId;

    /**
     * Id of the episode currently selected. It is sent in play URL, cast and download requests and
     * keys history records.
     */
    private String mAssetsId;

    private int mProgramType;

    private int mContentType;

    /**
     * Resume position taken from history and handed to the player through setRestorePosition
     * before a URL is played.
     */
    private int mAssetsProgress;

    /**
     * 1-based position of the current episode in the series list. It stays -1 until the extras,
     * history or loadDemandDetail supply one.
     */
    private int mAssetsCount = -1;

    private BaseDemandDetailFragment detailFragment;

    private MultipleStatusView statusView;

    /**
     * True when initByHistory found a record. It stops loadDemandDetail from overwriting the
     * restored episode with a default one.
     */
    private boolean isAssetExit;

    /**
     * Launch source. The value 2 switches to the hot-play detail request, fixed program and
     * content types, and navigation by id position instead of by index.
     */
    private int fromType;

    private HistoryRecordDao historyRecordDao;

    /**
     * Episode id from the extras. saveHistoryBean copies it into mAssetsId while it is non-empty,
     * so every manual episode switch clears it first.
     */
    private String mSeriesId;

    private boolean needShowSeries = true;

    /**
     * Controls whether the next button is shown. It follows needShowSeries unless its own extra is
     * present.
     */
    private boolean isShowAnthology = true;

    /**
     * Name given to a download task when series names are not shown.
     */
    private String downloadTitle;

    private DemandDao demandDao;

    private DownloadDao downloadDao;

    /**
     * Null until loadDemandDetail runs. Title, history, download and next/last paths return early
     * or yield an empty title while it is null.
     */
    private DemandDetailBean demandDetailBean;

    /**
     * Intent extra keys read by initDataFromBundle. PARAMS_SERIES_INDEX fills mAssetsCount, and
     * the folder image URL is read only on the fromType 2 path.
     */
    public static final String PARAMS_FOLDER_ID = "params_folder_id";

    public static final String PARAMS_CONTENT_ID = "params_content_id";

    public static final String PARAMS_CONTENT_TYPE = "params_content_type";

    public static final String PARAMS_FROM_TYPE = "params_from_type";

    public static final String PARAMS_SERIES_ID = "params_series_id";

    public static final String PARAMS_SERIES_INDEX = "params_series_index";

    public static final String PARAMS_PROGRAM_TYPE = "params_program_type";

    public static final String PARAMS_DOWNLOAD_TITLE = "params_download_title";

    public static final String PARAMS_NEED_SHOW_SERIES = "params_need_show_series";

    public static final String PARAMS_IS_SHOW_ANTHOLOGY = "params_is_show_anthology";
    public static final String PARAMS_FOLDER_IMAGE_URL = "params_folder_image_url";

    /**
     * Used by the more-dialog sliders to set the stream volume (audioManager) and the window
     * brightness (window).
     */
    private AudioManager audioManager;
    private Window window;

    /**
     * A null bundle leaves every field at its default: mAssetsCount -1 and both show flags true.
     * The optional keys are checked with containsKey so that absent ones keep those defaults
     * instead of becoming 0, null or false.
     */
    private void initDataFromBundle(Bundle bundle) {
        if (bundle == null) return;
        mFolderId = bundle.getString(PARAMS_FOLDER_ID);
        mContentId = bundle.getString(PARAMS_CONTENT_ID);
        mProgramType = bundle.getInt(PARAMS_PROGRAM_TYPE);
        mContentType = bundle.getInt(PARAMS_CONTENT_TYPE);
        if (bundle.containsKey(PARAMS_FROM_TYPE)) {
            fromType = bundle.getInt(PARAMS_FROM_TYPE);
        }
        if (bundle.containsKey(PARAMS_SERIES_ID)) {
            mSeriesId = bundle.getString(PARAMS_SERIES_ID);
        }
        if (bundle.containsKey(PARAMS_SERIES_INDEX)) {
            mAssetsCount = bundle.getInt(PARAMS_SERIES_INDEX);
        }

        if (bundle.containsKey(PARAMS_DOWNLOAD_TITLE)) {
            downloadTitle = bundle.getString(PARAMS_DOWNLOAD_TITLE);
        }
        // When only this key is given, isShowAnthology copies it. The anthology key is checked
        // afterwards, so when both keys are present the anthology key wins.
        if (bundle.containsKey(PARAMS_NEED_SHOW_SERIES)) {
            needShowSeries = bundle.getBoolean(PARAMS_NEED_SHOW_SERIES);
            isShowAnthology = needShowSeries;
        }
        if (bundle.containsKey(PARAMS_IS_SHOW_ANTHOLOGY)) {
            isShowAnthology = bundle.getBoolean(PARAMS_IS_SHOW_ANTHOLOGY);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_player_audio_detail;
    }


    /**
     * Order matters here. The extras are read first because the fromType 2 override changes
     * mContentId before initByHistory uses it, and history must be restored before any play
     * request picks an episode.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        initDataFromBundle(bundle);
        sp = WasuApplication.getSpUtil();
        mPlayer = new YfPlayerHelper(activity);
        // The binder arrives asynchronously, so mService can still be null during the first
        // getPlayUrl. That is why getPlayUrl and loadPic check it. The binding is released in
        // onDestroy.
        bindService(new Intent(activity, AudioPlayerService.class), mConnection, BIND_AUTO_CREATE);
        mCurUser = (UserBean) sp.getObjectFromShare("sp_user");
        downloadDao = DownloadDao.getInstance();
        historyRecordDao = HistoryRecordDao.getInstance();
        demandDao = new DemandDao();
        picPresenter = new PicPresenter(activity);
        // fromType can only be 2 when the bundle was non-null, because a null bundle leaves
        // fromType at 0. So the getString call here always has a bundle.
        if (fromType == 2) {
            mContentId = mFolderId;
            mProgramType = 37;
            mContentType = 15;
            picUrl = bundle.getString(PARAMS_FOLDER_IMAGE_URL);
        }
        initByHistory(mContentId, mSeriesId);
        // Movie types start playing at once with the restored or default id. Series types wait for
        // the detail so that loadDemandDetail can choose an episode first.
        if (ConstantValues.isTypeMovie(mProgramType)) {
            getPlayUrl();
        }
        initDetail();
    }

    private void initDetail() {
        // The fragment gets this activity as its play callback, so episode picks made in the list
        // arrive in the play(...) overloads below.
        detailFragment = BaseDemandDetailFragment.newInstance(fromType, mProgramType, mFolderId, mContentId, mContentType, downloadTitle, needShowSeries);
        detailFragment.setPlayCallback(PlayerAudioDetailActivity.this);
        changeFragment(R.id.content_view, detailFragment);
        detailFragment.setIsVoice(true);
    }


    @Override
    public void initView() {
        // Retry re-runs the whole detail query, which shows the loading state again.
        statusView = (MultipleStatusView) findViewById(R.id.demand_play_multipleStatusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryDemandDetail();
            }
        });
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        window = getWindow();
        initVideoView();
        // Program types 37 and 36 ask for picture type 2, the others for type 6. The result comes
        // back asynchronously as a GetCoverUrlEvent handled by loadPic.
        int type = 6;
        if (mProgramType == 37 || mProgramType == 36) {
            type = 2;
        }
        // On the fromType 2 path the cover is fetched only when none came with the extras, and 99
        // is passed as the program type.
        if (fromType != 2) {
            picPresenter.getPic(mFolderId, mContentId, type, mProgramType);
        } else {
            if (StringUtil.isEmpty(picUrl))
                picPresenter.getPic(mFolderId, mContentId, type, 99);
        }
        qryDemandDetail();
    }

    @Override
    public void register() {
        // This registration pairs with the unregister in onDestroy. It is needed for loadPic,
        // clickDownload and audioServiceEvent.
        super.register();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent url) {
        // The player view is cast to AudioPlayerView to draw the circular cover. The service, once
        // connected, gets the same image for its notification.
        picUrl = url.getUrl();
        ((AudioPlayerView)mPlayer.getPlayerView()).changeCircle(picUrl);
        if (mService != null) {
            mService.setImage(picUrl);
        }
    }

    private void initVideoView() {
        // Configures the player before any URL is played. mAssetsProgress is read as it stands
        // when this runs, and play(id, name, count) updates it again on each episode switch.
        mPlayer.setShowCrossIcon(mCurUser != null);
        if (ConstantValues.isTypeMovie(mProgramType)) {
            mPlayer.setAutoReplay(true);
        }
        mPlayer.setRestorePosition(mAssetsProgress);
        mPlayer.setOnAuthenRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayUrl();
            }
        });

        // The next button is hidden for movie types and whenever the episode list is not shown.
        mPlayer.setNextVisibility(ConstantValues.isTypeMovie(mProgramType) || !isShowAnthology ? false : true);


        mPlayer.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before moving on because doPlayNext and doPlayLast replace
                // mAssetsId. This keeps the current position stored under the episode being left.
                saveHistoryBean();
                doPlayNext();
            }
        });
        mPlayer.setLastListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHistoryBean();
                doPlayLast();
            }
        });

        // At the end of playback, series content advances to the next episode. Movies are not
        // advanced because they are set to auto-replay above.
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                doPlayComplete();
            }
        });
        // The more menu is wired only when the helper has a view.
        if(mPlayer.getPlayerView()!=null){
            mPlayer.getPlayerView().setMoreListener(new MoreDialog.OnMoreListener() {
                @Override
                public void cllectionClick() {
                    // collect() toggles the favourite and returns the new state, which both the
                    // icon and the toast follow.
                    boolean isCollected = detailFragment.collect();
                    mPlayer.getPlayerView().setCollected(isCollected);
                    if (isCollected) {
                        ToastUtil.showToast(activity, "收藏成功");
                    } else {
                        ToastUtil.showToast(activity, "取消收藏");
                    }
                }

                @Override
                public void downLoadClick() {

                    // getDownloadSubBean gives state 1 to episodes with an unfinished task and 2
                    // to finished ones. State 0 starts a URL fetch for a new download, and any
                    // other value does nothing.
                    SubBean downloadBean = getDownloadSubBean();
                    if (downloadBean != null) {
                        if (downloadBean.getDownloadState() != 1 && downloadBean.getDownloadState() != 2) {
                            if (downloadBean.getDownloadState() == 0) {
                                qryDemandVideoUrl(downloadBean);
                            }
                        } else {
                            ToastUtil.showToast(activity, "当前节目已缓存");
                        }
                    }
                }

                @Override
                public void onAudioSeek(int progress) {
                    ScreenUtil.setVolume(audioManager, progress);
                }

                @Override
                public void onBrightnessSeek(int progress) {
                    ScreenUtil.setBrightness(window, progress);
                }

                @Override
                public void setSpeed(float speed) {

                }

                @Override
                public void setRatio(int ratio) {

                }
            });
        }

    }


    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Both cross-screen button ids, one per layout variant, start casting.
        switch (v.getId()) {
            case R.id.app_video_cross_screen:
            case R.id.app_video_cross_screen_p:
                crossScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back key first. The activity closes only when the player is absent
        // or does not consume the key.
        if (mPlayer == null || !mPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPlayer != null) {
            mPlayer.onRestart();
        }
    }

    @Override
    protected void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The position is saved on every pause so that leaving the screen keeps it. It sits inside
        // the null check because saveHistoryBean calls mPlayer directly.
        if (mPlayer != null) {
            mPlayer.onPause();
            saveHistoryBean();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the player makes late network callbacks skip playback. The service is unbound
        // and EventBus unregistered here because both were set up in initData and register.
        if (mPlayer != null) {
            mPlayer.onDestroy();
            mPlayer = null;
        }
        unbindService(mConnection);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void qryDemandDetail() {
        // Offline, the detail comes from the JSON that addDemand cached for this content id. It is
        // delivered after 800 ms through a Handler. With no cached record nothing is posted and
        // the status view stays unchanged.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            final DemandDetailBean response;
            DemandBean demand = new DemandDao().qryDemandByContentId(mContentId);
            if (demand != null) {
                final Gson gson = new Gson();
                response = gson.fromJson(demand.getDemandJson(), DemandDetailBean.class);
                Handler cacheHandler = new Handler();
                cacheHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDemandDetail(response);
                    }
                }, 800);
            }
        } else {
            if (fromType == 2) {
                // The hot-play response has no ready series list, so one is built from its
                // contents with BeanUtils.contentsToSub and attached to the detail before loading.
                DemandDataController.getHotPlayDetail(activity, mFolderId, new DemandDataAdapter() {
                    @Override
                    public void onStart() {
                        statusView.showLoading();
                    }

                    @Override
                    public void onError(String content) {
                        super.onError(content);
                        statusView.showError();
                    }

                    @Override
                    public void onError(int errId, String erroMsg) {
                        super.onError(errId, erroMsg);
                        statusView.showError();
                    }

                    @Override
                    public void hotPlayDetail(HotPlayDetailBean response) {
                        if (response == null) {
                            statusView.showError();
                        } else {
                            DemandDetailBean demandDetailBean = new DemandDetailBean();
                            demandDetailBean = response.getDetail();
                            demandDetailBean.setSeries(BeanUtils.contentsToSub(response.getContents()));
                            loadDemandDetail(demandDetailBean);
                        }
                    }
                });
            } else {
                DemandDataController.getDemandDetail(activity, mFolderId, mContentId, mProgramType, new DemandDataAdapter() {

                    @Override
                    public void onStart() {
                        statusView.showLoading();
                    }

                    @Override
                    public void demandDetail(DemandDetailBean demandDetailBean) {
                        loadDemandDetail(demandDetailBean);
                    }

                    @Override
                    public void onError(int errId, String erroMsg) {
                        statusView.showError();
                    }

                    @Override
                    public void onError(String content) {
                        statusView.showError();
                    }
                });
            }
        }
    }

    /**
     * Mirrors the selected episode's download state on the player's download icon. The icon is set
     * for states 1 and 2, and cleared for other states or when no episode can be resolved.
     */
    private void updateDownLoad() {
        if (mPlayer != null) {
            if(mPlayer.getPlayerView()!=null){
                SubBean downloadBean = getDownloadSubBean();
                if (downloadBean != null) {
                    if (downloadBean.getDownloadState() == 2 || downloadBean.getDownloadState() == 1) {
                        mPlayer.getPlayerView().setDownloaded(true);
                    } else {
                        mPlayer.getPlayerView().setDownloaded(false);

                    }
                } else {
                    mPlayer.getPlayerView().setDownloaded(false);
                }
            }
        }
    }

    /**
     * load demand detail
     */
    private void loadDemandDetail(DemandDetailBean response) {
        // A null response shows the empty state. For series content an empty series list shows the
        // error state and returns before showContent.
        if (response == null) {
            statusView.showEmpty();
        } else {
            demandDetailBean = response;
            demandDetailBean.setVoice(true);
            // The bean is flagged as voice content and posted on EventBus for any subscriber that
            // renders the detail.
            EventBus.getDefault().post(demandDetailBean);
            detailFragment.hideCollectAndDownload();
            // buildCollectionBean reads picUrl as it stands, so a cover that has not yet arrived
            // is stored as null.
            boolean isCollected = detailFragment.updateCollectUI(buildCollectionBean(demandDetailBean));
            if (mPlayer != null) {
                if(mPlayer.getPlayerView()!=null){
                    mPlayer.getPlayerView().setCollected(isCollected);
                    mPlayer.setTitle(getPlayerTitle());
                }
            }
            updateDownLoad();
            if (!ConstantValues.isTypeMovie(mProgramType)) {
                if (DataUtil.isEmpty(response.getSeries())) {
                    statusView.showError();
                    return;
                }
                // With no history record and no index from the extras, a default episode is
                // chosen: the first entry, or the last entry for fromType 2. For example, 10
                // hot-play entries choose index 9. The episode number is then parsed from that
                // entry's name.
                if (!isAssetExit && mAssetsCount == -1) {
                    int i = 0;
                    if (fromType == 2) {
                        i = response.getSeries().size() - 1;
                    }
                    mAssetsId = response.getSeries().get(i).getId();
                    mAssetsCount = BeanUtils.parseHotDramaIndex(response.getSeries().get(i).getName());
                }
                // The episode number is broadcast and playback starts here for series. Movie types
                // already started in initData.
                EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
                getPlayUrl();
            }
            statusView.showContent();
        }
    }

    private TaskBean taskBean;

    /**
     * play the finished download if there is one, otherwise get the play url from server
     */

    private void getPlayUrl() {
        // Playback prefers a finished download of mAssetsId, played from its series path plus
        // completed file name. Otherwise it asks the server and plays the first link returned. The
        // service's notification name is updated first so that it matches the new title.
        if (mService != null) {
            mService.setName(getPlayerTitle());
        }
        // The last lookup is kept in a field. updateDownLoad then refreshes the download icon for
        // the newly selected episode.
        taskBean = downloadDao.qryTaskBundleBySeriesIdAndFinished(mAssetsId);
        updateDownLoad();
        if (taskBean != null) {
            if (mPlayer == null) {
                LogUtil.d(TAG, "mPlayer is null");
            } else {
                mPlayer.setTitle(getPlayerTitle())
                        .setShowCrossIcon(mCurUser != null)
                        .play(taskBean.getSeriesPath() + taskBean.getCompleteTsName());
            }

        } else {
            DemandDataController.queryDemandPlayUrl(activity, mFolderId, mAssetsId, mContentType, new DemandDataAdapter() {
                @Override
                public void demandPlayUrl(PlayBean playBean) {
                    if (playBean != null && mPlayer != null) {
                        if (DataUtil.isEmpty(playBean.getSeries())) {
                            LogUtil.e(TAG, "playBean.getSeries() is null ");
                        } else {
                            PlayBean.Link bean = playBean.getSeries().get(0);
                            if (bean != null) {
                                LogUtil.d(TAG, "playUrl " + bean.getPlayUrl());
                                mPlayer.setTitle(getPlayerTitle())
                                        .setShowCrossIcon(mCurUser != null ? true : false)
                                        .play(bean.getPlayUrl());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "pleaBean or mPlayer is null ");
                    }
                }

                @Override
                public void onError(int errId, String erroMsg) {
                    // A failed URL request shows the authorisation message and stops playback. The
                    // retry listener set in initVideoView calls getPlayUrl again.
                    if (mPlayer != null) {
                        mPlayer.playAuthen(errId, erroMsg);
                        mPlayer.stopPlayback();
                    }
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4096 is the request code crossScreen passes to the scanner. A successful scan reloads
        // the user and then retries casting.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4096:
                    getUserInfo();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private String getPlayerTitle() {
        // Type 37 shows the title plus the episode number, with -1 shown as 1; for example, title
        // T with count 3 gives "T 第3集". Type 15 uses the name of series entry count-1, or entry 0
        // when the count is -1. Other types use the title, and the result is empty before the
        // detail loads.
        return demandDetailBean == null ? "" :
                mProgramType == 37 ? String.format("%s 第%s集", demandDetailBean.getTitle(), mAssetsCount == -1 ? 1 : mAssetsCount) :
                        mProgramType == 15 ? demandDetailBean.getSeries().get(mAssetsCount != -1 ? mAssetsCount - 1 : 0).getName() :
                                demandDetailBean.getTitle();
    }

    /**
     * save play record
     */
    private void saveHistoryBean() {
        // Needs a non-null mPlayer. Records are keyed by content id plus episode id. An existing
        // record gets only its progress, show flag and timestamp updated, while a new record
        // stores the full context.
        if (demandDetailBean != null) {
            // A launch-supplied episode id takes over mAssetsId here. This is why every manual
            // switch clears mSeriesId first, so the new episode is not saved under the old id.
            if (!TextUtils.isEmpty(mSeriesId)) {
                mAssetsId = mSeriesId;
            }
            int currentPosition = mPlayer.getCurrentPosition();
            // status 9: playback completed, restart from the beginning next time
            if (9 == mPlayer.getCurrentStatus())
                currentPosition = 0;
            final HistoryRecordBean history = historyRecordDao.getHistoryByCIdAndEId(mContentId, mAssetsId);
            if (history != null) {
                history.setAssetProgress(currentPosition);
                history.setNeedShowSeries(needShowSeries);
                history.setCreateTime(System.currentTimeMillis());
                historyRecordDao.update(history);
            } else {
                HistoryRecordBean newHistory = new HistoryRecordBean();
                newHistory.setFolderId(mFolderId);
                newHistory.setContentId(mContentId);
                newHistory.setEveryoneId(mAssetsId);
                String assetName = demandDetailBean.getTitle();
                if (mProgramType == 15) {
                    List<SubBean> subList = demandDetailBean.getSeries();
                    // For type 15 the episode's own name is used only when the list is long
                    // enough. For example, count 3 needs more than 2 entries, and count -1 needs
                    // at least one.
                    if (!DataUtil.isEmpty(subList) && subList.size() > (mAssetsCount == -1 ? 0 : mAssetsCount - 1))
                        assetName = subList.get(mAssetsCount != -1 ? mAssetsCount - 1 : 0).getName();
                }
                newHistory.setAssetName(assetName);
                newHistory.setFromType(fromType);
                newHistory.setProgramType(mProgramType);
                newHistory.setContentType(mContentType);
                newHistory.setAssetPosition(mAssetsCount == -1 ? 1 : mAssetsCount);
                newHistory.setNeedShowSeries(needShowSeries);
                newHistory.setAssetProgress(currentPosition);
                newHistory.setCreateTime(System.currentTimeMillis());
                newHistory.setIsVoice(1);
                historyRecordDao.add(newHistory);
            }
        }
    }

    /**
     * try to get the play record from the local history
     *
     * @param contentId
     * @param assetsId
     */
    private void initByHistory(String contentId, String assetsId) {
        // With no episode id the newest record for the content is used. Otherwise the exact
        // content and episode pair is looked up.
        HistoryRecordBean bean;
        if (TextUtils.isEmpty(assetsId)) {
            bean = historyRecordDao.getNewestHistory(contentId);
        } else {
            bean = historyRecordDao.getHistoryByCIdAndEId(contentId, assetsId);
        }
        if (bean != null) {
            isAssetExit = true;
            mAssetsId = bean.getEveryoneId();
            // An index from the extras, or one set by play(id, name, count), wins over the stored
            // position. The record fills it in only while it is still -1.
            if (-1 == mAssetsCount) {
                mAssetsCount = bean.getAssetPosition();
            }
            mAssetsProgress = bean.getAssetProgress();
        } else {
            mAssetsProgress = 0;
            isAssetExit = false;
            // On a miss, playback starts at 0 with the given episode id, falling back to the
            // content id itself.
            mAssetsId = TextUtils.isEmpty(assetsId) ? contentId : assetsId;
        }
    }

    /**
     * build the collection record of the current demand
     */
    public CollectionBean buildCollectionBean(DemandDetailBean detailBean) {
        // A snapshot of the current ids, cover and episode count, flagged as voice content, handed
        // to the fragment to show or toggle the favourite state.
        CollectionBean collection = new CollectionBean();
        collection.setFolderId(mFolderId);
        collection.setContentId(mContentId);
        collection.setAssetType(mProgramType);
        collection.setAssetImg(picUrl);
        collection.setAssetName(detailBean.getTitle());
        collection.setContentType(mContentType);
        collection.setNeedShowSeries(needShowSeries);
        collection.setFromType(fromType);
        collection.setAssetUpdateCount(detailBean.getSeriesCount());
        collection.setIsVoice(1);
        return collection;
    }


    @Override
    public void play(String assetsId) {
        // Switches episode by id only. mAssetsCount, the saved history and the restore position
        // are left as they are.
        mSeriesId = "";
        mAssetsId = assetsId;
        getPlayUrl();
    }

    @Override
    public void collected(boolean isCollected) {
        // Keeps the player's favourite icon in step when the fragment changes the collection
        // state.
        mPlayer.getPlayerView().setCollected(isCollected);
    }

    @Override
    public void play(String assetsId, String assetsName, int assetsCount) {
        // Picking the episode already playing only shows a toast. Otherwise the current position
        // is saved while the ids still point at the old episode, then the new episode's own
        // history supplies the resume position before the URL is requested.
        if (mAssetsCount != assetsCount) {
            saveHistoryBean();
            mSeriesId = "";
            mAssetsCount = assetsCount;
            mAssetsId = assetsId;
            initByHistory(mContentId, mAssetsId);
            mPlayer.setRestorePosition(mAssetsProgress);
            getPlayUrl();
        } else {
            ToastUtil.showToast(activity, "正在播放中...");
        }
    }


    private void getUserInfo() {
        // The stored box id identifies the user to refresh. When the id is empty no request is
        // sent.
        DialogUtil.showProgressDialog(this, getString(R.string.login_loading));
        final String stbid = sp.getStringValue("sp_user_stbid", "");
        if (!StringUtil.isEmpty(stbid))
            ActionHelpSecond.getUserInfo(activity, stbid, new ObjectCallbackSecond<UserBean>() {
                @Override
                public void onSuccessed(UserBean response, String data) {
                    DialogUtil.dismissProgressDialog();

                    // After a successful refresh casting is requested even if no user came back.
                    // The refreshed user is stored only when present.
                    if (response != null)
                        sp.putObjectToShare("sp_user", response);
                    requestCrosss();
                }

                @Override
                public void onErrored(int errId, String erroMsg) {
                    DialogUtil.dismissProgressDialog();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public TypeToken getType() {
                    return new TypeToken<UserBean>() {

                    };
                }

                @Override
                public Class<UserBean> getObjectType() {
                    return UserBean.class;
                }
            });
    }

    private void crossScreen() {
        // The user is re-read from preferences rather than from mCurUser, so a login made after
        // initData still counts.
        final UserBean user = (UserBean) sp.getObjectFromShare("sp_user");
        if (user == null) {
            if (mPlayer != null)
                mPlayer.onPause();  //防止弹出扫码授权的时候视频继续播放
            new DialogEx(this, "", R.string.cross_bind, R.string.mine_cancel) {
                @Override
                public void confirm() {
                    hide();
                    // The scan request uses code 4096, which onActivityResult matches to continue
                    // the cast.
                    CaptureActivity.start(PlayerAudioDetailActivity.this.activity, PlayerDetailNewActivity.class.getSimpleName(), -1, 4096);
                }
            };
        } else {
            requestCrosss();
        }

    }

    void requestCrosss() {
        // Asks the server to cast the current folder, content and episode. On success local
        // playback is paused, an analytics event is recorded and the remote-control screen opens.
        ActionHelp.qryDemandCrossScreen(activity, mFolderId, mContentId, mAssetsId, mContentType, new TextCallback() {
            @Override
            public void onSuccessed(String response) {
                ToastUtil.showToast(activity, "投屏成功");
                if (mPlayer != null) mPlayer.onPause();
                MobclickAgent.onEvent(activity, "Multi_screen");
                RemoteActivity.start(activity);
            }

            @Override
            public void onErrored(int errId, String erroMsg) {
                ToastUtil.showToast(activity, erroMsg);
            }
        });
    }

    public SubBean getDownloadSubBean() {
        SubBean sub = null;
        // Finds the current episode entry: by id position for fromType 2, otherwise count-1. The
        // index is clamped to the list, so count -1 gives 0 and count 12 with 10 entries gives 9.
        if (demandDetailBean == null || DataUtil.isEmpty(demandDetailBean.getSeries())) return null;
        int pos = 0;
        if (fromType == 2) {
            pos = BeanUtils.findAssertPos(mAssetsId, demandDetailBean.getSeries());
        } else {
            pos = mAssetsCount - 1;
        }
        if (pos < 0) {
            pos = 0;
        }
        if (pos >= demandDetailBean.getSeries().size()) {
            pos = demandDetailBean.getSeries().size() - 1;
        }
        sub = demandDetailBean.getSeries().get(pos);
        DownloadDao dao = new DownloadDao();
        List<TaskBean> taskList = dao.qryTaskBundleByAssetsId(mContentId);
        if (!DataUtil.isEmpty(taskList)) {
            // Each task of this content whose series id matches marks the entry 2 when finished
            // and 1 otherwise. An entry with no matching task keeps whatever state it already had.
            for (TaskBean bean : taskList) {
                if (bean.getSeriesId().equals(sub.getId())) {
                    // task status 8: download finished
                    if (bean.getStatus() == TaskStatus.STATUS_FINISHED) {
                        sub.setDownloadState(2);
                    } else
                        sub.setDownloadState(1);
                }
            }
        }
        return sub;
    }

    private void qryDemandVideoUrl(final SubBean sub) {
        // Gets the episode's play URL to use as the download source. A response without links does
        // nothing.
        ActionHelp.qryDemandVideoUrl(activity, mFolderId, sub.getId(), mContentType, new ObjectCallback<PlayBean>() {

            @Override
            public void onSuccessed(PlayBean response) {
                if (response != null && !DataUtil.isEmpty(response.getSeries())) {
                    String url = response.getSeries().get(0).getPlayUrl();
                    sub.setDownloadUrl(url);
                    chooseDownloadBean(sub);
                }
            }

            @Override
            public void onErrored(int errId, String erroMsg) {
                ToastUtil.showToast(activity, erroMsg);
            }


            @Override
            public Type getType() {
                return new TypeToken<PlayBean>() {
                }.getType();
            }
        });
    }

    private void chooseDownloadBean(SubBean data) {
        // Requires the SD available size to reach 1024*1024*1024 (1073741824) in MemoryUtil's
        // units.
        if (MemoryUtil.getSDAvailableSize() < 1024 * 1024 * 1024) {
            ToastUtil.showToast(activity, "内存不足");
        } else {
            // addTask sets the state to 1, so a later response for the same entry that reaches
            // this check is ignored.
            if (data.getDownloadState() == 0) {
                ToastUtil.showToast(activity, "成功加入缓存");
                // The demand record is stored before the task, so the cached detail exists by the
                // time the download is queued.
                addDemand();
                addTask(data);
            }
        }
    }

    private void addTask(SubBean data) {
        // The queued task is named by program type. Type 37 combines the title and episode name.
        // Types 15 and 13 outside fromType 3 use the episode name, or downloadTitle when series
        // names are hidden. Everything else gets series index 1.
        data.setDownloadState(1);
        TaskBean bean = new TaskBean();
        bean.setAssetsId(mContentId);
        bean.setAssetsName(demandDetailBean.getTitle());
        bean.setSeriesImg(picUrl);
        bean.setAssetsType(mProgramType);
        bean.setFromType(fromType);
        bean.setSeriesId(data.getId());
        if (mProgramType == 37) {
            bean.setSerieName(demandDetailBean.getTitle() + " " + data.getName());
            bean.setSeriesIndex(mAssetsCount);
        } else {
            if (fromType != 3 && (mProgramType == 15 || mProgramType == 13)) {
                if (needShowSeries) {
                    bean.setSerieName(data.getName());
                } else {
                    String name = downloadTitle;
                    if (TextUtils.isEmpty(name)) {
                        name = data.getName();
                    }
                    bean.setAssetsName(name);
                    bean.setSerieName(name);
                }
                bean.setSeriesIndex(mAssetsCount);
            } else {
                bean.setSeriesIndex(1);
            }
        }
        // task status 2: waiting to download
        bean.setStatus(TaskStatus.STATUS_QUEUE);
        bean.setM3u8Path(data.getDownloadUrl());
        // The directory is named after the episode id. getPlayUrl later joins it with the
        // completed file name to play offline.
        bean.setSeriesPath(VideoCacheUtil.getVideoDir() + "/" + data.getId() + "/");
        TasksManager.getInstance().addTaskBundle(bean);
    }

    private void addDemand() {
        // Inserts or updates the record holding the serialized detail. This is the JSON
        // qryDemandDetail parses when there is no network.
        DemandBean deBean = demandDao.qryDemandByContentId(mContentId);
        if (deBean != null) {
            deBean.setDownloadTitle(downloadTitle);
            deBean.setNeedShowSeries(needShowSeries);
            deBean.setDemandJson(new Gson().toJson(demandDetailBean));
            demandDao.updateDemand(deBean);
        } else {
            DemandBean data = new DemandBean();
            data.setFolderId(mFolderId);
            data.setContentId(mContentId);
            data.setProgramType(mProgramType);
            data.setContentType(mContentType);
            data.setDownloadTitle(downloadTitle);
            data.setNeedShowSeries(needShowSeries);
            data.setDemandJson(new Gson().toJson(demandDetailBean));
            demandDao.addDemand(data);
        }
        mPlayer.getPlayerView().setDownloaded(true);
    }

    /**
     * The View parameter lets this be bound as a click handler that closes the screen.
     */
    public void finish(View v) {
        finish();
    }

    /**
     * 播放下一集
     */
    private boolean doPlayNext() {
        // Returns true when an episode was switched. The end is reached when count+1 exceeds the
        // list size; for example, count 10 of 10 shows a toast.
        boolean played = false;
        if (demandDetailBean != null && !DataUtil.isEmpty(demandDetailBean.getSeries())) {
            if (mAssetsCount + 1 > demandDetailBean.getSeries().size()) {
                Toast.makeText(this, getString(R.string.next_assets_text), Toast.LENGTH_SHORT).show();
            } else {
                mSeriesId = "";
                mAssetsCount += 1;
                int pos = mAssetsCount - 1;
                // For fromType 2 the next episode is the entry before the current id. A negative
                // position wraps to the last entry.
                if (fromType == 2) {
                    pos = BeanUtils.findAssertPos(mAssetsId, demandDetailBean.getSeries()) - 1;
                    if(pos<0){
                        pos =  demandDetailBean.getSeries().size() - 1;
                    }
                }
                SubBean bean = demandDetailBean.getSeries().get(pos);
                mAssetsId = bean.getId();
                getPlayUrl();
                EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
                played = true;
            }
        }

        return played;
    }

    /**
     * 播放上一集
     */
    private boolean doPlayLast() {
        // Returns true when an episode was switched. mSeriesId is cleared so that saveHistoryBean
        // does not redirect history to the launch episode.
        boolean played = false;
        // Episode 1 is the lower bound. Moving back mirrors doPlayNext; for fromType 2 the
        // position is the current id's position plus one, wrapping to the first entry.
        if (demandDetailBean == null || DataUtil.isEmpty(demandDetailBean.getSeries())) {
            return played;
        }
        if (mAssetsCount - 1 == 0) {
            Toast.makeText(this, getString(R.string.last_assets_text), Toast.LENGTH_SHORT).show();
        } else {
            mSeriesId = "";
            mAssetsCount -= 1;
            int pos = mAssetsCount - 1;
            if (fromType == 2) {
                pos = BeanUtils.findAssertPos(mAssetsId, demandDetailBean.getSeries()) + 1;
                if (pos >= demandDetailBean.getSeries().size()) {
                   pos = 0;
                }
            }
            SubBean bean = demandDetailBean.getSeries().get(pos);
            mAssetsId = bean.getId();
            getPlayUrl();
            EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
            played = true;
        }
        return played;
    }

    /**
     * 播放完成时自动播放下一集
     */
    private void doPlayComplete() {
        // No history is saved on this path before advancing.
        if (!ConstantValues.isTypeMovie(mProgramType)) {
            doPlayNext();
        }
    }

    /**
     * Current cover URL, null until the extras or a GetCoverUrlEvent supply one.
     */
    public String getFolderImageUrl() {
        return picUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickDownload(DemandBean bean) {
        bean.setIsVoice(1);
        demandDao.addDemand(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioServiceEvent(AudioServiceEvent event) {
        // Actions sent from the service notification: cancel closes the screen, play toggles the
        // player, and next and last save history first, as the on-screen buttons do.
        switch (event.getAction()) {
            case "wasu.player.cancel.notify":
                finish();
                break;
            case "wasu.notify.play":
                mPlayer.onClickPlayButton();
                break;
            case "wasu.notify.next":
                saveHistoryBean();
                doPlayNext();
                break;
            case "wasu.notify.last":
                saveHistoryBean();
                doPlayLast();
                break;
            default:
                break;
        }
    }

    /**
     * Null until onServiceConnected runs.
     */
    private AudioPlayerService mService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the service's own binder type is accepted. The service gets this screen's
            // player, so both control one instance, and it gets the cover because the cover may
            // have arrived before the connection.
            if (service instanceof AudioPlayerService.MyBinder) {
                mService = ((AudioPlayerService.MyBinder) service).getPlayerService();
                mService.setPlayerHelper(mPlayer);
                mService.setImage(picUrl);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
