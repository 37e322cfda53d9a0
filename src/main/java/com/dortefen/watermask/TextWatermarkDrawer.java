/*
 * Draws text onto a Canvas either as vertical columns, one character per row, or as ordinary
 * horizontal lines, and writes the drawn width and height back into the given element.
 * measureLines, directly or through initPaint, must run before draw, because draw reads the lines
 * array, lineHeight and realLineCount that it fills. The width of the first character of the first
 * line, held in charWidths, serves as the cell width for every column.
 */
package com.dortefen.watermask;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.dortefen.parsedata.bean.WatermarkElements;

import java.util.Vector;

public class TextWatermarkDrawer {

    private float startX = 0;
    private float startY = 0;
    private float width = 0;
    private float height = 0;
    private int lineHeight = 0;
    private String[] lines; // all lines
    private int pageLineNum = 0;
    private int lineOffset = 0;
    private int pageIndex = 0;
    private int realLineCount = 0;
    private int startLine = 0;
    private int maxLines = 0;
    private String text = "";
    private Vector lineCache = null;
    private TextPaint paint = null;
    float[] charWidths = new float[1];




    /**
     * Only stores geometry and paint; lines stays null until measureLines runs.
     */
    public TextWatermarkDrawer(String text, float x, float y, float w, float h, TextPaint paint) {
        this.paint = paint;
        lineCache = new Vector();
        this.text = text;
        startX = x;
        startY = y;
        width = w;
        height = h;
    }

    /**
     * With digui false each line becomes one column drawn top to bottom; with digui true the lines
     * from startLine on are drawn as rows, and startLine keeps its initial 0 throughout this
     * class.
     */
    public void draw(Canvas canvas, boolean digui,WatermarkElements element) {

        String vLrealLine = "mRealLine :" + realLineCount;
        String vString = "mPageLineNum :" + pageLineNum;
        // An empty first line (only possible for empty text) leaves the previous cell width in place.
        int mMaxLength=lines[0].length();
        paint.getTextWidths(lines[0], 0, Math.min(1, lines[0].length()), charWidths);




        if (!digui) {
            String maxLineCount = "mVString.size :" + lines.length;
            float columnX = startX;
            for (int i = 0; i < lines.length; i++) {
                for (int j = 0, k = 0; j < lines[i].length(); j++, k++) {
                    // Character j of a column lands k rows down, so y grows by lineHeight per
                    // character, and every column is shifted right by linespace.
                    canvas.drawText(String.valueOf(lines[i].charAt(j)), columnX+element.text.font.linespace, startY + k * lineHeight, paint);
                }
                // Each column starts one cell plus linespace to the right of the previous one.
                columnX = columnX + charWidths[0] + element.text.font.linespace;
                if(lines[i].length()>mMaxLength){
                    mMaxLength=lines[i].length();
                }



            }
            // Height is the longest column times the row height, e.g. lines of 2, 4 and 3
            // characters with lineHeight 20 give 4 * 20 = 80.
            element.text.realHeight = mMaxLength * lineHeight;
            // Width is one cell plus linespace per column, e.g. cell 12, linespace 4 and 3 columns
            // give 16 * 3 = 48.
            element.text.realWidth = (charWidths[0] + element.text.font.linespace)* lines.length;



        } else {
            int i = startLine;
            int lineAt = 0;
            while (i < lines.length) {
                if(lines[i].length()>mMaxLength){
                    mMaxLength=lines[i].length();

                }
                // Each row sits lineAt rows below startY, pushed down by linespace as well.
                canvas.drawText(lines[i], startX, startY + (lineAt * lineHeight)+element.text.font.linespace, paint);
                i++;
                lineAt++;
            }

            // realLineCount equals lines.length after measureLines, so height covers every drawn
            // row.
            element.text.realHeight = realLineCount * lineHeight;
            element.text.realWidth = charWidths[0]*mMaxLength+element.text.font.linespace;
        }


    }

    /**
     * Clears the cache and turns on anti-aliasing before measuring, so the measured metrics come
     * from the paint as it will draw.
     */
    public void initPaint() {
        lineCache.clear();
        paint.setAntiAlias(true);
        measureLines();
    }


    public void measureLines() {
        lineCache.clear();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph span; e.g. ascent -28.4
        // and descent 7.5 give 35.9, rounded to 36, plus 1 gives 37.
        lineHeight = (Math.round(fontMetrics.descent - fontMetrics.ascent) + 1);
        text.length();
        // Leading newlines are stripped and runs of newlines split as one, so blank lines vanish:
        // "\n\nab\n\ncd" gives ["ab", "cd"], and empty text gives a single empty line.
        String[] tmpLines = text.replaceFirst("^\n+", "").split("\n{1,}");

        realLineCount = tmpLines.length;//其实是原始行

        lines = tmpLines;
    }


}
