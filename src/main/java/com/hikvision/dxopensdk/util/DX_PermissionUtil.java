/*
 * Answers permission questions from two inputs. The first is a comma-separated flag string, where
 * each position stands for one function. The second is a list of privilege names. Each method
 * returns false for null or empty input, for an unmatched index, or when the flag or name is
 * absent.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;

import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_Privilege;

import java.util.List;

public class DX_PermissionUtil {
	private static final String PERMISSION_ENABLE = "1";
	private static final String PERMISSION_DISABLE = "0";
	
	/**
	 * @param info 功能列表
	 * @param index 功能索引
	 * @return
	 */
	public static boolean getFunctionPermission(String info, DX_Function index) {
		boolean value = false;
		
		if(!TextUtils.isEmpty(info)) {
			// Only the exact text "1" enables a position. For example, "1,0,1" gives PREVIEW true,
			// PLAYBACK false and ALARM true, while TALK and PTZ are false because there are only
			// three fields. String.split drops trailing empty fields, and " 1" with a space does
			// not count.
			String[] ps = info.split(",");
			
			if(ps != null && ps.length != 0) {
				// The do-while(false) body runs exactly once.
				do {
					// index must not be null, because a switch on a null enum throws
					// NullPointerException.
					switch (index) {
					case PREVIEW:
						if((ps.length > 0) && PERMISSION_ENABLE.equals(ps[0])) {
							value = true;
						}
						break;
					case PLAYBACK:
						if((ps.length > 1) && PERMISSION_ENABLE.equals(ps[1])) {
							value = true;
						}
						break;
					case ALARM:
						if((ps.length > 2) && PERMISSION_ENABLE.equals(ps[2])) {
							value = true;
						}
						break;
					case TALK:
						if((ps.length > 3) && PERMISSION_ENABLE.equals(ps[3])) {
							value = true;
						}
						break;
					case PTZ:
						if((ps.length > 4) && PERMISSION_ENABLE.equals(ps[4])) {
							value = true;
						}
						break;
					// Any other DX_Function value leaves the result false.
					default:
						break;
					}
				} while (false);
			}
		}
		
		return value;
	}
	
	/**
	 * 用户权限
	 * @param privilege
	 * @param index
	 * @return
	 */
	public static boolean getUserPrivilege(List<String> privilege, DX_Privilege index) {
		boolean ret = false;
		
		// Each case looks for an item exactly equal to the enum constant's name. Null items never
		// match, and duplicate items do no harm.
		if(privilege != null && privilege.size() != 0) {
			do {
				FOR_BREAK:
				switch (index) {
				case DEVICE_MANAGE_ADD_DEL:
					for (String item : privilege) {
						if("DEVICE_MANAGE_ADD_DEL".equals(item)) {
							ret = true;
							// The labelled break leaves the whole switch at the first match, so
							// the rest of the list is not scanned.
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_DISTRIBUTE:
					for (String item : privilege) {
						if("DEVICE_MANAGE_DISTRIBUTE".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_START_STOP:
					for (String item : privilege) {
						if("DEVICE_MANAGE_START_STOP".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_DEFENCE:
					for (String item : privilege) {
						if("DEVICE_MANAGE_DEFENCE".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_ENCRYPT:
					for (String item : privilege) {
						if("DEVICE_MANAGE_ENCRYPT".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_RENAME:
					for (String item : privilege) {
						if("DEVICE_MANAGE_RENAME".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_GET_PICURL:
					for (String item : privilege) {
						if("DEVICE_MANAGE_GET_PICURL".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_SCREENSHOT:
					for (String item : privilege) {
						if("DEVICE_MANAGE_SCREENSHOT".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				case DEVICE_MANAGE_RECORDING:
					for (String item : privilege) {
						if("DEVICE_MANAGE_RECORDING".equals(item)) {
							ret = true;
							break FOR_BREAK;
						}
					}
					break;
				// Privilege values without a case always yield false.
				default:
					break;
				}
			} while (false);	
		}
		
		return ret;
	}
}
