/*
 * Callback invoked with an index to wake a waiting download thread.
 */
package com.classic.core.download.Utils;

/***
 *
 * 观察者模式,用于线程的wait和notify
 *
 */
public interface QueueObserver {

    void wakeUp(int index);
}
