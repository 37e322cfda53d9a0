/*
 * Lists topics as rows that show "#" plus the topic text and an optional label image, and reports
 * the text of a tapped topic to a listener. bindTopic fills each row from the topics list. It
 * hides the label when the label URL is empty, and otherwise loads the image at a fixed square
 * size. TopicHolder routes taps on the text and on the label to one onClick, which looks the topic
 * up by adapter position at tap time. Creation and binding go through createTopicHolder and
 * bindTopic.
 */
package com.ralsavex.shortvideo.publish.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.TopicInfoVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class TopicListAdapter extends RecyclerView.Adapter {
    /**
     * Each method first checks PatchProxy with this field and, when isSupported is reported,
     * returns the patched result in place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void bindTopic(TopicHolder holder, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 35164,
                new Class[]{TopicHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Uses topics.get directly, so topics must be non-null and pos must lie within it.
        final TopicInfoVo topicInfo = topics.get(pos);
        // The "#" prefix is added only for display; the listener receives the bare getDesc text.
        holder.topicView.setText("#" + topicInfo.getDesc());
        if (TextUtils.isEmpty(topicInfo.getLabelurl())) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            // Loads the label as a labelSize by labelSize square; on a screen of density 3 that is
            // about 51 by 51 px.
            FrescoImageUtils.setImageUrlSized(holder.labelView, topicInfo.getLabelurl(), labelSize, labelSize);
        }
    }

    /**
     * Computed once per adapter instance, converting 17 dp into pixels for the label image.
     */
    private int labelSize = ServiceLocator.getDimensionUtil().dp2px(17F);

    @NBSInstrumented
    public class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        ZZTextView topicView;
        ZZSimpleDraweeView labelView;

        public TopicHolder(View itemView) {
            super(itemView);
            topicView = itemView.findViewById(R.id.topic);
            topicView.setOnClickListener(this);
            labelView = itemView.findViewById(R.id.label);
            labelView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35168, new Class[]{View.class},
                    void.class).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (selectListener != null) {
                // If the list helper returns no item for the position, the listener is still
                // called, with null.
                TopicInfoVo topicInfo = ServiceLocator.getListUtil().getItem(topics, getAdapterPosition());
                selectListener.onTopicSelected(topicInfo == null ? null : topicInfo.getDesc());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the tapped topic's text without the "#" prefix, or null when no item was found.
     */
    public interface TopicSelectListener {
        public void onTopicSelected(String topic);
    }

    /**
     * While this is null, taps are still tracked but nothing is reported.
     */
    private TopicSelectListener selectListener;

    private List<TopicInfoVo> topics;

    public TopicHolder createTopicHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 35163, new Class[]{ViewGroup.class, int.class}, TopicHolder.class);
        if (result.isSupported) {
            return (TopicHolder) result.result;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_item, parent, false);
        return new TopicHolder(v);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35165, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceLocator.getListUtil().getSize(topics);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35166,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds on the unpatched path because createTopicHolder always builds a
        // TopicHolder.
        bindTopic((TopicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 35167, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createTopicHolder(parent, viewType);
    }
}
