/*
 * Holds the process-wide state of group browsing: the current group id (default "-1"), a
 * big-picture toggle, and levelBarList, the path of DX_GroupInfo levels entered. Callers append
 * levels with addLevelBarListInfo and use getLastInfo for the current one. get and remove take a
 * position that calPosition turns into a list index first. resetGroupInfo restores all three to
 * their starting values.
 */
package hik.business.ga.hikan.common.bean;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupInfo {

    private String groupId = "-1";

    private boolean deviceBigPicState = true;

    private List<DX_GroupInfo> levelBarList;

    private GroupInfo() {
    }

    private static class GroupInfoHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created then, and JVM class initialisation keeps that creation thread-safe.
         */
        private static final GroupInfo INSTANCE = new GroupInfo();
    }

    public static final GroupInfo getInstance() {
        return GroupInfo.GroupInfoHolder.INSTANCE;
    }

    public void changeDeviceBigPicState() {
        deviceBigPicState = !deviceBigPicState;
    }

    //重置GroupInfo
    public void resetGroupInfo() {
        this.deviceBigPicState = true;
        // Gives the same "-1" the field starts with.
        this.groupId = String.valueOf(-1);
        if (this.levelBarList != null && this.levelBarList.size() > 0) {
            this.levelBarList.clear();
        }
    }

    public boolean getDeviceBigPicState() {
        return deviceBigPicState;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void addLevelBarListInfo(DX_GroupInfo groupInfo) {
        if (levelBarList == null) {
            levelBarList = new ArrayList<>();
        }
        levelBarList.add(groupInfo);
    }

    public DX_GroupInfo getLevelBarListInfo(int position) {
        position = calPosition(position);
        // Null when no level has been added or the index is past the end.
        if (levelBarList == null || levelBarList.size() <= position) {
            return null;
        }
        return levelBarList.get(position);
    }

    /**
     * 全部设备进入时对position判断处理
     *
     * @param postion
     * @return
     */
    private int calPosition(int postion) {
        // Uses integer division: positions 1 and 2 both give index 0, and 5 gives (5-1)/2 = 2.
        // Position 0 gives -1/2, which Java truncates to 0.
        postion--;
        return postion / 2;
    }

    public void removeLevelBarListInfo(int position) {
        position = calPosition(position);
        if (levelBarList == null || levelBarList.size() <= position) {
            return;
        }
        // 移除position之后的所有层级
        Iterator<DX_GroupInfo> iterator = levelBarList.listIterator();
        int i = 0;
        while (iterator.hasNext()) {
            iterator.next();
            // Keeps indexes 0 through position and drops the rest. For example, position 5 maps to
            // index 2, so a list of five levels keeps three.
            if (i++ > position) {
                iterator.remove();
            }
        }
    }

    public void removeLastInfoFromLevelBarList() {
        if (levelBarList != null && levelBarList.size() > 0) {
            // Drops only the deepest level. An empty or absent list is left unchanged.
            levelBarList.remove(levelBarList.size() - 1);
        }
    }

    public DX_GroupInfo getLastInfo() {
        if (levelBarList == null || levelBarList.size() <= 0) {
            return null;
        }
        return levelBarList.get(levelBarList.size() - 1);
    }

}
