/*
 * Stand-in for PlayerHelperFactory of the com.videoplayer player wrapper (a binary player SDK that can't
 * be had): each screen gets its own PlayerHelper on android.media.MediaPlayer.
 */
package com.videoplayer;

import android.app.Activity;

public class PlayerHelperFactory {

    public static PlayerHelper getPlayerHelper(Activity activity) {
        return new PlayerHelper();
    }
}
