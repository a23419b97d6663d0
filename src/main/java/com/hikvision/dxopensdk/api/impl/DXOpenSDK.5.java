package com.hikvision.dxopensdk.api.impl;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.IDXOpenSDK;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.requestModel.DX_ModShareInfoReqModel;
import com.hikvision.dxopensdk.http.requestModel.DX_ShareInfoReqModel;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_FriendListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_GroupListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_ShareListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_UserInfoRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.security.dxopensdk.R;
import com.hikvision.util.DeviceUtil;

import java.lang.reflect.Type;

/**
 * Facade over DX_HttpUtil. Every method runs the same three steps in order: check the network,
 * check the cached session, then send the request. Each outcome reaches the DXCallBack exactly
 * once. The local pre-checks report -2 (no network) or -3 (no session) on the caller's thread
 * before any request is sent. Server and transport results arrive later through the
 * DX_JsonCallBack.
 */
public class DXOpenSDK implements IDXOpenSDK {

	private static Context context;
	@Override
	public void modGroup(Integer groupId, String groupName, final DXCallBack callBack){
		// The anonymous TypeToken subclass keeps the full generic type, envelope plus payload,
		// which erasure would otherwise lose. This lets the response be parsed into
		// DX_EmptyRspModel. It is built before the checks, so it exists even when the call returns
		// early.
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		// The network check comes first. With no network and no session, the caller gets -2, not
		// -3.
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		// A null and an empty session id are treated the same. Both stop the call with -3, and no
		// request is made.
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().modGroup(sessionId,groupId,groupName,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				// The base callback runs before rspCode and rspMsg are read. Keep this order so
				// the inherited fields are read only after the base handling.
				super.onSuccess(t);
				Log.i("DXOpenSDK","modGroup onSuccess!");
				// Only 200 counts as success. Any other server code goes back unchanged with the
				// server's own message. The empty payload is dropped, and "" is passed as the
				// success data.
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modGroup onFail:"+errorCode+"---"+errorMsg);
				// The transport error code is passed through unchanged. Only the message goes
				// through getErrorMsg.
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getGroupList(Integer parentGroupId, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_GroupListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getGroupList(sessionId,parentGroupId,new DX_JsonCallBack<DX_GroupListRspModel>(type){
			@Override
			public void onSuccess(DX_GroupListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getGroupList onSuccess!");
				// A 200 with a null payload is reported through onError, still carrying code 200
				// and the server's rspMsg. Callers must not assume onError always has a non-200
				// code.
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getGroupList onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void moveCamera(String cameraIdList, Integer groupId, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().moveCamera(sessionId,cameraIdList,groupId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","moveCamera onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","moveCamera onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void findUserForFriend(String phoneNo, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_UserInfoRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().findUserForFriend(sessionId,phoneNo,new DX_JsonCallBack<DX_UserInfoRspModel>(type){
			@Override
			public void onSuccess(DX_UserInfoRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","findUserForFriend onSuccess!");
				// As with the lists, a 200 without a user payload is reported as an error.
				if (200 == rspCode && t != null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","findUserForFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getFriendList(Integer currId, Integer pageSize, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getFriendList(sessionId,currId,pageSize,new DX_JsonCallBack<DX_FriendListRspModel>(type){
			@Override
			public void onSuccess(DX_FriendListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getFriendList onSuccess!");
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getFriendList onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getFriend(Integer friendId, final DXCallBack callBack){
		// This type must match the DX_JsonCallBack type argument below, or parsing yields the
		// wrong payload class.
		Type type = new TypeToken<DX_BaseRspModel<DX_FriendListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getFriend(sessionId,friendId,new DX_JsonCallBack<DX_FriendListRspModel>(type){
			@Override
			public void onSuccess(DX_FriendListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getFriend onSuccess!");
				if (200 == rspCode && t!=null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void addFriend(String phoneNo, String memo, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().addFriend(sessionId,phoneNo,memo,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","addFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","addFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void modFriend(Integer friendId, String memo, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().modFriend(sessionId,friendId,memo,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","modFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void delFriend(Integer friendId, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().delFriend(sessionId,friendId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","delFriend onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","delFriend onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void createShare(DX_ShareInfoReqModel model, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().createShare(sessionId,model,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","createShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","createShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void modShare(DX_ModShareInfoReqModel model, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().modShare(sessionId,model,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","modShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","modShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void quitShare(Integer shareId, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().quitShare(sessionId,shareId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","quitShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","quitShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void deleteShare(Integer shareId, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().deleteShare(sessionId,shareId,new DX_JsonCallBack<DX_EmptyRspModel>(type){
			@Override
			public void onSuccess(DX_EmptyRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","deleteShare onSuccess!");
				if (200 == rspCode){
					callBack.onSuccess(rspCode,"");
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","deleteShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

	@Override
	public void getMyShare(Integer currId, Integer pageSize, final DXCallBack callBack){
		Type type = new TypeToken<DX_BaseRspModel<DX_ShareListRspModel>>() {}.getType();
		if (!DeviceUtil.getMobileNetworkState(context)){
			//没有网络
			String errMsg = context.getString(R.string.error_msg_network);
			callBack.onError(-2,errMsg);
			return;
		}
		String sessionId  = DX_Cache.getInstance().sessionId;
		if (sessionId == null || "".equals(sessionId)){
			//没有sessionId
			String errorMsg = context.getString(R.string.error_msg_sessionId);
			callBack.onError(-3,errorMsg);
			return;
		}
		DX_HttpUtil.getInstance().getMyShare(sessionId,currId,pageSize,new DX_JsonCallBack<DX_ShareListRspModel>(type){
			@Override
			public void onSuccess(DX_ShareListRspModel t) {
				super.onSuccess(t);
				Log.i("DXOpenSDK","getMyShare onSuccess!");
				// Payload-returning calls check both the code and the payload before reporting
				// success.
				if (200 == rspCode && t != null){
					callBack.onSuccess(rspCode,t);
				}else{
					callBack.onError(rspCode,rspMsg);
					return;
				}
			}
			@Override
			public void onFail(int errorCode, String errorMsg) {
				super.onFail(errorCode, errorMsg);
				Log.e("DXOpenSDK","getMyShare onFail:"+errorCode+"---"+errorMsg);
				callBack.onError(errorCode,getErrorMsg(errorCode,errorMsg));
			}
		});
	}

}
