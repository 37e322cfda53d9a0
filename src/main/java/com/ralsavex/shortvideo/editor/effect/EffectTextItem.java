/*
 * Describes one text overlay as a plain mutable bean: the text and font name, an int type, a box
 * given by start point, width and height, and a start and end time. No checks or derived values
 * are made, so every field reads back exactly as set, with zero or null as the default.
 */
package com.ralsavex.shortvideo.editor.effect;

import com.meituan.robust.ChangeQuickRedirect;

public class EffectTextItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;
    private String fontName;
    /**
     * An int kind code kept as given; nothing here defines or checks its values.
     */
    private int type;
    /**
     * The position and size are stored as given; nothing ties them to a unit or keeps width and
     * height non-negative.
     */
    private float startX;
    private float startY;
    private float width;
    private float height;
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public float getHeight() {
        return height;
    }

    public String getFontName() {
        return fontName;
    }

    public String getText() {
        return text;
    }

    public float getWidth() {
        return width;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public int getType() {
        return type;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setType(int type) {
        this.type = type;
    }
}
