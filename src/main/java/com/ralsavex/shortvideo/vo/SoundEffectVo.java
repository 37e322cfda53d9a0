package com.ralsavex.shortvideo.vo;

/**
 * A voice-change effect of the recorder: its type (passed to the recorder), name and icon.
 */
public class SoundEffectVo {

    public final int type;
    public final String name;
    public final int iconId;

    public SoundEffectVo(int type, String name, int iconId) {
        this.type = type;
        this.name = name;
        this.iconId = iconId;
    }
}
