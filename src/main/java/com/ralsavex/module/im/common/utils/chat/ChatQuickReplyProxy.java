/*
 * Drives the chat screen's quick-reply panel: a toggle button, a RecyclerView of canned replies,
 * and a rate-limited click listener that sends the chosen reply through the ChatFragment
 * presenter. The adapter is created on the first show and reads quickReplies and role live, so
 * setQuickReplies only swaps the list and notifies it. role decides both what a row shows and how
 * it is sent: role 1 shows the question and sends question plus answer, any other role shows and
 * sends the answer. showType, set to 1 by setKeyboardMode and back to 0 by hide, is logged with
 * events and copied into each view holder when it is created.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.business.chat.ChatFragment;
import com.ralsavex.module.im.hunter.quickreply.HunterQuickReplyVo;
import com.ralsavex.uilib.common.ZZImageButton;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.lib.uikit.toast.CustomToast;

import java.util.LinkedList;
import java.util.List;

/**
 * 快捷回复模块
 */
public final class ChatQuickReplyProxy implements ChatPopupView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChatFragment chatFragment;
    private final RecyclerView recyclerView;
    private final ZZImageButton quickReplyButton;
    /**
     * Same object as recyclerView; show and hide toggle its visibility.
     */
    private final View replyContainer;
    /**
     * Held by reference and read by the adapter and click listener at each use.
     */
    private List<HunterQuickReplyVo.HunterQuickReplyItemVo> quickReplies;
    /**
     * Cached size behind isEmpty, recomputed in the constructor and setQuickReplies.
     */
    private int itemCount = 0;
    /**
     * 1 selects question display and question-and-answer sending; other values use the answer
     * only.
     */
    private int role;
    private int totalWidth;
    /**
     * 50dp in pixels; an item width is derived only when count items of this size fit inside
     * totalWidth.
     */
    private int minItemWidth;
    /**
     * 0 after hide, 1 after setKeyboardMode; a holder keeps the value it had at creation.
     */
    private int showType;

    public ChatQuickReplyProxy(View root, final ChatFragment chatFragment, @NonNull List<HunterQuickReplyVo.HunterQuickReplyItemVo> replyItems) {
        this.chatFragment = chatFragment;
        quickReplies = replyItems;
        itemCount = ServiceLocator.listUtil().getSize(quickReplies);

        quickReplyButton = (ZZImageButton) root.findViewById(R.id.ib_chat_quick_reply);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_chat_reply);
        replyContainer = recyclerView;
        // A default LinearLayoutManager is vertical, so the replies stack as rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));

        // Assigned here though declared at the end of the class; as a final field it must be set
        // exactly once in the constructor.
        itemClickListener = new OnQuickReplyClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 最近的点击时间，最多保留20条；一分钟内已点击20次时不再发送
             */
            private final int maxClickRecords = 20;
            // Times of clicks that were sent, oldest first; blocked clicks are not recorded.
            private LinkedList<Long> clickTimes = new LinkedList<>();

            @Override
            public void onItemClick(int which) {
                if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 24985, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                HunterQuickReplyVo.HunterQuickReplyItemVo itemVo = ServiceLocator.listUtil().getItem(quickReplies, which);
                if (itemVo == null) {
                    return;
                }
                Logger.log("quick reply text = " + itemVo.toString());
                // elapsedRealtime is monotonic, so wall-clock changes cannot shift the one-minute
                // window.
                long current = SystemClock.elapsedRealtime();

                // With 20 recorded clicks at 0 s to 19 s, a click at 30 s is blocked since 30000 -
                // 0 < 60000, while a click at 61 s goes through.
                if (clickTimes.size() >= maxClickRecords && current - clickTimes.getFirst() < 60 * 1000) {
                    // 一分钟内已点击20次，提示发送过快
                    ClientLogUtil.logEvent("PAGECHAT", "sendMsgTooFast", "index", Integer.toString(which), "showType", Integer.toString(showType), "role", Integer.toString(role), "msgType", String.valueOf(7));
                    CustomToast.makeTypedToast(ServiceLocator.appUtil().getContext(), ServiceLocator.appUtil().getString(R.string.quick_hint_click_too_fast), 3).show();
                    // 本次不发送
                    return;
                } else {
                    ClientLogUtil.logEvent("PAGECHAT", "quickReplyClick", "index", Integer.toString(which), "showType", Integer.toString(showType), "role", Integer.toString(role));
                }

                // 只保留最近20次点击时间
                if (clickTimes.size() >= maxClickRecords) {
                    // The list never exceeds 20 entries here, so times is 1 and only the oldest is
                    // dropped; the 61 s click replaces the 0 s entry.
                    int times = (clickTimes.size() - maxClickRecords) + 1;
                    for (int i = 0; i < times && clickTimes.size() > 0; i++) {
                        clickTimes.removeFirst();
                    }
                }
                clickTimes.add(current);

                // Role 1 sends question and answer together; other roles send only the answer,
                // with 1 as the first argument.
                if (1 == role) {
                    chatFragment.getPresenter().sendQuestionAndAnswer(itemVo.getQuestion(), itemVo.getAnswer());
                } else {
                    chatFragment.getPresenter().sendText(1, itemVo.getAnswer());
                }
            }
        };

        minItemWidth = ServiceLocator.mathUtil().dp2px(50f);
    }

    /**
     * The null check covers a layout without ib_chat_quick_reply, where findViewById returns null.
     */
    private void setButtonImage(@DrawableRes int drawableRes) {
        if (PatchProxy.proxy(new Object[]{drawableRes}, this, changeQuickRedirect, false, 24984, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageButton quickReplyBtn = quickReplyButton;
        if (quickReplyBtn != null) {
            quickReplyBtn.setImageResource(drawableRes);
        }
    }

    /**
     * Based on the cached itemCount, not on the adapter.
     */
    public boolean isEmpty() {
        return itemCount <= 0;
    }

    public void onHeightChanged(int panelHeight) {
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button shows the reply icon while the panel is hidden and the keyboard icon while it
        // is shown.
        setButtonImage(R.drawable.zz_chat_reply_line);
        // showType is reset only if the panel was not already GONE, so hiding a hidden panel keeps
        // a keyboard mode set by setKeyboardMode.
        if (replyContainer.getVisibility() != View.GONE) {
            showType = 0;
        }
        replyContainer.setVisibility(View.GONE);
    }

    public View getQuickReplyButton() {
        return quickReplyButton;
    }

    @Override
    public boolean isShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24983, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // View.isShown also requires every ancestor to be visible and the view to be attached.
        return replyContainer.isShown();
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setKeyboardMode() {
        this.showType = 1;
    }

    public void setQuickReplies(@NonNull List<HunterQuickReplyVo.HunterQuickReplyItemVo> replyItems) {
        if (PatchProxy.proxy(new Object[]{replyItems}, this, changeQuickRedirect, false, 24980, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        quickReplies = replyItems;
        itemCount = ServiceLocator.listUtil().getSize(quickReplies);

        // Before the first show there is no adapter yet; show picks up the new list when it
        // creates one.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setButtonImage(R.drawable.zz_chat_reply_keyboard);
        // The adapter is set only once and kept across later hide and show calls.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new RecyclerView.Adapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Fixed at the first holder creation that meets the width rule, even if the item
                // count later changes.
                private int itemWidth = 0;

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 24990, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
                    if (result.isSupported) {
                        return (RecyclerView.ViewHolder) result.result;
                    }
                    return createItemHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    NBSActionInstrumentation.setRowTagForList(holder, position);
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 24989, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    bindItem((QuickReplyViewHolder) holder, position);
                }

                @Override
                public int getItemCount() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24988, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Reads quickReplies directly rather than the cached itemCount.
                    return (quickReplies != null ? quickReplies.size() : 0);
                }

                public QuickReplyViewHolder createItemHolder(ViewGroup parent, int viewType) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 24986, new Class[]{ViewGroup.class, Integer.TYPE}, QuickReplyViewHolder.class);
                    if (result.isSupported) {
                        return (QuickReplyViewHolder) result.result;
                    }
                    int count = getItemCount();
                    // With totalWidth 1000, 4 items and minItemWidth 150, 600 < 1000 so itemWidth
                    // becomes 250; with 8 items, 1200 is not below 1000 and itemWidth stays 0.
                    if (0 == itemWidth && count > 0 && minItemWidth * count < totalWidth) {
                        itemWidth = totalWidth / count;
                    }
                    Context context = parent.getContext();
                    View root = LayoutInflater.from(context).inflate(R.layout.layout_chat_reply_quick_item, parent, false);
                    // The holder applies itemWidth as the title's height, where 0 leaves the
                    // inflated height unchanged; showType is the current value, fixed for the
                    // holder's lifetime.
                    return new QuickReplyViewHolder(root, itemWidth, showType, itemClickListener);
                }

                public void bindItem(QuickReplyViewHolder viewHolder, int position) {
                    if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 24987, new Class[]{QuickReplyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    HunterQuickReplyVo.HunterQuickReplyItemVo itemVo = quickReplies.get(position);
                    if (1 == role) {
                        viewHolder.titleView.setText(itemVo.getQuestion());
                    } else {
                        viewHolder.titleView.setText(itemVo.getAnswer());
                    }
                }
            });
        }

        replyContainer.setVisibility(View.VISIBLE);
        ClientLogUtil.logEvent("PAGECHAT", "showQuickReply", "showType", Integer.toString(showType), "role", Integer.toString(role));
    }

    public static class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        /**
         * Set when the holder is built and never updated by clicks, so it marks creation time for
         * the 700 ms window.
         */
        private long lastClickTime = SystemClock.elapsedRealtime();

        QuickReplyViewHolder(View view, int itemWidth, final int showType, final OnQuickReplyClickListener listener) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_item_title);
            setItemHeight(itemWidth);
            titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // onClickEventExit is called on both the patched and the normal path, so each
                    // enter is matched by an exit.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24992, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    if (listener != null) {
                        // showType不为0时，忽略ViewHolder创建后700ms内的点击
                        if ((0 == showType) || (SystemClock.elapsedRealtime() - lastClickTime > 700)) {
                            // getAdapterPosition gives the holder's current position, which the
                            // listener resolves against quickReplies.
                            listener.onItemClick(getAdapterPosition());


                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        }

        private void setItemHeight(int itemHeight) {
            if (PatchProxy.proxy(new Object[]{itemHeight}, this, changeQuickRedirect, false, 24991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Non-positive heights leave the inflated layout params untouched.
            if (itemHeight > 0 && titleView != null) {
                ViewGroup.LayoutParams params = titleView.getLayoutParams();
                if (null == params) {
                    // Used only when the view has no params yet; the new params take the full
                    // width.
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
                } else {
                    params.height = itemHeight;
                }
                titleView.setLayoutParams(params);
            }
        }
    }

    public interface OnQuickReplyClickListener {
        /**
         * 快捷回复的点击事件
         *
         * @param which 从0开始的下标
         */
        void onItemClick(int which);
    }

    /**
     * Built in the constructor and passed to every holder the adapter creates.
     */
    private final OnQuickReplyClickListener itemClickListener;
}
