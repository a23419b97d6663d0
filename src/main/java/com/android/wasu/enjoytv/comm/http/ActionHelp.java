/*
 * Sends the app's backend HTTP calls through OkHttpUtils and sets up the OkHttp client they all
 * share. defaultOkHttpClient has to run first: it installs a client with a 10 MB disk cache and a
 * cache-rewriting interceptor, and later builders go through that client. Most endpoint methods
 * follow one path. getUrl joins the server base, the "api" segment and an action path; getHeader
 * supplies a fresh map of device headers; a string map holds the form or query fields. Most
 * requests are then tagged with the calling Activity and run with execute(callback). The device
 * fields behind the headers are read once, when the class loads.
 */
package com.android.wasu.enjoytv.comm.http;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.WindowUtil;
import com.classic.okhttp.OkHttpUtils;
import com.classic.okhttp.builder.GetBuilder;
import com.classic.okhttp.builder.PostFormBuilder;
import com.classic.okhttp.builder.PostStringBuilder;
import com.classic.okhttp.callback.Callback;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口处理类
 */
public class ActionHelp {
    private static final String CHARSET = "UTF-8";
    /**
     * getHeader puts this value in the Content-type header of every request built with it, whether
     * GET or form POST; only reportQuestion overrides it.
     */
    public static final String CONTENTTYPE = "application/json;charset=UTF-8";
    public static final String UPLOAD_CONTENTTYPE = "application/octet-stream";
    /**
     * getUrl places this segment between ConstantValues.getIP() and the action path with no
     * separator before it. The base must therefore end with its own separator, while each action
     * path supplies the slash that follows "api".
     */
    public static final String URL = "api";
    //IT改造后接口
    public static final String URL_3_HOME_RANDOM = "/home/random";
    public static final String URL_3_HOME = "/it_home";
    public static final String URL_3_CHANNEL_INDEX = "/video/it_home";
    public static final String URL_3_SHORT_VIDEO = "/shortvideo";
    public static final String URL_3_DEMAND_INDEX = "/it_condition";
    /**
     * This path is the same string as URL_DEMAND_PROGRAM_DETAILS. getContentDetail and
     * qryDemandProgramDetail differ only in the fields they send.
     */
    public static final String URL_3_CONTENT_DETAIL = "/content/detail";

    //原有接口
    public static final String URL_HOME = "/home";
    public static final String URL_HOME_RANDOM = "/home/random";
    public static final String URL_DEMAND  ="/video/home";
    public static final String URL_DEMAND_PROGRAM = "/folder/home";
    public static final String URL_DEMAND_PROGRAM_RANDOM = "/folder/random";
    public static final String URL_DEMAND_PROGRAM_SELECTION = "/folder/condition";
    public static final String URL_DEMAND_PROGRAM_DETAILS = "/content/detail";
    public static final String URL_DEMAND_CROSS_SCREEN = "/video/play";
    public static final String URL_DEMAND_HOTPLAY_DETAIL  ="/video/hotplaydetail";
    public static final String URL_DEMAND_VIDEO_URL = "/video/url";
    public static final String URL_LIVE_LIST = "/live/list";
    public static final String URL_LIVE_LIST_DETAIL = "/live/detail";
    public static final String URL_LIVE_LINK_URL = "/live/url";
    public static final String URL_LIVE_ACTION = "/video/livechannel";//直播节目频道状态的切换
    public static final String URL_LIVE_SUBSCRIBE_ADD = "/subscribe/add";
    public static final String URL_LIVE_SUBSCRIBE_CANCLE = "/subscribe/delete";
    public static final String URL_MINE_STB_LIST = "/stb/list";
    public static final String URL_MINE_STB_ADD = "/stb/add";
    public static final String URL_MINE_STB_DELETE = "/stb/delete";
    public static final String URL_MINE_STB_CONNECT = "/stb/connect";
    public static final String URL_MINE_STB_DISCONNECT = "/stb/disconnect";
    public static final String URL_MINE_STB_RENAME = "/stb/rename";
    public static final String URL_MINE_SUBSCRIBE_LIST = "/subscribe/list";
    public static final String URL_MINE_SUBSCRIBE_DELETE_BATCH = "/subscribe/deleteList";
    public static final String URL_MINE_GIFT_HOME = "/gift/home";
    public static final String URL_MINE_GIFT_LIST = "/gift/list";
    public static final String URL_MINE_GIFT_ACTIVE = "/gift/active";
    public static final String URL_MINE_VERSION_CHECK = "/version";
    public static final String URL_RETURN_QUESTION = "/getReturnMessage";

    public static final String URL_SEARCH = "/search";
    public static final String URL_INIT = "/init";
    public static final String URL_RECOMMEND = "/video/recommend";
    public static final String URL_REMOTE_KEY = "/video/sdbcommonds";
    public static final String URL_HOT_WORDS = "/getHotWords";
    public static final String URL_GET_PIC = "/getPic";
    public static final String URL_HOT_AND_PARTNER = "/video/hotAndPartner";
    public static final String URL_TOPIC_CHILD = "/getTopicChild";
    public static final String URL_SEVEN_MATCH = "/get7matchs";
    public static final String URL_START = "/video/getstartpage";//启动页接口

    /**
     * This value and the fields below it are static initialisers that run once, the first time
     * ActionHelp is used. Their values are then reused in every header map.
     */
    private static String CLIENTTYPE="android";
    /**
     * Goes out unchanged as the "version" header on every request built with getHeader.
     */
    private static String CLIENTVISION="201807131200";
    /**
     * WasuApplication.getUUID() is evaluated at class load, so the application object must be
     * ready before any ActionHelp member is first touched.
     */
    private static String UUID= WasuApplication.getUUID();
    private static String BRANDS= Build.BRAND;
    private static String MODEL= Build.MODEL;
    private static String OSVERSION=Build.VERSION.RELEASE;
    /**
     * Height comes before width, joined by "*". A 1920-pixel-high, 1080-pixel-wide screen gives
     * "1920*1080". The value is fixed at class load, so a later size change is not reflected.
     */
    private static String SCREEN= WindowUtil.getScreenHeight(WasuApplication.getContext())+"*"+ WindowUtil.getScreenWidth(WasuApplication.getContext());
    /**
     * Builds the shared OkHttp client and hands it to OkHttpUtils. Call it before any request
     * method so that those requests use this cache and interceptor setup.
     */
    public static void defaultOkHttpClient(){
        File cacheFile = new File(WasuApplication.getContext().getCacheDir(), "HttpCache");
        // 1024 * 1024 * 10 = 10,485,760 bytes, stored under the app's cache directory in a
        // "HttpCache" folder.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb

        // In OkHttp, addInterceptor registers an application interceptor that sees each request
        // before the cache layer does. addNetworkInterceptor registers one that sees only calls
        // that actually reach the network, so cache hits never pass through the Stetho
        // interceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addNetworkInterceptor(new StethoInterceptor());
        OkHttpClient okHttpClient =builder.build();


        //初始化配置okhttp
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 网络缓存设置配置
     */
    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR =
            new Interceptor() {
                // Rewrites cache headers on the way out and on the way back, based on whether a
                // network is available at each point. The check runs twice, so both branches can
                // differ if connectivity changes mid-call.
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // When offline, only GETs are switched to FORCE_CACHE, which answers from the
                    // disk cache or fails without touching the network. POSTs pass through
                    // unchanged.
                    if (!NetworkUtil.isNetworkAvailable(WasuApplication.getContext())) {
                        if (request.method().equalsIgnoreCase("GET")) {
                            request = request.newBuilder()
                                    .cacheControl(CacheControl.FORCE_CACHE)
                                    .build();
                        }
                    } else {
                        // When online, any Cache-Control the caller set is dropped and replaced
                        // with a 60-second public max-age, whatever the method.
                        request = request.newBuilder()
                                .removeHeader("Cache-Control")
                                .addHeader("Cache-Control", "public, max-age=60")
                                .build();
                    }
                    // The request has already been rewritten at this point, so later interceptors
                    // and the cache see the modified Cache-Control.
                    Response response = chain.proceed(request);
                    if (NetworkUtil.isNetworkAvailable(WasuApplication.getContext())) {
                        response = response.newBuilder()
                                .removeHeader("Pragma")
                                .removeHeader("Cache-Control")
                                .addHeader("Cache-Control", "public, max-age=60")
                                .build();
                    } else {
                        if (request.method().equalsIgnoreCase("GET")) {
                            // 60 * 60 * 24 = 86,400 seconds. Offline GET responses are marked as
                            // acceptable up to one day stale, and only-if-cached.
                            int maxStale = 60 * 60 * 24; // 控制离线状态下缓存数据的过期时间24小时
                            response = response.newBuilder()
                                    .removeHeader("Pragma")
                                    .removeHeader("Cache-Control")
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .build();
                        }

                    }
                    return response;
                }
            };

    /**
     * 处理接口URL
     */
    private static String getUrl(String action) {

        // Plain concatenation with no slash handling. If getIP() returns B, URL_HOME gives B +
        // "api" + "/home", that is B followed by "api/home".
        return new StringBuffer(ConstantValues.getIP()+URL).append(action).toString();

    }

    /**
     * Returns a new HashMap on each call. Callers may therefore change their copy, as
     * reportQuestion does with Content-type, without affecting other requests.
     */
    protected static Map<String,String> getHeader() {
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Connection","Keep-Alive");
        headerMap.put("Content-type", CONTENTTYPE);
        headerMap.put("Accept-Language","zh-CN,en-US");
        headerMap.put("Accept-Encoding","identity");
        headerMap.put("udid",UUID);
        headerMap.put("platform",CLIENTTYPE);
        headerMap.put("version",CLIENTVISION);
        headerMap.put("brands",BRANDS);
        headerMap.put("model",MODEL);
        headerMap.put("osVersion",OSVERSION);
        headerMap.put("screen",SCREEN);
        // A fixed value of "2", sent with every request alongside the platform header "android".
        headerMap.put("iosStatus","2");
        return headerMap;
    }

///**************************************************************************************************
//*******************************************首页相关***********************************************
//**************************************************************************************************
    public static void init(Activity activity,final String feature, final Callback callback) {

        // A form POST to the init path, tagged with the activity.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(getUrl(URL_INIT))
                .tag(activity);
        // params(null) sends the POST with no form fields, only the common headers.
        postFormBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);
    }
    /**
     * A GET, so pageIndex goes into the query string. The int is turned into its decimal text, so
     * page 3 becomes "3".
     */
    public static void qryHomeData(Activity activity, final int pageIndex, final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageIndex", ""+pageIndex);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_HOME))
                .tag(activity);
        getBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }
    /**
     * Same pattern as the GET above, but sent as a form POST, with type as a decimal string.
     */
    public static void qryHomeRandom(Activity activity, final int type, final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", ""+type);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_HOME_RANDOM))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }
///**************************************************************************************************
//*******************************************搜索相关***********************************************
//**************************************************************************************************
    public static void search(Activity activity, final String key,final String type,final Callback callback) {

        // type is already a String, so ""+type only matters for null, where the concatenation
        // sends the text "null". key is placed unchanged.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("key", key);
        paramsMap.put("type", ""+type);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_SEARCH))
                .tag(activity);
        postFormBuilder.headers(getHeader()).params(paramsMap).build().execute(callback);
    }
    public static void search(Activity activity, final String key,final String type,final String pages,final Callback callback) {

        // An overload that adds a "pages" field, passed through as given, to the same search form.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("key", key);
        paramsMap.put("type", ""+type);
        paramsMap.put("pages", pages);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_SEARCH))
                .tag(activity);
        postFormBuilder.headers(getHeader()).params(paramsMap).build().execute(callback);
    }
///**************************************************************************************************
//*******************************************点播相关***********************************************
//**************************************************************************************************

    public static void qryDemandHome(Activity activity, final Callback callback) {

        // A GET with no query fields. Offline, the interceptor forces it to the disk cache.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_DEMAND))
                .tag(activity);
        getBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);

    }
    public static void qryDemandProgram(Activity activity, final String folderCode, final String folderType,final int isRefresh,final Callback callback) {

        // isRefresh travels as its decimal string, for example 1 becomes "1".
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode", folderCode);
        paramsMap.put("folderType", folderType);
        paramsMap.put("isRefresh", ""+isRefresh);

        // Unlike most methods here, this builder is not given tag(activity), so the activity
        // argument is not attached to the request.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_PROGRAM));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void qryDemandProgramRandom(Activity activity, final String folderCode, final String folderId,final int isColumn, final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode", folderCode);
        paramsMap.put("folderId", folderId);
        paramsMap.put("isColumn", ""+isColumn);
        // Also built without tag(activity). isColumn is sent as decimal text.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_PROGRAM_RANDOM));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void qryDemandProgramSelection(Activity activity, final  String folderCode,
                                                 final String map, final int pageIndex, final int pageSize,
                                                 final Callback callback) {
        // "conditions" is sent only when map is not empty according to StringUtil.isEmpty.
        // Otherwise the field is left out entirely, not sent blank.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode", folderCode);
        if(!StringUtil.isEmpty(map))
            paramsMap.put("conditions", map);
        paramsMap.put("pageIndex", ""+pageIndex);
        paramsMap.put("pageSize", ""+pageSize);
        // Not tagged with the activity. pageIndex and pageSize are always present as decimal
        // strings.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_PROGRAM_SELECTION));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void qryDemandProgramDetail(Activity activity, final String  folderId,
                                              final String contentId,final int programType,
                                              final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // A null or empty folderId is replaced by "", so the field is always present. contentId is
        // passed unchanged.
        paramsMap.put("folderId", StringUtil.isEmpty(folderId)?"":folderId);
        paramsMap.put("contentId", contentId);
        paramsMap.put("programType", ""+programType);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_PROGRAM_DETAILS));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void qryDemandVideoUrl(Activity activity, final String folderId,
                                         final String contentId, final int contentType,
                                         final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The same folderId normalisation as the detail call: an empty or null value is sent as
        // "". contentType is sent as decimal text.
        paramsMap.put("folderId", StringUtil.isEmpty(folderId)?"":folderId);
        paramsMap.put("contentId", contentId);
        paramsMap.put("contentType", ""+contentType);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_VIDEO_URL));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void qryDemandCrossScreen(Activity activity, final String  folderId,
                                            final String contentId, final String seriesId,
                                            final int contentType,
                                            final Callback callback) {
        // folderId is not normalised here, unlike the detail and video-url calls. Not tagged with
        // the activity.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderId", folderId);
        paramsMap.put("contentId", contentId);
        // The seriesId argument is sent under the form key "programId".
        paramsMap.put("programId", seriesId);
        paramsMap.put("contentType", ""+contentType);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_DEMAND_CROSS_SCREEN));
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

///**************************************************************************************************
//*******************************************直播相关***********************************************
//**************************************************************************************************
    public static void qryLiveList(Activity activity, final String area,final int isLocal, final Callback callback) {

        // A GET whose query carries area and isLocal. isLocal is an int converted to its decimal
        // string.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("area", area);
        paramsMap.put("isLocal", ""+isLocal);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_LIVE_LIST))
                .tag(activity);
        getBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void qryLiveDetail(Activity activity,String id,
                                     String  chName,
                                     String  timeId,
                                     Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", id);
        paramsMap.put("chName", chName);
        // A null or empty timeId is sent as "" under the key "time". id and chName go unchanged.
        paramsMap.put("time", StringUtil.isEmpty(timeId)?"":timeId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_LIVE_LIST_DETAIL))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void qryLiveLinkUrl(Activity activity,String liveId,
                                      long startTime,
                                      long endTime,
                                      Callback callback) {

        // liveId is always sent. Both time bounds are optional, as shown below.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("liveId", liveId);
        // A value of 0 means the bound is left out. String.format("%s", long) gives the plain
        // decimal, so 1234567890123 becomes "1234567890123".
        if(startTime!=0)
            paramsMap.put("startTime", String.format("%s",startTime));
        if(endTime!=0)
            paramsMap.put("endTime", String.format("%s",endTime));
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_LIVE_LINK_URL))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void addSubscribe(Activity activity,String liveId,
                                    String liveName,
                                    String epgName,
                                    long epgTime,
                                    long epgEndTime,
                                    final Callback callback) {

        // Both epg times go out as decimal strings through ""+long, and 0 is sent as "0". These
        // times are not dropped, unlike in qryLiveLinkUrl.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("liveId", liveId);
        paramsMap.put("liveName", liveName);
        paramsMap.put("epgName", epgName);
        paramsMap.put("epgTime", ""+epgTime);
        paramsMap.put("epgEndTime", ""+epgEndTime);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_LIVE_SUBSCRIBE_ADD))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void cancelSubscribe(Activity activity,String liveId,
                                       String epgName,
                                       long epgTime,
                                       final Callback callback) {

        // Sends only liveId, epgName and epgTime, the start time, with no end time and no
        // liveName.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("liveId", liveId);
        paramsMap.put("epgName", epgName);
        paramsMap.put("epgTime", ""+epgTime);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_LIVE_SUBSCRIBE_CANCLE))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }


//七日联赛接口
    public static void get7Matchs(Activity activity,@NonNull String udid,final Callback callback) {

        // The caller's udid goes in the form body as well as the header udid taken from
        // WasuApplication.getUUID(). The two can hold different values.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("udid", udid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_SEVEN_MATCH))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

///**************************************************************************************************
//*******************************************我的相关***********************************************
//**************************************************************************************************
/**  --订阅相关**/


    public static void qrySubscribeList(Activity activity,int flag, final Callback callback) {

        // flag is sent as its decimal string.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("flag", ""+flag);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_SUBSCRIBE_LIST))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }
    public static void subscribeDeleteList(Activity activity,String ids, final Callback callback) {

        // ids is passed as one string, exactly as the caller formatted it. No splitting or joining
        // is done here.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ids", ids);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_SUBSCRIBE_DELETE_BATCH))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

/**  --机顶盒相关**/
    public static void stbAdd(Activity activity, final String code, final String qrCode, final Callback callback) {

        // Both code and qrCode are sent unchanged as form fields.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("code", code);
        paramsMap.put("qrCode", qrCode);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_ADD))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void stbDelete(Activity activity, final long id,  final Callback callback) {

        // The long id is sent as decimal text, so 42 becomes "42". The connect, rename and
        // disconnect calls below use the same form.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ""+id);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_DELETE))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void stbConnect(Activity activity,  final long id,  final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ""+id);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_CONNECT))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }
    public static void stbRename(Activity activity, final String name,  final long id, final Callback callback) {

        // name is sent unchanged next to the decimal id.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("name", name);
        paramsMap.put("id", ""+id);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_RENAME))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }
    public static void qryStbList(Activity activity,  final Callback callback) {

        // A form POST with no fields. The set-top-box list request carries only the common
        // headers.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_LIST))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);

    }
    public static void stbDisconnect(Activity activity, final long id, final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", ""+id);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_STB_DISCONNECT))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

/**  --礼包相关**/
    public static void qryGiftHome(Activity activity, final Callback callback) {

        // A form POST with no fields, like qryGiftList and checkVersion.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_GIFT_HOME))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);
    }
    public static void giftActive(Activity activity,final String code,final Callback callback) {

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The gift code is sent unchanged as the single form field.
        paramsMap.put("code", code);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_GIFT_ACTIVE))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void qryGiftList(Activity activity,final Callback callback) {

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_GIFT_LIST))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);
    }

/**  --版本更新相关**/
    public static void checkVersion(Activity activity,  final Callback callback) {
        // A POST with no parameters. Any version information reaches the server only through the
        // common "version" header.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_MINE_VERSION_CHECK))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(null)
                .build()
                .execute(callback);
    }

/**  --问题上报**/
    public static void reportQuestion(Activity activity,  final String messageType,final String messageCustom,final String contact,final Callback callback) {

        // Sends a hand-built JSON body instead of form fields, using postString.
        String messageTypeQStr;
        String messageCustomQStr;
        String contactQStr;
        Map<String, String> header=getHeader();
        // The header map is this call's own copy, so replacing Content-type with plain
        // "application/json" leaves other requests unaffected.
        header.put("Content-type","application/json");
        // 值经过JSON转义后再拼接
        messageTypeQStr=JSONObject.quote(String.valueOf(messageType))+",";
        messageCustomQStr=JSONObject.quote(String.valueOf(messageCustom))+",";
        contactQStr=JSONObject.quote(String.valueOf(contact))+"}";
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .url(getUrl(URL_RETURN_QUESTION))
                .tag(activity);
        postStringBuilder.headers(header)
                .content("{" +"\"message_sign\" : "+messageTypeQStr+"\"message_custom\" : "+messageCustomQStr+"\"contact\" : "+contactQStr)
                .build()
               .execute(callback);
    }


///**************************************************************************************************
//*******************************************遥控器************************************************
//**************************************************************************************************
    public static void remote(Activity activity,  final String command,final Callback callback) {
        // A single form field, "command", is added straight onto the builder rather than through a
        // map. The common headers and the activity tag are applied as elsewhere.
        OkHttpUtils.post().url(getUrl(URL_REMOTE_KEY)).tag(activity).headers(getHeader()).addParams("command",command).build().execute(callback);
    }

    public static void getHotWords(Activity activity,int number, Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The "number" field is included only when positive. Zero or a negative value leaves it
        // out, so the server sees no count at all.
        if(number>0)
            paramsMap.put("number", ""+number);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_HOT_WORDS))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }


    public static void getPic(Activity activity,String folderCode,
                              String contentId,int type,int programType, Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // An empty or null folderCode is sent as the literal four-letter text "null", not as an
        // empty value.
        paramsMap.put("folderCode", StringUtil.isEmpty(folderCode)?"null":folderCode);
        paramsMap.put("contentId", contentId);
        paramsMap.put("type", ""+type);
        paramsMap.put("programType", ""+programType);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_GET_PIC))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }



    public static void hotAndPartner(Activity activity, Callback callback) {
        // An empty map, not null, so this POST also sends no form fields.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_HOT_AND_PARTNER))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void getTopicChild(Activity activity,String topicid,int ch_contenttype,final Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // The int ch_contenttype is sent as decimal text, and topicid is sent unchanged.
        paramsMap.put("topicid", topicid);
        paramsMap.put("ch_contenttype", ""+ch_contenttype);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_TOPIC_CHILD))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
//猜你喜欢
    public static void recommend(Activity activity,int contenttype,String contentid, final Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Note the lower-case keys "contenttype" and "contentid". contenttype is sent as decimal
        // text.
        paramsMap.put("contenttype", ""+contenttype);
        paramsMap.put("contentid", contentid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_RECOMMEND))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * This posts to the log collector (or the server the setting names) instead of getUrl. It adds none of the common headers and
     * no tag, and execute is given no callback.
     */
    public static void dataCollection(@NonNull HashMap<String,String> paramsMap) throws IOException {
        // paramsMap must be non-null. Its entries become the form fields as they are.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(ConstantValues.getBase("http://ilog.collector.example/") + "iLog/log");
        postFormBuilder.params(paramsMap)
                .build()
                .execute(null);
    }

    //IT改造后接口
    public static void getHomeData(Activity activity, final int pageIndex, final Callback callback) {

        // The same request shape as qryHomeData, a GET with pageIndex in the query, sent to
        // URL_3_HOME.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageIndex", ""+pageIndex);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_3_HOME))
                .tag(activity);
        getBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);

    }

    public static void getContentDetail(Activity activity,String contentId,String folderId,String programType, final Callback callback){
        // Unlike qryDemandProgramDetail, programType arrives here already as a String and folderId
        // is not normalised, so a null value is passed as it is.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("contentId", contentId);
        paramsMap.put("folderId", folderId);
        paramsMap.put("programType", programType);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_3_CONTENT_DETAIL))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    public static void getShortViewIndex(Activity activity,String folderCode,final int pageIndex, final Callback callback){
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode", folderCode);
        paramsMap.put("pageIndex", ""+pageIndex);
        // A GET despite the variable name, so folderCode and pageIndex go into the query string,
        // and offline it is served from cache.
        GetBuilder postFormBuilder = OkHttpUtils.get()
                .url(getUrl(URL_3_SHORT_VIDEO))
                .tag(activity);
        postFormBuilder
                .headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void getColumnIndex(Activity activity,String folderCode,String conditions,final int pageIndex,final int pageSize, final Callback callback){
        // "conditions" is always put here, even when empty. This differs from
        // qryDemandProgramSelection, which leaves the field out.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode", folderCode);
        paramsMap.put("conditions", conditions);
        paramsMap.put("pageIndex", ""+pageIndex);
        paramsMap.put("pageSize", ""+pageSize);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_3_DEMAND_INDEX))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void getChannelIndex(Activity activity, final Callback callback){
        // params is never called, so the form POST carries only the common headers.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(getUrl(URL_3_CHANNEL_INDEX))
                .tag(activity);
        postFormBuilder.headers(getHeader())
                .build()
                .execute(callback);
    }

    public static void liveOperation(Activity activity, final String oper, final String chId, final String chName, final Callback callback){
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("oper", oper);
        // The chId argument is sent under the lower-case key "chid". All three values travel in
        // the query string of a GET.
        paramsMap.put("chid", chId);
        paramsMap.put("chName", chName);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_LIVE_ACTION))
                .tag(activity);
        getBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void getHotPlayDetail(Activity activity,String folderCode,final Callback callback){
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("folderCode",folderCode);
        // A GET despite the name postBuilder, so folderCode ends up in the query string.
        GetBuilder postBuilder = OkHttpUtils.get()
                .url(getUrl(URL_DEMAND_HOTPLAY_DETAIL))
                .tag(activity);
        postBuilder.headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }
    public static void getStartPage(Activity activity, Callback callback) {
        // A GET with no parameters, so the interceptor's offline rule can serve the start page
        // from cache.
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(getUrl(URL_START))
                .tag(activity);
        getBuilder.headers(getHeader())
                .build()
                .execute(callback);
    }

    public static void imageLoad(String imgUrl,Callback callback){
        // imgUrl is used as a full URL and does not go through getUrl. No common headers and no
        // tag are added, but the request still uses the shared client and its cache interceptor.
        OkHttpUtils.get()
                .url(imgUrl)
                .build()
                .execute(callback);
    }
}
