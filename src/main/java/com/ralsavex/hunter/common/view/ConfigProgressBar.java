package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;

/**
 * Step bar of the publish-config pages (select base info / select function info): the same
 * "index/max" step bar as the quality-check pages.
 */
public class ConfigProgressBar extends BpRoundConfigProgressBar {

    public ConfigProgressBar(Context context) {
        super(context);
    }

    public ConfigProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
