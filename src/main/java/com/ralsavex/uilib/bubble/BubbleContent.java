/*
 * Draws a bubble: a white rounded rectangle inside the view's padding, plus a small triangular
 * arrow on one side with a blurred shadow around the arrow. The arrow shape is built once around
 * the origin in initPaints. On each onDraw, createArrowMatrix rotates it to the chosen side and
 * moves it to a point from getArrowOffset, which reads the packed int made by ArrowParams.pack.
 * The arrow lies inside the padding, so the padding on its side must be at least ARROW_HEIGHT for
 * the tip to show. setRootViewManual replaces the single content child and, for wrap-content
 * children, resizes this view to fit them.
 */
package com.ralsavex.uilib.bubble;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.bubble.content.ViewBuilder;
import com.ralsavex.hunter.R;

import app.lib.util.AppHolder;

public class BubbleContent extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    //箭头宽度
    public static final int ARROW_WIDTH = AppHolder.DensityUtil.toPixels(12);
    //箭头高度
    public static final int ARROW_HEIGHT = AppHolder.DensityUtil.toPixels(5);

    //阴影宽度
    private static float SHADOW_RADIUS = AppHolder.DensityUtil.toPixels(5);
    private static int ARROW_MARGIN = AppHolder.DensityUtil.toPixels(21);
    //圆角大小
    private static float CORNER_RADIUS = AppHolder.DensityUtil.toPixels(8);
    //阴影的颜色
    private static int SHADOW_COLOR = Color.parseColor("#19000000");

    //箭头的显示位置是否翻转
    private int arrowOffset = ArrowParams.pack(false, false, 50);
    //箭头的显示位置
    private BubbleArrowOrientation arrowOrientation = BubbleArrowOrientation.LEFT;

    /**
     * Rebuilt on each draw from arrowPath placed by the matrix; it holds only the arrow, not the
     * rectangle.
     */
    private Path bubblePath = new Path();
    /**
     * Triangle with its tip at the origin pointing toward negative x and its base ARROW_HEIGHT to
     * the right. It is built once and never changed.
     */
    private Path arrowPath = new Path();

    private Paint fillPaint = new Paint(Paint.DITHER_FLAG);
    private Paint shadowPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Applied only while drawing the rectangle, so the corners round while the arrow tip stays
     * sharp.
     */
    private PathEffect cornerEffect = new CornerPathEffect(CORNER_RADIUS);

    /**
     * Padding-inset area, recomputed on each draw and filled as the bubble body.
     */
    private RectF contentRect = new RectF();

    public BubbleContent(Context context) {
        this(context, null);
    }

    public BubbleContent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleContent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36876, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //需要设置父类
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置阴影样式
        setBackgroundResource(R.drawable.bubble_shadow);

        arrowPath.moveTo(0, 0);
        //以下为以0，0为顶点，画一个箭头的形状，后续动态通过matrix进行切换
        arrowPath.lineTo(ARROW_HEIGHT, -ARROW_WIDTH * 0.5f);
        arrowPath.lineTo(ARROW_HEIGHT, ARROW_WIDTH * 0.5f);
        arrowPath.close();

        //画背景的画笔
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.BUTT);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeJoin(Paint.Join.MITER);
        // BlurMaskFilter on shadowPaint is not drawn on hardware-accelerated canvases, so the view
        // renders in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, fillPaint);

        //画阴影的画笔
        shadowPaint.setColor(SHADOW_COLOR);
        shadowPaint.setAntiAlias(true);
        // OUTER blur paints only outside the shape, so the shadow surrounds the arrow without
        // darkening its fill.
        shadowPaint.setMaskFilter(new BlurMaskFilter(SHADOW_RADIUS, BlurMaskFilter.Blur.OUTER));
    }

    /**
     * 构建箭头的显示位置
     */
    private Matrix createArrowMatrix(float width, float height) {
        // Builds a new Matrix on each call. For a null orientation no case matches, and the arrow
        // stays unrotated at the origin.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Float.valueOf(width), Float.valueOf(height)}, this, changeQuickRedirect, false, 36882, new Class[]{Float.TYPE, Float.TYPE}, Matrix.class);
        if (proxyResult.isSupported) {
            return (Matrix) proxyResult.result;
        } else {
            Matrix result = new Matrix();
            //reset原来的matrix
            result.reset();
            //x0
            float x = 0;
            //y0
            float y = 0;
            switch (arrowOrientation) {
                case LEFT:
                    // The tip sits ARROW_HEIGHT left of the padded edge, so the base meets the
                    // rectangle's left side. RIGHT mirrors this with a 180 degree turn.
                    x = getPaddingLeft() - ARROW_HEIGHT;
                    y = getArrowOffset(arrowOrientation);
                    break;
                case RIGHT:
                    x = width - getPaddingRight() + ARROW_HEIGHT;
                    y = getArrowOffset(arrowOrientation);
                    result.postRotate(180);
                    break;
                case TOP:
                    x = getArrowOffset(arrowOrientation);
                    y = getPaddingTop() - ARROW_HEIGHT;
                    // Turning by 90 maps the base points (ARROW_HEIGHT, ±ARROW_WIDTH/2) to
                    // (∓ARROW_WIDTH/2, ARROW_HEIGHT). The base then lies below the tip and the
                    // arrow points up; 270 does the opposite for BOTTOM.
                    result.postRotate(90);
                    break;
                case BOTTOM:
                    x = getArrowOffset(arrowOrientation);
                    y = height - getPaddingBottom() + ARROW_HEIGHT;
                    result.postRotate(270);
                    break;
            }
            // Translation comes after rotation, so the arrow turns about its tip at the origin
            // before it moves.
            result.postTranslate(x, y);
            return result;
        }
    }


    /**
     * 重新计算
     */
    public float getArrowOffset(BubbleArrowOrientation orientation) {
        // Returns the arrow center along its side: the y coordinate for LEFT and RIGHT, the x
        // coordinate for TOP and BOTTOM. It returns 0 for a null orientation.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 36883, new Class[]{BubbleArrowOrientation.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        } else if (orientation == null) {
            return 0;
        } else {
            float offset;
            int len;
            float startArrowCenterOffset;
            float endArrowCenterOffset;
            switch (orientation) {
                case LEFT:
                    len = getMeasuredHeight();
                    // Margins keep the arrow center clear of the padding, half the arrow width and
                    // the rounded corner at each end. ARROW_WIDTH / 2 is integer division.
                    startArrowCenterOffset = (int) (getPaddingTop() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    endArrowCenterOffset = (int) (getPaddingBottom() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    break;
                case TOP:
                    len = getMeasuredWidth();
                    startArrowCenterOffset = (int) (getPaddingLeft() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    endArrowCenterOffset = (int) (getPaddingRight() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    break;
                case RIGHT:
                    len = getMeasuredHeight();
                    startArrowCenterOffset = (int) (getPaddingTop() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    endArrowCenterOffset = (int) (getPaddingBottom() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    break;
                case BOTTOM:
                    len = getMeasuredWidth();
                    startArrowCenterOffset = (int) (getPaddingLeft() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    endArrowCenterOffset = (int) (getPaddingRight() + ARROW_WIDTH / 2 + CORNER_RADIUS);
                    break;
                default:
                    len = 0;
                    startArrowCenterOffset = 0;
                    endArrowCenterOffset = 0;
                    break;
            }
            // Flipped measures from the start (top or left), otherwise from the end. The align
            // flag treats offsetN as pixels; without it offsetN is a percentage of the span
            // between the two margins.
            boolean isFliped = ArrowParams.isFlipped(arrowOffset);
            boolean isAlignTop = ArrowParams.isAlignEnd(arrowOffset);
            int offsetN = ArrowParams.getOffset(arrowOffset);
            if (isFliped) {
                if (isAlignTop) {
                    // E.g. a start margin of 14 and offsetN 10 give 24.
                    offset = startArrowCenterOffset + offsetN;
                } else {
                    offset = startArrowCenterOffset + (int) ((offsetN * 1f) * (len - startArrowCenterOffset - endArrowCenterOffset) / 100);
                }
            } else {
                if (isAlignTop) {
                    offset = len - offsetN;
                } else {
                    // With length 100, zero padding and margins of 14 each, the default
                    // pack(false, false, 50) gives 100 - 50 * 72 / 100 = 64, minus 14 = 50, the
                    // middle of the side.
                    offset = len - (int) (offsetN * 1f * (len - startArrowCenterOffset - endArrowCenterOffset) / 100);
                }
                offset -= endArrowCenterOffset;
            }
            // Truncated and clamped to 0..len, so large offsets cannot push the arrow past either
            // end.
            return Math.max(0, Math.min((int) offset, len));
        }
    }

    /**
     * 设置箭头配置
     * 可通过ArrowParams获取后通过此方法设置
     */
    public void setArrowConfig(BubbleArrowOrientation arrowOrientation, int arrowOffset) {
        // Neither field triggers a redraw here; the new placement is used at the next onDraw.
        // arrowOffset is read through ArrowParams, so it is expected in the layout that pack
        // produces.
        this.arrowOrientation = arrowOrientation;
        this.arrowOffset = arrowOffset;
    }

    public BubbleArrowOrientation getArrowOrientation() {
        return arrowOrientation;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36877, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * A ViewGroup's onDraw runs here because initPaints sets a background. The arrow and rectangle
     * are painted over that background, then super.onDraw draws LinearLayout's own decorations.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36878, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The canvas size is taken as the bubble size; contentRect is that area minus padding.
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        //获取实际需要填充的宽度和高度
        contentRect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        //将原来的位置的path清除，重新构建路径
        bubblePath.rewind();
        //创建箭头的显示位置
        Matrix matrix = createArrowMatrix(width, height);
        //在原来的原点添加箭头的显示路径
        bubblePath.addPath(arrowPath, matrix);
        //这个style为下面的边角效果做处理
        shadowPaint.setPathEffect((PathEffect) null);
        //画阴影,这里的阴影没有加边角效果
        canvas.drawPath(bubblePath, shadowPaint);
        //这个style为下面的边角效果做处理
        fillPaint.setPathEffect((PathEffect) null);
        //画箭头
        canvas.drawPath(bubblePath, fillPaint);
        //设置边角
        fillPaint.setPathEffect(cornerEffect);
        //画主体部分
        canvas.drawRect(contentRect, fillPaint);
        super.onDraw(canvas);
    }

    /**
     * 设置用户自定义的View，只能设置一个
     */
    public void setRootViewManual(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 36879, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        //先移除其它的内容
        removeAllViews();
        //空的直接return
        if (rootView != null) {
            //如果不为空，直接添加
            addView(rootView);
            // addView supplies default layout params when the child has none, so lp is set here.
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            //如果是wrap_content，需要重新将绑定到的父控件的大小改变
            if (ViewGroup.LayoutParams.WRAP_CONTENT == lp.height || ViewGroup.LayoutParams.WRAP_CONTENT == lp.width) {
                ViewGroup.LayoutParams parentLp = getLayoutParams();
                //没有容器
                if (parentLp == null) {
                    parentLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Measures with UNSPECIFIED specs (0, 0), so the child reports its natural size
                // whatever this view's bounds are.
                rootView.measure(0, 0);
                // The bubble becomes the child size plus padding, e.g. a 100 by 40 child with
                // padding 10 on each side gives 120 by 60.
                parentLp.width = rootView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
                parentLp.height = rootView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                // Applying the params again requests a new layout with the new size.
                this.setLayoutParams(parentLp);
            }
        }
    }

    /**
     * @param viewBuilder view的内容
     */
    public void setRootViewManual(ViewBuilder viewBuilder) {
        // A null builder is ignored and the current child stays, unlike a null View, which clears
        // the content. The View overload is called virtually, so a subclass override also governs
        // this path.
        if (!PatchProxy.proxy(new Object[]{viewBuilder}, this, changeQuickRedirect, false, 36880, new Class[]{ViewBuilder.class}, Void.TYPE).isSupported) {
            if (viewBuilder != null) {
                setRootViewManual(viewBuilder.createView(getContext()));
            }
        }
    }

    /**
     * 获取用户自定义的View，可能为空
     */
    @Nullable
    public View getRootViewManual() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36881, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The content child sits at index 0 because setRootViewManual removes all children before
        // adding one.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * Packs arrow placement into one int: bit 24 is the flip flag, bit 16 the align flag, and the
     * low 16 bits hold the offset.
     */
    public static class ArrowParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 构造箭头的参数
         * 箭头需要在气泡view的主体进行平移，因此需要这些参数
         * @param isFliped    翻转，计算箭头的平移方向
         * @param isAlignTop  是否和顶部对齐
         * @param dp          偏移量
         */
        public static int pack(boolean isFliped, boolean isAlignTop, int dp) {
            // 16777216 is 1 << 24 and 65536 is 1 << 16. dp must lie in 0..65535, or it spills into
            // the flag bits.
            int offset;
            int align;
            if (isFliped) {
                offset = 16777216;
            } else {
                offset = 0;
            }

            if (isAlignTop) {
                align = 65536;
            } else {
                align = 0;
            }

            // E.g. pack(true, false, 30) gives 16777216 | 30 = 16777246.
            return offset | align | dp;
        }

        /**
         * 位置的偏移
         */
        public static int getOffset(int packedArrowOffset) {
            return packedArrowOffset & '\uffff';
        }

        /**
         * 是否翻转
         * 1：0
         */
        public static boolean isFlipped(int packedArrowOffset) {
            // Reads bit 24, which getArrowOffset uses to measure from the start of the side
            // instead of the end.
            return (packedArrowOffset >> 24 & 1) == 1;
        }

        /**
         * 是否顶部对齐
         * 1：0
         */
        public static boolean isAlignEnd(int packedArrowOffset) {
            // Reads bit 16, which getArrowOffset uses to treat the offset as pixels rather than a
            // percentage.
            return (packedArrowOffset >> 16 & 1) == 1;
        }
    }

    /**
     * Side of the bubble that carries the arrow. createArrowMatrix turns the arrow 90 degrees for
     * TOP, 180 for RIGHT, 270 for BOTTOM and not at all for LEFT.
     */
    public enum BubbleArrowOrientation {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
