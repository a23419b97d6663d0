/*
 * Holds one list entry whose int type picks which list it carries, topicList or demandList, and
 * maps that type to a view cache type through a static table. getCacheType returns the mapped
 * type, or 0 for any type not in the table. getCacheTypeCount returns the table size, three here.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.android.wasu.enjoytv.data.special.bean.SpecialBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandItem {

    public static final int TYPE_COOPERCTE = 1;//合作伙伴

    public static final int TYPE_SPECIAL = 2;//栏目排行

    public static final int TYPE_DEMAND = 3;//栏目的点播列表

    /**
     * Maps each known type to itself, so the lookup acts as a check that the type is known; an
     * unknown type has no entry.
     */
    private static final Map<Integer, Integer> typeCacheMap = new HashMap<>();

    static {
        typeCacheMap.put(TYPE_COOPERCTE, TYPE_COOPERCTE);
        typeCacheMap.put(TYPE_SPECIAL, TYPE_SPECIAL);
        typeCacheMap.put(TYPE_DEMAND, TYPE_DEMAND);
    }


    /**
     * Stays 0 after the no-argument constructor, and getCacheType then returns 0 because 0 has no
     * table entry.
     */
    private int type;

    private List<SpecialBean> topicList;

    private List<DemandBean> demandList;


    public DemandItem() {
    }

    public DemandItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SpecialBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<SpecialBean> topicList) {
        this.topicList = topicList;
    }

    public List<DemandBean> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<DemandBean> demandList) {
        this.demandList = demandList;
    }

    public int getCacheType() {
        Integer cacheType = typeCacheMap.get(type);
        // Example: type 2 returns 2 and type 7 returns 0. The null check is needed because
        // unboxing a missing entry would throw NullPointerException.
        return cacheType == null ? 0 : cacheType;
    }

    public static int getCacheTypeCount() {
        // Counts table entries; a new TYPE_ constant without its own put leaves this count
        // unchanged.
        return typeCacheMap.size();
    }


}
