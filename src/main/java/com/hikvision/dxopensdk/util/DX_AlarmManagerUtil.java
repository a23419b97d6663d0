/*
 * Schedules and cancels a repeating wake-up alarm that starts this package's DX_KeepLifeService
 * action. Both methods build an identical PendingIntent, with the same action, package, request
 * code 0 and flags. Because of that, cancelAlarm matches the one that startAlarm registered.
 */
package com.hikvision.dxopensdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.hikvision.dxopensdk.service.DX_KeepLifeService;

public class DX_AlarmManagerUtil {
	//监控闹钟的tag
	private static final String TAG = "DX_AlarmManagerUtil";
	
	/**
	 * 启动闹钟
	 * @param context
	 */
	public static void startAlarm(Context context) {
		// Removes any earlier alarm first, so calling startAlarm again replaces the schedule
		// rather than adding a second one.
		cancelAlarm(context);
		
		Log.i(TAG, "startAlarm...");
		
		//闹钟的间隔周期，单位毫秒
		long interval = DX_KeepLifeService.INTERVAL_TIME;
		
		// 启动监控闹钟service
		Intent intent = new Intent(DX_KeepLifeService.ACTION).setPackage(context.getPackageName());
		// FLAG_IMMUTABLE applies only on API 23 and above. The flags must stay identical in
		// cancelAlarm so the lookup matches.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); // 开启监控闹钟
		// Uses wall-clock time and wakes the device. The first run comes one interval from now;
		// with an interval of 60000 it fires at now+60s, then every 60s.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval,
				interval, pendingIntent);
	}
	
	/**
	 * 取消闹钟
	 * @param context
	 */
	public static void cancelAlarm(Context context) {
		Log.i(TAG, "cancelAlarm...");
		
		// This must mirror the intent in startAlarm exactly, or cancel matches nothing.
		Intent intent = new Intent(DX_KeepLifeService.ACTION).setPackage(context.getPackageName());
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 取消监控闹钟
		alarmManager.cancel(pendingIntent);
	}
}
