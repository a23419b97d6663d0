/*
 * Stand-in for the camera SDK's com.videogo.widget.CustomRect (the camera maker's SDK can't be had): a
 * rectangle of the picture handed to the player's display-region zoom.
 */
package com.videogo.widget;

public class CustomRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
