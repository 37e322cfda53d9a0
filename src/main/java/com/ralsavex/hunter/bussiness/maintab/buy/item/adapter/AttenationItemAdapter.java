/*
 * Renders a mixed feed of followed-shop cards in a RecyclerView and wires each card's taps to
 * routing, analytics and follow requests. getItemViewType passes each row's type code through,
 * createHolder turns that code into one of four holder layouts, and bindHolder makes every row
 * span the full grid width before calling the bind method for that holder class. Goods cards fill
 * a nested PicAdapter that shows up to three square pictures sized by the static itemImageSize.
 * The shop button stores its followed state in its view tag, which toggleWatchShop reads and flips
 * after each successful request. Almost every method first offers its call to PatchProxy.proxy and
 * returns the proxy's result instead when that result reports isSupported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.check.base.view.irecycler.OnItemBindListener;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.FooterModuleBean;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.ImageListBean;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.RecommondBean;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.ShopModuleBean;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.ShopModuleBean.ButtonVo;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.SkuModuleBean;
import com.ralsavex.hunter.bussiness.maintab.buy.model.attenation.AttenationFeedItemVo.SkuModuleBean.LabelsBean;
import com.ralsavex.hunter.support.util.BitmapLoader;
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.FollowRequest;
import com.ralsavex.hunter.common.config.ConfigFlags;
import com.ralsavex.hunter.common.ui.home.RoundBackgroundSpan;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.common.util.TextStyleUtil;
import com.ralsavex.hunter.kit.display.ScreenUtil;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.statistics.trace.Analytics;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import lib.base.util.core.common.CollectionUtils;
import lib.core.base.span.price.PriceFormatter;
import lib.base.media.image.ImageLoaderUtils;
import lib.common.ui.toast.ToastStyle;
import lib.common.ui.toast.ToastUtil;
import lib.common.router.api.Router;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AttenationItemAdapter extends IBaseAdapter<AttenationFeedItemVo, RecyclerView.ViewHolder> {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class, its nested classes and
     * its anonymous listeners, since none of them declares its own field of that name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Pixel side of each square feed picture, computed once when the class loads. On a 1080 px
     * wide screen at density 3, 24 dp is 72 px and 8 dp is 24 px, so (1080 - 144 - 48) / 3 = 888 /
     * 3 = 296 px.
     */
    private static int itemImageSize;

    /**
     * Right-arrow icon for the footer text, shared by all adapter instances; the first
     * GoodsItemHolder constructor loads it, and bindGoodsItem skips the icon while it is still
     * null.
     */
    private static Drawable arrowDrawable;

    /**
     * Row type code for a section header row; getItemViewType passes it through unchanged and
     * createHolder maps it to FeedSectionItemHolder.
     */
    public static final int ATTENATIONFEEDITEMTAG = 100;

    /**
     * Replaced by a new PicAdapter on every goods bind that has pictures, so it always points at
     * the adapter of the most recently bound picture row.
     */
    private PicAdapter picAdapter;

    /**
     * Per-adapter flag that makes the feed-show analytics event fire at most once, on the first
     * holder this adapter creates.
     */
    private boolean feedShown = false;

    /** Told after each row is bound. */
    private OnItemBindListener listener;

    static {
        // three pictures in a row, minus the side paddings and the two gaps
        itemImageSize = (ScreenUtil.getScreenWidth() - CollectionUtils.dimenUtil.dp2px(24f) * 2 - CollectionUtils.dimenUtil.dp2px(8f) * 2) / 3;
    }

    /**
     * Returns the row's own type code when it is 0 to 5 or ATTENATIONFEEDITEMTAG, and -1 for any
     * other code or for a row with no item, such as a type of 7 or a null entry.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5892, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // -1 is not matched by any branch in createHolder, so such rows get the empty fallback
        // holder.
        int type = -1;
        AttenationFeedItemVo vo = CollectionUtils.collectionUtil.getItem(data,position);
        if(vo != null){
            switch (vo.getType()){
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    break;
                case 5:
                    type = 5;
                    break;
                case ATTENATIONFEEDITEMTAG:
                    type = ATTENATIONFEEDITEMTAG;
            }
        }

        return type;
    }

    /**
     * Picks a layout for a view type: 0, 1 and 4 share the goods card, 2 and 3 share the live
     * card, 5 is the activity card and ATTENATIONFEEDITEMTAG is the section header. For example, a
     * row of type 4 gets a GoodsItemHolder, and bindGoodsItem later decides from that type which
     * price views to show.
     */
    @NonNull
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5893, new Class[]{ViewGroup.class, int.class}, BaseHolder.class);
        if (result.isSupported) {
            return (BaseHolder) result.result;
        }
        View view;
        // Fires on the first holder creation rather than on binding, so the event is sent once per
        // adapter even if rows are rebound many times.
        if(!feedShown){
            feedShown = true;
            Analytics.track("homePageV2","feedShow");
        }
        if (viewType == 0|| viewType == 1|| viewType == 4) {
            return new GoodsItemHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.n5, parent, false));
        } else if (viewType == 2|| viewType == 3) {
            return new LiveItemHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.n6,
                            parent, false));
        } else if (viewType == 5) {
            return new ActivityItemHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.n4, parent, false));
        } else if(viewType == ATTENATIONFEEDITEMTAG){
            return new FeedSectionItemHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.n7, parent, false));
        } else {

            // Unknown types get a bare empty View so the list can still lay the row out;
            // bindHolder has no branch for a plain BaseHolder, so nothing is drawn.
            view = new View(parent.getContext());
            return new BaseHolder(this, view);
        }
    }

    /**
     * Only delegates to createHolder, which has the narrower BaseHolder return type that
     * bindHolder's cast depends on.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5906, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instrumentation row tag is set before the patch check, so it is recorded even when
        // the patched path handles the bind.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5905, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every holder here comes from createHolder, so the cast to BaseHolder holds for all view
        // types, including the empty fallback.
        bindHolder((BaseHolder)holder,position);
        // The listener runs after the row is fully bound and gets the position, the row object
        // from getData() and the bound item view.
        if (listener != null) {
            listener.onItemBind(position, getData().get(position), holder.itemView);
        }
    }

    public void setListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the inherited binding first, then forces full-span layout params, then dispatches on
     * the holder's class. The four holder classes are siblings, so the order of the instanceof
     * checks does not change which branch runs.
     */
    public void bindHolder(@NonNull BaseHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5894, new Class[]{BaseHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);
        // A fresh MATCH_PARENT by WRAP_CONTENT params object replaces the item view's params on
        // every bind, so each card spans all columns when the list uses a
        // StaggeredGridLayoutManager.
        RecyclerView.LayoutParams lp = createFullSpanLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        if(holder instanceof ActivityItemHolder){
            bindActivityItem((ActivityItemHolder)holder,position);
        }else if(holder instanceof LiveItemHolder){
            bindLiveItem((LiveItemHolder)holder,position);
        }else if (holder instanceof GoodsItemHolder){
            bindGoodsItem((GoodsItemHolder)holder,position);
        }else if (holder instanceof FeedSectionItemHolder){
            bindFeedSectionItem((FeedSectionItemHolder)holder,position);
        }
    }

    /**
     * Sets only the header text from the row's title; a null row leaves the holder showing its
     * previous title.
     */
    private void bindFeedSectionItem(FeedSectionItemHolder holder,int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5895, new Class[]{FeedSectionItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AttenationFeedItemVo vo = data.get(position);
        if (vo == null)
            return;
        String title = vo.getTitle();
        holder.titleView.setText(title);
    }

    /**
     * Builds staggered-grid layout params of the given width and height that take all spans;
     * bindHolder is its only caller here.
     */
    private StaggeredGridLayoutManager.LayoutParams createFullSpanLayoutParams(int width,int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5896, new Class[]{Integer.TYPE, Integer.TYPE}, StaggeredGridLayoutManager.LayoutParams.class);
        if (result.isSupported) {
            return (StaggeredGridLayoutManager.LayoutParams) result.result;
        }
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(width,height);
        // Full span makes the staggered grid place this item across every column instead of in a
        // single column.
        lp.setFullSpan(true);
        return lp;
    }

    /**
     * Fills the activity card with the row title, the recommond detail text and picture, and
     * routes taps to the recommond's jump URL.
     */
    private void bindActivityItem(ActivityItemHolder holder,int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5897, new Class[]{ActivityItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final AttenationFeedItemVo feedItem = data.get(position);
        if(feedItem == null)
            return;
        RecommondBean recommond = feedItem.getRecommond();
        // Returns before touching any view when the row or its recommond is null, so the holder
        // keeps whatever it last showed, including its old click listener.
        if(recommond == null)
            return;
        String title = feedItem.getTitle();
        String details = recommond.getDetailtext();
        String pic = recommond.getPic();
        holder.titleView.setText(title);
        holder.subtitleView.setText(details);
        ImageLoaderUtils.display(holder.picView, ImageLoaderUtils.convertImageUrl(pic, 0));

        // Final copy so the anonymous click listener below can capture the recommond.
        final RecommondBean finalRecommond = recommond;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The click is tracked before routing, and trackItemClick sends the activity event
                // only because this row's type is 5.
                trackItemClick(feedItem);
                String jumpUrl = finalRecommond.getJumpUrl();
                Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills a live or video card (types 2 and 3) from the row's title, shop module, sku module and
     * cover URL, and wires three tap targets: the follow/enter button, the shop header and the
     * whole card.
     */
    private void bindLiveItem(LiveItemHolder holder,int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5898, new Class[]{LiveItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final AttenationFeedItemVo feedItem = data.get(position);
        if(feedItem == null)
            return;
        String title = feedItem.getTitle();
        ShopModuleBean shopModule = feedItem.getShopModule();
        SkuModuleBean skuModule = feedItem.getSkuModule();
        String liveUrl = feedItem.getLiveUrl();
        // With a title the title is shown and the shop header gets no top margin; without one the
        // title is hidden and the header gets a 20 dp top margin instead, so the card keeps space
        // at its top.
        if (!CollectionUtils.stringUtil.isEmpty(title, true)) {
            setViewVisible(holder.titleView, true);
            holder.titleView.setText(title);
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            titleLp.topMargin = 0;
            holder.container.setLayoutParams(titleLp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            lp.topMargin = CollectionUtils.dimenUtil.dp2px(20f);
            holder.container.setLayoutParams(lp);
            setViewVisible(holder.titleView, false);
        }
        if(shopModule != null){
            String jumpUrl = shopModule.getJumpUrl();
            String iconUrl = shopModule.getIconUrl();
            String livingIconUrl = shopModule.getLivingIconUrl();
            String shopName = shopModule.getShopName();
            String shopDesc = shopModule.getShopDesc();
            final ButtonVo buttonVo = shopModule.getButton();
            ImageLoaderUtils.display(holder.shopIcon, ImageLoaderUtils.convertImageUrl(iconUrl, 0));
            ImageLoaderUtils.display(holder.liveIcon, ImageLoaderUtils.convertImageUrl(livingIconUrl, 0));
            // Shop names are shortened by AppUtils.ellipsize with a limit of 16 before display.
            holder.shopNameView.setText(AppUtils.ellipsize(shopName,16));
            setDescriptionText(holder.shopDescView,shopDesc);
            if(buttonVo != null){
                setViewVisible(holder.shopButtonIcon,true);
                // Clearing the tag on every bind resets the follow state that toggleWatchShop
                // reads, so a recycled button starts out as not followed.
                holder.shopButtonIcon.setTag(null);
                final String buttonIcon = buttonVo.getButtonIcon();
                loadButtonIcon(holder.shopButtonIcon, buttonIcon);
                holder.shopButtonIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5913, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // A button type of 0 opens the shop and 1 toggles the follow state; any
                        // other parsed value makes the tap do nothing beyond instrumentation.
                        if(CollectionUtils.parseUtil.parseInt(buttonVo.getButtonType())==0){
                            Analytics.track("buyPage","enterShopClick","shopUid",shopModule.getUid(),"type",String.valueOf(feedItem.getType()));
                            Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                        }else if(CollectionUtils.parseUtil.parseInt(buttonVo.getButtonType())==1){
                            toggleWatchShop(holder.shopButtonIcon,shopModule.getUid(),buttonIcon,
                                    feedItem.getType());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }else{
                setViewVisible(holder.shopButtonIcon,false);
            }
            // Tapping the shop header always opens the shop page, whatever the button type.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5914, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Analytics.track("buyPage","enterShopClick","shopUid",shopModule.getUid(),"type",String.valueOf(feedItem.getType()));
                    Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Set outside the shop-module check, so the card opens the row's live jump URL even when
        // the row has no shop module.
        holder.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5915, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                trackItemClick(feedItem);
                Router.build(feedItem.getLiveJumpUrl()).navigate(CollectionUtils.appUtil.getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Without a sku module the type and title views keep their previous text.
        if(skuModule != null){
            String typeName = skuModule.getTypeName();
            String skuModuleTitle = skuModule.getTitle();
            holder.typeView.setText(typeName);
            holder.skuTitleView.setText(skuModuleTitle);
        }
        ImageLoaderUtils.display(holder.liveCoverView, ImageLoaderUtils.convertImageUrl(liveUrl, 0));
        // The live tag appears only for type 2, so a type 3 card shows the cover without it.
        if(feedItem.getType()==2){
            holder.liveTagView.setVisibility(View.VISIBLE);
        }else{
            holder.liveTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a goods card for types 0, 1 and 4 block by block: title, shop header, sku details,
     * footer, activity line and picture row. The bottom-margin fix-ups at the end must run last
     * because they read the visibility each block chose.
     */
    private void bindGoodsItem(GoodsItemHolder holder,int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5900, new Class[]{GoodsItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final AttenationFeedItemVo feedItem = data.get(position);
        if(feedItem == null)
            return;
        String title = feedItem.getTitle();
        // Same title rule as the live card, but the margin goes on the shop title layout.
        if (!CollectionUtils.stringUtil.isEmpty(title, true)) {
            setViewVisible(holder.titleView, true);
            holder.titleView.setText(title);
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) holder.titleLayout.getLayoutParams();
            titleLp.topMargin = 0;
            holder.titleLayout.setLayoutParams(titleLp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleLayout.getLayoutParams();
            lp.topMargin = CollectionUtils.dimenUtil.dp2px(20f);
            holder.titleLayout.setLayoutParams(lp);
            setViewVisible(holder.titleView, false);
        }
        ShopModuleBean shopModule = feedItem.getShopModule();
        if(shopModule != null){
            // The shop header is shown only when a shop module exists; otherwise it is set to GONE
            // below, which leaves its click listener from an earlier bind unreachable.
            setViewVisible(holder.titleLayout,true);
            String iconUrl = shopModule.getIconUrl();
            String livingIconUrl = shopModule.getLivingIconUrl();
            String shopName = shopModule.getShopName();
            String shopDesc = shopModule.getShopDesc();
            final String jumpUrl = shopModule.getJumpUrl();
            ImageLoaderUtils.display(holder.shopIcon, ImageLoaderUtils.convertImageUrl(iconUrl, 0));
            ImageLoaderUtils.display(holder.liveIcon, ImageLoaderUtils.convertImageUrl(livingIconUrl, 0));
            holder.shopNameView.setText(AppUtils.ellipsize(shopName,16));
            setDescriptionText(holder.shopDescView,shopDesc);
            final ButtonVo buttonVo = shopModule.getButton();
            if(buttonVo != null){
                setViewVisible(holder.shopButtonIcon,true);
                holder.shopButtonIcon.setTag(null);
                final String buttonIcon = buttonVo.getButtonIcon();
                loadButtonIcon(holder.shopButtonIcon, buttonIcon);
                holder.shopButtonIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5916, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if(CollectionUtils.parseUtil.parseInt(buttonVo.getButtonType())==0){
                            Analytics.track("buyPage","enterShopClick","shopUid",shopModule.getUid(),"type",String.valueOf(feedItem.getType()));
                            Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                        }else if(CollectionUtils.parseUtil.parseInt(buttonVo.getButtonType())==1){
                            toggleWatchShop(holder.shopButtonIcon,shopModule.getUid(),buttonIcon,
                                    feedItem.getType());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }else{
                setViewVisible(holder.shopButtonIcon,false);
            }
            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5917, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Analytics.track("buyPage","enterShopClick","shopUid",shopModule.getUid(),"type",String.valueOf(feedItem.getType()));
                    Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            setViewVisible(holder.titleLayout,false);
        }
        SkuModuleBean skuModule = feedItem.getSkuModule();
        if(skuModule != null){
            setViewVisible(holder.skuLayout,true);
            String typeName = skuModule.getTypeName();
            String skuModuleTitle = skuModule.getTitle();
            String levelName = skuModule.getLevelName();
            String desc = skuModule.getDesc();
            String price = skuModule.getPrice();
            String lowPrice = skuModule.getLowPrice();
            String unit = skuModule.getUnit();
            String buyTip = skuModule.getBuyTip();
            String content = skuModule.getContent();
            String jumpUrl = skuModule.getJumpUrl();

            // Empty type and level names count as length 0; these lengths set both which pieces
            // are joined into the title and where the spans start.
            int typeNameLength = TextUtils.isEmpty(typeName) ? 0 : typeName.length();
            int levelNameLength = levelName == null ? 0 : levelName.length();

            // The title is joined as type name plus separator, then the level name, then a space
            // if a level was added, then the sku title. For type "AB", level "L9" and title "T"
            // this gives "AB", separator, "L9", space, "T", seven characters in all.
            String skuTitleStr = "";
            if(typeNameLength > 0){
                skuTitleStr = typeName + "\u4e28";
            }
            if(levelNameLength > 0){
                if(typeNameLength > 0){
                    skuTitleStr += levelName;
                }else{
                    skuTitleStr = skuTitleStr+levelName;
                }
            }
            // The space is added only when a level name is present, so a title with a type but no
            // level reads type, separator, title with no space.
            if(!CollectionUtils.stringUtil.isEmpty(skuTitleStr,true) && levelNameLength > 0){
                skuTitleStr = skuTitleStr + " ";
            }
            skuTitleStr = skuTitleStr + skuModuleTitle;

            SpannableString skuTitle = new SpannableString(skuTitleStr);

            // For a non-empty type name, the name itself is bold, the name and the separator share
            // one foreground colour, and only the separator gets a 12 dp size span. With "AB" that
            // is bold over 0 to 2, colour over 0 to 3 and size over 2 to 3.
            if(typeNameLength > 0){

                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                skuTitle.setSpan(boldSpan,0,typeNameLength,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF5100"));
                skuTitle.setSpan(colorSpan,0,typeNameLength+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CollectionUtils.dimenUtil.dp2px(12f));
                skuTitle.setSpan(sizeSpan,typeNameLength,typeNameLength+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(levelNameLength > 0){
                // The level starts right after the separator, or at 0 when there is no type name;
                // in the "AB" example it is 3, so the level spans cover 3 to 5.
                int start = typeNameLength == 0 ? 0 : typeNameLength+1;
                StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                skuTitle.setSpan(boldSpan,start,start+levelNameLength,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The level text gets a rounded background built from colours p1 and tn with the 2
                // dp and 14 dp arguments, plus bold and a 10 dp text size over the same range.
                RoundBackgroundSpan imageSpan = new RoundBackgroundSpan(
                        CollectionUtils.appUtil.getColor(R.color.p1),
                        CollectionUtils.appUtil.getColor(R.color.tn), CollectionUtils.dimenUtil.dp2px(2f), CollectionUtils.dimenUtil.dp2px(14f));
                skuTitle.setSpan(imageSpan,start,start+levelNameLength,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CollectionUtils.dimenUtil.dp2px(10f));
                skuTitle.setSpan(sizeSpan,start,start+levelNameLength,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.skuTypeView.setText(skuTitle);

            if(!CollectionUtils.stringUtil.isEmpty(desc,true)){
                setViewVisible(holder.skuDescView,true);
                holder.skuDescView.setText(desc);
            }else{
                setViewVisible(holder.skuDescView,false);
            }

            // The price string goes through PriceFormatter.DEFAULT with the size arguments 15 and
            // 25, and the result is wrapped in a builder before being set.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(PriceFormatter.DEFAULT.format(price, 15, 25));
            holder.skuPriceView.setText(spannableStringBuilder);
            // Type 1 shows the price alone, type 0 adds "/" plus the unit and the buy tip, and
            // type 4 shows the low-price block instead. These three are the only types that create
            // a GoodsItemHolder.
            if(feedItem.getType() == 1){
                setViewVisible(holder.lowPriceLayout,false);
                setViewVisible(holder.skuUnitView,false);
                setViewVisible(holder.skuBuyTipView,false);

            }else if(feedItem.getType() == 0){
                setViewVisible(holder.lowPriceLayout,false);
                setViewVisible(holder.skuUnitView,true);
                setViewVisible(holder.skuBuyTipView,true);
                holder.skuUnitView.setText("/"+unit);
                holder.skuBuyTipView.setText(buyTip);

            }else if(feedItem.getType() == 4){
                setViewVisible(holder.lowPriceLayout,true);
                setViewVisible(holder.skuUnitView,false);
                setViewVisible(holder.skuBuyTipView,false);
                holder.lowPriceView.setText(lowPrice);
            }

            List<LabelsBean> labels = skuModule.getLabels();
            // Label images are rebuilt from scratch on each bind; an empty or missing list hides
            // the whole row of labels.
            if(!CollectionUtils.collectionUtil.isEmpty(labels)){
                holder.labelsLayout.setVisibility(View.VISIBLE);
                // Removing the old children first keeps a recycled holder from piling up labels
                // from earlier rows.
                holder.labelsLayout.removeAllViews();
                for(int i = 0;i < labels.size();i++){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, CollectionUtils.dimenUtil.dp2px(12f));
                    LabelsBean label = labels.get(i);
                    ZZSimpleDraweeView labelView = new ZZSimpleDraweeView(AppUtils.getContext());
                    labelView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoaderUtils.display(labelView, label.getLabelUrl());
                    // The parsed width and height replace the 12 dp height set just above and are
                    // used directly as pixels, so a label with width "40" is 40 px wide.
                    params.width = CollectionUtils.parseUtil.parseInt(label.getWidth());
                    params.height = CollectionUtils.parseUtil.parseInt(label.getHeight());
                    // Every label but the first gets an 8 dp gap on its left.
                    if(i > 0){
                        params.leftMargin = CollectionUtils.dimenUtil.dp2px(8f);
                    }
                    labelView.setLayoutParams(params);
                    holder.labelsLayout.addView(labelView);
                }
            }else{
                holder.labelsLayout.setVisibility(View.GONE);
            }
            if(!CollectionUtils.stringUtil.isEmpty(content,true)){
                setViewVisible(holder.contentView,true);
                holder.contentView.setText(content);
            }else{
                setViewVisible(holder.contentView,false);
            }
            // Tapping the sku block tracks the click with the row's type, then opens the sku
            // module's jump URL captured at bind time.
            holder.skuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5918, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    trackItemClick(feedItem);
                    Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else {
            setViewVisible(holder.skuLayout,false);
        }
        // The footer is a text link with an optional trailing arrow; when the footer module is
        // missing the view is hidden.
        final FooterModuleBean footer = feedItem.getFooterModule();
        if(footer != null){
            setViewVisible(holder.footerView,true);
            String footerTitle = footer.getTitle();
            holder.footerView.setText(footerTitle);
            // The arrow is drawn only once some GoodsItemHolder has loaded the shared drawable,
            // which every goods card constructor does before any bind can run.
            if(arrowDrawable != null){
                holder.footerView.setCompoundDrawablePadding(CollectionUtils.dimenUtil.dp2px(2f));
                holder.footerView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        arrowDrawable,null);
            }
            holder.footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5919, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    String jumpUrl = footer.getJumpUrl();
                    Router.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }else{
            setViewVisible(holder.footerView,false);
        }

        // The activity line gets a 20 dp bottom margin only when no footer follows it, so the
        // lowest visible block closes the card.
        String activity = feedItem.getActivity();
        if(!CollectionUtils.stringUtil.isEmpty(activity,true)){
            setViewVisible(holder.activityView,true);
            holder.activityView.setText(activity);
            if(footer == null){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.activityView.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(20f);
                holder.activityView.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.activityView.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(0f);
                holder.activityView.setLayoutParams(params);
            }

        }else{
            setViewVisible(holder.activityView,false);
        }
        List<ImageListBean> imageList = feedItem.getImageList();
        if(!CollectionUtils.collectionUtil.isEmpty(imageList)){
            setViewVisible(holder.picLayout,true);
            // The count text appears only when there are more than three pictures, since
            // PicAdapter shows at most three; with five pictures the format is filled with 5.
            if(CollectionUtils.collectionUtil.getSize(imageList) > 3){
                setViewVisible(holder.countView,true);
                holder.countView.setText(String.format("\u5171%1$d\u5f20",CollectionUtils.collectionUtil.getSize(imageList)));
            }else{
                setViewVisible(holder.countView,false);
            }
            // A new PicAdapter is attached on every bind, so a recycled holder never shows the
            // previous row's pictures.
            this.picAdapter = new PicAdapter();
            holder.picList.setAdapter(this.picAdapter);
            // The cast requires the model's list to be an ArrayList at runtime; any other List
            // type would throw ClassCastException here.
            this.picAdapter.setImages((ArrayList<ImageListBean>) imageList);
            this.picAdapter.notifyDataSetChanged();
            // The picture row closes the card with a 20 dp margin only when neither a footer nor
            // an activity line is shown below it.
            if(footer == null && CollectionUtils.stringUtil.isEmpty(activity,true)){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.picLayout.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(20f);
                holder.picLayout.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.picLayout.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(0f);
                holder.picLayout.setLayoutParams(params);
            }
        }else{
            setViewVisible(holder.picLayout,false);
        }
        // the last visible block of the card gets the bottom margin
        if(feedItem.getType() == 0 && footer == null && CollectionUtils.stringUtil.isEmpty(activity,true)
                && CollectionUtils.collectionUtil.isEmpty(imageList)){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    holder.skuLayout.getLayoutParams();
            params.bottomMargin = CollectionUtils.dimenUtil.dp2px(20f);
            holder.skuLayout.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    holder.skuLayout.getLayoutParams();
            params.bottomMargin = CollectionUtils.dimenUtil.dp2px(0f);
            holder.skuLayout.setLayoutParams(params);
        }

        // This check reads the content visibility chosen earlier in this bind, so it has to stay
        // after the sku block. Content gets the closing 20 dp margin only when no pictures,
        // activity line or footer follow.
        if(holder.contentView.getVisibility() == View.VISIBLE){
            if(CollectionUtils.collectionUtil.isEmpty(imageList) && CollectionUtils.stringUtil.isEmpty(activity,true) && footer == null){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.contentView.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(20f);
                holder.contentView.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.contentView.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(0f);
                holder.contentView.setLayoutParams(params);
            }

        }

        // Labels close the card only when the content text is hidden and nothing else follows;
        // this reads contentView's visibility, so it must run after the content fix-up above.
        if(holder.labelsLayout.getVisibility() == View.VISIBLE){
            if(holder.contentView.getVisibility() == View.GONE &&
                    CollectionUtils.collectionUtil.isEmpty(imageList)
                    && CollectionUtils.stringUtil.isEmpty(activity,true)
                    && footer == null){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.labelsLayout.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(20f);
                holder.labelsLayout.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        holder.labelsLayout.getLayoutParams();
                params.bottomMargin = CollectionUtils.dimenUtil.dp2px(0f);
                holder.labelsLayout.setLayoutParams(params);
            }
        }



    }

    /**
     * Loads the button image through BitmapLoader and, once the bitmap arrives, sizes the view to
     * the bitmap's own pixel width and height; a null bitmap leaves the view as it was.
     */
    private void loadButtonIcon(final ZZSimpleDraweeView view, String url){
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 5903, new Class[]{ZZSimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BitmapLoader.getInstance().loadBitmap(url, new BitmapLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5912, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(bitmap!=null){
                    view.setImageBitmap(bitmap);
                    // The cast requires the button's parent to be a RelativeLayout, which holds
                    // for both card layouts that call this method.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            view.getLayoutParams();
                    params.width = bitmap.getWidth();
                    params.height = bitmap.getHeight();
                    view.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Follows or unfollows a shop depending on the button's tag and updates the button image after
     * the request succeeds. The tag is the only follow state kept on the client side.
     */
    private void toggleWatchShop(final ZZSimpleDraweeView imageView,final String shopUid,
                                 final String iconUrl,int type){
        if (PatchProxy.proxy(new Object[]{imageView, shopUid, iconUrl, new Integer(type)}, this, changeQuickRedirect, false, 5902, new Class[]{ZZSimpleDraweeView.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out user is sent to login and no request is made, so the tag and icon stay
        // unchanged.
        if (!LoginInfoManager.getInstance().isLogged()){
            LoginRouter.openLoginWithFlag(CollectionUtils.appUtil.getContext(), 0);
            return;
        }
        // A null tag means not followed, so the follow request (type 0) is sent; any non-null tag
        // sends the unfollow request (type 1). Only the follow path sends the watch-button
        // analytics event.
        if (imageView.getTag() == null) {
            Analytics.track("buyPage","watchShopButtonClick","shopUid",shopUid,"type",String.valueOf(type));
            FormRequestEntity.get().addReqParamInfoWithType(FollowRequest.class).setType(0).setShopUid(shopUid).send(null,
                    new IReqWithEntityCaller<Object>() {
                        @Override
                        public void onSuccess(@Nullable Object o, IRequestEntity requestEntity) {
                            if (PatchProxy.proxy(new Object[]{o, requestEntity}, this, changeQuickRedirect, false, 5920, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The static flag limits the success toast to the first successful
                            // follow while the flag stays false.
                            if(!ConfigFlags.followTipShown){
                                ConfigFlags.followTipShown = true;
                                ToastUtil.make("\u5173\u6ce8\u6210\u529f\uff01\u4e0b\u62c9\u5237\u65b0\u53ef\u4ee5\u83b7\u53d6TA\u7684\u66f4\u591a\u52a8\u6001\u54e6\uff5e", ToastStyle.SUCCESS).show();
                            }
                            imageView.
                                    setActualImageResource(R.drawable.a9x);
                            // The tag is set only on success, so after a failure or error the next
                            // tap sends the same follow request again.
                            imageView.setTag("watched");
                        }

                        // A failure response leaves the icon and tag untouched and shows nothing.
                        @Override
                        public void onFail(ResponseErrorEntity errorEntity,
                                           IRequestEntity requestEntity) {

                        }

                        @Override
                        public void onError(ReqError reqError, IRequestEntity requestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 5921, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtil.make("\u7f51\u7edc\u5f02\u5e38", ToastStyle.FAIL).show();
                        }
                    });
        } else {
            // The unfollow request shows no success toast; only network errors produce a message.
            FormRequestEntity.get().addReqParamInfoWithType(FollowRequest.class).setType(1).setShopUid(shopUid).send(null,
                    new IReqWithEntityCaller<Object>() {
                        @Override
                        public void onSuccess(@Nullable Object o, IRequestEntity requestEntity) {
                            if (PatchProxy.proxy(new Object[]{o, requestEntity}, this, changeQuickRedirect, false, 5910, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The original button icon is reloaded through ImageLoaderUtils rather
                            // than loadButtonIcon, so the view keeps the size the follow image
                            // gave it.
                            ImageLoaderUtils.display(imageView, iconUrl);
                            imageView.setTag(null);
                        }

                        @Override
                        public void onFail(ResponseErrorEntity errorEntity,
                                           IRequestEntity requestEntity) {

                        }

                        @Override
                        public void onError(ReqError reqError, IRequestEntity requestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 5911, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtil.make("\u7f51\u7edc\u5f02\u5e38", ToastStyle.FAIL).show();
                        }
                    });
        }
    }

    /**
     * Hides with GONE rather than INVISIBLE, so hidden blocks take no space; the bottom-margin
     * rules in bindGoodsItem rely on this.
     */
    private void setViewVisible(View view,boolean visible){
        if (PatchProxy.proxy(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5901, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Splits a shop description on "|" and rejoins the trimmed pieces with a separator character,
     * all in colour k3; an empty or blank description hides the view instead.
     */
    private void setDescriptionText(TextView textView, String shopDescInfo){
        if (PatchProxy.proxy(new Object[]{textView, shopDescInfo}, this, changeQuickRedirect, false, 5899, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtils.stringUtil.isEmpty(shopDescInfo, true)) {
            setViewVisible(textView, false);
            return;
        }
        setViewVisible(textView, true);
        // The pipe is escaped because split takes a regex. Java's split drops trailing empty
        // strings, so "A | B|" yields "A " and " B" and shows as A, separator, B.
        String[] arr = shopDescInfo.split("\\|");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for(int i=0;i<CollectionUtils.collectionUtil.getArrayLength(arr);i++){
            String item = CollectionUtils.collectionUtil.getArrayItem(arr,i);

            // Each piece is trimmed before styling. Both sizes in this method pass true for the
            // dip flag, so 12 and 11 are density-independent pixels.
            SpannableString itemSpan = new SpannableString(item.trim());
            itemSpan.setSpan(new ForegroundColorSpan(
                            CollectionUtils.appUtil.getColor(R.color.k3)),
                    0, itemSpan.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

            // 12sp
            itemSpan.setSpan(new AbsoluteSizeSpan(12, true),
                    0, itemSpan.length(),
                    SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(itemSpan);

            // A separator goes between pieces only, never after the last one; a single piece gets
            // none.
            if(i!=CollectionUtils.collectionUtil.getArrayLength(arr)-1){
                SpannableString splitSpan = new SpannableString("\u4e28");
                splitSpan.setSpan(new ForegroundColorSpan(CollectionUtils.appUtil.getColor(R.color.k3)),
                        0, splitSpan.length(),
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);

                // 11sp
                splitSpan.setSpan(new AbsoluteSizeSpan(11, true),
                        0, splitSpan.length(),
                        SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(splitSpan);
            }
        }
        textView.setText(spannableStringBuilder);
    }

    /**
     * Sends one click event chosen by the row type: 1, 4 and 0 send their card events with shop
     * uid and sku id, 2 and 3 send the video event with the shop uid only, and 5 sends the jump
     * URL when a recommond exists. Any other type sends nothing.
     */
    private void trackItemClick(AttenationFeedItemVo vo){
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 5904, new Class[]{AttenationFeedItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(vo==null){
            return;
        }
        int itemType = vo.getType();
        SkuModuleBean skuModule = vo.getSkuModule();
        ShopModuleBean shopModule = vo.getShopModule();
        // Missing modules leave the ids as empty strings rather than null in the events.
        String skuId="";
        String shopUid="";
        if(skuModule!=null){
            skuId = skuModule.getSkuId();
        }
        if(shopModule!=null){
            shopUid = shopModule.getUid();
        }
        if(itemType==1){
            Analytics.track("buyPage","newGoodsCardClick","shopUid",shopUid,"skuId",
                    skuId);
        }else if(itemType==4){
            Analytics.track("buyPage","reducePriceCardClick","shopUid",
                    shopUid,"skuId",skuId);
        }else if(itemType==0){
            Analytics.track("buyPage","askBuyCardClick","shopUid",shopUid,"skuId",
                    skuId);
        }else if(itemType==3||itemType==2){
            Analytics.track("buyPage","videoCardClick","shopUid",shopUid);
        }else if(itemType==5){
            RecommondBean recommond = vo.getRecommond();
            if(recommond!=null){
                Analytics.track("buyPage","activityCardClick","jumpUrl",
                        recommond.getJumpUrl());
            }
        }
    }

    /**
     * Common holder type for every row; it is used directly, with an empty View, for unknown view
     * types.
     */
    public static class BaseHolder extends IViewHolder{

        public BaseHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
        }
    }

    /**
     * Holds the views of the goods card layout shared by types 0, 1 and 4.
     */
    public static class GoodsItemHolder extends BaseHolder{

        private TextView titleView;
        private RelativeLayout titleLayout;
        private ZZSimpleDraweeView shopIcon;
        private ZZSimpleDraweeView liveIcon;
        private TextView shopNameView;
        private TextView shopDescView;
        private ZZSimpleDraweeView shopButtonIcon;
        private LinearLayout skuLayout;
        private TextView skuTypeView;
        private TextView skuDescView;
        private TextView skuPriceView;
        private TextView skuUnitView;
        private TextView skuBuyTipView;
        private LinearLayout lowPriceLayout;
        private TextView lowPriceView;
        private LinearLayout labelsLayout;
        private TextView contentView;
        private FrameLayout picLayout;
        private RecyclerView picList;
        private TextView countView;
        private TextView activityView;
        private TextView footerView;


        /**
         * Looks up every card view once, styles the price text with TextStyleUtil, and sets up the
         * horizontal picture row.
         */
        public GoodsItemHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            this.titleView = itemView.findViewById(R.id.az6);
            this.titleLayout = itemView.findViewById(R.id.aia);
            this.shopIcon = itemView.findViewById(R.id.akn);
            this.liveIcon = itemView.findViewById(R.id.ako);
            this.shopNameView = itemView.findViewById(R.id.b49);
            this.shopDescView = itemView.findViewById(R.id.b48);
            this.shopButtonIcon = itemView.findViewById(R.id.fh);
            this.skuLayout = itemView.findViewById(R.id.a4s);
            this.skuTypeView = itemView.findViewById(R.id.b4j);
            this.skuDescView = itemView.findViewById(R.id.b4e);
            this.skuPriceView = itemView.findViewById(R.id.b4i);
            this.skuUnitView = itemView.findViewById(R.id.b4l);
            this.skuBuyTipView = itemView.findViewById(R.id.b4d);
            this.lowPriceLayout = itemView.findViewById(R.id.a4u);
            this.lowPriceView = itemView.findViewById(R.id.b4h);
            this.labelsLayout = itemView.findViewById(R.id.a4t);
            this.contentView = itemView.findViewById(R.id.b3y);
            this.picLayout = itemView.findViewById(R.id.q3);
            this.picList = itemView.findViewById(R.id.ajb);
            this.countView = itemView.findViewById(R.id.b1q);
            this.activityView = itemView.findViewById(R.id.aum);
            this.footerView = itemView.findViewById(R.id.axh);
            TextStyleUtil.apply(this.skuPriceView);
            // Adds an 8 dp left offset to every picture but the first, matching the two gaps
            // subtracted in itemImageSize.
            this.picList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5922, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    int pos = parent.getChildAdapterPosition(view);
                    if(pos!=0){
                        outRect.left = CollectionUtils.dimenUtil.dp2px(8f);
                    }
                }
            });
            // A horizontal manager that refuses horizontal scrolling, so the row is a fixed strip;
            // three pictures of itemImageSize plus two gaps fill the width set aside for it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    CollectionUtils.appUtil.getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.picList.setLayoutManager(layoutManager);
            // Loads the shared arrow only once; later holders reuse the static drawable.
            if(arrowDrawable == null){
                arrowDrawable = ContextCompat.getDrawable(AppUtils.getContext(),
                        R.drawable.a32);
            }

        }
    }

    /**
     * Holds the views of the live card layout used by types 2 and 3.
     */
    public static class LiveItemHolder extends BaseHolder{

        private TextView titleView;
        private ZZSimpleDraweeView shopIcon;
        private ZZSimpleDraweeView liveIcon;
        private TextView shopNameView;
        private TextView shopDescView;
        private ZZSimpleDraweeView shopButtonIcon;
        private TextView typeView;
        private TextView skuTitleView;
        private ZZSimpleDraweeView liveCoverView;
        private ImageView liveBadgeView;
        private TextView liveTagView;

        private RelativeLayout container;

        private FrameLayout cardContainer;

        public LiveItemHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);

            this.titleView = itemView.findViewById(R.id.az6);
            this.shopIcon = itemView.findViewById(R.id.akn);
            this.liveIcon = itemView.findViewById(R.id.ako);
            this.shopNameView = itemView.findViewById(R.id.b49);
            this.shopDescView = itemView.findViewById(R.id.b48);
            this.shopButtonIcon = itemView.findViewById(R.id.fh);
            this.typeView = itemView.findViewById(R.id.b4k);
            this.skuTitleView = itemView.findViewById(R.id.b4j);
            this.liveCoverView = itemView.findViewById(R.id.akc);
            this.liveBadgeView = itemView.findViewById(R.id.zu);
            this.liveTagView = itemView.findViewById(R.id.azk);
            this.container = itemView.findViewById(R.id.aia);
            this.cardContainer = itemView.findViewById(R.id.q2);

        }
    }

    /**
     * Holds the title, subtitle and picture of the activity card used by type 5.
     */
    public static class ActivityItemHolder extends BaseHolder{


        private TextView titleView;
        private TextView subtitleView;
        private ZZSimpleDraweeView picView;

        public ActivityItemHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            this.titleView = itemView.findViewById(R.id.b5j);
            this.subtitleView = itemView.findViewById(R.id.awx);
            this.picView = itemView.findViewById(R.id.ak9);
        }
    }

    /**
     * Holds the single title view of a section header row.
     */
    public static class FeedSectionItemHolder extends BaseHolder {
        private TextView titleView;

        public FeedSectionItemHolder(IBaseAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            this.titleView = itemView.findViewById(R.id.b5j);
        }
    }

    /**
     * Adapter for the picture strip inside a goods card. bindGoodsItem creates one per bind, calls
     * setImages and then notifyDataSetChanged.
     */
    @NBSInstrumented
    public static class PicAdapter extends RecyclerView.Adapter{

        private ArrayList<ImageListBean> imageList = new ArrayList<>();

        /**
         * The private constructor means only the enclosing adapter can create one.
         */
        private PicAdapter() {}

        /**
         * Keeps at most three pictures. With five, the first three are added to this adapter's own
         * list; with three or fewer, the field is replaced by the caller's list.
         */
        public void setImages(ArrayList<ImageListBean> beans){
            if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 5923, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            if (CollectionUtils.collectionUtil.getSize(beans) > 3) {
                for (int i = 0; i < 3; i++) {
                    imageList.add(CollectionUtils.collectionUtil.getItem(beans, i));
                }
            } else {
                // This keeps a reference to the caller's list, so later changes to that list show
                // up in this adapter.
                imageList = beans;
            }
        }

        /**
         * Returns the number of stored pictures, which setImages keeps at three or fewer.
         */
        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return CollectionUtils.collectionUtil.getSize(imageList);
        }

        /**
         * Delegates to createPicView, which returns the concrete PicViewHolder that bindPicView
         * casts to.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5928, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createPicView(parent,viewType);
        }

        /**
         * Inflates one picture cell; PicViewHolder then sizes it to itemImageSize.
         */
        @NonNull
        public PicViewHolder createPicView(@NonNull ViewGroup parent,int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5924, new Class[]{ViewGroup.class, Integer.TYPE}, PicViewHolder.class);
            if (result.isSupported) {
                return (PicViewHolder) result.result;
            }
            return new PicViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cx,parent,false));
    }

        /**
         * As in the outer adapter, the instrumentation row tag is set before the patch check.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5927, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindPicView((PicViewHolder)holder,position);
        }

        /**
         * Gives the picture rounded outer corners by position, loads it, and routes taps to that
         * picture's jump URL.
         */
        public void bindPicView(@NonNull PicViewHolder holder,int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5925, new Class[]{PicViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final ImageListBean imageBean = CollectionUtils.collectionUtil.getItem(imageList,position);
            // round the outer corners of the first and last picture
            if(position == 0){
                // Fresco's radii order is top-left, top-right, bottom-right, bottom-left, so the
                // first picture gets 8 dp on its two left corners. With a single picture this
                // branch wins, so only its left corners are rounded.
                RoundingParams pr = new RoundingParams();
                pr.setCornersRadii(CollectionUtils.dimenUtil.dp2px(8f),
                        0,0, CollectionUtils.dimenUtil.dp2px(8f));

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                        AppUtils.getContext().getResources()).build();

                hierarchy.setRoundingParams(pr);

                holder.picView.setHierarchy(hierarchy);
            }else if(position == CollectionUtils.collectionUtil.getSize(imageList)-1){
                RoundingParams pr = new RoundingParams();
                pr.setCornersRadii(0, CollectionUtils.dimenUtil.dp2px(8f),
                        CollectionUtils.dimenUtil.dp2px(8f), 0);

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                        AppUtils.getContext().getResources()).build();

                hierarchy.setRoundingParams(pr);

                holder.picView.setHierarchy(hierarchy);
            }else{
                // Middle pictures get square corners. A new hierarchy is built on every bind, so a
                // recycled view drops the rounding it had at its earlier position.
                RoundingParams pr = new RoundingParams();
                pr.setCornersRadii(0, 0,
                        0, 0);

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                        AppUtils.getContext().getResources()).build();

                hierarchy.setRoundingParams(pr);

                holder.picView.setHierarchy(hierarchy);
            }
            ImageLoaderUtils.display(holder.picView, ImageLoaderUtils.convertImageUrl(imageBean.getPic(), 0));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5929, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The jump URL is read from the bean captured at bind time, so each picture
                    // opens its own link.
                    String jumpPop = imageBean.getJumpUrl();
                    Router.build(jumpPop).navigate(CollectionUtils.appUtil.getContext());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Holder for one picture cell, sized once when it is created.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder{

        private ZZSimpleDraweeView picView;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.zt);
            // The cast requires the picture's parent in the cell layout to be a LinearLayout; the
            // view is made a square of itemImageSize pixels.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picView.getLayoutParams();
            lp.width = itemImageSize;
            lp.height = itemImageSize;
            picView.setLayoutParams(lp);
        }
    }

}
