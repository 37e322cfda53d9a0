/*
 * A floating back button that the user can drag inside its parent; when released, it springs back
 * to the left edge of a given container. updateContent picks one of three looks: an image sized
 * from the loaded picture's aspect ratio, a text-and-icon pill, or a hidden view. onTouchEvent
 * tells taps from drags with a small movement threshold. A tap calls the stored click listener,
 * while a drag moves the view, and on release snapToEdge animates X and Y together with reused
 * animators whose listeners write the positions back. Most methods first ask PatchProxy whether
 * the call is redirected, and return the redirected result when it is.
 */
package com.ralsavex.base.planet;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.util2.UtilsRegistry;

public class DragView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Touch point of the last ACTION_DOWN, in this view's own coordinates. It is moved to the
     * point where dragging began, so the view does not jump by the threshold distance.
     */
    private float downX;
    private float downY;
    /**
     * True once the finger has moved far enough for the gesture to count as a drag rather than a
     * tap. It is reset on each down and after each release.
     */
    private boolean dragging = false;
    /**
     * Kept here rather than given to View because setOnClickListener is overridden, so only
     * onTouchEvent ever calls it.
     */
    private View.OnClickListener clickListener;
    private RelativeLayout containerLayout;
    private ImageView backIcon;
    private TextView appNameText;
    private ZZSimpleDraweeView planetBg;
    /**
     * Container whose left edge and top and bottom bounds snapToEdge aims for. It is set by
     * setRootView, never by the constructors.
     */
    private ViewGroup rootView;


    /**
     * All three constructors inflate the same content through initView.
     */
    public DragView(Context context) {
        super(context);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Created on the first snap and reused afterwards, playing xAnimator together with yAnimator.
     */
    private AnimatorSet animatorSet;

    private ValueAnimator xAnimator;
    private ValueAnimator yAnimator;

    /**
     * Animates the view to the container's left edge and clamps Y into the container's
     * top-to-bottom range. Example: with container top 0 and bottom 2000, a 100px tall view at Y
     * 1950 ends at Y 1900, one at Y -30 ends at 0, and one in between keeps its Y.
     */
    private void snapToEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int left = rootView.getLeft();
        int top = rootView.getTop();
        int bottom = rootView.getBottom();

        float finalX = left;
        float finalY = getY();
        if (getY() + getHeight() > bottom) {
            finalY = bottom - getHeight();
        } else if (getY() < top) {
            finalY = top;
        }

        // A reused animator is cancelled first, so setFloatValues restarts it from the current
        // position rather than a stale start value.
        if (this.xAnimator != null) {
            this.xAnimator.cancel();
            this.xAnimator.setFloatValues(getX(), finalX);
        } else {
            this.xAnimator = createFloatAnimator(getX(), finalX, new XUpdateListener(this));
        }

        if (this.yAnimator != null) {
            this.yAnimator.cancel();
            this.yAnimator.setFloatValues(getY(), finalY);
        } else {
            this.yAnimator = createFloatAnimator(getY(), finalY, new YUpdateListener(this));
        }

        // The set is built once and holds the same two animators, so cancelling and restarting it
        // picks up the values just set.
        if (animatorSet != null) {
            animatorSet.cancel();
        } else {
            animatorSet = new AnimatorSet();
            animatorSet.play(xAnimator).with(yAnimator);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        animatorSet.start();
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1817, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates the layout with this view as parent, so the inflated children end up inside
        // this LinearLayout.
        View rootView = View.inflate(context, R.layout.planet_flow_back_layout, this);
        // Gives the button a 6dp elevation, converted to pixels.
        ViewCompat.setElevation(this, UtilsRegistry.densityUtil.dipToPx(6.0F));
        if (rootView != null) {
            containerLayout = rootView.findViewById(R.id.parentLayout);
            appNameText = rootView.findViewById(R.id.planet_back_app_name);
            planetBg = rootView.findViewById(R.id.planet_bg);
            backIcon = rootView.findViewById(R.id.planet_back_icon);
        }
    }

    /**
     * Builds a float animator from start to end that reports each frame to the given listener. It
     * is used for both the X and the Y snap animation.
     */
    public ValueAnimator createFloatAnimator(float start, float end, ValueAnimator.AnimatorUpdateListener listener) {
        Object[] objArr = {new Float(start), new Float(end), listener};
        ChangeQuickRedirect changeQuickRedirect = DragView.changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Float.TYPE;
        clsArr[1] = Float.TYPE;
        clsArr[2] = ValueAnimator.AnimatorUpdateListener.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 1821, clsArr, ValueAnimator.class);
        if (proxy.isSupported) {
            return (ValueAnimator) proxy.result;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);
        anim.addUpdateListener(listener);
        return anim;
    }

    /**
     * Chooses the look from the response: a picture when backPic is set, otherwise a text pill
     * when buttonName is set, otherwise a hidden view. A null response also hides the view.
     */
    public void updateContent(Context context, PlanetConfigRequest2.Response response) {
        if (PatchProxy.proxy(new Object[]{context, response}, this, changeQuickRedirect, false, 1818, new Class[]{Context.class, PlanetConfigRequest2.Response.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response == null) {
            setVisibility(GONE);
            return;
        }

        if (!TextUtils.isEmpty(response.backPic)) {
            setVisibility(VISIBLE);
            // Picture mode hides the text and icon and drops the pill background, so only the
            // image shows, inside a container fixed at 40dp tall.
            appNameText.setVisibility(GONE);
            backIcon.setVisibility(GONE);
            containerLayout.setBackground(null);
            containerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    UtilsRegistry.densityUtil.dipToPx(40.0F)
            ));
            planetBg.setVisibility(VISIBLE);

            // Resizes the drawee once the final image arrives, since its width depends on the
            // picture's proportions.
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 1823, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Missing info or a zero dimension gives no usable ratio and would divide by
                    // zero, so the current size is kept.
                    if (imageInfo == null || imageInfo.getWidth() <= 0 || imageInfo.getHeight() <= 0) {
                        return;
                    }
                    //根据图片原比例求 width
                    ViewGroup.LayoutParams layoutParams = planetBg.getLayoutParams();
                    layoutParams.height = UtilsRegistry.densityUtil.dipToPx(40.0F);
                    // Example: a 300x100 image with a 40dp height of 120px gets a width of 120 *
                    // 300 / 100 = 360px.
                    layoutParams.width = (int)(layoutParams.height * imageInfo.getWidth() * 1.0f / imageInfo.getHeight());
                    planetBg.requestLayout();
                }

                @Override
                public void onFailure(String id, Throwable throwable) {

                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }
            };

            // Passing the old controller lets the drawee reuse it when updateContent runs again.
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setOldController(planetBg.getController())
                    .setUri(response.backPic)
                    .build();
            planetBg.setController(controller);
        } else if (!TextUtils.isEmpty(response.buttonName)) {
            setVisibility(VISIBLE);
            // Text mode uses a 26dp tall container with the bg_planet background and shows the
            // name and icon.
            containerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    UtilsRegistry.densityUtil.dipToPx(26.0F)
            ));
            containerLayout.setBackgroundResource(R.drawable.bg_planet);
            appNameText.setVisibility(VISIBLE);
            backIcon.setVisibility(VISIBLE);
            planetBg.setVisibility(GONE);
            appNameText.setText(response.buttonName);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancels a running snap so its listeners stop moving a view that is no longer attached.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Always consumes the event, so the whole gesture arrives here. Coordinates are local to this
     * view, so during a drag the finger stays near the anchor, and x - downX is just the movement
     * since the last event, which is added to the current position.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1819, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = event.getX();
        float y = event.getY();
        float dx, dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dx = x - downX;
                    dy = y - downY;
                    float removeWeight = dx * dx + dy * dy;
                    // 64 is 8 pixels squared. A move of 6 and 6 gives 72 and starts a drag, while
                    // 5 and 5 gives 50 and does not.
                    if (removeWeight >= 64) {
                        dragging = true;
                        // Moving the anchor here keeps the first dragged frame from jumping by the
                        // threshold distance.
                        downX = x;
                        downY = y;
                    }
                }
                if (dragging) {
                    dx = (x - downX);
                    dy = (y - downY);
                    float newX = dx + this.getX();
                    float newY = dy + this.getY();
                    this.setX(newX);
                    this.setY(newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release without dragging counts as a tap. With a listener it clicks and
                // returns without snapping; with no listener it falls through to the snap.
                if (!dragging) {
                    if (this.clickListener != null) {
                        this.clickListener.onClick(DragView.this);
                        return true;
                    }
                }
                // The snap reads rootView's bounds, so setRootView must have been called before
                // any release reaches this line.
                snapToEdge();
                dragging = false;
                break;
            // ACTION_CANCEL lands here, so a cancelled drag neither snaps nor clears dragging
            // until the next down.
            default:
                break;
        }
        return true;
    }

    /**
     * 监听view的点击事件
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Writes each animated value to the view's X during a snap; YUpdateListener does the same for
     * Y.
     */
    public static class XUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        final DragView dragView;
        XUpdateListener(DragView dragView) {
            this.dragView = dragView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this,
                    changeQuickRedirect, false, 1826,
                    new Class[]{ValueAnimator.class}, void.class).isSupported) {
                return;
            }
            float x = (float) animation.getAnimatedValue();
            dragView.setX(x);
        }
    }

    public static class YUpdateListener implements ValueAnimator.AnimatorUpdateListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        final DragView dragView;
        YUpdateListener(DragView dragView) {
            this.dragView = dragView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this,
                    changeQuickRedirect, false, 1827,
                    new Class[]{ValueAnimator.class}, void.class).isSupported) {
                return;
            }
            float y = (float) animation.getAnimatedValue();
            dragView.setY(y);
        }
    }


    /**
     * Needed before a drag is released; PlanetManager sets it when it builds the view.
     */
    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }
}
