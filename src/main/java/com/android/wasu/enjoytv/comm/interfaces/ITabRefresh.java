/*
 * Generic callback that hands a tab new data so it can refresh itself.
 */
package com.android.wasu.enjoytv.comm.interfaces;

public interface ITabRefresh<T> {
    public void refresh(T data);
}
