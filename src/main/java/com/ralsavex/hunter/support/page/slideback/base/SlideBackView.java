package com.ralsavex.hunter.support.page.slideback.base;

import android.content.Context;
import android.view.View;

import com.ralsavex.hunter.support.page.slideback.impl.SlideRecord;

/**
 * The view shown behind a page while it is slid away: a picture of the page below it.
 */
public interface SlideBackView {

    View getView();

    final class Factory {
        private static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        public static Factory getInstance() {
            return INSTANCE;
        }

        /** A background that draws previous, the decor view of the page below. */
        public SlideBackView create(Context context, View previous) {
            return SlideRecord.createBackground(context, previous);
        }
    }
}
