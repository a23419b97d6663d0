package com.hikvision.dxopensdk.api;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.http.requestModel.DX_AddLiveReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：OpenSDK接口
 */
public interface IDXOpenSDK {
	/**
	 * 创建播放器
	 *
	 * @param deviceSerial 设备序列号
	 * @param cameraNo     通道号
	 */
	DXPlayer createPlayer(String deviceSerial, int cameraNo);
	/**
	 * 创建播放器
	 *
	 * @param url 播放url地址
	 */
	DXPlayer createPlayerWithUrl(String url);

	/** 释放播放器 */
	void releasePlayer(DXPlayer player);

	/**
	 * 获取设备版本信息
	 */
	EZDeviceVersion getDeviceVersion(String deviceSerial) throws BaseException;

	/**
	 * 获取设备信息
	 */
	EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException;

	/**
	 * 设备升级
	 */
	void upgradeDevice(String deviceSerial) throws BaseException;

	/**
	 * 获取设备升级状态
	 */
	EZDeviceUpgradeStatus getDeviceUpgradeStatus(String deviceSerial) throws BaseException;

    /**
     * 录像质量
     */
    boolean setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException;


	/**
	 * 格式化设备存储卡
	 */
	boolean formatStorage(String deviceSerial, int storageId) throws BaseException;

	/**
	 * 获取存储卡状态列表
	 */
	List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException;

	/**
	 * 开通云存储
	 */
	void openCloudStore(Integer cameraId, int hour, int type, DXCallBack callBack);

	/**
	 * 切换云存储
	 */
	void switchCloudStore(String deviceSerial, int cameraNo, int hour, DXCallBack callBack);

	/**
	 * 获取云存储信息。
	 */
	void getCloudStoreInfo(String deviceSerial, int cameraNo, DXCallBack callBack);

	/**
	 * 控制云台方向。
	 */
	boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command, EZConstants.EZPTZAction action, int speed) throws BaseException;

	/**
	 * 退出app清空取流数据
	 */
	void clearStreamInfoCache();

	/**
	 * 探测设备信息。 注:该接口是耗时操作，需在子线程中调用。
	 *
	 * @param deviceSerial
	 * @return
	 * @throws BaseException
	 */

	EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException;

	/**
	 * 配置设备WiFi
	 *
	 * @param context
	 * @param deviceSerial 设备序列号
	 * @param ssid WiFi ssid
	 * @param pwd  WiFi password
	 * @param callback 设备配网回调
	 */
	void startConfigWifi(Context context, String deviceSerial, String ssid, String pwd, EZOpenSDKListener.EZStartConfigWifiCallback callback);

	/**
	 * 停止设备wifi设置
	 */
	void stopConfigWiFi();


	/** 打开云相册界面 */
	void openCloudPage(String deviceSerial) throws BaseException;

	/** 在设备上搜索录像文件。*/
	List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime)
			throws BaseException;

	/** 在设备上搜索云上录像文件。 */
	List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime)
			throws BaseException;

	/**
	 * 获取设备二维码图片
	 *
	 * @param deviceSerial
	 * @param verifyCode   加密设备为设备验证码 , 若未加密,传入验证码方可获取到二维码 , 为空则为普通设备第一次添加
	 * @param callBack
	 */
	void getQRCodeURL(String deviceSerial, String verifyCode, DXCallBack callBack);

/**************************************************************************
 * ----------------------------------------------------------------------
 * For DXOpenSDK
 **************************************************************************/

	/**
	 * 获取手机验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param callback
	 */
	void getRegisterSms(String phoneNum, DXCallBack callback);

	/**
	 * 校验注册验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param smsCode
	 *            验证码
	 * @param callback
	 */
	void checkRegisterSms(String phoneNum, String smsCode, DXCallBack callback);

	/**
	 * 注册
	 * 
	 * @param pwd
	 *            密码
	 * @param token
	 *            验证码
	 * @param callback
	 */
	void register(String pwd, String token, DXCallBack callback);

	/**
	 * 获取重置密码验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param callback
	 */
	void getResetPassCodeSms(String phoneNum, DXCallBack callback);

	/**
	 * 重置密码
	 * 
	 * @param pwd
	 *            新密码
	 * @param token
	 *            验证码
	 * @param smsCode
	 *            短信验证码
	 * @param callback
	 */
	void resetPassword(String pwd, String token, String smsCode, DXCallBack callback);

	/**
	 * 登录
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param pwd
	 *            密码
	 * @param appId
	 *            应用ID
	 * @param deviceId
	 *            设备ID
	 * @param callback
	 */
	void login(String phoneNum, String pwd, String appId, String deviceId, DXCallBack callback);

	/**
	 * 是否修改过密码
	 * 
	 * @param name
	 *            用户名（手机号码）
	 * @param callback
	 */
	void getIsUserExist(String name, DXCallBack callback);

	/**
	 * 登录获取手机验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param callback
	 */
	void getLoginSms(String phoneNum, DXCallBack callback);

	/**
	 * 登出
	 * 
	 * @param oldToken
	 *            登录返回的token
	 * @param callback
	 */
	void logout(String oldToken, DXCallBack callback);

	/**
	 * 获取用户信息
	 * 
	 * @param callback
	 */
	void getUserInfo(DXCallBack callback);

	/**
	 * 上传头像
	 * 
	 * @param userPortrait
	 *            头像离线图片流
	 * @param callback
	 */
	void uploadUserIcon(InputStream userPortrait, DXCallBack callback);

	/**
	 * 修改用户基本信息
	 * 
	 * @param nickName
	 *            昵称
	 * @param sex
	 *            性别
	 * @param age
	 *            年龄
	 * @param callback
	 */
	void modUserInfo(String nickName, Integer sex, Integer age, DXCallBack callback);

	/**
	 * 反馈
	 * 
	 * @param content
	 *            反馈内容
	 * @param callback
	 */
	void feedback(String content, DXCallBack callback);

	/**
	 * 查询公告
	 * 
	 * @param pageNum
	 *            页码
	 * @param pageSize
	 *            每页显示条数
	 * @param callback
	 */
	void getNoticeList(Integer pageNum, Integer pageSize, DXCallBack callback);

	/**
	 * 获取公告详情
	 * 
	 * @param noticeId
	 *            公告Id
	 * @return
	 */
	String getNoticeDetail(String noticeId);

	/**
	 * 添加关注用户
	 * 
	 * @param userId
	 *            关注用户账号
	 * @param remark
	 *            关注用户备注
	 * @param callback
	 */
	void addFriend(String userId, String remark, DXCallBack callback);

	/**
	 * 根据关注用户ID删除关注用户
	 * 
	 * @param friendId
	 *            关注用户ID
	 * @param callback
	 */
	void delFriend(Integer friendId, DXCallBack callback);

	/**
	 * 修改关注用户备注
	 * 
	 * @param friendId
	 *            关注用户ID
	 * @param remark
	 *            备注
	 * @param callback
	 */
	void modFriend(Integer friendId, String remark, DXCallBack callback);

	/**
	 * 关注用户详情
	 * 
	 * @param friendId
	 *            关注用户ID
	 * @param callback
	 */
	void getFriend(Integer friendId, DXCallBack callback);

	/**
	 * 查询关注用户列表
	 * 
	 * @param pageNum
	 *            页码
	 * @param pageSize
	 *            页面显示条数
	 * @param callback
	 */
	void getFriendList(Integer pageNum, Integer pageSize, DXCallBack callback);

	/**
	 * 查询关注用户列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param callback
	 */
	void findUserForFriend(String pageNo, DXCallBack callback);

	/**
	 * 添加摄像机
	 * 
	 * @param name
	 *            配置文件名
	 * @param filePath
	 *            配置文件路径
	 * @param callback
	 */
	void addCamera(String name, String filePath, DXCallBack callback);

	/**
	 * 查询用户组列表
	 * 
	 * @param parentId
	 *            分组id
	 * @param callback
	 */
	void getGroupList(Integer parentId, DXCallBack callback);

	/**
	 * 创建分组
	 * 
	 * @param parentId
	 *            父节点
	 * @param name
	 *            分组名称
	 * @param callback
	 */
	void addGroup(Integer parentId, String name, DXCallBack callback);

	/**
	 * 更改分组
	 * 
	 * @param groupId
	 *            分组id
	 * @param name
	 *            分组名称
	 * @param callback
	 */
	void modGroup(Integer groupId, String name, DXCallBack callback);

	/**
	 * 删除分组
	 * 
	 * @param groupId
	 *            分组id
	 * @param callback
	 */
	void delGroup(Integer groupId, DXCallBack callback);

	/**
	 * 查询摄像机列表
	 * 
	 * @param groupId
	 *            分组id
	 * @param cameraName
	 *            摄像机名称
	 * @param pageNum
	 *            页码
	 * @param callback
	 *            回调
	 */
	void getCameraList(Integer groupId, String cameraName, Integer pageNum, String pageSize, DXCallBack callback);

	/**
	 * 按分组查询摄像机列表
	 */
	void getCameraListByGroup(Integer groupId, Integer pageNum, Integer pageSize, DXCallBack callback);

	/**
	 * 通过SN添加摄像机
	 * 
	 * @param cameraSn
	 *            摄像机SN
	 * @param verifyCode
	 *            验证码
	 * @param callback
	 */
	void getCameraBySn(String cameraSn, String verifyCode, DXCallBack callback);

	/**
	 * 查询摄像机信息
	 * 
	 * @param cameraId
	 *            摄像机ID
	 * @param callback
	 */
	void getCamera(Integer cameraId, DXCallBack callback);

	/**
	 * 修改摄像机名称
	 * 
	 * @param cameraId
	 *            摄像机ID
	 * @param cameraName
	 *            摄像机名称
	 * @param callback
	 */
	void renameCamera(Integer cameraId, String cameraName, DXCallBack callback);

	/**
	 * 移动摄像机
	 * 
	 * @param cameraId
	 *            摄像机SN
	 * @param groupId
	 *            分组ID
	 * @param callback
	 */
	void moveCamera(String cameraId, Integer groupId, DXCallBack callback);

	/**
	 * 解绑摄像机
	 * 
	 * @param cameraId
	 *            摄像机SN
	 * @param callback
	 */
	void delCamera(String cameraId, DXCallBack callback);

	/**
	 * 信任设备
	 * 
	 * @param cameraId
	 *            设备SN
	 * @param userId
	 *            HEART
	 * @param verifyCode
	 *            设备验证码
	 * @param callback
	 */
	void trustCamera(Integer cameraId, Integer userId, String verifyCode, DXCallBack callback);

	/**
	 * 布防
	 *
	 * @param cameraId     摄像机ID
	 * @param secretCode   摄像机布防码
	 * @param callback
	 */
	void defence(Integer cameraId, String secretCode, DXCallBack callback);

	/**
	 * 校验验证码是否正确
	 * 
	 * @param cameraId
	 *            摄像机ID
	 * @param verifyCode
	 *            验证码
	 * @param callback
	 */
	void checkValidateCode(String cameraId, String verifyCode, DXCallBack callback);

	/**
	 * 添加预置点
	 * 
	 * @param cameraId
	 *            摄像机ID
	 * @param name
	 *            预置点名称
	 * @param file
	 *            预置点照片
	 * @param file_name
	 *            预置点照片名称
	 * @param callback
	 */
	void addPreset(Integer cameraId, String name, File file, String file_name, DXCallBack callback);

	/**
	 * A detector is addressed by the device serial plus a tag, not by a numeric ID.
	 */
	void changeDetectorName(String deviceSn, String tag, String detectorName, DXCallBack callback);

	/**
	 * Share changes travel as one request model, as they do in createShare and addLive.
	 */
	void modShare(DX_ModShareInfoReqModel model, DXCallBack callback);

	void commonMobConfig(DXCallBack callback);

	void getDevAlgorithmConfig(Integer cameraId, DXCallBack callback);

	/**
	 * Both the algorithm name and its switch value are passed as strings.
	 */
	void setDevAlgConfig(Integer cameraId, String algorithmName, String algorithmSwitch, DXCallBack callback);

	void detectorCancelAlarm(String id, DXCallBack callback);

	void acceptWorkOrder(Integer id, Integer userId, DXCallBack callback);

	/**
	 * Dates are passed as strings here, unlike the Calendar ranges used by the record searches.
	 * The filters are boxed Integer, not int.
	 */
	void getAlarmList(Integer page, Integer pageSize, Integer type, Integer isRead, String beginDate, String endDate, DXCallBack callback);

	/**
	 * userId is a Long here, while acceptWorkOrder and trustCamera take an Integer user ID.
	 */
	void getWorkOrderList(Integer state, Long userId, Integer pageIndex, DXCallBack callback);

	void getUnReadAlarmCount(Integer type, DXCallBack callback);

	void readAll(DXCallBack callback);

	/**
	 * The alarm log ID is an Integer here but a String in readAlarm and delAlarm.
	 */
	void getAlarm(Integer alarmLogId, DXCallBack callback);

	/**
	 * Cancels by camera ID string. detectorCancelAlarm takes a separate String id instead.
	 */
	void cancelAlarm(String cameraId, DXCallBack callback);

	void getWorkOrder(Integer workOrderId, DXCallBack callback);

	/**
	 * Finishing a work order can attach several picture files in one call.
	 */
	void finishWorkOrder(Integer workOrderId, String remark, List<File> picList, DXCallBack callback);

	void readAlarm(String alarmLogId, DXCallBack callback);

	void delAlarm(String alarmLogId, DXCallBack callback);

	void getLightSwitchStatus(Integer cameraId, DXCallBack callBack);

	/**
	 * getDetectorList2 takes exactly the same arguments as this method.
	 */
	void getDetectorList(String deviceSn, DXCallBack callback);

	void getDetectorList2(String deviceSn, DXCallBack callback);

	/**
	 * deviceId is a String here, but an Integer in the preset and PTZ calls.
	 */
	void deleteDetector(String sn, String deviceId, DXCallBack callback);

	void encryptOn(String cameraId, DXCallBack callback);

	void encryptOff(String cameraId, String validateCode, DXCallBack callback);

	/**
	 * status and areaNum are primitive ints, so they cannot be null, unlike the boxed parameters
	 * elsewhere.
	 */
	void setDetectorStatus(String sn, String deviceId, int status, int areaNum, DXCallBack callback);

	/**
	 * Presets are addressed by device ID and channel number, while getPresetList takes only the
	 * device ID.
	 */
	void movePreset(Integer deviceId, Integer channelNo, DXCallBack callback);

	void clearPreset(Integer deviceId, Integer channelNo, DXCallBack callback);

	void getBoundCameraList(String deviceId, String simpleNo, DXCallBack callback);

	void getBindableCameraList(String deviceId, DXCallBack callback);

	void getPresetList(Integer deviceId, DXCallBack callback);

	/**
	 * ptzStop takes only the device ID, so a stop cannot name the channel or direction that
	 * ptzStart used.
	 */
	void ptzStart(Integer deviceId, Integer channelNo, Integer direct, DXCallBack callback);

	void ptzStop(Integer deviceId, DXCallBack callback);

	void ptzMirror(Integer deviceId, Integer channelNo, DXCallBack callback);

	/**
	 * The alarm sound is given as a URL string, not as a file.
	 */
	void setAlarmSound(Integer id, String alarmSoundUrl, DXCallBack callback);

	void addLive(DX_AddLiveReqModel model, DXCallBack callback);

	void getMyShare(Integer page, Integer pageSize, DXCallBack callback);

	void getShareToMe(Integer page, Integer pageSize, DXCallBack callback);

	void quitShare(Integer groupId, DXCallBack callback);

	void deleteShare(Integer groupId, DXCallBack callback);

	void getLiveShare(Integer deviceId, Integer status, DXCallBack callback);

	void setLiveShare(Integer deviceId, Integer isLive, Integer status, DXCallBack callback);

	void getCameraPicUrl(Integer cameraId, DXCallBack callback);

	void getLiveClassList(DXCallBack callback);

	void advertPage(DXCallBack callBack);

	/**
	 * 设置摄像机图片
	 * 
	 * @param cameraId
	 *            摄像机Id
	 * @param viewImage
	 *            图片文件对象
	 * @param callback
	 */
	void setCameraPicUrl(Integer cameraId, File viewImage, DXCallBack callback);

	/**
	 * Pages with Integer page and pageSize, as getMyShare and getShareToMe do.
	 */
	void getLiveList(Integer page, Integer pageSize, Integer type, DXCallBack callback);

	void checkPassword(String oldPwd, DXCallBack callBack);

	void createShare(DX_ShareInfoReqModel model, DXCallBack callBack);

	void modPassword(String newPwd, DXCallBack callBack);

	void getModPhoneCode(DXCallBack callBack);

	void checkModPhoneCode(String code, DXCallBack callBack);

	void modPhone(String phoneNum, DXCallBack callBack);

	void getSslSwitchStatus(Integer cameraId, DXCallBack callBack);

	/**
	 * Each set method pairs with the get method declared before it and takes the same Integer
	 * camera ID plus an Integer type.
	 */
	void setSslSwitchStatus(Integer cameraId, Integer type, DXCallBack callBack);

	void getSceneSwitchStatus(Integer cameraId, DXCallBack callBack);

	void setSceneSwitchStatus(Integer cameraId, Integer type, DXCallBack callBack);

	/**
	 * Pairs with getLightSwitchStatus, which is declared further up.
	 */
	void setLightSwitchStatus(Integer cameraId, Integer type, DXCallBack callBack);

	void getBindableIpcList(String deviceId, DXCallBack callBack);

	void getBindIpcList(String deviceId,String userId, DXCallBack callBack);

	/**
	 * Has the same signature as setRelationToIpc. The flag is a primitive int.
	 */
	void setIpcRelation(String deviceId, String channelNo, String serial, int flag, DXCallBack callBack);

	void setRelationToIpc(String deviceId, String channelNo, String serial, int flag, DXCallBack callBack);

	/**
	 * Returns the response model directly instead of through a DXCallBack, so the result is
	 * available when the call returns. queryRecordServer and startGaPtzControl follow the same
	 * pattern.
	 */
	DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String sn, String viewMode, String cameraNo);

	void deleteSingleUser(DXCallBack callback);

	DX_RecordListRspModel queryRecordServer(String cameraId, String sn, String cameraNo, String startTime, String endTime);

	/**
	 * getLivePage, shareFriends, helperPage and serviceTerms all return their String directly,
	 * with no callback.
	 */
	String getLivePage(Integer cameraId);
	String shareFriends(String sn);

	DX_PtzControlGaRspModel startGaPtzControl(String sn,String cameraNo,  String controlType);

	void getMapDictionary(DXCallBack callBack);

	/**
	 * Latitude comes before longitude, and both are doubles.
	 */
	void saveDeviceMapConfigForMob(double latitude,double longitude, Integer deviceId, DXCallBack callBack);

	/**
	 * Exactly three horizon values are taken, each a primitive int.
	 */
	void saveHorizonsOfDeviceConfigForMob(Integer deviceId, int horizon1, int horizon2, int horizon3,DXCallBack callBack);

	String helperPage();

	void getFullDayRecordSwitchStatus(Integer cameraId, DXCallBack callBack);

	void setFullDayRecordSwitchStatus(Integer cameraId, Integer type, DXCallBack callBack);

	String serviceTerms();

	void getVersionInfo(String version, DXCallBack callBack);

	/**
	 * Works on raw bytes with a key given as a string and returns a byte array directly.
	 */
	byte[] decryptData(byte[] iData,String commKey);


    /**
     * The passengers page methods return a String directly. Only passengersSwitchSet reports
     * through a callback.
     */
    String passengersPage(String sn, Integer type, Integer status);

    String passengersSettingPage(String sn, Integer type, Integer status);

    String passengersHelpPage(String sn, Integer type);

    void passengersSwitchSet(String sn, Integer type, Integer status, DXCallBack callBack);

}
