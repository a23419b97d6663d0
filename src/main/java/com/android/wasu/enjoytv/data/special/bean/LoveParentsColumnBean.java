package com.android.wasu.enjoytv.data.special.bean;

import com.android.wasu.enjoytv.data.home.bean.BannerInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of a "for parents" topic: its banner and columns.
 */
public class LoveParentsColumnBean implements Serializable {
    private List<BannerInfo> banner;
    private List<LoveParentsBean> lovDM;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public List<LoveParentsBean> getLovDM() {
        return lovDM;
    }
}
