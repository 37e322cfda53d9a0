/*
 * Builds a share poster from an inflated layout. The constructor inflates it and fills in the name
 * and price text. setGoodsPicture, setQrCodePicture and setAvatarPicture each put a freshly made
 * bitmap into one image view, releasing the one they held before. writePoster then lays the
 * detached view out, turns it into a bitmap and saves it as PNG. The picture setters are meant to
 * run before writePoster, because writePoster hands every held bitmap to recycleSafely after the
 * save attempt.
 */
package com.ralsavex.hunter.support.poster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.model.BaseShareCard;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.TypefaceUtils;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.util2.UtilsRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share poster built from an inflated layout that is never attached to a window, so writePoster measures,
 * lays out and draws it by hand.
 */
public class SharePosterModel extends BaseShareCard {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the inflated layout, never attached to a window; the other view fields are looked up
     * inside it by initViews.
     */
    private ZZRelativeLayout rootLayout;
    private ZZSimpleDraweeView userIconView;
    private ZZImageView goodsIconView;
    private ZZSimpleDraweeView miniappCodeView;
    private ZZTextView productNameView;
    private TextView priceView;
    private TextView unitView;
    private ZZLinearLayout priceLayout;
    /**
     * These three bitmaps are owned here: each setter releases the old one before storing a new
     * one, and writePoster releases all of them.
     */
    private Bitmap roundAvatarBitmap;
    private Bitmap goodsBitmap;
    private Bitmap miniappCodeBitmap;

    private Context context;
    private String productName;
    private String price;
    private String shopName;
    private String goodsImageUrl;
    private String qrCodeUrl;


    public SharePosterModel(Context context, String productName, String price, String shopName, String goodsImageUrl, String qrCodeUrl) {
        this.context = context;
        this.productName = productName;
        this.price = price;
        this.shopName = shopName;
        this.goodsImageUrl = goodsImageUrl;
        this.qrCodeUrl = qrCodeUrl;
        // Runs last because initViews reads context, price and productName, which must already be
        // assigned.
        initViews();
    }

    // Clips the bitmap to a circle whose diameter is its shorter side.
    private Bitmap makeRoundBitmap(Bitmap bitmap) {

        // When PatchProxy reports the call as supported, its result replaces the whole body; every
        // method below starts the same way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 16238, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        Bitmap outputBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int leng = width < height ? width : height;
        // The output is a leng×leng square holding the circle. A 200×300 avatar yields a 200×200
        // bitmap.
        outputBitmap = Bitmap.createBitmap(leng, leng, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, leng, leng);
        // The radius is leng / 2 in integer division, so an odd side such as 201 gives a radius of
        // 100. This opaque shape is the mask the next step paints into.
        canvas.drawRoundRect(rectF, leng / 2, leng / 2, paint);
        // SRC_IN keeps source pixels only where the destination is already opaque. The mask must
        // therefore be drawn before this mode is set, or the avatar would not be clipped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The centred leng×leng square of the source is drawn, so a 200×300 avatar is cropped to
        // its middle 200×200.
        int left = (width - leng) / 2;
        int top = (height - leng) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + leng, top + leng), rectF, paint);
        return outputBitmap;

    }


    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16236, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Inflated with a null parent, so the layout has no window and no size until writePoster
        // measures it.
        rootLayout = (ZZRelativeLayout) View.inflate(context, R.layout.hunter_red_bg_share_icon, null);
        userIconView = (ZZSimpleDraweeView) rootLayout.findViewById(R.id.sv_user_icon);
        goodsIconView = (ZZImageView) rootLayout.findViewById(R.id.sv_goods_icon);
        miniappCodeView = (ZZSimpleDraweeView) rootLayout.findViewById(R.id.sv_miniapp_2code);
        productNameView = (ZZTextView) rootLayout.findViewById(R.id.tv_product_name);
        priceLayout = (ZZLinearLayout) rootLayout.findViewById(R.id.price_layout);
        priceView = rootLayout.findViewById(R.id.tv_price_rang);
        unitView = rootLayout.findViewById(R.id.unit);
        // With no price, the whole price row is hidden rather than left showing an empty value.
        if (UtilsRegistry.stringUtils.isEmpty(price, true)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            // Every "¥" is removed from the value, so "¥12.5" is shown as "12.5".
            priceView.setText(price.replace("¥", ""));
            TypefaceUtils.applyTypeface(priceView, unitView);
        }

        productNameView.setText(productName);

    }


    @Override
    public boolean writePoster(String posterSavePath) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{posterSavePath}, this, changeQuickRedirect, false, 16240, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = true;

        // UNSPECIFIED lets the layout take whatever size its content asks for, since no parent
        // limits it.
        rootLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at the origin with its measured size, so the drawing cache covers the whole
        // poster.
        rootLayout.layout(0, 0,
                rootLayout.getMeasuredWidth(),
                rootLayout.getMeasuredHeight());

        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rootLayout.buildDrawingCache();

        Bitmap bitmap1 = rootLayout.getDrawingCache();
        Bitmap bitmap2 = null;
        // getDrawingCache can return null. In that case the view is drawn directly onto a new
        // bitmap whose size is toPixels(375f) by toPixels(667f).
        if (null != bitmap1) {
            bitmap2 = Bitmap.createBitmap(bitmap1);
        } else {
            bitmap2 = Bitmap.createBitmap(UtilsRegistry.densityUtil.toPixels(375f), UtilsRegistry.densityUtil.toPixels(667f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            rootLayout.draw(canvas);
        }

        rootLayout.setDrawingCacheEnabled(false);

        FileOutputStream fos = null;
        try {
            File file = new File(posterSavePath);
            if (!file.exists()) {
                // Only the file itself is created. A missing parent directory makes the stream
                // constructor throw, so the method returns false.
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Any failure while creating or writing the file makes writePoster return false, and the
            // exception is only logged.
            result = false;
            e.printStackTrace();
        } finally {
            try {
                if(null != fos) {
                    // The close here covers the path where an exception skipped the close inside
                    // the try.
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This runs whether or not the write succeeded, so the bitmaps set through setGoodsPicture, setQrCodePicture and setAvatarPicture
            // are handed to recycleSafely after every save attempt.
            recycleSafely(goodsBitmap);
            recycleSafely(roundAvatarBitmap);
            recycleSafely(miniappCodeBitmap);

            recycleSafely(bitmap2);

            recycleSafely(bitmap1);
        }

        return result;
    }

    @Override
    public void setGoodsPicture(Bitmap goodsBitmap, int goodsNumber) {

        // goodsNumber plays no part in the body below.
        if (PatchProxy.proxy(new Object[]{goodsBitmap, new Integer(goodsNumber)}, this, changeQuickRedirect, false, 16239, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The previous goods bitmap goes to recycleSafely before the field is replaced.
        recycleSafely(this.goodsBitmap);

        int width = goodsBitmap.getWidth();
        int height = goodsBitmap.getHeight();

        float maxHeight = UtilsRegistry.densityUtil.toPixels(250f);
        float maxWidth = UtilsRegistry.densityUtil.toPixels(309f);

        float scaleWidth = 1;
        float scaleHeight = 1;

        // Enlarging happens only when both sides are below the limits. The image is scaled by one
        // factor until one side reaches its limit, keeping its aspect ratio. A 100×50 picture has
        // ratio 2, above maxWidth/maxHeight, so both scales become maxWidth/100. Its width then
        // ends at maxWidth and its height at maxWidth/2, which stays below maxHeight.
        if (width < maxWidth && height < maxHeight) {
            float hwRatio=(float)width/height;
            float maxHwRatio=maxWidth/maxHeight;
            if (hwRatio>maxHwRatio) {
                scaleWidth=maxWidth/width;
                scaleHeight=scaleWidth;
            } else {
                scaleHeight=maxHeight/height;
                scaleWidth=scaleHeight;
            }

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            this.goodsBitmap = Bitmap.createBitmap(goodsBitmap, 0, 0, width, height,
                    matrix, true);
        } else {
            // A picture already at or beyond either limit is copied at its own size, not shrunk.
            this.goodsBitmap = Bitmap.createBitmap(goodsBitmap, 0, 0,
                    goodsBitmap.getWidth(), goodsBitmap.getHeight());
        }

        goodsIconView.setImageBitmap(this.goodsBitmap);

    }

    @Override
    public void setQrCodePicture(Bitmap bitMap) {

        if (PatchProxy.proxy(new Object[]{bitMap}, this, changeQuickRedirect, false, 16241, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The previous code bitmap goes to recycleSafely before being replaced.
        recycleSafely(miniappCodeBitmap);

        // A copy of the caller's bitmap is kept, so the field and the view refer to this copy.
        miniappCodeBitmap = Bitmap.createBitmap(bitMap, 0, 0,
                bitMap.getWidth(), bitMap.getHeight());

        miniappCodeView.setImageBitmap(miniappCodeBitmap);
    }

    @Override
    public void setAvatarPicture(Bitmap avatar) {

        if (PatchProxy.proxy(new Object[]{avatar}, this, changeQuickRedirect, false, 16237, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The previous round avatar goes to recycleSafely before being replaced.
        recycleSafely(roundAvatarBitmap);

        // The caller's avatar is not stored; only the cropped round copy is kept and shown.
        roundAvatarBitmap = makeRoundBitmap(avatar);
        userIconView.setImageBitmap(roundAvatarBitmap);
    }

}
