/*
 * Contract for a holder of the bound TV box list: replace the whole list, read it, or add or
 * refresh one box by id.
 */
package com.android.wasu.enjoytv.constant;

import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;

import java.util.List;

public interface GlobalDataMgr {
    /** 将查询到的绑定tvbox信息存放全局数据管理器 */
    public void putTvboxBindList(List<TvboxBindInfo> bindList);

    /** 获取绑定tvbox信息 */
    public List<TvboxBindInfo> getTvboxBindList();

    /** 添加新增的TVBox到列表 */
    public boolean addTvbox(TvboxBindInfo stbInfo);

}
