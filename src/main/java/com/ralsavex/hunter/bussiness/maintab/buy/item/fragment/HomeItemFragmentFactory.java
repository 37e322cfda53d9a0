/*
 * Turns a list of module value objects into child pages for a parent fragment. setModules supplies
 * the modules; createChildFragments calls buildModuleGroups, which maps each module id to a view
 * class through a static table and wraps each kept module in its own single-descriptor group. One
 * HomeItemBannerFragment is made per group, attached with its index and given its group, and a
 * HomeItemFeedChildFragment is appended last. In test mode the table holds only three module ids,
 * so other modules get a null view class and HomeItemBannerFragment builds no view for them.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemBuyOutCeramicChipBanner;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCenterBannerNewView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCenterBannerView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCenterLoopBannerView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCeramicChipBanner;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCommonBannerView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemCommonImageCardView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemDiamondBannerView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemLoopBannerView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemMultiDiamondView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemNewDiamondBanner;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemOperationBusinessView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemSpecialBanner;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemSpikeView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemSpudListTitleView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeItemTopHolderView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.support.listener2.ItemClickListener;
import com.ralsavex.hunter.support.neko.child.ChildPage;
import com.ralsavex.hunter.support.neko.parent.ParentFragment;
import com.ralsavex.hunter.url.UrlConfig;

import app.util2.UtilsRegistry;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeItemFragmentFactory extends ItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Module id to view class; an id with no entry yields null from get, which ends up as a
     * descriptor whose view class is null.
     */
    private final static Map<String/*ModuleId*/, Class<? extends View>> viewClassByModule;

    static {
        viewClassByModule = new HashMap<>();
        // Read once, when the class is initialized, so the table is fixed for the life of the
        // process.
        if (UrlConfig.isTestMode) {
            // In test mode loopBanner maps to HomeItemTopHolderView instead of
            // HomeItemLoopBannerView.
            viewClassByModule.put("loopBanner", HomeItemTopHolderView.class);
            viewClassByModule.put("ceramicChipBanner", HomeItemCeramicChipBanner.class);
            viewClassByModule.put("spudListTitle", HomeItemSpudListTitleView.class);
        } else {
            viewClassByModule.put("loopBanner", HomeItemLoopBannerView.class);
            viewClassByModule.put("commonBanner", HomeItemCommonBannerView.class);
            viewClassByModule.put("diamondBanner", HomeItemDiamondBannerView.class);
            viewClassByModule.put("spike", HomeItemSpikeView.class);
            viewClassByModule.put("operationBusiness", HomeItemOperationBusinessView.class);
            viewClassByModule.put("diamond1Banner", HomeItemNewDiamondBanner.class);
            viewClassByModule.put("ceramicChipBanner", HomeItemCeramicChipBanner.class);
            viewClassByModule.put("specialBanner", HomeItemSpecialBanner.class);
            viewClassByModule.put("centerBanner", HomeItemCenterBannerView.class);
            viewClassByModule.put("spudListTitle", HomeItemSpudListTitleView.class);
            viewClassByModule.put("centerLoopBanner", HomeItemCenterLoopBannerView.class);
            viewClassByModule.put("buyOutCeramicChipBanner", HomeItemBuyOutCeramicChipBanner.class);
            viewClassByModule.put("buyOutDiamondBanner", HomeItemMultiDiamondView.class);
            viewClassByModule.put("commonImageCards", HomeItemCommonImageCardView.class);
            viewClassByModule.put("centerBannerNew", HomeItemCenterBannerNewView.class);
        }
    }

    /**
     * Read by buildModuleGroups; set it through setModules before calling createChildFragments.
     */
    private List<HomeItemModuleVo> modules;

    /**
     * Replaced with a new list on each buildModuleGroups call.
     */
    private List<List<HomeItemDescriptor>> moduleGroups;

    public List<ChildPage> createChildFragments(ParentFragment parent, Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, args}, this,
                            changeQuickRedirect, false, 6984, new Class[]{ParentFragment.class, Object[].class}, List.class);
        if (result.isSupported) {
            return (List<ChildPage>) result.result;
        }

        List<ChildPage> fragments = new ArrayList<>();
        List<List<HomeItemFragmentFactory.HomeItemDescriptor>> groups = buildModuleGroups();
        // index counts every group, including ones whose fragment failed to build, so attach
        // indices can skip a number; the feed gets the total group count.
        int index = 0;
        for (List<HomeItemFragmentFactory.HomeItemDescriptor> group : groups) {
            Object object = null;
            try {
                // Reflective no-arg constructor; on failure the exception is printed and object
                // stays null, so the instanceof check below drops that group.
                object = HomeItemBannerFragment.class.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (object instanceof HomeItemBaseFragment) {
                HomeItemBaseFragment fragment = (HomeItemBaseFragment) object;
                // Each fragment gets the parent, its position among the children and the caller's
                // args unchanged.
                fragment.attach(parent, index, args);
                fragment.setItems(group);
                fragments.add(fragment);
            }

            index++;
        }

        // The feed always comes last, after every module group
        ChildPage feedChildFragment = new HomeItemFeedChildFragment();
        // Example: with two groups the banner fragments get indices 0 and 1 and the feed gets 2.
        feedChildFragment.attach(parent, index, args);
        fragments.add(feedChildFragment);

        return fragments;
    }

    private List<List<HomeItemDescriptor>> buildModuleGroups() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6983,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<List<HomeItemDescriptor>>) result.result;
        }

        moduleGroups = new ArrayList<>();
        // Collects descriptors for the current group; after each kept module it is added to
        // moduleGroups and replaced, so every group holds exactly one descriptor.
        List<HomeItemDescriptor> moduleGroup = new ArrayList<>();
        for (int index = 0; index < UtilsRegistry.collections.sizeOf(modules); index++) {
            HomeItemModuleVo module = UtilsRegistry.collections.getItem(modules, index);
            // buyOutActiveBanner modules get no fragment here
            if (module == null
                    || "buyOutActiveBanner".equals(module.getModuleId())) {
                continue;
            }

            HomeItemDescriptor descriptor = new HomeItemDescriptor();
            // Position is the index in the full modules list, counting skipped entries; modules
            // [loopBanner, null, buyOutActiveBanner, spike] give two groups with positions 0 and
            // 3.
            descriptor.setPosition(index);
            descriptor.setViewClass(viewClassByModule.get(module.getModuleId()));
            descriptor.setModuleId(module.getModuleId());
            moduleGroup.add(descriptor);
            moduleGroups.add(moduleGroup);
            moduleGroup = new ArrayList<>();
        }

        if (!UtilsRegistry.collections.isEmpty(moduleGroup)) {
            moduleGroups.add(moduleGroup);
        }

        return moduleGroups;
    }

    public void setModules(List<HomeItemModuleVo> modules) {
        this.modules = modules;
    }

    /**
     * Describes one module to render: its view class, its index in the module list and its module
     * id.
     */
    public class HomeItemDescriptor {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null when the module id has no entry in viewClassByModule; HomeItemBannerFragment skips
         * such descriptors.
         */
        private Class<? extends View> viewClass;

        private int position;

        private String moduleId;

        public Class<? extends View> getViewClass() {
            return viewClass;
        }

        public int getPosition() {
            return position;
        }

        public void setViewClass(Class<? extends View> viewClass) {
            this.viewClass = viewClass;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }
    }

}
