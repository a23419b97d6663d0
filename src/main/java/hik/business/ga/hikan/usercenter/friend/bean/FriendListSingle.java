/*
 * Holds one friend list for the whole process behind a static instance, so screens share it: one
 * screen stores the list, and others read or edit that same list object in place.
 */
package hik.business.ga.hikan.usercenter.friend.bean;

import com.hikvision.dxopensdk.model.DX_FriendInfo;

import java.util.List;

/**
 * @describe 全局共享的好友列表
 */
public class FriendListSingle {
    private static FriendListSingle instance = new FriendListSingle();

    /**
     * Stays null until setFriendList runs, so getFriendList returns null before that.
     */
    private List<DX_FriendInfo> friendList = null;
    public static FriendListSingle getInstance(){
        if(instance == null){
            instance = new FriendListSingle();
        }
        return instance;
    }
    public List<DX_FriendInfo> getFriendList(){
        return friendList;
    }
    public void setFriendList(List<DX_FriendInfo> list){
        friendList = list;
    }
    /**
     * Empties the stored list object in place, so every holder of that reference sees it empty,
     * while the field keeps pointing at it.
     */
    public void clear(){
        if(friendList != null){
            friendList.clear();
        }
    }
}
