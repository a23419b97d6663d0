/*
 * Keeps one process-wide, in-memory list of bound TV boxes behind GlobalDataMgr. getInstance
 * lazily creates the single instance. putTvboxBindList replaces the list contents and
 * getTvboxBindList hands out the live list. addTvbox connects the entry whose id matches,
 * disconnects every other entry, and inserts unknown boxes at the front.
 */
package com.android.wasu.enjoytv.constant;

import android.util.Log;

import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;

import java.util.ArrayList;
import java.util.List;

public class GlobalDataMgrImpl implements GlobalDataMgr{
    //STB绑定信息列表
    private List<TvboxBindInfo> mStbBindList;

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * building an instance.
     */
    private static GlobalDataMgrImpl mInstance = null;

    public static synchronized GlobalDataMgrImpl getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalDataMgrImpl();
        }

        return mInstance;
    }

    private GlobalDataMgrImpl() {
        mStbBindList = new ArrayList<>();
    }

    /** 将查询到的绑定tvbox信息存放全局数据管理器 */
    @Override
    public void putTvboxBindList(List<TvboxBindInfo> bindList) {
        // Clearing first makes this a full replacement. The elements are copied into the held
        // list, so the caller's list object is not kept; a null argument makes addAll throw.
        mStbBindList.clear();
        mStbBindList.addAll(bindList);
    }

    /** 获取绑定tvbox信息 */
    @Override
    public List<TvboxBindInfo> getTvboxBindList() {
        // Returns the held list itself, so any change a caller makes alters the shared state.
        return mStbBindList;
    }

    /**
     * 添加新增的TVBox到列表
     * @param stbInfo
     * @return 返回列表中是否已存在该TvBox
     */
    @Override
    public boolean addTvbox(TvboxBindInfo stbInfo) {
        if (stbInfo == null) {
            return false;
        }

        boolean isExist = false;
        // Every entry is visited. For an incoming id of 5, entries with id 5 get the new name and
        // are connected, and all others are disconnected.
        for (TvboxBindInfo bindInfo : mStbBindList) {
            if (bindInfo.getId() == stbInfo.getId()) {
                isExist = true;
                bindInfo.setName(stbInfo.getName());        //更新名称
                bindInfo.connect();     //更新当前连接的tvbox
            } else {
                bindInfo.disconnect();
            }
        }
        // An unseen box goes to index 0, so the newest box leads the list; false is returned here
        // and also for null input.
        if (!isExist) {
            mStbBindList.add(0, stbInfo);
            Log.d("devlog", "Add STB to List！ Add STB info {id:"+stbInfo.getId() +
                    ", name:"+stbInfo.getName()+"}");
        }
        return isExist;
    }
}
