/*
 * Static entry point to the native SIP library. init stores the context, loads the library and
 * creates the PhoneEvent handler, after which the native methods handle registration, calls and
 * options. Native code calls back into the two private methods: one lists local IPv4 addresses and
 * the other passes call events to the handler for the registered callback.
 */
package com.belnovik;

import android.content.Context;

public class Phone {
    public static final int INVALID_LINE=0;
    public static Context CONTEXT = null;

    public static final int OPTION_NAME_STUN_SERVER=1;
    public static final int OPTION_NAME_SIP_ENCRYPT=2;
    public static final int OPTION_NAME_LOG_PATH=3;

    public static final int LINE_IS_NULL=0;
    public static final int LINE_IS_REGISTER=1;
    public static final int LINE_IS_CALLOUT=2;
    public static final int LINE_IS_CALLIN=3;

    public static final int INFO_NUMBER=1;
    public static final int INFO_LINE_TYPE=2;
    public static final int INFO_VIDEO_MODE=3;
    public static final int INFO_REMOTE_IP=4;
    public static final int INFO_SIGNAL_LEVEL=5;

    /**
     * Null until init succeeds. Until then, setCallback returns false and unsetCallback does
     * nothing.
     */
    static PhoneEvent event = null;
    static public boolean setCallback(PhoneEvent.Callback cb) {
        return event == null ? false : event.setCallback(cb);
    }
    static public void unsetCallback(PhoneEvent.Callback cb) {
        if(event != null) event.unsetCallback(cb);
    }

    /**
     * Any non-null context replaces CONTEXT, but loading the library and creating the handler
     * happen only while event is null. If that block throws an Exception, false is returned and
     * rings are not loaded; otherwise rings are reloaded on every call.
     */
    static public boolean init(Context context) {
        boolean ret=false;
        if( context != null ) {
            try{
                CONTEXT = context;
                if(event == null){
                    System.loadLibrary("SIPhone2");
                    event=new PhoneEvent();
                }
            }catch(Exception ex){
                ex.printStackTrace();
                return ret;
            }
            AudioSession.instance.load_rings();
            ret=true;
        }
        return ret;
    }

    static public native boolean startup();
    static public native void cleanup();
    static public native int reg( String user, String pass, String srv, int expire );
    static public native boolean reg( int cid );
    static public native int invite( int cid, String uri, boolean isvoice );
    static public native boolean accept( int cid, boolean isvoice );
    static public native boolean send_dtmf( int cid, int val );
    static public native void hangup( int cid );
    static public native boolean set_option( int option_name, String val );
    static public native int get_info_i( int cid, int option_name);
    static public native String get_info_s( int cid, int option_name);
    static public native String test(String cmd);

    // called from native code
    private static String enum_local_ip(int pos) {
        return LocalAddress.getAt(pos);
    }

    // called from native code
    private static void event_callback(int cid, int code, int arg) {
        // Heartbeats are handled on this calling thread, and other codes are queued to the
        // handler.
        event.process(cid, code, arg);
    }
}
