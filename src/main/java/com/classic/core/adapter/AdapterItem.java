/*
 * Describes one adapter row: its layout resource, view binding and per-position updates from a
 * model.
 */
package com.classic.core.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

public interface AdapterItem<T> {

	@LayoutRes
	int getLayoutResId();

	void onBindViews(View root);

	void onSetViews();

	void onUpdateViews(T model, int position);
}
