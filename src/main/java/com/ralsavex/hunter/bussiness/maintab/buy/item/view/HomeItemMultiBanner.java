/*
 * Shows up to six banner images in a two-column grid inside a vertical LinearLayout, where tapping
 * one records a trace event and opens its jump link through the router. The constructors inflate
 * the layout and set up the RecyclerView, adapter and spacing decoration once. After that,
 * bindData picks this view's module from the page data by the Integer tag on the view and hands
 * its banner list to MultiBannerAdapter. The adapter trims the list, sizes each image to half the
 * screen width less margins, and loads it with Fresco. MyViewHolder only holds the image view.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.analytics.trace.TraceUtil;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.support.ui.image.ZZSimpleGifDraweeView;

import lib.common.router.api.Router;
import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 陶瓷芯片回收 Banner
 */
public class HomeItemMultiBanner extends LinearLayout implements HomeItemView {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once, or returns the proxied result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private BaseFragment fragment;
    private HomeItemModuleVo moduleVo;
    private MultiBannerAdapter adapter;
    /**
     * Banner entries of the current module; kept between binds and passed to the adapter in
     * bindData.
     */
    private List<HomeItemModuleVo.NewMultiVo> multiVos;

    public HomeItemMultiBanner(Context context) {
        this(context, null);
    }

    public HomeItemMultiBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemMultiBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the three-argument constructor, which the other two constructors chain to, so
     * every instance gets the grid, adapter and decoration before bindData can be called.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6531, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflation must come first, because the RecyclerView looked up next only exists after the
        // layout is attached to this view.
        inflate(context, R.layout.home_item_multi_banner, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(Utils.app.getContext(), 2);
        recyclerView = findViewById(R.id.afz);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiBannerAdapter();
        recyclerView.setAdapter(adapter);
        // Spacing gives each cell an 8 dp top margin and 6 dp on the side facing the other column,
        // so the two columns sit 12 dp apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this,
                        changeQuickRedirect, false, 6533,
                        new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                final int itemPosition = parent.getChildAdapterPosition(view);
                // Even adapter positions are the left column and get right padding; odd positions
                // are the right column and get left padding. For example, position 0 gets right =
                // 6 dp and position 3 gets left = 6 dp. A position of -1 also takes the left
                // branch, since -1 % 2 is -1.
                if (itemPosition % 2 != 0) {
                    outRect.left = Utils.dimen.dp2px(6F);
                } else {
                    outRect.right = Utils.dimen.dp2px(6F);
                }
                outRect.top = Utils.dimen.dp2px(8F);
            }
        });
    }

    @Override
    public void bindData(BaseFragment baseFragment, HomeItemPageVo homeItemPageVo) {
        if (PatchProxy.proxy(new Object[]{baseFragment, homeItemPageVo}, this,
                changeQuickRedirect, false, 6532, new Class[]{BaseFragment.class, HomeItemPageVo.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.fragment = baseFragment;
        // The view's tag, when it is an Integer, is taken as the index of this row's module in the
        // page's module list.
        if (getTag() instanceof Integer) {
            int tag = (int) getTag();
            moduleVo = Utils.lists.getItem(homeItemPageVo.getModules(), tag);
        }
        if (moduleVo != null) {
            multiVos = moduleVo.getBuyOutCeramicChipBanner();
        }
        // A null banner list becomes an empty list, so setData can call size() safely and the grid
        // shows nothing.
        adapter.setData(multiVos != null ? multiVos : new ArrayList<HomeItemModuleVo.NewMultiVo>());
        adapter.notifyDataSetChanged();
    }

    /**
     * Lifecycle and visibility callbacks of HomeItemView need no work here, because the banner
     * holds no timers or playback state.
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
    public void setUserVisible(boolean b) {

    }

    @NBSInstrumented
    public class MultiBannerAdapter extends RecyclerView.Adapter<HomeItemMultiBanner.MyViewHolder> {
        /**
         * Starts empty, so getItemCount returns 0 until setData runs.
         */
        private List<HomeItemModuleVo.NewMultiVo> items = new ArrayList<>();

        private MultiBannerAdapter() {
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6535,
                    new Class[]{ViewGroup.class, int.class}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.le, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false,
                    6536, new Class[]{MyViewHolder.class, int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // When no entry is found for the position, the holder is left as it was.
            HomeItemModuleVo.NewMultiVo multiVo = Utils.lists.getItem(items, position);
            if (multiVo != null) {
                String iconImage = multiVo.getImageUrl();
                String url = multiVo.getJumpUrl();

                // Two columns share the screen width less 36 dp of margins. For example, a 1080 px
                // screen at 3 px per dp gives (1080 − 108) / 2 = 486 px per image.
                int width = (Utils.screen.getWidth() - Utils.dimen.dp2px(36f)) / 2;
                LinearLayout.LayoutParams layoutParams = (LayoutParams) holder.imageView.getLayoutParams();
                layoutParams.width = width;
                holder.imageView.setLayoutParams(layoutParams);

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconImage))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                // Passing the holder's old controller lets Fresco reuse it when the view is
                // recycled; auto-play lets animated images run.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(iconImage))
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true)
                        .setOldController(holder.imageView.getController())
                        .build();
                holder.imageView.setController(controller);

                // The trace reads the jump URL again from the entry, while navigation uses the url
                // captured when the row was bound.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                                false, 6540, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        TraceUtil.trace("buyPage", "categoryImageCardClick", "jumpUrl", multiVo.getJumpUrl());
                        Router.parse(url).navigate(Utils.app.getContext());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6537,
                    new Class[]{}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Count is the size of the trimmed list held in items.
            return Utils.lists.getSize(items);
        }

        /**
         * Caps the grid at six banners. For example, a list of 9 becomes a new list of its first 6
         * entries, while a list of 6 or fewer is kept as the same list object, so later changes to
         * the caller's list show through. The argument must not be null. This method does not
         * notify the RecyclerView itself; bindData calls notifyDataSetChanged right after it.
         */
        public void setData(List<HomeItemModuleVo.NewMultiVo> banners) {
            if (PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect, false,
                    6534, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (banners.size() > 6) {
                items = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    items.add(banners.get(i));
                }
            } else {
                items = banners;
            }
        }
    }

    /**
     * Holds the image view from the item layout; onBindViewHolder resizes it and sets its
     * controller.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ZZSimpleGifDraweeView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.akk);
        }
    }
}
