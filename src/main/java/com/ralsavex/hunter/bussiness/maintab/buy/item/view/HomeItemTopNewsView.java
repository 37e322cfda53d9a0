/*
 * Shows a module title above a looping news strip and routes taps on news items. The constructors
 * inflate the layout and find the title view and a LooperTopNewsView. bindData looks up this
 * view's module by the Integer index in the view tag, sets the title and hands the top news list
 * to the looper. It also registers a callback that navigates from the bound fragment to the tapped
 * item's jump URL. The lifecycle methods do nothing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.common.view.callback.ItemCallback;

import app.lib.util.AppHolder;
import framework.core.page.router.RouterBuilder;

import java.util.List;

public class HomeItemTopNewsView extends RelativeLayout implements HomeItemComponent{
    private BaseFragment fragment;
    private HomeItemModuleVo moduleVo;

    private TextView titleView;
    private LooperTopNewsView newsLooper;

    private List<HomeItemModuleVo.TopNewsItem> topNewsList;

    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeItemTopNewsView(Context context) {
        this(context, null);
    }

    public HomeItemTopNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemTopNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A supported PatchProxy result means a Robust patch handled the call, so the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6410, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.n7, this);
        titleView = findViewById(R.id.bwf);
        newsLooper = findViewById(R.id.byh);
    }

    @Override
    public void bindData(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 6411, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;
        // Without an Integer tag, the module from an earlier bind is kept and rebound; when
        // moduleVo is null, the title and news keep their previous content.
        if (getTag() instanceof Integer) {
            moduleVo = AppHolder.listUtil.getItem(pageVo.getModules(), (Integer) getTag());
        }
        if (moduleVo != null) {
            titleView.setText(moduleVo.getModuleTitle());
            topNewsList = moduleVo.getTopNewsList();
            newsLooper.setDatas(topNewsList);
            newsLooper.setItemOnClickListener(new ItemCallback() {
                @Override
                public void accept(Object data, int pos) {
                    if (PatchProxy.proxy(new Object[]{data, new Integer(pos)}, this, changeQuickRedirect, false, 6413, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The looper must pass TopNewsItem objects; any other type fails this cast
                    // with ClassCastException before navigation.
                    handleItemClick((HomeItemModuleVo.TopNewsItem) data, pos);
                }

                public void handleItemClick(HomeItemModuleVo.TopNewsItem data, int pos) {
                    if (PatchProxy.proxy(new Object[]{data, new Integer(pos)}, this, changeQuickRedirect, false, 6412, new Class[]{HomeItemModuleVo.TopNewsItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if(data == null) {
                        return;
                    }
                    // Navigation uses the fragment stored by the latest bindData, read when the
                    // tap happens rather than when the callback was created.
                    RouterBuilder.fromUrl(data.getJumpUrl()).navigateFromFragment(HomeItemTopNewsView.this.fragment);
                }
            });
        }
    }

    /**
     * No-ops: nothing here starts or stops the looper.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }
}
