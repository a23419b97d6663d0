/*
 * Holder for the home hot-topic module: its name, image and a list of topics. Each topic extends
 * AbsBanner, so the list can be handed straight to the banner view, which reads its caption and
 * picture through the two overridden methods.
 */
package com.android.wasu.enjoytv.data.home.bean;

import com.classic.common.views.banner.interfaces.AbsBanner;
import java.io.Serializable;
import java.util.List;

/**
 * Home "hot topic" module: topics shown as a banner.
 */
public class HotTopicBean implements Serializable {
    private String foldername;
    private String imgUrl;
    private List<ListBean> list;

    public String getFoldername() {
        return foldername;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One topic of the module.
     */
    public static class ListBean extends AbsBanner {
        private String topicid;
        private String title;
        private String imgUrl;
        private String description;

        public String getTopicid() {
            return topicid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        /**
         * The caption is the topic title, not its longer description.
         */
        @Override
        public String getBannerDescription() {
            return title;
        }

        /**
         * Returns the same imgUrl as getImgUrl, under the name the banner base class requires.
         */
        @Override
        public String getImageUrl() {
            return imgUrl;
        }
    }
}
