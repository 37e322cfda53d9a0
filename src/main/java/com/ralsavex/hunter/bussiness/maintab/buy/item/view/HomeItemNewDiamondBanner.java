/*
 * Shows a module's banner entries as a horizontal, scrollable strip of tiles, each with an image,
 * an optional superscript badge, a title and a link. The host stores the module's index in this
 * view's tag and calls bindPage, which looks that module up in the page, hands its banner list to
 * the inner adapter and redraws the whole strip. The adapter makes one holder per tile, sized to a
 * quarter of the screen width, and bindItem fills it. Badges arrive asynchronously from
 * ImageLoader, so each holder's tag records which URL its badge belongs to. Tapping a tile logs
 * the click and routes to its jump URL.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader;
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

public class HomeItemNewDiamondBanner extends LinearLayout implements HomeItemPageLifecycle {
    /**
     * Passed to each PatchProxy.proxy call in this view and in the anonymous item decoration. Java
     * scoping makes the callbacks inside the adapter use the adapter's own changeQuickRedirect
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseFragment fragment;

    /**
     * Kept across binds: if a later bindPage finds no Integer tag, the module found earlier and
     * its banners are reused.
     */
    private HomeItemModuleVo moduleVo;

    private List<HomeItemModuleVo.Diamond1Banner> diamondBanners;

    private RecyclerView recyclerView;

    private DiamondBannerAdapter adapter;

    public HomeItemNewDiamondBanner(Context context) {
        this(context, null);
    }

    public HomeItemNewDiamondBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemNewDiamondBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When PatchProxy reports the call as supported, its redirected code has handled it and
        // the default setup below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7146, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this view as root attaches the inflated layout, so the findViewById call below
        // can reach the RecyclerView.
        LinearLayout.inflate(context, R.layout.lg, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UtilsRegistry.appUtil.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = findViewById(R.id.avp);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DiamondBannerAdapter();
        recyclerView.setAdapter(adapter);
        // Only the item at adapter position 0 gets a 10dp left inset, so the strip starts
        // indented. outRect starts empty, so every other tile gets no offset. For example, at
        // density 2 the first tile is pushed 20 px right.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 7148, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A view being removed reports NO_POSITION (-1) here and gets no inset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = UtilsRegistry.dimensionUtil.dp2px(10f);
                }
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo page) {
        if (PatchProxy.proxy(new Object[]{fragment, page}, this, changeQuickRedirect, false, 7147, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment = fragment;
        // The tag is the module's index in page.getModules(). Without an Integer tag, moduleVo
        // keeps its previous value.
        if (getTag() instanceof Integer) {
            moduleVo = UtilsRegistry.listUtil.getItem(page.getModules(), (Integer) getTag());
        }
        if (moduleVo != null) {
            diamondBanners = moduleVo.getDiamond1Banner();
        }
        // The adapter keeps this list reference, not a copy. notifyDataSetChanged rebinds every
        // visible tile because no per-item change information is tracked.
        adapter.setBanners(diamondBanners);
        adapter.notifyDataSetChanged();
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
    public class DiamondBannerAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DiamondBannerAdapter() {

        }

        /**
         * Starts empty, so the strip shows nothing before the first bindPage. setBanners swaps in
         * the module's list, which is null if no module has been found yet.
         */
        private List<HomeItemModuleVo.Diamond1Banner> banners = new ArrayList<>();

        public void setBanners(List<HomeItemModuleVo.Diamond1Banner> banners) {
            this.banners = banners;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7151, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.listUtil.getSize(this.banners);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row tag is set before the redirect check, so the instrumentation tags the holder
            // even when the body is skipped.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7152, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItem((MyViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7153, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createItemView(parent, viewType);
        }

        public void bindItem(@NonNull MyViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7150, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // If there is no banner at this position, the holder keeps whatever it showed from its
            // previous bind.
            HomeItemModuleVo.Diamond1Banner banner = UtilsRegistry.listUtil.getItem(banners, position);
            if (banner == null) {
                return;
            }
            String img = banner.getImageUrl();
            String superscript = banner.getSuperscripUrl();
            String title = banner.getTitle();
            String jumpUrl = banner.getJumpUrl();
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.imageView, FrescoImageUtils.resizeUrl(img, 0));
            // The superscript view takes the bitmap's own pixel size. It is cleared at bind, so a
            // null bitmap leaves it empty.
            holder.superscriptView.setImageBitmap(null);
            // The badge URL string becomes the holder's tag before the asynchronous load starts. A
            // callback that arrives after the holder has been recycled can then be recognised.
            holder.superscriptView.setTag(superscript);
            ImageLoader.getInstance().loadBitmap(superscript, new ImageLoader.ItemExposureData() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7154, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tag is compared by reference, so only the exact String object set by the
                    // latest bind matches.
                    if (bitmap != null && holder.superscriptView.getTag() == superscript) {
                        holder.superscriptView.setImageBitmap(bitmap);
                        // The cast requires the badge view's parent in the item layout to be a
                        // FrameLayout. Width and height are the bitmap's raw pixels, so a 48x24
                        // bitmap gives a 48x24 px badge.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.superscriptView.getLayoutParams();
                        layoutParams.height = bitmap.getHeight();
                        layoutParams.width = bitmap.getWidth();
                        holder.superscriptView.setLayoutParams(layoutParams);
                    }
                }
            });
            holder.titleView.setText(title);
            // A new listener is installed on each bind. It captures this bind's jumpUrl and
            // banner, so a recycled tile routes to its current entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClickEventEnter is paired with onClickEventExit both on the early return
                    // and after navigation. Any new return path needs an Exit too.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7155, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    LegoTracer.traceParams("buyPage", "newDiamondClick", "jumpUrl", jumpUrl, "opId", banner.getOpId());
                    // Navigation starts from the application context, not the hosting activity.
                    RouteHelper.fromUrl(jumpUrl).navigate(UtilsRegistry.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @NonNull
        public MyViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7149, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }
            // Inflating against parent without attaching gives the root view layout params from
            // the RecyclerView. MyViewHolder then overwrites the width of those params.
            return new MyViewHolder(LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.lr, parent, false));
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZSimpleDraweeView imageView;
        private ZZSimpleDraweeView superscriptView;
        private TextView titleView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.b1y);
            superscriptView = itemView.findViewById(R.id.b1z);
            titleView = itemView.findViewById(R.id.bie);
            // These params exist because createItemView inflates with a parent. For example, a
            // 1080 px screen with 10dp = 30 px at density 3 gives (1080 − 60) / 4 = 255 px per
            // tile; integer division drops any remainder.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // four items fit the screen width minus the 10dp leading offset on both sides
            layoutParams.width = (ScreenUtils.getScreenWidth() - UtilsRegistry.dimensionUtil.dp2px(10f) * 2) / 4;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
