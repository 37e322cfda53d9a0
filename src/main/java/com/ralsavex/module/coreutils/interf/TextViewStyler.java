/*
 * Contract for setting a text view's font weight; the view may be null.
 */
package com.ralsavex.module.coreutils.interf;

import android.widget.TextView;

import androidx.annotation.Nullable;

public interface TextViewStyler{
	void setFontWeight(@Nullable TextView textView, int weight);
}
