/*
 * Plays the system camera shutter and start-of-recording sounds through one shared
 * MediaActionSound.
 */
package hik.business.ga.hikan.common.util;

import android.app.Application;
import android.media.MediaActionSound;

/**
 * Description: 抓图、录像提示音，使用系统相机的快门声和开始录像声<br/>
 */
public class AudioPlayUtil {

    /** 抓图声音 */
    public static final int CAPTURE_SOUND = 0;
    /** 录像声音 */
    public static final int RECORD_SOUND = 1;

    private static AudioPlayUtil instance;
    private final MediaActionSound sound = new MediaActionSound();

    private AudioPlayUtil() {
        // Both sounds are loaded up front, so the first play does not wait for loading.
        sound.load(MediaActionSound.SHUTTER_CLICK);
        sound.load(MediaActionSound.START_VIDEO_RECORDING);
    }

    /**
     * Creates the single instance lazily.
     */
    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    public void playAudioFile(int soundType) {
        // Any type other than the two constants plays nothing.
        if (soundType == CAPTURE_SOUND) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        } else if (soundType == RECORD_SOUND) {
            sound.play(MediaActionSound.START_VIDEO_RECORDING);
        }
    }
}
