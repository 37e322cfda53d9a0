/*
 * Base for tracked seek bar listeners that handles only the end of a drag: subclasses supply
 * onStopTrackingTouch, and progress changes and drag starts are ignored.
 */
package com.ralsavex.autotrack.sdk;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.Nullable;

/**
 * 只监听停止时的事件，对于progress改变和开始不做任何响应
 */
public abstract class AbstractSeekBarListener implements TrackListener, SeekBar.OnSeekBarChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onProgressChanged(@Nullable SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(@Nullable SeekBar bar) {
    }
}
