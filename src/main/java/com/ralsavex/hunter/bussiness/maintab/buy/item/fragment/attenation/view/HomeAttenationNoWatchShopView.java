/*
 * Shows a prompt card with one image and one line of text when the followed-shops feed has no
 * shops to show. Every constructor chains to initView, which inflates the layout and caches the
 * image and text views. bindData then reads the module at the index stored in the view's tag and
 * fills both views from that module's no-shop tip. The remaining AttenationItemView lifecycle
 * callbacks do nothing here.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.AttenationItemView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationVo;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import lib.base.util.core.common.CollectionUtils;
import lib.base.media.image.ImageLoaderUtils;

/**
 * 未关注店铺时的提示Layout
 */
public class HomeAttenationNoWatchShopView extends RelativeLayout implements AttenationItemView {
    /**
     * Robust patch hook: each method below first asks PatchProxy whether a patch handles the call,
     * and if so it returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZSimpleDraweeView shopImage;
    private TextView contentText;
    private BaseFragment fragment;
    /**
     * Set only when the tag is an Integer, so a module from an earlier bind stays in place if a
     * later bind finds no integer tag.
     */
    private HomeAttenationVo moduleVo;

    public HomeAttenationNoWatchShopView(Context context) {
        this(context, null);
    }

    public HomeAttenationNoWatchShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors pass null attrs and a zero style to this one, so inflation
     * happens exactly once however the view is created.
     */
    public HomeAttenationNoWatchShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6753, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // Inflating with this as the root adds the layout's children directly under this
        // RelativeLayout, which is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.kp, this);
        shopImage = (ZZSimpleDraweeView) this.findViewById(R.id.a0b);
        contentText = (TextView) this.findViewById(R.id.b58);
    }


    @Override
    public void bindData(BaseFragment fragment, HomeAttenationPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 6756,
                new Class[]{BaseFragment.class, HomeAttenationPageVo.class}, void.class).isSupported) {
            return;
        }
        this.fragment = fragment;
        // The tag holds the module's position in pageVo.getModules(); for example, tag 2 selects
        // the third module.
        if (this.getTag() instanceof Integer) {
            this.moduleVo = CollectionUtils.listUtil.getItem(pageVo.getModules(), (Integer) this.getTag());
        }
        // With no module, or with a module that has no tip below, the method returns early and the
        // text and image keep whatever they showed before.
        if (this.moduleVo == null) {
            return;
        }
        HomeAttenationVo.NoAttenationShop noAttenationShopTip = this.moduleVo.getNoAttenationShopTip();
        if (noAttenationShopTip == null) {
            return;
        }
        String imageUrl = noAttenationShopTip.getImageUrl();
        String content = noAttenationShopTip.getContent();
        contentText.setText(content);
        // The image URL goes through convertImageUrl before display, while the text is set as
        // given, even if null.
        ImageLoaderUtils.display(shopImage, ImageLoaderUtils.convertImageUrl(imageUrl, 0));
    }


    /**
     * Visibility changes are ignored because this card has no state to pause or resume.
     */
    @Override
    public void setUserVisible(boolean isVisible) {

    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6754, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6755, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
