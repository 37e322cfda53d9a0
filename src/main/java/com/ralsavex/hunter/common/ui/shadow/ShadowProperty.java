package com.ralsavex.hunter.common.ui.shadow;

/**
 * Shadow settings: colour, blur radius, offset and which sides get it (bits of
 * {@link #LEFT}, {@link #TOP}, {@link #RIGHT}, {@link #BOTTOM}; 4369 = all).
 */
public class ShadowProperty {

    public static final int LEFT = 0x1;
    public static final int TOP = 0x10;
    public static final int RIGHT = 0x100;
    public static final int BOTTOM = 0x1000;
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;
    private int shadowOffset;
    private int shadowSide = ALL;

    public int getShadowColor() { return shadowColor; }
    public ShadowProperty setShadowColor(int shadowColor) { this.shadowColor = shadowColor; return this; }
    public int getShadowRadius() { return shadowRadius; }
    public ShadowProperty setShadowRadius(int shadowRadius) { this.shadowRadius = shadowRadius; return this; }
    public int getShadowDx() { return shadowDx; }
    public ShadowProperty setShadowDx(int shadowDx) { this.shadowDx = shadowDx; return this; }
    public int getShadowDy() { return shadowDy; }
    public ShadowProperty setShadowDy(int shadowDy) { this.shadowDy = shadowDy; return this; }
    public int getShadowOffset() { return shadowOffset; }
    public ShadowProperty setShadowOffset(int shadowOffset) { this.shadowOffset = shadowOffset; return this; }
    public int getShadowSide() { return shadowSide; }
    public ShadowProperty setShadowSide(int shadowSide) { this.shadowSide = shadowSide; return this; }
}
