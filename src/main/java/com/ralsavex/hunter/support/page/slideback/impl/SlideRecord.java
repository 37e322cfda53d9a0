package com.ralsavex.hunter.support.page.slideback.impl;

import android.content.Context;
import android.view.View;

import com.ralsavex.hunter.support.page.slideback.base.ScrollListener;
import com.ralsavex.hunter.support.page.slideback.base.SlideBackView;

import java.lang.ref.WeakReference;

/**
 * An open slide-back page: its token and its decor view (weakly held).
 */
public class SlideRecord {

    private final String token;
    private final Content content;

    public SlideRecord(String token, View decorView) {
        this.token = token;
        this.content = new Content(decorView);
    }

    public String getToken() {
        return token;
    }

    public Content getContent() {
        return content;
    }

    /** The page's view, or null once it is gone. */
    public static class Content {
        private final WeakReference<View> viewRef;

        Content(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        public View getView() {
            return viewRef.get();
        }
    }

    /** A background showing previous; hidden while nothing is slid and shown during a slide. */
    public static SlideBackView createBackground(Context context, View previous) {
        return new Background(new SimpleBgView(context).setContentView(previous));
    }

    private static final class Background implements SlideBackView, ScrollListener {
        private final SimpleBgView bgView;

        Background(SimpleBgView bgView) {
            this.bgView = bgView;
        }

        @Override
        public View getView() {
            return bgView;
        }

        @Override
        public void onScroll(View view, int dx, int dy) {
            bgView.setVisibility(dx == 0 ? View.GONE : View.VISIBLE);
            bgView.onScroll(view, dx, dy);
            bgView.invalidate();
        }
    }
}
