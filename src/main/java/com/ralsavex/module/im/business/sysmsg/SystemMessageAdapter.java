/*
 * Turns a list of system messages into RecyclerView rows of four kinds: hunter-trade rows,
 * large-image rows, small-image rows and text rows. resolveViewType is the single mapping from a
 * message to a view type, and both onCreateViewHolder and onBindViewHolder switch on it. Types 2
 * and 3 get image holders, type 10 gets the hunter-trade holder, and everything else gets a text
 * holder. setData must run before any binding: it stores the list, precomputes a per-message "show
 * time" flag keyed by msgId, and then notifies the view. When PatchProxy reports a call as
 * supported, its result replaces the method body.
 */
package com.ralsavex.module.im.business.sysmsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.TimeFormatUtils;
import com.ralsavex.module.im.common.utils.sysmsg.SysMsgJumper;
import com.ralsavex.module.im.vo.sysmsg.HunterTrade;
import com.ralsavex.module.im.vo.sysmsg.SystemMsgListVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import app.ui.callback.ViewEventListener;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 无效 ItemViewType
     */
    private final int invalidType = -1;
    /**
     * 猎人交易消息的 ItemViewType
     */
    private final int hunterTradeType = 10;

    public SystemMessageAdapter() {
        // Passing null gives an empty list and an empty flag map, so getItemCount and getItem work
        // before any data arrives.
        setData(null);
    }

    /**
     * 把 {@link SystemMsgListVo} 映射为实际使用的 ItemViewType
     */
    private int resolveViewType(SystemMsgListVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 24327, new Class[]{SystemMsgListVo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The type 301 check comes before the sub-type check, so a 301 message always maps to 10
        // even if its sub type is also valid. Otherwise a valid sub type is used as the view type
        // itself, for example sub type 2 becomes view type 2.
        int resolvedItemViewType = invalidType;
        if (vo == null) {
            resolvedItemViewType = invalidType;
        } else if (vo.getType() == 301){
            // 猎人交易消息类型
            resolvedItemViewType = hunterTradeType;
        } else if (SysMsgJumper.isValidSubType(vo)) {
            resolvedItemViewType = vo.getSubType();
        }
        return resolvedItemViewType;
    }

    /**
     * 消息是否有跳转：jumpKey 或 routerUrl 至少一个不为空
     */
    public static boolean hasAction(SystemMsgListVo vo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{vo}, null, changeQuickRedirect, true, 24325, new Class[]{SystemMsgListVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when the message is non-null and at least one of jumpKey and routerUrl is
        // non-empty. With jumpKey empty and routerUrl set, the inner AND is false, so the result
        // is true.
        return !SystemMsgListVo.isNull(vo)
                && !(ServiceLocator.stringUtil().isEmpty(vo.getJumpKey(), false)
                && ServiceLocator.stringUtil().isEmpty(vo.getRouterUrl(), false));
    }

    /**
     * 绑定猎人交易条目
     */
    private void bindHunterTrade(@NonNull ViewHolderHunterTrade holder, int position, @NonNull SystemMsgListVo vo, int viewType) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), vo, new Integer(viewType)}, this, changeQuickRedirect, false, 24321, new Class[]{ViewHolderHunterTrade.class, Integer.TYPE, SystemMsgListVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the time area's space, so rows keep the same layout
        // whether or not a time is shown.
        if (shouldShowTimeHeader(position)) {
            holder.timeView.setText(TimeFormatUtils.formatTime(vo.getTime()));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        HunterTrade hunterTrade = vo.getHunterTrade();
        if (hunterTrade!=null){
            holder.titleView.setText(hunterTrade.title);
            holder.contentView.setText(hunterTrade.content);
            holder.userNameView.setText(hunterTrade.userName);
            FrescoImageUtils.setImageUrl(holder.portraitView, FrescoImageUtils.getAvatarUrl64(hunterTrade.userPortrait));
            holder.portraitView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText("");
            holder.contentView.setText("");
            holder.userNameView.setText("");
            holder.portraitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定图片条目：2 为大图（按宽高比显示），3 为小图
     */
    private void bindImage(@NonNull ViewHolderSubTypeImage holder, int position, @NonNull SystemMsgListVo vo, int viewType) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), vo, new Integer(viewType)}, this, changeQuickRedirect, false, 24324, new Class[]{ViewHolderSubTypeImage.class, Integer.TYPE, SystemMsgListVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The image holder extends the text holder, so the shared fields (time, title, content,
        // unread, more) are bound first and only the picture is handled below.
        bindText(holder, position, vo, viewType);
        switch (viewType) {
            case 3:
                // The image view may be absent from the inflated layout, so it is null-checked
                // before use.
                if (holder.image != null) {
                    FrescoImageUtils.setImageUrl(holder.image, vo.getSubImage());
                }
                break;
            case 2:
                if (holder.image != null) {
                    FrescoImageUtils.setImageUrl(holder.image, vo.getSubImage());
                    float ratio;
                    // A missing or non-positive dimension falls back to a 4:1 ratio. Otherwise the
                    // ratio is width over height, and the 1f factor forces float division: 1080 by
                    // 720 gives 1.5 rather than the integer 1.
                    if (vo.getSubImageWidth() <= 0 || vo.getSubImageHeight() <= 0) {
                        ratio = 4f;
                    } else {
                        ratio = 1f * vo.getSubImageWidth() / vo.getSubImageHeight();
                    }
                    holder.image.setAspectRatio(ratio);
                }
                break;
            default:
        }
    }

    /**
     * 绑定文本条目
     */
    private void bindText(@NonNull ViewHolderSubTypeText holder, int position, @NonNull SystemMsgListVo vo, int viewType) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), vo, new Integer(viewType)}, this, changeQuickRedirect, false, 24323, new Class[]{ViewHolderSubTypeText.class, Integer.TYPE, SystemMsgListVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is reassigned on every bind, so recycled holders always report clicks to
        // the adapter's current listener.
        holder.clickListener = itemClickListener;
        // The unread dot is hidden only when readStatus is exactly 0; any other value shows it.
        holder.unreadView.setVisibility((0L == vo.getReadStatus()) ? View.INVISIBLE : View.VISIBLE);
        if (shouldShowTimeHeader(position)) {
            holder.timeView.setText(TimeFormatUtils.formatTime(vo.getTime()));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(vo.getSubTitle());
        holder.contentView.setText(vo.getSubContent());
        // The "more" area is removed entirely (GONE) when there is neither a jumpKey nor a
        // routerUrl.
        if (hasAction(vo)) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定不支持的消息类型
     */
    private void bindUnsupported(@NonNull ViewHolderSubTypeText holder, int position, @NonNull SystemMsgListVo vo, int viewType) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), vo, new Integer(viewType)}, this, changeQuickRedirect, false, 24322, new Class[]{ViewHolderSubTypeText.class, Integer.TYPE, SystemMsgListVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (shouldShowTimeHeader(position)) {
            holder.timeView.setText(TimeFormatUtils.formatTime(vo.getTime()));
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        // The message's own sub title and content are ignored; the text comes from fixed string
        // resources.
        holder.titleView.setText(ServiceLocator.appUtil().getString(R.string.unsupported_system_msg_title));
        holder.contentView.setText(ServiceLocator.appUtil().getString(R.string.unsupported_system_msg_content));
        holder.moreLayout.setVisibility(View.GONE);
    }

    /**
     * 是否显示时间
     */
    private boolean shouldShowTimeHeader(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24329, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Flags are looked up by msgId and were computed in setData; a null item or a missing
        // entry both give false.
        SystemMsgListVo item = getItem(position);
        if (SystemMsgListVo.isNull(item)) {
            return false;
        }
        Boolean show = showTimeFlags.get(item.getMsgId());
        return show != null && show;
    }

    public SystemMsgListVo getItem(int pos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 24318, new Class[]{Integer.TYPE}, SystemMsgListVo.class);
        if (proxyResult.isSupported) {
            return (SystemMsgListVo) proxyResult.result;
        }
        // Reads from the list last passed to setData, which setData never leaves null.
        return ServiceLocator.listUtil().getItem(messages, pos);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24328, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24326, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The view type is derived from the message alone, so two rows holding the same message
        // always get the same holder kind.
        SystemMsgListVo item = getItem(position);
        return resolveViewType(item);
    }

    public void setData(List<SystemMsgListVo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 24317, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null list is stored as given and is not copied, so changes the caller makes to it
        // later show up in the adapter. The time flags, however, are recalculated only here.
        if (data == null) {
            messages = new ArrayList<>();
        } else {
            messages = data;
        }
        if (showTimeFlags == null) {
            showTimeFlags = new LongSparseArray<>();
        } else {
            showTimeFlags.clear();
        }
        final int count = messages.size();
        // Holds the time of the last message that got a time header. Starting at 0, the first
        // non-null message gets a header whenever its time is more than 600000 from zero.
        long last = 0L;
        for (int i = 0; i < count; i++) {
            // The final position always gets a header and does not update last.
            if (i == count - 1) {
                //最后一个时间要显示
                final SystemMsgListVo lastMsg = messages.get(i);
                if (!SystemMsgListVo.isNull(lastMsg)) {
                    showTimeFlags.put(lastMsg.getMsgId(), Boolean.TRUE);
                }
            } else {
                final SystemMsgListVo msg = messages.get(i);
                if (!SystemMsgListVo.isNull(msg)) {
                    long time = msg.getTime();
                    // Each time is compared with the last shown time, not with the previous
                    // message. For times 1,000,000, then 1,300,000, then 1,700,000 followed by
                    // more messages, the first is flagged. The second differs by 300,000 and is
                    // not flagged. The third differs by 700,000 from 1,000,000 and is flagged. The
                    // threshold is ten minutes in milliseconds. Null entries are skipped and leave
                    // last unchanged. Messages that share a msgId share a single flag.
                    if (Math.abs(last - time) > 10 * 60 * 1000) {
                        showTimeFlags.put(msg.getMsgId(), Boolean.TRUE);
                        last = time;
                    }
                }
            }
        }
        // Called only after all flags are in place, so the rebind caused by the notification sees
        // the new headers.
        notifyDataSetChanged();
    }

    /**
     * 数据列表
     */
    private List<SystemMsgListVo> messages;

    /**
     * 是否需要在条目顶部显示时间
     */
    private LongSparseArray<Boolean> showTimeFlags;

    /**
     * 条目点击事件
     */
    private ViewEventListener itemClickListener;

    /**
     * 设置条目点击事件
     * @param itemClickListener 点击事件监听器
     */
    public void setItemClickListener(ViewEventListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Tags the row for the instrumentation before the patch check, so the tag is set even when
        // a patch takes over.
        NBSActionInstrumentation.setRowTagForList(viewHolder,position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 24320, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final SystemMsgListVo vo = getItem(position);
        // A null item returns without binding, so the holder keeps whatever it showed before.
        if (SystemMsgListVo.isNull(vo)) {
            return;
        }
        final int resolveType = resolveViewType(vo);
        switch (resolveType) {
            case hunterTradeType:
                // Each instanceof check skips binding when the holder kind does not match the
                // resolved type, rather than failing on a cast.
                if (viewHolder instanceof ViewHolderHunterTrade) {
                    bindHunterTrade((ViewHolderHunterTrade) viewHolder, position, vo, resolveType);
                }
                break;
            case 3:
            case 2:
                if (viewHolder instanceof ViewHolderSubTypeImage) {
                    bindImage((ViewHolderSubTypeImage) viewHolder, position, vo, resolveType);
                }
                break;
            case 1:
            case 0:
                if (viewHolder instanceof ViewHolderSubTypeText) {
                    bindText((ViewHolderSubTypeText) viewHolder, position, vo, resolveType);
                }
                break;
            // Unknown sub types reach this branch through default, and -1 reaches it explicitly;
            // both get the unsupported text.
            case invalidType:
            default:
                if (viewHolder instanceof ViewHolderSubTypeText) {
                    bindUnsupported((ViewHolderSubTypeText) viewHolder, position, vo, resolveType);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 24319, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        switch (viewType) {
            case hunterTradeType:
                // Type 2 inflates the large-image layout and type 3 the small one; both use the
                // same holder class.
                return new ViewHolderHunterTrade(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_message_hunter_trade, parent, false));
            case 2:
                return new ViewHolderSubTypeImage(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_message_image_large, parent, false));
            case 3:
                return new ViewHolderSubTypeImage(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_message_image_small, parent, false));
            case 1:
            case 0:
            case invalidType:
            // Sub types 0 and 1, -1 and any other value all share the text layout, matching the
            // text and unsupported branches of onBindViewHolder.
            default:
                return new ViewHolderSubTypeText(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_system_message_text, parent, false));
        }
    }

    /**
     * 猎人交易条目
     */
    public static class ViewHolderHunterTrade extends RecyclerView.ViewHolder {
        /**
         * Hunter-trade rows do not register a click listener, so clicks on them never reach the
         * adapter's itemClickListener.
         */
        ZZTextView timeView;
        ZZTextView titleView;
        ZZTextView contentView;
        View moreLayout;
        ZZTextView userNameView;
        ZZSimpleDraweeView portraitView;

        public ViewHolderHunterTrade(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            moreLayout = itemView.findViewById(R.id.layout_more);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            portraitView = itemView.findViewById(R.id.sdv_user_portrait);
        }
    }

    /**
     * 图片条目（大图、小图）
     */
    public static class ViewHolderSubTypeImage extends ViewHolderSubTypeText {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Looked up from the layout, so it is null if the inflated layout has no sdv_image view.
         */
        ZZSimpleDraweeView image;

        public ViewHolderSubTypeImage(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sdv_image);
        }
    }

    /**
     * 文本条目
     */
    @NBSInstrumented
    public static class ViewHolderSubTypeText extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        ViewEventListener clickListener;
        ZZTextView timeView;
        ZZTextView titleView;
        ZZTextView contentView;
        ZZImageView unreadView;
        View moreLayout;


        /**
         * Registers itself as the whole row's click handler. Image rows inherit this through the
         * subclass.
         */
        public ViewHolderSubTypeText(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            unreadView = itemView.findViewById(R.id.img_unread);
            moreLayout = itemView.findViewById(R.id.layout_more);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The instrumentation enter call is matched by an exit call on both return paths.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24330, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (clickListener != null) {
                // The event id is always 0 and the position is the adapter position, which still
                // counts any header rows. The listener in the fragment subtracts the header count
                // from it.
                clickListener.onViewEvent(v, 0, getAdapterPosition(), null);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
