package com.android.wasu.enjoytv.events;

/**
 * 网络状态变化; type as NetworkUtils.getNetworkType: 0 no network, 1 Wi-Fi, other mobile data.
 */
public class NetWorkStateEvent {
    int type;

    public NetWorkStateEvent(int type) {
        this.type = type;
    }

    public boolean isNONE() {
        return type == 0;
    }

    public boolean isWapOrNet() {
        return type != 0 && type != 1;
    }
}
