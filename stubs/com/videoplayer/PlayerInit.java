/*
 * Stand-in for PlayerInit of the com.videoplayer player wrapper (a binary player SDK that can't be had;
 * this stand-in plays through android.media.MediaPlayer): there are no native player libraries to load.
 */
package com.videoplayer;

public class PlayerInit {

    public static void playerInit() {
    }
}
