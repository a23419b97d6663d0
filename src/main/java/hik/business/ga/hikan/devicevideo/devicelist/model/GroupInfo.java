/*
 * Holds process-wide navigation state for the group browser: the current group id as a string, a
 * toggle between icon and list display, and a stack of visited groups for the level bar. View
 * positions reach the stack through calPosition, which maps two adjacent view positions to one
 * stack index. resetGroupInfo restores all three to their start state when the account logs out.
 */
package hik.business.ga.hikan.devicevideo.devicelist.model;

import com.hikvision.dxopensdk.model.DX_GroupInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupInfo {
    /**
     * "-1" marks no selected group; resetGroupInfo writes the same text via String.valueOf(-1).
     */
    private String groupId="-1";
    /**
     * Starts true in both the constructor and resetGroupInfo.
     */
    private boolean deviceBigPicState; //设备大图模式还是小图模式标志 false列表 ； true图标
    private List<DX_GroupInfo> levelBarList;

    /*-----------------------------单例----------------------------------*/
    private GroupInfo() {
        deviceBigPicState = true;
    }

    private static class GroupInfoHolder {
        private static final GroupInfo INSTANCE = new GroupInfo();
    }

    public static final GroupInfo getInstance() {
        return GroupInfoHolder.INSTANCE;
    }
    /*----------------------单例--------------------------------------*/


    /*----------------------对外接口--------------------------------------*/
    public void changeDeviceBigPicState(){
        deviceBigPicState = !deviceBigPicState;
    }

    /**
     * 退出账号时重置分组信息
     */
    public void resetGroupInfo(){
        deviceBigPicState = true;
        groupId= String.valueOf(-1);
        if (levelBarList != null && levelBarList.size() > 0)
            levelBarList.clear();
    }

    public boolean getDeviceBigPicState(){
        return deviceBigPicState;
    }

    /**
     * 设置当前分组
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getGroupId() {
        return groupId;
    }

    /**
     * 添加层级导航名称
     */
    public void addLevelBarListInfo(DX_GroupInfo groupInfo){
        // The stack is created lazily, so the reading methods all handle a null list.
        if(levelBarList == null)
            levelBarList = new ArrayList();

        levelBarList.add(groupInfo);
    }

    public DX_GroupInfo getLevelBarListInfo(int position){
        // Positions 1 and 2 map to index 0, and 3 and 4 map to index 1; integer division truncates
        // toward zero, so position 0 also maps to 0. An index past the end returns null.
        position = calPosition(position);
        return (levelBarList != null && levelBarList.size()>position) ? levelBarList.get(position):null;
    }

    private int calPosition(int position){
        //由于第一个和第二个视图表示一个，第三个和第四个视图表示一个
        //此时要从最后一个视图开始返回，需要如此处理
        return (position-1)/2;
    }

    public void removeLevelBarListInfo(int position){
        position = calPosition(position);

        // Keeps indices 0 through the mapped index and drops everything deeper. For example, with
        // four entries and view position 3, the index is 1, so entries 2 and 3 are removed through
        // Iterator.remove, which avoids ConcurrentModificationException.
        if(levelBarList != null && levelBarList.size() > position){
            int count = 0;
            Iterator<DX_GroupInfo> it = levelBarList.listIterator();
            while (it.hasNext())
            {
                it.next();
                if( count++ > position)
                    it.remove();
            }
        }
    }

    /**
     * Pops the deepest level; an empty or absent stack is left alone.
     */
    public void removeLastInfoFromLevelBarList(){
        if(levelBarList != null && levelBarList.size() > 0)
            levelBarList.remove(levelBarList.size()-1);
    }

    public DX_GroupInfo getLastInfo(){
        return (levelBarList != null && levelBarList.size() > 0)?levelBarList.get(levelBarList.size()-1):null;
    }
    /*----------------------对外接口--------------------------------------*/

}
