/*
 * Turns content records from many screens (push bundles, recommendations, assets, banners, ads,
 * offline downloads, topics, favourites and history) into an Intent that opens either the video
 * detail screen or the audio detail screen. Each public jump overload pulls ids and types from its
 * record and chooses between voiceJump and the video path. Most video calls go through the two
 * videoFakeJump overloads, which fill in defaults, while topic, favourite, history and folder
 * entries call videoRealJump directly. videoRealJump builds every video Intent, writing optional
 * extras only when their controlling argument is set. The class keeps no state.
 */
package com.android.wasu.enjoytv.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.wasu.enjoytv.activity.home.PlayerAudioDetailActivity;
import com.android.wasu.enjoytv.activity.home.PlayerDetailNewActivity;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.guide.bean.AdInfoBean;
import com.android.wasu.enjoytv.data.home.bean.AssetsBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.RecommendBean;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.special.bean.LoveParentsAssetBean;
import com.android.wasu.enjoytv.data.special.bean.SpecialAssetBean;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.classic.core.utils.StringUtil;

public class PlayerJumpHelper {

    /**
     * Extra keys shared by the Bundle read in jump and the Intents written below; program and
     * content type are read as strings from a push Bundle but written as ints into the Intent.
     */
    public static final String PARAMS_FOLDER_ID = "params_folder_id";
    public static final String PARAMS_CONTENT_ID = "params_content_id";
    public static final String PARAMS_PROGRAM_TYPE = "params_program_type";
    public static final String PARAMS_CONTENT_TYPE = "params_content_type";
    public static final String PARAMS_SERIES_ID = "params_series_id";
    public static final String PARAMS_IS_SHOW_ANTHOLOGY = "params_is_show_anthology";
    public static final String PARAMS_SERIES_INDEX = "params_series_index";
    public static final String PARAMS_DOWNLOAD_TITLE = "params_download_title";
    public static final String PARAMS_FROM_TYPE = "params_from_type";
    public static final String PARAMS_NEED_SHOW_SERIES = "params_need_show_series";
    public static final String PARAMS_ISVOICE = "params_isvoice";
    public static final String PARAMS_FOLDER_IMAGE_URL = "params_folder_image_url";
    /**
     * Origin tags for PARAMS_FROM_TYPE; FROM_TYPE_NONE is never written, so with it the extra is
     * left out of the Intent entirely.
     */
    public static final int FROM_TYPE_NONE = -1;
    public static final int FROM_TYPE_MANGO_TY = 1;
    public static final int FROM_TYPE_HOT_DRAMA = 2;
    public static final int FROM_TYPE_SPECIAL = 3;
    public static final int FROM_TYPR_PARENTS = 4;
    /**
     * Three-way anthology setting: NONE leaves PARAMS_IS_SHOW_ANTHOLOGY out of the Intent, HIDE
     * writes false and SHOW writes true.
     */
    public static final int ANTHOLOGY_NONE = -1;
    public static final int ANTHOLOGY_HIDE = 0;
    public static final int ANTHOLOGY_SHOW = 1;

    /**
     * Program and content type arrive here as strings and are parsed; a missing or non-numeric
     * value reads as 0. The push bundle carries "isVoice"; a missing one reads as 0, which picks
     * the video screen.
     */
    public static void jump(Activity activity, Bundle bundle) {
        String folderId = bundle.getString(PARAMS_FOLDER_ID);
        String contentId = bundle.getString(PARAMS_CONTENT_ID);
        int programType = parseType(bundle.getString(PARAMS_PROGRAM_TYPE));
        int contentType = parseType(bundle.getString(PARAMS_CONTENT_TYPE));
        int isVoice = bundle.getInt("isVoice");
        if (isVoice == 0) {
            videoFakeJump(activity, folderId, contentId, programType, contentType);
        } else {
            // A push-opened audio item carries no series id, title or series flag, so only the
            // four base extras are written.
            voiceJump(activity, folderId, contentId, programType, contentType, null, ANTHOLOGY_NONE, null, false);
        }
    }

    /** A push's program or content type as a number; a missing or non-numeric value reads as 0. */
    public static int parseType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void jump(Activity activity, RecommendBean recommendBean) {
        // Parsed with Integer.parseInt rather than parseType, so a missing or non-numeric type
        // throws NumberFormatException; the one value serves as both program and content type, and
        // the folder id is empty.
        int type = Integer.parseInt(recommendBean.getFoddertype());
        videoFakeJump(activity, "", recommendBean.getFodderid(), type, type);
    }

    public static void jump(Activity activity, AssetsBean assetsBean) {
        if (assetsBean.isVoice()) {
            voiceJump(activity, assetsBean.getFolderId(), assetsBean.getContentId(), assetsBean.getProgramType(),
                    assetsBean.getContentType(), null, ANTHOLOGY_NONE, null, false);
        } else {
            videoFakeJump(activity, assetsBean.getFolderId(), assetsBean.getContentId(), assetsBean.getProgramType(), assetsBean.getContentType());
        }
    }

    public static void jump(Activity activity, BannerInfo bannerInfo) {
        if (bannerInfo.isVoice()) {
            voiceJump(activity, bannerInfo.getFolderId(), bannerInfo.getContentId(), bannerInfo.getProgramType(),
                    bannerInfo.getContentType(), null, ANTHOLOGY_NONE, null, false);
        } else {
            videoFakeJump(activity, bannerInfo.getFolderId(), bannerInfo.getContentId(), bannerInfo.getProgramType(), bannerInfo.getContentType());
        }
    }

    /**
     * Ad types arrive as strings and go through Integer.parseInt, which throws on non-numeric
     * text; SplashAdUtils.toAdInfo catches and logs that.
     */
    public static void jump(Activity activity, AdInfoBean adInfoBean) {
        if (adInfoBean.isVoice()) {
            voiceJump(activity, adInfoBean.getFolderId(), adInfoBean.getContentId(), Integer.parseInt(adInfoBean.getProgramType()),
                    Integer.parseInt(adInfoBean.getContentType()), null, ANTHOLOGY_NONE, adInfoBean.getTitle(), false);
        } else {
            videoFakeJump(activity, adInfoBean.getFolderId(), adInfoBean.getContentId(), Integer.parseInt(adInfoBean.getProgramType()),
                    Integer.parseInt(adInfoBean.getContentType()));
        }
    }

    /**
     * A non-empty seriesId is what makes either target write the series id, index, download title
     * and series flag; only the video branch forwards the record's from type.
     */
    public static void jump(Activity activity, DemandBean demandBean, String seriesId, int seriesIndex) {
        if (demandBean.isVoice()) {
            voiceJump(activity, demandBean.getFolderId(), demandBean.getContentId(), demandBean.getProgramType(),
                    demandBean.getContentType(), seriesId, seriesIndex, demandBean.getDownloadTitle(), demandBean.isNeedShowSeries());
        } else {
            videoFakeJump(activity, demandBean.getFolderId(), demandBean.getContentId(),
                    demandBean.getProgramType(), demandBean.getContentType(),
                    seriesId, seriesIndex, demandBean.getDownloadTitle(),
                    demandBean.isNeedShowSeries(), demandBean.getFromType());
        }
    }

    /**
     * The content type fills both the program-type and content-type slots. Because anthology is
     * SHOW or HIDE rather than NONE, videoRealJump writes the name as download title and the
     * series flag even though no series id is passed.
     */
    public static void jump(Activity activity, int fromType, SpecialAssetBean content, boolean isShowAnthology) {
        videoRealJump(activity, content.getFolderId(),
                content.getContentId(), content.getContentType(),
                content.getContentType(), null, ANTHOLOGY_NONE, content.getName(), content.isNeedShowSeries(), fromType, isShowAnthology ? ANTHOLOGY_SHOW : ANTHOLOGY_HIDE, null);
    }

    /**
     * A movie gets isNeedShowSeries false and anthology HIDE, so the Intent carries
     * PARAMS_IS_SHOW_ANTHOLOGY false and PARAMS_NEED_SHOW_SERIES false; any other program type
     * gets true for both. No title is passed, so PARAMS_DOWNLOAD_TITLE is written as null.
     */
    public static void jump(Activity activity, int fromType, BannerInfo content) {
        videoRealJump(activity, content.getFolderId(),
                content.getContentId(), content.getProgramType(),
                content.getContentType(), null, ANTHOLOGY_NONE, null, !ConstantValues.isTypeMovie(content.getProgramType()), fromType,
                ConstantValues.isTypeMovie(content.getProgramType()) ? ANTHOLOGY_HIDE : ANTHOLOGY_SHOW, null);
    }

    /**
     * Same mapping as the SpecialAssetBean overload: content type in both type slots, name as
     * download title, anthology from the caller's flag.
     */
    public static void jump(Activity activity, int fromType, LoveParentsAssetBean content, boolean isShowAnthology) {
        videoRealJump(activity, content.getFolderId(),
                content.getContentId(), content.getContentType(),
                content.getContentType(), null, ANTHOLOGY_NONE, content.getName(), content.isNeedShowSeries(), fromType, isShowAnthology ? ANTHOLOGY_SHOW : ANTHOLOGY_HIDE, null);
    }

    /**
     * The asset type fills the program-type slot. On the video path the anthology setting follows
     * isNeedShowSeries, so true gives SHOW and false gives HIDE; either way the name and series
     * flag are written.
     */
    public static void jump(Activity activity, CollectionBean collectionBean) {
        if (collectionBean.isVoice()) {
            voiceJump(activity, collectionBean.getFolderId(), collectionBean.getContentId(), collectionBean.getAssetType(),
                    collectionBean.getContentType(), null, ANTHOLOGY_NONE, collectionBean.getAssetName(), collectionBean.isNeedShowSeries());
        } else {
            videoRealJump(activity, collectionBean.getFolderId(),
                    collectionBean.getContentId(), collectionBean.getAssetType(),
                    collectionBean.getContentType(), null, ANTHOLOGY_NONE, collectionBean.getAssetName(),
                    collectionBean.isNeedShowSeries(), collectionBean.getFromType(), collectionBean.isNeedShowSeries() ? ANTHOLOGY_SHOW : ANTHOLOGY_HIDE, null);
        }
    }

    /**
     * Same mapping as the favourite overload, but the record's program type fills the program-type
     * slot.
     */
    public static void jump(Activity activity, HistoryRecordBean historyRecordBean) {
        if (historyRecordBean.isVoice()) {
            voiceJump(activity, historyRecordBean.getFolderId(), historyRecordBean.getContentId(), historyRecordBean.getProgramType(),
                    historyRecordBean.getContentType(), null, ANTHOLOGY_NONE, historyRecordBean.getAssetName(), historyRecordBean.isNeedShowSeries());
        } else {
            videoRealJump(activity, historyRecordBean.getFolderId(),
                    historyRecordBean.getContentId(), historyRecordBean.getProgramType(),
                    historyRecordBean.getContentType(), null, ANTHOLOGY_NONE, historyRecordBean.getAssetName(),
                    historyRecordBean.isNeedShowSeries(), historyRecordBean.getFromType(), historyRecordBean.isNeedShowSeries() ? ANTHOLOGY_SHOW : ANTHOLOGY_HIDE, null);
        }
    }

    /**
     * The folder code doubles as the content id, so an empty code makes videoRealJump return
     * without opening anything. Types are 0 and anthology is NONE, so beyond the base extras only
     * from type HOT_DRAMA and a non-empty image URL are written.
     */
    public static void jump(Activity activity, String folderCode, String imageUrl) {
        videoRealJump(activity, folderCode, folderCode, 0, 0, null, ANTHOLOGY_NONE, null, false, FROM_TYPE_HOT_DRAMA, ANTHOLOGY_NONE, imageUrl);
    }

    /**
     * Bare video jump: no series, no origin tag and no anthology, so only the four base extras go
     * into the Intent.
     */
    private static void videoFakeJump(Activity activity, String folderId, String contentId, int programType, int contentType) {
        videoRealJump(activity, folderId, contentId, programType, contentType, null, ANTHOLOGY_NONE, null, false, FROM_TYPE_NONE, ANTHOLOGY_NONE, null);
    }

    /**
     * Keeps series and origin data but leaves anthology NONE, so the title and series flag reach
     * the Intent only through a non-empty seriesId.
     */
    private static void videoFakeJump(Activity activity, String folderId, String contentId, int programType, int contentType,
                                      String seriesId, int seriesIndex, String downloadTitle, boolean isNeedShowSeries, int fromType) {
        videoRealJump(activity, folderId, contentId, programType, contentType,
                seriesId, seriesIndex, downloadTitle, isNeedShowSeries, fromType, ANTHOLOGY_NONE, null);
    }

    private static void videoRealJump(Activity activity, String folderId, String contentId, int programType, int contentType,
                                      String seriesId, int seriesIndex, String downloadTitle, boolean isNeedShowSeries, int fromType, int isShowAnthology, String imageUrl) {
        // A null activity or empty content id ends the jump silently and no screen opens.
        if (activity == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        Intent intent = new Intent(activity, PlayerDetailNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAMS_FOLDER_ID, folderId);
        intent.putExtra(PARAMS_CONTENT_ID, contentId);
        intent.putExtra(PARAMS_PROGRAM_TYPE, programType);
        intent.putExtra(PARAMS_CONTENT_TYPE, contentType);
        // Series extras are written together and only when seriesId is non-empty; a seriesIndex
        // given without an id is dropped.
        if (!TextUtils.isEmpty(seriesId)) {
            intent.putExtra(PARAMS_SERIES_ID, seriesId);
            intent.putExtra(PARAMS_SERIES_INDEX, seriesIndex);
            intent.putExtra(PARAMS_DOWNLOAD_TITLE, downloadTitle);
            intent.putExtra(PARAMS_NEED_SHOW_SERIES, isNeedShowSeries);
        }
        if (FROM_TYPE_NONE != fromType)
            intent.putExtra(PARAMS_FROM_TYPE, fromType);
        // This branch writes the download title and series flag again; when a series id was also
        // given the same values overwrite themselves, so these extras appear whenever either a
        // series id or an anthology setting is present.
        if (isShowAnthology != ANTHOLOGY_NONE) {
            intent.putExtra(PARAMS_IS_SHOW_ANTHOLOGY, isShowAnthology == ANTHOLOGY_SHOW ? true : false);
            intent.putExtra(PARAMS_DOWNLOAD_TITLE, downloadTitle);
            intent.putExtra(PARAMS_NEED_SHOW_SERIES, isNeedShowSeries);
        }
        // The image URL is written only when non-empty; among the callers shown, only the folder
        // jump passes one.
        if (!StringUtil.isEmpty(imageUrl)) {
            intent.putExtra(PARAMS_FOLDER_IMAGE_URL, imageUrl);
        }
        activity.startActivity(intent);
    }

    /**
     * Audio counterpart of videoRealJump, writing the same base and series extras under the same
     * non-empty seriesId rule, but with no from type, anthology or image URL extras.
     */
    private static void voiceJump(Activity activity, String folderId, String contentId, int programType, int contentType,
                                  String seriesId, int seriesIndex, String downloadTitle, boolean isNeedShowSeries) {
        Intent intent = new Intent(activity, PlayerAudioDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAMS_FOLDER_ID, folderId);
        intent.putExtra(PARAMS_CONTENT_ID, contentId);
        intent.putExtra(PARAMS_PROGRAM_TYPE, programType);
        intent.putExtra(PARAMS_CONTENT_TYPE, contentType);
        if (!StringUtil.isEmpty(seriesId)) {
            intent.putExtra(PARAMS_SERIES_ID, seriesId);
            intent.putExtra(PARAMS_SERIES_INDEX, seriesIndex);
            intent.putExtra(PARAMS_DOWNLOAD_TITLE, downloadTitle);
            intent.putExtra(PARAMS_NEED_SHOW_SERIES, isNeedShowSeries);
        }
        activity.startActivity(intent);
    }
}
