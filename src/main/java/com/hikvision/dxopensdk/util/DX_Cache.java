/*
 * Holds the session id and platform address in one process-wide instance, which is created on the
 * first getInstance call and shared by every caller.
 */
package com.hikvision.dxopensdk.util;

/**
 * 缓存信息
 * 包括sessionId等
 * 
 */
public class DX_Cache {	
	/**
	 * 会话ID
	 */
	public String sessionId;
	/**
	 * 数字平台地址
	 */
	public String httpUrl;
	
	private DX_Cache() {
		
	}
		
	private static DX_Cache cache = null;
	public static DX_Cache getInstance(){
		if(cache==null){
			cache = new DX_Cache();
		}
		return cache;
	}
	
	/**
	 * 处理移动版自动登录sessionId清空
	 */
	public void clearSessionId() {
		if (sessionId != null) {
			sessionId = null;
		}
	}
}
