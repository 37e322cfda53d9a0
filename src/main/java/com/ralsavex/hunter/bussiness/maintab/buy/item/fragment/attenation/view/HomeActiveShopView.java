/*
 * Shows one module of the attention page as a titled strip of active shops that scrolls sideways,
 * each card showing an image, a state icon and a name, and opening the shop's jump URL when
 * tapped. The host picks the module by setting an Integer tag on this view. bindData reads that
 * tag as an index into the page's module list and hands the module's shop list to the inner
 * adapter. Most methods first offer the call to the Robust PatchProxy and return early when a
 * patch handles it.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.attenation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.AttenationItemView;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeAttenationVo;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.statistics.trace.Analytics;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;

import lib.base.router.api.RouteUtils;
import lib.base.ui.image.ImageUtils;
import lib.base.util.core.common.CollectionUtils;

import java.util.ArrayList;

/**
 * Card strip for one attention-page module. Of the AttenationItemView callbacks only bindData does
 * real work, while attach and detach just forward to the superclass.
 */
public class HomeActiveShopView extends RelativeLayout implements AttenationItemView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private RecyclerView recyclerView;
    private BaseFragment fragment;

    /**
     * Module resolved from the tag on the last bind. It is kept across binds, so a bind while the
     * tag is not an Integer reuses the earlier module.
     */
    private HomeAttenationVo attenationVo;
    private ActiveShopAdapter adapter;

    public HomeActiveShopView(Context context) {
        this(context, null);
    }

    public HomeActiveShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeActiveShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the three-argument constructor, which both shorter constructors reach.
     * inflate(context, layout, this) adds the layout's views as children of this view, so
     * findViewById on this then finds the title and the list.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6728, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.layout_home_active_shop, this);
        titleView = findViewById(R.id.tv_module_name);
        recyclerView = findViewById(R.id.rv_shop_list);
        // The layout manager is built with the application context from CollectionUtils, not the
        // context passed to the constructor.
        LinearLayoutManager manager = new LinearLayoutManager(CollectionUtils.appUtil.getContext());
        //第一个和最后一个和其余间隔不同
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ActiveShopAdapter();
        recyclerView.setAdapter(adapter);
        // The decoration reads the adapter's item count at layout time. Offsets are given in dp
        // and turned into pixels: the first card gets 17dp on the left, and the last gets 29dp
        // (12.5 + 16.5) on the left and 17dp on the right. The rest get 29dp on the left. With
        // three shops, positions 0, 1 and 2 get 17, 29 and 29 on the left, and only position 2
        // gets right padding. With one shop, position 0 hits the first branch, so it has no right
        // padding.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 6732, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A view with no adapter position gives NO_POSITION (-1), which takes the
                // middle-card branch unless the adapter is empty, where -1 equals getItemCount() -
                // 1 and it gets the last-card offsets.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.left = CollectionUtils.mathUtil.dp2px(17);
                } else if (childAdapterPosition == adapter.getItemCount() - 1) {
                    //最后一个
                    outRect.left = CollectionUtils.mathUtil.dp2px(12.5f + 16.5f);
                    outRect.right = CollectionUtils.mathUtil.dp2px(17);
                } else {
                    outRect.left = CollectionUtils.mathUtil.dp2px(12.5f + 16.5f);
                }
            }
        });
    }

    @Override
    public void bindData(BaseFragment fragment, HomeAttenationPageVo attenationPageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, attenationPageVo}, this, changeQuickRedirect, false, 6731, new Class[]{BaseFragment.class, HomeAttenationPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;
        if (getTag() instanceof Integer) {
            attenationVo = CollectionUtils.listUtil.getItem(attenationPageVo.getModules(), (Integer) getTag());
        }
        if (null == attenationVo) {
            return;
        }
        String moduleName = attenationVo.getModuleName();
        titleView.setText(moduleName);
        // The cast expects getActiveShopList to return an ArrayList or null; any other List type
        // throws ClassCastException here.
        ArrayList<HomeAttenationVo.ActiveShopItem> shopList = (ArrayList<HomeAttenationVo.ActiveShopItem>) attenationVo.getActiveShopList();
        // A null or empty list clears the adapter and returns, so no shops from an earlier bind
        // stay on the strip.
        if (CollectionUtils.listUtil.isEmpty(shopList)) {
            adapter.setShopList(new ArrayList<HomeAttenationVo.ActiveShopItem>());
            adapter.notifyDataSetChanged();
            return;
        }
        // The adapter keeps this same list object, not a copy, and notifyDataSetChanged redraws
        // every card because the whole list may differ.
        adapter.setShopList(shopList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRelease() {
    }

    /**
     * Adapter over shopItems with a single view type, so viewType is only passed through to
     * createItemHolder. It starts with an empty list, so the strip shows no cards before the first
     * bind.
     */
    @NBSInstrumented
    public class ActiveShopAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Replaced wholesale by setShopList, which does not notify; the caller must call
         * notifyDataSetChanged afterwards, as bindData does.
         */
        private ArrayList<HomeAttenationVo.ActiveShopItem> shopItems;

        private ActiveShopAdapter() {
            shopItems = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6737, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row tag is set before the patch check, so it still runs when a patch takes over
            // the bind.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6736, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            onBindItem((MyHolder) holder, position);
        }

        public void onBindItem(@NonNull MyHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6734, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // When no item is found at this position, the holder keeps the text, images and click
            // listener from whatever it showed before.
            final HomeAttenationVo.ActiveShopItem item = CollectionUtils.listUtil.getItem(shopItems, position);
            if (null != item) {
                String imageUrl = item.getImageUrl();
                final String name = item.getName();
                String stateIcon = item.getStateIcon();
                final String jumpUrl = item.getJumpUrl();
                holder.nameView.setText(name);
                ImageUtils.setImageUrl(holder.imageView, ImageUtils.convertImageUrl(imageUrl, 0));
                ImageUtils.setImageUrl(holder.stateIconView, ImageUtils.convertImageUrl(stateIcon, 0));
                // A new listener is set on each bind, so a recycled holder opens the shop it now
                // shows. It captures the item and jump URL of this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6738, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        //埋点
                        Analytics.trace("buyPage", "activeShopClick", "shopUid", item.getUid());
                        // The click is traced with the shop's uid before routing, and navigation
                        // uses the application context rather than the view's.
                        RouteUtils.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        @NonNull
        public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6733, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
            if (proxyResult.isSupported) {
                return (MyHolder) proxyResult.result;
            }
            // Inflated with attachToRoot false: parent supplies layout params and RecyclerView
            // adds the view itself.
            return new MyHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_home_active_shop, parent, false));
        }

        public void setShopList(ArrayList<HomeAttenationVo.ActiveShopItem> shopList) {
            shopItems = shopList;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6735, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return CollectionUtils.listUtil.getSize(shopItems);
        }
    }

    /**
     * Inner holder caching one card's name, image and state icon views, which the adapter reads
     * directly.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private ZZSimpleDraweeView imageView;
        private ZZSimpleDraweeView stateIconView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sdv_shop_image);
            stateIconView = itemView.findViewById(R.id.sdv_state_icon);
            nameView = itemView.findViewById(R.id.tv_shop_name);
        }
    }
}
