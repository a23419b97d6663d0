/*
 * Turns connectivity broadcasts into app notifications: on each connectivity change it reads the
 * current network type, passes it to the listener when one is set, posts a NetWorkStateEvent on
 * the default EventBus and shows a toast when there is no network or when the connection is mobile
 * data. Registration uses the filter built by makeNetworkIntentFilter.
 */
package com.android.wasu.enjoytv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.wasu.enjoytv.events.NetWorkStateEvent;
import com.classic.core.util.NetworkUtils;
import com.classic.core.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class TVNetworkReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkChanged(int type);
    }

    /**
     * Called before the event is posted, and only when non-null.
     */
    private NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action added by makeNetworkIntentFilter is handled; any other action is ignored.
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int type = NetworkUtils.getNetworkType(context);
            if(listener != null){
                listener.onNetworkChanged(type);
            }
            EventBus.getDefault().post(new NetWorkStateEvent(type));
            // Type 1 gets no toast, 0 gets the no-network toast, and every other value is treated
            // as mobile data with a data-usage warning.
            switch (type) {
                case 1:
                    //wifi状态
                    break;
                case 0:
                    //没有网络
                    ToastUtils.show(context,"当前无网络!");
                    break;
                default:
                    //wap 或者 2/3/4G 状态
                    ToastUtils.show(context,"当前是3G/4G流量，请注意使用!");
                    break;
            }
        }
    }

    public static IntentFilter makeNetworkIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }
}
