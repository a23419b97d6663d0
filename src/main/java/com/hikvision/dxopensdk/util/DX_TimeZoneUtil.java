/*
 * Checks whether the current time falls in an authorised weekly schedule, and whether an expiry
 * timestamp has passed. Both checks use the device clock and its default time zone.
 * getFunctionTimeZone first requires today's weekday digit to appear in timerPeriod. It then looks
 * for any listed range that contains the current HH:mm.
 */
package com.hikvision.dxopensdk.util;

import android.text.TextUtils;

import com.hikvision.dxopensdk.model.DX_TimerZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DX_TimeZoneUtil {
	/**
	 * 判断授权时间
	 * @param timerPeriod
	 * @param timerZoneArray
	 * @return
	 */
	public static boolean getFunctionTimeZone(String timerPeriod, List<DX_TimerZone> timerZoneArray) {
		boolean ret= false;
		
		// Zero-padded 24-hour text sorts in time order, so plain string compareTo works only if
		// timerStart and timerEnd use the same format.
		DateFormat formatTimer = new SimpleDateFormat("HH:mm");
		
		if(!TextUtils.isEmpty(timerPeriod)) {
			Calendar date = Calendar.getInstance();
			String timeCur=formatTimer.format(date.getTime());
			
			if (timerPeriod!=null) {
				// DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 2 gives Monday=0
				// through Saturday=5, and Sunday's -1 becomes 6. Wednesday, for example, is 4 and
				// becomes 2.
				int dayofWeek = date.get(Calendar.DAY_OF_WEEK) - 2;
				dayofWeek = dayofWeek == -1 ? 6 : dayofWeek;
				// This is a substring test, so the digit counts wherever it appears in
				// timerPeriod.
				if (!timerPeriod.contains(dayofWeek+"")) {
					return ret;//false;
				}
			}
			
			//判断时分
			if(timerZoneArray == null || timerZoneArray.size() == 0) {
				ret = true;
				return ret;
			}
			
			int cycleSize = timerZoneArray.size();
			for (int i = 0; i < cycleSize; i++) {
				DX_TimerZone timerZoneTmp=timerZoneArray.get(i);
				if (timerZoneTmp!=null){
					if(timerZoneTmp.timerStart!=null && timerZoneTmp.timerEnd!=null){
						// The start is inclusive and the end exclusive. "08:30" is inside
						// "08:00"–"09:00", but "09:00" is not. A range such as "22:00"–"02:00"
						// never matches.
						if (timeCur.compareTo(timerZoneTmp.timerStart) >= 0 && timeCur.compareTo(timerZoneTmp.timerEnd) < 0) {
							ret = true;
						}else{
							continue;
						}
						break;
					}else if(timerZoneTmp.timerStart==null && timerZoneTmp.timerEnd==null){
						ret = true;
						break;
					}else if(timerZoneTmp.timerStart==null || timerZoneTmp.timerEnd==null){
						ret = true;
						break;
					}
				}
			}
		}
		
		return ret;
	}
	
	
	/**
	 * 判断普通用户播放是否超时
	 * @param indate 超时日期
	 * @return
	 */
	public static boolean getIsDeviceOutOfDate(String indate) {
		boolean bool = false;
		
		if(!TextUtils.isEmpty(indate)) {
			Calendar calendar_cur = Calendar.getInstance();
			// The text is parsed in the default time zone. The result is true only when now is
			// strictly later, and unparseable or empty input gives false.
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date_indate = sdformat.parse(indate);
				Calendar calendar_indate = Calendar.getInstance();
				calendar_indate.setTime(date_indate);
				int diff = calendar_cur.compareTo(calendar_indate);
				if(diff > 0)
					bool = true;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	
		return bool;
	}
}
