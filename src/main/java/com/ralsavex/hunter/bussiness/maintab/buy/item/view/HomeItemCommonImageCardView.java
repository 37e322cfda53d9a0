/*
 * Shows up to three horizontal rows of tappable image cards on the home item page, sizing each row
 * by how many cards it holds. bindPage finds the module through the view tag and gives each row's
 * list to its own ImageCardAdapter. It hides empty rows, and hides the whole view when no row has
 * data. Each adapter loads its images through BitmapLoader and, once a bitmap arrives, sets the
 * image's width, height and left margin from the row's card count. Tapping a card logs a trace
 * event and routes to the card's jump URL.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.support.util.BitmapLoader;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.support.util.ScreenUtils;
import app.lib.util.AppKit;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   HomeItemCommonImageCardView
 * <p>
 * Description: 首页通用图片-卡片
 */

public class HomeItemCommonImageCardView extends LinearLayout implements HomeItemPageLifecycle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HomeItemModuleVo moduleVo;
    /**
     * Card lists for the three rows, taken from the current module; cleared at the start of each
     * bind.
     */
    private HomeItemModuleVo.CommonImageCardsData imageCardsData;
    private RecyclerView topRecycler;
    private RecyclerView middleRecycler;
    private RecyclerView bottomRecycler;
    private ImageCardAdapter topAdapter;
    private ImageCardAdapter middleAdapter;
    private ImageCardAdapter bottomAdapter;
    private BaseFragment fragment;
    /**
     * Reset to true at the start of each bind and set to false when a row has data. A bind with
     * all three rows empty hides the view.
     */
    private boolean allEmpty = true;

    /**
     * These metrics are computed once when the class loads and are shared by all instances, so
     * they stay fixed while the class stays loaded.
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();
    private static final int sidePadding = UtilsRegistry.dimensionUtil.dp2px(14f); // 左右边距
    private static final int twoColumnGap = UtilsRegistry.dimensionUtil.dp2px(8f); // 2列间距值
    /**
     * Three- and four-column rows use the same 5dp gap.
     */
    private static final int threeColumnGap = UtilsRegistry.dimensionUtil.dp2px(5f); // 3列间距值
    private static final int fourColumnGap = UtilsRegistry.dimensionUtil.dp2px(5f); // 4列间距值


    public HomeItemCommonImageCardView(Context context) {
        this(context, null);
    }

    public HomeItemCommonImageCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemCommonImageCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7099, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        inflate(context, R.layout.home_item_common_image_card_view, this);

        // Each RecyclerView gets its own horizontal LinearLayoutManager, because one layout
        // manager cannot be attached to two RecyclerViews. Reusing the local variable is fine
        // because a new instance is created each time.
        AppKit resourceProvider = UtilsRegistry.appUtil;
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(resourceProvider.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecycler = findViewById(R.id.recycler_top);
        topRecycler.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(resourceProvider.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        middleRecycler = findViewById(R.id.recycler_middle);
        middleRecycler.setLayoutManager(layoutManager);

        layoutManager = new LinearLayoutManager(resourceProvider.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecycler = findViewById(R.id.recycler_bottom);
        bottomRecycler.setLayoutManager(layoutManager);

        // One adapter per row, each created once here and refilled on every bind.
        topAdapter = new ImageCardAdapter();
        middleAdapter = new ImageCardAdapter();
        bottomAdapter = new ImageCardAdapter();
        topRecycler.setAdapter(topAdapter);
        middleRecycler.setAdapter(middleAdapter);
        bottomRecycler.setAdapter(bottomAdapter);
    }


    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 7100, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
            return;
        }


        this.fragment = fragment;

        // 数据绑定
        if (getTag() instanceof Integer) {
            // The tag holds this module's index in the page's module list. A non-Integer tag keeps
            // the moduleVo from an earlier bind.
            moduleVo = UtilsRegistry.listUtil.getItem(pageVo.getModules(), (Integer) getTag());
        }
        // Cleared first so that cards from a previous bind are not shown when the current module
        // has none.
        imageCardsData = null;
        if (moduleVo != null) {
            imageCardsData = moduleVo.getCommonImageCards();
        }

        // If moduleVo is null, imageCardsData stays null and the view is hidden.
        if (imageCardsData == null) {
            setVisibility(GONE);
            return;
        }
        // Reset before the rows are checked, so a previous non-empty bind cannot keep the view
        // visible.
        allEmpty = true;

        // 每一行数据
        List<HomeItemModuleVo.CommonImageCardsListItem> dataOne = imageCardsData.getDataOne();
        // A row whose list listUtil.isEmpty rejects is hidden. Otherwise its adapter takes the
        // list and redraws every item. The middle and bottom rows repeat these steps.
        if (!UtilsRegistry.listUtil.isEmpty(dataOne)) {
            topRecycler.setVisibility(VISIBLE);
            topAdapter.setItems(dataOne);
            topAdapter.notifyDataSetChanged();
            allEmpty = false;
        } else {
            topRecycler.setVisibility(GONE);
        }

        List<HomeItemModuleVo.CommonImageCardsListItem> dataTwo = imageCardsData.getDataTwo();
        if (!UtilsRegistry.listUtil.isEmpty(dataTwo)) {
            middleRecycler.setVisibility(VISIBLE);
            middleAdapter.setItems(dataTwo);
            middleAdapter.notifyDataSetChanged();
            allEmpty = false;
        } else {
            middleRecycler.setVisibility(GONE);
        }

        List<HomeItemModuleVo.CommonImageCardsListItem> dataThree = imageCardsData.getDataThree();
        if (!UtilsRegistry.listUtil.isEmpty(dataThree)) {
            bottomRecycler.setVisibility(VISIBLE);
            bottomAdapter.setItems(dataThree);
            bottomAdapter.notifyDataSetChanged();
            allEmpty = false;
        } else {
            bottomRecycler.setVisibility(GONE);
        }

        // 如果没有数据，样式隐藏
        if (allEmpty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

    }

    @NBSInstrumented
    public class ImageCardAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Starts as an empty list. setItems replaces it with the caller's own list, not a copy.
         */
        private List<HomeItemModuleVo.CommonImageCardsListItem> items = new ArrayList<>();

        private ImageCardAdapter() {}

        /**
         * Each inflated item view becomes a new MyViewHolder, which looks up its card image once.
         */
        @NonNull
        public MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7101, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
            if (result.isSupported) {
                return (MyViewHolder) result.result;
            }

            // Inflates with the parent so the layout parameters apply, but without attaching,
            // because RecyclerView attaches each holder's view itself.
            return new MyViewHolder(LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.home_item_common_image_card_item, parent, false));

        }

        /**
         * Only stores the list. The caller must then call notifyDataSetChanged, as bindPage does
         * for each row.
         */
        public void setItems(List<HomeItemModuleVo.CommonImageCardsListItem> items) {

            this.items = items;

        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // The card count also serves as the column count used when sizing each image.
            return UtilsRegistry.listUtil.getSize(items);

        }

        /**
         * Binds by position from the current items list. A position with no item leaves the
         * holder's image and click listener as they were.
         */
        public void bindItem(@NonNull final MyViewHolder holder, final int position) {

            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7102, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            HomeItemModuleVo.CommonImageCardsListItem item = UtilsRegistry.listUtil.getItem(items, position);

            if (item != null) {
                final String imageUrl = item.getImageUrl();
                final String jumpUrl = item.getJumpUrl();
                // A fresh token for each bind marks which bind owns the image view. When
                // RecyclerView reuses the holder for another position, the token changes, and the
                // check below ignores any callback from an older load.
                final Object bindToken = new Object();
                holder.imageView.setTag(bindToken);
                BitmapLoader.getInstance().loadBitmap(imageUrl, new BitmapLoader.BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 7106, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A null bitmap, or a callback that belongs to an earlier bind, leaves the
                        // image untouched.
                        if (bitmap != null && holder.imageView.getTag() == bindToken) {

                            holder.imageView.setImageBitmap(bitmap);
                            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                            // Reset first, because a reused holder may still carry the margin from
                            // a non-first position.
                            ll.leftMargin = 0;

                            // 根据列数设置宽高
                            int colunmCount = UtilsRegistry.listUtil.getSize(items);
                            // The number of cards in the row sets both size and spacing. One card
                            // fills the width between the side paddings, two or three cards share
                            // 73dp-high slots, and four use 48dp. With more than four cards, only
                            // the zero margin is applied, and width and height keep their earlier
                            // values.
                            if (colunmCount == 1) {
                                int h = UtilsRegistry.dimensionUtil.dp2px(73f); // 图片高度
                                ll.height = h;
                                ll.width = screenWidth - sidePadding * 2;
                                holder.imageView.setLayoutParams(ll);

                            } else if (colunmCount == 2) {
                                int h = UtilsRegistry.dimensionUtil.dp2px(73f); // 图片高度
                                ll.height = h;
                                // There is one gap fewer than there are cards. Example: on a
                                // 1080-pixel screen with sidePadding 42 and twoColumnGap 24, each
                                // card is (1080 - 84 - 24) / 2 = 486 pixels wide, and only the
                                // second card gets the 24-pixel left margin.
                                ll.width = (screenWidth - sidePadding * 2 - twoColumnGap) / colunmCount;
                                if (position != 0) {
                                    ll.leftMargin = twoColumnGap;
                                }
                            } else if (colunmCount == 3) {
                                int h = UtilsRegistry.dimensionUtil.dp2px(73f); // 图片高度
                                ll.height = h;
                                // Example: with sidePadding 42 and threeColumnGap 15 on a
                                // 1080-pixel screen, each card is (1080 - 84 - 30) / 3 = 322
                                // pixels wide. Integer division drops any remainder.
                                ll.width = (screenWidth - sidePadding * 2 - 2 * threeColumnGap) / colunmCount; // 2个间距
                                if (position != 0) {
                                    ll.leftMargin = threeColumnGap;
                                }
                            } else if (colunmCount == 4) {
                                int h = UtilsRegistry.dimensionUtil.dp2px(48f); // 图片高度
                                ll.height = h;
                                // Example: with sidePadding 42 and fourColumnGap 15 on a
                                // 1080-pixel screen, (1080 - 84 - 45) / 4 gives 237 pixels after
                                // integer division.
                                ll.width = (screenWidth - sidePadding * 2 - 3 * fourColumnGap) / colunmCount; // 3个间距
                                if (position != 0) {
                                    ll.leftMargin = fourColumnGap;
                                }
                            }
                            // Applied for every count, so the reset margin and the new size take
                            // effect together.
                            holder.imageView.setLayoutParams(ll);
                        }
                    }
                });

                // A new listener is set on every bind that has an item, replacing the one from the
                // holder's previous position, so jumpUrl and item match the card now shown.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7107, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }

                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);

                        // The trace is sent before navigation, under the buyPage page, with the
                        // card's jump URL and opId.
                        LegoTracer.traceParams("buyPage", "commonImageCardClick", "jumpUrl", jumpUrl, "opId", item.getOpId());
                        // 跳转
                        RouteHelper.fromUrl(jumpUrl).navigate(UtilsRegistry.appUtil.getContext());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7105, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }

            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The list row tag is set before the PatchProxy check, so it is recorded even when the
            // body below is skipped.
            NBSActionInstrumentation.setRowTagForList(holder, position);

            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7104, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The cast holds for holders built by createHolder, which is the only path in
            // onCreateViewHolder apart from a PatchProxy result.
            bindItem((MyViewHolder) holder, position);
        }


    }

    /**
     * Holds the card's image view, looked up once for each inflated item instead of on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_image);
        }
    }

    /**
     * Left empty, as are the remaining lifecycle callbacks; all the work happens in bindPage and
     * the adapters.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }

    @Override
    public void onDestroyView() {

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


}
