/*
 * Shows one module of the attention page as a titled strip of recommended shops that scrolls
 * sideways. Each card has an image, a state icon, a shortened name, a description and a follow
 * button. The host's Integer tag picks the module from the page, and bindData hands its hot-shop
 * list to the adapter. onBindItem wires two clicks: the card opens the shop's jump URL, and the
 * button sends a FollowRequest through the bound fragment's cancellable. A card's follow state
 * lives only in its button's view tag, null for not followed and "watched" for followed, and every
 * bind resets it to not followed.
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
import androidx.annotation.Nullable;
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
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.FollowRequest;
import com.ralsavex.hunter.common.config.ConfigFlags;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.statistics.trace.Analytics;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import lib.base.router.api.RouteUtils;
import lib.base.ui.image.ImageUtils;
import lib.common.ui.toast.ToastHelper;
import lib.common.ui.toast.ToastStyle;
import lib.base.util.core.common.CollectionUtils;

import java.util.ArrayList;

/**
 * Follow-capable shop strip. Of the AttenationItemView callbacks only bindData does real work,
 * while attach and detach just forward to the superclass unless patched.
 */
public class HomeAttenationHotShopView extends RelativeLayout implements AttenationItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * Module resolved from the tag on the last bind. It is kept across binds, so a bind while the
     * tag is not an Integer reuses the earlier module.
     */
    private HomeAttenationVo attenationVo;
    private HotShopAdapter adapter;
    /**
     * Read when the follow button is tapped, to tie the request to fragment.getCancellable(). It
     * is set at the top of bindData, before any early return, and cards only appear after a bind,
     * so it is already in place whenever a button can be tapped.
     */
    private BaseFragment fragment;

    public HomeAttenationHotShopView(Context context) {
        this(context, null);
    }

    public HomeAttenationHotShopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAttenationHotShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the three-argument constructor. The order is: inflate the layout into this
     * view, find the title and list, add the spacing decoration only when the list has none, then
     * set a horizontal layout manager built on the application context and attach the adapter.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6739, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.layout_home_hot_shop, this);
        titleView = findViewById(R.id.tv_module_name);
        recyclerView = findViewById(R.id.rv_shop_list);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 6743, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Every card but position 0 gets an 8dp left gap, so n cards have n - 1 gaps;
                    // four cards give three gaps, 24dp in all. NO_POSITION (-1) is not 0, so a
                    // view without an adapter position also gets the gap.
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition != 0) {
                        outRect.left = CollectionUtils.mathUtil.dp2px(8);
                    }
                }
            });
        }
        LinearLayoutManager manager = new LinearLayoutManager(CollectionUtils.appUtil.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HotShopAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(BaseFragment fragment, HomeAttenationPageVo attenationPageVo) {
        if (PatchProxy.proxy(new Object[]{fragment, attenationPageVo}, this, changeQuickRedirect, false, 6742, new Class[]{BaseFragment.class, HomeAttenationPageVo.class}, Void.TYPE).isSupported) {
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
        // The cast expects getHotShopRecommendList to return an ArrayList or null; any other List
        // type throws ClassCastException here.
        ArrayList<HomeAttenationVo.HotShopRecommendItem> shopList = (ArrayList<HomeAttenationVo.HotShopRecommendItem>) attenationVo.getHotShopRecommendList();
        // A null list is taken as empty, so it reaches the adapter and clears the strip too.
        if (null == shopList) {
            shopList = new ArrayList<>();
        }
        // The adapter keeps this list object, not a copy. notifyDataSetChanged redraws every card,
        // which also resets every follow button through onBindItem.
        adapter.setShopList(shopList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6741, new Class[0], Void.TYPE).isSupported) {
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
     * Adapter over shopItems with one view type, so viewType is only passed through. It starts
     * empty, so getItemCount is 0 and no cards show before the first bind.
     */
    @NBSInstrumented
    public class HotShopAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Replaced wholesale by setShopList, which does not notify; the caller calls
         * notifyDataSetChanged afterwards, as bindData does.
         */
        private ArrayList<HomeAttenationVo.HotShopRecommendItem> shopItems;

        private HotShopAdapter() {
            shopItems = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6748, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row tag is set before the patch check, so it runs even when a patch takes over
            // the bind.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6747, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            onBindItem((MyHolder) holder, position);
        }

        public void onBindItem(@NonNull final MyHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6745, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // If no item is found at this position, the holder keeps the views and both click
            // listeners of the card it showed before.
            final HomeAttenationVo.HotShopRecommendItem item = CollectionUtils.listUtil.getItem(shopItems, position);
            if (null != item) {
                final String imageUrl = item.getImageUrl();
                final String name = item.getName();
                String shopDes = item.getShopDes();
                String stateIcon = item.getStateIcon();
                final String jumpUrl = item.getJumpUrl();
                // The name is shortened by AppUtils.truncate with a limit of 8 before display; the
                // description is shown as given.
                holder.nameView.setText(AppUtils.truncate(name, 8));
                holder.shopDesView.setText(shopDes);
                // The button is reset to the follow label, the unfollowed background and a null
                // tag on every bind, because a recycled holder may still carry the "watched" state
                // of another shop.
                holder.actionView.setText("关注");
                holder.actionView.setBackgroundResource(R.drawable.bg_follow);
                holder.actionView.setTag(null);
                ImageUtils.setImageUrl(holder.imageView, ImageUtils.convertImageUrl(imageUrl, 0));
                ImageUtils.setImageUrl(holder.stateIconView, ImageUtils.convertImageUrl(stateIcon, 0));
                // Card taps trace recommendShopClick with the shop uid, then route to jumpUrl
                // using the application context. Both listeners are replaced each bind, so they
                // act on the item now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6749, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        Analytics.trace("buyPage", "recommendShopClick", "shopUid", item.getUid());
                        RouteUtils.build(jumpUrl).navigate(CollectionUtils.appUtil.getContext());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The button reads holder.actionView.getTag() at tap time, not at bind time, so a
                // follow that succeeded after this bind sends the next tap down the unfollow
                // branch.
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6750, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Without a login, the tap only opens the login screen with flag 0 and
                        // returns; no request is sent and the tag is unchanged. When logged in, a
                        // null tag sends FollowRequest type 0 (follow) and any other tag sends
                        // type 1 (unfollow), both with the shop uid and the fragment's
                        // cancellable.
                        if (!LoginInfoManager.getInstance().isLogged()) {
                            LoginRouter.openLoginWithFlag(CollectionUtils.appUtil.getContext(), 0);
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // 点击前为未关注
                        if (null == holder.actionView.getTag()) {
                            //关注逻辑
                            FormRequestEntity.get().addReqParamInfoWithType(FollowRequest.class)
                                    .setType(0)
                                    .setShopUid(item.getUid())
                                    .send(fragment.getCancellable(), new IReqWithEntityCaller<Object>() {
                                        // Follow callback: only onSuccess changes the button. It
                                        // clears the text, sets the tag to "watched" and switches
                                        // to the followed background, so the next tap unfollows.
                                        // onError and onFail leave the button as it was, still
                                        // showing follow.
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onSuccess(@Nullable Object o, IRequestEntity entity) {
                                            if (PatchProxy.proxy(new Object[]{o, entity}, this, changeQuickRedirect, false, 6751, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // The success toast shows only while the static
                                            // ConfigFlags.followTipShown is false. The flag is set
                                            // before showing, so later follows skip the toast.
                                            if (!ConfigFlags.followTipShown) {
                                                ConfigFlags.followTipShown = true;
                                                ToastHelper.make("关注成功！下拉刷新可以获取TA的更多动态哦～", ToastStyle.SUCCESS).show();
                                            }
                                            holder.actionView.setText("");
                                            holder.actionView.setTag("watched");
                                            holder.actionView.setBackgroundResource(R.drawable.bg_followed);
                                        }

                                        @Override
                                        public void onError(ReqError reqError, IRequestEntity entity) {

                                        }

                                        @Override
                                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity entity) {

                                        }
                                    });
                        } else {
                            //取消关注逻辑
                            FormRequestEntity.get().addReqParamInfoWithType(FollowRequest.class)
                                    .setType(1)
                                    .setShopUid(item.getUid())
                                    .send(fragment.getCancellable(), new IReqWithEntityCaller<Object>() {
                                        // Unfollow callback: onSuccess restores the follow label,
                                        // the unfollowed background and a null tag, the same state
                                        // a fresh bind gives, so the next tap follows again.
                                        // Errors and failures change nothing.
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onSuccess(@Nullable Object o, IRequestEntity entity) {
                                            if (PatchProxy.proxy(new Object[]{o, entity}, this, changeQuickRedirect, false, 6752, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            holder.actionView.setText("关注");
                                            holder.actionView.setBackgroundResource(R.drawable.bg_follow);
                                            holder.actionView.setTag(null);
                                        }

                                        @Override
                                        public void onError(ReqError reqError, IRequestEntity entity) {

                                        }

                                        @Override
                                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity entity) {

                                        }
                                    });
                        }
                        // Closes the instrumentation bracket on the logged-in path, after either
                        // request has been sent.
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        @NonNull
        public MyHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6744, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
            if (proxyResult.isSupported) {
                return (MyHolder) proxyResult.result;
            }
            // Inflated with attachToRoot false: parent supplies layout params and RecyclerView
            // adds the view itself.
            return new MyHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_home_hot_shop, parent, false));
        }

        public void setShopList(ArrayList<HomeAttenationVo.HotShopRecommendItem> shopList) {
            shopItems = shopList;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return CollectionUtils.listUtil.getSize(shopItems);
        }
    }

    /**
     * Holds one card's views. actionView's tag is that card's follow state, so the state belongs
     * to the holder and is not stored in the shop item.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;
        private ZZSimpleDraweeView imageView;
        private ZZSimpleDraweeView stateIconView;
        private TextView shopDesView;
        private TextView actionView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sdv_shop_image);
            stateIconView = itemView.findViewById(R.id.sdv_state_icon);
            shopDesView = itemView.findViewById(R.id.tv_shop_desc);
            nameView = itemView.findViewById(R.id.tv_shop_name);
            actionView = itemView.findViewById(R.id.tv_follow);
        }
    }
}
