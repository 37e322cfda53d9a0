/*
 * An avatar container that adds two full-size frame images around the views set up by
 * ZZLabelWithPhotoLayout and shrinks that layout's photo to scalePercent/cornerUnit of the
 * container. bindData shows each frame only when its URI is set and hides the photo. It then runs
 * updateCornerLayout, at once or after a post while the width is still 0, and that method sizes
 * the photo, sets the corner and center margins and shows the photo again. onSizeChanged reruns it
 * so these track the container size.
 */
package com.ralsavex.uilib.labinfo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

/**
 * 带有各种标签的头像UI
 */
public class ZZPhotoWithConnerAndBorderLayout extends ZZLabelWithPhotoLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标签大小的单元尺度
     */
    protected int cornerUnit = 41;
    /**
     * 头像相对cornerUnit的缩放比例
     */
    protected int scalePercent = 30;
    /**
     * 头框url
     */
    protected Uri primaryUri;
    /**
     * 子头框url
     */
    protected Uri secondaryUri;

    protected ZZSimpleDraweeView primaryView;
    protected ZZSimpleDraweeView secondaryView;

    private void initPrimaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 38480, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        primaryView = new ZZSimpleDraweeView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(primaryView, layoutParams);
        GenericDraweeHierarchy hierarchy;
        if (primaryView.getHierarchy() != null) {
            hierarchy = primaryView.getHierarchy();
        } else {
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy = hierarchyBuilder.build();
            primaryView.setHierarchy(hierarchy);
        }
        // Starts hidden; bindData shows it only when primaryUri is set.
        primaryView.setVisibility(GONE);
    }

    private void initSecondaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 38481, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        secondaryView = new ZZSimpleDraweeView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(secondaryView, layoutParams);
        GenericDraweeHierarchy hierarchy;
        if (secondaryView.getHierarchy() != null) {
            hierarchy = secondaryView.getHierarchy();
        } else {
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy = hierarchyBuilder.build();
            secondaryView.setHierarchy(hierarchy);
        }
        secondaryView.setVisibility(GONE);
    }

    private void updateCornerLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The margin is one eighth of the width rounded half up: width 100 gives 12, plus 1 for a
        // remainder of 4, so 13.
        int margin = getWidth() / 8 + (getWidth() % 8 >= 4 ? 1 : 0);
        int width = getWidth() * scalePercent;
        int height = getHeight() * scalePercent;
        int unitHalf = cornerUnit / 2;
        RelativeLayout.LayoutParams photoViewLp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        // Each photo side is the container side times scalePercent divided by cornerUnit, rounded
        // up only when the remainder exceeds half of cornerUnit. Width 100 gives 3000 / 41 = 73
        // with remainder 7, below 20, so 73.
        photoViewLp.width = width / cornerUnit + (width % cornerUnit > unitHalf ? 1 : 0);
        photoViewLp.height = height / cornerUnit + (height % cornerUnit > unitHalf ? 1 : 0);
        // The photo side is made to share the parity of the container side, so container minus
        // photo is even. For width 100, 73 becomes 72, leaving 28.
        if (getWidth() % 2 == 0 && photoViewLp.width % 2 != 0) {
            photoViewLp.width = photoViewLp.width - 1;
        } else if (getWidth() % 2 != 0 && photoViewLp.width % 2 == 0) {
            photoViewLp.width = photoViewLp.width - 1;
        }
        if (getHeight() % 2 == 0 && photoViewLp.height % 2 != 0) {
            photoViewLp.height = photoViewLp.height - 1;
        } else if (getHeight() % 2 != 0 && photoViewLp.height % 2 == 0) {
            photoViewLp.height = photoViewLp.height - 1;
        }
        // The corner and center views both get the same right and bottom margin.
        ViewGroup.MarginLayoutParams cornerVLp = (ViewGroup.MarginLayoutParams) cornerView.getLayoutParams();
        cornerVLp.setMargins(0, 0, margin, margin);
        ViewGroup.MarginLayoutParams centerVLp = (ViewGroup.MarginLayoutParams) centerView.getLayoutParams();
        centerVLp.setMargins(0, 0, margin, margin);
        photoView.setLayoutParams(photoViewLp);
        cornerView.setLayoutParams(cornerVLp);
        centerView.setLayoutParams(centerVLp);
        // The photo, hidden by bindData, is shown only once it has its computed size.
        photoView.setVisibility(VISIBLE);
        // The extra requestLayout is posted so it runs on a later turn of the message loop, not
        // inside the current call.
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38487, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                photoView.requestLayout();
            }
        });
    }

    public ZZPhotoWithConnerAndBorderLayout(Context context) {
        super(context);
    }

    public ZZPhotoWithConnerAndBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZPhotoWithConnerAndBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, 38479, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: primaryView is added before the superclass's views and secondaryView
        // after them, so in a RelativeLayout the secondary frame draws above them and the primary
        // frame below.
        initPrimaryView(context, attrs, defStyleAttr);
        super.initViews(context, attrs, defStyleAttr);
        initSecondaryView(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (primaryUri != null) {
            primaryView.setImageURI(primaryUri);
            primaryView.setVisibility(VISIBLE);
        } else {
            primaryView.setVisibility(GONE);
        }
        // super.bindData runs between the two frames, and the photo is then hidden until
        // updateCornerLayout has sized it.
        super.bindData();
        photoView.setVisibility(GONE);
        // With a width of 0 every computed size would be 0, so the work is posted to run later.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38486, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateCornerLayout();
                }
            });
        } else {
            updateCornerLayout();
        }
        if (secondaryUri != null) {
            secondaryView.setImageURI(secondaryUri);
            secondaryView.setVisibility(VISIBLE);
        } else {
            secondaryView.setVisibility(GONE);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] objectArray = {w, h, oldw, oldh};
        PatchProxyResult proxyResult = PatchProxy.proxy(objectArray, this,
                changeQuickRedirect, false, 38483, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change recomputes the photo size and the margins from the new dimensions.
        updateCornerLayout();
    }

}
