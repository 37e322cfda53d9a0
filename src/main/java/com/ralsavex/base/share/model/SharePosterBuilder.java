/*
 * Renders a share poster on a 750 by 1334 RGB_565 canvas and writes it out as a PNG. The set
 * methods store bitmaps. saveToFile then draws three sections from the top down, each reading and
 * advancing the shared offsetY, and crops the canvas to the height used. The field names do not
 * match the setters: setAvatar fills qrBitmap (the round top image), setQrCode fills coverBitmap
 * (the middle section), and setCoverPic fills avatarBitmap (the lowest image). Every method except
 * the constructor first defers to PatchProxy.proxy and returns early when it reports isSupported.
 */
package com.ralsavex.base.share.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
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
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class SharePosterBuilder extends BaseShareCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * setCoverPic sets this and drawCoverAndHint draws it as a 240 px square; if it is null or
     * recycled, that step returns false.
     */
    private Bitmap avatarBitmap;
    /**
     * offset of Y axis.
     */
    private int offsetY;
    /**
     * The width of card.
     */
    private int posterWidth;
    /**
     * The height of card.
     */
    private int posterHeight;

    private Bitmap posterBitmap;//画布Bitmap
    /**
     * saveToFile recycles the bitmap behind this canvas, so the instance cannot draw again after a
     * full save.
     */
    private final Canvas posterCanvas;

    /**
     * One paint is shared by all draws. drawBackground, drawQrCode and drawText each set its color
     * before use, and drawText also sets alignment, typeface and size.
     */
    private TextPaint textPaint;
    private Bitmap coverBitmap;
    private Bitmap qrBitmap;

    public SharePosterBuilder(ShareInfoProxy.ShareCallbackHolder callbackHolder) {
        offsetY = 0;
        posterWidth = 750;
        posterHeight = 1334;
        // RGB_565 has no alpha channel, so the white fill below shows wherever nothing is drawn.
        // The full 1334 height is allocated here and later cropped to offsetY.
        posterBitmap = Bitmap.createBitmap(posterWidth, posterHeight, Bitmap.Config.RGB_565);
        posterCanvas = new Canvas(posterBitmap);
        posterCanvas.drawARGB(255, 255, 255, 255);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas, which smooths the
        // scaled images.
        posterCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
    }

    /**
     * 画分享二维码
     */
    private boolean drawQrSection() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2728, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The background is drawn at offsetY before it moves, so after the avatar step it starts
        // at 150 and spans y 150 to 570.
        drawBackground();
        offsetY += 48;
        // Without a usable coverBitmap only the 48 px gap is added, so offsetY goes from 150 to
        // 198 instead of from 150 to 400.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            drawQrCode();
            offsetY += 101 * 2;
        }
        // Always reports success.
        return true;
    }

    /**
     * 画背景
     */
    private void drawBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textPaint.setColor(ServiceLocator.getInstance().getColor(R.color.coterie_poster_gray_bg));
        posterCanvas.save();
        posterCanvas.translate(0, offsetY);
        // The save/translate/restore pair returns the canvas origin to 0,0 for the next step.
        posterCanvas.drawRect(0, 0, 750, 420, textPaint);
        posterCanvas.restore();
    }

    /**
     * 画二维码相关布局
     */
    private void drawQrCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        posterCanvas.save();
        // The white 204 px square sits 2 px left of and above the 200 px image, framing it. At
        // offsetY 198 the frame spans x 273 to 477 and y 196 to 400, and the image spans x 275 to
        // 475.
        posterCanvas.translate(posterWidth / 2 - 102, offsetY - 2);
        textPaint.setColor(ServiceLocator.getInstance().getColor(R.color.zzWhiteColorForBackground));
        RectF rect = new RectF();
        rect.set(0, 0, 204, 204);
        posterCanvas.drawRoundRect(rect, 15, 15, textPaint);
        posterCanvas.restore();

        posterCanvas.save();
        posterCanvas.translate(posterWidth / 2 - 100, offsetY);
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
        RectF dst = new RectF(0, 0, 200, 200);
        // CENTER keeps the aspect ratio: a 400 by 200 bitmap scales by 0.5 to 200 by 100, centred
        // vertically. With REPEAT tiling, the bands above and below it show repeats of the image
        // rather than staying empty.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(coverBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(matrix);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // Filling a rounded rect with the shader clips the image to 15 px corners.
        posterCanvas.drawRoundRect(dst, 15, 15, paint);
        posterCanvas.restore();
    }

    /**
     * Draw Avatar.
     */
    private boolean drawAvatar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2726, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean fromCircle = true;
        // A null or recycled qrBitmap falls back to the bundled icon_my_self_portrait drawable,
        // which is drawn as a square; a supplied bitmap is drawn as a circle.
        if (qrBitmap == null || qrBitmap.isRecycled()) {
            qrBitmap = NBSBitmapFactoryInstrumentation.decodeResource(ServiceLocator.getInstance().getContext().getResources(), R.drawable.icon_my_self_portrait);
            fromCircle = false;
        }
        int avatarWidth = qrBitmap.getWidth();
        int avatarHeight = qrBitmap.getHeight();
        posterCanvas.save();
        // The position is fixed at y 50 and centred, so the 100 px box spans x 325 to 425. Adding
        // 150 to offsetY lands on the box bottom only when offsetY starts at 0, as it does when
        // saveToFile calls this first.
        posterCanvas.translate(posterWidth / 2 - 50, 50);
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, avatarWidth, avatarHeight);
        RectF dst = new RectF(0, 0, 100, 100);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(qrBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        shader.setLocalMatrix(matrix);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        if (fromCircle) {
            // A centre of 50,50 and a radius of 50 fill the 100 px box exactly.
            posterCanvas.drawCircle(50, 50, 50, paint);
        } else {
            posterCanvas.drawRect(dst, paint);
        }
        posterCanvas.restore();
        offsetY += 150;
        // Always reports success.
        return true;
    }

    /**
     * 画封面和提示
     */
    private boolean drawCoverAndHint() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2733, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isSuccess = true;
        // A missing image skips only the drawing: the offset still advances and the hint is still
        // drawn. The false result then makes saveToFile stop before recycling or writing.
        if (avatarBitmap == null || avatarBitmap.isRecycled()) {
            isSuccess = false;
        } else {
            int oWidth = avatarBitmap.getWidth();
            int oHeight = avatarBitmap.getHeight();
            Rect fromRect = new Rect(0, 0, oWidth, oHeight);
            // Centres a 240 px square: (750 - 240) / 2 = 255, so x runs from 255 to 495. At
            // offsetY 400 it spans y 400 to 640. Drawing from the full source rect stretches the
            // image and does not keep its aspect ratio.
            final int XLeft = (posterWidth - 240) / 2;
            final int XRight = (posterWidth - 240) / 2 + 240;
            Rect toRect = new Rect(XLeft, offsetY,
                    XRight, offsetY + 240);
            posterCanvas.drawBitmap(avatarBitmap, fromRect, toRect, null);
        }
        offsetY += 120 * 2;
        // The 240 px image plus a 38 px gap puts the hint baseline at 678 on the full path.
        // drawText then adds 40, ending at 718.
        offsetY += 19 * 2;
        drawText(R.color.zzLightGrayColorForText, 26, Paint.Align.CENTER, Typeface.DEFAULT, posterWidth / 2, offsetY, "长按或扫一扫识别", 40);
        return isSuccess;
    }

    /**
     * Draw text.
     *
     * @param colorValue  color resource id.
     * @param textSizeDp  The text size in pixels.
     * @param alignType   Align type of Paint.Align.
     * @param typeFace    Typeface.
     * @param x           the x-coordinate of the text origin.
     * @param y           the y-coordinate of the baseline of the text.
     * @param text        the text.
     * @param offsetCount the value that offsetY will plus.
     */
    private void drawText(int colorValue, int textSizeDp, Paint.Align alignType, Typeface typeFace, int x, int y,
                          String text, int offsetCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorValue), new Integer(textSizeDp), alignType, typeFace, new Integer(x), new Integer(y), text, new Integer(offsetCount)}, this, changeQuickRedirect, false, 2727, new Class[]{Integer.TYPE, Integer.TYPE, Paint.Align.class, Typeface.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textPaint.setColor(ServiceLocator.getInstance().getColor(colorValue));
        textPaint.setTextAlign(alignType);
        textPaint.setTypeface(typeFace);
        textPaint.setTextSize(textSizeDp);
        posterCanvas.save();
        // Translating to (x, y) and drawing at the origin puts the baseline at y; with CENTER
        // alignment, x is the horizontal middle of the text.
        posterCanvas.translate(x, y);
        posterCanvas.drawText(text, 0, 0, textPaint);
        posterCanvas.restore();
        // Only offsetCount moves offsetY, and the y argument is independent of it, so callers pass
        // offsetY to keep the text in flow.
        offsetY += offsetCount;
    }

    @Override
    public boolean saveToFile(String path) {
        Bitmap finalBitmap;
        boolean success = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2737, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The order matters because each step positions its content from the offsetY the previous
        // step left. The first two steps always return true, so only drawCoverAndHint can end the
        // save early.
        boolean succ1 = drawAvatar();
        if (!succ1) {
            return false;
        }
        boolean succ2 = drawQrSection();
        if (!succ2) {
            return false;
        }
        boolean succ3 = drawCoverAndHint();
        if (!succ3) {
            return false;
        }

        // The source bitmaps go to recycle once their pixels are on the canvas; an early false
        // return above skips this.
        recycle(qrBitmap);
        recycle(coverBitmap);
        recycle(avatarBitmap);
        posterCanvas.save();
        posterCanvas.restore();

        // Crops the canvas to the height used: on the full path offsetY is 718, so the file is 750
        // by 718. That region is strictly smaller, so createBitmap returns a new bitmap and
        // posterBitmap can be recycled.
        if (offsetY < posterHeight) {
            finalBitmap = Bitmap.createBitmap(posterBitmap, 0, 0, posterWidth, offsetY);
            recycle(posterBitmap);
        } else {
            finalBitmap = posterBitmap;
        }

        FileOutputStream fos = null;
        try {
            File fileImage = new File(path);
            // If a file already exists at path, nothing is written and success stays true, so the
            // call returns true.
            if (!fileImage.exists()) {
                success = fileImage.createNewFile();
                if (success) {
                    fos = new FileOutputStream(fileImage);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    success = true;
                }
            }
        } catch (Exception e) {
            // Any exception while creating, opening, compressing or closing the file makes the
            // method return false.
            e.printStackTrace();
            success = false;
        } finally {
            // Close the stream!
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // finalBitmap is recycled on every path out of the try, including the uncropped case
            // where it is posterBitmap itself.
            recycle(finalBitmap);
        }
        return success;
    }

    @Override
    public void setQrCode(Bitmap bitmap, int resId) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Integer(resId)}, this, changeQuickRedirect, false, 2735, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The earlier coverBitmap goes to recycle before the new value is stored, so repeated
        // calls do not each keep their bitmap.
        recycle(coverBitmap);
        coverBitmap = copyOf(bitmap);
    }

    @Override
    public void setCoverPic(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2736, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same replace pattern as setQrCode, applied to avatarBitmap.
        recycle(avatarBitmap);
        avatarBitmap = copyOf(bitmap);
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2734, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same replace pattern, applied to qrBitmap; a null stored here makes
        // drawAvatar use the bundled drawable.
        recycle(qrBitmap);
        qrBitmap = copyOf(bitmap);
    }
}
