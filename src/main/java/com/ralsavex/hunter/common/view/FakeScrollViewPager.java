/*
 * A HackyViewPager subclass that adds only the two standard view constructors, passing each
 * straight to the parent, and changes no behavior.
 */
package com.ralsavex.hunter.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.uilib.common.HackyViewPager;

public class FakeScrollViewPager extends HackyViewPager {
    public FakeScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public FakeScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
