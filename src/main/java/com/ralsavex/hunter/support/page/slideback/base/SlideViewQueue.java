package com.ralsavex.hunter.support.page.slideback.base;

import android.view.View;

import com.ralsavex.hunter.support.page.slideback.impl.SlideRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The decor views of the open slide-back pages, in the order they were opened, so that a page
 * can show the one below it while it is slid away.
 */
public final class SlideViewQueue {

    private final List<SlideRecord> records = new ArrayList<>();

    private SlideViewQueue() {
    }

    public static final class Holder {
        private static final SlideViewQueue INSTANCE = new SlideViewQueue();

        private Holder() {
        }

        public static SlideViewQueue getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void add(String token, View decorView) {
        remove(token);
        records.add(new SlideRecord(token, decorView));
    }

    /** The record of the page opened before the one with token, or null if there is none. */
    public synchronized SlideRecord get(String token) {
        for (int i = records.size() - 1; i > 0; i--) {
            if (records.get(i).getToken().equals(token)) {
                return records.get(i - 1);
            }
        }
        return null;
    }

    public synchronized void remove(String token) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getToken().equals(token)) {
                records.remove(i);
            }
        }
    }
}
