/*
 * Shows one tappable image banner for a module of the home item page. The constructors inflate the
 * layout and find the image view. bindData then picks this view's module by the Integer index in
 * the view tag, loads the banner image and installs a click listener that routes to the banner's
 * jump URL. The empty lifecycle hooks leave bindData as the only method that changes state.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;

public class HomeItemNewEventView extends LinearLayout implements HomeItemComponent{
    private BaseFragment fragment;
    private HomeItemModuleVo moduleVo;

    private ZZSimpleDraweeView imageView;

    private HomeItemModuleVo.NewPeopleActive newPeopleActive;

    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeItemNewEventView(Context context) {
        this(context, null);
    }

    public HomeItemNewEventView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemNewEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When a Robust patch reports the call as supported, the patched code has already run and
        // the original body is skipped; the same guard heads each patched method here.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6374, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.n0, this);
        imageView = findViewById(R.id.sl);
    }

    @Override
    public void bindData(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 6375, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;
        // The tag must be an Integer module index set by the host; otherwise moduleVo keeps the
        // value from any earlier bind.
        if (getTag() instanceof Integer) {
            moduleVo = AppHolder.listUtil.getItem(pageVo.getModules(), (Integer) getTag());
        }
        if (moduleVo != null) {
            newPeopleActive = moduleVo.getBuyOutActiveBanner();
        }
        // No banner means no image load and no new listener, so the view keeps whatever an earlier
        // bind showed.
        if (newPeopleActive == null) {
            return;
        }
        FrescoImageUtils.setImageUrl(imageView, FrescoImageUtils.normalizeImageUrl(newPeopleActive.getImageUrl(), 0));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter call is paired with an exit on both return paths,
                // including the early patched return.
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6376, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // newPeopleActive is read at tap time, so after a later bind the tap follows the
                // newer banner; a blank jump URL makes the tap do nothing.
                if (!AppHolder.stringUtil.isEmpty(newPeopleActive.getJumpUrl(), true)) {
                    RouterBuilder.fromUrl(newPeopleActive.getJumpUrl()).navigate(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Lifecycle hooks are no-ops because the banner holds no timer or animation to start or stop.
     */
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

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }
}
