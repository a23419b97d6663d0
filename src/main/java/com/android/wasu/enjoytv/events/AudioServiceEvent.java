/*
 * Carries an action string; the getter turns null into an empty string, and the setter returns the
 * event for chaining.
 */
package com.android.wasu.enjoytv.events;

public class AudioServiceEvent {

    private String action;

    public String getAction() {
        return action == null ? "" : action;
    }

    public AudioServiceEvent setAction(String action) {
        this.action = action;
        return this;
    }
}
