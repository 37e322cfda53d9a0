package com.ralsavex.hunter.common.capture.f;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.eventbus.CallbackMessage;

/**
 * Event message holding text, startIndex, length and label. The setters store values as given,
 * with no range or null checks.
 */
public class CaptureItemInfo extends CallbackMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public String getText() {
        return text;
    }

    public int getLength() {
        return length;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getLabel() {
        return label;
    }

    private int length;
    private int startIndex;
    private String label;

    public void setText(String text) {
        this.text = text;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
