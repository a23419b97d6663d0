/*
 * Reports WiFi connection details through a lazily created, process-wide instance that holds the
 * application context. checkWifiState combines WifiManager's enabled flag with
 * ConnectivityManager's WiFi network info into one of three state codes. getMac reads the MAC
 * address from the connection info returned by getWifiConnectionInfo.
 */
package hik.business.ga.hikan.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Description: WiFi相关工具：连接状态、当前连接信息、本机MAC<br/>
 */
public class WifiUtil {

    /** WiFi已连接 */
    public static final int WIFI_STATE_CONNECTED = 0x041;
    /** WiFi正在连接 */
    public static final int WIFI_STATE_CONNECTING = 0x042;
    /** WiFi未连接或未打开 */
    public static final int WIFI_STATE_DISCONNECTED = 0x043;

    private static WifiUtil instance;
    private final Context context;

    private WifiUtil(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // called getInstance first.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that threads racing here all get the same object; later calls ignore their
     * context argument.
     */
    public static synchronized WifiUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WifiUtil(context);
        }
        return instance;
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public int checkWifiState() {
        WifiManager wifiManager = wifiManager();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // WiFi switched off, a missing system service, or no WiFi network info all count as
        // disconnected.
        if (wifiManager == null || !wifiManager.isWifiEnabled() || info == null) {
            return WIFI_STATE_DISCONNECTED;
        }
        if (info.isConnected()) {
            return WIFI_STATE_CONNECTED;
        }
        // isConnected was false above, so a true result here can only mean connecting.
        return info.isConnectedOrConnecting() ? WIFI_STATE_CONNECTING : WIFI_STATE_DISCONNECTED;
    }

    public WifiInfo getWifiConnectionInfo() {
        WifiManager wifiManager = wifiManager();
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * 本机WiFi的MAC地址，取不到时为空串
     */
    public String getMac() {
        WifiInfo info = getWifiConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // Never returns null: missing connection info or a missing MAC gives an empty string.
        return mac == null ? "" : mac;
    }
}
