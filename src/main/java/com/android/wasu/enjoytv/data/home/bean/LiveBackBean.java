/*
 * Holder for the home live section: two lists of the same programme type, one for live now and one
 * for playback. Each programme carries its kind, channel id, titles, image and start and end
 * times. Getters only, and everything is Serializable.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home live section: programmes on air now and programmes to watch back.
 */
public class LiveBackBean implements Serializable {
    private List<DataBean> liveContents;
    private List<DataBean> backLookings;

    public List<DataBean> getLiveContents() {
        return liveContents;
    }

    public List<DataBean> getBackLookings() {
        return backLookings;
    }

    /**
     * One programme: type 0 live, 1 playback; id is its channel id, times in ms.
     */
    public static class DataBean implements Serializable {
        private int type;
        private String id;
        /**
         * Its getter is named getgId, keeping the field's lowercase first letter.
         */
        private String gId;
        private String title;
        private String subTitle;
        private String imgUrl;
        /**
         * Because both times are in ms, a one-hour programme has endTime minus startTime equal to
         * 3,600,000.
         */
        private long startTime;
        private long endTime;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getgId() {
            return gId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
