/*
 * Draws a share card for one item with an optional price onto an RGB_565 page 1380 pixels tall,
 * whose width depends on layoutType, then exports only the used part. The constructor sizes the
 * page and draws everything in one pass: background, app name, optional price with a
 * struck-through original price, round icon, title with description, and a blank square with a
 * hint for a QR code. currentY advances after each step, and a border is drawn to its final value.
 * setQrCodeBitmap and setAvatarBitmap paint later at positions recorded during that pass, and
 * saveToFile crops the page to pageWidth × currentY before saving.
 */
package com.ralsavex.base.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ralsavex.hunter.R;

public class PriceShareCard extends BaseShareCard {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String description;
    private String price;
    private String originalPrice;
    /**
     * Replaced by initLayout for layout types 1 to 4; any other type keeps 757.
     */
    private int pageWidth = 757;
    /**
     * Running y position in page pixels; its final value is also the height getBitmap crops to.
     */
    private int currentY = 0;
    private int layoutType = 4;

    private int padding = 30;

    private int iconSize = 80;
    /**
     * Set by drawIcon and read by drawTitle and setAvatarBitmap, so the title text and a later
     * avatar line up with the default icon.
     */
    private int[] iconLocation = new int[2]; // x,y

    private int backgroundHeight = 0;
    private int backgroundWidth = 0;
    /**
     * Extra 3-pixel offset added to the top and left of the background box.
     */
    private int spacing = 3;
    /**
     * Set only when currentPrice is "0"; it removes the price row and shortens the background by
     * 70 pixels.
     */
    private boolean noPrice = false;

    // Drawing state shared by the steps below.
    protected Bitmap bitmap;
    protected Canvas canvas;
    /**
     * Only used to derive pageWidth in initLayout.
     */
    protected int imageHeight;
    /** Side of the QR-code square in the details block. */
    protected int contentSize;
    /** Top-left corner (x, y) of the QR-code square. */
    protected int[] detailsLocation = new int[2];
    protected int textColor = Color.parseColor("#333333");
    /** The round icon beside the title: the app icon, until setAvatarBitmap draws over it. */
    protected Bitmap iconBitmap;

    public PriceShareCard(Context context, int layoutType,
                          String title,
                          String description,
                          String currentPrice,
                          String originalPrice) {
        super(context, layoutType);
        this.context = context;
        this.layoutType = layoutType;
        this.title = title;
        this.description = description;
        this.price = currentPrice;
        this.originalPrice = originalPrice;
        if ("0".equalsIgnoreCase(currentPrice)) {
            noPrice = true;
        }

        // noPrice is already known here, which initLayout needs to size the background. Once
        // drawContent returns the card is fully drawn, except for the QR code and an optional
        // avatar.
        initLayout();
        drawContent();
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page widths: type 1 gives 2 × 30 + 640 + 50 = 750, type 2 gives 60 + 3 + 712 = 775, and
        // types 3 and 4 give 60 + 3 + 688 = 751.
        if (layoutType == 1) { // 大图
            imageHeight = 640;
            pageWidth = 2 * padding + imageHeight + 50;
        } else if (layoutType == 2) { //二列
            imageHeight = 356;
            pageWidth = 2 * padding + 3 + 2 * imageHeight;
        } else if (layoutType == 3 || layoutType == 4) { // 二列
            imageHeight = 344;
            pageWidth = 2 * padding + 3 + 2 * imageHeight;
        }
        contentSize = 240;

        backgroundHeight = 915;
        if(noPrice){
            //无价格布局
            backgroundHeight = backgroundHeight - 70;
        }
        // The background leaves the 30-pixel padding on both sides.
        backgroundWidth = pageWidth - padding * 2;
        // The page is always allocated 1380 tall and later cropped to currentY, so the drawn
        // content has to stay within that height to be kept.
        bitmap = Bitmap.createBitmap(pageWidth, 1380, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        setupCanvas(canvas, context, pageWidth, 1380);
    }

    //绘制内容;
    private void drawContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Worked trace without a price: the background top is at 33, the header at 58 returns 40
        // to give 98, plus 36 is 134 where the icon goes. A title no taller than the icon adds 80
        // for 214, and 89 more gives 303, the QR square's top. 288 for the details block gives
        // 591, and 40 more gives a 631-pixel-tall card.
        currentY += spacing;
        currentY += padding;
        drawBackground(canvas);

        currentY += 25;
        drawHeader(canvas);
        currentY += 36;
        if (!noPrice) {
            drawPrice(canvas);
            currentY += 30;
        }
        drawIcon(canvas);
        drawTitle(canvas);
        currentY += 64;
        currentY += 25;
        drawDetails(canvas);
        currentY += 40;
        drawBorder(canvas);

        finish();
    }

    private void drawDetails(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2771, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // Centres the QR square; on a 751-wide page, 375 − 120 = 255, so it spans x 255 to 495.
        detailsLocation[0] = (pageWidth / 2) - (contentSize / 2);
        // Recorded before the block is drawn so setQrCodeBitmap can later place the code at its
        // top-left.
        detailsLocation[1] = currentY;
        canvas.translate(0, detailsLocation[1]);
        currentY += drawDetailBlock(canvas, pageWidth);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2769, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // Inset by padding plus spacing, so the background box starts 33 pixels from the left edge
        // at the current y.
        canvas.translate(padding + spacing, currentY);
        Drawable bg = context.getResources().getDrawable(R.drawable.bg_publish_success_share_img);
        bg.setBounds(0, 0, backgroundWidth, backgroundHeight);
        bg.draw(canvas);
        canvas.restore();
    }

    private void drawTitle(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2775, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Width left for text to the right of the icon; e.g. on a 751 page with the icon at x 54,
        // 751 − 60 − 54 − 80 − 20 = 537 pixels.
        int widthFull = pageWidth - padding * 2 - iconLocation[0] - iconSize - 20;
        // Title and description are joined with a full-width colon and line breaks are stripped,
        // so the text is laid out here as at most two lines.
        String titleFull = title + "：" + description;
        titleFull = titleFull.replaceAll("\\n", "");
        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(28);
        paint.setAntiAlias(true);

        Paint.FontMetrics fontMetrics;
        int offsetX = 0;
        int textSize = (int) paint.measureText(titleFull);
        // Text that fits is drawn as one line with its baseline 45 pixels below the icon's top,
        // near its middle; offsetX then holds one line height.
        if (textSize <= widthFull) {
            fontMetrics = paint.getFontMetrics();
            int count = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
            canvas.drawText(titleFull, iconLocation[0] + iconSize + 20, currentY + iconSize / 2 + 5, paint);
            offsetX = count;
        } else {
            // 第一行的结束位置，未找到时从头开始第二行
            int firstLineEnd = 0;
            for (int i = 1; i <= titleFull.length(); i++) {
                if (paint.measureText(titleFull.substring(0, i)) >= widthFull) {
                    fontMetrics = paint.getFontMetrics();
                    offsetX = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                    firstLineEnd = i - 1;
                    String text = titleFull.substring(0, firstLineEnd);
                    canvas.drawText(text, iconLocation[0] + iconSize + 20, currentY + offsetX, paint);
                    break;
                }
            }
            // The rest forms the second line; if it is still too wide, it is cut to the longest
            // prefix that fits with "..." appended.
            String secondLine = titleFull.substring(firstLineEnd, titleFull.length());
            if (paint.measureText(secondLine) > widthFull) {
                for (int i = 1; i <= secondLine.length(); i++) {
                    if (paint.measureText(secondLine.substring(0, i) + "...") > widthFull) {
                        fontMetrics = paint.getFontMetrics();
                        // offsetX adds up line heights, so the second baseline sits two line
                        // heights below currentY.
                        offsetX += (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                        String text = secondLine.substring(0, i - 1) + "...";
                        canvas.drawText(text, iconLocation[0] + iconSize + 20, currentY + offsetX, paint);
                        break;
                    }
                }
            } else {
                fontMetrics = paint.getFontMetrics();
                int count = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
                canvas.drawText(secondLine, iconLocation[0] + iconSize + 20, currentY + offsetX + count, paint);
                offsetX = offsetX + count;
            }
        }
        // The block takes at least the icon's 80 pixels, so a one- or two-line title still clears
        // the icon before the details.
        currentY += Math.max(offsetX, iconSize);
    }

    private void drawBorder(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2773, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.parseColor("#333333"));
        // Drawn last so the frame reaches the final currentY; the 5-pixel stroke is centred on the
        // path, so half of it falls outside the bitmap on the top, left and right edges.
        canvas.drawRect(0, 0, pageWidth, currentY, paint);
    }

    private void drawHeader(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2770, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        canvas.translate(0, currentY);
        // drawTextBlock draws in the translated coordinates and returns the 40 pixels it used.
        int height = drawTextBlock(canvas, pageWidth, currentY);
        currentY += height;
        canvas.restore();
    }
    /*
    绘制价格
    * */
    private void drawPrice(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2778, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        String priceStr = price;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#FF4520"));
        String moneyPrefix = "¥";
        int moneyPrefixLength = (int) paint.measureText(moneyPrefix);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The cursor drops one line height of the 30-pixel text, and both prices share that
        // baseline.
        int titleHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
        currentY += titleHeight;
        canvas.drawText(moneyPrefix, padding + 30, currentY, paint);

        String intPart;
        // 去掉小数部分的0
        priceStr = formatPrice(priceStr);

        paint.setTextSize(40);
        intPart = priceStr;
        int priceNumberLength = (int) paint.measureText(intPart);
        canvas.drawText(intPart, padding + moneyPrefixLength + 30, currentY, paint);

        // The original price shows only when present and not "0": grey at size 30, 20 pixels right
        // of the current price, with a line through it half the ascent above the baseline,
        // reaching 5 pixels past the text on each side.
        if (!TextUtils.isEmpty(originalPrice) && !"0".equals(originalPrice)) {
            String oldPrice = "¥" + originalPrice;
            // 去掉小数部分的0
            oldPrice = formatPrice(oldPrice);
            paint.setTextSize(30);
            paint.setColor(Color.parseColor("#A9A9A9"));
            canvas.drawText(oldPrice, padding + moneyPrefixLength + priceNumberLength + 30 + 20, currentY, paint);
            float fontWidthSize = paint.measureText(oldPrice);
            canvas.drawLine(padding + moneyPrefixLength + priceNumberLength + 30 + 20 - 5, currentY - Math.abs(fontMetrics.ascent) / 2,
                    padding + moneyPrefixLength + priceNumberLength + 30 + 20 + fontWidthSize + 5, currentY - Math.abs(fontMetrics.ascent) / 2, paint);

        }

    }

    private void drawIcon(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2777, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The app icon from setupCanvas is scaled to 80 and clipped round. drawIcon does not
        // advance currentY; drawTitle accounts for the icon's height instead.
        Bitmap scaledIcon = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, false);
        Bitmap icon = makeCircular(scaledIcon);
        iconLocation[0] = padding + 24;
        iconLocation[1] = currentY;
        canvas.drawBitmap(icon, iconLocation[0], iconLocation[1], null);
        recycleBitmap(scaledIcon);
        recycleBitmap(icon);
    }

    public Bitmap getBitmap() {
        PatchProxyResult localObject = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2779, new Class[0], Bitmap.class);
        if (localObject.isSupported) {
            return (Bitmap) localObject.result;
        }
        Bitmap result = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Width and height are clamped to the page so the crop stays inside it; e.g. a
            // 751-wide page with currentY 631 gives a 751×631 copy.
            if (pageWidth > bitmap.getWidth()) {
                pageWidth = bitmap.getWidth();
            }
            if (currentY > bitmap.getHeight()) {
                currentY = bitmap.getHeight();
            }
            result = Bitmap.createBitmap(bitmap, 0, 0, pageWidth, currentY);
            if (bitmap.getWidth() != pageWidth && bitmap.getHeight() != currentY) {
                recycleBitmap(bitmap);
            }
        }
        return result;

    }

    /**
     * 去掉价格小数部分末尾的0
     *
     * @param price 价格str
     */
    public String formatPrice(String price) {
        PatchProxyResult localObject = PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 2782, new Class[]{String.class}, String.class);
        if (localObject.isSupported) {
            return (String) localObject.result;
        }
        String formatPrice = price;
        if (!TextUtils.isEmpty(price)) {
            // Only strings with a dot after the first character are trimmed: trailing zeros go
            // first, then a dot left at the end, so "12.00" becomes "12". A string like "100" has
            // no dot and is left alone.
            if (price.indexOf(".") > 0) {
                //正则表达
                return formatPrice.replaceAll("0+?$", "")//去掉多余的0
                        .replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return formatPrice;
    }

    /** Clears the page to white and loads the default icon. */
    private void setupCanvas(Canvas canvas, Context context, int width, int height) {
        canvas.drawColor(Color.WHITE);
        // The application icon is rendered into an 80×80 ARGB_8888 bitmap, which drawIcon uses as
        // the default round icon.
        Drawable appIcon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        appIcon.setBounds(0, 0, iconSize, iconSize);
        appIcon.draw(new Canvas(iconBitmap));
    }

    /** The app name centred at the top of the card; returns the height used. */
    private int drawTextBlock(Canvas canvas, int width, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(32);
        paint.setFakeBoldText(true);
        String name = context.getString(R.string.app_name);
        // Centred by the measured width, with the baseline at 32 (the text size) inside the 40
        // pixels reported back.
        canvas.drawText(name, (width - paint.measureText(name)) / 2, 32, paint);
        return 40;
    }

    /**
     * Leaves the QR-code square (drawn by setQrCodeBitmap) centred, with a hint under it; returns
     * the height used.
     */
    private int drawDetailBlock(Canvas canvas, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(24);
        String hint = "长按识别二维码";
        // The hint's baseline is 36 pixels below the blank 240 square, at 276 from the block top,
        // and the block reports 240 + 48 = 288.
        canvas.drawText(hint, (width - paint.measureText(hint)) / 2, contentSize + 36, paint);
        return contentSize + 48;
    }

    /** Drawing is done: the default icon is no longer needed. */
    private void finish() {
        // Runs at the end of drawContent, so the default icon is only needed during that pass and
        // cannot be drawn again afterwards.
        recycleBitmap(iconBitmap);
        iconBitmap = null;
    }

    /** Draws the QR code into the square left by the details block. */
    @Override
    public void setQrCodeBitmap(Bitmap qrCode) {
        // Ignored when there is no code or the page is missing or already recycled.
        if (qrCode == null || canvas == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The code is forced to 240×240 without filtering and drawn at the square recorded by
        // drawDetails, so it has to come before saveToFile, which crops the page.
        Bitmap scaled = Bitmap.createScaledBitmap(qrCode, contentSize, contentSize, false);
        canvas.drawBitmap(scaled, detailsLocation[0], detailsLocation[1], null);
        // createScaledBitmap may return the source itself when no scaling is needed, so only a
        // newly made copy is recycled and the caller's bitmap is left alone.
        if (scaled != qrCode) {
            recycleBitmap(scaled);
        }
    }

    @Override
    public boolean saveToFile(String file) {
        PatchProxyResult localObject = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 2780, new Class[]{String.class}, Boolean.TYPE);
        if (localObject.isSupported) {
            return (Boolean) localObject.result;
        }
        // getBitmap crops the page first; a page that is already recycled yields a null bitmap for
        // saveBitmap.
        return saveBitmap(file, getBitmap());
    }

    @Override
    public void setAvatarBitmap(Bitmap img) {
        if (PatchProxy.proxy(new Object[]{img}, this, changeQuickRedirect, false, 2781, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null image keeps the default icon in place.
        if (img == null) {
            return;
        }
        // The image is scaled to 80, clipped round and drawn straight over the icon at
        // iconLocation, so it only appears in the export if called before saveToFile.
        Bitmap scaledImg = Bitmap.createScaledBitmap(img, iconSize, iconSize, false);
        Bitmap circleImg = makeCircular(scaledImg);
        canvas.drawBitmap(circleImg, iconLocation[0], iconLocation[1], null);
        if (scaledImg != img) {
            recycleBitmap(scaledImg);
        }
        recycleBitmap(circleImg);
    }
}
