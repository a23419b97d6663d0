package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Play addresses of a video or channel (/video/url, /live/url).
 */
public class PlayBean implements Serializable {
    private List<Link> series;

    public List<Link> getSeries() {
        return series;
    }

    /**
     * One play address.
     */
    public static class Link implements Serializable {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }
}
