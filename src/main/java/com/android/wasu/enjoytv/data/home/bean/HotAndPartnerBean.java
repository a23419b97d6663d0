/*
 * Pairs two SpecialBean lists, hot and partner, in one Serializable holder; each list is stored as
 * given and may be null.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.android.wasu.enjoytv.data.special.bean.SpecialBean;

import java.io.Serializable;
import java.util.List;

public class HotAndPartnerBean implements Serializable {

    /**
     * Both lists hold the same type, so only the field an entry sits in tells a hot entry from a
     * partner entry.
     */
    private List<SpecialBean> hot;
    private List<SpecialBean> partner;

    public List<SpecialBean> getHot() {
        return hot;
    }

    public void setHot(List<SpecialBean> hot) {
        this.hot = hot;
    }

    public List<SpecialBean> getPartner() {
        return partner;
    }

    public void setPartner(List<SpecialBean> partner) {
        this.partner = partner;
    }
}
