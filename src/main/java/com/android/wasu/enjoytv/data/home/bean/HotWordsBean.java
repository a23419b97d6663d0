/*
 * Holds a hot word and a hotlist string as a Serializable bean with plain accessors; hotlist is a
 * single String and is not split here.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

public class HotWordsBean implements Serializable{

    private String hotword;
    private String hotlist;

    public String getHotword() {
        return hotword;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

    public String getHotlist() {
        return hotlist;
    }

    public void setHotlist(String hotlist) {
        this.hotlist = hotlist;
    }
}
