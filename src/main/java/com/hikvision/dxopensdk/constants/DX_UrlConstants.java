/*
 * Holds the request paths and addresses that the rest of the SDK uses to reach server endpoints,
 * one public static final String per endpoint, with no methods, no mutable state and no required
 * call order. Most values are paths beginning with a slash and ending in .action, grouped by
 * segments such as /mobile/camera, /mobile/user, /mobile/alarm, /mobile/share, /mobile/live,
 * /mobile/detector and /mobile/workOrder. These values are meant to be appended to a host-and-port
 * base address. A few values are web pages ending in .jsp under /h5, and three sit under
 * /artemis/api/video/v1. A few detector entries hold complete https URLs instead of paths, so a
 * base address must not be prepended to them. The Javadoc above each field records the expected
 * HTTP method where one is given, and a few fields carry none.
 */
package com.hikvision.dxopensdk.constants;

/**
 * Every field is a compile-time constant String, so javac copies its value into each class that
 * reads it. After a value is edited, the classes that use it must be recompiled, or they keep
 * sending the old path. The class declares no constructor, so Java's implicit public one still
 * lets it be instantiated, though no instance holds anything. Endpoint values are not checked for
 * uniqueness: two fields could hold the same path without any error. When adding an entry, keep
 * the leading slash for relative paths so that joining it to a base address gives
 * host:port/mobile/... rather than a run-together string. For the detector entries that hold full
 * https URLs, the Javadoc shows an ip:port address while the value itself is absolute, so the
 * value is what gets used.
 */
public class DX_UrlConstants {
	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/addCamera.action
	 */
	public static final String DX_ADD_CAMERA ="/mobile/camera/addCamera.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/addFriend.action
	 *http方法：POST
	 */
	public static final String DX_ADD_FRIEND ="/mobile/friend/addFriend.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/group/addGroup.action
	 *http方法：POST
	 */
	public static final String DX_ADD_GROUP ="/mobile/group/addGroup.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/addPreset.action
	 *http方法：POST
	 */
	public static final String DX_ADD_PRESET ="/mobile/camera/addPreset.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/createShare.action
	 *http方法：POST
	 */
	public static final String DX_CREATE_SHARE ="/mobile/share/createShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/defence.action
	 *http方法：POST
	 */
	public static final String DX_DEFENCE ="/mobile/camera/defence.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/deleteShare.action
	 *http方法：POST
	 */
	public static final String DX_DELETE_SHARE ="/mobile/share/deleteShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/delAlarm.action
	 *http方法：POST
	 */
	public static final String DX_DEL_ALARM ="/mobile/alarm/delAlarm.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/delCamera.action
	 *http方法：POST
	 */
	public static final String DX_DEL_CAMERA ="/mobile/camera/delCamera.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/delFriend.action
	 *http方法：POST
	 */
	public static final String DX_DEL_FRIEND ="/mobile/friend/delFriend.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/group/delGroup.action
	 *http方法：POST
	 */
	public static final String DX_DEL_GROUP ="/mobile/group/delGroup.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/encryptOff.action
	 *http方法：POST
	 */
	public static final String DX_ENCRYPT_OFF ="/mobile/camera/encryptOff.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/encryptOn.action
	 *http方法：POST
	 */
	public static final String DX_ENCRYPT_ON ="/mobile/camera/encryptOn.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/checkModPhoneCode.action
	 *http方法：POST
	 */
	public static final String DX_CHECK_MOD_PHONE_CODE ="/mobile/user/checkModPhoneCode.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/checkPassword.action
	 *http方法：POST
	 */
	public static final String DX_CHECK_PASSWORD ="/mobile/user/checkPassword.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/checkRegisterSms.action
	 *http方法：POST
	 */
	public static final String DX_CHECK_REGISTER_SMS ="/mobile/user/checkRegisterSms.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/checkValidateCode.action
	 *http方法：POST
	 */
	public static final String DX_CHECK_VALIDATE_CODE ="/mobile/user/checkValidateCode.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/getAlarm.action
	 *http方法：GET
	 */
	public static final String DX_GET_ALARM ="/mobile/alarm/getAlarm.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/getAlarmList.action
	 *http方法：GET
	 */
	public static final String DX_GET_ALARM_LIST ="/mobile/alarm/getAlarmList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCamera.action
	 *http方法：GET
	 */
	public static final String DX_GET_CAMERA ="/mobile/camera/getCamera.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCameraBySn.action
	 *http方法：GET
	 */
	public static final String DX_GET_CAMERA_BY_SN ="/mobile/camera/getCameraBySn.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCameraList.action
	 *http方法：GET
	 */
	public static final String DX_GET_CAMERA_LIST ="/mobile/camera/getCameraList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCameraListByGroup.action
	 *http方法：GET
	 */
	public static final String DX_GET_CAMERA_LIST_BY_GROUP ="/mobile/camera/getCameraListByGroup.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCameraPicUrl.action
	 *http方法：POST
	 */
	public static final String DX_GET_CAMERA_PIC_URL ="/mobile/camera/getCameraPicUrl.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getCloudStoreInfo.action
	 *http方法：POST
	 */
	public static final String DX_GET_CLOUD_STORE_INFO ="/mobile/camera/getCloudStoreInfo.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getDevAlgorithmConfig.action
	 *http方法：POST
	 */
	public static final String DX_GET_DEVICE_ALGORITHM_CONFIG ="/mobile/camera/getDevAlgorithmConfig.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/getFriend.action
	 *http方法：GET
	 */
	public static final String DX_GET_FRIEND ="/mobile/friend/getFriend.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/getFriendList.action
	 *http方法：GET
	 */
	public static final String DX_GET_FRIEND_LIST ="/mobile/friend/getFriendList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getFullDayRecordSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_GET_FULL_DAY_RECORD_SWITCH_STATUS ="/mobile/camera/getFullDayRecordSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/group/getGroupList.action
	 *http方法：GET
	 */
	public static final String DX_GET_GROUP_LIST ="/mobile/group/getGroupList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getIsUserExist.action
	 *http方法：POST/GET
	 */
	public static final String DX_GET_IS_USER_EXIST ="/mobile/user/getIsUserExist.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getLightSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_GET_LIGHT_SWITCH_STATUS ="/mobile/camera/getLightSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getLoginSms.action
	 *http方法：POST
	 */
	public static final String DX_GET_LOGIN_SMS ="/mobile/user/getLoginSms.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getMapDictionary.action
	 *http方法：POST
	 */
	public static final String DX_GET_MAP_DICTIONARY ="/mobile/camera/getMapDictionary.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getModPhoneCode.action
	 *http方法：POST
	 */
	public static final String DX_GET_MOD_PHONE_CODE ="/mobile/user/getModPhoneCode.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/getMyShare.action
	 *http方法：GET
	 */
	public static final String DX_GET_MY_SHARE ="/mobile/share/getMyShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/notice/getNoticeDetail.action
	 *http方法：GET
	 */
	public static final String DX_GET_NOTICE_DETAIL ="/mobile/notice/getNoticeDetail.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/notice/getNoticeList.action
	 *http方法：GET
	 */
	public static final String DX_GET_NOTICE_LIST ="/mobile/notice/getNoticeList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getPresetList.action
	 *http方法：GET
	 */
	public static final String DX_GET_PRESET_LIST ="/mobile/camera/getPresetList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getRegisterSms.action
	 *http方法：POST
	 */
	public static final String DX_GET_REGISTER_SMS ="/mobile/user/getRegisterSms.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getResetPassCode.action
	 *http方法：POST
	 */
	public static final String DX_GET_RESET_PASS_CODE ="/mobile/user/getResetPassCode.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getSceneSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_GET_SCENE_SWITCH_STATUS ="/mobile/camera/getSceneSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/getShareToMe.action
	 *http方法：GET
	 */
	public static final String DX_GET_SHARE_TO_ME ="/mobile/share/getShareToMe.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/getSslSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_GET_SSL_SWITCH_STATUS ="/mobile/camera/getSslSwitchStatus.action";

	/**
	 * 地址：http://ip:port[dxapp.war]/mobile/system/getVersionInfo.action
	 * http方法：GET
	 */
	public static final String DX_GET_VERSION_INFO ="/mobile/system/getVersionInfo.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/login.action
	 *http方法：POST/GET
	 */
	public static final String DX_LOGIN ="/mobile/user/login.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/logout.action
	 *http方法：POST
	 */
	public static final String DX_LOGOUT ="/mobile/user/logout.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/modFriend.action
	 *http方法：POST
	 */
	public static final String DX_MOD_FRIEND ="/mobile/friend/modFriend.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/group/modGroup.action
	 *http方法：POST
	 */
	public static final String DX_MOD_GROUP ="/mobile/group/modGroup.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/modPassword.action
	 *http方法：POST
	 */
	public static final String DX_MOD_PASSWORD ="/mobile/user/modPassword.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/modPhone.action
	 *http方法：POST
	 */
	public static final String DX_MOD_PHONE ="/mobile/user/modPhone.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/modShare.action
	 *http方法：POST
	 */
	public static final String DX_MOD_SHARE ="/mobile/share/modShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/modUserInfo.action
	 *http方法：POST
	 */
	public static final String DX_MOD_USER_INFO ="/mobile/user/modUserInfo.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/group/moveCamera.action
	 *http方法：GET
	 */
	public static final String DX_MOVE_CAMERA ="/mobile/group/moveCamera.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/movePreset.action
	 *http方法：GET
	 */
	public static final String DX_MOVE_PRESET ="/mobile/camera/movePreset.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/openCloudStore.action
	 *http方法：POST
	 */
	public static final String DX_OPEN_CLOUD_STORE ="/mobile/camera/openCloudStore.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/ptzMirror.action
	 *http方法：GET
	 */
	public static final String DX_PTZ_MIRROR ="/mobile/camera/ptzMirror.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/ptzStart.action
	 *http方法：GET
	 */
	public static final String DX_PTZ_START ="/mobile/camera/ptzStart.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/ptzStop.action
	 *http方法：GET
	 */
	public static final String DX_PTZ_STOP ="/mobile/camera/ptzStop.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/deleteSingleUser.action
	 *http方法：POST
	 */
	public static final String DX_DELETE_SINGLE_USER ="/mobile/user/deleteSingleUser.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/share/quitShare.action
	 *http方法：POST
	 */
	public static final String DX_QUIT_SHARE ="/mobile/share/quitShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/readAlarm.action
	 *http方法：POST
	 */
	public static final String DX_READ_ALARM ="/mobile/alarm/readAlarm.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/readAll.action
	 *http方法：GET
	 */
	public static final String DX_READ_ALL_ALARM ="/mobile/alarm/readAll.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/register.action
	 *http方法：POST
	 */
	public static final String DX_REGISTER ="/mobile/user/register.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/renameCamera.action
	 *http方法：POST
	 */
	public static final String DX_RENAME_CAMERA ="/mobile/camera/renameCamera.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/resetPassword.action
	 *http方法：POST
	 */
	public static final String DX_RESET_PASSWORD ="/mobile/user/resetPassword.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/saveDeviceMapConfigForMob.action
	 */
	public static final String DX_SAVE_DEVICE_MAP_CONFIG_FOR_MOB ="/mobile/camera/saveDeviceMapConfigForMob.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/saveHorizonsOfDeviceConfigForMob.action
	 */
	public static final String DX_SAVE_HORIZONS_OF_DEVICE_CONFIG_FOR_MOB ="/mobile/camera/saveHorizonsOfDeviceConfigForMob.action";

	/***
	 *http地址：http://ip:port[dxapp.war]/mobile/camera/setCameraPicUrl.action
	 *http方法：POST
	 */
	public static final String DX_SET_CAMERA_PIC_URL ="/mobile/camera/setCameraPicUrl.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setDevAlgConfig.action
	 *http方法：POST
	 */
	public static final String DX_SET_DEVICE_ALGORITH_CONFIG ="/mobile/camera/setDevAlgConfig.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setFullDayRecordSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_SET_FULL_DAY_RECORD_SWITCH_STATUS ="/mobile/camera/setFullDayRecordSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setLightSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_SET_LIGHT_SWITCH_STATUS ="/mobile/camera/setLightSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setSceneSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_SET_SCENE_SWITCH_STATUS ="/mobile/camera/setSceneSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setSslSwitchStatus.action
	 *http方法：POST
	 */
	public static final String DX_SET_SSL_SWITCH_STATUS ="/mobile/camera/setSslSwitchStatus.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/shareFriends.action
	 *http方法：GET
	 */
	public static final String DX_SHARE_FRIENDS ="/mobile/system/shareFriends.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/switchCloudStore.action
	 *http方法：POST
	 */
	public static final String DX_SWITCH_CLOUD_STORE_INFO ="/mobile/camera/switchCloudStore.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/trustCamera.action
	 *http方法：POST
	 */
	public static final String DX_TRUST_CAMERA ="/mobile/camera/trustCamera.action";

	/***
	 *http地址：http://ip:port[dxapp.war]/mobile/camera/clearPreset.action
	 *http方法：GET
	 */
	public static final String DX_CLEAR_PRESET="/mobile/camera/clearPreset.action";

	/***
	 *http地址：https://ip:port[artemis.war]/artemis/api/video/v1/preview
	 *https请求方法：POST
	 */
	public static final String DX_FIND_PRE_URL_BYUSERANDCAMERA = "/artemis/api/video/v1/preview";

	/***
	 *http地址：https://ip:port[artemis.war]/artemis/api/video/v1/ptz
	 *https请求方法：POST
	 */
	public static final String DX_QUERY_PTZ_CONTROL_URL = "/artemis/api/video/v1/ptz";

	/***
	 *http地址：https://ip:port[artemis.war]/artemis/api/video/v1/playback
	 *https请求方法：POST
	 */
	public static final String DX_QUERY_RRCORDLIST_URL = "/artemis/api/video/v1/playback";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/helperPage.action
	 */
	public static final String DX_HELPER_PAGE="/mobile/system/helperPage.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/advertPage.action
	 */
	public static final String DX_ADVERT_PAGE="/mobile/system/advertPage.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/commonMobConfig.action
	 */
	public static final String DX_COMMON_MOB_CONFIG="/mobile/system/commonMobConfig.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/getAppKey.action
	 */
	public static final String DX_GET_APP_KEY ="/mobile/system/getAppKey.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/getQRcodeURL.action
	 *http方法：GET
	 */
	public static final String DX_GET_QRCODE_URL ="/mobile/system/getQRcodeURL.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/getUserInfo.action
	 *http方法：GET
	 */
	public static final String DX_GET_USER_INFO ="/mobile/user/getUserInfo.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/feedback.action
	 *http方法：POST
	 */
	public static final String DX_FEEDBACK ="/mobile/system/feedback.action";



	/***
	 *地址：http://ip:port[dxapp.war]/mobile/alarm/getUnReadAlarmCount.action
	 *http方法：GET
	 */
	public static final String DX_GET_UNREAD_ALARM_COUNT ="/mobile/alarm/getUnReadAlarmCount.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/camera/setAlarmSound.action
	 *http方法：POST
	 */
	public static final String DX_SET_ALARM_SOUND ="/mobile/camera/setAlarmSound.action";



	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/serviceTerms.action
	 *http方法：GET
	 */
	public static final String DX_SERVICE_TERMS ="/mobile/system/serviceTerms.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/user/uploadUserIcon.action
	 *http方法：POST
	 */
	public static final String DX_UPLOAD_USER_ICON ="/mobile/user/uploadUserIcon.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/addLive.action
	 *http方法：POST
	 */
	public static final String DX_ADD_LIVE ="/mobile/live/addLive.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/getLive.action
	 *http方法：GET
	 */
	public static final String DX_GET_LIVE ="/mobile/live/getLive.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/getLiveClassList.action
	 *http方法：GET
	 */
	public static final String DX_GET_LIVE_CLASS_LIST ="/mobile/live/getLiveClassList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/getLiveList.action
	 *http方法：GET
	 */
	public static final String DX_GET_LIVE_LIST ="/mobile/live/getLiveList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/getLivePage.action
	 *http方法：GET
	 */
	public static final String DX_GET_LIVE_PAGE ="/mobile/live/getLivePage.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/getLiveShare.action
	 *http方法：GET
	 */
	public static final String DX_GET_LIVE_SHARE ="/mobile/live/getLiveShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/live/setLiveShare.action
	 *http方法：POST
	 */
	public static final String DX_SET_LIVE_SHARE ="/mobile/live/setLiveShare.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/system/keepLife.action
	 *http方法：POST
	 */
	public static final String DX_KEEP_LIFE ="/mobile/system/keepLife.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/friend/findUserForFriend.action
	 *http方法：POST
	 */
	public static final String DX_FIND_USER_FOR_FRIEND ="/mobile/friend/findUserForFriend.action";

	/***
	 *地址：http://ip:port[dxapp.war]/h5/mobile/page/passengers/index.jsp
	 */
	public static final String DX_PASSENGERS_PAGE="/h5/mobile/page/passengers/index.jsp";

	/***
	 *地址：http://ip:port[dxapp.war]/h5/mobile/page/passengers/setting.jsp
	 */
	public static final String DX_PASSENGERS_SETTING="/h5/mobile/page/passengers/setting.jsp";

	/***
	 *地址：http://ip:port[dxapp.war]/h5/mobile/page/passengers/help.jsp
	 */
	public static final String DX_PASSENGERS_HELP="/h5/mobile/page/passengers/help.jsp";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/passenger/switchSet.action
	 *http方法：GET
	 */
	public static final String DX_PASSENGERS_SWITCH_SET="/mobile/passenger/switchSet.action";

	/***
	 *地址：https://ip:port[opensdk.war]/api/lapp/detector/list
	 *http方法：POST
	 */
	public static final String DX_GET_DETECTOR_LIST="https://open.ys7.com/api/lapp/detector/list";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/getDetectorList.action
	 *http方法：GET
	 */
	public static final String DX_GET_DETECTOR_LIST2 ="/mobile/detector/getDetectorList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/getBoundCameraList.action
	 *http方法：GET
	 */
	public static final String DX_GET_BOUND_CAMERA_LIST ="/mobile/detector/getBoundCameraList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/getBindableCameraList.action
	 *http方法：POST
	 */
	public static final String DX_GET_BINDABLE_CAMERA_LIST ="/mobile/detector/getBindableCameraList.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/deleteDetector.action
	 *http方法：POST
	 */
	public static final String DX_DELETE_DETECTOR ="/mobile/detector/deleteDetector.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/setIpcRelation.action
	 *http方法：POST
	 */
	public static final String DX_SET_IPC_RELATION ="/mobile/detector/setIpcRelation.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/detector/cancelAlarm.action
	 *http方法：POST
	 */
	public static final String DX_CANCEL_ALARM ="/mobile/detector/cancelAlarm.action";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/status/set
	 *http方法：POST
	 */
	public static final String DX_SET_DETECTOR_STATUS="https://open.ys7.com/api/lapp/detector/status/set";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/cancelAlarm
	 *http方法：POST
	 */
	public static final String DX_DETECTOR_CANCEL_ALARM="https://open.ys7.com/api/lapp/detector/cancelAlarm";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/name/change
	 *http方法：POST
	 */
	public static final String DX_CHANGE_DETECTOR_NAME="https://open.ys7.com/api/lapp/detector/name/change";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/ipc/list/bindable
	 *http方法：POST
	 */
	public static final String DX_GET_BINDABLE_IPC_LIST="https://open.ys7.com/api/lapp/detector/ipc/list/bindable";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/ipc/relation/set
	 *http方法：POST
	 */
	public static final String DX_SET_RELATION_TO_IPC="https://open.ys7.com/api/lapp/detector/ipc/relation/set";

	/***
	 *地址：http://ip:port[opensdk.war]/api/lapp/detector/ipc/list/bind
	 *http方法：POST
	 */
	public static final String DX_GET_BIND_IPC="https://open.ys7.com/api/lapp/detector/ipc/list/bind";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/workOrder/acceptWorkOrder.action
	 */
	public static final String DX_ACCEPT_WORK_ORDER ="/mobile/workOrder/acceptWorkOrder.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/workOrder/finishWorkOrder.action
	 */
	public static final String DX_FINISH_WORK_ORDER ="/mobile/workOrder/finishWorkOrder.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/workOrder/getWorkOrder.action
	 */
	public static final String DX_GET_WORK_ORDER ="/mobile/workOrder/getWorkOrder.action";

	/***
	 *地址：http://ip:port[dxapp.war]/mobile/workOrder/getWorkOrderList.action
	 */
	public static final String DX_GET_WORK_ORDER_LIST ="/mobile/workOrder/getWorkOrderList.action";

}
