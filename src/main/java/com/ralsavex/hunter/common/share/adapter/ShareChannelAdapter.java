/*
 * Serves a list of ShareChannel items to a RecyclerView, one inflated cell per channel showing its
 * icon and title. Binding a cell installs a click handler that reports the channel and its
 * position to the OnChannelClickListener. The listener is read at click time, so it can be set
 * before or after binding. The channel list is the caller's own object, and getItemCount and
 * bindChannel read it directly on every call.
 */
package com.ralsavex.hunter.common.share.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.share.vo.ShareChannel;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;

import java.util.List;

@NBSInstrumented
public class ShareChannelAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not copied, so the caller's later changes to this list decide what the next count and bind
     * see.
     */
    private List<ShareChannel> channels;
    private OnChannelClickListener clickListener;

    public ShareChannelAdapter(List<ShareChannel> list) {
        this.channels = list;
    }

    /**
     * Holds the icon and title views, which are looked up once when the cell is created instead of
     * on each bind.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        ZZSimpleDraweeView iconView;
        ZZTextView titleView;

        public ChannelViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.a16);
            titleView = view.findViewById(R.id.bd0);
        }
    }

    public void bindChannel(ChannelViewHolder channelViewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{channelViewHolder, new Integer(i)}, this, changeQuickRedirect, false, 10292, new Class[]{ChannelViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When the lookup yields null, the holder is left exactly as it was.
        final ShareChannel channel = UtilsRegistry.collectionUtils.getItem(channels, i);
        if (channel != null) {
            ImageUrlUtils.setImageUri(channelViewHolder.iconView, Uri.parse("res:///" + channel.getIconRes()));
            channelViewHolder.titleView.setText(channel.getTitle());
            // A fresh handler is attached on each bind and captures this bind's channel and
            // position.
            channelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10296, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    if (clickListener != null) {
                        // This reports the position captured at bind time, not the holder's
                        // current adapter position.
                        clickListener.onChannelClick(channel, i);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 10291, new Class[]{ViewGroup.class, Integer.TYPE}, ChannelViewHolder.class);
        if (result.isSupported) {
            return (ChannelViewHolder) result.result;
        }
        // Inflates from the application context that WebCookieUtils returns, with attachToRoot
        // false so that RecyclerView adds the view itself.
        return new ChannelViewHolder(LayoutInflater.from(WebCookieUtils.getAppContext()).inflate(R.layout.ot, viewGroup, false));
    }

    public void setOnChannelClickListener(OnChannelClickListener onChannelClickListener) {
        this.clickListener = onChannelClickListener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10293, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UtilsRegistry.collectionUtils.sizeOf(channels);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The row tag is set before the redirect check, so it is applied even when the bind is
        // redirected.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 10294, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on onCreateViewHolder producing ChannelViewHolder instances.
        bindChannel((ChannelViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 10295, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The view type is passed along, but every type gets the same cell layout.
        return createChannelViewHolder(viewGroup, i);
    }

    /**
     * Implemented by ShareDialog; the int is the position captured when the cell was bound.
     */
    public interface OnChannelClickListener {
        void onChannelClick(ShareChannel shareChannel, int i);
    }
}
