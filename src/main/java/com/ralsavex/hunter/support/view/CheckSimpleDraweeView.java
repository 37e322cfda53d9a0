/*
 * Shows a Fresco drawee image and paints its own placeholder in onDraw instead of letting the
 * hierarchy show one, and can resize itself to the loaded image's aspect ratio. During inflation,
 * applyPlaceholderAttributes reads the placeholder from XML or a default resource, clears the
 * hierarchy's placeholder, and registers a layout listener that keeps the drawable's bounds equal
 * to the view size. onDraw paints that drawable while the hierarchy has no image.
 * setImageAsImageRatio attaches controllerListener, which sets the aspect ratio from each
 * intermediate and final image.
 */
package com.ralsavex.hunter.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

public class CheckSimpleDraweeView extends ZZSimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any constructor calls initFresco on the base
        // class.
        ZZSimpleDraweeView.initFresco();
    }

    /**
     * Stays null when useDefaultPlaceholder is false, because nothing else assigns it; onDraw then
     * draws no placeholder.
     */
    private Drawable placeholderDrawable;
    private boolean useDefaultPlaceholder = true;

    public CheckSimpleDraweeView(Context context) {
        super(context);
    }

    public CheckSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void inflateHierarchy(Context context, @Nullable AttributeSet attrs) {
        // Like the other non-constructor methods here, it returns without running its body when
        // PatchProxy.proxy reports the call as supported.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17371, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base inflation runs first, so the hierarchy exists when applyPlaceholderAttributes
        // reads and changes it.
        super.inflateHierarchy(context, attrs);
        TypedArray checkSimpleTa = context.obtainStyledAttributes(attrs, R.styleable.CheckSimpleDraweeView);
        // The same attrs are read a second time against the GenericDraweeHierarchy styleable, so
        // the standard placeholderImage attribute can be picked up here.
        TypedArray genHierarchyTa = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy);
        
        applyPlaceholderAttributes(checkSimpleTa, genHierarchyTa);
        
        // Both arrays are recycled only after applyPlaceholderAttributes has finished reading
        // them.
        checkSimpleTa.recycle();
        genHierarchyTa.recycle();
    }
    
    private void applyPlaceholderAttributes(TypedArray CheckSimpleTa, TypedArray GenHierarchyTa) {
        if (PatchProxy.proxy(new Object[]{CheckSimpleTa, GenHierarchyTa}, this, changeQuickRedirect, false, 17372, new Class[]{TypedArray.class, TypedArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the attribute is absent, the value defaults to true, so the custom placeholder path
        // is on unless XML turns it off.
        useDefaultPlaceholder = CheckSimpleTa.getBoolean(R.styleable.CheckSimpleDraweeView_useDefaultPlaceHolder, true);
        if(useDefaultPlaceholder) {
            // 1.读取占位图
            placeholderDrawable = GenHierarchyTa.getDrawable(R.styleable.GenericDraweeHierarchy_placeholderImage);

            // 2.清除内置的占位图，占位图改为在 onDraw 中绘制
            GenericDraweeHierarchy hierarchy = getHierarchy();
            // With no placeholderImage in XML, it falls back to check_base_image_default, so
            // placeholderDrawable is non-null whenever this branch runs.
            if (placeholderDrawable == null) {
                // The getDrawable overload that takes a theme exists only from API 21, so older
                // devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    placeholderDrawable = getResources().getDrawable(R.drawable.check_base_image_default, null);
                } else {
                    placeholderDrawable = getResources().getDrawable(R.drawable.check_base_image_default);
                }
            }
            // The hierarchy's placeholder is cleared so it is not drawn on top of the one onDraw
            // paints; the fade time is set to 200 ms.
            hierarchy.setPlaceholderImage(null);
            hierarchy.setFadeDuration(200);
        }
        // 3.大小改变后，改变占位图
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 17375, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (placeholderDrawable != null) {
                    placeholderDrawable.setBounds(0, 0, right - left, bottom - top);
                }
            }
        });
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17373, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getHierarchy() != null) {
            // Drawn before super.onDraw, so any hierarchy content paints over it. Before the first
            // layout, the drawable keeps its default empty bounds and shows nothing.
            if (!getHierarchy().hasImage() && placeholderDrawable != null) {
                // 不存在图片
                placeholderDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    public void setImageAsImageRatio(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17374, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing the current controller through setOldController lets the builder reuse it, and
        // controllerListener reports the sizes that drive the aspect ratio.
        setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setOldController(getController())
                .setUri(url)
                .build());
    }


    // 获取图片比率并设置到控件
    ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 17376, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (imageInfo == null) {
                return;
            }
            int height = imageInfo.getHeight();
            int width = imageInfo.getWidth();
            // A zero or negative height would make the division below meaningless, so the ratio is
            // left unchanged in that case.
            if (height <= 0) {
                return;
            }
            // Width 400 and height 300 give an aspect ratio of 400 / 300 ≈ 1.333.
            setAspectRatio(width * 1.0f / height);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            // Handled the same way as the final image, so progressive or intermediate results
            // already reshape the view.
            if (PatchProxy.proxy(new Object[]{id, imageInfo}, this, changeQuickRedirect, false, 17377, new Class[]{String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (imageInfo == null) {
                return;
            }
            int height = imageInfo.getHeight();
            int width = imageInfo.getWidth();
            if (height <= 0) {
                return;
            }
            setAspectRatio(width * 1.0f / height);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (PatchProxy.proxy(new Object[]{id, throwable}, this, changeQuickRedirect, false, 17378, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failure is only logged; the aspect ratio and the placeholder stay as they were.
            Logger.log("%s -> onFailure %s", "setImageAsImageRatio", throwable.getMessage());
        }
    };

}
