/*
 * Holds everything browserLuxuryImages prepared, and when the container activity calls attach,
 * builds and shows the LuxuryLocalMediaView pager from it. attach copies the tabs through the
 * ability and wires a CallbackListener for pager events. It also passes the ability's feedback
 * request code and host fragment to the pager. It then links the ability back to this call by
 * setting mReq and mWeakReference. The prepared lists are passed as they are, so the pager sees
 * the same LuxuryMediaData objects whose top-image links were set during extraction.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreviewerLauncher implements ImagePreviewerContainerActivity.PreviewAttachCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BrowserLuxuryImagesAbility ability;
    final BrowserLuxuryImagesAbility.BrowserLuxuryImagesParam param;
    final JsMethodCompleter completer;
    final boolean slideCallbackEnabled;
    /**
     * Raw lists, as built in browserLuxuryImages: mediaVos holds MediaVo and mediaDataList holds
     * LuxuryMediaData. topImageDataGroups holds one TopImageData list per tab, and
     * newTopImageGroups one NewTopImageData list per tab.
     */
    final List mediaVos;
    final List mediaDataList;
    final List topImageDataGroups;
    final List newTopImageGroups;

    PreviewerLauncher(BrowserLuxuryImagesAbility ability, BrowserLuxuryImagesAbility.BrowserLuxuryImagesParam param, JsMethodCompleter completer, boolean slideCallbackEnabled, List mediaVos, List mediaDataList, List topImageDataGroups, List newTopImageGroups) {
        this.ability = ability;
        this.param = param;
        this.completer = completer;
        this.slideCallbackEnabled = slideCallbackEnabled;
        this.mediaVos = mediaVos;
        this.mediaDataList = mediaDataList;
        this.topImageDataGroups = topImageDataGroups;
        this.newTopImageGroups = newTopImageGroups;
    }

    @Override
    public void attach(@Nullable FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 1250, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // tabItems stays null when tabList is null, and null tabs are skipped.
        List<LuxuryTabItemVo> tabItems = null;
        if (param.tabList != null) {
            tabItems = new ArrayList<>();
            for (LuxuryTabItemVo tab : param.tabList) {
                if (tab == null) continue;
                tabItems.add(ability.convertToImagePreviewer(tab));
            }
        }

        final CallbackListener callbackListener = new CallbackListener(this);

        // Set before showing so that feedback results arriving later report through this call's
        // completer.
        ability.mReq = completer;
        LuxuryLocalMediaView pagerFragment = new LuxuryLocalMediaView();
        pagerFragment.setSelectMode("REVIEW_MODE");
        pagerFragment.setTabItems(tabItems);
        // The same list is passed twice, with its size as the count.
        pagerFragment.setMediaLists(mediaVos, mediaVos, mediaVos.size());
        pagerFragment.setTitleTexts(param.goodsAddress, param.goodsNumber);
        pagerFragment.setCurrentIndex(param.selectedIndex);
        pagerFragment.setPageId(param.zpmPageId);
        pagerFragment.setInput(param.transform());
        pagerFragment.setMediaDataList(mediaDataList);
        pagerFragment.setTopImageLists(topImageDataGroups);
        pagerFragment.setTopUiType(param.topImgUIType);
        pagerFragment.setTemplateType(param.templateType);
        pagerFragment.setIndexUiType(param.indexUIType);
        pagerFragment.setTopImageGroups(newTopImageGroups);
        pagerFragment.setTopImageSelectable(param.topImgCountType);
        pagerFragment.setWatermarkEnabled(param.isNeedWatermark);
        pagerFragment.setWatermarkRequestId(param.paramJSON);
        float initImageScale;
        // The initial scale is max(1, imageZoomMax), defaulting to 2.5, and is raised to minScale
        // if that is larger. Example: imageZoomMax 0.5 and imageZoomMin 1.5 give a minimum of 1.5
        // and an initial scale of 1.5. With neither set, the minimum is 1.0 and the initial scale
        // 2.5.
        if (param.imageZoomMax != null) {
            initImageScale = Math.max(1f, param.imageZoomMax);
        } else {
            initImageScale = 2.5f;
        }
        float minScale = 1.0f;
        // Zero or negative minimums are ignored, leaving the default of 1.0.
        if (param.imageZoomMin != null && param.imageZoomMin > 0) {
            minScale = param.imageZoomMin;
        }
        pagerFragment.setInitialScale(minScale > initImageScale ? minScale : initImageScale);
        pagerFragment.setMinScale(minScale);
        pagerFragment.setResultCallback(callbackListener);
        pagerFragment.setFeedbackRequestCode(ability.feedBackRequestCode);
        pagerFragment.setFeedbackJumpFragment(ability.getHostFragment());
        pagerFragment.show(manager);
        // Stored after show, so onActivityResult can hide this pager without keeping it alive.
        ability.mWeakReference = new WeakReference<>(pagerFragment);
    }
}
