package com.ralsavex.hunter.bussiness.bpartner.photo.imaging.core;

/**
 * What a drag on the image does: nothing, or draw a box around a defect.
 */
public enum IMGMode {
    NONE,
    BOX
}
