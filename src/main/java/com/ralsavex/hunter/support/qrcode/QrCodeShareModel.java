/*
 * Makes a share card around a QR code bitmap generated from a URL in the constructor.
 * setAvatarPicture passes the caller's bitmap and the QR bitmap to drawScaled. drawScaled copies
 * the caller's bitmap into scaledBitmap and recycles the QR bitmap. writePoster saves scaledBitmap
 * with writePng and then hands both bitmaps to recycleSafely. So setAvatarPicture has to run once,
 * before writePoster.
 */
package com.ralsavex.hunter.support.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.model.BaseShareCard;
import com.ralsavex.hunter.support.util.QrCodeUtil;

/**
 * Share card whose saved image is the bitmap passed to setAvatarPicture, redrawn by drawScaled. The QR bitmap
 * made in the constructor is recycled during that call.
 */
public class QrCodeShareModel extends BaseShareCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both start at -1 and no code here assigns them, so drawScaled copies at the source's own
     * size.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;

    private int marginX = 30;
    private int marginY = 30;
    private int offsetX = -1;
    private int offsetY = -1;
    private final Bitmap qrBitmap;
    private Bitmap scaledBitmap;
    /**
     * Decides whether drawScaled also recycles the bitmap it was given.
     */
    private final boolean recycleSource;

    public QrCodeShareModel(String url, boolean shouldRecycleSource) {
        this.recycleSource = shouldRecycleSource;
        qrBitmap = QrCodeUtil.createQrCode(240, 240, url);
    }

    public QrCodeShareModel(String url, boolean shouldRecycleSource,
                            int width, int height,
                            int offsetX, int offsetY, int fcolor, int bcolor) {
        this.recycleSource = shouldRecycleSource;

        // A width or height below 1 falls back to the same 240×240 code the first constructor
        // makes.
        if(width < 1 || height < 1) {
            qrBitmap = QrCodeUtil.createQrCode(240, 240, url);
        } else {
            qrBitmap = QrCodeUtil.createColoredQrCode(width, width, url, fcolor, bcolor);
        }

        // Offsets of zero or less are clamped to 0, so -5 is stored as 0.
        this.offsetX  = offsetX > 0 ? offsetX : 0;
        this.offsetY  = offsetY > 0 ? offsetY : 0;
    }

    @Override
    public void recycleBitmaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class releases its own bitmaps first; then the two owned here are handed to
        // recycleSafely.
        super.recycleBitmaps();
        recycleSafely(scaledBitmap);
        recycleSafely(qrBitmap);
    }

    @Override
    public boolean writePoster(String posterSavePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{posterSavePath}, this, changeQuickRedirect, false, 16280, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // scaledBitmap is set only by drawScaled, so setAvatarPicture must run before saving.
        boolean saved = writePng(posterSavePath, scaledBitmap);

        recycleSafely(qrBitmap);

        recycleSafely(scaledBitmap);
        return saved;
    }



    @Override
    public void setAvatarPicture(Bitmap avatar) {
        if (PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 16279, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        drawScaled(avatar, qrBitmap);
    }

    // Copies the source into an RGB_565 bitmap, scaled to the target size when one is set.
    public void drawScaled(Bitmap src, Bitmap qrImage) {
        if (PatchProxy.proxy(new Object[]{src, qrImage}, this, changeQuickRedirect, false, 16281, new Class[]{Bitmap.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Canvas canvas = null;
        // Both branches produce an RGB_565 bitmap, which has no alpha channel. With a 300×400
        // target, a 600×600 source would be stretched to fill it without keeping its aspect ratio.
        if(targetWidth < 1 || targetHeight < 1) {
            scaledBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
            canvas = new Canvas(scaledBitmap);
            canvas.drawBitmap(src, 0, 0, null);
        } else {
            scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            canvas = new Canvas(scaledBitmap);
            Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
            Rect dstRect = new Rect(0, 0, targetWidth, targetHeight);
            canvas.drawBitmap(src, srcRect, dstRect, null);
        }


        canvas.save();
        canvas.restore();

        // qrImage is always recycled here, so callers must not use it after this call. src is
        // recycled only when recycleSource was set.
        qrImage.recycle();
        if(recycleSource) {
            src.recycle();
        }
    }
}
