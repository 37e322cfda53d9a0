/*
 * Shows goods published by followed users in a RecyclerView and inserts breaker rows where the
 * items pass three days, one week or two weeks old. setGoodsList stores the list and rebuilds
 * breakerDays, which maps adapter positions to a day count. getItemCount, getItemViewType and
 * getGoods all derive the row layout from that map, so the list and the map must be replaced
 * together. Binding fills an item row or a breaker row and tags each item row with its position,
 * which onClick maps back to goods for the listener. Most methods first offer their call to the
 * Robust PatchProxy and return the patched result when it is supported.
 */
package com.ralsavex.module.im.business.followerMsg;

import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.vo.GetFollowerAddInfosResp;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import app.ui.callback.ViewEventListener;
import app.common.util.ServiceLocator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class FollowerMsgAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Robust hot-fix hook; when PatchProxy.proxy reports isSupported, the calling method returns
     * the patched result instead of running its own body.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;

    /**
     * viewType-断层view
     */
    private final int TYPE_TIME_BREAKER = 1;

    /**
     * 断层时间天数
     */
    private final int threeDaysAgo = 3;
    /**
     * These final fields have constant initializers, so Java treats them as constants, which lets
     * bindItemView use them as case labels.
     */
    private final int oneWeekAgo = 7;
    private final int twoWeeksAgo = 14;

    /**
     * 被关注人发布商品的商品信息
     */
    @Nullable
    private List<GetFollowerAddInfosResp.Goods> goodsList;

    /**
     * time时间段的商品项的断层
     */
    private LongSparseArray<Integer> breakerDays = new LongSparseArray<>();

    /**
     * Receives item clicks from onClick; it stays null until setItemClickListener runs, and clicks
     * are ignored until then.
     */
    private ViewEventListener itemClickListener;

    @Nullable
    public GetFollowerAddInfosResp.Goods getGoods(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24114, new Class[]{int.class}, GetFollowerAddInfosResp.Goods.class);
        if (result.isSupported) {
            return (GetFollowerAddInfosResp.Goods) result.result;
        }
        // Breaker rows have no goods behind them.
        if (TYPE_TIME_BREAKER == getItemViewType(position)) {
            return null;
        }

        // Subtracts one for each breaker key at or before the position; with breakers at 1 and 3,
        // position 4 maps to goods index 2.
        int index = position;
        for (int i = 0; i < breakerDays.size(); i++) {
            long keyPosition = breakerDays.keyAt(i);
            if (keyPosition <= position) {
                --index;
            }
        }
        return ServiceLocator.listUtil().getItem(goodsList, index);
    }

    public void setItemClickListener(ViewEventListener listener) {
        this.itemClickListener = listener;
    }

    public void bindItemView(ViewHolder ViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{ViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 24117, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int viewType = getItemViewType(position);
        // View type 0 is an item row; its tag is set to the position so onClick can look the goods
        // up again.
        if (viewType == 0) {
            // item项
            ViewHolder.rootView.setTag(position);
            GetFollowerAddInfosResp.Goods goods = getGoods(position);
            if (goods == null) {
                return;
            }
            if (goods.userInfo != null) {
                // 用户头像和昵称
                FrescoImageUtils.setImageUrlNoAutoPlay(ViewHolder.userIcon, FrescoImageUtils.getAvatarUrl96(goods.userInfo.headImg));
                ViewHolder.userName.setText(goods.userInfo.nickName);
            }
            // The picture list goes through buildResizedUrlList with 500, and entry 0 of the
            // result is shown.
            if (goods.goodsInfo != null) {
                // 商品图片
                FrescoImageUtils.setImageUrlNoAutoPlay(ViewHolder.goodsImage, ServiceLocator.listUtil().getItem(FrescoImageUtils.buildResizedUrlList(goods.goodsInfo.pics, 500), 0));
                // 消息内容
                ViewHolder.contentText.setText(String.format("发布了“%s”", goods.goodsInfo.title));
                // addTime is the same timestamp that setGoodsList compares against the breaker
                // thresholds.
                ViewHolder.timeText.setText(TimeFormatUtils.formatRelativeTime(goods.goodsInfo.addTime));
            }
            // 分割线
            ViewHolder.bottomLine.setVisibility(TYPE_TIME_BREAKER == getItemViewType(position + 1) ? View.GONE : View.VISIBLE);
        } else {
            // 断层view
            int breakerDay = breakerDays.get(position);
            String breakerStr = "";
            // The stored day is unboxed and mapped to a label for 3, 7 or 14; any other value
            // leaves the text empty.
            switch (breakerDay) {
                case oneWeekAgo:
                    breakerStr = "一周前上新";
                    break;
                case twoWeeksAgo:
                    breakerStr = "两周前上新";
                    break;
                case threeDaysAgo:
                    breakerStr = "三天前上新";
                    break;
            }
            ViewHolder.breakerText.setText(breakerStr);
            // The top divider is hidden only when the breaker is the first row, which happens when
            // the newest goods are already past a threshold.
            ViewHolder.dividerLine.setVisibility(0 == position ? View.GONE : View.VISIBLE);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 24116, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder ViewHolder;
        // Only item rows get the click listener. Both layouts share ViewHolder, so fields whose
        // ids are missing from the inflated layout are null.
        if (0 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_follower_msg_item, parent, false);
            ViewHolder = new ViewHolder(view);
            ViewHolder.rootView.setOnClickListener(this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contacts_list_time_breaker_bravo, parent, false);
            ViewHolder = new ViewHolder(view);
        }
        return ViewHolder;

    }

    public void setGoodsList(@NonNull List<GetFollowerAddInfosResp.Goods> goodsList) {
        if (PatchProxy.proxy(new Object[]{goodsList}, this, changeQuickRedirect, false, 24113, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.goodsList = goodsList;

        breakerDays.clear();
        // These are the thresholds still to be placed, in ascending days; each one is removed once
        // an item passes it, so each label appears at most once.
        List<Integer> breakList = new LinkedList<>();
        breakList.add(threeDaysAgo);
        breakList.add(oneWeekAgo);
        breakList.add(twoWeeksAgo);
        if (this.goodsList != null) {
            // lastTime holds the addTime of the previous entry with goodsInfo, starting at the
            // current time.
            long lastTime = System.currentTimeMillis();
            for (int i = 0; i < goodsList.size(); i++) {
                GetFollowerAddInfosResp.Goods follower = goodsList.get(i);
                // Entries without goodsInfo get no breaker and leave lastTime unchanged, but they
                // still count in i, so keys stay aligned with goodsList indices.
                if (follower == null || follower.goodsInfo == null) {
                    continue;
                }
                if (breakList.isEmpty()) {
                    break;
                }
                int breakTime = 0;
                long currentTime = follower.goodsInfo.addTime;
                Iterator<Integer> iterator = breakList.iterator();
                // Walks the thresholds from the smallest. Each threshold this item is older than
                // is consumed and the largest one wins, so an item 20 days old that follows one 5
                // days old gets a single 14-day breaker, and the 7-day label is dropped.
                while (iterator.hasNext()) {
                    int day = iterator.next();
                    long tts = System.currentTimeMillis() - day * 24L * 60 * 60 * 1000;
                    // Stops when the previous item is already older than this threshold.
                    if (lastTime < tts) {
                        break;
                    }
                    if (tts > currentTime) {
                        iterator.remove();
                        breakTime = day;
                    } else {
                        break;
                    }
                }
                if (breakTime > 0) {
                    // Each breaker already placed shifts later rows down by one, so the key is i
                    // plus the current map size. For example, goods added 1, 5 and 20 days ago
                    // give a 3-day breaker at position 1 and a 14-day breaker at position 3,
                    // making five rows.
                    breakerDays.put(i + breakerDays.size(), breakTime);
                }
                lastTime = currentTime;
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24118, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // One row per goods entry plus one per breaker.
        return ServiceLocator.listUtil().getSize(goodsList) + breakerDays.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24115, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Positions past the end count as breakers, so bindItemView's position + 1 check hides the
        // bottom line of the last item.
        if (position >= getItemCount()) {
            return TYPE_TIME_BREAKER;
        }

        // A position is a breaker row exactly when it is a key of breakerDays.
        if (breakerDays.indexOfKey(position) >= 0) {
            return TYPE_TIME_BREAKER;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instrumentation tag is set before the patch check, so it is applied even when a
        // patch handles the call.
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 24120, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindItemView((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 24121, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Every return path calls onClickEventExit to pair with the enter call above.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24119, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (itemClickListener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only item rows carry an Integer tag. The position is mapped back through getGoods, and
        // the listener receives the view, 0, the position and the goods.
        if (v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            GetFollowerAddInfosResp.Goods goods = getGoods(position);
            if (goods != null) {
                itemClickListener.onViewEvent(v, 0, position, goods);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Holds the views for both row layouts; bindItemView touches only the fields that belong to
     * the row's type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 根视图
        View rootView;
        // 用户昵称文字
        ZZTextView userName;
        // 用户头像
        SimpleDraweeView userIcon;
        // 消息内容
        ZZTextView contentText;
        // 发送时间
        ZZTextView timeText;
        // 商品图片
        SimpleDraweeView goodsImage ;
        // 分割线
        ZZView bottomLine ;
        // 商品断层标题
        ZZTextView breakerText;
        // 顶部分割线
        View dividerLine ;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            userName = itemView.findViewById(R.id.tv_user_name);
            userIcon = itemView.findViewById(R.id.sdv_user_icon);
            contentText = itemView.findViewById(R.id.tv_message_content);
            timeText = itemView.findViewById(R.id.tv_message_time);
            goodsImage = itemView.findViewById(R.id.sdv_goods_image);
            bottomLine  = itemView.findViewById(R.id.deliver_line);
            breakerText = itemView.findViewById(R.id.ZZTextView);
            dividerLine = itemView.findViewById(R.id.view_line);

        }
    }
}
