/*
 * Draws a loading indicator: one large centre circle and two small side circles, joined by filled
 * Bezier bridges that narrow and snap as a circle moves away. status picks how leftMoveDistance
 * and rightMoveDistance map to positions. setStatus stores it and starts the matching Animation,
 * whose applyTransformation rewrites the distances and invalidates so onDraw repaints. The end
 * listeners chain the states: 2 leads to 3, then 3 and 4 alternate while running is true. In
 * status 1 the distances come from the two setters instead. Each frame draws bridges, then
 * distance-coloured side circles, then the swollen centre circle.
 */
package com.ralsavex.uilib.pulltorefresh;

import com.ralsavex.hunter.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import app.common.lib.util.SystemUtil;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RefreshLoading extends View {

    /**
     * Hot-patch hook of the Robust library. Each method first passes its arguments to PatchProxy
     * with this field. When a patch reports isSupported, the method returns the patched result and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback radii, used when the bigRadius and smallRadius attributes are absent. They are
     * computed once at class load from 5 and 4 through SystemUtil.get().dpToPx.
     */
    public static final float defaultBigRadius = SystemUtil.get().dpToPx(5.0F);
    public static final float defaultSmallRadius = SystemUtil.get().dpToPx(4.0F);
    /**
     * 中间的大圆圈
     */
    private CirclePoint center;
    /**
     * 左右两个小圆圈
     */
    private CirclePoint leftCircle, rightCircle;
    /**
     * 移动动画的时长
     */
    private int moveDuration = 1200/*ms*/;
    /**
     * 最远移动距离
     */
    private float maxDistance = 60.0F;
    /**
     * 大圆最大膨胀比例
     */
    private float spacingRatio = 0.3f;
    /**
     * 超过此距离后小圆与大圆不再连接
     */
    private float breakDistance;

    /**
     * 连接的尾部是大圆的半径的多少倍
     * 控制"藕断丝连"垂下去的效果
     */
    private float tailStretch = 2.0f;

    /**
     * 超过最短距离多少倍后，decay系数随之变小，让连接部分更容易被打断
     */
    private float decayRatio = 0.7f;

    /**
     * 状态：0 NO_STATUS，1 PULL，2 PRE_LOAD，3 LOADING_RIGHT，4 LOADING_LEFT
     */
    private int status = 1;
    /**
     * Animated offsets of the left and right side circles. In PULL they are plain offsets from the
     * centre; in the other states they are offsets from a fixed start position. They are
     * package-private so the end listeners can zero them.
     */
    float leftMoveDistance, rightMoveDistance;
    private float bigRadius;//大圆的半径
    private float smallRadius;//小圆的半径

    private Paint sidePaint, centerPaint;
    private Path path;
    private Paint pathPaint;

    /**
     * Holds the last Animation created. After startLoadingAnimation or startBounceAnimation it
     * holds the RightMoveAnimation, because both methods assign it twice.
     */
    private Animation currentAnimation;
    /**
     * Read by the end listeners: while this is true, each finished animation leads to the next
     * state, so the loading loop keeps going.
     */
    boolean running = true;

    public RefreshLoading(Context context) {
        this(context, null);
    }

    public RefreshLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so attributes, paints, path and circle objects are
     * always set up before the first measure or draw.
     */
    public RefreshLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context,attrs}, this, changeQuickRedirect, false, 39101, new Class[]{Context.class,AttributeSet.class}, Void.TYPE).isSupported){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLoading);
        moveDuration = typedArray.getInt(R.styleable.RefreshLoading_moveDuration, 1200);
        maxDistance = typedArray.getDimension(R.styleable.RefreshLoading_maxDistance, 60.0F);
        // maxDistance is read first because breakDistance defaults to two thirds of it: the 60 px
        // default gives 40 px.
        breakDistance = typedArray.getDimension(R.styleable.RefreshLoading_breakDistance, 2 * (maxDistance / 3));
        bigRadius = typedArray.getDimension(R.styleable.RefreshLoading_bigRadius, defaultBigRadius);
        smallRadius = typedArray.getDimension(R.styleable.RefreshLoading_smallRadius, defaultSmallRadius);
        // The TypedArray is recycled once all values are read; nothing reads it afterwards.
        typedArray.recycle();

        // sidePaint starts with the side colour, but updateSideColor overwrites that colour before
        // each side circle is drawn.
        sidePaint = new Paint();
        sidePaint.setColor(ContextCompat.getColor(getContext(), R.color.loading_side));
        sidePaint.setAntiAlias(true);
        sidePaint.setStyle(Paint.Style.FILL);
        centerPaint = new Paint();
        centerPaint.setColor(ContextCompat.getColor(getContext(), R.color.loading_center));
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);

        // pathPaint gets its colour in drawBridge, right before each bridge path is filled.
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);

        // Created once and reused every frame; center's position array is updated in place by
        // updateCenter.
        leftCircle = new CirclePoint();
        rightCircle = new CirclePoint();
        center = new CirclePoint();
        path = new Path();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{widthMeasureSpec,heightMeasureSpec}, this, changeQuickRedirect, false, 39103, new Class[]{int.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        // Width and height are worked out independently, each from its own spec.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{measureSpec}, this, changeQuickRedirect, false, 39104, new Class[]{int.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only an EXACTLY spec is used as given; AT_MOST and UNSPECIFIED both get the content size
        // below.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // Tall enough for the centre circle at its largest, bigRadius times (1 +
            // spacingRatio), since drawBlob can swell it to that size. With bigRadius 10 px: 10 ×
            // 1.3 × 2 = 26, plus 0.5 then truncated, gives 26 px plus padding.
            return getPaddingTop() + (int) (this.bigRadius * (1 + spacingRatio) * 2 + 0.5f) + getPaddingBottom();
        }
    }

    private int measureWidth(int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{measureSpec}, this, changeQuickRedirect, false, 39105, new Class[]{int.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // The side circles range from centre − 2·maxDistance to centre + 2·maxDistance, plus
            // one small radius at each end. With maxDistance 60 and smallRadius 8 this is 240 + 16
            // = 256 px plus padding.
            return (int) (getPaddingLeft() + 4 * maxDistance + 2 * smallRadius + getPaddingRight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 39106, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        super.onDraw(canvas);
        // Recomputing the centre each frame keeps drawing in step with the current view size
        // without a size-change hook.
        updateCenter();

        // Any status outside 0–4 draws nothing.
        switch (status) {
            case 0: { // NO_STATUS
                String status = "NO_STATUS:" + leftMoveDistance;
                //两个控制点
                canvas.drawCircle(center.position[0], center.position[1], smallRadius, sidePaint);
                canvas.drawCircle(center.position[0], center.position[1], smallRadius, sidePaint);
                //中心的大圆
                canvas.drawCircle(center.position[0], center.position[1], bigRadius, centerPaint);


                break;
            }
            // In PULL each side circle sits its move distance away from the centre, so the values
            // given to setLeftMoveDistance and setRightMoveDistance act as direct offsets.
            case 1: { // PULL
                String status = "PULL:" + leftMoveDistance;
                //两个控制点
                leftCircle.position = new float[]{center.position[0] - leftMoveDistance, center.position[1]};
                leftCircle.radius = smallRadius;
                drawBridge(canvas, leftCircle, center, decayRatio, tailStretch, breakDistance);

                rightCircle.position = new float[]{center.position[0] + rightMoveDistance, center.position[1]};
                rightCircle.radius = smallRadius;
                drawBridge(canvas, rightCircle, center, decayRatio, tailStretch, breakDistance);

                // Bridges are drawn before the side circles so each circle covers the bridge end
                // attached to it. updateSideColor must run right before each drawCircle because
                // both circles share sidePaint.
                updateSideColor(leftCircle);
                canvas.drawCircle(center.position[0] - leftMoveDistance, center.position[1], smallRadius, sidePaint);
                updateSideColor(rightCircle);
                canvas.drawCircle(center.position[0] + rightMoveDistance, center.position[1], smallRadius, sidePaint);

                // The centre circle is drawn last so it covers the bridge roots; the second call
                // repaints it with the swelling for the right circle.
                drawBlob(canvas, leftCircle, center, breakDistance);
                drawBlob(canvas, rightCircle, center, breakDistance);
                break;
            }
            // PRE_LOAD runs with ReturnAnimation. The left circle moves from centre − maxDistance
            // to centre − 2·maxDistance, and the right from centre + maxDistance to centre −
            // maxDistance. With 60 px that is −60→−120 and +60→−60, the start positions of
            // LOADING_RIGHT.
            case 2: { // PRE_LOAD
                String status = "PRE_LOAD:" + leftMoveDistance;
                //两个控制点
                leftCircle.position = new float[]{center.position[0] - maxDistance - leftMoveDistance,
                        center.position[1]};
                leftCircle.radius = smallRadius;
                drawBridge(canvas, leftCircle, center, decayRatio, tailStretch, breakDistance);

                rightCircle.position = new float[]{center.position[0] + maxDistance - rightMoveDistance,
                        center.position[1]};
                rightCircle.radius = smallRadius;
                drawBridge(canvas, rightCircle, center, decayRatio, tailStretch, breakDistance);

                updateSideColor(leftCircle);
                canvas.drawCircle(center.position[0] - maxDistance - leftMoveDistance, center.position[1],
                        smallRadius, sidePaint);
                updateSideColor(rightCircle);
                canvas.drawCircle(center.position[0] + maxDistance - rightMoveDistance, center.position[1],
                        smallRadius, sidePaint);

                drawBlob(canvas, leftCircle, center, breakDistance);
                drawBlob(canvas, rightCircle, center, breakDistance);
                break;
            }
            // LOADING_RIGHT starts where PRE_LOAD ended, and each distance grows to 3·maxDistance.
            // So the left circle goes −2·max → +max and the right −max → +2·max, which are the
            // start positions of LOADING_LEFT.
            case 3: { // LOADING_RIGHT
                String status = "LOADING_RIGHT:" + leftMoveDistance;
                //两个控制点
                leftCircle.position = new float[]{center.position[0] - 2 * maxDistance + leftMoveDistance, center.position[1]};
                leftCircle.radius = smallRadius;
                drawBridge(canvas, leftCircle, center, decayRatio, tailStretch, breakDistance);

                rightCircle.position = new float[]{center.position[0] - maxDistance + rightMoveDistance, center.position[1]};
                rightCircle.radius = smallRadius;
                drawBridge(canvas, rightCircle, center, decayRatio, tailStretch, breakDistance);

                updateSideColor(leftCircle);
                canvas.drawCircle(center.position[0] - 2 * maxDistance + leftMoveDistance, center.position[1],
                        smallRadius, sidePaint);

                updateSideColor(rightCircle);
                canvas.drawCircle(center.position[0] - maxDistance + rightMoveDistance, center.position[1],
                        smallRadius, sidePaint);


                drawBlob(canvas, leftCircle, center, breakDistance);
                drawBlob(canvas, rightCircle, center, breakDistance);
                break;
            }
            // LOADING_LEFT mirrors LOADING_RIGHT: starting at +max and +2·max, each circle travels
            // 3·maxDistance to the left. They end at −2·max and −max, so the next LOADING_RIGHT
            // pass starts without a jump.
            case 4: { // LOADING_LEFT
                String status = "LOADING_LEFT:" + leftMoveDistance;
                //两个控制点
                leftCircle.position = new float[]{center.position[0] + maxDistance - leftMoveDistance, center.position[1]};
                leftCircle.radius = smallRadius;
                drawBridge(canvas, leftCircle, center, decayRatio, tailStretch, breakDistance);

                rightCircle.position = new float[]{center.position[0] + 2 * maxDistance - rightMoveDistance, center.position[1]};
                rightCircle.radius = smallRadius;
                drawBridge(canvas, rightCircle, center, decayRatio, tailStretch, breakDistance);

                updateSideColor(leftCircle);
                canvas.drawCircle(center.position[0] + maxDistance - leftMoveDistance, center.position[1],
                        smallRadius, sidePaint);

                updateSideColor(rightCircle);
                canvas.drawCircle(center.position[0] + 2 * maxDistance - rightMoveDistance, center.position[1],
                        smallRadius, sidePaint);

                drawBlob(canvas, leftCircle, center, breakDistance);
                drawBlob(canvas, rightCircle, center, breakDistance);
                break;
            }
            default:
                break;
        }

    }

    /**
     * 更新小圆颜色：渐变的
     *
     * @param circlePoint
     */
    private void updateSideColor(CirclePoint circlePoint) {
        if(PatchProxy.proxy(new Object[]{circlePoint}, this, changeQuickRedirect, false, 39102, new Class[]{CirclePoint.class}, Void.TYPE).isSupported){
            return;
        }
        // Below this distance a side circle counts as fully merged into the centre circle; for
        // example, bigRadius 10 and smallRadius 8 give 26.
        float minDistance = bigRadius + smallRadius * 2;
        float centerDistance = distance(circlePoint.position, center.position);
        // The three branches pick the side colour, the centre colour or a blend. With minDistance
        // 26 and breakDistance 40, a distance of 33 blends halfway. If breakDistance is below
        // minDistance, the blend branch is never reached.
        if (centerDistance > breakDistance) {
            //连接断了，是一个完整的小圆圈颜色
            sidePaint.setColor(ContextCompat.getColor(getContext(), R.color.loading_side));
        } else if (centerDistance < minDistance) {
            //完全连接在一起的时候，是中心颜色
            sidePaint.setColor(ContextCompat.getColor(getContext(), R.color.loading_center));
        } else {
            //按距离数值计算当前显示的颜色
            sidePaint.setColor(blendColor(ContextCompat.getColor(getContext(), R.color.loading_center),
                    ContextCompat.getColor(getContext(), R.color.loading_side),
                    (centerDistance - minDistance) / (breakDistance - minDistance)));
        }
    }


    /**
     * 按比例混合两种颜色
     *
     * @param startColor
     * @param endColor
     * @param ratio
     * @return
     */
    private int blendColor(int startColor, int endColor, float ratio) {
        // Splits each ARGB colour into its four 8-bit channels.
        int a1 = (startColor >> 24) & 0xff;
        int r1 = (startColor >> 16) & 0xff;
        int g1 = (startColor >> 8) & 0xff;
        int b1 = startColor & 0xff;

        int a2 = (endColor >> 24) & 0xff;
        int r2 = (endColor >> 16) & 0xff;
        int g2 = (endColor >> 8) & 0xff;
        int b2 = endColor & 0xff;

        // Each channel moves linearly from start to end and is truncated toward zero: start 0, end
        // 255 and ratio 0.5 give 127. Ratio is not clamped; updateSideColor only passes values
        // within 0 to 1.
        int a = a1 + (int) ((a2 - a1) * ratio);
        int r = r1 + (int) ((r2 - r1) * ratio);
        int g = g1 + (int) ((g2 - g1) * ratio);
        int b = b1 + (int) ((b2 - b1) * ratio);

        // Shifting alpha into the top byte can make the int negative, which is the normal form of
        // an ARGB colour int.
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * 连接小圆圈与大圆圈
     *
     * @param canvas         画布
     * @param node1          小圆圈1
     * @param node2          大圆圈
     * @param decay          随着拉伸距离的无限接近breakDistance的比例，决定连接线是否容易被断开
     * @param tailStretch    连接处懒懒的线是可以被拉伸的
     * @param breakDistance
     */
    private void drawBridge(Canvas canvas, CirclePoint node1, CirclePoint node2, float decay,
                            float tailStretch, float breakDistance) {
        if(PatchProxy.proxy(new Object[]{canvas,node1,node2,new Float(decay),new Float(tailStretch),new Float(breakDistance)}, this, changeQuickRedirect, false, 39107, new Class[]{Canvas.class,CirclePoint.class,CirclePoint.class,Float.TYPE,Float.TYPE,Float.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The bounding rectangles only reproduce each circle's centre and radius; from here on the
        // code uses rect centres and half-widths.
        RectF rectF1 = new RectF();
        rectF1.left = node1.position[0] - node1.radius;
        rectF1.top = node1.position[1] - node1.radius;
        rectF1.right = rectF1.left + 2 * node1.radius;
        rectF1.bottom = rectF1.top + 2 * node1.radius;

        RectF rectF2 = new RectF();
        rectF2.left = node2.position[0] - node2.radius;
        rectF2.top = node2.position[1] - node2.radius;
        rectF2.right = rectF2.left + 2 * node2.radius;
        rectF2.bottom = rectF2.top + 2 * node2.radius;

        float[] node1Position = new float[]{rectF1.centerX(), rectF1.centerY()};
        float[] node2Position = new float[]{rectF2.centerX(), rectF2.centerY()};

        float centerDistance = distance(node1Position, node2Position);
        float r1 = rectF1.width() / 2;
        float r2 = rectF2.width() / 2;
        float u1 = 0;
        float u2 = 0;

        // Nothing is drawn for a zero radius, for circles farther apart than breakDistance, or
        // when one circle lies inside the other. The last check keeps (r1 − r2) / centerDistance
        // within −1 to 1 for the acos below, and the zero-radius check avoids dividing by zero in
        // the law of cosines.
        if (r1 == 0 || r2 == 0 || centerDistance > breakDistance || centerDistance <= Math.abs(r1 - r2)) {
            //不相交或重合
            return;
        } else if (centerDistance < r1 + r2) {
            //相交
            float r1sq = r1 * r1;
            float r2sq = r2 * r2;
            // When the circles overlap, u1 and u2 are the angles at each centre between the centre
            // line and an intersection point, found by the law of cosines. For separate circles
            // both stay 0.
            u1 = (float) Math.acos((r1sq + centerDistance * centerDistance - r2sq) / (2 * r1 * centerDistance));
            u2 = (float) Math.acos((r2sq + centerDistance * centerDistance - r1sq) / (2 * r2 * centerDistance));
        }

        // Vector from the small circle to the big one; its atan2 gives the direction the bridge
        // points.
        float[] longitudinal = new float[]{node2Position[0] - node1Position[0], node2Position[1] - node1Position[1]};

        float decayRatio = 1.0f;

        // decayRatio stays 1 while the circles touch and falls linearly to 1 − decay at
        // breakDistance. With big radius 10, small radius 8, breakDistance 40, decay 0.7 and
        // distance 29: 1 − 0.7 × 11 / 22 = 0.65.
        if (centerDistance > bigRadius + smallRadius) {
            decayRatio = 1 - decay * (centerDistance - (bigRadius + smallRadius)) / (breakDistance - (bigRadius + smallRadius));
        }

        float angle = (float) Math.atan2(longitudinal[1], longitudinal[0]);

        // angle1 is the angle, measured from the centre line, of the outer common tangent points.
        // It needs the distance to exceed |r1 − r2|, which the early return ensures.
        float angle1 = (float) Math.acos((r1 - r2) / centerDistance);

        // c1 and c2 are the two anchor angles on the small circle, and c3 and c4 those on the big
        // one, one on each side of the centre line. At decayRatio 1 they sit on the tangent
        // points. As decayRatio falls they slide toward the intersection angles, or toward the
        // centre line when u1 and u2 are 0, which narrows the neck.
        float c1Angle = angle + u1 + (angle1 - u1) * decayRatio;
        float c2Angle = angle - u1 - (angle1 - u1) * decayRatio;
        float c3Angle = (float) (angle + Math.PI - u2 - (Math.PI - u2 - angle1) * decayRatio);
        float c4Angle = (float) (angle - Math.PI + u2 + (Math.PI - u2 - angle1) * decayRatio);

        // Anchor offsets relative to each circle's centre; the lines below turn them into absolute
        // canvas points.
        float[] p1 = polarToPoint(c1Angle, r1);
        float[] p2 = polarToPoint(c2Angle, r1);
        float[] p3 = polarToPoint(c3Angle, r2);
        float[] p4 = polarToPoint(c4Angle, r2);

        float[] p1Abs = new float[]{p1[0] + node1Position[0], p1[1] + node1Position[1]};
        float[] p2Abs = new float[]{p2[0] + node1Position[0], p2[1] + node1Position[1]};
        float[] p3Abs = new float[]{p3[0] + node2Position[0], p3[1] + node2Position[1]};
        float[] p4Abs = new float[]{p4[0] + node2Position[0], p4[1] + node2Position[1]};

        // Scale for the control handles, capped by decayRatio × tailStretch and by the p1–p3 gap
        // measured in summed radii. Handles therefore shorten as the bridge thins or the anchors
        // close in.
        float stretch = Math.min(decayRatio * tailStretch,
                length(new float[]{p1Abs[0] - p3Abs[0], p1Abs[1] - p3Abs[1]}) / (r2 + r1));
        // Scales the handles down further when the centres are closer than half the summed radii;
        // for example, r1 + r2 = 18 and distance 6 give 2 × 6 / 18 ≈ 0.67.
        float stretchFactor = Math.min(1.0f, 2.0f * centerDistance / (r2 + r1));
        stretch *= stretchFactor;

        // u1 and u2 are reused here as the handle length for each circle.
        u1 = r1 * stretch;
        u2 = r2 * stretch;


        // Each handle is perpendicular to the radius at its anchor, so the curves leave each
        // circle along its tangent.
        float[] p1Rot = polarToPoint(c1Angle - (float) Math.PI / 2, u1);
        float[] p3Rot = polarToPoint(c3Angle + (float) Math.PI / 2, u2);
        float[] p4Rot = polarToPoint(c4Angle - (float) Math.PI / 2, u2);
        float[] p2Rot = polarToPoint(c2Angle + (float) Math.PI / 2, u1);


        //draw
        path.reset();
        // The outline runs p1 → p3 along one curve, across the big circle to p4, back along the
        // other curve to p2, and across the small circle to p1. The straight edges lie inside
        // circles that are drawn over them afterwards.
        path.moveTo(p1Abs[0], p1Abs[1]);
        path.cubicTo(p1Abs[0] + p1Rot[0], p1Abs[1] + p1Rot[1], p3Abs[0] + p3Rot[0],
                p3Abs[1] + p3Rot[1], p3Abs[0], p3Abs[1]);
        path.lineTo(p4Abs[0], p4Abs[1]);
        path.cubicTo(p4Abs[0] + p4Rot[0], p4Abs[1] + p4Rot[1], p2Abs[0] + p2Rot[0], p2Abs[1]
                + p2Rot[1], p2Abs[0], p2Abs[1]);
        path.lineTo(p1Abs[0], p1Abs[1]);

        path.close();
        // Filled in the centre colour so the bridge matches the big circle it leaves.
        pathPaint.setColor(ContextCompat.getColor(getContext(), R.color.loading_center));
        canvas.drawPath(path, pathPaint);
    }

    private void drawBlob(Canvas canvas, CirclePoint node1, CirclePoint node2, float breakDistance) {
        if(PatchProxy.proxy(new Object[]{canvas,node1,node2,new Float(breakDistance)}, this, changeQuickRedirect, false, 39108, new Class[]{Canvas.class,CirclePoint.class,CirclePoint.class,Float.TYPE}, Void.TYPE).isSupported){
            return;
        }
        float distance = Math.abs(distance(node1.position, node2.position));
        // Starts from the centre circle's radius, which updateCenter sets to bigRadius.
        float radius = node2.radius;
        // 距离未超过断开距离时，大圆随距离变近而膨胀
        if (!(distance > breakDistance)) {
            // The swelling grows linearly as the side circle comes closer: up to 1 + spacingRatio
            // at distance 0 and none at breakDistance. With bigRadius 10, distance 20 and
            // breakDistance 40, the radius is 10 × 1.15 = 11.5.
            radius *= 1 + spacingRatio * (1 - distance / breakDistance);
        }
        // Always drawn at center's position, so both calls per frame paint the same circle and the
        // second one is what shows.
        canvas.drawCircle(center.position[0], center.position[1], radius, centerPaint);
    }

    private float length(float[] vector) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vector}, this, changeQuickRedirect, false, 39116, new Class[]{float[].class}, Float.TYPE);
        if(result.isSupported){
            return (Float) result.result;
        }
        // Euclidean length of a 2D vector; drawBridge uses it for the p1–p3 gap.
        return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]);
    }

    private float distance(float[] v1, float[] v2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v1,v2}, this, changeQuickRedirect, false, 39114, new Class[]{float[].class,float[].class}, Float.TYPE);
        if(result.isSupported){
            return (Float) result.result;
        }
        // Straight-line distance between two [x, y] points.
        float dx = v1[0] - v2[0];
        float dy = v1[1] - v2[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    private float[] polarToPoint(float angle,
                                 float radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(angle),new Float(radius)}, this, changeQuickRedirect, false, 39115, new Class[]{Float.TYPE,Float.TYPE}, float[].class);
        if(result.isSupported){
            return (float[]) result.result;
        }
        // Converts an angle in radians and a length to an [x, y] offset. Canvas y grows downward,
        // so positive angles turn clockwise on screen.
        return new float[]{(float) (Math.cos(angle) * radius), (float) (Math.sin(angle) * radius)};
    }


    public float getMaxDistance() {
        return maxDistance;
    }

    public void updateCenter() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39111, new Class[0], Void.TYPE).isSupported){
            return;
        }
        //画中心的坐标
        center.position[0] = getWidth() / 2;
        // Integer division truncates: a width of 257 gives x = 128, and a height of 41 gives y =
        // 20.
        center.position[1] = getHeight() / 2;
        // drawBlob and drawBridge read this radius for the centre circle.
        center.radius = bigRadius;
    }

    public void setLeftMoveDistance(float leftMoveDistance) {
        if(PatchProxy.proxy(new Object[]{new Float(leftMoveDistance)}, this, changeQuickRedirect, false, 39112, new Class[]{Float.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Redraws only when the value changes, so repeated calls with the same distance cost
        // nothing.
        if (this.leftMoveDistance != leftMoveDistance) {
            this.leftMoveDistance = leftMoveDistance;
            invalidate();
        }
    }

    public void setRightMoveDistance(float rightMoveDistance) {
        if(PatchProxy.proxy(new Object[]{new Float(rightMoveDistance)}, this, changeQuickRedirect, false, 39113, new Class[]{Float.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (this.rightMoveDistance != rightMoveDistance) {
            this.rightMoveDistance = rightMoveDistance;
            invalidate();
        }
    }

    /**
     * Mutable centre [x, y] and radius shared between onDraw and the drawing helpers. onDraw
     * replaces the side circles' position arrays every frame, while center's array is written in
     * place.
     */
    public class CirclePoint {
        float[] position = new float[2];
        float radius;
    }

    /**
     * 设置是否继续下拉刷新动画，false 时停止动画
     *
     * @param runnable
     */
    public void setRunnable(boolean runnable) {
        if(PatchProxy.proxy(new Object[]{new Byte(runnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39110, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The end listeners read this flag when an animation ends; clearAnimation removes the
        // view's current animation.
        this.running = runnable;
        if (!runnable) {
            clearAnimation();
        }
    }

    /**
     * Stores the state and starts its animation: 2 starts the return animation, 3 the loading set
     * and 4 the bounce set. Status 1 zeroes both distances and 0 only stores the value. No redraw
     * is requested here; the started animations invalidate on each step.
     */
    public void setStatus(int status) {
        if(PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 39109, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        this.status = status;
        switch (status) {
            case 1: // PULL
                leftMoveDistance = rightMoveDistance = 0;
                break;
            case 2: // PRE_LOAD
                startReturnAnimation();
                break;
            case 3: // LOADING_RIGHT
                startLoadingAnimation();
                break;
            case 4: // LOADING_LEFT
                startBounceAnimation();
                break;
        }
    }

    /**
     * 常规图案
     */
    final void startLoadingAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39118, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Forward pass: both circles move 3·maxDistance to the right over moveDuration.
        // AnimationSet(true) makes the set's accelerate-decelerate interpolator apply to both
        // animations.
        AnimationSet animationSet = new AnimationSet(true);
        currentAnimation = new LeftMoveAnimation();
        currentAnimation.setDuration(moveDuration);
        // Delaying the left circle by 200 ms lets the right circle move first, so the pair
        // stretches apart.
        currentAnimation.setStartOffset(200);
        animationSet.addAnimation(currentAnimation);
        currentAnimation = new RightMoveAnimation();
        currentAnimation.setDuration(moveDuration);
        animationSet.addAnimation(currentAnimation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // When the set ends, the listener moves to status 4 if the view is still running.
        animationSet.setAnimationListener(new PreLoadEndListener(this));
        // startAnimation replaces any animation currently attached to the view.
        startAnimation(animationSet);
    }

    private void startReturnAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39117, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // One pass of moveDuration with no custom interpolator; PullEndListener then moves to
        // status 3.
        currentAnimation = new ReturnAnimation();
        currentAnimation.setDuration(moveDuration);
        currentAnimation.setAnimationListener(new PullEndListener(this));
        startAnimation(currentAnimation);
    }

    /**
     * 粘连
     */
    private void startBounceAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39119, new Class[0], Void.TYPE).isSupported){
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        currentAnimation = new LeftMoveAnimation();
        currentAnimation.setDuration(moveDuration);
        animationSet.addAnimation(currentAnimation);
        currentAnimation = new RightMoveAnimation();
        currentAnimation.setDuration(moveDuration);
        // Here the right circle is the one delayed, so on the way back the left circle leads.
        currentAnimation.setStartOffset(200);
        animationSet.addAnimation(currentAnimation);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // Its end listener returns to status 3, closing the loop.
        animationSet.setAnimationListener(new RestartEndListener(this));
        startAnimation(animationSet);
    }

    /**
     * Drives PRE_LOAD: over the animation the left distance grows to maxDistance and the right to
     * twice that. For example, at t = 0.5 with 60 px they are 30 and 60.
     */
    public class ReturnAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ReturnAnimation() {
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if(PatchProxy.proxy(new Object[]{new Float(interpolatedTime),t}, this, changeQuickRedirect, false, 39125, new Class[]{Float.TYPE,Transformation.class}, Void.TYPE).isSupported){
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            leftMoveDistance = maxDistance * interpolatedTime;
            rightMoveDistance = maxDistance * interpolatedTime * 2;
            invalidate();
        }
    }

    public class LeftMoveAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LeftMoveAnimation() {
            // Creating the animation zeroes the distance at once, so the pass starts from its
            // state's start position even during the start offset.
            leftMoveDistance = 0;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if(PatchProxy.proxy(new Object[]{new Float(interpolatedTime),t}, this, changeQuickRedirect, false, 39124, new Class[]{Float.TYPE,Transformation.class}, Void.TYPE).isSupported){
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            // 3·maxDistance is the full travel between the two ends of the loop, for example from
            // −2·max to +max.
            leftMoveDistance = maxDistance * interpolatedTime * 3;
            invalidate();
        }
    }

    public class RightMoveAnimation extends Animation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RightMoveAnimation() {
            rightMoveDistance = 0;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if(PatchProxy.proxy(new Object[]{new Float(interpolatedTime),t}, this, changeQuickRedirect, false, 39126, new Class[]{Float.TYPE,Transformation.class}, Void.TYPE).isSupported){
                return;
            }
            super.applyTransformation(interpolatedTime, t);
            // The same travel for the right circle, from −max to +2·max in LOADING_RIGHT.
            rightMoveDistance = maxDistance * interpolatedTime * 3;
            invalidate();
        }
    }

    /**
     * An inner class, so subclasses in other files create it with owner.super(). Start and repeat
     * events are ignored, leaving only onAnimationEnd to the subclasses.
     */
    public abstract class BaseAnimationListener implements Animation.AnimationListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        BaseAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
