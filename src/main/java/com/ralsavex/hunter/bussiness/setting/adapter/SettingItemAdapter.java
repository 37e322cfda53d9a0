/*
 * Builds the settings list by hand inside a supplied container rather than through a recycling
 * list. onDataChanged clears the container, then for each item inflates a row, binds it and adds
 * it, putting a thin inset divider before every row except the first. Binding chooses a background
 * from the row's position, shows a red dot on the opId 302 row when the stored online version is
 * newer than the installed one, and fills in the title, subtitle and right-hand image. A click
 * records a trace and passes the item to handleItemJump, which turns its opId into a route, a
 * cache clear or the app-store page. OpIds 304 to 307 first require a logged-in session.
 */
package com.ralsavex.hunter.bussiness.setting.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.adapter.BaseListAdapter;
import com.ralsavex.hunter.bussiness.maintab.holder.BaseViewHolder2;
import com.ralsavex.hunter.bussiness.setting.model.SettingItemVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.CacheCleaner;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZImageView;
import com.ralsavex.hunter.support.preference.PreferenceStore;
import com.ralsavex.uilib.common.ZZRedDotView;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;
import f.j.e.d.report.impl.ReporterHolder;

/**
 * 设置页面条目 item 适配器
 */
public class SettingItemAdapter extends BaseListAdapter<SettingItemVo, SettingItemAdapter.ViewHolder> {
    /**
     * Read by the PatchProxy.proxy check at the top of this class's methods. When the check
     * reports isSupported, the method returns the redirected result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The ViewGroup that onDataChanged fills. It is emptied with removeAllViews on every rebuild,
     * so any other children in it are removed too.
     */
    private ViewGroup container;
    // 普通view之间的分隔线高度
    private final static int dividerHeight = UtilsRegistry.dimension.toPixels(0.5f);
    // item 左右 margin
    private final static int itemMargin = UtilsRegistry.dimension.toPixels(12f);

    /**
     * Only keeps the container. No rows exist until onDataChanged runs.
     */
    public SettingItemAdapter(ViewGroup container) {
        this.container = container;
    }

    /**
     * Looks up the row's four child views once, so bindItem can set them directly.
     */
    public static class ViewHolder extends BaseViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ZZTextView titleView;
        private ZZRedDotView redDotView;
        private ZZTextView subtitleView;
        private ZZImageView arrowView;

        public ViewHolder(View rootView) {
            super(rootView);
            titleView = rootView.findViewById(R.id.a51);
            redDotView = rootView.findViewById(R.id.a53);
            subtitleView = rootView.findViewById(R.id.a50);
            arrowView = rootView.findViewById(R.id.a4z);
        }
    }

    /**
     * 获取条目适配的背景资源 id
     *
     * @param position position
     * @return 背景资源
     */
    private int getItemBackgroundRes(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8968, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The background depends on the item count and the position. With no items the result is
        // 0, which clears the background. One item gets its own drawable. Otherwise the first, the
        // last and the middle rows differ: with 3 items, position 0 gets hy, position 2 gets hw
        // and position 1 gets hx.
        int size = getItemCount();
        switch(size) {
            case 0:
                return 0;
            case 1:
                return R.drawable.ib;
            default:
                if (position == 0) {
                    return R.drawable.hy;
                } else if (position == size - 1) {
                    return R.drawable.hw;
                } else {
                    return R.drawable.hx;
                }
        }
    }

    public ViewHolder createViewHolder(int position, ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), container}, this, changeQuickRedirect, false, 8966, new Class[]{Integer.TYPE, ViewGroup.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // attachToRoot is false, so the row is not yet in the container. onDataChanged adds it
        // after any divider, which keeps the divider above the row.
        return new ViewHolder(
                LayoutInflater.from(container.getContext()).inflate(R.layout.os, container, false));
    }

    public void bindItem(final int position, ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 8967, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position must be a valid index into items. onDataChanged only passes 0 to count-1.
        final SettingItemVo item = items.get(position);
        holder.rootView.setBackgroundResource(getItemBackgroundRes(position));
        // The listener captures this item and this position, so a click acts on the row bound
        // here.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The exit call before the early return keeps each enter paired with an exit.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The trace is sent before navigating, tagged with the item's title.
                LegoTracer.traceParams("settingPage", "itemClick", "title", item.getTitle());
                handleItemJump(v, position, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if (item.getOpId() == 302) { // 更新检查条目，需要展示小红点
            // The dot shows only when compareVersion returns a negative value for the installed
            // version name against the stored "onlineVersionName". The About page's
            // refreshUpdateState uses the same test.
            if (WebCookieUtils.compareVersion(WebCookieUtils.getAppVersionName(), PreferenceStore.getInstance().getString("onlineVersionName", "")) < 0) {
                holder.redDotView.setVisibility(View.VISIBLE);
            } else {
                holder.redDotView.setVisibility(View.GONE);
            }
        } else {
            // Every other row hides the dot explicitly.
            holder.redDotView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        // For opId 301 (the cache-clearing row in handleItemJump), the subtitle keeps whatever the
        // inflated layout holds.
        if (item.getOpId() != 301) {
            holder.subtitleView.setText(item.getSubTitle());
        }
        ViewGroup.LayoutParams layoutParams;
        // An item that supplies a right image resource (> 0) gets it shown at wrap-content width
        // and 15 dp height. Otherwise the view keeps the layout's image and is sized 5.5 × 11 dp.
        if (item.getRightImgRes() > 0) {
            layoutParams = holder.arrowView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = UtilsRegistry.dimension.toPixels(15f);
            holder.arrowView.setLayoutParams(layoutParams);
            holder.arrowView.setImageResource(item.getRightImgRes());
        } else {
            layoutParams = holder.arrowView.getLayoutParams();
            layoutParams.width = UtilsRegistry.dimension.toPixels(5.5f);
            layoutParams.height = UtilsRegistry.dimension.toPixels(11f);
        }
        // Applies the adjusted params in both branches.
        holder.arrowView.setLayoutParams(layoutParams);
    }

    /**
     * 处理单条目跳转
     *
     * @param v        点击 view
     * @param position 当前点击 position
     * @param item     数据项
     */
    private void handleItemJump(View v, int position, SettingItemVo item) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position), item}, this, changeQuickRedirect, false, 8970, new Class[]{View.class, Integer.TYPE, SettingItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Known opIds open fixed pages or actions. Any other opId falls back to the item's own
        // jump URL.
        switch (item.getOpId()) {
            case 101:
                RouteHelper.newJumpBus().setModule("core").setPage("personInfo").setAction("jump").navigate(v.getContext());
                break;
            case 103:
                RouteHelper.fromUrl("https://m.shop.example/platform/user_address/address-list?stay=1").navigate(v.getContext());
                break;
            case 201:
                RouteHelper.newJumpBus().setModule("core").setPage("privacySetting").setAction("jump").navigate(v.getContext());
                break;
            case 202:
                RouteHelper.newJumpBus().setModule("core").setPage("notificationSetting").setAction("jump").navigate(v.getContext());
                break;
            case 301:
                // The busy indicator appears only when hosted by a CheckSupportBaseActivity, but
                // the caches are cleared either way.
                if (v.getContext() instanceof CheckSupportBaseActivity) {
                    ((CheckSupportBaseActivity) v.getContext()).setOnBusyWithString(true, UtilsRegistry.appInfo.getString(R.string.mx));
                }
                CacheCleaner.clearAllCaches();
                break;
            case 302:
                RouteHelper.newJumpBus().setModule("core").setPage("aboutHunter").setAction("jump").navigate(v.getContext());
                break;
            case 303:
                openMarket();
                break;
            case 304:
                // checkLoggedIn has already opened the login screen in this case. Returning here
                // keeps the target page from opening.
                if (!checkLoggedIn()) return;
                RouteHelper.fromUrl("https://m.shop.example/u/offline-place/contract").navigate(v.getContext());
                break;
            case 305:
                if (!checkLoggedIn()) return;
                RouteHelper.fromUrl("https://m.shop.example/trade/user-account/index.html#/message-validate/modify-password").navigate(v.getContext());
                break;
            case 306:
                if (!checkLoggedIn()) return;
                RouteHelper.newJumpBus().setModule("core").setPage("quickReply").setAction("jump").navigate(v.getContext());
                break;
            case 307:
                if (!checkLoggedIn()) return;
                RouteHelper.newJumpBus().setModule("core").setPage("shopReminderSetting").setAction("jump").navigate(v.getContext());
                break;
            default:
                RouteHelper.fromUrl(item.getJumpUrl()).navigate(v.getContext());
        }
    }

    /**
     * Has a side effect: when the user is not logged in, it opens login from the top activity
     * before returning false.
     */
    private boolean checkLoggedIn() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (LoginInfoManager.getShared().isLogged()) {
            return true;
        }
        LoginRouter.openLogin(BaseActivity.getTopActivity());
        return false;
    }

    /**
     * 打开应用市场页
     */
    private void openMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The market URI is built from the app's own package name. NEW_TASK lets startActivity
            // work when the holder's context is not an Activity.
            Uri uri = Uri.parse("market://details?id=" + AppContextHolder.getContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } catch (Throwable e) {
            // Any failure, for example no app handling the market URI, is reported instead of
            // thrown, so the click does nothing visible.
            ReporterHolder.reporter.reportError("goto market error", e);
        }
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8969, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds every row from scratch on each change. With 3 items the children become row0,
        // divider, row1, divider, row2, which is 5 views.
        container.removeAllViews();
        int count = getItemCount();
        ViewHolder item;
        for (int i = 0; i < count; i++) {
            item = createViewHolder(i, container);
            bindItem(i, item);
            // Skipping the divider at index 0 means dividers only separate rows, and none sits
            // above the first.
            if (i != 0) {
                View divider = new View(container.getContext());
                LinearLayout.LayoutParams layoutParams = new
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                layoutParams.leftMargin = layoutParams.rightMargin = itemMargin;
                divider.setLayoutParams(layoutParams);
                divider.setBackgroundResource(R.color.hf);
                container.addView(divider);
            }
            container.addView(item.rootView);
        }
    }
}
