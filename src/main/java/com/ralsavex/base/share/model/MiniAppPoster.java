package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Poster of a mini program share: the sharer's avatar, title and subtitle at the top, the content
 * text, the main image, and the mini program code at the bottom right. The image urls are only
 * kept for the loader; the bitmaps arrive through the BaseShareCard setters and the poster is
 * drawn when it is saved or read.
 */
public class MiniAppPoster extends BaseShareCard {

    private static final int WIDTH = 750;
    private static final int HEIGHT = 1240;
    private static final int MARGIN = 40;
    private static final int AVATAR_SIZE = 88;
    private static final int IMAGE_TOP = 300;
    private static final int IMAGE_SIZE = WIDTH - 2 * MARGIN;

    private final String headUrl;
    private final String title;
    private final String subTitle;
    private final String content;
    private final String imageUrl;

    private Bitmap avatar;
    private Bitmap image;
    private Bitmap qrCode;
    private Bitmap posterBitmap;

    public MiniAppPoster(Context context, String headUrl, String title, String subTitle, String content, String imageUrl) {
        super(context, 0);
        this.headUrl = headUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setAvatarPicture(Bitmap bitmap) {
        avatar = makeCircular(bitmap);
        posterBitmap = null;
    }

    @Override
    public void setProductImage(Bitmap bitmap) {
        image = bitmap;
        posterBitmap = null;
    }

    @Override
    public void setWatermark(Bitmap bitmap) {
        qrCode = bitmap;
        posterBitmap = null;
    }

    @Override
    public Bitmap getPosterBitmap() {
        if (posterBitmap == null) {
            posterBitmap = draw();
        }
        return posterBitmap;
    }

    @Override
    public boolean writePoster(String path) {
        return saveBitmap(path, getPosterBitmap());
    }

    @Override
    public void recycleBitmaps() {
        recycle(posterBitmap);
        recycle(avatar);
        recycle(image);
        recycle(qrCode);
        posterBitmap = null;
        avatar = null;
        image = null;
        qrCode = null;
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        int textLeft = MARGIN;
        if (avatar != null && !avatar.isRecycled()) {
            canvas.drawBitmap(avatar, null, new Rect(MARGIN, MARGIN, MARGIN + AVATAR_SIZE, MARGIN + AVATAR_SIZE), bitmapPaint);
            textLeft = MARGIN + AVATAR_SIZE + 24;
        }
        int textWidth = WIDTH - MARGIN - textLeft;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(32f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        drawLine(canvas, textPaint, title, textLeft, MARGIN + 38, textWidth);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(26f);
        textPaint.setTypeface(Typeface.DEFAULT);
        drawLine(canvas, textPaint, subTitle, textLeft, MARGIN + 80, textWidth);

        if (!TextUtils.isEmpty(content)) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(28f);
            StaticLayout layout = new StaticLayout(content, textPaint, IMAGE_SIZE, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false);
            canvas.save();
            canvas.translate(MARGIN, MARGIN + AVATAR_SIZE + 30);
            canvas.clipRect(0, 0, IMAGE_SIZE, IMAGE_TOP - MARGIN - AVATAR_SIZE - 40);
            layout.draw(canvas);
            canvas.restore();
        }

        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, centerSquare(image), new Rect(MARGIN, IMAGE_TOP, MARGIN + IMAGE_SIZE, IMAGE_TOP + IMAGE_SIZE), bitmapPaint);
        }
        if (qrCode != null && !qrCode.isRecycled()) {
            int top = HEIGHT - MARGIN - qrSize / 2;
            RectF dest = new RectF(WIDTH - MARGIN - qrSize / 2f, top, WIDTH - MARGIN, top + qrSize / 2f);
            canvas.drawBitmap(qrCode, null, dest, bitmapPaint);
        }
        return bitmap;
    }

    /** Draws text on one line, cut with an ellipsis to width. */
    private static void drawLine(Canvas canvas, TextPaint paint, String text, float x, float y, int width) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CharSequence line = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
        canvas.drawText(line, 0, line.length(), x, y, paint);
    }

    /** The largest centred square of the bitmap, so the image is cropped rather than stretched. */
    private static Rect centerSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
