/*
 * Renders a share poster: a background image from the app assets is copied into a mutable bitmap,
 * then an avatar, title, body text, watermark and footer URL are painted onto it and the result is
 * saved as a JPEG. Callers set the avatar and watermark first, then call saveToFile, which runs
 * drawAll, recycles the images and writes the file. All drawing shares one Canvas and one
 * TextPaint, so the size, color, alignment and typeface set by one step carry into the next. Each
 * method other than the constructor first asks PatchProxy whether the call is handled elsewhere
 * and returns early if so.
 */
package com.ralsavex.hunter.support.share.vo;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.base.share.model.BaseShareCard;

import app.lib.util.AppHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class PosterRenderer extends BaseShareCard {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wraps posterBitmap, so every draw call here writes straight into the bitmap that saveToFile
     * compresses.
     */
    private Canvas canvas;
    /**
     * Shared by the text steps and the avatar's grey ring; its state is not reset between steps,
     * so any step that leaves a setting unset inherits the previous step's value.
     */
    private TextPaint paint;

    private Bitmap avatar;
    private Bitmap watermark;
    private Bitmap posterBitmap;
    private ShareRequest.ShareDetail info;

    public PosterRenderer(ShareRequest.ShareDetail info) {
        this.info = info;
        InputStream is = null;
        try {
            // 资源读取
            is = AppHolder.AppContextHolder.getContext().getAssets()
                    .open("drawable/deal_poster_bg.png");
            // The decoded asset is copied as mutable ARGB_8888 because a Canvas can only draw into
            // a mutable bitmap; if the asset cannot be opened, the exception is only logged and
            // posterBitmap, canvas and paint stay null.
            posterBitmap = NBSBitmapFactoryInstrumentation.decodeStream(is).copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(posterBitmap);
            paint = new TextPaint();
            paint.setAntiAlias(true);

        } catch (IOException e) {
            Logger.log("dealFailed");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void drawAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16335, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Order matters for paint state: drawBodyText sets no color, so it draws with whatever
        // color drawTitle or drawAvatar left in the paint.
        drawAvatar();
        drawTitle();
        drawBodyText();
        drawWatermark();
        drawFooterText();
    }

    /**
     * Start (inclusive) and end (exclusive) of one regex match in the body text, taken from
     * Matcher.start and Matcher.end.
     */
    public static class MatchRange {
        int start;
        int end;

        private MatchRange() {}
    }

    /**
     * One body character with the text size it will be drawn at: 32 normally, 50 inside a match.
     */
    public static class StyledChar {
        char character;
        int size;

        private StyledChar() {}
    }

    /**
     * A stretch of consecutive characters that share one text size, so it can be measured and
     * drawn with a single drawText call.
     */
    public static class StyledRun {
        int size;
        StringBuilder text;

        private StyledRun() {}
    }

    private Deque<StyledRun> buildRuns(int startIndex, int len, StyledChar[] chars) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(startIndex), new Integer(len), chars}, this, changeQuickRedirect, false, 16339, new Class[]{Integer.TYPE, Integer.TYPE, StyledChar[].class}, Deque.class);
        if (proxyResult.isSupported) {
            return (Deque) proxyResult.result;
        }


        // Groups chars[startIndex, len) into runs of equal size; len is an exclusive end index,
        // not a count. For example, sizes 32,32,50,32 for "abcd" give three runs: "ab", "c" and
        // "d". If startIndex >= len, the deque stays empty.
        Deque<StyledRun> styledRuns = new LinkedList<StyledRun>();
        for (int i = startIndex; i < len; i++) {
            // 如果列表中没有遍历元素
            if (styledRuns.isEmpty()) {
                StyledRun run = new StyledRun();
                run.size = chars[i].size;
                run.text = new StringBuilder();
                run.text.append(chars[i].character);
                styledRuns.addLast(run);
                continue;
            }
            StyledRun run = styledRuns.getLast();
            if (run.size == chars[i].size) {
                run.text.append(chars[i].character);
            } else {
                run = new StyledRun();
                run.size = chars[i].size;
                run.text = new StringBuilder();
                run.text.append(chars[i].character);
                styledRuns.addLast(run);
            }
        }
        return styledRuns;
    }


    /**
     * 绘制水印图片
     */
    private void drawWatermark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (watermark != null && !watermark.isRecycled()) {
            int watermark_width = watermark.getWidth();
            int watermark_height = watermark.getHeight();
            Rect src = new Rect(0, 0, watermark_width, watermark_height);
            // The watermark is scaled into a 235 x 235 box centred horizontally: for a
            // 750-pixel-wide poster, des_start is (750 - 235) / 2 = 257, so the box spans x
            // 257–492 and y 765–1000.
            int des_start = (posterBitmap.getWidth() - 235) / 2;
            Rect des = new Rect(des_start, 765, des_start + 235, 1000);
            canvas.drawBitmap(watermark, src, des, null);
        }
    }

    /**
     * 绘制底部文字
     */
    private void drawFooterText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16342, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final String url = info.siteUrl;
        paint.setTextSize(29f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(AppHolder.AppContextHolder.getColor(com.ralsavex.hunter.R.color.zzBlackColorForText));
        if (!AppHolder.StringUtils2.isEmptyString(url, false)) {
            canvas.save();      // save canvas
            // Centre alignment plus a translate to half the width centres the URL. Drawing at
            // baseline -fm.top puts the top of the text at y = 1030 rather than its baseline.
            canvas.translate(posterBitmap.getWidth() / 2, 1030f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(url, 0, -fm.top, paint);
            canvas.restore();
        }
    }

    /**
     * 绘制中间内容
     */
    private void drawBodyText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16338, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        paint.setTextSize(32f);
        paint.setTextAlign(Paint.Align.LEFT);
        final String body = info.url;


        // The extra field is used as a regex pattern; every match in the body is drawn at size 50.
        String pattern = info.extra;

        // 转换数据
        List<MatchRange> matchRanges = new ArrayList<MatchRange>();
        if (!AppHolder.StringUtils2.isEmptyString(body, false)) {
            if (!AppHolder.StringUtils2.isEmptyString(pattern, false)) {
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(body);
                // A zero-length match gives start == end, so the loop below marks no characters
                // for it.
                matcher.reset();
                while (matcher.find()) {
                    MatchRange matchRange = new MatchRange();
                    matchRange.start = matcher.start();
                    matchRange.end = matcher.end();
                    matchRanges.add(matchRange);
                }
            }

            final int length = body.length();
            StyledChar[] ch = new StyledChar[length];
            for (int i = 0; i < length; i++) {
                ch[i] = new StyledChar();
                ch[i].character = body.charAt(i);
                ch[i].size = 32;
            }
            for (MatchRange matchRange : matchRanges) {
                for (int i = matchRange.start; i < matchRange.end; i++) {
                    ch[i].size = 50;
                }
            }

            // Metrics are taken while the size is still 32, so the line height and the ascent
            // passed to drawRuns come from the normal size, even for lines with 50-sized
            // characters.
            Paint.FontMetrics fm = this.paint.getFontMetrics();
            float y = 535;
            final float lineHeight = -fm.top + 20;

            // The first line starts at x = 155 and later lines at 150; each line may hold 440
            // pixels of measured text.
            float x = 155;
            float width = 0;
            int startIndex = 0;
            int index = 0;
            // Widths are summed per character at that character's own size. With each character 40
            // wide, the twelfth character brings the total to 480 > 440, so characters 0–10 are
            // drawn, a new line starts at the twelfth, and width restarts at 40.
            while (index < body.length()) {
                paint.setTextSize(ch[index].size);
                float charWidth = paint.measureText("" + ch[index].character);
                width += charWidth;
                // 超出行宽时先画出当前行，再换行
                if (width > 440) {
                    // index is excluded here, so the character that overflowed becomes the first
                    // one on the next line.
                    Deque<StyledRun> runs = buildRuns(startIndex, index, ch);
                    drawRuns(runs, x, y, -fm.top);
                    startIndex = index;
                    y += lineHeight;
                    x = 150;
                    width = charWidth;
                }
                // On the last character the remaining tail from startIndex is drawn; this runs
                // after any wrap above, so a wrap on the final character still draws that
                // character on its own line.
                if (index == body.length() - 1) {
                    Deque<StyledRun> runs = buildRuns(startIndex, body.length(), ch);
                    drawRuns(runs, x, y, -fm.top);
                }
                index++;
            }
        }
    }

    private void drawRuns(Deque<StyledRun> runs, float x, float y, float ascent) {
        if (PatchProxy.proxy(new Object[]{runs, new Float(x), new Float(y), new Float(ascent)}, this, changeQuickRedirect, false, 16340, new Class[]{Deque.class, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Each run's top sits at y and its baseline at y + ascent; x then advances by the run's
        // width measured at the run's size, so runs of mixed sizes sit side by side on one line.
        for (StyledRun run : runs) {
            paint.setTextSize(run.size);
            final String str = run.text.toString();
            if (run.size == 50) {
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }
            canvas.save();
            canvas.translate(x, y);
            canvas.drawText(str, 0, ascent, paint);
            canvas.restore();
            x += paint.measureText(str);
        }
    }

    /**
     * 绘制头像
     */
    private void drawAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16336, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A grey disc of radius 62 and the avatar disc of radius 60 are both centred at (width /
        // 2, 360), which leaves a 2-pixel grey ring around the picture.
        if (avatar != null && !avatar.isRecycled()) {
            canvas.save();
            paint.setColor(AppHolder.AppContextHolder.getColor(com.ralsavex.hunter.R.color.leave_message_bg_grey));
            canvas.translate(posterBitmap.getWidth() / 2 - 62, 298f);
            canvas.drawCircle(62, 62, 62, paint);
            canvas.restore();

            int width = avatar.getWidth();
            int height = avatar.getHeight();
            canvas.save();
            canvas.translate(posterBitmap.getWidth() / 2 - 60, 300);
            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0, width, height);
            RectF des = new RectF(0, 0, 120, 120);
            // CENTER scales the whole avatar to fit inside 120 x 120 while keeping its aspect
            // ratio; with REPEAT tiling, any space a non-square image leaves inside the circle is
            // filled with repeated copies.
            matrix.setRectToRect(src, des, Matrix.ScaleToFit.CENTER);
            Paint paint1 = new Paint();
            BitmapShader mShader = new BitmapShader(avatar, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mShader.setLocalMatrix(matrix);
            paint1.setAntiAlias(true);
            paint1.setShader(mShader);
            canvas.drawCircle(60, 60, 60, paint1);
            canvas.restore();
        }
    }

    /**
     * 绘制标题
     */
    private void drawTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String title = info.text;
        if (!AppHolder.StringUtils2.isEmptyString(title, false)) {
            // Titles longer than 9 characters keep only their first 8, followed by "..."; for
            // example, a 12-character title is drawn as 8 characters plus the dots.
            if (title.length() > 9) {
                title = title.substring(0, 8) + "...";
            }
            paint.setColor(AppHolder.AppContextHolder.getColor(com.ralsavex.hunter.R.color.dealPosterTextColor));
            paint.setTextSize(28);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            canvas.translate(posterBitmap.getWidth() / 2, 440f);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(title, 0, -fm.top, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean saveToFile(String file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 16345, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        try {
            // Any exception while drawing returns false before any file is touched. Avatar and
            // watermark are recycled on success, so they must be set again before another render.
            drawAll();
            recycle(avatar);
            recycle(watermark);
        } catch (Exception e) {
            return false;
        }

        canvas.save();      // save canvas
        canvas.restore();

        FileOutputStream fos = null;
        boolean result = true;
        try {
            final File targetFile = new File(file);
            // Only a path that does not yet exist is written; a createNewFile failure reports
            // false. The image is written as JPEG at quality 90.
            if (!targetFile.exists()) {
                if (targetFile.createNewFile()) {
                    fos = new FileOutputStream(targetFile);
                    posterBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                } else {
                    // 文件创建失败
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 回收资源
            recycle(posterBitmap);
        }
        return result;
    }

    @Override
    public void setWatermark(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16344, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The bitmap held before is recycled first; the new value is stored through copyOf, and
        // the image is drawn only when saveToFile runs.
        recycle(watermark);
        watermark = copyOf(bitmap);
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16343, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces the held avatar the same way setWatermark replaces the watermark. drawAvatar
        // skips drawing when this value is null or recycled.
        recycle(avatar);
        avatar = copyOf(bitmap);
    }
}
