/*
 * Holds the settings of one caption effect as a plain mutable bean with no logic: the caption
 * value object, a start and end time, and float offset, ratio, left and right ratio values. Every
 * field is stored exactly as set and starts at zero or null.
 */
package com.ralsavex.shortvideo.editor.effect;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.shortvideo.vo.EffectCaptionVo;

public class EffectCaptionItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCaption is called, and getCaption returns whatever was stored, including null.
     */
    private EffectCaptionVo caption;
    private long startTime;
    private long endTime;
    private float offset;
    private float ratio;
    private float leftRatio;
    private float rightRatio;

    public long getEndTime() {
        return endTime;
    }

    public float getOffset() {
        return offset;
    }

    public float getRatio() {
        return ratio;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getLeftRatio() {
        return leftRatio;
    }

    public float getRightRatio() {
        return rightRatio;
    }

    public EffectCaptionVo getCaption() {
        return caption;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLeftRatio(float leftRatio) {
        this.leftRatio = leftRatio;
    }

    public void setRightRatio(float rightRatio) {
        this.rightRatio = rightRatio;
    }

    public void setCaption(EffectCaptionVo caption) {
        this.caption = caption;
    }
}
