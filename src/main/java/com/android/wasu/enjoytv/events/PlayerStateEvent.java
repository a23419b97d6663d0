package com.android.wasu.enjoytv.events;

/**
 * 播放器状态; 1 means the mobile-data warning was confirmed.
 */
public class PlayerStateEvent {
    int state;

    public PlayerStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
