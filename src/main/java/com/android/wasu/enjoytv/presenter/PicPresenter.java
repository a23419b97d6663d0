/*
 * Requests the cover picture for one content item through ActionHelp and posts the outcome on the
 * default EventBus as a GetCoverUrlEvent keyed by contentId. On error the event carries an empty
 * string in place of the response, so subscribers get an event for every request, whether it
 * succeeded or failed.
 */
package com.android.wasu.enjoytv.presenter;

import android.app.Activity;

import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.DataCallback;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;

import org.greenrobot.eventbus.EventBus;

public class PicPresenter {
    private Activity activity;

    public PicPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getPic(String folderCode, String contentId, int type, int programType) {
        ActionHelp.getPic(activity, folderCode, contentId, type, programType, new DataCallback() {
            @Override
            public void onSuccessed(String response) {
                EventBus.getDefault().post(new GetCoverUrlEvent(contentId, response));
            }

            @Override
            public void onErrored(int notifyId, String response) {
                EventBus.getDefault().post(new GetCoverUrlEvent(contentId, ""));
            }
        });
    }
}
