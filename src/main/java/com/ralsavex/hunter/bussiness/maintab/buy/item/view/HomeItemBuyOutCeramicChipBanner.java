/*
 * Shows a page module's image cards in a two-column grid, at most six cards, each keeping its
 * downloaded image's aspect ratio. bindPage finds this view's module by using its Integer tag as
 * an index into the page's modules. It hides the whole view when there are no cards and hands the
 * list to the adapter. For each card, the adapter first loads the image as a bitmap only to learn
 * its size, sets the card height from that size, then loads the same URL again with rounded
 * corners into the ImageView. Tapping a card logs a tracking event and routes to the card's jump
 * URL. The lifecycle callbacks other than bindPage do nothing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class HomeItemBuyOutCeramicChipBanner extends LinearLayout implements HomeItemPageLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;


    private RecyclerView recyclerView;
    private BuyOutCeramicChipBannerAdapter adapter;
    private BaseFragment fragment;
    private HomeItemModuleVo module;
    private List<HomeItemModuleVo.NewMultiVo> bannerList;

    public HomeItemBuyOutCeramicChipBanner(Context context) {
        this(context, null);
    }

    public HomeItemBuyOutCeramicChipBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemBuyOutCeramicChipBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7014, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Inflates with this view as the parent and attaches the layout to it, so the findViewById
        // below finds the RecyclerView inside.
        LinearLayout.inflate(context, R.layout.lh, this);
        // Two spans, so cards alternate between the left and right columns by position parity.
        GridLayoutManager layoutManager = new GridLayoutManager(UtilsRegistry.ResourceUtils.getContext(), 2);
        recyclerView = findViewById(R.id.avp);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BuyOutCeramicChipBannerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 7016, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every card gets 3 dp of space above it. Even positions (left column) get 1.5 dp
                // on the right and odd positions (right column) get 1.5 dp on the left, which
                // together make a 3 dp gap between the columns.
                outRect.top = UtilsRegistry.DensityUtil.dp2px(3f);
                // A view with no adapter position yields -1, and -1 % 2 is -1, so such a view
                // takes the odd-position branch.
                int index = parent.getChildAdapterPosition(view);
                if (index % 2 != 0) {
                    outRect.left = UtilsRegistry.DensityUtil.dp2px(1.5f);
                } else {
                    outRect.right = UtilsRegistry.DensityUtil.dp2px(1.5f);
                }
            }
        });
    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo page) {
        if (PatchProxy.proxy(new Object[]{fragment, page}, this, changeQuickRedirect, false, 7015, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported)
            return;
        this.fragment = fragment;
        // The tag holds this view's module index. Without an Integer tag, module keeps its
        // previous value, which is null on the first bind.
        if (this.getTag() instanceof Integer) {
            this.module = UtilsRegistry.CollectionUtils.getItem(page.getModules(), (Integer) this.getTag());
        }
        // A null module or an empty list hides the view. The adapter still receives the list, and
        // setItems then empties it so no stale cards remain.
        this.bannerList = module == null ? null : module.getBuyOutCeramicChipBanner();
        setVisibility(UtilsRegistry.CollectionUtils.isEmpty(bannerList) ? GONE : VISIBLE);
        adapter.setItems(bannerList);
        // Uses a full refresh because setItems replaces the whole list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @NBSInstrumented
    public class BuyOutCeramicChipBannerAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Never null, because setItems assigns a fresh list before its early return. After an
         * empty input, getItemCount therefore reports zero rather than old cards.
         */
        private List<HomeItemModuleVo.NewMultiVo> items = new ArrayList<>();
        // 最多保留前 6 个非空条目
        public void setItems(List<HomeItemModuleVo.NewMultiVo> allItems) {
            if (PatchProxy.proxy(new Object[]{allItems}, this, changeQuickRedirect, false, 7017, new Class[]{List.class}, Void.TYPE).isSupported)
                return;
            items = new ArrayList<>();
            if (UtilsRegistry.CollectionUtils.isEmpty(allItems)) {
                return;
            }
            // Example: 8 entries with a null at index 2 keep indices 0, 1, 3, 4 and 5, giving five
            // cards. Entries past index 5 are never read, even when nulls bring the count below
            // six.
            int limit = Math.min(allItems.size(), 6);
            for (int i = 0; i < limit; i++) {
                HomeItemModuleVo.NewMultiVo vo = allItems.get(i);
                if (vo != null) {
                    items.add(vo);
                }
            }
        }

        @NonNull
        public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7018, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }
            // Inflates against parent only to get its layout params and does not attach the view,
            // because RecyclerView adds the card itself.
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.ls, parent, false));
            return myViewHolder;
        }

        public void bindViewHolder(@NonNull MyViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7019, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            bindItem(holder, position);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7021, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.CollectionUtils.getSize(items);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Tags the holder with its position for instrumentation before the guard, so the tag
            // is set even when the body is skipped.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7022, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            // The cast relies on onCreateViewHolder building every holder through createHolder.
            bindViewHolder((MyViewHolder) holder, position);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7023, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createHolder(parent, viewType);
        }

        /**
         * Private, so only the enclosing view can create the adapter.
         */
        private BuyOutCeramicChipBannerAdapter() {
        }

        private void bindItem(@NonNull MyViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7020, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            // The item is read by position through CollectionUtils, and nothing is bound when the
            // result is null.
            HomeItemModuleVo.NewMultiVo item = UtilsRegistry.CollectionUtils.getItem(items, position);
            if (item != null) {
                String imageUrl = item.getImageUrl();
                String jumpUrl = item.getJumpUrl();
                // 两列布局下单张图片的宽度
                int imageWidth = (UtilsRegistry.ScreenUtils.getScreenWidth() - UtilsRegistry.DensityUtil.dp2px(27)) / 2;

                // This first load only measures the image. The bitmap is used for its size, and
                // the picture that is shown comes from the second load in applyBitmap.
                com.bumptech.glide.Glide.with(holder.imageView.getContext()).asBitmap().load(imageUrl).into(new CustomTarget() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    {
                        // Runs in the initializer, before Glide can call back, so the holder
                        // records this target as the latest one before any result arrives.
                        holder.probeTarget = this;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 7025, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (holder.probeTarget != this) {
                            return;
                        }
                        // Shows the placeholder Glide passes in when this probe's resource is
                        // cleared.
                        holder.imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Object obj, @Nullable Transition bVar) {
                        if (PatchProxy.proxy(new Object[]{obj, bVar}, this, changeQuickRedirect, false, 7026, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (holder.probeTarget != this) {
                            return;
                        }
                        // The cast holds because the request was built with asBitmap.
                        applyBitmap((Bitmap) obj, bVar);
                    }

                    // 按图片宽高比调整高度，再加载圆角图片
                    public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 7024, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        int realWidth = resource.getWidth();
                        int realHeight = resource.getHeight();
                        // Height follows the bitmap's aspect ratio at the fixed column width. A
                        // 600 x 800 image in a 499 px column gets 499 * (800 / 600) = 665.33,
                        // truncated to 665 px.
                        int imageHeight = (int) (imageWidth * ((float)realHeight / realWidth));
                        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
                        lp.height = imageHeight;
                        // Setting the params back is what makes the new height take effect in the
                        // next layout.
                        holder.imageView.setLayoutParams(lp);

                        ((RequestBuilder) com.bumptech.glide.Glide.with(holder.imageView.getContext()).load(imageUrl)
                                .transform(new RoundedCorners(UtilsRegistry.DensityUtil.dp2px(8f))))
                                .into(holder.imageView);
                    }
                });

                // The listener captures this bind's item and jump URL. Each bind replaces the
                // listener, so a recycled card routes to its current item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7027, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        // Records the page name, event name and the item's jump URL before
                        // navigating.
                        LegoTracer.traceParams("buyPage", "categoryImageCardClick", "jumpUrl", item.getJumpUrl());
                        // Navigates with the context from ResourceUtils rather than with the
                        // card's own context.
                        RouteHelper.fromUrl(jumpUrl).navigate(UtilsRegistry.ResourceUtils.getContext());
                        NBSActionInstrumentation.onClickEventExit();

                    }
                });
            }
        }
    }

    /**
     * Non-static inner holder that keeps the card's ImageView and the target of its latest probe
     * load.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        // The size-probe target of the latest bind; earlier ones no longer touch this card.
        private Object probeTarget;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.b1y);
        }
    }
}
