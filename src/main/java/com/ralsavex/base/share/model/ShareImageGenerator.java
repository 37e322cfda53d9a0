/*
 * Renders a 750-pixel-wide share card on a 750×2000 RGB_565 canvas and writes it out as a PNG. The
 * constructor draws the text blocks straight away, top to bottom. Each step reads and advances the
 * shared yOffset cursor and sets photoTop and contentBottom as anchors. The photo, optional logo
 * and QR code arrive through the setters and are drawn only in saveToFile, into those anchored
 * slots, before the canvas is cropped to yOffset. Every step draws with one TextPaint, so size,
 * colour, alignment, typeface and flags carry over from one step to the next unless a step resets
 * them.
 */
package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.commons.text.Checker;

import foundation.base.res.R;
import app.common.util.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 通过本地定制化的数据生成bitmap图片
 */
@NBSInstrumented
public final class ShareImageGenerator extends BaseShareCard {
    /**
     * Each method first asks PatchProxy; when the result is marked supported, the method returns
     * that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = ShareImageGenerator.class.getSimpleName();
    private final int width = 750;
    private final int height = 2000;

    private final Bitmap canvasBitmap;
    private TextPaint textPaint;
    private final Canvas canvas;
    /**
     * Running vertical cursor in canvas pixels. Each draw step starts from it and moves it down,
     * and saveToFile crops the output to its final value.
     */
    private int yOffset = 0;
    /**
     * Top edge of the 692-pixel photo slot, set by drawHeader and read by drawPhoto.
     */
    private int photoTop = 0;
    /**
     * Top edge of the QR code slot, set at the end of drawPriceInfo and read by drawQrCode.
     */
    private int contentBottom = 0;
    private Bitmap photo;
    private Bitmap logo;
    private Bitmap qrCode;
    /**
     * True when the unit string is empty or "0"; drawPriceInfo then merges its first and last
     * arguments into one line and skips the red price line.
     */
    private boolean noPrice = false;

    /**
     * 图片分享
     *
     * @param context    Context
     * @param jobTitle   帖子标题
     * @param jobSummary 帖子摘要
     */
    public ShareImageGenerator(Context context, String cityName,
                               String jobTitle, String jobSummary,
                               String jobPrice, String jobUnit, String jobOriginPrice,
                               boolean isMerchant) {
        // The canvas is filled opaque white first, because RGB_565 has no alpha channel and
        // everything drawn later sits on this background.
        this.context = context;
        canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        canvas = new Canvas(canvasBitmap);
        canvas.drawARGB(255, 255, 255, 255);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // An empty title becomes a single space, so the string concatenation and measuring in
        // drawPriceInfo never work on null.
        if (TextUtils.isEmpty(jobTitle)) {
            jobTitle = " ";
        }

        // The "0" check ignores case; a unit of "0" is treated the same as no unit at all.
        if (TextUtils.isEmpty(jobUnit) || "0".equalsIgnoreCase(jobUnit)) {
            noPrice = true;
        }

        // The call order matters, because each step places itself below the yOffset the previous
        // step left. drawPriceInfo receives the title as its first argument and the price as its
        // fourth.
        drawHeader(cityName, jobSummary);
        drawPriceInfo(jobTitle, jobUnit, jobOriginPrice, jobPrice);
        drawLongPressHint();
        if (!isMerchant) {
            drawFooter();
        }
    }

    private static double parsePrice(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 2758, new Class[]{String.class}, double.class);
        if (proxyResult.isSupported) { return (Double) proxyResult.result;}
        return parseDoubleOrDefault(price, .0);
    }

    /**
     * Returns the default for null or empty input, and also when parsing throws (for example "abc"
     * gives defaultValue after printing the stack trace).
     */
    private static double parseDoubleOrDefault(String price, double defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price, new Double(defaultValue)}, null, changeQuickRedirect, true, 2759, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) { return (Double) proxyResult.result;}
        if (price == null || price.length() == 0) return defaultValue;
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    private void drawLongPressHint() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2762, new Class[]{}, void.class).isSupported) { return;}
        // Moves 231 pixels down from contentBottom, which leaves room for the 221-pixel QR code
        // that saveToFile draws at contentBottom.
        yOffset += 231;

        // setFlags replaces the whole flag set. This clears the strike-through flag that
        // drawPriceInfo may have left set.
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The metrics are read before the size changes to 26, so they reflect the text size the
        // previous step left.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        final int outTextColor = ServiceLocator.getInstance().getColor(R.color.zzLightGrayColorForText);
        textPaint.setColor(outTextColor);
        textPaint.setTextSize(26);
        float textHeight = (fm.bottom - fm.top);

        canvas.save();
        canvas.translate(width / 2, yOffset);
        canvas.drawText("\u957f\u6309\u5c4f\u5e55\u8bc6\u522b\u5c0f\u7a0b\u5e8f\u7801\u67e5\u770b\u8be6\u60c5", 0, -fm.top, textPaint);
        canvas.restore();

        yOffset += (textHeight + 30);
    }

    private void drawPhoto(Bitmap photo) {
        if (PatchProxy.proxy(new Object[]{photo}, this, changeQuickRedirect, false, 2754, new Class[]{Bitmap.class}, void.class).isSupported) { return;}
        // Center-crops the photo to the slot's 750:692 aspect, then scales it into the 750×692
        // slot at photoTop. Example: a 1500×692 photo is wider than the slot, so offsetW is (1500
        // − about 750) / 2, roughly 375. The source rect becomes about (375, 0, 1125, 692), the
        // middle 750 columns.
        int sampleTop = photoTop;
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();

        int offsetW = 0;
        int offsetH = 0;
        float photoRatio = (float) 750 / ((float) 692);
        float frameRatio = (float) photoWidth / (float) photoHeight;
        // Subtracting the offset once from the full size gives the right or bottom bound. This
        // trims the same amount from both sides. For a 750×1384 photo, about 346 rows are cut from
        // the top and from the bottom.
        if (photoRatio < frameRatio) {
            offsetW = (int) (photoHeight * photoRatio);
            offsetW = (photoWidth - offsetW) / 2;
            photoWidth -= offsetW;
        } else {
            offsetH = (int) (photoWidth / photoRatio);
            offsetH = (photoHeight - offsetH) / 2;
            photoHeight -= offsetH;
        }
        Rect src = new Rect(offsetW, offsetH, photoWidth, photoHeight);
        Rect dst = new Rect(0, sampleTop, 750, sampleTop + 692);
        canvas.drawBitmap(photo, src, dst, null);
    }

    private void drawHeader(String jobTitle, String jobSummary) {
        if (PatchProxy.proxy(new Object[]{jobTitle, jobSummary}, this, changeQuickRedirect, false, 2756, new Class[]{String.class, String.class}, void.class).isSupported) { return;}
        textPaint.setColor(ServiceLocator.getInstance().getColor(R.color.zzDeepBlue));
        textPaint.setTextSize(32);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // The text starts 92 pixels right of the 39-pixel margin; drawLogo fills the 84-pixel
        // square at x 28 to 112, which sits in that gap.
        int startXpx = 39 + 92;
        yOffset = 25;
        if (!Checker.isEmpty(jobTitle)) {
            // Titles over nine characters keep their first eight and get "..."; for example
            // "ABCDEFGHIJ" becomes "ABCDEFGH...".
            if (jobTitle.length() > 9) {
                jobTitle = jobTitle.substring(0, 8) + "...";
            }
            float titleWidth = textPaint.measureText(jobTitle);
            canvas.save();
            canvas.translate(39 + 92, yOffset);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(jobTitle, 0, -fm.top, textPaint);
            canvas.restore();

            int imgWidth = 214;
            int imgHeight = 33;
            // The badge is decoded, stretched to 214×33 and placed 9 pixels after the measured
            // title width, then recycled at once because it is used only here.
            Bitmap icon = NBSBitmapFactoryInstrumentation.decodeResource(ServiceLocator.getInstance().getContext().getResources(), R.drawable.good_promise_icon);
            Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());
            Rect dst = new Rect((int) (39 + 92 + titleWidth + 9), 32, (int) (39 + 92 + 9 + titleWidth + imgWidth), 32 + imgHeight);
            canvas.drawBitmap(icon, src, dst, null);
            recycleBitmap(icon);

            yOffset = 80;
        } else {
            startXpx = 39;
            yOffset = 64;
        }

        textPaint.setTypeface(Typeface.DEFAULT);
        // These metrics are taken while the size is still 32, before it changes to 30, and they
        // set the summary's line offsets.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        fm.leading = 0;
        final int outTextColor = ServiceLocator.getInstance().getColor(R.color.zzBlackColorForText);
        textPaint.setColor(outTextColor);
        textPaint.setTextSize(30);
        if (!Checker.isEmpty(jobSummary)) {
            // The available row width is 750 − 131 − 39 = 580 with a title, or 750 − 39 − 39 = 672
            // without one.
            int summaryRowMaxLen = width - startXpx - 39;
            char[] chars = jobSummary.toCharArray();
            StringBuilder str = new StringBuilder();
            int rowCount = 0;
            // 逐字排版，最多两行，第二行溢出时以省略号结尾
            for (int i = 0; i < chars.length; i++) {
                // The buffer keeps growing while it measures narrower than a row, so the character
                // that first makes it reach or pass the limit is already inside it when the else
                // branch runs.
                if (summaryRowMaxLen > textPaint.measureText(str.toString())) {
                    str.append(chars[i]);
                } else {
                    rowCount++;
                    if (rowCount == 2) {
                        canvas.save();
                        canvas.translate(startXpx, yOffset);
                        // On the second overflow, two characters are removed and "..." is added,
                        // and the loop stops. The final-character branch below then never runs.
                        canvas.drawText(str.substring(0, str.length() - 2) + "...", 0, -fm.top, textPaint);
                        canvas.restore();
                        yOffset += fm.descent - fm.ascent;
                        break;
                    } else {
                        canvas.save();
                        canvas.translate(startXpx, yOffset);
                        // The overflowing last character is left off this row and carried over:
                        // the delete keeps only that character, and the current one is appended
                        // after it.
                        canvas.drawText(str.substring(0, str.length() - 1), 0, -fm.top, textPaint);
                        canvas.restore();
                        yOffset += fm.descent - fm.ascent;
                        str = str.delete(0, str.length() - 1);
                        str.append(chars[i]);
                    }
                }
                // After the last character, whatever is still in the buffer is drawn as the final
                // row, even when no overflow has happened.
                if (i == chars.length - 1) {
                    canvas.save();
                    canvas.translate(startXpx, yOffset);
                    canvas.drawText(str.toString(), 0, -fm.top, textPaint);
                    canvas.restore();
                    yOffset += fm.bottom - fm.top;
                }
            }
        }

        // The photo slot starts at a fixed 174, whatever height the summary took. yOffset then
        // jumps past the 692-pixel slot so that the price block begins below the photo.
        yOffset = 174;
        photoTop = yOffset;
        yOffset += 692;
    }

    private void drawLogo(Bitmap logo) {
        if (PatchProxy.proxy(new Object[]{logo}, this, changeQuickRedirect, false, 2755, new Class[]{Bitmap.class}, void.class).isSupported) { return;}
        int bWidth = logo.getWidth();
        int bHeight = logo.getHeight();
        Rect src = new Rect(0, 0, bWidth, bHeight);
        // The logo is always scaled into the fixed 84×84 square from (28, 29) to (112, 113),
        // whatever its own size.
        Rect dst = new Rect(28, 29, 112, 113);
        canvas.drawBitmap(logo, src, dst, null);
    }

    private void drawPriceInfo(String jobPrice, String jobUnit, String jobOriginPrice, String type) {
        if (PatchProxy.proxy(new Object[]{jobPrice, jobUnit, jobOriginPrice, type}, this, changeQuickRedirect, false, 2757, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) { return;}
        yOffset += 20;

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(30);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        String typeName = null;

        if (noPrice) {
            typeName = jobPrice + " " + type;
            // The merged line is cut at the first prefix whose width reaches 650 pixels, with one
            // more character dropped before "..." is added.
            if (textPaint.measureText(typeName) > 650f) {
                for (int i = 0; i < typeName.length(); i++) {
                    if (textPaint.measureText(typeName.substring(0, i)) >= 650f) {
                        typeName = typeName.substring(0, i - 1) + "...";
                        break;
                    }
                }
            }
        } else if (jobPrice.length() > 16) {
                typeName = jobPrice.substring(0, 15) + "...";
            } else {
                typeName = jobPrice;
            }

        canvas.save();
        canvas.translate(width / 2, yOffset);
        canvas.drawText(typeName, 0, -fm.top, textPaint);
        canvas.restore();
        yOffset += fm.bottom - fm.top + 19;
        // 价格
        if (!noPrice) {
            canvas.save();
            final int priceTextColor = ServiceLocator.getInstance().getColor(R.color.zzRedColorForZZ);
            textPaint.setColor(priceTextColor);
            canvas.translate(width / 2, yOffset);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(44);
            // The baseline and line height come from fm, which was measured at size 30, while the
            // price itself is drawn at size 44.
            float top = -fm.top;
            float content = fm.bottom - fm.top;
            int priceWidth = (int) textPaint.measureText(jobUnit);
            canvas.drawText(jobUnit, 0, top, textPaint);
            canvas.restore();

            canvas.save();
            // The currency sign is left-aligned 17 pixels before the price's left edge. With a
            // 100-pixel price, x is (750 − 100) / 2 − 17 = 308.
            canvas.translate((width - priceWidth) / 2 - 17, yOffset);

            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(20);
            canvas.drawText(ServiceLocator.getInstance().getString(R.string.money_rmb), 0, top, textPaint);

            yOffset += content;
            canvas.restore();
        }

        // Empty, "0" and "0.0" original prices are not drawn at all.
        if (Checker.isEmpty(jobOriginPrice) || "0".equals(jobOriginPrice) || "0.0".equals(jobOriginPrice)) {
        } else {
            // 说明原价的情况，如 原价123
            double originPrice = parsePrice(jobOriginPrice);
            int intPrice = (int) originPrice;
            // Whole values lose their decimals, so "123.0" is shown as "123". Input that cannot be
            // parsed becomes 0.0 and is shown as "0".
            if (originPrice - intPrice == 0) {
                jobOriginPrice = String.valueOf(intPrice);
            }
            final int priceTextColor = ServiceLocator.getInstance().getColor(R.color.zzLightGrayColorForText);
            textPaint.setColor(priceTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // setFlags replaces every flag, so anti-aliasing is off for this struck-through line
            // until drawLongPressHint sets the flags again.
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            textPaint.setTextSize(23);
            canvas.save();
            canvas.translate(width / 2, yOffset);
            canvas.drawText("\u539f\u4ef7" + jobOriginPrice, 0, -fm.top, textPaint);
            canvas.restore();
            yOffset += (int) (fm.bottom - fm.top);
            yOffset += 10;
        }
        yOffset += 10;
        // contentBottom marks the top of the QR code slot, directly below the price block.
        contentBottom = yOffset;
    }

    private void drawFooter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2753, new Class[]{}, void.class).isSupported) { return;}
        // The baseline sits 10 pixels above the new yOffset, so this size-100 text ends above the
        // cursor rather than below it.
        yOffset += 207;
        textPaint.setTextSize(100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        int frameTextColor = ServiceLocator.getInstance().getColor(R.color.zzDarkGrayColorForText);
        textPaint.setColor(frameTextColor);
        canvas.save();
        canvas.translate(0, yOffset);
        canvas.drawText("\u63d0\u5230\u4e86\u6211", 3, -10, textPaint);
        canvas.restore();
    }

    private void drawQrCode(Bitmap qrBmp) {//二维码是一张图片
        if (PatchProxy.proxy(new Object[]{qrBmp}, this, changeQuickRedirect, false, 2761, new Class[]{Bitmap.class}, void.class).isSupported) { return;}
        int bWidth = qrBmp.getWidth();
        int bHeight = qrBmp.getHeight();
        Rect src = new Rect(0, 0, bWidth, bHeight);
        // The QR code is centered as a 221-pixel square; its left edge is (750 − 221) / 2 = 264.
        int left = (width - 221) / 2;
        Rect dst = new Rect(left, contentBottom, left + 221, contentBottom + 221);
        canvas.drawBitmap(qrBmp, src, dst, null);
    }

    @Override
    public void recycle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2765, new Class[]{}, void.class).isSupported) { return;}
        recycleBitmap(photo);
        recycleBitmap(logo);
        recycleBitmap(qrCode);
        recycleBitmap(canvasBitmap);
    }

    @Override
    public boolean saveToFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2766, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) { return (Boolean) proxyResult.result;}
        // Photo and QR code are required and a logo is optional, but a logo that was set and then
        // recycled makes the save fail. These early returns happen before anything is recycled.
        if (photo == null || photo.isRecycled()) {
            return false;
        } else {
            drawPhoto(photo);
        }
        if (logo != null) {
            if (logo.isRecycled()) {
                return false;
            } else {
                drawLogo(logo);
            }
        }
        if (qrCode != null && !qrCode.isRecycled()) {
            drawQrCode(qrCode);
        } else {
            return false;
        }
        // The source bitmaps are recycled after they are drawn. A second saveToFile on the same
        // instance therefore returns false unless new bitmaps are set first.
        recycleBitmap(photo);
        recycleBitmap(logo);
        recycleBitmap(qrCode);
        canvas.save();
        canvas.restore();

        Bitmap clipBitmap = canvasBitmap;
        // The canvas is cut to the height actually used; the full 2000-pixel canvas is kept only
        // when yOffset reaches or passes height.
        if (yOffset < height) {
            clipBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, width, yOffset);
            recycleBitmap(canvasBitmap);
        }

        FileOutputStream outStream = null;
        try {
            File outFile = new File(path);
            if (!outFile.exists()) outFile.createNewFile();
            outStream = new FileOutputStream(outFile);
            clipBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The finally block recycles the bitmap that was written, whether it is the crop or
            // canvasBitmap itself, so the card cannot be rendered again after this.
            recycleBitmap(clipBitmap);
        }
        return true;
    }

    @Override
    public synchronized void setPhoto(Bitmap photo, int roundCornerWidth) {
        if (PatchProxy.proxy(new Object[]{photo, new Integer(roundCornerWidth)}, this, changeQuickRedirect, false, 2764, new Class[]{Bitmap.class, Integer.TYPE}, void.class).isSupported) { return;}

        // The previously stored photo is recycled before the new one replaces it; the field then
        // holds whatever copyOf returns for the argument.
        recycleBitmap(this.photo);

        this.photo = copyOf(photo);
    }

    @Override
    public void setQrCode(Bitmap qrCode) {
        if (PatchProxy.proxy(new Object[]{qrCode}, this, changeQuickRedirect, false, 2760, new Class[]{Bitmap.class}, void.class).isSupported) { return;}
        // The same replace-and-recycle order as setPhoto, but without synchronization.
        recycleBitmap(this.qrCode);
        this.qrCode = copyOf(qrCode);
    }

    @Override
    public synchronized void setLogo(Bitmap logo) {
        if (PatchProxy.proxy(new Object[]{logo}, this, changeQuickRedirect, false, 2763, new Class[]{Bitmap.class}, void.class).isSupported) { return;}
        recycleBitmap(this.logo);
        this.logo = copyOf(logo);
    }
}
