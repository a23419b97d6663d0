/*
 * Carries call events from the thread that reports them to this handler's thread and on to one
 * registered Callback. process queues every code except the heartbeat as a Message, with the line
 * id in arg1 and the argument in arg2. handleMessage then calls on_event under the lock that
 * guards mCB, so setting or clearing the callback cannot overlap a dispatch.
 */
package com.belnovik;

import android.os.Handler;
import android.os.Message;

public class PhoneEvent extends Handler {
    static final int EVENT_INCOMING_CALL = 1;
    static final int EVENT_CONNECTED = 2;
    static final int EVENT_REGISTER_STATE = 3;
    static final int EVENT_CLOSED = 4;
    static final int EVENT_STREAM_LOST = 5;
    static final int EVENT_BEAT = 6;

    static final String TAG = "SIPhone";
    PhoneEvent.Callback mCB = null;

    /**
     * isvoice is true for any nonzero argument, while register and close results pass the raw
     * argument.
     */
    public interface Callback {
        void phone_event_incoming_call(int cid, boolean isvoice);
        void phone_event_connected(int cid, boolean isvoice);
        void phone_event_register_state(int cid, int result);
        void phone_event_line_closed(int cid, int reason);
        void phone_event_stream_lost(int cid);
    }

    /**
     * Only one callback is kept, so this replaces any earlier one. Null is refused and leaves the
     * current one in place.
     */
    boolean setCallback(PhoneEvent.Callback cb) {
        boolean ret = true;
        if (cb == null) {
            ret = false;
        } else {
            synchronized (this) {
                mCB = cb;
            }
        }
        return ret;
    }

    /**
     * Clears only when cb is the one registered, so an older listener cannot remove a newer one.
     */
    void unsetCallback(PhoneEvent.Callback cb) {
        synchronized (this) {
            if (mCB == cb) {
                mCB = null;
            }
        }
    }

    /**
     * Unknown codes are ignored. mCB must be non-null, which handleMessage checks under the lock.
     */
    void on_event(int code, int cid, int arg) {
        switch (code) {
            case EVENT_INCOMING_CALL:
                mCB.phone_event_incoming_call(cid, (arg == 0) ? false : true);
                break;
            case EVENT_CONNECTED:
                mCB.phone_event_connected(cid, (arg == 0) ? false : true);
                break;
            case EVENT_REGISTER_STATE:
                mCB.phone_event_register_state(cid, arg);
                break;
            case EVENT_CLOSED:
                mCB.phone_event_line_closed(cid, arg);
                break;
            case EVENT_STREAM_LOST:
                mCB.phone_event_stream_lost(cid);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The mic is unmuted on connect even when no callback is registered.
        if(msg.what==EVENT_CONNECTED) AudioSession.set_mic_mute(false);

        synchronized (this) {
            if (mCB != null)
                on_event(msg.what, msg.arg1, msg.arg2);
        }
    }

    void process(int cid, int code, int arg) {
        if (code == EVENT_BEAT) {
            AudioSession.instance.on_timer();
        } else {
            Message e = obtainMessage(code, cid, arg);
            sendMessage(e);
        }
    }
}
