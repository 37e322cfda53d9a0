package com.ralsavex.hunter.support.ui.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.hunter.common.view.LetterSideBar;

/**
 * A–Z index bar of a list: reports the letter under the finger.
 */
public class LetterListView extends LetterSideBar {

    /** Told the letter the finger is on. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public LetterListView(Context context) {
        super(context);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        setOnTouchingLetterChangedListener(listener == null ? null : new LetterListener() {
            @Override
            public void onLetterChanged(String letter) {
                listener.onTouchingLetterChanged(letter);
            }

            @Override
            public void onTouchStarted() {
            }

            @Override
            public void onTouchReleased() {
            }
        });
    }
}
