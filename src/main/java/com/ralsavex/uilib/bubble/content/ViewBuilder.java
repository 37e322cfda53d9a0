package com.ralsavex.uilib.bubble.content;

import android.content.Context;
import android.view.View;

/**
 * Builds the content view of a bubble.
 */
public interface ViewBuilder {
    View createView(Context context);
}
