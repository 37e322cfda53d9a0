package com.dortefen.parsedata.bean;

/**
 * A watermark description parsed from the watermark template: when it shows and how its text is
 * laid out. The drawer writes back the size the text took.
 */
public class WatermarkElements {

    public TimeRange timeRange = new TimeRange();
    public Text text = new Text();

    /** When the watermark shows, as the template gives it. */
    public static class TimeRange {
        public String start;
        public String end;
    }

    public static class Text {
        public Font font = new Font();
        /** Height in px of the drawn text, set by the drawer. */
        public int realHeight;
        /** Width in px of the drawn text, set by the drawer. */
        public float realWidth;
    }

    public static class Font {
        /** Extra space in px between lines (columns in vertical layout). */
        public float linespace;
    }
}
