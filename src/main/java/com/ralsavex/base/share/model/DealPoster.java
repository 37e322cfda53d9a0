/*
 * Renders a shareable deal poster into a bitmap and writes it out as a JPEG file. The constructor
 * loads a background asset into a mutable bitmap with a Canvas and one shared TextPaint. The
 * setters store copies of the avatar and product images. saveToFile then runs drawContent, which
 * paints the avatar, title, description, product image and footer at fixed pixel positions, and
 * compresses the result to disk. Each draw step reuses the same TextPaint, so color, size,
 * typeface and alignment carry over to the next step unless that step resets them. Each method
 * first offers the call to PatchProxy and returns early, or returns the proxy's result, when
 * isSupported is true.
 */
package com.ralsavex.base.share.model;

import android.content.Context;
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
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.common.res.R;
import app.common.util.ServiceLocator;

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
public class DealPoster extends BaseShareCard {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The background that every draw step targets. saveToFile recycles it after writing.
     */
    private Bitmap posterBitmap;
    private TextPaint textPaint;
    private Canvas canvas;
    private ShareInfoProxy.ShareFields shareInfo;
    private Bitmap avatarImage;
    private Bitmap productImage;

    public DealPoster(ShareInfoProxy.ShareFields shareFields) {
        shareInfo = shareFields;
        InputStream inputStream = null;
        try {
            Context context = ServiceLocator.app().getContext();
            inputStream = context.getAssets().open("drawable/deal_poster_bg.png");
            // copy(..., true) yields a mutable ARGB_8888 bitmap, which a Canvas needs in order to
            // draw on it.
            posterBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(posterBitmap);
            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
        } catch (IOException e) {
            // If the asset read fails, posterBitmap, canvas and textPaint all stay null.
            Logger.log("dealFailed");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void drawContent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2738, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters for the shared paint: drawDescription sets no color, so it draws in the
        // last color set before it, which is drawTitle's color when a title exists, or otherwise
        // drawAvatar's grey.
        drawAvatar();

        drawTitle();

        drawDescription();

        drawProductImage();

        drawFooter();
    }

    private void drawFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2745, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        final String footer = shareInfo.footer;
        textPaint.setTextSize(29f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(ServiceLocator.app().getColor(R.color.zzBlackColorForText));
        // The paint setup runs before this check, so size, alignment, typeface and color change
        // even when no footer is drawn.
        if (ServiceLocator.string().isEmpty(footer, false)) {
            return;
        }
        canvas.save();
        canvas.translate(posterBitmap.getWidth() / 2, 1030);
        // Using minus the font's top as the baseline puts the top of the glyphs, not the baseline,
        // at y = 1030.
        float baseLine = -textPaint.getFontMetrics().top;
        canvas.drawText(footer, 0, baseLine, textPaint);
        canvas.restore();
    }

    private void drawProductImage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2744, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (productImage == null || productImage.isRecycled()) {
            return;
        }
        final int width = productImage.getWidth();
        final int height = productImage.getHeight();
        final Rect src = new Rect(0, 0, width, height);
        // Centers a 235-pixel square horizontally between y 765 and 1000. Because src covers the
        // whole image, drawBitmap stretches it into the square whatever its aspect ratio.
        int left = (posterBitmap.getWidth() - 235) / 2;
        final Rect dest = new Rect(left, 765, left + 235, 1000);
        canvas.drawBitmap(productImage, src, dest, null);
    }

    /*
     * 标题最多9个字，超过会显示省略号
     * */
    private void drawTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2740, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String title = shareInfo.title;

        if (ServiceLocator.string().isEmpty(title, false)) {
            return;
        }

        int maxCount = 9;
        String t = title;
        // For example, a 12-character title becomes its first 8 characters plus "...", while a
        // title of 9 characters or fewer is drawn whole.
        if (title.length() > maxCount) {
            t = title.substring(0, maxCount - 1) + "...";
        }
        textPaint.setColor(ServiceLocator.app().getColor(R.color.dealPosterTextColor));
        textPaint.setTextSize(28f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        // Center alignment plus a translate to half the width centers the text, with its top at y
        // = 440.
        canvas.translate(posterBitmap.getWidth() / 2, 440);
        float baseLine = -textPaint.getFontMetrics().top;
        canvas.drawText(t, 0, baseLine, textPaint);
        canvas.restore();
    }

    /*
     * 描述每行最大宽度是440，超过后换行；匹配高亮规则的字用大号字
     * */
    private void drawDescription() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2741, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        textPaint.setTextSize(32f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        final String description = shareInfo.description;
        final String highLight = shareInfo.highLightRegex;
        if (ServiceLocator.string().isEmpty(description, false)) {
            return;
        }

        // Collects the half-open [start, end) range of every regex match. Zero-length matches mark
        // no characters. An invalid pattern throws here, and saveToFile turns that into a false
        // return.
        List<MatchRange> highLightPositions = new ArrayList<>();
        if (!ServiceLocator.string().isEmpty(highLight, false)) {
            Pattern pattern = Pattern.compile(highLight);
            Matcher ma = pattern.matcher(description);
            ma.reset();
            boolean result = ma.find();
            while (result) {
                MatchRange matchRange = new MatchRange();
                matchRange.start = ma.start();
                matchRange.end = ma.end();
                highLightPositions.add(matchRange);
                result = ma.find();
            }
        }

        int len = description.length();
        CharCell[] chars = new CharCell[len];

        for (int i = 0; i < len; i++) {
            CharCell charCell = new CharCell();
            charCell.ch = description.charAt(i);
            charCell.size = 32;
            chars[i] = charCell;
        }

        // Characters inside any match get size 50, and all others keep 32.
        for (MatchRange range : highLightPositions) {
            for (int i = range.start; i < range.end; i++) {
                chars[i].size = 50;
            }
        }
        // This is measured while the paint is at size 32. Every row, including rows with size-50
        // characters, therefore uses the size-32 ascent as its baseline offset and row spacing.
        float fontHeight = -textPaint.getFontMetrics().top;

        float left = 155;
        float top = 535;
        float width = 0;
        int start = 0;
        // Greedy wrap: widths add up per character at that character's own size. When character i
        // pushes the row past 440, characters start to i-1 are drawn. Character i then opens the
        // next row, which is fontHeight + 20 lower and starts at x 150 instead of the first row's
        // 155, with width reset to that character's width.
        for (int i = 0; i < description.length(); i++) {
            CharCell c = chars[i];
            textPaint.setTextSize(c.size);
            float charWidth = textPaint.measureText(c.ch + "");
            width += charWidth;
            if (width > 440) {
                Deque<TextRun> runs = groupRuns(start, i, chars);
                drawRuns(runs, left, top, fontHeight);
                start = i;
                top += fontHeight + 20;
                left = 150;
                width = charWidth;
            }
            // The last row is flushed at the final character. If that character itself overflowed,
            // both branches run: the full row is drawn first, then a one-character row.
            if (i == description.length() - 1) {
                Deque<TextRun> runs = groupRuns(start, description.length(), chars);
                drawRuns(runs, left, top, fontHeight);
            }
        }
    }

    /**
     * Splits chars[start, end) into consecutive runs of equal size. For example, sizes
     * 32,32,50,50,32 give three runs of 2, 2 and 1 characters. An empty range returns an empty
     * deque.
     */
    private Deque<TextRun> groupRuns(int start, int end, CharCell[] chars) {
        Object[] params = new Object[]{start, end, chars};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 2742, new Class[]{int.class, int.class, CharCell[].class}, Deque.class);
        if (proxyResult.isSupported) {
            return (Deque<TextRun>) proxyResult.result;
        }
        Deque<TextRun> runs = new LinkedList<>();
        for (int index = start; index < end; index++) {

            if (runs.isEmpty()) {
                TextRun textRun = new TextRun();
                textRun.size = chars[index].size;
                textRun.text = new StringBuilder();
                textRun.text.append(chars[index].ch);
                runs.addLast(textRun);
            } else {
                TextRun last = runs.getLast();
                if (last.size == chars[index].size) {
                    last.text.append(chars[index].ch);
                } else {
                    TextRun textRun = new TextRun();
                    textRun.size = chars[index].size;
                    textRun.text = new StringBuilder();
                    textRun.text.append(chars[index].ch);
                    runs.addLast(textRun);
                }
            }
        }

        return runs;
    }

    /**
     * Draws one row's runs left to right from (left, top). Every run uses fontHeight as its
     * baseline offset, so large and small runs share a single baseline.
     */
    private void drawRuns(Deque<TextRun> runs, float left, float top, float fontHeight) {
        if (PatchProxy.proxy(new Object[]{runs, left, top, fontHeight}, this, changeQuickRedirect, false, 2743, new Class[]{Deque.class, float.class, float.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TextRun textRun : runs) {
            textPaint.setTextSize(textRun.size);
            String word = textRun.text.toString();
            if (textRun.size == 50) {
                textPaint.setTypeface(Typeface.DEFAULT);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT);
            }
            canvas.save();
            canvas.translate(left, top);
            canvas.drawText(word, 0, fontHeight, textPaint);
            canvas.restore();

            // This is measured at the run's own size, so left advances by exactly the drawn width
            // and the next run starts flush against this one.
            float width = textPaint.measureText(word);

            left += width;

        }
    }

    /*
     * 画用户头像（会带一个圆形背景）
     * */
    private void drawAvatar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2739, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (avatarImage == null || avatarImage.isRecycled()) {
            return;
        }

        // A grey circle of radius 62 centered at (width/2, 360). The avatar circle below has
        // radius 60 and the same center, which leaves a 2-pixel grey ring.
        canvas.save();
        textPaint.setColor(ServiceLocator.app().getColor(R.color.leave_message_bg_grey));
        canvas.translate(posterBitmap.getWidth() / 2 - 62, 298);
        canvas.drawCircle(62, 62, 62, textPaint);
        canvas.restore();

        final int bitmapWidth = avatarImage.getWidth();
        final int bitmapHeight = avatarImage.getHeight();
        canvas.save();
        canvas.translate(posterBitmap.getWidth() / 2 - 60, 300);
        Matrix matrix = new Matrix();
        // Scales the image to fit a 120x120 box, centered, keeping its aspect ratio. For example,
        // 200x100 scales by 0.6 to 120x60 and is offset 30 pixels down.
        matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), new RectF(0, 0, 60 * 2, 60 * 2), Matrix.ScaleToFit.CENTER);

        Paint bitmapPaint = new Paint();

        // With REPEAT, any part of the circle outside the fitted image, such as the bands above
        // and below a wide image, is filled by repeated tiles rather than left empty.
        BitmapShader shader = new BitmapShader(avatarImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(matrix);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(60, 60, 60, bitmapPaint);
        canvas.restore();
    }

    @Override
    public boolean saveToFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2748, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        FileOutputStream outputStream = null;
        boolean hasSaved = true;
        try {
            // Drawing and recycling the source images share one try block. Any exception returns
            // false before the file step, so posterBitmap is not recycled on this path.
            drawContent();
            recycle(avatarImage);
            recycle(productImage);
        } catch (Exception e) {
            return false;
        }

        canvas.save();
        canvas.restore();
        try {

            File file = new File(path);
            // Writes only when the path does not exist yet and createNewFile succeeds. If a file
            // already exists, nothing is written and hasSaved stays true.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    outputStream = new FileOutputStream(file);
                    posterBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                } else {
                    hasSaved = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasSaved = false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // posterBitmap is recycled whether or not the write succeeded, so later calls cannot
            // draw into it again.
            recycle(posterBitmap);
        }
        return hasSaved;
    }

    @Override
    public void setProductImage(Bitmap productImage) {
        if (PatchProxy.proxy(new Object[]{productImage}, this, changeQuickRedirect, false, 2747, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous image is handed to recycle before the field is overwritten. Only the copyOf
        // result is kept, never the caller's bitmap itself.
        recycle(this.productImage);
        this.productImage = copyOf(productImage);
    }

    @Override
    public void setAvatarImage(Bitmap avatarImage) {
        if (PatchProxy.proxy(new Object[]{avatarImage}, this, changeQuickRedirect, false, 2746, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same replace-then-copy sequence as setProductImage, for the avatar.
        recycle(this.avatarImage);
        this.avatarImage = copyOf(avatarImage);
    }

    public static class CharCell {
        /**
         * One description character and its text size, 32 or 50.
         */
        char ch;
        int size;

        private CharCell() {
        }
    }

    public static class TextRun {
        /**
         * Consecutive characters that share one size, drawn with a single drawText call.
         */
        int size;
        StringBuilder text;

        private TextRun() {
        }
    }

    public static class MatchRange {
        /**
         * Half-open bounds taken from Matcher.start and Matcher.end.
         */
        int start, end;

        private MatchRange() {
        }
    }

}
