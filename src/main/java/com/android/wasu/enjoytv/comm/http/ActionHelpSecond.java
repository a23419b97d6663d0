/*
 * Builds and sends HTTP GET requests for user, bill, payment, order, product, price and app-info
 * queries, and hands each response to the caller's Callback through OkHttpUtils. Requests take one
 * of three forms. Some go to getURL() with their fields turned into XML by XmlParse and wrapped by
 * getRequestParams, together with the account, password, service key and a system/request number
 * pair. Others go to getURL() as flat parameters that carry an "epg" value instead. The rest go to
 * getUrl(action) under the API path, with the headers from getHeader(). Every request is tagged
 * with the calling activity, and all state is static and fixed when the class loads.
 */
package com.android.wasu.enjoytv.comm.http;

import android.app.Activity;

import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.utils.MD5Util;
import com.classic.core.utils.StringUtil;
import com.classic.okhttp.OkHttpUtils;
import com.classic.okhttp.builder.GetBuilder;
import com.classic.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ActionHelpSecond extends ActionHelp {
    public static final String APIURL = "api";
    public static final String URL = "portalRequest";

    protected static final String ACCOUNT = "111111";
    protected static final String PASSWORD = "111111";
    /**
     * Set once during static initialization from getServiceKey(), which reads ACCOUNT and
     * PASSWORD. Keep both declared above this field so they are assigned before it is computed.
     */
    protected static final String SERVICE_KEY = getServiceKey();

    public static final String URL_DEMAND_CROSS_PRICE="/video/getprice";

    public static final String URL_GET_APK_INFO = "/getapkurl";

    /**
     * Builds an API address as server address + APIURL + action; for example, URL_GET_APK_INFO
     * gives getIP() followed by "api/getapkurl". Nothing is inserted between getIP() and APIURL,
     * so any separator has to come from getIP().
     */
    private static String getUrl(String action){
        StringBuffer buffer = new StringBuffer(ConstantValues.getIP()+APIURL);
        buffer.append(action);
        return buffer.toString();
    }



    /**
     * Address for every portal request: the server address followed directly by "portalRequest",
     * joined by the same rule as getUrl.
     */
    public static String getURL(){
        return ConstantValues.getIP() + URL;
    }


    /**
     * Wraps one portal query in a map: the fixed credentials and SERVICE_KEY, systemNo and
     * requestNo naming the operation (for example "9" and "903" in getUserInfo), and xmlStr
     * holding that operation's own fields. Values are not checked, so a null argument goes into
     * the map as null.
     */
    protected static Map<String, String> getRequestParams(String systemNo, String requestNo, String xmlStr) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ACCOUNT);
        map.put("password", PASSWORD);
        map.put("ServiceKey", SERVICE_KEY);
        map.put("requestNo", requestNo);
        map.put("systemNo", systemNo);
        map.put("xmlStr", xmlStr);
        return map;
    }

    /**
     * Joins ACCOUNT and PASSWORD, digests the text with MD5Util and upper-cases the result. The
     * key depends only on those two constants, so every request carries the same value.
     */
    protected static String getServiceKey() {
        StringBuffer buffer = new StringBuffer(ACCOUNT);
        buffer.append(PASSWORD);
        String serviceKey = MD5Util.digest(buffer.toString()).toUpperCase();
        return serviceKey;
    }

    /***************
     * 用户信息
     *****************/

    /**
     * 根据唯一识别号查询用户信息
     */
    public static void getUserInfo(Activity activity, String searchKey, Callback callback) {
        // The search key and a fixed searchType of "7" are serialized to XML and sent as portal
        // operation 9/903.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("searchKey",searchKey);
        paramsMap.put("searchType","7");
        OkHttpUtils.get()
                .url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "903", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * 根据消费号码查询用户详细信息
     */
    public static void getUserDetailInfo(Activity activity, String customerCode, String ossCode, Callback callback) {
        // Customer and OSS codes are sent as XML under portal operation 9/915.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("customerCode",customerCode);
        paramsMap.put("ossCode",ossCode);

        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "915", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * Queries one account's bill for a billing cycle as portal operation 9/917; the XML carries
     * accountId, cycleDate and ossCode.
     */
    public static void getBillDetail(Activity activity, String accountId, String cycleDate, String ossCode, Callback callback) {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("accountId",accountId);
        paramsMap.put("cycleDate",cycleDate);
        paramsMap.put("ossCode",ossCode);

        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "917", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * Queries payments for an account between two dates as portal operation 9/919; the endtDate
     * argument is sent under the key "endDate".
     */
    public static void getPayList(Activity activity, String accountId, String ossCode, String beginDate, String endtDate, Callback callback) {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("accountId",accountId);
        paramsMap.put("beginDate",beginDate);
        paramsMap.put("endDate",endtDate);
        paramsMap.put("ossCode",ossCode);

        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "919", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * Sends subscriberId and ossCode as XML under portal operation 9/920.
     */
    @Deprecated
    public static void getOrderList(Activity activity, String subscriberId, String ossCode, Callback callback) {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("subscriberId",subscriberId);
        paramsMap.put("ossCode",ossCode);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "920", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /***************
     * 产品信息
     *****************/

    /**
     * @NOTE 此接口过期
     * 获取产品列表
     */
    @Deprecated
    public static void getProductList(Activity activity, String stbId, String prodType, Callback callback) {
        // Unlike the other XML portal queries, this one uses system and request numbers "0" and
        // "000".
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("stbId",stbId);
        paramsMap.put("prodType",prodType);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("0", "000", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * 根据CMS的产品ID下单
     */
    @Deprecated
    public static void productOrder(Activity activity, String cmsProductId, String subscriberId, String customerCode, String uapId, String ossCode, Callback callback) {
        // Places an order by CMS product id as portal operation 9/913, with all five ids
        // serialized into the XML.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("cmsProductId",cmsProductId);
        paramsMap.put("subscriberId",subscriberId);
        paramsMap.put("customerCode",customerCode);
        paramsMap.put("uapId",uapId);
        paramsMap.put("ossCode",ossCode);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(getRequestParams("9", "913", XmlParse.objectToXml(paramsMap)))
                .build()
                .execute(callback);
    }

    /**
     * 直接查询用户订购记录
     */
    public static void getOrderList2(Activity activity, String resourceNo, String ossNo, Callback callback) {
        // Sends flat parameters instead of going through getRequestParams, so no credentials,
        // service key or XML are attached. The "epg" value "3" sets this request apart from the
        // other flat portal requests, which send "0", "1" and "2".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("epg", "3");
        paramsMap.put("resourceNo", resourceNo);
        paramsMap.put("ossNo", ossNo);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(paramsMap)
                .build()
                .execute(callback);
    }


    /**
     * @param type 为空时按 "3" 查询
     */
    public static void getProductList2(Activity activity, String resourceNo, String type, String pType, String pValues, String ossNo, Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("epg", "0");
        paramsMap.put("resourceNo", resourceNo);
        // A null or empty type falls back to "3", and any other value passes through; pValues is
        // sent under the key "pValue".
        paramsMap.put("type", StringUtil.isEmpty(type)? "3":type);
        paramsMap.put("pType", pType);
        paramsMap.put("pValue", pValues);
        paramsMap.put("ossNo", ossNo);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * Flat portal request with epg "2". productId is sent under the key "product", and promotion
     * and orderFlag pass through unchanged, null included.
     */
    public static void productOrder2(Activity activity, String resourceNo, String productId, String promotion, String ossCode, String orderFlag, Callback callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("epg", "2");
        paramsMap.put("resourceNo", resourceNo);
        paramsMap.put("product", productId);
        paramsMap.put("promotion", promotion);
        paramsMap.put("ossCode", ossCode);
        paramsMap.put("orderFlag", orderFlag);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * 传用户对应的产品获取产品可订购关系
     */
    public static void getCanOrderProduct(Activity activity, String resourceNo, String proIds, String pValues, String ossCode, Callback callback) {
        // Flat portal request with epg "1". proIds goes out as "prodIds" and pValues as "promIds",
        // so the parameter names differ from the keys the server receives.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("epg", "1");
        paramsMap.put("resourceNo", resourceNo);
        paramsMap.put("prodIds", proIds);
        paramsMap.put("promIds", pValues);
        paramsMap.put("ossCode", ossCode);
        OkHttpUtils.get().url(getURL())
                .tag(activity)
                .headers(null)
                .params(paramsMap)
                .build()
                .execute(callback);
    }

    /**
     * Requests a price from the API path URL_DEMAND_CROSS_PRICE with the headers from getHeader().
     * subscriberId is sent as "serviceCode", and contentType is turned into text, so 2 becomes
     * "2".
     */
    public static void getDemondPrice(Activity activity, String subscriberId, String contentId, int contentType, Callback callback) {
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("serviceCode",subscriberId);
        paramsMap.put("contentId",contentId);
        paramsMap.put("contentType", String.valueOf(contentType));
        OkHttpUtils.get().url(getUrl(URL_DEMAND_CROSS_PRICE))
                .tag(activity)
                .headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }


    /** 获取APP信息
     */
    public static void getAppInfoByType(Activity activity, String type, Callback callback){
        // Asks the API path URL_GET_APK_INFO for app information of the given type, with the same
        // header handling as getDemondPrice.
        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("type",type);
        OkHttpUtils.get().url(getUrl(URL_GET_APK_INFO))
                .tag(activity)
                .headers(getHeader())
                .params(paramsMap)
                .build()
                .execute(callback);
    }

}
