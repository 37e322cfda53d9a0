/*
 * Drives the quick-reply panel of a chat screen: a toggle button whose icon switches between two
 * drawables, and a vertical RecyclerView listing the reply strings. show installs an adapter on
 * first use and makes the list visible; hide collapses it and resets showType. updateReplies swaps
 * the list and refreshes any existing adapter. A tap goes from the row's TextView through the VH
 * click handler, which may drop early taps, to the shared listener, which rate-limits sends and
 * passes the chosen text to the fragment's presenter. role and showType feed the logged events;
 * showType also decides whether rows ignore early taps.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralsavex.module.im.business.chatSm.ChatSmFragment;
import com.ralsavex.uilib.common.ZZImageButton;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.lib.uikit.toast.CustomToast;

import java.util.LinkedList;
import java.util.List;

public final class ChatSmQuickReplyProxy implements ChatPopupView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ZZImageButton replyButton;
    private final RecyclerView replyRecycler;
    /**
     * The same view as replyRecycler; show, hide and isShown set and query visibility through this
     * reference.
     */
    private final View replyContainer;
    /**
     * Is 0 by default and after hiding a panel that is not GONE; useAlternateShowType sets it to
     * 1. Each row copies the value when its holder is built, so later changes do not affect
     * existing rows.
     */
    private int showType;
    /**
     * Read only when a row holder is created, compared against itemMinWidth times the item count.
     */
    private int availableWidth;
    private final ItemClickListener itemClickListener;
    /**
     * Set once in the constructor from 50 through dp2px and used only in the row height check.
     */
    private int itemMinWidth;
    /**
     * Read live by the adapter and the click listener, so a list passed to updateReplies changes
     * what later taps send.
     */
    private List<String> replies;
    private int role;

    /**
     * 快捷回复item点击监听接口
     */
    public interface ItemClickListener {
        /**
         * index is the adapter position of the tapped row.
         */
        void onItemClick(int index);
    }

    /**
     * 快捷回复item holder
     */
    public static class VH extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set when the holder is built and not changed afterwards, so the 700 ms check below
         * measures time since the holder was created, not since the last tap.
         */
        private long clickTime = SystemClock.elapsedRealtime();
        private TextView titleView;

        /**
         * An itemHeight of 0 or less leaves the row's inflated layout height as it is.
         */
        VH(View itemView, int itemHeight, final int showType, final ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            setItemHeight(itemHeight);
            titleView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // When the redirect handles the click, the instrumentation exit still runs
                    // before returning, so enter and exit stay paired.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25031, new Class[]{View.class}, Void.TYPE).isSupported)
                        { NBSActionInstrumentation.onClickEventExit(); return;}
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (null != listener) {
                        // With showType 0 every tap passes; any other showType drops taps made
                        // within 700 ms of the holder's creation. getAdapterPosition can return
                        // NO_POSITION (-1) for a row being removed, and the listener receives that
                        // value unchanged.
                        if (showType == 0 ||
                                (SystemClock.elapsedRealtime() - clickTime) > 700) {
                            listener.onItemClick(getAdapterPosition());
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        private void setItemHeight(int height) {
            if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 25030, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            if (height > 0 && null != titleView) {
                ViewGroup.LayoutParams lp = titleView.getLayoutParams();
                if (null == lp) {
                    // A view with no layout params gets new FrameLayout params that are
                    // MATCH_PARENT wide with the given height.
                    lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    lp.height = height;
                }
                titleView.setLayoutParams(lp);
            }
        }
    }

    /**
     * The recycler is looked up in parent and used at once, so parent must contain it; the button
     * may be absent, because setButtonImage checks for null.
     */
    public ChatSmQuickReplyProxy(View parent, final ChatSmFragment chatFragment, @NonNull List<String> replies) {
        this.chatFragment = chatFragment;
        this.replies = replies;
        replyButton = parent.findViewById(R.id.ib_chat_quick_reply);
        replyRecycler = parent.findViewById(R.id.recycler_chat_reply);
        replyContainer = replyRecycler;

        replyRecycler.setLayoutManager(new LinearLayoutManager(parent.getContext()));

        itemClickListener = new ItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 记录点击时间用于频繁点击控制
             */
            private final int maxClicks = 20;
            // Send times, oldest first, capped at maxClicks; there is one listener per proxy, so
            // the limit is shared by every row.
            private LinkedList<Long> clickTimes = new LinkedList<>();

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25024, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // The text is read and logged before the rate check, so it is logged even for
                // refused taps.
                String text = ServiceLocator.listUtil().getItem(ChatSmQuickReplyProxy.this.replies, position);
                Logger.log("quick reply text = " + text);

                long curTime = SystemClock.elapsedRealtime();
                // A tap is refused when 20 sends are already recorded and the oldest of them is
                // under 60 s old, that is, the 21st tap within one minute. Refused taps are not
                // recorded, so they do not extend the window.
                if (clickTimes.size() >= maxClicks  &&
                    ((curTime - clickTimes.getFirst()) < (60 * 1000))) {
                    ClientLogUtil.logEvent("PAGECHAT","quickReplyClickForbidden","index", Integer.toString(position),
                            "showType", Integer.toString(showType), "role", Integer.toString(role));
                    CustomToast.makeTypedToast(ServiceLocator.appUtil().getContext(),
                            ServiceLocator.appUtil().getString(R.string.quick_hint_click_too_fast),
                            3).show();
                } else {
                    ClientLogUtil.logEvent("PAGECHAT","quickReplyClick","index", Integer.toString(position),
                            "showType", Integer.toString(showType), "role", Integer.toString(role));
                    if (clickTimes.size() >= maxClicks) {
                        // Drops the oldest entries until maxClicks - 1 remain, so after the append
                        // the list holds at most maxClicks; with 20 recorded, n is 1 and one entry
                        // is dropped.
                        for (int i = 0, n = clickTimes.size()-maxClicks+1; i < n; i++) {
                            if (clickTimes.size() > 0) {
                                clickTimes.removeFirst();
                            } else {
                                break;
                            }
                        }
                    }
                    // The time is recorded even when the text is empty and nothing is sent.
                    clickTimes.add(curTime);

                    if (!TextUtils.isEmpty(text)) {
                        chatFragment.getPresenter().sendEvaluationMsg(text);
                    }
                }
            }
        };
        itemMinWidth = ServiceLocator.mathUtil().dp2px(50.0f);
    }

    public void updateReplies(@NonNull List<String> replies) {
        if (PatchProxy.proxy(new Object[]{replies}, this, changeQuickRedirect, false, 25019, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        this.replies = replies;
        // Before the first show there is no adapter; the new list is picked up when show creates
        // one.
        RecyclerView.Adapter adapter = replyRecycler.getAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onKeyboardChanged(int keyboardHeight) {
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25020, new Class[0], Void.TYPE).isSupported)
            return;
        // The button shows the keyboard icon while the list is open and the reply-line icon after
        // hide.
        setButtonImage(R.drawable.zz_chat_reply_keyboard);

        // The adapter is created once and reused; later reply lists arrive through updateReplies.
        if (null == replyRecycler.getAdapter()) {
            replyRecycler.setAdapter(new RecyclerView.Adapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Once non-zero, this height is reused for every later row; while it is 0, each
                // holder creation checks again.
                private int itemHeight = 0;

                public VH createItem(ViewGroup parent, int viewType) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25025, new Class[]{ViewGroup.class, Integer.TYPE}, VH.class);
                    if (result.isSupported) {
                        return (VH) result.result;
                    }
                    int count = getItemCount();
                    if (itemHeight == 0 && count > 0  &&
                            ((itemMinWidth) * count < availableWidth)) {
                        // Example: with 4 replies, itemMinWidth 150 and availableWidth 1000, 600 <
                        // 1000, so every row gets height 250.
                        itemHeight = availableWidth / count;
                    }
                    View item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_chat_reply_quick_item, parent, false);
                    return new ChatSmQuickReplyProxy.VH(item, itemHeight, showType, itemClickListener);
                }

                public void bindItem(VH holder, int position) {
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25026, new Class[]{VH.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    // Reads the outer replies field at bind time, so rows show the list most
                    // recently passed to updateReplies.
                    String title = replies.get(position);
                    holder.titleView.setText(title);
                }

                @Override
                public int getItemCount() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25027, new Class[0], Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    int size = 0;
                    // A null list counts as empty.
                    if (null != ChatSmQuickReplyProxy.this.replies) {
                        size = ChatSmQuickReplyProxy.this.replies.size();
                    }
                    return size;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Row tagging runs before the redirect check, so it happens even when the bind
                    // is handled elsewhere.
                    NBSActionInstrumentation.setRowTagForList(holder, position);
                    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 25028, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
                        return;
                    bindItem((VH) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 25029, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
                    if (result.isSupported) {
                        return (RecyclerView.ViewHolder) result.result;
                    }
                    return createItem(parent, viewType);
                }
            });
        }
        replyContainer.setVisibility(View.VISIBLE);
        // Logged on every show call, with the category id read from the presenter's conversation
        // goods info.
        ClientLogUtil.logEvent("PAGECHAT", "showQuickReply", "showType", Integer.toString(showType),
                "role", Integer.toString(role), "cateId",((ChatSmFragment)chatFragment).getPresenter().getConversationInfo().goodsInfo.getInfoCateId());
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25021, new Class[0], Void.TYPE).isSupported)
            return;
        setButtonImage(R.drawable.zz_chat_reply_line);
        // showType resets only when the panel was not already GONE, so a showType set while hidden
        // survives a repeated hide.
        if (replyContainer.getVisibility() != View.GONE) {
            showType = 0;
        }
        replyContainer.setVisibility(View.GONE);
    }

    private void setButtonImage(@DrawableRes int imageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageResId)}, this, changeQuickRedirect, false, 25023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (null != replyButton) {
            replyButton.setImageResource(imageResId);
        }
    }

    public View getButton() {
        return replyButton;
    }

    @Override
    public boolean isShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25022, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // View.isShown is true only when the container and all its ancestors are visible and it is
        // attached to a window.
        return replyContainer.isShown();
    }

    /**
     * Assigned in the constructor; used to send replies and to read conversation info for the show
     * event.
     */
    private final ChatSmFragment chatFragment;

    /**
     * role appears only in the logged event fields.
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Stays in effect until hide runs on a panel that is not GONE; rows built before this call
     * keep the value they copied.
     */
    public void useAlternateShowType() {
        this.showType = 1;
    }
}
