/*
 * Bound service that keeps a foreground notification showing the track name, a play/pause icon and
 * artwork, with buttons for previous, play/pause, next and close. Every call to setPlayerHelper,
 * setImage or setName rebuilds the whole notification from the current fields. Button taps come
 * back as broadcasts carrying a per-instance random token. The receiver registered in onCreate
 * checks that token and re-posts the action as an AudioServiceEvent on EventBus, so the actual
 * playback control happens in whoever subscribes. setImage, setName and the receiver all call the
 * player helper, so setPlayerHelper has to run before them.
 */
package com.android.wasu.enjoytv.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.data.home.controller.ImageLoadController;
import com.android.wasu.enjoytv.events.AudioServiceEvent;
import com.classic.core.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**Audio Player Service<br>
 * */

public class AudioPlayerService extends Service{

    /**
     * These action strings serve twice: as the broadcast actions of the notification buttons and
     * as the action placed in the posted AudioServiceEvent.
     */
    public static final String CANCEL_NOTIFY = "wasu.player.cancel.notify";
    public final static String NOTIFY_PLAY_PAUSE_ACTION = "wasu.notify.play";
    public final static String NOTIFY_PLAY_NEXT_ACTION = "wasu.notify.next";
    public final static String NOTIFY_PLAY_LAST_ACTION = "wasu.notify.last";

    /**
     * Extra key under which notifyIntent stores mNotifyToken.
     */
    private static final String EXTRA_NOTIFY_TOKEN = "wasu.notify.token";

    /** Carried by this service's own notification intents; other broadcasts are ignored. */
    private final String mNotifyToken = UUID.randomUUID().toString();

    /**
     * Handed to every binding client. MyBinder returns the service instance itself, so clients
     * call its setters directly.
     */
    private final IBinder mBinder = new MyBinder();
    private YfPlayerHelper mYFPlayerHelper;
    /**
     * Package-private so AudioImageLoadListener can patch the view and re-post it. Both are
     * replaced on every rebuild.
     */
    Notification mNotification;
    RemoteViews mRemoteViews;
    /**
     * Last values passed to setImage and setName. They are read on each rebuild, so setting one
     * keeps the other.
     */
    private String img;
    private String name;

    public class MyBinder extends Binder {
        public AudioPlayerService getPlayerService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * The {@link BroadcastReceiver} that receives the notification actions and posts them
     * as {@link AudioServiceEvent}s.
     */
    protected BroadcastReceiver mNotifyWidgetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra yields null when the extra is absent, and equals(null) is false. Any
            // broadcast with a matching action but without this instance's token is therefore
            // dropped.
            if (!mNotifyToken.equals(intent.getStringExtra(EXTRA_NOTIFY_TOKEN))) {
                return;
            }
            mYFPlayerHelper.isPlaying();
            // Close removes the notification via stopForeground(true), and the cancel event is
            // posted whether or not a notification was built.
            if (CANCEL_NOTIFY.equals(intent.getAction())){
                if (mNotification != null) {
                    stopForeground(true);
                }
                EventBus.getDefault().post(new AudioServiceEvent().setAction(CANCEL_NOTIFY));
            } else if (NOTIFY_PLAY_PAUSE_ACTION.equals(intent.getAction())) {
                EventBus.getDefault().post(new AudioServiceEvent().setAction(NOTIFY_PLAY_PAUSE_ACTION));
            }  else if (intent.getAction().equals(NOTIFY_PLAY_LAST_ACTION)) {
                EventBus.getDefault().post(new AudioServiceEvent().setAction(NOTIFY_PLAY_LAST_ACTION));
            }  else if (intent.getAction().equals(NOTIFY_PLAY_NEXT_ACTION)) {
                EventBus.getDefault().post(new AudioServiceEvent().setAction(NOTIFY_PLAY_NEXT_ACTION));
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Register a receiver for the notification actions
        final IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFY_PLAY_PAUSE_ACTION);
        filter.addAction(NOTIFY_PLAY_LAST_ACTION);
        filter.addAction(NOTIFY_PLAY_NEXT_ACTION);
        filter.addAction(CANCEL_NOTIFY);
        registerReceiver(mNotifyWidgetReceiver, filter);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(mNotifyWidgetReceiver);
        super.onDestroy();
    }

    /**
     * Stores the helper, then immediately builds the notification from its current play state and
     * enters the foreground.
     */
    public void setPlayerHelper(YfPlayerHelper playerHelper) {
        mYFPlayerHelper = playerHelper;
        boolean isPlay = mYFPlayerHelper.isPlaying();
        updateNotification(isPlay);
    }

    /**
     * Builds a brand-new RemoteViews each time instead of mutating the old one, wires the four
     * buttons, and re-posts under the same id 1, which replaces the previous notification. When an
     * image URL is known, the artwork is loaded asynchronously and applied later by
     * AudioImageLoadListener.
     */
    private void updateNotification(final boolean isPlay) {
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_audio_player);
        mRemoteViews.setTextViewText(R.id.tv_audio_name, name);
        // The icon shows the next action: when isPlay is true the pause icon is drawn, when false
        // the play icon.
        mRemoteViews.setImageViewResource(R.id.iv_audio_play, isPlay ? R.mipmap.widget_pause : R.mipmap.widget_play);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_last, lastPendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_play, pausePendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_next, nextPendingIntent());
        mRemoteViews.setOnClickPendingIntent(R.id.tv_audio_close, cancelPendingIntent());
        mNotification = new Notification.Builder(this).setContent(mRemoteViews).setContentTitle(name)
                .setSmallIcon(R.mipmap.notifylogo).setOngoing(true).build();
        startForeground(1, mNotification);
        // The artwork is unknown until the player's screen hands it on.
        if (!StringUtil.isEmpty(img)) {
            ImageLoadController.imageLoad(img, new AudioImageLoadListener(this));
        }
    }

    private void notificationUpdate(final int type) {
    }

    /**
     * All four PendingIntents use request code 0, but their actions differ, so each is a separate
     * PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of a matching existing one.
     */
    private PendingIntent cancelPendingIntent() {
        Intent intent = notifyIntent(CANCEL_NOTIFY);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent pausePendingIntent() {
        Intent intent = notifyIntent(NOTIFY_PLAY_PAUSE_ACTION);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent nextPendingIntent() {
        Intent intent = notifyIntent(NOTIFY_PLAY_NEXT_ACTION);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent lastPendingIntent() {
        Intent intent = notifyIntent(NOTIFY_PLAY_LAST_ACTION);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * setPackage keeps the broadcast inside this app, and the token extra lets the receiver
     * recognise its own notification's intents.
     */
    private Intent notifyIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_NOTIFY_TOKEN, mNotifyToken);
        return intent;
    }

    /**
     * Each call rebuilds the notification and starts a new image load.
     */
    public void setImage(String img) {
        this.img = img;
        boolean isPlay = mYFPlayerHelper.isPlaying();
        updateNotification(isPlay);
    }

    /**
     * Rebuilds the notification so the new name appears both in the layout text and as the content
     * title.
     */
    public void setName(String name) {
        this.name = name;
        boolean isPlay = mYFPlayerHelper.isPlaying();
        updateNotification(isPlay);
    }

}
