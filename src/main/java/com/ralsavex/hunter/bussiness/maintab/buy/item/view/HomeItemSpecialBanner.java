/*
 * Shows one page module as a horizontally scrolling row of image cards. bindPage picks the module
 * whose index in the page's module list equals this view's Integer tag and hands that module's
 * banner list to the inner adapter. The adapter then rebuilds every row. Each card gets its image
 * width from the screen width and loads its image through Fresco. A click on a card records a
 * trace event and then routes to the card's jump URL. The other lifecycle callbacks do nothing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ScreenUtils;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页专属banner
 */
public class HomeItemSpecialBanner extends LinearLayout implements HomeItemPageLifecycle {

    /**
     * Created in initView from the constructor, so the list and adapter exist before any bindPage
     * call uses them.
     */
    private RecyclerView recyclerView;
    private SpecialBannerAdapter adapter;
    private BaseFragment fragment;
    /**
     * Replaced only when the tag is an Integer, so a view without such a tag keeps the module from
     * the previous bind.
     */
    private HomeItemModuleVo moduleVo;
    /**
     * Keeps the previous list when moduleVo is null, and is handed to the adapter by reference,
     * not copied.
     */
    private List<HomeItemModuleVo.SpecialBanner> specialBanners;

    public HomeItemSpecialBanner(Context context) {
        this(context, null);
    }

    public HomeItemSpecialBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemSpecialBanner(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached into this LinearLayout, so the findViewById call below can find
        // the list inside it.
        inflate(context, R.layout.lm, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                UtilsRegistry.resourceUtils.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView = findViewById(R.id.avp);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SpecialBannerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the card at adapter position 0 gets the left inset, so the row starts
                // indented while the gaps between later cards are left to the item layout.
                final int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = UtilsRegistry.densityUtil.toPixels(12);
                }
            }
        });
    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        this.fragment = fragment;
        // The tag is read as an index into pageVo.getModules(), and getItem does the lookup.
        if (getTag() instanceof Integer) {
            moduleVo = UtilsRegistry.collectionUtils.getItem(pageVo.getModules(),
                    (Integer) getTag());
        }
        if (moduleVo != null) {
            specialBanners = moduleVo.getSpecialBanner();
        }
        adapter.setBanners(specialBanners);
        // A full refresh is needed because setBanners only swaps the list reference and sends no
        // change notification itself.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    public class SpecialBannerAdapter extends RecyclerView.Adapter {

        /**
         * Starts as an empty list, so getItemCount is 0 until the first setBanners call.
         */
        private List<HomeItemModuleVo.SpecialBanner> banners = new ArrayList<>();

        private SpecialBannerAdapter() {
        }

        public void setBanners(List<HomeItemModuleVo.SpecialBanner> list) {
            this.banners = list;
        }

        @Override
        public int getItemCount() {
            // The count comes from collectionUtils.getSize rather than banners.size().
            return UtilsRegistry.collectionUtils.getSize(banners);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @NonNull
        public MyViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated with attachToRoot false, because RecyclerView attaches item
            // views itself.
            final View view = LayoutInflater.from(WebCookieUtils.getAppContext())
                    .inflate(R.layout.lu, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds because every holder this adapter makes comes from createItemView.
            bindItem((MyViewHolder) holder, position);
        }

        public void bindItem(@NonNull MyViewHolder holder, int position) {
            final HomeItemModuleVo.SpecialBanner banner = UtilsRegistry.collectionUtils.getItem(banners,
                    position);
            // When no banner exists at this position, the holder is left exactly as it was bound
            // before.
            if (banner != null) {
                final String imageUrl = banner.getImageUrl();
                final String jumpUrl = banner.getJumpUrl();
                final ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // Two side margins are taken from the screen width before splitting it into
                // thirds. For example, with a 1080 px screen and toPixels(12) = 36, the result is
                // (1080 - 72) / 3 = 336 px per card.
                final int cardMargin = ScreenUtils.getScreenWidth() - 2 * UtilsRegistry.densityUtil.toPixels(
                        12);
                params.width = cardMargin / 3;
                params.height = UtilsRegistry.densityUtil.toPixels((float) 111.5);
                holder.imageView.setLayoutParams(params);
                // The URL goes through resizeUrl(imageUrl, 0) first, and the image is set without
                // auto-play.
                FrescoImageUtils.setImageUrlNoAutoPlay(holder.imageView,FrescoImageUtils.resizeUrl(imageUrl, 0));
                // The listener is replaced on every bind, so a recycled holder always opens the
                // URL of its current banner.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace event is sent before navigation and carries the same jumpUrl
                        // together with the banner's opId.
                        LegoTracer.traceParams("buyPage","commonImageCardClick",
                                "jumpUrl", jumpUrl,"opId",banner.getOpId());
                        RouteHelper.fromUrl(jumpUrl)
                                .navigate(UtilsRegistry.resourceUtils.getContext());
                    }
                });
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ZZSimpleDraweeView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.b1y);
        }
    }
}
