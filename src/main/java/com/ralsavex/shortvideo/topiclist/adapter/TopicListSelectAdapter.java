/*
 * Shows a selectable list of topics in a RecyclerView and reports taps to one
 * OnTopicSelectListener. setTopics replaces the backing list and appendTopics grows it, each
 * followed by a full refresh. RecyclerView then calls onCreateViewHolder and onBindViewHolder,
 * which hand off to createItemViewHolder and bindItem. The inner ViewHolder reads the adapter's
 * topics and listener when tapped, so a tap sees the list as it is at that moment. Most methods
 * first ask PatchProxy whether the call is redirected and, if so, return its result instead of
 * running the body.
 */
package com.ralsavex.shortvideo.topiclist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.image.ClientLogReporter;
import com.ralsavex.shortvideo.vo.TopicListInfoVo;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 话题列表适配器
 */
@NBSInstrumented
public class TopicListSelectAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference: setTopics stores the caller's list itself, so appendTopics later adds
     * into that same list object. Null until the first setTopics or appendTopics call.
     */
    private List<TopicListInfoVo.Topic> topics;
    private OnTopicSelectListener listener;

    public void setOnTopicSelectListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    public void setTopics(List<TopicListInfoVo.Topic> topics) {
        if (PatchProxy.proxy(new Object[]{topics}, this, changeQuickRedirect, false, 35859, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the whole list, null included, and redraws every row.
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void appendTopics(List<TopicListInfoVo.Topic> topics) {
        if (PatchProxy.proxy(new Object[]{topics}, this, changeQuickRedirect, false, 35860, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created lazily so appending works before any setTopics call; a null argument would make
        // addAll throw NullPointerException.
        if (this.topics == null) {
            this.topics = new ArrayList<>();
        }
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35858, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return ServiceLocator.collections().size(topics);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 35856, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_topic_list, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 35857, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The item is null-checked, so a position with no topic leaves the row's views showing
        // whatever they were last bound to.
        TopicListInfoVo.Topic topic = ServiceLocator.collections().getItem(topics, position);
        if (topic != null) {
            // Every topic except the first is marked checked each time its row is bound; binding
            // rows 0, 1 and 2 sets false, true, true. Row 0 also gets the no_topic drawable below.
            topic.setChecked(position > 0);
            // The state image is shown only for a non-empty id, and the id string itself is passed
            // as the image URI; otherwise the view is GONE so it takes no space.
            if (!TextUtils.isEmpty(topic.getId())) {
                holder.stateImage.setVisibility(View.VISIBLE);
                holder.stateImage.setImageURI(topic.getId());
            } else {
                holder.stateImage.setVisibility(View.GONE);
            }
            holder.tagIcon.setImageResource(position == 0 ? R.drawable.no_topic : R.drawable.topic_tag);
            holder.infoText.setText(topic.getName());
        }
    }

    public interface OnTopicSelectListener {
        void onTopicSelected(int viewId, Object topic);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final ImageView tagIcon;
        private final TextView infoText;
        private final ZZSimpleDraweeView stateImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Set before the child views are looked up; that order works because onClick runs only
            // later and uses no holder fields.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // Every exit path, including the redirected one, calls onClickEventExit to
                    // close this enter call.
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35863, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // The position is read at tap time so the topic matches the row's current
                    // place; the null check covers a position the helper cannot resolve.
                    TopicListInfoVo.Topic topic = ServiceLocator.collections().getItem(topics, getAdapterPosition());
                    // The click is logged and forwarded only when both a listener and a topic
                    // exist; the listener gets the tapped view's id and the Topic as an Object.
                    if (listener != null && topic != null) {
                        ClientLogReporter.logEvent("PageTopicSelect", "topicSelectClick");
                        listener.onTopicSelected(v.getId(), topic);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tagIcon = itemView.findViewById(R.id.ivTopicTag);
            infoText = itemView.findViewById(R.id.tvTopicInfo);
            stateImage = itemView.findViewById(R.id.sdvTopicState);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NBSActionInstrumentation.setRowTagForList(viewHolder,position);
        if (PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 35861, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 35862, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createItemViewHolder(parent, viewType);
    }

}
