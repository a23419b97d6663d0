/*
 * Builds and sends every call this app makes to its mobile back end. Each public method puts its
 * fields into an AjaxParams, turns them into a POST through createRequest (or a multipart request
 * for uploads), and passes it to the shared VolleyHttp queue through sendRequest. The result
 * reaches the caller only through its VolleyCallBack. Addresses come from getUrl, which joins
 * DX_Cache's httpUrl with an action path, so httpUrl must be set before any call. Other methods
 * send open-platform calls with an accessToken through createEZApiRequest, return page URL strings
 * without sending anything, or return HttpClient.doGet results directly. Every back-end call
 * carries clientType and version.
 */
package com.hikvision.dxopensdk.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.http.VolleyCallBack;
import com.hikvision.http.VolleyHttp;
import com.hikvision.http.VolleyRequest;
import com.hikvision.http.base.AjaxParams;
import com.hikvision.http.base.DefaultRetryPolicy;
import com.hikvision.http.base.Request;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state per call. Each public method builds a fresh AjaxParams and a fresh request, so
 * calls do not affect one another. The only shared pieces are the singleton, the VolleyHttp it
 * wraps, and the base URL, which is read from DX_Cache again on every call.
 */
public class DX_HttpUtil {

    private static final String TAG = "DX_HttpUtil";

    /**
     * Created on the first getInstance call and never reassigned after that, so the object built
     * then serves every later request.
     */
    private static DX_HttpUtil httpUtil;

    /**
     * The queue that runs the requests. It is set once in the constructor and used only by
     * sendRequest, so swapping the transport means changing these two places.
     */
    private VolleyHttp volleyHttp;

    /**
     * Private, so getInstance is the only way to get the object. The field starts out null, so on
     * construction this branch fetches VolleyHttp's shared instance and turns on its debug output.
     */
    private DX_HttpUtil() {
        if (volleyHttp == null) {
            volleyHttp = VolleyHttp.getInstance();
            volleyHttp.openDebug();
        }
    }

    /**
     * 获取HTTP请求对象
     */
    public static DX_HttpUtil getInstance() {
        // The first call builds the instance and later calls return the same object, so all
        // requests in the app go through one VolleyHttp.
        if (httpUtil == null) {
            httpUtil = new DX_HttpUtil();
        }
        return httpUtil;
    }

    // / 移动互联获取参数 ///////////////////////////////////////////////////////////////////

    /**
     * 发送一个请求对象
     *
     * @param request 请求对象
     * @return 是否请求成功发送
     */
    private <T> boolean sendRequest(Request<T> request) {
        // Hands the request to VolleyHttp and returns true right away, so the boolean means
        // "queued", not "succeeded". Success, failure and the parsed body all arrive later through
        // the VolleyCallBack given to the public method. The only false results in this class come
        // from createShare, modShare and addLive when their request model is null, and those
        // return before reaching this method.
        volleyHttp.sendRequest(request);
        return true;
    }

    /**
     * DX_OpenSDK版本号
     */
    private String getVersion() {
        // Sent as the version field on every back-end call and in every page URL that getPageUrl
        // builds. Changing it changes what the server sees for all requests at once.
        return "2.3";
    }

    /**
     * 客户端类型
     */
    private String getClientType() {
        // The fixed clientType value. It is paired with getVersion in every body, every multipart
        // query string and every page URL.
        return "Android";
    }

    /**
     * 获取请求的URL地址
     *
     * @param action 请求的协议
     * @return 请求的完整URL地址
     */
    private String getUrl(String action) {
        // Reads the base address fresh on each call, so a change to DX_Cache's httpUrl applies to
        // the next request without rebuilding anything. A null httpUrl gets past the log line but
        // throws a NullPointerException at the startsWith check below.
        String httpUrl = DX_Cache.getInstance().httpUrl;

        Log.e(TAG, "Request URL:" + (httpUrl + action));

        if (!httpUrl.startsWith("https://") && !httpUrl.startsWith("http://")) {
            return "https://" + httpUrl + action;
        }
        return httpUrl + action;
    }

    /**
     * 获取HTML请求地址
     *
     * @param action    请求的协议
     * @param sessionId session
     * @return 结尾加上sessionId参数
     */
    private String getPageUrl(String action, String sessionId) {
        // Builds an address for a page instead of a POST body. The query always starts with
        // clientType and version, then adds sessionId only when it is non-empty. Example: action
        // "/mobile/system/helperPage.action" with sessionId "abc" gives getUrl(action) +
        // "?clientType=Android&version=2.3&sessionId=abc". With null or "" the string ends after
        // version=2.3, so callers that append "&name=value" always get a well-formed query. Values
        // are appended as given, without encoding.
        StringBuilder sbd = new StringBuilder();
        sbd.append(getUrl(action));
        sbd.append("?");
        sbd.append("clientType" + "=" + getClientType());
        sbd.append("&");
        sbd.append("version" + "=" + getVersion());
        if (!TextUtils.isEmpty(sessionId)) {
            sbd.append("&");
            sbd.append("sessionId" + "=" + sessionId);
        }
        return sbd.toString();
    }

    /**
     * 创建一个Volley请求对象
     *
     * @param action   请求action
     * @param params   请求参数
     * @param callBack 访问回调接口
     */
    private <T> VolleyRequest<T> createRequest(String action, AjaxParams params, VolleyCallBack<T> callBack) {
        // 创建一个POST请求对象
        VolleyRequest<T> request = new VolleyRequest<T>(Request.Method.POST, getUrl(action), callBack);
        // 请求参数
        request.setHttpEntity(params.getEntity());
        // 不使用缓存
        request.setShouldCache(false);
        // 请求超时设置为20秒
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0.0F));
        // Every body-based back-end call passes through here: the POST target comes from getUrl
        // and the body from params.getEntity(). The multipart uploads (setCameraPicUrl, addPreset,
        // finishWorkOrder) do not use this helper and set the no-cache flag and the 20-second
        // policy themselves. createEZApiRequest holds another copy of the same settings, so a
        // change to them has to be repeated in each of those places.
        return request;
    }

    // / 移动互联访问接口 ///////////////////////////////////////////////////////////////////

    /**
     * 获取验证码
     */
    public <T> boolean getRegisterSms(String phoneNo, VolleyCallBack<T> callBack) {
        // Needs no sessionId. The body is only clientType, version and the phone number, and
        // whatever the server answers comes back through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        VolleyRequest<T> request = createRequest("/mobile/user/getRegisterSms.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 校验验证码
     */
    public <T> boolean checkRegisterSms(String phoneNo, String validateCode, VolleyCallBack<T> callBack) {
        // Sends the phone number together with the code the user entered. The server's verdict is
        // not read here; it reaches the caller only through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        VolleyRequest<T> request = createRequest("/mobile/user/checkRegisterSms.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 注册新用户
     */
    public <T> boolean register(String phoneNo, String password, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        // Passes the password through DX_AESUtil.encrypt as given, with no MD5 step.
        // resetPassword, checkPassword and modPassword hash first, so the server receives two
        // different forms of a password depending on the endpoint.
        params.put("password", DX_AESUtil.encrypt(password));
        VolleyRequest<T> request = createRequest("/mobile/user/register.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 判断账号（手机号或邮箱）是否存在
     */
    public <T> boolean getIsUserExist(String userName, VolleyCallBack<T> callBack) {
        // The account name goes under the key "username" (lower-case n), the same key getLoginSms
        // and login use. The registration and reset calls use "phoneNo" instead.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", userName);
        VolleyRequest<T> request = createRequest("/mobile/user/getIsUserExist.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 发送登录验证码
     */
    public <T> boolean getLoginSms(String userName, VolleyCallBack<T> callBack) {
        // Asks the server to send a login code for the given account. Only the account name is
        // sent, with no password or session.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", userName);
        VolleyRequest<T> request = createRequest("/mobile/user/getLoginSms.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 用户登录
     */
    public <T> boolean login(String userName, String password, String mac, String validateCode, VolleyCallBack<T> callBack) {
        // One method serves both login modes: validateCode is attached only when it is non-empty,
        // so null and "" both produce a body with just the account, password and mac. mac is
        // always sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("username", userName);
        // Encrypted without hashing, the same form register sends. Adding an MD5 step here alone
        // would make login disagree with register.
        params.put("password", DX_AESUtil.encrypt(password));
        params.put("mac", mac);
        if (!TextUtils.isEmpty(validateCode)) {
            params.put("validateCode", validateCode);
        }
        VolleyRequest<T> request = createRequest("/mobile/user/login.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 用户注销
     */
    public <T> boolean logout(String sessionId, String mac, VolleyCallBack<T> callBack) {
        // Along with the session, logout sends the device mac as login does. The keys are put in a
        // different order than in other methods, but each value still goes under its own name.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("mac", mac);
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/user/logout.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 发送重置密码验证码
     */
    public <T> boolean getResetPassCodeSms(String phoneNo, VolleyCallBack<T> callBack) {
        // Posts to getResetPassCode.action even though the method name ends in Sms. The same
        // phoneNo is expected later by checkValidateCode and resetPassword.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        VolleyRequest<T> request = createRequest("/mobile/user/getResetPassCode.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 检查验证码
     */
    public <T> boolean checkValidateCode(String phoneNo, String validateCode, VolleyCallBack<T> callBack) {
        // Checks a reset code for a phone number. It uses a different action than
        // checkRegisterSms, though both send the same fields.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        VolleyRequest<T> request = createRequest("/mobile/user/checkValidateCode.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 重置密码
     */
    public <T> boolean resetPassword(String phoneNo, String validateCode, String password, VolleyCallBack<T> callBack) {
        // Sends the phone number and code again with the new password, so the server can tie the
        // reset to the code checked earlier by checkValidateCode.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        // Two-stage transform: the plain password is first hashed with MD5Util.getMD5String, then
        // the result is AES-encrypted, so the server receives encrypt(md5(password)).
        // checkPassword and modPassword use the same order; swapping the steps would send a
        // different value.
        password = MD5Util.getMD5String(password);
        password = DX_AESUtil.encrypt(password);
        params.put("password", password);
        VolleyRequest<T> request = createRequest("/mobile/user/resetPassword.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 密码校验
     */
    public <T> boolean checkPassword(String sessionId, String password, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        // Same MD5-then-encrypt order as resetPassword, so for a given input this sends exactly
        // the value resetPassword and modPassword would send.
        password = MD5Util.getMD5String(password);
        password = DX_AESUtil.encrypt(password);
        params.put("password", password);
        VolleyRequest<T> request = createRequest("/mobile/user/checkPassword.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改密码
     */
    public <T> boolean modPassword(String sessionId, String password, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        // Hashes, then encrypts, matching checkPassword. No old password is sent here; only the
        // session and the new value go out.
        password = MD5Util.getMD5String(password);
        password = DX_AESUtil.encrypt(password);
        params.put("password", password);
        VolleyRequest<T> request = createRequest("/mobile/user/modPassword.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取用户信息
     */
    public <T> boolean getUserInfo(String sessionId, VolleyCallBack<T> callBack) {
        // Reads the profile for the logged-in session. Only the fixed fields and sessionId are
        // sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/user/getUserInfo.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改用户信息
     */
    public <T> boolean modUserInfo(String sessionId, String nickName, Integer pushMsg, Integer pushRing, VolleyCallBack<T> callBack) {
        // Partial update: each of nickName, pushMsg and pushRing is added only when it is not
        // null, so a caller changes one setting by passing null for the rest. The test is a null
        // check, not isEmpty, so an empty nickName is still sent as "". Integers become text
        // through + "", so pushMsg 1 is sent as "1".
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (nickName != null) {
            params.put("nickName", nickName);
        }
        if (pushMsg != null) {
            params.put("pushMsg", pushMsg + "");
        }
        if (pushRing != null) {
            params.put("pushRing", pushRing + "");
        }
        VolleyRequest<T> request = createRequest("/mobile/user/modUserInfo.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 上传用户头像
     */
    public <T> boolean uploadUserIcon(String sessionId, InputStream file, VolleyCallBack<T> callBack) {
        // The body holds only the image stream, under the part name userIcon with the fixed file
        // name "nofile.jpg". clientType, version and sessionId therefore go into the query string,
        // which getUrl keeps intact because it only puts the base in front. Example action:
        // "/mobile/user/uploadUserIcon.action?clientType=Android&version=2.3&sessionId=abc".
        AjaxParams params = new AjaxParams();
        params.put("userIcon", file, "nofile.jpg");
        StringBuilder sbd = new StringBuilder("/mobile/user/uploadUserIcon.action");
        sbd.append("?");
        sbd.append("clientType=" + getClientType());
        sbd.append("&");
        sbd.append("version=" + getVersion());
        sbd.append("&");
        sbd.append("sessionId=" + sessionId);
        VolleyRequest<T> request = createRequest(sbd.toString(), params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取绑定手机的验证码
     */
    public <T> boolean getModPhoneCode(String sessionId, VolleyCallBack<T> callBack) {
        // Takes only the session and no phone number. checkModPhoneCode and modPhone follow with
        // the code and the new number.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/user/getModPhoneCode.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 绑定手机的验证码校验
     */
    public <T> boolean checkModPhoneCode(String sessionId, String validateCode, VolleyCallBack<T> callBack) {
        // Sends the code the user entered along with the session. The result comes back only
        // through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("validateCode", validateCode);
        VolleyRequest<T> request = createRequest("/mobile/user/checkModPhoneCode.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改绑定手机
     */
    public <T> boolean modPhone(String sessionId, String phoneNo, VolleyCallBack<T> callBack) {
        // Sends the new number for the session. Nothing in this method checks that
        // checkModPhoneCode was called first; any such ordering is left to the caller and the
        // server.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        VolleyRequest<T> request = createRequest("/mobile/user/modPhone.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 注销用户
     */
    public <T> boolean deleteSingleUser(String sessionId, VolleyCallBack<T> callBack) {
        // Sends only the session. The account it belongs to is not named in the body.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/user/deleteSingleUser.action", params, callBack);
        return sendRequest(request);
    }


    /**
     * 添加设备
     */
    public <T> boolean addCamera(String sessionId, String deviceSerial, String validateCode, VolleyCallBack<T> callBack) {
        // deviceSerial and validateCode are both always put into the body; this method does not
        // check either for null or empty.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        VolleyRequest<T> request = createRequest("/mobile/camera/addCamera.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除设备
     */
    public <T> boolean delCamera(String sessionId, String deviceSerial, VolleyCallBack<T> callBack) {
        // Names the device by serial, while rename and most queries below use the numeric
        // cameraId.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/camera/delCamera.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改设备名称
     */
    public <T> boolean renameCamera(String sessionId, Integer cameraId, String cameraName, VolleyCallBack<T> callBack) {
        // cameraId is turned into text with + "", so a null id is sent as the string "null"
        // instead of being left out. That differs from the null-skipping in modUserInfo.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("cameraName", cameraName);
        VolleyRequest<T> request = createRequest("/mobile/camera/renameCamera.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 查询设备封面URL地址
     */
    public <T> boolean getCameraPicUrl(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Sends only the session and cameraId. The picture address is returned through callBack,
        // not by this method.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getCameraPicUrl.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 上传设备封面图片
     */
    public <T> boolean setCameraPicUrl(String sessionId, Integer cameraId, File image, VolleyCallBack<T> callBack) {
        // All text fields go into the query string because the body is the multipart image.
        // Example with sessionId "abc" and cameraId 7:
        // "/mobile/camera/setCameraPicUrl.action?clientType=Android&version=2.3&sessionId=abc&cameraId=7&extName=.jpg".
        // extName is fixed to .jpg here, while addPreset takes it from the caller.
        StringBuilder sbd = new StringBuilder("clientType=" + getClientType()).
                append("&").
                append("version=" + getVersion()).
                append("&").
                append("sessionId=" + sessionId).
                append("&").
                append("cameraId=" + cameraId);
        // 请求URL地址
        StringBuilder actionUrl = new StringBuilder("/mobile/camera/setCameraPicUrl.action");
        actionUrl.append("?").append(sbd).append("&").append("extName=.jpg");
        // Built directly instead of through createRequest, with the part name "picFile", the given
        // file and no extra field map. That is why the cache and retry settings on the next lines
        // must be set here as well.
        MultipartRequest<T> request = new MultipartRequest<T>(getUrl(actionUrl.toString()), "picFile", image, null, callBack);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0.0F));
        return sendRequest(request);
    }

    /**
     * 布防/撤防
     */
    public <T> boolean defence(String sessionId, Integer defence, String deviceSerial, VolleyCallBack<T> callBack) {
        // defence is sent as text, e.g. 1 becomes "1". The device is named by deviceSerial, not
        // cameraId, as in encryptOn and encryptOff.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("defence", defence + "");
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/camera/defence.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 开启设备加密
     */
    public <T> boolean encryptOn(String sessionId, String deviceSerial, VolleyCallBack<T> callBack) {
        // Needs only the session and serial. Its counterpart encryptOff also requires a
        // validateCode.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/camera/encryptOn.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 关闭设备加密
     */
    public <T> boolean encryptOff(String sessionId, String deviceSerial, String validateCode, VolleyCallBack<T> callBack) {
        // Unlike encryptOn, turning encryption off also sends validateCode, which is always added
        // even when null.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("validateCode", validateCode);
        VolleyRequest<T> request = createRequest("/mobile/camera/encryptOff.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * @param cameraName 设备名称
     * @param currId     当前页的ID
     * @param pageSize   页面大小
     * @param mode       操作
     */
    public <T> boolean getCameraList(String sessionId, String cameraName, Integer currId,
                                     Integer pageSize, String mode, VolleyCallBack<T> callBack) {
        // Of the paging fields, only pageSize is always sent; cameraName, currId and mode are each
        // left out when null. Example: (s, null, null, 20, null) sends clientType, version,
        // sessionId and pageSize=20. A null pageSize would still be added, as the text "null".
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (cameraName != null) {
            params.put("cameraName", cameraName);
        }
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        if (mode != null) {
            params.put("mode", mode);
        }
        VolleyRequest<T> request = createRequest("/mobile/camera/getCameraList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 根据设备序列号查询设备信息
     */
    public <T> boolean getCameraBySn(String sessionId, String deviceSerial, String chanNum, VolleyCallBack<T> callBack) {
        // chanNum is a String passed as given, while getCloudStoreInfo sends the same key from an
        // int.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("chanNum", chanNum);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/camera/getCameraBySn.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 查询设备分组列表
     */
    public <T> boolean getCameraListByGroup(Integer currId, Integer pageSize, String sessionId, Integer groupId, VolleyCallBack<T> callBack) {
        // groupId and pageSize are always sent, so a null for either becomes "null". Only currId
        // is optional.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", groupId + "");
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getCameraListByGroup.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 查询设备信息
     */
    public <T> boolean getCamera(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Sends the session and cameraId only; the device details arrive through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getCamera.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 云台控制开始
     */
    public <T> boolean ptzStart(String sessionId, Integer cameraId, Integer direction, Integer speed, VolleyCallBack<T> callBack) {
        // Sends direction and speed as text. No record of an active movement is kept here; ptzStop
        // is a separate request for the same cameraId.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("direction", direction + "");
        params.put("speed", speed + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/ptzStart.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 云台控制结束
     */
    public <T> boolean ptzStop(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Carries only cameraId, with no direction, so it applies to whatever movement the server
        // has for that camera.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/ptzStop.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 镜像翻转
     */
    public <T> boolean ptzMirror(String sessionId, Integer cameraId, Integer command, VolleyCallBack<T> callBack) {
        // command is the only setting and is sent as text. Its meaning is left to the server.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("command", command + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/ptzMirror.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 添加预置点
     */
    public <T> boolean addPreset(String sessionId, Integer cameraId, String presetName, File picFile, String extName, VolleyCallBack<T> callBack) {
        // The preset name goes through Uri.encode because it lands in the query string: "Gate 1"
        // becomes "Gate%201", and characters such as & or = cannot break the query apart. The
        // other values are appended as they are.
        StringBuilder sbd = new StringBuilder("/mobile/camera/addPreset.action");
        sbd.append("?");
        sbd.append("clientType=" + getClientType());
        sbd.append("&");
        sbd.append("version=" + getVersion());
        sbd.append("&");
        sbd.append("sessionId=" + sessionId);
        sbd.append("&");
        sbd.append("cameraId=" + cameraId);
        sbd.append("&");
        sbd.append("presetName=" + Uri.encode(presetName));
        // extName参数
        Map<String, String> params = null;
        // extName is sent as a separate form field only when it is non-empty. Otherwise the map
        // stays null and the request carries just the picture part.
        if (!TextUtils.isEmpty(extName)) {
            params = new HashMap<String, String>();
            params.put("extName", extName);
        }
        MultipartRequest<T> request = new MultipartRequest<T>(getUrl(sbd.toString()), "picFile", picFile, params, callBack);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0.0F));
        return sendRequest(request);
    }

    /**
     * 重命名或者移动预置点
     */
    public <T> boolean movePreset(String sessionId, Integer cameraId, Integer index, VolleyCallBack<T> callBack) {
        // index is sent as text and picks the preset slot. The same field is used by clearPreset.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("index", index + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/movePreset.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取预置点列表
     */
    public <T> boolean getPresetList(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Sends only cameraId; the preset list comes back through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getPresetList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除预置点
     */
    public <T> boolean clearPreset(String sessionId, Integer cameraId, Integer index, VolleyCallBack<T> callBack) {
        // Sends the same fields as movePreset, cameraId and index, but posts them to
        // clearPreset.action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("index", index + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/clearPreset.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取情景模式开关状态
     */
    public <T> boolean getSceneSwitchStatus(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // First of four get/set pairs (scene, SSL, light, full-day recording) that share one
        // shape: the getter sends cameraId, and the setter adds enable as text. Only the action
        // path differs, so a new switch can copy any pair.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getSceneSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置情景模式开关状态
     */
    public <T> boolean setSceneSwitchStatus(String sessionId, Integer cameraId, Integer enable, VolleyCallBack<T> callBack) {
        // enable is turned into text with + "", so 1 becomes "1" and a null becomes "null".
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("enable", enable + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/setSceneSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取SSL开关状态
     */
    public <T> boolean getSslSwitchStatus(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Same form as getSceneSwitchStatus, posted to the SSL action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getSslSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置SSL开关状态
     */
    public <T> boolean setSslSwitchStatus(String sessionId, Integer cameraId, Integer enable, VolleyCallBack<T> callBack) {
        // Same form as setSceneSwitchStatus, posted to the SSL action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("enable", enable + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/setSslSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取补光灯开关状态
     */
    public <T> boolean getLightSwitchStatus(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Same form as the other switch getters, posted to the light action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getLightSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置补光灯开关状态
     */
    public <T> boolean setLightSwitchStatus(String sessionId, Integer cameraId, Integer enable, VolleyCallBack<T> callBack) {
        // Same form as the other switch setters, posted to the light action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("enable", enable + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/setLightSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取全天录像开关状态
     */
    public <T> boolean getFullDayRecordSwitchStatus(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Same form as the other switch getters, posted to the full-day recording action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getFullDayRecordSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置全天录像开关状态
     */
    public <T> boolean setFullDayRecordSwitchStatus(String sessionId, Integer cameraId, Integer enable, VolleyCallBack<T> callBack) {
        // Same form as the other switch setters, posted to the full-day recording action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("enable", enable + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/setFullDayRecordSwitchStatus.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取算法配置信息
     */
    public <T> boolean getDevAlgorithmConfig(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        // Reads the whole algorithm configuration for a camera. No type is sent, unlike the
        // setter.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getDevAlgorithmConfig.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置算法配置信息
     */
    public <T> boolean setDevAlgorithmConfig(String sessionId, Integer cameraId, String type, String value, VolleyCallBack<T> callBack) {
        // Posts to setDevAlgConfig.action, a shorter name than the getter's action. type and value
        // are passed through as strings, so their meaning is set by the caller and the server.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("type", type);
        params.put("value", value);
        VolleyRequest<T> request = createRequest("/mobile/camera/setDevAlgConfig.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置设备报警音
     */
    public <T> boolean setAlarmSound(String sessionId, Integer cameraId, String type, VolleyCallBack<T> callBack) {
        // type is a String sent as given. Only one setting is changed per call.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("type", type);
        VolleyRequest<T> request = createRequest("/mobile/camera/setAlarmSound.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 信任ipc
     */
    public <T> boolean trustCamera(String sessionId, Integer cameraId, Integer isTrust, String phoneNo, VolleyCallBack<T> callBack) {
        // isTrust is always sent as text. phoneNo is added only when it is non-empty, so null and
        // "" both leave it out.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("isTrust", isTrust + "");
        if (!TextUtils.isEmpty(phoneNo)) {
            params.put("phoneNo", phoneNo);
        }
        VolleyRequest<T> request = createRequest("/mobile/camera/trustCamera.action", params, callBack);
        return sendRequest(request);
    }

    // 客流统计
    public String passengersPage(String sessionId, String mac, Integer appType, Integer cameraId) {
        // Returns a URL instead of sending a request. getPageUrl supplies the base, clientType,
        // version and optional sessionId, and mac, appType and cameraId are appended after that.
        // getPageUrl always ends with at least version, so the leading & here always joins a valid
        // query. A null appType or cameraId appears as the text "null".
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/h5/mobile/page/passengers/index.jsp", sessionId));
        sbd.append("&");
        sbd.append("mac=" + mac);
        sbd.append("&");
        sbd.append("appType=" + appType);
        sbd.append("&");
        sbd.append("cameraId=" + cameraId);
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }

    /**
     * 客流统计功能开关
     */
    public <T> boolean passengersSwitchSet(String sessionId, String mac, Integer cameraId,
                                           Integer enable, VolleyCallBack<T> callBack) {
        // The only passenger call that is a POST; the other passenger methods return page URLs.
        // The action sits under /mobile/passenger/ (singular), and mac is sent in the body.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("mac", mac);
        params.put("cameraId", cameraId + "");
        params.put("enable", enable + "");
        VolleyRequest<T> request = createRequest("/mobile/passenger/switchSet.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 客流统计规则配置
     */
    public String passengersSetting(String sessionId, String mac, Integer appType, Integer cameraId) {
        // Same construction as passengersPage, pointing to setting.jsp, with the same three
        // appended fields.
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/h5/mobile/page/passengers/setting.jsp", sessionId));
        sbd.append("&");
        sbd.append("mac=" + mac);
        sbd.append("&");
        sbd.append("appType=" + appType);
        sbd.append("&");
        sbd.append("cameraId=" + cameraId);
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }

    /**
     * 客流统计视频教程
     * @param sessionId         用户会话ID
     * @param mac               手机的mac地址
     * @param appType           应用类型
     */
    public String passengersHelp(String sessionId, String mac, Integer appType) {
        // Like passengersPage but without cameraId, so the address depends only on the session,
        // mac and appType.
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/h5/mobile/page/passengers/help.jsp", sessionId));
        sbd.append("&");
        sbd.append("mac=" + mac);
        sbd.append("&");
        sbd.append("appType=" + appType);
        // 记录日志
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }

    /**
     * 创建设备分组
     */
    public <T> boolean addGroup(String sessionId, Integer parentGroupId, String groupName, VolleyCallBack<T> callBack) {
        // parentGroupId is added only when it is not null, so leaving it null creates the group
        // without sending a parent. groupName is always sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (parentGroupId != null) {
            params.put("parentGroupId", parentGroupId + "");
        }
        params.put("groupName", groupName);
        VolleyRequest<T> request = createRequest("/mobile/group/addGroup.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除设备分组
     */
    public <T> boolean delGroup(String sessionId, Integer groupId, VolleyCallBack<T> callBack) {
        // Sends only the group id. Which cameras are affected is decided on the server side.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", groupId + "");
        VolleyRequest<T> request = createRequest("/mobile/group/delGroup.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改设备分组
     */
    public <T> boolean modGroup(String sessionId, Integer groupId, String groupName, VolleyCallBack<T> callBack) {
        // Both groupId and groupName are always sent; there is no partial update as in
        // modUserInfo.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("groupId", groupId + "");
        params.put("groupName", groupName);
        VolleyRequest<T> request = createRequest("/mobile/group/modGroup.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取设备分组
     */
    public <T> boolean getGroupList(String sessionId, Integer parentGroupId, VolleyCallBack<T> callBack) {
        // With a null parentGroupId the body has only the fixed fields and sessionId.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (parentGroupId != null) {
            params.put("parentGroupId", parentGroupId + "");
        }
        VolleyRequest<T> request = createRequest("/mobile/group/getGroupList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 移动设备到指定分组
     */
    public <T> boolean moveCamera(String sessionId, String cameraIdList, Integer groupId, VolleyCallBack<T> callBack) {
        // cameraIdList is a single string passed as given, so the caller decides how several ids
        // are joined.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraIdList", cameraIdList);
        params.put("groupId", groupId + "");
        VolleyRequest<T> request = createRequest("/mobile/group/moveCamera.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 查找用户
     */
    public <T> boolean findUserForFriend(String sessionId, String phoneNo, VolleyCallBack<T> callBack) {
        // Looks a user up by phone number within the session. The match comes back through
        // callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        VolleyRequest<T> request = createRequest("/mobile/friend/findUserForFriend.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取好友列表
     */
    public <T> boolean getFriendList(String sessionId, Integer currId, Integer pageSize, VolleyCallBack<T> callBack) {
        // Same paging pattern as the other list calls: currId is optional and pageSize is always
        // sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/friend/getFriendList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取好友信息
     */
    public <T> boolean getFriend(String sessionId, Integer friendId, VolleyCallBack<T> callBack) {
        // friendId is turned into text with + "".
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", friendId + "");
        VolleyRequest<T> request = createRequest("/mobile/friend/getFriend.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 添加好友
     */
    public <T> boolean addFriend(String sessionId, String phoneNo, String memo, VolleyCallBack<T> callBack) {
        // memo is added only when it is non-empty, so a friend can be added with the phone number
        // alone.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("phoneNo", phoneNo);
        if (!TextUtils.isEmpty(memo)) {
            params.put("memo", memo);
        }
        VolleyRequest<T> request = createRequest("/mobile/friend/addFriend.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改好友
     */
    public <T> boolean modFriend(String sessionId, Integer friendId, String memo, VolleyCallBack<T> callBack) {
        // Unlike addFriend, memo is always handed to params, even when it is empty or null.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", friendId + "");
        params.put("memo", memo);
        VolleyRequest<T> request = createRequest("/mobile/friend/modFriend.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除好友
     */
    public <T> boolean delFriend(String sessionId, Integer friendId, VolleyCallBack<T> callBack) {
        // Sends only friendId with the session.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendId", friendId + "");
        VolleyRequest<T> request = createRequest("/mobile/friend/delFriend.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 创建共享
     */
    public <T> boolean createShare(String sessionId, DX_ShareInfoReqModel req, VolleyCallBack<T> callBack) {
        // A null model returns false before anything is built or sent; this is one of three such
        // early returns. shareCameraJson is turned into JSON text by a new Gson and sent as one
        // form field, while friendIdList and description are copied as they are.
        if (req == null) {
            return false;
        }
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendIdList", req.friendIdList);
        Gson gson = new Gson();
        String json = gson.toJson(req.shareCameraJson);
        params.put("shareCameraJson", json);
        params.put("description", req.description);
        VolleyRequest<T> request = createRequest("/mobile/share/createShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 修改共享
     */
    public <T> boolean modShare(String sessionId, DX_ModShareInfoReqModel req, VolleyCallBack<T> callBack) {
        // Same shape as createShare plus shareId, which is converted with + "", so a null id
        // becomes "null". A null model again returns false without a request.
        if (req == null) {
            return false;
        }
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("friendIdList", req.friendIdList);
        Gson gson = new Gson();
        String mConfig = gson.toJson(req.shareCameraJson);
        params.put("shareCameraJson", mConfig);
        params.put("description", req.description);
        params.put("shareId", req.shareId + "");
        VolleyRequest<T> request = createRequest("/mobile/share/modShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 退出共享
     */
    public <T> boolean quitShare(String sessionId, Integer shareId, VolleyCallBack<T> callBack) {
        // quitShare and deleteShare send identical fields. Only the action path tells them apart.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("shareId", shareId + "");
        VolleyRequest<T> request = createRequest("/mobile/share/quitShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 清除共享
     */
    public <T> boolean deleteShare(String sessionId, Integer shareId, VolleyCallBack<T> callBack) {
        // Same body as quitShare, posted to deleteShare.action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("shareId", shareId + "");
        VolleyRequest<T> request = createRequest("/mobile/share/deleteShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取我的共享
     */
    public <T> boolean getMyShare(String sessionId, Integer currId, Integer pageSize, VolleyCallBack<T> callBack) {
        // Paging as in the other list calls; the result covers shares this user created.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/share/getMyShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取分享给我的设备
     */
    public <T> boolean getShareToMe(String sessionId, Integer currId, Integer pageSize, VolleyCallBack<T> callBack) {
        // Same fields as getMyShare, posted to getShareToMe.action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/share/getShareToMe.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取报警列表
     */
    public <T> boolean getAlarmList(String sessionId, Integer alarmStatus, Integer cameraId,
                                    Integer currId, Integer pageSize, String startTime, String stopTime, VolleyCallBack<T> callBack) {
        // alarmStatus and pageSize are always sent. cameraId and currId are skipped when null, and
        // startTime and stopTime are skipped when TextUtils.isEmpty is true, so an empty string
        // drops them the same way null does.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmStatus", alarmStatus + "");
        if (cameraId != null) {
            params.put("cameraId", cameraId + "");
        }
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(stopTime)) {
            params.put("stopTime", stopTime);
        }
        VolleyRequest<T> request = createRequest("/mobile/alarm/getAlarmList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取报警信息
     */
    public <T> boolean getAlarm(String sessionId, Integer alarmId, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmId", alarmId + "");
        VolleyRequest<T> request = createRequest("/mobile/alarm/getAlarm.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取未读报警数量
     */
    public <T> boolean getUnReadAlarmCount(String sessionId, Integer cameraId, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (cameraId != null) {
            params.put("alarmId", cameraId + "");
        }
        VolleyRequest<T> request = createRequest("/mobile/alarm/getUnReadAlarmCount.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 设置报警已读
     */
    public <T> boolean readAlarm(String sessionId, String alarmIdList, VolleyCallBack<T> callBack) {
        // alarmIdList is a single string, joined by the caller, as in delAlarm.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmIdList", alarmIdList);
        VolleyRequest<T> request = createRequest("/mobile/alarm/readAlarm.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 全部设置已读
     */
    public <T> boolean readAll(String sessionId, VolleyCallBack<T> callBack) {
        // Marks every alarm for the session as read; only the session is sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/alarm/readAll.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除报警信息
     */
    public <T> boolean delAlarm(String sessionId, String alarmIdList, VolleyCallBack<T> callBack) {
        // Same fields as readAlarm, posted to the delete action.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("alarmIdList", alarmIdList);
        VolleyRequest<T> request = createRequest("/mobile/alarm/delAlarm.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取直播预告分类
     */
    public <T> boolean getLiveClassList(String sessionId, VolleyCallBack<T> callBack) {
        // Sends only the fixed fields and session. The categories come back through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/live/getLiveClassList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 添加直播预告
     */
    public <T> boolean addLive(String sessionId, DX_AddLiveReqModel req, VolleyCallBack<T> callBack) {
        // A null model returns false without a request. liveName, cameraId and classId are always
        // sent. voiceOn, topOn and expireTime are added only when they are not null, and
        // macAddress and remark only when they are non-empty.
        if (req == null) {
            return false;
        }
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("liveName", req.liveName);
        params.put("cameraId", req.cameraId + "");
        params.put("classId", req.classId + "");
        if (req.voiceOn != null) {
            params.put("voiceOn", req.voiceOn + "");
        }
        // 是否置顶
        if (req.topOn != null) {
            params.put("topOn", req.topOn + "");
        }
        if (req.expireTime != null) {
            params.put("expireTime", req.expireTime + "");
        }
        if (!TextUtils.isEmpty(req.macAddress)) {
            params.put("macAddress", req.macAddress);
        }
        if (!TextUtils.isEmpty(req.remark)) {
            params.put("remark", req.remark);
        }
        VolleyRequest<T> request = createRequest("/mobile/live/addLive.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 直播预告列表
     */
    public <T> boolean getLiveList(String sessionId, Integer currId, Integer pageSize, Integer classId, VolleyCallBack<T> callBack) {
        // classId is always sent, unlike the optional currId, so a null classId goes out as
        // "null".
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        params.put("classId", classId + "");
        VolleyRequest<T> request = createRequest("/mobile/live/getLiveList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 直播预告页面地址
     */
    public String getLivePage(String sessionId, Integer liveId) {
        // Builds a page URL from getLivePage.action plus liveId; no request is made here.
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/mobile/live/getLivePage.action", sessionId));
        sbd.append("&");
        sbd.append("liveId=" + liveId);
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }


    /**
     * 普通分享
     *
     * @param cameraId    看:设备ID
     * @param shareType   看:平台： 1 微信 2 微博 3 QQ
     * @param expireTime  看：过期时间 1 1小时  2 1天 4 长期有效
     * @param callBack    看:回调
     */
    public <T> boolean setLiveShare(String sessionId, Integer cameraId, Integer shareType,
                                    Integer expireTime, VolleyCallBack<T> callBack) {
        // All three settings are always sent as text. The javadoc above gives their codes.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("shareType", shareType + "");
        params.put("expireTime", expireTime + "");
        VolleyRequest<T> request = createRequest("/mobile/live/setLiveShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取已经设置过的直播时间
     *
     * @param cameraId    看:   设备ID
     * @param shareType   看:平台： 1 微信 2 微博 3 QQ
     */
    public <T> boolean getLiveShare(String sessionId, Integer cameraId, Integer shareType, VolleyCallBack<T> callBack) {
        // Sends cameraId and shareType without expireTime; the stored setting comes back through
        // callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("cameraId", cameraId + "");
        params.put("shareType", shareType + "");
        VolleyRequest<T> request = createRequest("/mobile/live/getLiveShare.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取公告列表
     */
    public <T> boolean getNoticeList(String sessionId, Integer currId, Integer pageSize, VolleyCallBack<T> callBack) {
        // Same paging pattern as the other lists.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        if (currId != null) {
            params.put("currId", currId + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/notice/getNoticeList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 公告详情的html页面
     */
    public String noticeDetailPage(String sessionId, String noticeId) {
        // noticeId is a String appended as given after the session part of the page URL.
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/mobile/notice/getNoticeDetail.action", sessionId));
        sbd.append("&");
        sbd.append("noticeId=" + noticeId);
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }

    /**
     * 获取AppKey
     */
    public <T> boolean getAppKey(VolleyCallBack<T> callBack) {
        // Needs no session. The body holds only clientType and version.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        VolleyRequest<T> request = createRequest("/mobile/system/getAppKey.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取App版本信息
     */
    public <T> boolean getVersionInfo(String appType, VolleyCallBack<T> callBack) {
        // appType is a String here, while the page builders take it as an Integer.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("appType", appType);
        VolleyRequest<T> request = createRequest("/mobile/system/getVersionInfo.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 会话保活
     */
    public <T> boolean keepLife(String sessionId, VolleyCallBack<T> callBack) {
        // Sends only the session; nothing in this method schedules repeat calls.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        VolleyRequest<T> request = createRequest("/mobile/system/keepLife.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 意见反馈
     */
    public <T> boolean feedback(String sessionId, String feedback, VolleyCallBack<T> callBack) {
        // The feedback text is sent as one field with the session.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("feedback", feedback);
        VolleyRequest<T> request = createRequest("/mobile/system/feedback.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 帮助页面
     */
    public String helperPage(String sessionId) {
        // Returns the page URL from getPageUrl without adding any further fields.
        String url = getPageUrl("/mobile/system/helperPage.action", sessionId);
        Log.e(TAG, "Request Page:" + url);
        return url;
    }

    /**
     * 分享好友页面
     *
     * @param appType app类型
     */
    public String shareFriendsPage(String appType) {
        // Passes null as the session, so getPageUrl leaves out sessionId and the URL ends with
        // appType. Example: "…shareFriends.action?clientType=Android&version=2.3&appType=x".
        StringBuilder sbd = new StringBuilder();
        sbd.append(getPageUrl("/mobile/system/shareFriends.action", null));
        sbd.append("&");
        sbd.append("appType=" + appType);
        Log.e(TAG, "Request Page:" + sbd.toString());
        return sbd.toString();
    }

    /**
     * 服务条款页面
     */
    public String serviceTermsPage(String sessionId) {
        // 读取前台服务条款
        String url = getPageUrl("/mobile/system/serviceTerms.action", sessionId);
        // Same as helperPage, pointing to serviceTerms.action.
        Log.e(TAG, "Request Page:" + url);
        return url;
    }

    /**
     * 获取广告信息
     */
    public <T> boolean getAdvertInfo(VolleyCallBack<T> callBack) {
        // Needs no session. The action path is advertPage.action, but this is a POST handled
        // through callBack, not a page URL.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        VolleyRequest<T> request = createRequest("/mobile/system/advertPage.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取二维码URL
     */
    public <T> boolean getQRCodeURL(String sessionId, String mac, String appType, VolleyCallBack<T> callBack) {
        // The action spells QRcode with a lower-case c, which must match exactly. mac and appType
        // are always sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("mac", mac);
        params.put("appType", appType);
        VolleyRequest<T> request = createRequest("/mobile/system/getQRcodeURL.action", params, callBack);
        return sendRequest(request);
    }


    /**
     * 总体配置文件
     */
    public <T> boolean commonMobConfig(VolleyCallBack<T> callBack) {
        // Needs no session; only clientType and version are sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        VolleyRequest<T> request = createRequest("/mobile/system/commonMobConfig.action", params, callBack);
        return sendRequest(request);
    }


    /**
     * 获取工单列表
     */
    public <T> boolean getWorkOrderList(String sessionId, Integer orderStatus, Long currTime, Integer pageSize, VolleyCallBack<T> callBack) {
        // currTime is a Long sent only when it is not null. orderStatus and pageSize are always
        // sent.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderStatus", orderStatus + "");
        if (currTime != null) {
            params.put("currTime", currTime + "");
        }
        params.put("pageSize", pageSize + "");
        VolleyRequest<T> request = createRequest("/mobile/workOrder/getWorkOrderList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取工单信息
     */
    public <T> boolean getWorkOrder(String sessionId, Integer orderId, VolleyCallBack<T> callBack) {
        // Sends the orderId with the session; the details come back through callBack.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderId", orderId + "");
        VolleyRequest<T> request = createRequest("/mobile/workOrder/getWorkOrder.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 接受或拒绝工单
     */
    public <T> boolean acceptWorkOrder(String sessionId, Integer orderId, Integer operationFlag,
                                       VolleyCallBack<T> callBack) {
        // operationFlag carries the accept-or-reject choice as text.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("orderId", orderId + "");
        params.put("operationFlag", operationFlag + "");
        VolleyRequest<T> request = createRequest("/mobile/workOrder/acceptWorkOrder.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * @param finishDesc 工单描述
     * @param files      图片组
     */
    public <T> boolean finishWorkOrder(String sessionId, Integer orderId, String finishDesc,
                                       List<File> files, VolleyCallBack<T> callBack) {
        // Multipart like addPreset: the identifying fields go into the query string, and the
        // images list is sent under the part name "images". finishDesc becomes a form field only
        // when it is non-empty; otherwise the map stays null.
        StringBuilder sbd = new StringBuilder("/mobile/workOrder/finishWorkOrder.action");
        sbd.append("?");
        sbd.append("clientType=" + getClientType());
        sbd.append("&");
        sbd.append("version=" + getVersion());
        sbd.append("&");
        sbd.append("sessionId=" + sessionId);
        sbd.append("&");
        sbd.append("orderId=" + orderId);
        // finishDesc参数
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(finishDesc)) {
            params = new HashMap<String, String>();
            params.put("finishDesc", finishDesc);
        }
        MultipartRequest<T> request = new MultipartRequest<T>(
                getUrl(sbd.toString()), "images", files, params, callBack);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0.0F));
        return sendRequest(request);
    }

    /**
     * 获取探测器列表
     */
    public <T> boolean getDetectorList2(String sessionId, String deviceSerial, VolleyCallBack<T> callBack) {
        // Goes to this app's back end with a sessionId. getDetectorList, further down, asks the
        // open platform with an accessToken instead.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/detector/getDetectorList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取可关联ipcList
     */
    public <T> boolean getBindableCameraList(String sessionId, String deviceSerial, VolleyCallBack<T> callBack) {
        // Same fields as getDetectorList2, asking for the cameras that can be linked.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/detector/getBindableCameraList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取已关联ipcList
     */
    public <T> boolean getBoundCameraList(String sessionId, String deviceSerial,
                                          String detectorSerial, VolleyCallBack<T> callBack) {
        // Adds detectorSerial, so the list is limited to one detector.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        VolleyRequest<T> request = createRequest("/mobile/detector/getBoundCameraList.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 关联或取消ipc
     *
     * @param operation 0：取消关联 1：关联
     */
    public <T> boolean setIpcRelation(String sessionId, String deviceSerial, String detectorSerial,
                                      String ipcSerial, int operation, VolleyCallBack<T> callBack) {
        // operation is an int, so String.valueOf gives "0" or "1" and there is no null case.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("ipcSerial", ipcSerial);
        params.put("operation", String.valueOf(operation));
        VolleyRequest<T> request = createRequest("/mobile/detector/setIpcRelation.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 删除探测器
     */
    public <T> boolean deleteDetector(String sessionId, String deviceSerial,
                                      String detectorSerial, VolleyCallBack<T> callBack) {
        // Names the detector by both the gateway serial and the detector serial.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        VolleyRequest<T> request = createRequest("/mobile/detector/deleteDetector.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 消除报警
     */
    public <T> boolean cancelAlarm(String sessionId, String deviceSerial, VolleyCallBack<T> callBack) {
        // Sends only deviceSerial; getBindIpcList and detectorCancelAlarm below do the same job
        // through the open platform.
        AjaxParams params = new AjaxParams();
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("sessionId", sessionId);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createRequest("/mobile/detector/cancelAlarm.action", params, callBack);
        return sendRequest(request);
    }

    // 获取地图配置
    public <T> boolean getMapDictionary(String sessionid, VolleyCallBack<T> callBack) {
        // Puts sessionId first, but each value still goes under its own key.
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        VolleyRequest<T> request = createRequest("/mobile/camera/getMapDictionary.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * Field names carry the "deviceMapBo." prefix and must match exactly. Doubles become text
     * through + "", so 30.5 is sent as "30.5", while 0.0001 is sent in Java's exponent form
     * "1.0E-4".
     */
    public <T> boolean saveDeviceMapConfigForMob(String sessionid, double latitude_x,
                                                 double latitude_y, Integer cameraId, VolleyCallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceMapBo.latitude_x", latitude_x + "");
        params.put("deviceMapBo.latitude_y", latitude_y + "");
        params.put("deviceMapBo.cameraId", cameraId + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/saveDeviceMapConfigForMob.action",
                params, callBack);
        return sendRequest(request);
    }

    public <T> boolean saveHorizonsOfDeviceConfigForMob(String sessionid, Integer cameraId,
                                                        int radius, int direction_angle, int angle, VolleyCallBack<T> callBack) {
        // 设置扇形夹角范围数据
        AjaxParams params = new AjaxParams();
        // direction_angle is sent under deviceMapBo.direction, not under its own name. All three
        // ints become plain decimal text.
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceMapBo.cameraId", cameraId + "");
        params.put("deviceMapBo.direction", direction_angle + "");
        params.put("deviceMapBo.angle", angle + "");
        params.put("deviceMapBo.radius", radius + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/saveHorizonsOfDeviceConfigForMob.action",
                params, callBack);
        return sendRequest(request);
    }

    // / OpenAPI 萤石接口 ///////////////////////////////////////////////////////////////////

    /**
     * 创建请求
     */
    private <T> VolleyRequest<T> createEZApiRequest(String action, AjaxParams params, VolleyCallBack<T> callBack) {
        // Lets the open-platform base be redirected without changing code: the fixed base in each
        // action is replaced by the system property hikan.cloud.base, which defaults to that same
        // base, so with the property unset the URL stays the same. Unlike createRequest, neither
        // getUrl nor DX_Cache is used and no clientType or version is added.
        action = action.replace("https://open.ys7.com", System.getProperty("hikan.cloud.base", "https://open.ys7.com"));
        // 创建一个POST请求对象
        VolleyRequest<T> request = new VolleyRequest<T>(Request.Method.POST, action, callBack);
        // 请求参数
        request.setHttpEntity(params.getEntity());
        // 不使用缓存
        request.setShouldCache(false);
        // 请求超时设置为20秒
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 0.0F));
        return request;
    }

    // / 萤石OpenAPI接口 ///////////////////////////////////////////////////////////////////

    /**
     * 萤石OpenAPI- 探测器相关:获取探测器列表
     *
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 根据设备序列号筛选，为空则查询Apikey范围下所有探测器
     * @param callBack  访问回调接口
     */
    public <T> boolean getDetectorList(String accessToken, String deviceSerial, VolleyCallBack<T> callBack) {
        // deviceSerial is always handed to params, even when it is null or empty.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/list", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器相关:设置探测器状态
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param detectorSerial 探测器序列号，探测器序列号和网关序列号可以在“获取探测器列表”协议获取
     * @param safeMode 探测器布防模式  1-在家 2-离开 3-睡眠
     * @param enable   1：启用 0:禁用
     * @param callBack  访问回调接口
     */
    public <T> boolean setDetectorStatus(String accessToken, String deviceSerial, String detectorSerial,
                                         int safeMode, int enable, VolleyCallBack<T> callBack) {
        // Both ints go through String.valueOf, so safeMode 2 becomes "2".
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("safeMode", String.valueOf(safeMode));
        params.put("enable", String.valueOf(enable));
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/status/set", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器-关联摄像头相关:获取可关联摄像头列表
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param callBack  访问回调接口
     */
    public <T> boolean getBindableIpcList(String accessToken, String deviceSerial,  VolleyCallBack<T> callBack) {
        // Needs only the token and the gateway serial.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/ipc/list/bindable", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器-关联摄像头相关:获取探测器已关联摄像头列表
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param detectorSerial 探测器序列号，探测器序列号和网关序列号可以在“获取探测器列表”协议获取
     * @param callBack  访问回调接口
     */
    public <T> boolean getBindIpcList(String accessToken, String deviceSerial, String detectorSerial, VolleyCallBack<T> callBack) {
        // Adds detectorSerial, as getBoundCameraList does on the back-end side.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/ipc/list/bind", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器-关联摄像头相关:探测器关联或取消摄像头/云台
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param detectorSerial 探测器序列号，探测器序列号和网关序列号可以在“获取探测器列表”协议获取
     * @param ipcSerial 设备序列号
     * @param operation 0：取消关联 1：关联
     * @param callBack  访问回调接口
     */
    public <T> boolean setRelationToIpc(String accessToken, String deviceSerial, String detectorSerial,
                                        String ipcSerial, int operation, VolleyCallBack<T> callBack) {
        // Open-platform counterpart of setIpcRelation, with the same fields but accessToken in
        // place of sessionId.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("ipcSerial", ipcSerial);
        params.put("operation", String.valueOf(operation));
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/ipc/relation/set", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器相关：修改探测器昵称
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param detectorSerial 探测器序列号，探测器序列号和网关序列号可以在“获取探测器列表”协议获取
     * @param newName 新的昵称
     * @param callBack  访问回调接口
     */
    public <T> boolean changeDetectorName(String accessToken, String deviceSerial, String detectorSerial,
                                          String newName, VolleyCallBack<T> callBack) {
        // newName is sent as given; no encoding is applied.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("detectorSerial", detectorSerial);
        params.put("newName", newName);
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/name/change", params, callBack);
        return sendRequest(request);
    }

    /**
     * 萤石OpenAPI- 探测器相关：消除报警
     * @param accessToken 用户授权accessToken
     * @param deviceSerial 网关序列号
     * @param callBack  访问回调接口
     */
    public <T> boolean detectorCancelAlarm(String accessToken, String deviceSerial, VolleyCallBack<T> callBack) {
        // Sends only the token and the gateway serial, like cancelAlarm but addressed to the open
        // platform.
        AjaxParams params = new AjaxParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        VolleyRequest<T> request = createEZApiRequest("https://open.ys7.com/api/lapp/detector/cancelAlarm", params, callBack);
        return sendRequest(request);
    }

    /**
     * 根据租户和设备查询视频预览地址 回放地址
     * @param cameraId 设备ID
     * @param protocol 预览取流协议 1-7
     * @param subStream 主子码流 0：主码流 1：子码流
     * @return String  预览地址
     */
    public String findPreviewUrlByUserAndCamera(String cameraId,  String protocol, String subStream){
        // Returns whatever HttpClient.doGet returns for the path and query map, with no callback.
        // The cameraId argument is sent under the key cameraIndexCode. protocol and subStream are
        // added only when they are non-empty.
        Map<String, String> querys = new HashMap<>();
        querys.put("cameraIndexCode", cameraId);
        if(!TextUtils.isEmpty(protocol))
            querys.put("protocol", protocol);
        if(!TextUtils.isEmpty(subStream))
            querys.put("subStream", subStream);

        return HttpClient.doGet("/artemis/api/video/v1/preview", querys);
    }

    /**
     * 根据cameraId 查询录像
     * @param cameraId 设备ID
     * @param queryType 查询录像类型
     * @param recordPos 查询录像监测点
     * @param beginTime string	2	开始时间。ISO8601时间格式
     * @param endTime string	2	结束时间。ISO8601时间格式
     * @return String  录像信息
     */
    public String queryRecordServer(String cameraId,  String queryType, String recordPos, String beginTime , String endTime){
        // queryType is sent under recordType and cameraId under cameraIndexCode. beginTime and
        // endTime are always put into the map, while recordType and recordPos are added only when
        // they are non-empty.
        Map<String, String> querys = new HashMap<>();
        querys.put("cameraIndexCode", cameraId);
        querys.put("beginTime", beginTime);
        querys.put("endTime", endTime);
        if(!TextUtils.isEmpty(queryType))
            querys.put("recordType", queryType);
        if(!TextUtils.isEmpty(recordPos))
            querys.put("recordPos", recordPos);

        return HttpClient.doGet("/artemis/api/video/v1/playback", querys);
    }

    /**
     * 海康OpenAPI- 国际相机 方向控制
     * @param cameraIndexCode	String	待操作的资源设备编号。
     */
    public String startGaPtzControl(String cameraIndexCode, String action, String command){
        // speed is fixed at "4" for every call. action and command are passed through as given.
        Map<String, String> querys = new HashMap<>();
        querys.put("cameraIndexCode", cameraIndexCode);
        querys.put("action", action);
        querys.put("command", command);
        querys.put("speed", "4");

        return HttpClient.doGet("/artemis/api/video/v1/ptz", querys);
    }

    /******************** 开通云存储 ********************/

    /**
     * 开通云存储产品
     * @param sessionid     用户会话ID
     * @param callBack      访问回调接口
     */
    public <T> boolean openCloudStore(String sessionid, Integer cameraId, int planType,
                                      int buyNum, VolleyCallBack<T> callBack) {
        // planType and buyNum are ints converted with + "", so they can never be null.
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("cameraId", cameraId + "");
        params.put("planType", planType + "");
        params.put("buyNum", buyNum + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/openCloudStore.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 获取当前设备通道云存储购买信息
     * @param sessionid     用户会话ID
     * @param deviceSerial  设备序列号
     * @param channelNo     设备通道编号
     * @param callBack      访问回调接口
     */
    public <T> boolean getCloudStoreInfo(String sessionid, String deviceSerial,
                                         int channelNo, VolleyCallBack<T> callBack) {
        // channelNo is sent under chanNum, the same key getCameraBySn uses.
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceSerial", deviceSerial);
        params.put("chanNum", channelNo + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/getCloudStoreInfo.action", params, callBack);
        return sendRequest(request);
    }

    /**
     * 开启或关闭云存储开关
     * @param sessionid         用户会话ID
     * @param deviceSerial      设备序列号
     * @param channelNo         设备通道编号
     * @param enableCloudStore  1：开启，2：关闭
     * @param callBack          访问回调接口
     */
    public <T> boolean switchCloudStore(String sessionid, String deviceSerial, int channelNo, int enableCloudStore, VolleyCallBack<T> callBack) {
        // enableCloudStore is sent as text; the javadoc gives 1 and 2 as its values.
        AjaxParams params = new AjaxParams();
        params.put("sessionId", sessionid);
        params.put("clientType", getClientType());
        params.put("version", getVersion());
        params.put("deviceSerial", deviceSerial);
        params.put("chanNum", channelNo + "");
        params.put("enableCloudStore", enableCloudStore + "");
        VolleyRequest<T> request = createRequest("/mobile/camera/switchCloudStore.action", params, callBack);
        return sendRequest(request);
    }
}
