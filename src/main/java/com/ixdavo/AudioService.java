package com.ixdavo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.belnovik.AudioSession;

/**
 * Runs while a family call rings or is open: holds the audio focus (other players pause) and
 * routes the call audio; stopping it stops the ring and gives the audio back.
 */
public class AudioService extends Service {
    private AudioManager audioManager;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        AudioSession.set_handfree(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioSession.instance.stop_ring();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        audioManager.abandonAudioFocus(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
