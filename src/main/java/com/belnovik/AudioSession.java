/*
 * Starts and stops call tones and sets call audio routing, while tone loading, playback and voice
 * detection are native. Phone.init stores Phone.CONTEXT and then calls load_rings on the shared
 * instance; the asset and AudioManager lookups here need that context. play_ring marks the
 * outgoing ringback as playing, and on_timer, which PhoneEvent runs on each heartbeat event, stops
 * it once remote_vad reports true.
 */
package com.belnovik;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;

public class AudioSession {
    public static final AudioSession instance = new AudioSession();

    /**
     * Ring codes also serve as the wave slots passed to load_wave and play_wave2.
     */
    public static final int RING_CALLOUT=0;
    public static final int RING_CALLIN=1;
    public static final int RING_BUSY=2;

    boolean is_callout_ringing = false;

    /**
     * The load_wave results are ignored, so a missing asset is not reported here.
     */
    void load_rings() {
        AssetManager asset = Phone.CONTEXT.getAssets();
        load_wave(AudioSession.RING_CALLOUT,asset,"callout.wav");
        load_wave(AudioSession.RING_CALLIN,asset,"callin.wav");
        load_wave(AudioSession.RING_BUSY,asset,"busy.wav");
    }

    void on_timer() {
        if( is_callout_ringing && remote_vad() ){
            stop_wave(RING_CALLOUT);
            is_callout_ringing = false;
        }
    }

    public boolean play_ring(int ring_type) {
        boolean ret=true;
        // stop_wave(-1) runs first for every ring type, including an unknown one, which then
        // returns false.
        stop_wave(-1);
        switch(ring_type){
        case RING_CALLOUT:
            // Only the ringback sets is_callout_ringing, and only when play_wave2 succeeds, so
            // on_timer acts on no other tone.
            ret=play_wave2(RING_CALLOUT,30,50);
            if( ret ){
                is_callout_ringing = true;
            }
            break;
        case RING_CALLIN:
            ret=play_wave2(RING_CALLIN,30,-1);
            break;
        case RING_BUSY:
            ret=play_wave2(RING_BUSY,0,100);
            break;
        default:
            ret = false;
            break;
        }
        return ret;
    }

    public void stop_ring() {
        stop_wave(-1);
        is_callout_ringing = false;
    }

    static public native void unload_wave(int wave_index);
    static public native boolean load_wave(int wave_index, AssetManager asset, String fname);
    static public native boolean load_wave(int wave_index, String full_path);
    static public native void stop_wave(int wave_index);
    static public native boolean play_wave2(int wave_index,int on_ms,int off_ms);
    static public native boolean remote_vad();

    /**
     * Returns false when the device has no adapter or the adapter is disabled.
     */
    static boolean is_bluetooth_connected(){
        boolean ret=false;
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if( ba != null && ba.isEnabled() ){
            int a2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = ba.getProfileConnectionState(BluetoothProfile.HEADSET);
            if( a2dp==BluetoothProfile.STATE_CONNECTED || headset==BluetoothProfile.STATE_CONNECTED ){
                ret = true;
            }
        }
        return ret;
    }
    /**
     * With Bluetooth connected, SCO is started and the mode stays in-communication whatever value
     * is. Otherwise, value true selects normal mode. Speakerphone follows value in every case.
     */
    static public void set_handfree(boolean value){
        AudioManager am = (AudioManager)Phone.CONTEXT.getSystemService(Context.AUDIO_SERVICE);

        int mode = AudioManager.MODE_IN_COMMUNICATION;
        if( is_bluetooth_connected() ){
            am.startBluetoothSco();
            am.setBluetoothScoOn(true);
        }else if(value ){
            mode = AudioManager.MODE_NORMAL;
        }
        am.setMode(mode);

        am.setSpeakerphoneOn(value);
    }

    static public void set_mic_mute(boolean value){
        AudioManager aManager = (AudioManager)Phone.CONTEXT.getSystemService(Context.AUDIO_SERVICE);
        aManager.setMicrophoneMute(value);
    }

    static public native int get_channel_state(int cid);
    public static native void set_record_mute(boolean mute);
    public static native boolean is_record_mute();
    public static native void set_playout_mute(boolean mute);
    public static native boolean is_playout_mute();
    public static native boolean mic_test();
}
