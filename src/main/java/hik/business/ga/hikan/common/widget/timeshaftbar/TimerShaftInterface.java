/*
 * Contract for a time-shaft bar: set the play time, supply region items drawn in proportion along
 * the bar, redraw without restarting playback, and register a listener.
 */
package hik.business.ga.hikan.common.widget.timeshaftbar;

import java.util.ArrayList;
import java.util.Calendar;

public interface TimerShaftInterface {

	/**
	 * 设置播放时间（刻度）
	 */
	public void setPlayCalendar(Calendar playCalendar);
	
	/**
	 * 设置TimerShaftItems集合,进度条需要根据这个集合按照比例绘制
	 */
	public void setTimeShaftItems(
			ArrayList<TimerShaftRegionItem> timeShaftItems);

	/**
	 * 重绘和setPlayCalendar一样,但是不重新触发播放,只是满足时间轴拖动的 需求,
	 */
	public void setRefereshPlayTimeWithPlayer();

	/**
	 * 时间轴相关监听事件
	 */
	public void setTimerShaftLayoutListener(TimerShaftBar.TimerShaftBarListener listener);

}
