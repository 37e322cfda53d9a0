package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of the share posters: a card is filled with its pictures (avatar or logo, content photos,
 * QR code), then drawn and saved to a file, then recycled.
 * <p>
 * Subclasses override the setters under the names they were written with. Each setter here hands
 * the picture on to the next name of the same slot, so a caller using any of a slot's names
 * reaches the one the card overrides; the last name of a slot ignores the picture.
 */
public abstract class BaseShareCard {

    /** Side in px of the QR code drawn on a card. */
    public static final int qrSize = 240;

    protected Context context;

    public BaseShareCard() {
    }

    public BaseShareCard(Context context, int layoutType) {
        this.context = context;
    }

    // Saving: savePoster -> saveToFile -> writePoster. False when the card cannot be saved.

    public boolean savePoster(String path) {
        return saveToFile(path);
    }

    public boolean saveToFile(String path) {
        return writePoster(path);
    }

    public boolean writePoster(String path) {
        return false;
    }

    /** The drawn card, or null when the card does not draw to a bitmap. */
    public Bitmap getPosterBitmap() {
        return null;
    }

    // Releasing the bitmaps: recycle -> recycleBitmaps.

    public void recycle() {
        recycleBitmaps();
    }

    public void recycleBitmaps() {
    }

    // Avatar / logo: setLogo -> setHeadBitmap -> setAvatarBitmap -> setAvatar -> setAvatarImage -> setAvatarPicture.

    public void setLogo(Bitmap bitmap) {
        setHeadBitmap(bitmap);
    }

    public void setHeadBitmap(Bitmap bitmap) {
        setAvatarBitmap(bitmap);
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        setAvatar(bitmap);
    }

    public void setAvatar(Bitmap bitmap) {
        setAvatarImage(bitmap);
    }

    public void setAvatarImage(Bitmap bitmap) {
        setAvatarPicture(bitmap);
    }

    public void setAvatarPicture(Bitmap bitmap) {
    }

    // Content photos (index = position or count): setPhoto -> addContentBitmap -> setCoverBitmap
    // -> setGoodsPicture -> setCoverPic -> setProductImage.

    public void setPhoto(Bitmap bitmap, int index) {
        addContentBitmap(bitmap, index);
    }

    public void addContentBitmap(Bitmap bitmap, int index) {
        setCoverBitmap(bitmap, index);
    }

    public void setCoverBitmap(Bitmap bitmap, int index) {
        setGoodsPicture(bitmap, index);
    }

    public void setGoodsPicture(Bitmap bitmap, int index) {
        setCoverPic(bitmap);
    }

    public void setCoverPic(Bitmap bitmap) {
        setProductImage(bitmap);
    }

    public void setProductImage(Bitmap bitmap) {
    }

    // QR code: setQrCode -> setQrCodeBitmap -> setQrCodePicture -> setQrCode(bitmap, 0) -> setWatermark.

    public void setQrCode(Bitmap bitmap) {
        setQrCodeBitmap(bitmap);
    }

    public void setQrCodeBitmap(Bitmap bitmap) {
        setQrCodePicture(bitmap);
    }

    public void setQrCodePicture(Bitmap bitmap) {
        setQrCode(bitmap, 0);
    }

    /** resId: a drawable to use when bitmap is null, 0 for none. */
    public void setQrCode(Bitmap bitmap, int resId) {
        setWatermark(bitmap);
    }

    public void setWatermark(Bitmap bitmap) {
    }

    // Helpers for the cards.

    /** Recycles bitmap unless it is null or already recycled. */
    protected void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }

    /** A copy the card owns, so recycling it never recycles the caller's bitmap. */
    protected static Bitmap copyOf(Bitmap source) {
        Bitmap.Config config = source.getConfig();
        return source.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
    }

    protected void recycleSafely(Bitmap bitmap) {
        recycle(bitmap);
    }

    /** Writes bitmap as PNG to path; false when there is no bitmap or the write fails. */
    protected boolean saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    protected boolean writePng(String path, Bitmap bitmap) {
        return saveBitmap(path, bitmap);
    }

    /** A circle cut from the centre of source, as wide as its shorter side; null for null. */
    protected Bitmap makeCircular(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
