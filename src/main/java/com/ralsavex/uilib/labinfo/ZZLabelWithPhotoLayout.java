/*
 * Stacks three image views in a relative layout: a user photo centred under the layout's own
 * attributes, a corner badge aligned bottom-right, and a centred view. All three are built once by
 * initViews from each constructor. Callers or subclasses fill the protected fields imageUri,
 * labInfo and cornerSize, then call bindData, which loads the photo and sizes and loads the badge
 * from labInfo. setConnerViewSize can later rescale the badge to a given height while keeping the
 * label's aspect ratio.
 */
package com.ralsavex.uilib.labinfo;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.label.R;

import app.common.util.ServiceLocator;

/**
 * 显示大标签，小标签，头像
 */
public class ZZLabelWithPhotoLayout extends ZZRelativeLayout {
    protected ZZSimpleDraweeView photoView;
    protected ZZSimpleDraweeView centerView;
    protected ZZSimpleDraweeView cornerView;
    protected LabInfo labInfo;
    /**
     * Computed when the class is first initialised, so the display service behind ServiceLocator
     * must be ready before this class is used.
     */
    public static final int smallSize = ServiceLocator.display().dpToPx(12.0f);
    public static final int defaultSize = ServiceLocator.display().dpToPx(15.0f);
    /**
     * Field initialisers run before the constructor body, so initViews sizes the badge and centre
     * views with defaultSize. bindData later replaces this value with cornerSize, which changes
     * only what getConnerViewDefaultSize returns, not the views already added.
     */
    private int cornerViewSize = defaultSize;
    protected int cornerSize;
    protected Uri imageUri;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZLabelWithPhotoLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public ZZLabelWithPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public ZZLabelWithPhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * 设置右下角数据
     *
     * @param info 大标签数据
     */
    private void setConnerData(LabInfo info) {
        // When the PatchProxy redirect reports the call as supported, it replaces the body, as in
        // every method here except the two getters.
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 38451, new Class[]{LabInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (info != null) {
            String labelUrl = info.getLabelUrl();
            ViewGroup.LayoutParams params = cornerView.getLayoutParams();
            // The badge is shown at half the label's stated size in dp, so a 40 by 30 label
            // becomes 20 by 15 dp; a null label hides the badge instead.
            params.height = ServiceLocator.display().dpToPx(info.getHeight() * 1.0f / 2);
            params.width = ServiceLocator.display().dpToPx(info.getWidth() * 1.0f / 2);
            cornerView.setLayoutParams(params);
            DraweeViewUtils.loadImage(cornerView, labelUrl);
            cornerView.setVisibility(View.VISIBLE);
        } else {
            cornerView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取角标图
     *
     * @return 角标图
     */
    public ZZSimpleDraweeView getConnerView() {
        return cornerView;
    }

    /**
     * 获取头像角标尺寸
     *
     * @return 头像角标图尺寸
     */
    public int getConnerViewDefaultSize() {
        return cornerViewSize;
    }

    /**
     * 初始化控件
     *
     * @param attr    属性
     */
    public void initViews(Context context, AttributeSet attr, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{context, attr, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 38450, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The photo view receives the same attributes and style as this layout, and its layout
        // params are generated from those attributes when they exist.
        photoView = new ZZSimpleDraweeView(context, attr, defStyleAttr);
        LayoutParams photoViewLP = attr != null ? generateLayoutParams(attr)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        photoViewLP.setMargins(0, 0, 0, 0);
        photoViewLP.addRule(CENTER_IN_PARENT);
        addView(photoView, photoViewLP);
        // The placeholder and fit-centre scaling are applied only when the view has not already
        // built a hierarchy of its own.
        if (photoView.getHierarchy() == null) {
            GenericDraweeHierarchy photoHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setPlaceholderImage(R.drawable.ic_user_default)
                    .build();
            photoView.setHierarchy(photoHierarchy);
        }

        // Nothing is removed before adding, so a further call to initViews adds a second set of
        // children.
        cornerView = new ZZSimpleDraweeView(context);
        LayoutParams connerViewLP = new LayoutParams(cornerViewSize, cornerViewSize);
        connerViewLP.addRule(ALIGN_PARENT_BOTTOM);
        connerViewLP.addRule(ALIGN_PARENT_RIGHT);
        addView(cornerView, connerViewLP);

        // The centre view gets the same initial size as the badge; no method in this class loads
        // an image into it.
        centerView = new ZZSimpleDraweeView(context);
        LayoutParams centerViewLP = new LayoutParams(cornerViewSize, cornerViewSize);
        centerViewLP.addRule(CENTER_IN_PARENT);
        addView(centerView, centerViewLP);

    }

    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38452, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // imageUri, labInfo and cornerSize must be set before this call; a null labInfo hides the
        // badge.
        cornerViewSize = cornerSize;
        photoView.setImageURI(imageUri);
        photoView.setVisibility(View.VISIBLE);
        setConnerData(labInfo);
    }

    public void setConnerViewSize(int newHeight) {
        if (PatchProxy.proxy(new Object[]{newHeight}, this, changeQuickRedirect, false, 38453, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (cornerView == null || cornerView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = cornerView.getLayoutParams();
        if (labInfo == null) return;
        int originW = labInfo.getWidth();
        int originH = labInfo.getHeight();
        // Without a label, or with zero height, the call does nothing, which also avoids a
        // division by zero. Example: a 40 by 20 label at newHeight 15 gets width 40 / 20 * 15 =
        // 30.
        if (originH == 0) return;
        lp.height = newHeight;
        lp.width = (int) (originW * 1.0f / originH * newHeight);
        cornerView.setLayoutParams(lp);
    }
}
