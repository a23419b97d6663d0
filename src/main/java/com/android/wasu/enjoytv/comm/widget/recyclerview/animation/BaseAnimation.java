/*
 * Contract for adapter item animations that build animators for a view.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Adapter 动画基类
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
