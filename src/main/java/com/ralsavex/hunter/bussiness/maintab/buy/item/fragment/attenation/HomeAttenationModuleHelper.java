package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view.HomeActiveShopView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view.HomeAttenationHotShopView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view.HomeAttenationNoWatchShopView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.AttenationItemView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationVo;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.child.SingleChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the child pages of the attention page: one row per module the page knows a view for,
 * in the order the server sent them, then the attention feed.
 */
public class HomeAttenationModuleHelper {

    /** The view shown for each module id; modules without one get no row. */
    private static final Map<String, Class<? extends View>> VIEW_BY_MODULE = new HashMap<>();

    static {
        VIEW_BY_MODULE.put(HomeAttenationVo.MODULE_NO_ATTENATION_SHOP, HomeAttenationNoWatchShopView.class);
        VIEW_BY_MODULE.put(HomeAttenationVo.MODULE_HOT_SHOP_RECOMMEND, HomeAttenationHotShopView.class);
        VIEW_BY_MODULE.put(HomeAttenationVo.MODULE_ACTIVE_SHOP, HomeActiveShopView.class);
    }

    private List<HomeAttenationVo> modules;

    public void setModules(List<HomeAttenationVo> modules) {
        this.modules = modules;
    }

    public List<ChildPage> createChildren(ParentFragment parent) {
        List<ChildPage> children = new ArrayList<>();
        int index = 0;
        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                HomeAttenationVo module = modules.get(i);
                Class<? extends View> viewClass = module == null ? null : VIEW_BY_MODULE.get(module.getModuleId());
                if (viewClass == null) {
                    continue;
                }
                ModuleChildPage page = new ModuleChildPage(viewClass, i);
                page.attach(parent, index++);
                children.add(page);
            }
        }
        // The feed always comes last.
        ChildPage feed = new HomeAttenationFeedChildFragment();
        feed.attach(parent, index);
        children.add(feed);
        return children;
    }

    /**
     * One module row. Its view finds its module in the page through the module's index, which is
     * set as the view's tag before each bind.
     */
    static class ModuleChildPage extends SingleChildPage {

        private final Class<? extends View> viewClass;
        private final int moduleIndex;
        private HomeAttenationPageVo pageVo;

        ModuleChildPage(Class<? extends View> viewClass, int moduleIndex) {
            this.viewClass = viewClass;
            this.moduleIndex = moduleIndex;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            requestData(1);
        }

        @Override
        public void onPayload(Object... payloads) {
            super.onPayload(payloads);
            if (payloads != null && payloads.length > 0 && payloads[0] instanceof HomeAttenationPageVo) {
                pageVo = (HomeAttenationPageVo) payloads[0];
            }
        }

        @Override
        public View createView(ViewGroup parentView) {
            Context context = parentView.getContext();
            View view;
            try {
                view = viewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + viewClass.getName(), e);
            }
            // A module row spans both columns of the staggered grid.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
            return view;
        }

        @Override
        public void bindView(View view) {
            if (pageVo == null || !(view instanceof AttenationItemView)) {
                return;
            }
            view.setTag(moduleIndex);
            ((AttenationItemView) view).bindData(parent, pageVo);
        }
    }
}
