/*
 * Renders one bottom-tab icon as a RelativeLayout that stacks a Lottie animation view over an
 * ImageView, with one of them visible and the other gone. setIcons supplies the normal and
 * selected resource ids and an optional animation; setSelected then calls refreshIcon. refreshIcon
 * shows a bitmap, falls back to a resource drawable, or plays the Lottie animation when the tab
 * becomes selected. When the animation ends or is cancelled, updateIcon returns to the static
 * image. themeState (normal, black or publish) picks the unselected icon, and setPublishTheme and
 * setNormalTheme switch it and redraw.
 */
package com.ralsavex.hunter.bussiness.main.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util2.UtilsRegistry;

/**
 * 通过设置selected来自动变更tab icon
 */
@NBSInstrumented
public class MainTabItem extends RelativeLayout {

    /**
     * Robust hook read by PatchProxy.proxy at the top of the patched methods; when the result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LottieAnimationView lottieView;
    private ImageView imageView;
    /**
     * These are the fallback drawable ids used when the matching bitmap is null or recycled;
     * setIcons sets them.
     */
    private int normalResId;
    private int selectedResId;
    /**
     * A bitmap here is preferred over the resource id whenever it is non-null and not recycled;
     * setIcons recycles and nulls both bitmaps.
     */
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Bitmap blackBitmap;
    /**
     * This is the unselected icon for the publish theme, decoded from a file path by
     * setWhiteThemeBitmap and dropped by setWhiteThemeId.
     */
    private Bitmap whiteBitmap;
    /**
     * Resource ids for the unselected icon under the black and publish themes, used when no theme
     * bitmap is available.
     */
    private int blackThemeId;
    private int whiteThemeId;
    /**
     * Decides which unselected icon refreshIcon picks; any value other than THEME_BLACK or
     * THEME_PUBLISH is treated as normal.
     */
    private int themeState = THEME_NORMAL;
    public static int THEME_NORMAL = 0;
    public static int THEME_BLACK = 1;
    public static int THEME_PUBLISH = 2;
    /**
     * When true, setNormalTheme(true) switches to the publish theme instead of the normal one.
     */
    private boolean publishMode = false;

    public MainTabItem(Context context) {
        this(context, null);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views are built in the constructor so they exist before setIcons or any other
        // setter touches them.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lottieView = new LottieAnimationView(getContext());
        imageView = new ImageView(getContext());

        // Both children fill the height and are centered, so they overlap and visibility alone
        // decides which one is seen.
        LayoutParams lottieParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams ivParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lottieParams.addRule(CENTER_IN_PARENT);
        ivParams.addRule(CENTER_IN_PARENT);
        addView(lottieView, lottieParams);
        addView(imageView, ivParams);
        // The static image is shown at first; the Lottie view becomes visible only through
        // showLottie.
        imageView.setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // When the animation ends or is cancelled, updateIcon hides the Lottie view and puts the
        // static icon for the current selection back.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5859, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateIcon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5860, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }

                updateIcon();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5842, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips null and already-recycled bitmaps; callers still null their field so later checks
        // see no bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void showLottie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        imageView.setVisibility(GONE);
        lottieView.setVisibility(VISIBLE);
        // Plays whatever composition setIcons passed to setAnimation; the listener added in
        // initViews restores the static icon afterwards.
        lottieView.playAnimation();
    }

    private void updateIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike refreshIcon, this ignores themeState and always uses normalBitmap or normalResId
        // for the unselected case.
        if (isSelected()) {
            if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
                setImageViewShow(selectedBitmap);
            } else {
                setImageViewShow(UtilsRegistry.resources.getDrawable(selectedResId));
            }
        } else {
            if (normalBitmap != null && !normalBitmap.isRecycled()) {
                setImageViewShow(normalBitmap);
            } else {
                setImageViewShow(UtilsRegistry.resources.getDrawable(normalResId));
            }
        }
    }

    private void setImageViewShow(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5849, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each overload makes the ImageView the visible child, even while a Lottie animation is
        // still running.
        imageView.setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        imageView.setImageBitmap(bitmap);
    }

    private void setImageViewShow(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5850, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setVisibility(VISIBLE);
        lottieView.setVisibility(GONE);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Only records the state; nothing is redrawn until the next refreshIcon call, for example from
     * setSelected.
     */
    public void setThemeState(int themeState) {
        this.themeState = themeState;
    }

    public void setIcons(int normal, int selected, String jsonUrl) {
        if (PatchProxy.proxy(new Object[]{normal, selected, jsonUrl}, this, changeQuickRedirect, false, 5841, new Class[]{int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old bitmaps are recycled and cleared first, so updateIcon falls back to the new
        // resource ids.
        recycleBitmap(normalBitmap);
        recycleBitmap(selectedBitmap);
        normalBitmap = null;
        selectedBitmap = null;
        this.normalResId = normal;
        this.selectedResId = selected;

        // 默认选取 普通模式 做显示
        updateIcon();
        // The theme is reset after the icon is drawn; updateIcon ignores themeState, so the order
        // does not change the image shown here.
        setThemeState(THEME_NORMAL);

        // An animation is loaded only when jsonUrl is not empty as judged by
        // UtilsRegistry.strings.isEmpty; otherwise the Lottie view keeps any animation it already
        // had.
        if (!UtilsRegistry.strings.isEmpty(jsonUrl, true)) {
            // 设置lottie
            lottieView.setAnimation(jsonUrl);

        }
    }

    /**
     * 刷新icon状态
     *
     * @param playAnimation 是否允许播放动画
     */
    public void refreshIcon(boolean selected, boolean playAnimation, int drawableSelected, int drawableNormal) {
        if (PatchProxy.proxy(new Object[]{selected, playAnimation, drawableSelected, drawableNormal}, this, changeQuickRedirect, false, 5857, new Class[]{boolean.class, boolean.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // When selected, a usable selectedBitmap wins, then the Lottie animation if playAnimation
        // is true and a LottieDrawable is loaded, then drawableSelected. When unselected, the
        // theme bitmap is tried, then drawableNormal. Example: with no bitmaps, black theme and
        // setSelected(false), setSelected passes blackThemeId, so that resource is shown.
        if (selected) {
            if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
                setImageViewShow(selectedBitmap);
            } else {
                //判断是不是lottie
                if (playAnimation && (lottieView.getDrawable() instanceof LottieDrawable)) {
                    // The animation's end listener later swaps in the static selected icon through
                    // updateIcon.
                    showLottie();
                } else {
                    setImageViewShow(UtilsRegistry.resources.getDrawable(drawableSelected));
                }
            }

        } else {
            Bitmap bitmap;
            // blackBitmap and whiteBitmap are the theme-specific choices; any other themeState
            // uses normalBitmap.
            if (themeState == THEME_BLACK) {
                bitmap = blackBitmap;
            } else if (themeState == THEME_PUBLISH) {
                bitmap = whiteBitmap;
            } else {
                bitmap = normalBitmap;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                setImageViewShow(bitmap);
            } else {
                setImageViewShow(UtilsRegistry.resources.getDrawable(drawableNormal));
            }
        }
    }

    public void setPublishTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the publish theme is already active, return without redrawing.
        if (themeState == THEME_PUBLISH) {
            return;
        }
        themeState = THEME_PUBLISH;
        // playAnimation is false, so a theme switch never plays the Lottie animation; whiteThemeId
        // is the unselected fallback.
        refreshIcon(isSelected(), false, selectedResId, whiteThemeId);
    }

    public void setBlackThemeId(int blackThemeId) {
        if (PatchProxy.proxy(new Object[]{blackThemeId}, this, changeQuickRedirect, false, 5846, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new id discards the cached black bitmap so the id itself is used on the next refresh.
        this.blackThemeId = blackThemeId;
        recycleBitmap(blackBitmap);
        blackBitmap = null;
    }

    public void setNormalTheme(boolean publish) {
        if (PatchProxy.proxy(new Object[]{publish}, this, changeQuickRedirect, false, 5856, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both publishMode and the argument must be true to enter the publish theme; otherwise the
        // tab returns to normal and does nothing if it is already normal.
        if (publishMode && publish) {
            setPublishTheme();
        } else {
            if (themeState == THEME_NORMAL) {
                return;
            }
            themeState = THEME_NORMAL;
            // Redraws with normalResId as the unselected fallback and no animation.
            refreshIcon(isSelected(), false, selectedResId, normalResId);
        }
    }

    public void setPublish(boolean publish) {
        publishMode = publish;
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 5848, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setSelected(selected);
        // playAnimation is true here, so only selection plays Lottie. The black theme passes
        // blackThemeId as the fallback; the publish theme passes normalResId, but refreshIcon
        // tries whiteBitmap first.
        refreshIcon(isSelected(), true, selectedResId, themeState == THEME_BLACK ? blackThemeId : normalResId);
    }

    public void setWhiteThemeBitmap(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5845, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleBitmap(whiteBitmap);
        whiteBitmap = null;
        // The url is decoded as a local file path; if decoding gives null, refreshIcon falls back
        // to a resource id.
        whiteBitmap = NBSBitmapFactoryInstrumentation.decodeFile(url);
    }

    public void setWhiteThemeId(int whiteThemeId) {
        if (PatchProxy.proxy(new Object[]{whiteThemeId}, this, changeQuickRedirect, false, 5847, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the id also drops the decoded white bitmap, so whichever of setWhiteThemeId and
        // setWhiteThemeBitmap runs last decides the publish icon.
        this.whiteThemeId = whiteThemeId;
        recycleBitmap(whiteBitmap);
        whiteBitmap = null;
    }
}
