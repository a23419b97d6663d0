/*
 * Holds one column of the special topic page: an id, a name, a sort value and four lists. Every
 * list starts as an empty ArrayList, so its getter returns non-null unless a setter stored null.
 * getSplitLovDMSize and getSplitLovDM divide lovDM into fixed pages of five entries for paging.
 */
package com.android.wasu.enjoytv.data.special.bean;

import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import com.classic.core.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题页的数据
 */
public class SpecialColumnBean implements Serializable {
    /**
     * Exposed through getChId and setChId rather than names that match the field.
     */
    private String ch_id;
    private String name;
    private int sort;
    private List<SpecialAssetBean> list = new ArrayList<>();
    private List<HotDramaBean> RJ_list = new ArrayList<>();
    private List<BannerInfo> banner = new ArrayList<>();
    private List<LoveParentsBean> lovDM = new ArrayList<>();

    public String getChId() {
        return ch_id;
    }

    public void setChId(String ch_id) {
        this.ch_id = ch_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public List<SpecialAssetBean> getList() {
        return list;
    }

    public void setList(List<SpecialAssetBean> list) {
        this.list = list;
    }

    public List<HotDramaBean> getRJList() {
        return RJ_list;
    }

    public void setRJList(List<HotDramaBean> RJ_list) {
        this.RJ_list = RJ_list;
    }

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerInfo> banner) {
        this.banner = banner;
    }

    public List<LoveParentsBean> getLovDM() {
        return lovDM;
    }

    public void setLovDM(List<LoveParentsBean> lovDM) {
        this.lovDM = lovDM;
    }

    //每页指定5个数据, 计算大父母的总页数
    public int getSplitLovDMSize(){
        // This is a ceiling division: 12 entries give 12/5 = 2 full pages plus a remainder of 2,
        // so 3 pages. Exactly 10 entries give 2 pages, and a list DataUtil reports empty gives 0.
        int size = 0, pageSize = 5;
        if(!DataUtil.isEmpty(lovDM)){
            size = lovDM.size()/pageSize;
            int nums = lovDM.size()%5; // 到底有几个不满指定的数
            if(nums > 0){
                size++;
            }
        }
        return size;
    }

    //分页面获取大父母
    public List<LoveParentsBean> getSplitLovDM(int index){
        // The result is null when DataUtil reports lovDM empty or index is negative.
        List<LoveParentsBean> list = null;
        if(!DataUtil.isEmpty(lovDM) && index >= 0){
            int size = lovDM.size()/5;
            int nums = lovDM.size()%5; // 到底有几个不满指定的数
            int oneSize = 5;
            int startIndex = index * oneSize;
            // With 12 entries, index 0 gives subList(0, 5) and index 2 gives the 2 leftover
            // entries, subList(10, 12). Index 3 starts at 15, and 15 + 2 exceeds 12, so an empty
            // list comes back.
            int sizei = index < size ? oneSize : nums;
            if(sizei + startIndex > lovDM.size()){
                list = new ArrayList<>();
            } else {
                // subList returns a view backed by lovDM, so changes to the page write through to
                // lovDM, and changing lovDM's size invalidates the view.
                list = lovDM.subList(startIndex, startIndex + sizei);
            }
        }
        return list;
    }
}
