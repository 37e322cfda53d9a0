/*
 * Image view that draws its picture with rounded corners by one of two routes chosen by API level.
 * Before Lollipop, the first measure builds a rounded-rect path, and each draw renders the image
 * into an offscreen layer masked by that path. From Lollipop it draws normally and clips the view
 * to a rounded outline. The radius comes from the corner attribute when inflated from XML,
 * otherwise it stays at 15 pixels.
 */
package com.ralsavex.uilib.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.util.RoundOutlineProvider;

import app.resources.dimen.DpConverter;

/**
 * 支持四角圆角的ImageView
 */
public class ZZSimpleCornerDraweeView extends SimpleDraweeView {
    public static ChangeQuickRedirect changeQuickRedirect;

    //圆角的半径
    private float cornerRadius = 15;

    //绘图路径
    private Path clipPath;

    //低版本下绘制圆角遮罩的画笔
    private Paint paint;
    //低版本下用于裁剪圆角的混合模式
    private PorterDuffXfermode xfermode;
    //需要裁减的矩形区域
    private RectF clipBounds;

    public ZZSimpleCornerDraweeView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ZZSimpleCornerDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ZZSimpleCornerDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38002, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setClipToOutline(true);
        // A new outline provider is created on each call, using the radius at that moment.
        setOutlineProvider(new RoundOutlineProvider(cornerRadius));
    }

    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 38000, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mask objects are created only below Lollipop, the only route that reads them; on newer
        // devices they stay null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            clipPath = new Path();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZZSimpleCornerDraweeView, 0, 0);
            // The XML fallback is DpConverter.dpToPx(15), whereas a view built in code without
            // attributes keeps the raw 15; getDimensionPixelSize yields whole pixels, and the
            // TypedArray is recycled straight after reading.
            cornerRadius = a.getDimensionPixelSize(R.styleable.ZZSimpleCornerDraweeView_corner, DpConverter.dpToPx(15.0F));
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38001, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //先画一层重叠的alpha通道，这一层是用来将图片正确显示在背景上
            canvas.saveLayer(clipBounds, null, Canvas.ALL_SAVE_FLAG);
            //执行ImageView的绘制任务
            super.onDraw(canvas);
            // DST_IN keeps layer pixels only where the path is painted, so the image survives
            // inside the rounded rectangle and its corners turn transparent when the layer is
            // restored.
            paint.setXfermode(xfermode);
            //这一步主要是根据绘图路径进行四角区域消除操作，保留和path相交的区域和图片重叠区域内容
            canvas.drawPath(clipPath, paint);
            //取消处理模式
            paint.setXfermode(null);
            //恢复layer的保存状态
            canvas.restore();
        } else {
            super.onDraw(canvas);
            // The outline is applied after drawing, on every draw; here the clipping comes from
            // the view's outline, not from the canvas.
            applyOutlineClip();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 38003, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算裁剪的图层区域，只计算一次
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Bounds start at the origin with the first measured width and height, and the path
            // gets its single rounded rectangle on that same pass.
            if (clipBounds == null) {
                clipBounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                //将绘图路径，按照四个圆角
                clipPath.addRoundRect(clipBounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
        }
    }
}
