/*
 * Process-wide singleton holding the selection state of a live-channel detail screen: the selected
 * day tab, the selected program row, the current program's time window and live flag. It also
 * keeps two registries of per-tab ILiveDetailRefresh observers, one for portrait and one for
 * landscape. tabPos is stored in portrait numbering, while landscape indices run one lower,
 * clamped at 0. A typical flow is setParams, then locationTabPos and locationSelectPos once lists
 * load; after that, clickItem and onNext move the selection and observers are told through
 * updateSelectPos or refreshLive.
 */
package com.android.wasu.enjoytv.utils;

import android.util.SparseArray;

import com.android.wasu.enjoytv.data.live.bean.LiveGroupBean;
import com.android.wasu.enjoytv.data.live.bean.LiveProgramBean;
import com.android.wasu.enjoytv.data.live.interfaces.ILiveDetailRefresh;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;

import java.util.List;

public class LiveDetailCache {

    /**
     * Keyed by day-tab position. Registering at an existing key replaces the earlier observer.
     */
    private SparseArray<ILiveDetailRefresh> tabDataChangedObservers = new SparseArray<>();
    private SparseArray<ILiveDetailRefresh> tabDataChangedObserversLand = new SparseArray<>();

    /**
     * tabPos uses portrait numbering. daySize is the day count last seen by locationTabPos and
     * stays 0 until then. selectPos is the row within the current tab.
     */
    private int tabPos;
    private int daySize;
    private int selectPos;
    private long startTime;
    private long endTime;
    private boolean isLive;
    private String channelId;

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    public static LiveDetailCache getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static final LiveDetailCache instance = new LiveDetailCache();
    }

    /**
     * Drops both observer registries only; tab, row and time fields keep their values.
     */
    public void clear() {
        if (tabDataChangedObservers != null) {
            tabDataChangedObservers.clear();
        }
        if (tabDataChangedObserversLand != null) {
            tabDataChangedObserversLand.clear();
        }
    }

    public void registerTabObserver(int position, ILiveDetailRefresh o) {
        if (o != null) {
            tabDataChangedObservers.put(position, o);
        }
    }

    public void registerTabObserverLand(int position, ILiveDetailRefresh o) {
        if (o != null) {
            tabDataChangedObserversLand.put(position, o);
        }
    }

    /**
     * Returns null for a negative position, an empty registry, or a position with nothing
     * registered.
     */
    public ILiveDetailRefresh getTabObserver(int position) {
        if (position >= 0 && tabDataChangedObservers.size() != 0) {
            return tabDataChangedObservers.get(position);
        }
        return null;
    }

    public ILiveDetailRefresh getTabObserverLand(int position) {
        if (position >= 0 && tabDataChangedObserversLand.size() != 0) {
            return tabDataChangedObserversLand.get(position);
        }
        return null;
    }

    public void setParams(String channelId, long start, long end, boolean isLive) {
        this.channelId = channelId;
        startTime = start;
        endTime = end;
        this.isLive = isLive;
    }

    /**
     * Copies the program's time window; status 1 marks it as live.
     */
    public void changeLive(LiveProgramBean bean) {
        startTime = bean.getEpgStartTime();
        endTime = bean.getEpgEndTime();
        isLive = bean.getStatus() == 1;
    }

    /**
     * Tab 1 is the default: it is chosen for a live channel, an empty groupId, or a groupId with
     * no match. A match at index 0 also ends as 1, because pos 0 doubles as not found. A null list
     * changes nothing, including daySize.
     */
    public void locationTabPos(String groupId, List<LiveGroupBean> liveDays) {
        if (liveDays != null) {
            int pos = 0;
            if (!StringUtil.isEmpty(groupId)) {
                if (!isLive) {
                    for (int i = 0; i < liveDays.size(); i++) {
                        if (liveDays.get(i).getgId().equals(groupId)) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos == 0) { //未找到相应的日期，默认为今天
                        pos = 1;
                    }
                } else { //直播频道
                    pos = 1;
                }
            } else {
                pos = 1;
            }
            daySize = liveDays.size();
            setTabPos(pos, true, liveDays.size());
        }
    }

    /**
     * Acts only when both lists are non-empty and position is the current tab in the caller's
     * orientation. Live mode selects the first row with status 1; otherwise it selects the row
     * whose start and end equal the stored window. If no row matches, row 0 is used.
     */
    public void locationSelectPos(int position, List<LiveProgramBean> listPor,
                                  List<LiveProgramBean> listLand, boolean isPor) {
        if (!DataUtil.isEmpty(listPor) && !DataUtil.isEmpty(listLand)) {
            int tabPos = this.tabPos;
            if (!isPor) {
                tabPos = tabPos - 1 < 0 ? 0 : tabPos - 1;
            }
            if (tabPos == position) { //当前选中日期才重新定位
                int sPos = 0;
                for (LiveProgramBean bean : listPor) {
                    if (isLive) {
                        if (bean.getStatus() == 1) {
                            sPos = listPor.indexOf(bean);
                            break;
                        }
                    } else {
                        if (startTime == bean.getEpgStartTime()
                                && endTime == bean.getEpgEndTime()) {
                            sPos = listPor.indexOf(bean);
                            break;
                        }
                    }
                }
                setSelectPos(sPos);
                // Observers are notified with the portrait tab index and isLive true, which marks
                // the row as selected.
                updateSelectPos(this.tabPos, sPos, true);
            }
        }
    }

    /**
     * Returns the index of the first row with status 1, or -1 when the list is empty or no row is
     * live.
     */
    public int getSelectPos(int position, List<LiveProgramBean> listPor) {
        int sPos = -1;
        if (!DataUtil.isEmpty(listPor)) {
            for (LiveProgramBean bean : listPor) {
                if (bean.getStatus() == 1) {
                    sPos = listPor.indexOf(bean);
                    break;
                }
            }
        }
        return sPos;
    }

    /**
     * Clicking in the current tab swaps selection flags between the new and old rows in both
     * lists. The landscape list is touched only when the index fits, since it may be shorter.
     * Clicking in another tab marks the new row and tells the old tab's observers to deselect.
     * This has to happen before setTabPos and setSelectPos overwrite the old values. Example: a
     * landscape click on tab 2 with daySize 7 stores tabPos 3.
     */
    public void clickItem(int position, int sPos, List<LiveProgramBean> listPor, List<LiveProgramBean> listLand, boolean isPor) {
        if (listPor != null && listLand != null) {
            int tabPos = getTabPos(isPor);
            if (tabPos == position) {
                if (selectPos != sPos) { //选中项不同时才改变
                    listPor.get(sPos).setIsSelected(true);
                    changeLive(listPor.get(sPos));
                    if (sPos < listLand.size()) {
                        listLand.get(sPos).setIsSelected(true);
                    }
                    listPor.get(selectPos).setIsSelected(false);
                    if (selectPos < listLand.size()) {
                        listLand.get(selectPos).setIsSelected(false);
                    }
                    setSelectPos(sPos);
                }
            } else {//切换日期
                listPor.get(sPos).setIsSelected(true);
                changeLive(listPor.get(sPos));
                if (sPos < listLand.size()) {
                    listLand.get(sPos).setIsSelected(true);
                }
                updateSelectPos(this.tabPos, this.selectPos, false);
                setTabPos(position, isPor, daySize > 0 ? daySize : listPor.size());
                setSelectPos(sPos);
            }
        }
    }

    /**
     * Asks the current tab's observer to select row selectPos+1. If it returns false, the observer
     * one tab lower (minimum 0) is asked to select row 0 instead. Example: portrait tabPos 3 at
     * the last row moves to tab 2. The returned tab uses the caller's orientation, and tabPos and
     * selectPos are not changed here.
     */
    public int onNext(boolean isPor) {
        int tabPos = this.tabPos;
        ILiveDetailRefresh observer;
        if (isPor) {
            observer = getTabObserver(tabPos);
        } else {
            tabPos = tabPos - 1 < 0 ? 0 : tabPos - 1;
            observer = getTabObserverLand(tabPos);
        }
        if (observer != null) {
            boolean isSuccess = observer.onNext(tabPos, this.selectPos + 1, isPor);  //获取当天下一项
            if (!isSuccess) {  //当天已经为最后一天或者历史当天为最后一天返回下一天，此时下一天为第一项
                int nextPos = getTabPos(isPor) == 0 ? 0 : getTabPos(isPor) - 1;
                if (isPor) {
                    observer = getTabObserver(nextPos);
                } else {
                    observer = getTabObserverLand(nextPos);
                }
                if (observer != null) {
                    observer.onNext(nextPos, 0, isPor);
                }
                tabPos = nextPos;
            }
        }

        return tabPos;
    }

    /**
     * Refreshes the portrait observer at tabPos and the landscape observer at tabPos-1, clamped to
     * 0.
     */
    public void refreshLive() {
        ILiveDetailRefresh refresh = tabDataChangedObservers.get(tabPos);
        if (refresh != null) {
            refresh.refreshLive();
        }
        ILiveDetailRefresh refreshLand = tabDataChangedObserversLand.get(tabPos - 1 < 0 ? 0 : tabPos - 1);
        if (refreshLand != null) {
            refreshLand.refreshLive();
        }
    }

    /**
     * The landscape observer is found by the stored tab, not by the argument. Both observers
     * receive the portrait tabPos argument; the last flag is true for portrait and false for
     * landscape.
     */
    public void updateSelectPos(int tabPos, int selectPos, boolean isLive) {
        ILiveDetailRefresh refresh = getTabObserver(tabPos);
        if (refresh != null) {
            refresh.updateSelectPos(tabPos, selectPos, isLive, true);
        }
        ILiveDetailRefresh refreshLand = getTabObserverLand(getTabPos(false));
        if (refreshLand != null) {
            refreshLand.updateSelectPos(tabPos, selectPos, isLive, false);
        }
    }

    /**
     * Same as updateSelectPos, but uses the stored tab and row.
     */
    public void updateCurrentSelectPos(boolean isLive) {
        ILiveDetailRefresh refresh = getTabObserver(tabPos);
        if (refresh != null) {
            refresh.updateSelectPos(tabPos, selectPos, isLive, true);
        }
        ILiveDetailRefresh refreshLand = getTabObserverLand(getTabPos(false));
        if (refreshLand != null) {
            refreshLand.updateSelectPos(tabPos, selectPos, isLive, false);
        }
    }

    /**
     * Keys are read as 0 to size()-1, so only observers registered at those positions are reached.
     * Tab i receives the group id of liveDays entry i, so liveDays needs at least as many entries
     * as the registry.
     */
    public void updateDayData(String live_id, String source, List<LiveGroupBean> liveDays, boolean isPor) {
        if (isPor) {
            for (int i = 0; i < tabDataChangedObservers.size(); i++) {
                if (tabDataChangedObservers.get(i) != null) {
                    tabDataChangedObservers.get(i).updateDayData(live_id, source, liveDays.get(i).getgId());
                }
            }
        } else {
            for (int i = 0; i < tabDataChangedObserversLand.size(); i++) {
                if (tabDataChangedObserversLand.get(i) != null) {
                    tabDataChangedObserversLand.get(i).updateDayData(live_id, source, liveDays.get(i).getgId());
                }
            }
        }
    }

    /**
     * A landscape position is converted to portrait by adding 1, capped at size-1. Examples with
     * size 7: position 2 gives 3, and position 6 stays 6. A size of 0 yields -1.
     */
    public void setTabPos(int position, boolean isPor, int size) {
        tabPos = position;
        if (!isPor) {
            tabPos = position + 1 > size - 1 ? size - 1 : position + 1;
        }
    }

    /**
     * Reverses setTabPos: landscape is tabPos-1 with a floor of 0, so portrait tabs 0 and 1 both
     * map to landscape 0.
     */
    public int getTabPos(boolean isPor) {
        int tabPos = this.tabPos;
        if (!isPor) {
            tabPos = this.tabPos - 1 < 0 ? 0 : this.tabPos - 1;
        }
        return tabPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Same effect as clear.
     */
    public void cleanObserver() {
        cleanPorObserver();
        cleanLandOberver();
    }

    public void cleanPorObserver() {
        if (tabDataChangedObservers != null) {
            tabDataChangedObservers.clear();
        }
    }

    public void cleanLandOberver() {
        if (tabDataChangedObserversLand != null) {
            tabDataChangedObserversLand.clear();
        }
    }

}
