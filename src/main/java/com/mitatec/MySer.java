/*
 * Bridges SIP engine events to the app while the service runs: onStartCommand registers this
 * object as Phone's callback and onDestroy unregisters it. An incoming call is accepted only when
 * PhoneApp has no call line; it then records the line and video mode in PhoneApp, opens the
 * "Activity4" screen, starts AudioService and rings. A closed line that matches the recorded call
 * clears it and stops the ring, and a 200 reply on the register line saves the config.
 */
package com.mitatec;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnovik.AudioSession;
import com.belnovik.Phone;
import com.belnovik.PhoneEvent;
import com.ixdavo.AudioService;

/**
 * Keeps the family call reachable while its screens are closed: while running it holds the SIP
 * engine's callback, so an incoming call still opens the incoming-call screen ("Activity4").
 */
public class MySer extends Service implements PhoneEvent.Callback {
    /**
     * Static, so it can be read without binding; it is true from onCreate until onDestroy.
     */
    public static boolean isSerrvice = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isSerrvice = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The callback is registered on each start, not in onCreate; START_STICKY asks the system
        // to recreate a killed service, which runs this again.
        Phone.setCallback(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Phone.unsetCallback(this);
        isSerrvice = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void phone_event_incoming_call(int line, boolean videomode) {
        PhoneApp app = PhoneApp.getInstance();
        // A nonzero mCallLine means a call is already active, so the new line is hung up and no
        // state changes.
        if (app.mCallLine != 0) {
            Phone.hangup(line);
            return;
        }
        // Line and mode are stored in PhoneApp before the screen starts; phone_event_line_closed
        // later compares closing lines with mCallLine.
        app.mCallLine = line;
        app.mVideoMode = videomode;
        Intent act4 = new Intent();
        act4.setAction("Activity4");
        act4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(act4);
        startService(new Intent(this, AudioService.class));
        AudioSession.instance.play_ring(AudioSession.RING_CALLIN);
        PhoneApp.number = Phone.get_info_s(line, Phone.INFO_NUMBER);
    }

    @Override
    public void phone_event_connected(int line, boolean videomode) {
    }

    @Override
    public void phone_event_register_state(int line, int sip_code) {
        PhoneApp app = PhoneApp.getInstance();
        if (line == app.mRegLine && sip_code == 200) {
            app.save_config();
        }
    }

    @Override
    public void phone_event_line_closed(int line, int sip_code) {
        PhoneApp app = PhoneApp.getInstance();
        if (line == app.mCallLine) {
            app.mCallLine = 0;
            AudioSession.instance.stop_ring();
        }
    }

    @Override
    public void phone_event_stream_lost(int line) {
    }
}
