/*
 * Renders a 756-pixel-wide share poster onto an RGB_565 bitmap and writes it out as a PNG file.
 * The constructor draws the text part in order along a vertical cursor. The title, wrapped content
 * and optional price start at y 829, followed by a QR code for the link and two centred lines of
 * brand text, and each step advances cursorY. The cover and avatar images arrive later through the
 * setters, which keep copies, and are painted into the fixed top area only when saveToFile runs.
 * saveToFile then crops the poster to cursorY, writes it, and recycles the cover, avatar and
 * poster bitmaps.
 */
package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.ralsavex.hunter.R;
import app.common.base.qrcode.QrCodeUtil;
import app.common.util.ServiceLocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public final class PosterShareCard extends BaseShareCard {
    /**
     * Static hook read by every PatchProxy.proxy call below; when a call reports isSupported, the
     * method returns at once with the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = PosterShareCard.class.getSimpleName();

    // 用于保存总图的canvas
    private final Bitmap posterBitmap;
    /**
     * Wraps posterBitmap for the card's whole life and every draw method writes through it, so all
     * drawing has to happen before saveToFile recycles posterBitmap.
     */
    private final Canvas posterCanvas;
    // 用于临时保存头像和封面的bitmap
    private Bitmap coverBitmap;
    /**
     * Both hold private copies made by the setters and stay null until a setter runs; saveToFile
     * draws them and then recycles them, and returns false while either is missing.
     */
    private Bitmap avatarBitmap;

    // 描述总图的属性
    private final int WIDTH = 756;
    /**
     * Upper bound of the poster only; when the content stops short of 1480, saveToFile cuts the
     * image at cursorY so only the used height is written.
     */
    private final int HEIGHT = 1484;
    /**
     * Set when price is exactly "0", compared ignoring case, and makes drawInfo skip the whole
     * price line.
     */
    private boolean hidePrice = false;

    /**
     * Running y position in poster pixels. drawInfo sets it to 829, later text steps add their
     * heights, and saveToFile uses the final value as the crop height.
     */
    private float cursorY = 0;

    /**
     * constructor
     *
     * @param context           context
     * @param subject           未使用
     * @param title             标题，为空时显示“--”
     * @param content           内容
     * @param attentionLabels   未使用
     * @param price             价格，为“0”时不显示价格
     * @param recycleAdditionWx 未使用
     * @param url               生成二维码需要的链接url, 为空字串时，默认为主页
     */
    public PosterShareCard(Context context, String subject, String title, String content,
                           String[] attentionLabels, String price, String recycleAdditionWx, String url) {
        this.context = context;

        // 初始化画布，并指定底色
        posterBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        posterCanvas = new Canvas(posterBitmap);
        posterCanvas.drawARGB(255, 255, 255, 255);

        posterCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        // Empty inputs get placeholders: a missing title or price is drawn as "--" and missing
        // content as a single space, while a price of "0" keeps its text but only sets hidePrice.
        if (TextUtils.isEmpty(title)) {
            title = "--";
        }
        if (TextUtils.isEmpty(content)) {
            content = " ";
        }
        if (TextUtils.isEmpty(price)) {
            price = "--";
        } else if ("0".equalsIgnoreCase(price)) {
            hidePrice = true;
        }
        // A null or empty link is replaced by a fixed home address, so the QR step always gets a
        // link to encode.
        if (url == null ||TextUtils.isEmpty(url)) {
            url = "https://www.shop.example";
        }
        // Order matters: drawInfo sets cursorY to an absolute start, and drawQrCode and
        // drawBrandText only add to it, so their positions depend on how tall the title, content
        // and price turned out.
        drawInfo(title, content, price);
        drawQrCode(url);
        drawBrandText();
    }

    /**
     * 绘制文案
     */
    private void drawBrandText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2787, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A 40-pixel gap below the QR code; cursorY is then the baseline of the first centred
        // line.
        cursorY += 40;
        float textGap = 8;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        posterCanvas.save();
        posterCanvas.translate(WIDTH / 2f, cursorY);
        posterCanvas.drawText("长按查看详情", 0, 0, textPaint);
        // The second line's baseline sits one font height plus the 8-pixel gap below the first.
        posterCanvas.drawText("示例-更专业的二手交易平台", 0, fontHeight + textGap, textPaint);
        posterCanvas.restore();

        // Moves past both lines plus a 28-pixel bottom margin; e.g. with a font height of 28 the
        // cursor advances 28 + 8 + 28 + 28 = 92, which becomes the foot of the cropped image.
        cursorY += fontHeight + textGap + fontHeight + 28;
    }

    /**
     * draw image
     *
     * @param bmp bitmap
     */
    private void drawCoverImage(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 2783, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect coverRect = null;
        // Fixed 640×640 square at the top of the poster, centred horizontally since (58 + 698) / 2
        // = 378 = WIDTH / 2.
        Rect drawRect = new Rect(58, 60, 698, 700);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // 截取正方形图片
        if (width > height) {
            int gap = (width - height) / 2;
            coverRect = new Rect(gap, 0, width - gap, height);

        } else if (width < height) {
            int gap = (height - width) / 2;
            coverRect = new Rect(0, gap, width, height - gap);
        }
        posterCanvas.drawBitmap(bmp, coverRect, drawRect, null);

        // An overlay drawable is scaled over the same square on top of the photo; this local name
        // hides the coverBitmap field, so only the decoded overlay is recycled here.
        Bitmap coverBitmap = NBSBitmapFactoryInstrumentation.decodeResource(ServiceLocator.getInstance().getContext().getResources(),
                R.drawable.zz_share_goods_covering);
        coverRect = new Rect(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
        posterCanvas.drawBitmap(coverBitmap, coverRect, drawRect, null);
        recycleBitmap(coverBitmap);
    }

    /**
     * 绘制圆图形形象图
     *
     * @param bmp bitmap
     */
    private void drawCircleAvatar(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 2784, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        float scale, dx;
        // Diameter 98: the shorter side of the image is scaled to 98 so the circle is always
        // covered by image pixels.
        int radius = 49;
        if (width > height) {
            scale = radius * 2f / height;
        } else {
            scale = radius * 2f / width;
        }
        // dx centres the scaled image; e.g. a 200×100 image gets scale 0.98, a scaled width of 196
        // and dx (756 − 196) / 2 = 280, so the circle at x 378 shows the middle of it.
        dx = (WIDTH - width * scale) / 2;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // This local shadows the field, so the avatar always sits at a fixed place and the text
        // cursor does not move; the circle's centre at y 700 lies on the bottom edge of the cover
        // square.
        float cursorY = 651f;
        // The shader matrix maps the image into canvas coordinates, scaled and then moved to (dx,
        // 651), so the image lines up with the circle whose top is at 651.
        matrix.postTranslate(dx, cursorY);
        shader.setLocalMatrix(matrix);

        posterCanvas.drawCircle(WIDTH / 2f, cursorY + radius, radius, paint);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(Color.BLACK);
        paint1.setStrokeWidth(4);
        // Two 4-pixel dots 15 and 30 pixels below the circle, at y 764 and 779, above where
        // drawInfo's title starts at 829.
        posterCanvas.drawPoints(new float[]{WIDTH / 2f, cursorY + radius * 2 + 15, WIDTH / 2f, cursorY + radius * 2 + 30},
                paint1);
    }

    /**
     * 绘制二维码
     */
    private void drawQrCode(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2786, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A 48-pixel gap below the price or content.
        cursorY += 48;
        // 生成二维码，失败时使用默认图片
        int qrcodeWidth = 200;
        int qrcodeHeight = 200;
        Bitmap qrcode = QrCodeUtil.createQrCode(qrcodeWidth, qrcodeHeight, 36, 36, url);


        // A null or recycled result falls back to a bundled image whose source rectangle is taken
        // as 200×200, while a generated code uses its own measured size.
        if (qrcode == null || qrcode.isRecycled()) {
            qrcode = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                    R.drawable.ic_create_qr_with_app_icon);
            qrcodeWidth = qrcodeHeight = 200;
        } else {
            qrcodeWidth = qrcode.getWidth();
            qrcodeHeight = qrcode.getHeight();
        }
        Rect coverRect = new Rect(0, 0, qrcodeWidth, qrcodeHeight);

        // The code is drawn at 190×190 and centred, since (283 + 473) / 2 = 378.
        Rect drawRect = new Rect(283, (int) cursorY, 473, (int) cursorY + 190);
        posterCanvas.drawBitmap(qrcode, coverRect, drawRect, null);

        cursorY += 190;

        // The generated code or the fallback is recycled as soon as it is drawn; nothing else
        // keeps it.
        recycleBitmap(qrcode);
    }

    /**
     * 绘制标题,内容, 以及价格
     *
     * @param title   标题
     * @param content 内容
     * @param price   价格
     */
    private void drawInfo(String title, String content, String price) {
        if (PatchProxy.proxy(new Object[]{title, content, price}, this, changeQuickRedirect, false, 2785, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int drawTextWidth = 600;
        int priceTextSize = 48;
        int prefixSize = 24;
        int contentTextSize = 28;
        int titleTextSize = 34;
        // Absolute start: the title's baseline at y 829, below the avatar's dots. Resetting the
        // cursor here is why drawInfo has to be the first text step.
        cursorY = 829;

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(titleTextSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height of the bold title, used only to space the content below it.
        float titleAreaHeight = fontMetrics.bottom - fontMetrics.top;
        posterCanvas.save();
        posterCanvas.translate(WIDTH / 2f, cursorY);
        posterCanvas.drawText(title, 0, 0, textPaint);
        posterCanvas.restore();
        posterCanvas.save();
        // The content starts a third of the title height below the title baseline. It is drawn
        // from the page's horizontal centre with the paint still set to CENTER, and wrapped at 600
        // pixels.
        cursorY += titleAreaHeight / 3;
        posterCanvas.translate(WIDTH / 2f, cursorY);
        textPaint.setTextSize(contentTextSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        StaticLayout staticLayout = new StaticLayout(content, textPaint, drawTextWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0f, true);
        staticLayout.draw(posterCanvas);
        // Total height of all wrapped lines, used to move the cursor past them.
        int contentAreaHeight1 = staticLayout.getHeight();
        posterCanvas.restore();
        // With the third added earlier, the cursor ends 5/3 of the title height plus the content
        // height below the title baseline; e.g. title height 45 and content 80 move it 15 + 60 +
        // 80 = 155.
        cursorY += titleAreaHeight * 4 / 3 + contentAreaHeight1;

        if (!hidePrice) {
            posterCanvas.save();
            textPaint.setTextAlign(Paint.Align.LEFT);
            posterCanvas.translate(0, cursorY);
            textPaint.setTextSize(prefixSize);
            // The ¥ sign is measured at 24 and the number at 48 so the pair can be centred as one
            // unit.
            float moneySignWidth = textPaint.measureText("¥");
            textPaint.setTextSize(priceTextSize);
            float priceWidth = textPaint.measureText(price);
            fontMetrics = textPaint.getFontMetrics();
            // cursorY moves one price line down, but drawing uses the origin translated earlier,
            // so the baseline stays at the cursor's old value.
            cursorY = cursorY + fontMetrics.bottom - fontMetrics.top;
            // e.g. a sign 14 wide and a price 100 wide give startX (756 − 114) / 2 = 321, so the
            // sign is drawn at 321 and the number at 335 on the same baseline.
            float startX = (WIDTH - moneySignWidth - priceWidth) / 2;
            posterCanvas.drawText(price, moneySignWidth + startX, 0, textPaint);
            textPaint.setTextSize(prefixSize);
            posterCanvas.drawText("¥", startX, 0, textPaint);
            posterCanvas.restore();
        }
    }

    @Override
    public void recycle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases both image copies and the poster itself, for a card that is dropped without
        // being saved.
        recycleBitmap(coverBitmap);
        recycleBitmap(avatarBitmap);
        recycleBitmap(posterBitmap);
    }

    @Override
    public boolean saveToFile(String filePath) {
        PatchProxyResult localObject = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 2791, new Class[]{String.class}, Boolean.TYPE);
        if (localObject.isSupported) {
            return (Boolean) localObject.result;
        }
        // 先画封面， 再画头像
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            return false;
        }
        drawCoverImage(coverBitmap);
        if (avatarBitmap == null || avatarBitmap.isRecycled()) {
            return false;
        }
        drawCircleAvatar(avatarBitmap);
        // The copies are released once they are on the poster, so a second save fails at the cover
        // check unless new images are set.
        recycleBitmap(coverBitmap);
        recycleBitmap(avatarBitmap);

        // 以下是保存图片到本地的操作
        boolean success = false;
        posterCanvas.save();
        posterCanvas.restore();
        FileOutputStream fos = null;
        Bitmap saveBitmap = posterBitmap;
        // When the content ended above 1480, the poster is cut to cursorY rows and the full-size
        // poster is recycled right after the copy; e.g. a cursor at 1300 saves a 756×1300 image.
        if (cursorY < 1480) {
            saveBitmap = Bitmap.createBitmap(posterBitmap, 0, 0, 756, (int) cursorY);
            recycleBitmap(posterBitmap);
        }
        try {
            File localFile = new File(filePath);
            if (!localFile.exists()) {
                localFile.createNewFile();
            }
            fos = new FileOutputStream(localFile);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // saveBitmap is the poster or its crop, so the card holds no usable poster after this,
            // whether or not the write succeeded.
            recycleBitmap(saveBitmap);
        }

        return success;
    }

    @Override
    public synchronized void setAvatarBitmap(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 2788, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous copy is released before it is replaced; both setters are synchronized, so
        // two calls cannot interleave this swap.
        recycleBitmap(avatarBitmap);
        // The card keeps its own copy, so the caller's bitmap is never recycled here. A null bmp
        // throws.
        avatarBitmap = copyOf(bmp);
    }

    @Override
    public synchronized void setCoverBitmap(Bitmap bmp, int side) {
        if (PatchProxy.proxy(new Object[]{bmp, new Integer(side)}, this, changeQuickRedirect, false, 2789, new Class[]{Bitmap.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        recycleBitmap(coverBitmap);
        // Also copied; side is not read.
        coverBitmap = copyOf(bmp);
    }

}
