/*
 * Requests home-screen data through ActionHelp and hands the parsed results to one
 * HomeDataListener. Each public method builds an anonymous callback whose getType tells the parser
 * which type to build from the response, then forwards the payload to the matching listener
 * method. Most requests also map the request lifecycle onto the listener: onBefore goes to
 * onStartGet, onErrored to onError, and onAfter to onAfter. getHomeData splits one HomeBeanNew
 * into several section calls, while the other requests each deliver a single result. Because any
 * one request uses only part of the listener, callers can extend HomeListenerAdapter and override
 * just what they need.
 */
package com.android.wasu.enjoytv.data.home.controller;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.ObjectKeyCallback;
import com.android.wasu.enjoytv.data.home.bean.AssetsModuleBean;
import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.android.wasu.enjoytv.data.home.bean.HomeBeanNew;
import com.android.wasu.enjoytv.data.home.bean.HotPlayBean;
import com.android.wasu.enjoytv.data.home.bean.HotTopicBean;
import com.android.wasu.enjoytv.data.home.bean.HotWordsBean;
import com.android.wasu.enjoytv.data.home.bean.LiveBackBean;
import com.android.wasu.enjoytv.data.home.bean.SearchAllResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

/**
 * 主页面数据获取控制器
 */
public class HomeDataController {
    /**
     * 获取主页数据
     */
    public static void getHomeData(Activity activity, int index, final HomeDataListener listener) {
        // The type parameter of the callback is erased at runtime, so each getType builds an
        // anonymous TypeToken subclass to capture the full type, generics included, for Gson.
        ActionHelp.getHomeData(activity, index, new ObjectCallback<HomeBeanNew>() {
            @Override
            public Type getType() {
                return new TypeToken<HomeBeanNew>() {
                }.getType();
            }

            @Override
            public void onSuccessed(HomeBeanNew homeBean) {
                // A null body or a null listener skips every section callback, but the lifecycle
                // hooks below still run on their own.
                if (homeBean != null && listener != null) {
                    // Sections go out in this fixed order: banners, column titles, hot topic,
                    // vods, hot play, and then live. Each is passed as parsed, so any of them may
                    // be null.
                    listener.banners(homeBean.getBanners());//轮播图
                    listener.columnTitles(homeBean.getTagtitle());//列表标题
                    listener.hotTopicData(homeBean.getHottopic());//热门话题
                    listener.vodData(homeBean.getVods());//点播影视
                    listener.hotPlayData(homeBean.getHotplay());//热门直播
                    // The live section is optional. When it is missing, liveData is not called at
                    // all. When present, the live list and the look-back list are delivered
                    // together from the same object.
                    if (homeBean.getLive() != null) {
                        listener.liveData(homeBean.getLive().getLiveContents(), homeBean.getLive().getBackLookings());//直播与回看
                    }
                }
            }

            @Override
            public void onErrored(String error) {
                // The base handler runs first, then the listener is told about the error.
                super.onErrored(error);
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onBefore(Request request) {
                // onStartGet is raised from onBefore, before the request goes out, so a caller can
                // show a loading state and clear it in onAfter.
                super.onBefore(request);
                if (listener != null) {
                    listener.onStartGet();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null) {
                    listener.onAfter();
                }
            }
        });
    }

    /**
     * 获取所有的频道
     */
    public static void getChannelData(Activity activity, final HomeDataListener listener) {
        // Returns the full channel list as ColumnTitleBean items, the same type getHomeData passes
        // to columnTitles.
        ActionHelp.getChannelIndex(activity, new ObjectCallback<List<ColumnTitleBean>>() {
            @Override
            public Type getType() {
                return new TypeToken<List<ColumnTitleBean>>() {
                }.getType();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (listener != null) {
                    listener.onStartGet();
                }
            }

            @Override
            public void onErrored(String error) {
                super.onErrored(error);
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccessed(List<ColumnTitleBean> channels) {
                if (listener != null) {
                    // A null list is dropped here, but an empty list is still forwarded to
                    // channelList.
                    if (channels != null) {
                        listener.channelList(channels);//频道列表
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null) {
                    listener.onAfter();
                }
            }
        });
    }

    /**
     * 直播的随机推荐
     */
    public static void liveRandom(Activity activity, int column, final HomeDataListener listener) {
        // The column argument is passed through to qryHomeRandom unchanged. The result uses the
        // same DataBean type as the lists given to liveData.
        ActionHelp.qryHomeRandom(activity, column, new ObjectCallback<List<LiveBackBean.DataBean>>() {
            @Override
            public Type getType() {
                return new TypeToken<List<LiveBackBean.DataBean>>() {
                }.getType();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (listener != null) {
                    listener.onStartGet();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (listener != null) {
                    listener.onAfter();
                }
            }

            @Override
            public void onErrored(String error) {
                super.onErrored(error);
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccessed(List<LiveBackBean.DataBean> recommendData) {
                if (listener != null) {
                    // As with channels, only a null list is filtered out, and an empty
                    // recommendation list is still delivered.
                    if (recommendData != null) {
                        listener.liveBackRandom(recommendData);//随机列表
                    }
                }
            }
        });
    }

    /**
     * 搜索获取数据
     */
    public static void search(Activity activity, String keyword, String searchType, final HomeDataListener listener) {
        // ObjectKeyCallback is constructed with the keyword and later passes it back beside the
        // results. This lets a listener tell which query a result list belongs to when several
        // searches overlap.
        ActionHelp.search(activity, keyword, searchType, new ObjectKeyCallback<List<SearchAllResultBean>>(keyword) {
            @Override
            public Type getType() {
                return new TypeToken<List<SearchAllResultBean>>() {
                }.getType();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Callers must pass a non-null listener, because this method and get_hot_words
                // call it directly.
                listener.onStartGet();
            }

            @Override
            public void onSuccessed(List<SearchAllResultBean> results, String key) {
                // The results are forwarded exactly as parsed, including null.
                listener.searchList(results, key);
            }

            @Override
            public void onErrored(String errored) {
                listener.onError(errored);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                listener.onAfter();
            }
        });
    }

    /**
     * 搜索热搜词
     */
    public static void get_hot_words(Activity activity, int searchColumn, final HomeDataListener listener) {
        // No onBefore or onAfter override exists here, so this request never raises onStartGet or
        // onAfter. The listener gets only hotWordsBean or onError.
        ActionHelp.getHotWords(activity, searchColumn, new ObjectCallback<HotWordsBean>() {
            @Override
            public Type getType() {
                return new TypeToken<HotWordsBean>() {
                }.getType();
            }

            @Override
            public void onErrored(String errored) {
                listener.onError(errored);
            }

            @Override
            public void onSuccessed(HotWordsBean hotWordsBean) {
                // The parsed bean is forwarded even when it is null.
                listener.hotWordsBean(hotWordsBean);

            }
        });
    }

    /**
     * The first three methods form the request lifecycle, and each remaining method receives one
     * kind of result. getHomeData uses six of these result methods, and the other requests use one
     * each.
     */
    public interface HomeDataListener {
        void onStartGet();

        void onError(String msg);

        void onAfter();

        void banners(List<BannerInfo> banners);

        void columnTitles(List<ColumnTitleBean> columns);

        void vodData(List<AssetsModuleBean> vods);

        void hotTopicData(HotTopicBean hotTopicBean);

        void hotPlayData(HotPlayBean hotPlayBean);

        void liveData(List<LiveBackBean.DataBean> liveList, List<LiveBackBean.DataBean> backList);

        void channelList(List<ColumnTitleBean> channels);

        void liveBackRandom(List<LiveBackBean.DataBean> recommendData);

        void searchList(List<SearchAllResultBean> results, String key);

        void hotWordsBean(HotWordsBean hotWordsBean);
    }
}
