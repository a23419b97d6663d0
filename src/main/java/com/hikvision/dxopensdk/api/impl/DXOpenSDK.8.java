package com.hikvision.dxopensdk.api.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.callback.detector.DX_DetectorJsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_MapInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PreviewUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PtzControlGaRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_RecordListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BaseEZApiRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableIpcListRspModel;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.dxopensdk.util.JsonUtil;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;

/**
 * Two request styles live here: detector calls authenticate with the current EZ access token and
 * read the callback's code and msg, while map and cloud-store calls need the cached sessionId and
 * read rspCode and rspMsg. The three model-returning methods skip both checks and return their
 * result directly.
 */
public class DXOpenSDK implements IDXOpenSDK {
	/**
	 * Every callback method calls context.getString on the offline path, so this must hold a
	 * Context before the first call or that path throws a NullPointerException.
	 */
	private static Context context;

	/**
	 * 获取探测器列表
	 */
	@Override
	public void getDetectorList(String deviceSerial, final DXCallBack callBack) {
		// With no network the callback fires at once with code -2 and no request is sent. The -2
		// and -3 codes are produced locally and never come from the server.
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			// The token is read on each call, not cached in this class, so a refreshed EZ token
			// takes effect on the next request.
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			// The detector callbacks take the model type itself, not a DX_BaseRspModel wrapper, so
			// the TypeToken names DX_DetectorListRspModel directly.
			DX_HttpUtil.getInstance().getDetectorList(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_DetectorListRspModel>(new TypeToken<DX_DetectorListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_DetectorListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getDetectorList onSuccess!");
					// Success needs both code 200 and a non-null response. Any other code, or a
					// null body, goes to onError with the inherited msg rather than getErrorMsg.
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					// The raw errmsg is logged before it is replaced, so the log keeps the
					// original text while the caller gets the mapped message.
					Log.e("DXOpenSDK", "getDetectorList onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 布防撤防
	 */
	@Override
	public void setDetectorStatus(String deviceSerial, String detectorSerial, final int safeMode, int enable, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().setDetectorStatus(accessToken, deviceSerial, detectorSerial, safeMode, enable, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "setDetectorStatus onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "setDetectorStatus onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 获取可绑定的ipc列表
	 */
	@Override
	public void getBindableIpcList(String deviceSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().getBindableIpcList(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_BindableIpcListRspModel>(new TypeToken<DX_BindableIpcListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BindableIpcListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getBindableIpcList onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "getBindableIpcList onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 获取绑定摄像头列表
	 */
	@Override
	public void getBindIpcList(String deviceSerial, String detectorSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().getBindIpcList(accessToken, deviceSerial, detectorSerial, new DX_DetectorJsonCallBack<DX_BindIpcListRspModel>(new TypeToken<DX_BindIpcListRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BindIpcListRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "getBindIpcList onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "getBindIpcList onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 摄像头和探测器关联
	 */
	@Override
	public void setRelationToIpc(String deviceSerial, final String detectorSerial, String ipcSerial, int operation, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().setRelationToIpc(accessToken, deviceSerial, detectorSerial, ipcSerial, operation, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "setRelationToIpc onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "setRelationToIpc onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 修改探测器名称
	 */
	@Override
	public void changeDetectorName(final String deviceSerial, final String detectorSerial, final String newName, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().changeDetectorName(accessToken, deviceSerial, detectorSerial, newName, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "changeDetectorName onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "changeDetectorName onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 探测器取消报警
	 */
	@Override
	public void detectorCancelAlarm(final String deviceSerial, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			EZAccessToken ezToken = EZOpenSDK.getInstance().getEZAccessToken();
			String accessToken = ezToken.getAccessToken();
			DX_HttpUtil.getInstance().detectorCancelAlarm(accessToken, deviceSerial, new DX_DetectorJsonCallBack<DX_BaseEZApiRspModel>(new TypeToken<DX_BaseEZApiRspModel>(){}.getType()) {
				@Override
				public void onSuccess(DX_BaseEZApiRspModel response) {
					super.onSuccess(response);
					Log.i("DXOpenSDK", "changeDetectorName onSuccess!");
					if (code == 200 && response != null) {
						callBack.onSuccess(code, response);
					} else {
						callBack.onError(code, msg);
					}
				}

				@Override
				public void onFail(int code, String errmsg) {
					super.onFail(code, errmsg);
					Log.e("DXOpenSDK", "changeDetectorName onFail:" + code + "---" + errmsg);

					errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
					callBack.onError(code, errmsg);
				}
			});
		}
	}

	/**
	 * 查询地图字典
	 */
	@Override
	public void getMapDictionary(final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			// A null or empty sessionId is rejected with code -3 before any request. The network
			// check above runs first, so offline always wins over a missing session.
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				// The TypeToken describes the whole DX_BaseRspModel envelope, but onSuccess
				// receives only the inner DX_MapInfoRspModel. Keep the token and the generic
				// argument paired, or parsing will target the wrong type.
				DX_HttpUtil.getInstance().getMapDictionary(sessionId, new DX_JsonCallBack<DX_MapInfoRspModel>(new TypeToken<DX_BaseRspModel<DX_MapInfoRspModel>>(){}.getType()) {

					@Override
					public void onSuccess(DX_MapInfoRspModel response) {
						super.onSuccess(response);
						// Only rspCode decides success here, so a null response with rspCode 200
						// is still passed to the caller as success.
						if (rspCode == 200) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 地图添加设备接口
	 */
	@Override
	public void saveDeviceMapConfigForMob(double lantitude, double lontitude, Integer cameraId, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().saveDeviceMapConfigForMob(sessionId, lantitude, lontitude, cameraId, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "saveDeviceMapConfigForMob onSuccess!");
						if (rspCode == 200) {
							// The caller gets an empty string as the success payload, not the
							// DX_EmptyRspModel instance.
							callBack.onSuccess(rspCode, "");
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "saveDeviceMapConfigForMob onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 保存设备朝向、角度、视角范围
	 */
	@Override
	public void saveHorizonsOfDeviceConfigForMob(Integer cameraId, int radius, int directionAngle, int spanAngle, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().saveHorizonsOfDeviceConfigForMob(sessionId, cameraId, radius, directionAngle, spanAngle, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "saveHorizonsOfDeviceConfigForMob onSuccess!");
						if (rspCode == 200) {
							callBack.onSuccess(rspCode, "");
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "saveHorizonsOfDeviceConfigForMob onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 预览播放地址
	 */
	@Override
	public DX_PreviewUrlRspModel findPreviewUrlByUserAndCamera(String indexCode, String protocol, String subStream) {
		// An empty indexCode returns null without sending a request. There is no network or
		// session check, and a null from the parser looks the same to the caller.
		if(TextUtils.isEmpty(indexCode)) {
			return null;
		}
		// The HTTP call returns the body as a string, so the result is complete when this method
		// returns and parsing happens on the calling thread.
		String strResult = DX_HttpUtil.getInstance().findPreviewUrlByUserAndCamera(indexCode, protocol, subStream);
		return JsonUtil.getInstance().parsePreviewUrl(strResult);
	}

	/***********************************  回放 start ********************************************/
	/**
	 * 查询录像定位信息
	 */
	@Override
	public DX_RecordListRspModel queryRecordServer(String cameraId, String queryType, String recordPos, String beginTime, String endTime) {
		// Only cameraId, beginTime and endTime are required. queryType and recordPos are passed
		// through even when empty.
		if(TextUtils.isEmpty(cameraId) || TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
			return null;
		}
		String strResult = DX_HttpUtil.getInstance().queryRecordServer(cameraId, queryType, recordPos, beginTime, endTime);
		return JsonUtil.getInstance().parseRecordingInfo(strResult);
	}

	/***********************************  回放 end ********************************************/

	/***********************************   GA摄像头相关 start   ********************************************/

	@Override
	public DX_PtzControlGaRspModel startGaPtzControl(String cameraIndexCode, String action, String command) {
		// Only cameraIndexCode is checked. action and command go to the server as given, including
		// null.
		if(TextUtils.isEmpty(cameraIndexCode)) {
			return null;
		}
		String strResult = DX_HttpUtil.getInstance().startGaPtzControl(cameraIndexCode, action, command);
		return JsonUtil.getInstance().parsePtzControlResult(strResult);
	}

	/***********************************  GA摄像头相关 end ********************************************/

	/***********************************  云存储相关接口 start ********************************************/
	/**
	 * 云存储开通
	 */
	@Override
	public void openCloudStore(Integer cameraId, int planType, int buyNum, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().openCloudStore(sessionId, cameraId, planType, buyNum, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "openCloudStore onSuccess!");
						// Unlike the map calls, this one also needs a non-null response. A 200
						// with no body is reported through onError with rspMsg.
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "openCloudStore onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 云存储实时信息展示
	 */
	@Override
	public void getCloudStoreInfo(String deviceSerial, int channelNo, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().getCloudStoreInfo(sessionId, deviceSerial, channelNo, new DX_JsonCallBack<DX_CloudStoreInfoRspModel>(new TypeToken<DX_BaseRspModel<DX_CloudStoreInfoRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_CloudStoreInfoRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "getCloudStoreInfo onSuccess!");
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "getCloudStoreInfo onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}

	/**
	 * 云存储开关
	 */
	@Override
	public void switchCloudStore(String deviceSerial, int channelNo, int enableCloudStore, final DXCallBack callBack) {
		if (!DeviceUtil.getMobileNetworkState(context)) {
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2, errMsg);
		} else {
			String sessionId = DX_Cache.getInstance().sessionId;
			if (sessionId == null || "".equals(sessionId)) {
				String errorMsg = context.getString(R.string.error_msg_sessionId);
				callBack.onError(-3, errorMsg);
			} else {
				DX_HttpUtil.getInstance().switchCloudStore(sessionId, deviceSerial, channelNo, enableCloudStore, new DX_JsonCallBack<DX_EmptyRspModel>(new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>(){}.getType()) {
					@Override
					public void onSuccess(DX_EmptyRspModel response) {
						super.onSuccess(response);
						Log.i("DXOpenSDK", "switchCloudStore onSuccess!");
						if (rspCode == 200 && response != null) {
							callBack.onSuccess(rspCode, response);
						} else {
							callBack.onError(rspCode, rspMsg);
						}
					}

					@Override
					public void onFail(int code, String errmsg) {
						super.onFail(code, errmsg);
						Log.e("DXOpenSDK", "switchCloudStore onFail:" + code + "---" + errmsg);

						errmsg = DXOpenSDK.this.getErrorMsg(code, errmsg);
						callBack.onError(code, errmsg);
					}
				});
			}
		}
	}
	/***********************************  云存储相关接口 end ********************************************/
}
