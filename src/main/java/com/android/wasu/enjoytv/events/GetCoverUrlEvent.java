/*
 * Pairs a content id with a cover image url; both are set in the constructor and exposed only
 * through getters.
 */
package com.android.wasu.enjoytv.events;

/**
 * 获取封面Url
 */
public class GetCoverUrlEvent {
    String contentId;
    String url;

    public GetCoverUrlEvent(String contentId, String url) {
        this.contentId = contentId;
        this.url = url;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUrl() {
        return url;
    }
}
