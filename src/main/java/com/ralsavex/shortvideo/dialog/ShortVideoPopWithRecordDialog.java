/*
 * Shows a pop-up with a custom entry, a list of hot topics, a draft button and a close button;
 * tapping an entry starts a route, dismisses the dialog and logs the action. bindView finds the
 * views, hides the custom entry and the topic layout, wires the clicks and starts the topic
 * request. initViews then fills the custom entry, the topic tip and the draft button from the
 * DialogData in the dialog config. It uses views that only bindView assigns, so bindView must run
 * first. The topic list arrives later through requestTopics, which passes the list, or null on
 * failure, to showTopics. HotTopicAdapter draws each topic with a description cut to fit the
 * screen width, using the two static margins that bindView sets.
 */
package com.ralsavex.shortvideo.dialog;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.image.ClientLogReporter;
import com.ralsavex.shortvideo.request2.TopicListRequest;
import com.ralsavex.shortvideo.utils.publish.PublishInfoCache;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;
import com.ralsavex.shortvideo.vo.ShortVideoPopItemVo;
import com.ralsavex.shortvideo.vo.TopicInfoVo;
import com.ralsavex.shortvideo.vo.TopicListVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Business description: 包含录制按钮的弹窗
 */
@NBSInstrumented
@DialogDataType(name = "RecordVideoPopWithPublishDialog")
public class ShortVideoPopWithRecordDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Patch hook that every PatchProxy.proxy call in this class passes along.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Payload the caller puts in the dialog config. Item 0 of popItems fills the custom entry and
     * item 1 the hot-topic tip, draftInfo feeds the draft button, and fromSource goes into routes
     * and logs.
     */
    public static class DialogData {
        public List<ShortVideoPopItemVo> popItems;
        public ShortVideoInfoWithPublish draftInfo;
        public String fromSource;
    }

    /**
     * Static so the static nested adapter can read them; bindView sets them to 8dp and 25dp in
     * pixels, used as the description's left margin without and with a label icon.
     */
    private static int smallMargin;
    private static int labelMargin;

    private ZZSimpleDraweeView customIcon;
    private ZZTextView customTitle;

    private ZZRelativeLayout hotTopicLayout;
    private ZZTextView hotTopicTip;
    private HotTopicAdapter topicAdapter;
    private ZZTextView draftView;

    /**
     * Assigned only in initViews and passed on by the custom-entry and draft routes; it stays null
     * when the config holds no DialogData.
     */
    private String fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_short_video_pop_with_record;
    }

    @Override
    public void initViews() {
        // As in every method here, a supported patch result replaces the whole body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without DialogData nothing is filled, so the custom entry stays GONE as bindView left it
        // and the draft button keeps its layout visibility.
        if (null == getConfig() || !(getConfig().getData() instanceof DialogData)) {
            return;
        }
        DialogData dialogData = (DialogData) getConfig().getData();
        fromSource = dialogData.fromSource;
        List<ShortVideoPopItemVo> popItemVoList = dialogData.popItems;
        // The size checks let a short list fill only what it has. With one item, for example, only
        // the custom entry is shown and the topic tip is never set.
        int size = ServiceLocator.getListUtils().size(popItemVoList);
        if (size >= 1 && null != popItemVoList.get(0)) {
            ShortVideoPopItemVo shortVideoPopItemVo = popItemVoList.get(0);
            // The item goes on both the icon and the title as a tag, so onClick can read its jump
            // URL from whichever one was tapped.
            customIcon.setTag(shortVideoPopItemVo);
            customIcon.setVisibility(View.VISIBLE);
            customTitle.setTag(shortVideoPopItemVo);
            customTitle.setVisibility(View.VISIBLE);
            customIcon.setImageURI(shortVideoPopItemVo.getIcon());
            customTitle.setText(shortVideoPopItemVo.getTitle());
        }
        if (size >= 2 && null != popItemVoList.get(1)) {
            ShortVideoPopItemVo hotTopicVo = popItemVoList.get(1);
            // Shown here for the second item, but showTopics sets this same layout GONE again if
            // the topic request returns no topics.
            hotTopicLayout.setVisibility(View.VISIBLE);
            hotTopicTip.setText(hotTopicVo.getTitle());
        }
        ShortVideoInfoWithPublish infoWithPublish = dialogData.draftInfo;
        if (null == infoWithPublish) {
            // INVISIBLE rather than GONE keeps the draft button's space in the layout.
            draftView.setVisibility(View.INVISIBLE);
        } else {
            // The tag carries the draft to onClick, which checks its type before routing.
            draftView.setTag(infoWithPublish);
            draftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View rootView) {
        if (PatchProxy.proxy(new Object[]{baseDialog, rootView}, this, changeQuickRedirect, false, 34020, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        smallMargin = ServiceLocator.getDensityUtils().dp(8.0F);
        labelMargin = ServiceLocator.getDensityUtils().dp(25.0F);
        customIcon = rootView.findViewById(R.id.custom_icon);
        // Hidden until initViews finds a non-null first pop item.
        customIcon.setVisibility(View.GONE);
        customIcon.setOnClickListener(this);
        customTitle = rootView.findViewById(R.id.custom_title);
        customTitle.setVisibility(View.GONE);
        customTitle.setOnClickListener(this);
        hotTopicLayout = rootView.findViewById(R.id.hot_topic_layout);
        hotTopicLayout.setVisibility(View.GONE);
        hotTopicTip = rootView.findViewById(R.id.hot_topic_tip);
        ZZRecyclerView topicsList = rootView.findViewById(R.id.hot_topic_list);
        topicsList.setLayoutManager(new LinearLayoutManager(getContext2()));
        topicAdapter = new HotTopicAdapter();
        // A topic tap opens the topic's URL with the guide dialog and the draft dialog turned off,
        // then closes this dialog and logs the topic id.
        topicAdapter.setOnTopicClickListener(new HotTopicAdapter.OnTopicClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTopicClick(String jumpUrl, String topicId) {
                if (PatchProxy.proxy(new Object[]{jumpUrl, topicId}, this, changeQuickRedirect, false, 34026, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteHelper.fromUrl(jumpUrl)
                        .putInt("showGuideDialog", 0)
                        .putBoolean("showDraftDialog", false)
                        .putBoolean("recordFromPop", true)
                        .start(getContext2());
                dismissDialog();
                ClientLogReporter.logEvent("liteVideoGuide", "clickTopicItem", "topicId", topicId);
            }
        });
        topicsList.setAdapter(topicAdapter);
        ZZImageView closeView = rootView.findViewById(R.id.close);
        closeView.setOnClickListener(this);
        draftView = rootView.findViewById(R.id.draft);
        draftView.setOnClickListener(this);
        // Read from the config directly because the fromSource field is not assigned until
        // initViews; an empty string is used when there is no DialogData.
        String fromSource;
        if (null != getConfig() && getConfig().getData() instanceof DialogData) {
            fromSource = ((DialogData) getConfig().getData()).fromSource;
        } else {
            fromSource = "";
        }
        // The topic request starts as soon as the views are bound, and its result reaches the
        // views through showTopics.
        requestTopics(fromSource);
        ClientLogReporter.logEvent("liteVideoGuide", "viewShow", "from", fromSource);
    }

    @Override
    public void onClick(View view) {
        // The enter call must be matched by onClickEventExit on every way out, including the early
        // return for a patch.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34024, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The custom entry routes only when its tag is a ShortVideoPopItemVo with a non-empty jump
        // URL; otherwise the tap does nothing and the dialog stays open.
        if ((view.getId() == R.id.custom_icon
                || view.getId() == R.id.custom_title)
                && view.getTag() instanceof ShortVideoPopItemVo) {
            if (!TextUtils.isEmpty(((ShortVideoPopItemVo) view.getTag()).getJumpUrl())) {
                ShortVideoPopItemVo popItemVo = (ShortVideoPopItemVo) view.getTag();
                RouteHelper.fromUrl(popItemVo.getJumpUrl())
                        .putInt("showGuideDialog", 0)
                        .putBoolean("showDraftDialog", false)
                        .putString("fromSource", fromSource)
                        .putBoolean("recordFromPop", true)
                        .start(view.getContext());
                dismissDialog();
                ClientLogReporter.logEvent("liteVideoGuide", "clickPopItem", "actionType", popItemVo.getType());
            }
        } else if (view.getId() == R.id.close) {
            dismissDialog();
            ClientLogReporter.logEvent("liteVideoGuide", "clickClose");
        } else if (view.getId() == R.id.draft
                && view.getTag() instanceof ShortVideoInfoWithPublish) {
            // Opens the publish screen with the draft as a parcelable and publishShortVideoType 1,
            // then clears the cached publish info before dismissing.
            RouteHelper.newJumpBus().setModule("shortVideo")
                    .setPath("publishShortVideo")
                    .setAction("jump")
                    .putParcelable("ShortVideoInfo", (ShortVideoInfoWithPublish) view.getTag())
                    .putInt("publishShortVideoType", 1)
                    .putString("fromSource", fromSource)
                    .putBoolean("recordFromPop", true)
                    .start(view.getContext());
            PublishInfoCache.getInstance().clearPublishInfo();
            dismissDialog();
            ClientLogReporter.logEvent("liteVideoGuide", "clickDraft");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Draws TopicInfoVo rows. setTopics swaps the list without notifying, so the caller must call
     * notifyDataSetChanged, as showTopics does.
     */
    @NBSInstrumented
    public static class HotTopicAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<TopicInfoVo> topics;
        private OnTopicClickListener topicClickListener;
        /**
         * Screen width minus 90dp, the room given to a row's description plus its count text; a
         * 1080px screen at 3x density gives 1080 - 270 = 810px.
         */
        private int maxDescWidth;

        public HotTopicAdapter() {
            maxDescWidth = ServiceLocator.getScreenUtils().getScreenWidth() - ServiceLocator.getDensityUtils().dp(90.0F);
        }

        public void setOnTopicClickListener(OnTopicClickListener topicClickListener) {
            this.topicClickListener = topicClickListener;
        }

        public void setTopics(List<TopicInfoVo> topics) {
            // Keeps the given list by reference.
            this.topics = topics;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 34036, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            return createTopicHolder(viewGroup, i);
        }

        public TopicHolder createTopicHolder(@NonNull ViewGroup viewGroup, int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 34031, new Class[]{ViewGroup.class, Integer.TYPE}, TopicHolder.class);
            if (result.isSupported) {
                return (TopicHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_topic_item_pop, viewGroup, false);
            return new TopicHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The row tag is set before the patch check, so it is set even when a patch takes
            // over.
            NBSActionInstrumentation.setRowTagForList(viewHolder, i);
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 34035, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because the unpatched onCreateViewHolder returns a TopicHolder.
            bindTopicHolder((TopicHolder) viewHolder, i);
        }

        public void bindTopicHolder(TopicHolder topicHolder, int i) {
            if (PatchProxy.proxy(new Object[]{topicHolder, new Integer(i)}, this, changeQuickRedirect, false, 34032, new Class[]{TopicHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TopicInfoVo topicVo = topics.get(i);
            float countWidth;
            // An empty count message hides the count view and leaves the whole maxDescWidth to the
            // description; otherwise the count's measured pixel width is taken off.
            if (TextUtils.isEmpty(topicVo.getVideoCountMsg())) {
                topicHolder.countView.setVisibility(View.GONE);
                countWidth = 0;
            } else {
                topicHolder.countView.setText(topicVo.getVideoCountMsg());
                topicHolder.countView.setVisibility(View.VISIBLE);
                countWidth = topicHolder.countView.getPaint().measureText(topicVo.getVideoCountMsg());
            }

            // With maxDescWidth 810 and a count measuring 120px, the description gets 690px. An
            // empty description makes ellipsizeText return null, which clears the text view.
            String showDesc = ellipsizeText(topicHolder.descView.getPaint(), topicVo.getDesc(), maxDescWidth - countWidth);
            topicHolder.descView.setText(showDesc);

            // The left margin is 8dp with no label icon and 25dp when the label is shown, which
            // leaves room for the icon.
            int margin = smallMargin;
            if (TextUtils.isEmpty(topicVo.getLabelurl())) {
                topicHolder.labelView.setVisibility(View.GONE);
            } else {
                topicHolder.labelView.setVisibility(View.VISIBLE);
                topicHolder.labelView.setImageURI(topicVo.getLabelurl());
                margin = labelMargin;
            }
            // The cast expects the description to sit in a RelativeLayout. The margin is set again
            // on every bind because holders are recycled and would otherwise keep a previous row's
            // margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topicHolder.descView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = margin;
                topicHolder.descView.setLayoutParams(layoutParams);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34034, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return ServiceLocator.getListUtils().size(topics);
        }

        /**
         * Gets a topic's jump URL and id when a row with a non-empty URL is tapped.
         */
        public interface OnTopicClickListener {
            void onTopicClick(String url, String topicId);
        }

        /**
         * An inner class so its click handler can read the adapter's topics and listener.
         */
        @NBSInstrumented
        public class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public static ChangeQuickRedirect changeQuickRedirect;
            ZZTextView descView;
            ZZTextView countView;
            ZZSimpleDraweeView labelView;

            public TopicHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                descView = itemView.findViewById(R.id.topic_msg);
                labelView = itemView.findViewById(R.id.topic_label);
                countView = itemView.findViewById(R.id.topic_count);
            }

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                com.ralsavex.autotrack.sdk.AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The topic is looked up by the holder's current adapter position. If there is no
                // listener, no topic or an empty jump URL, the tap is ignored.
                TopicInfoVo topicVo = ServiceLocator.getListUtils().getItem(topics, getAdapterPosition());
                if (topicClickListener != null
                        && null != topicVo
                        && !TextUtils.isEmpty(topicVo.getJumpUrl())) {
                    topicClickListener.onTopicClick(topicVo.getJumpUrl(), topicVo.getTopicId());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        /**
         * Returns the text as it is when it fits, or else a shortened prefix plus "..." fitted to
         * textAreaWidth. It returns null when there is no paint, the text is empty or the width is
         * zero or less.
         */
        private String ellipsizeText(TextPaint textPaint, CharSequence text, float textAreaWidth) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{textPaint, text, new Float(textAreaWidth)}, this, changeQuickRedirect, false, 34033, new Class[]{TextPaint.class, CharSequence.class, Float.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (textPaint == null || TextUtils.isEmpty(text) || textAreaWidth <= 0) {
                return null;
            }
            float textWidth = textPaint.measureText(text.toString());
            if (textWidth > textAreaWidth) {
                // The ellipsis width is taken off first so that the prefix and the dots fit
                // together; an area of 300px with a 20px ellipsis leaves 280px for the prefix.
                float ellipsisWidth = textPaint.measureText("...");
                textAreaWidth -= ellipsisWidth;
                while (textWidth > textAreaWidth && text.length() > 0) {
                    // Each pass drops two characters, so the cut can end one character shorter
                    // than needed. Math.max stops a one-character text from giving a negative end,
                    // and at empty text the loop ends and the result is just "...".
                    text = text.subSequence(0, Math.max(0, text.length() - 2));
                    textWidth = textPaint.measureText(text.toString());
                }
                return text.toString() + "...";
            } else {
                return text.toString();
            }
        }
    }

    /**
     * Called from every request callback, with the list or with null. A null or empty list hides
     * the whole topic layout, including the tip set in initViews, and the adapter is refreshed
     * either way.
     */
    private void showTopics(List<TopicInfoVo> topics) {
        if (PatchProxy.proxy(new Object[]{topics}, this, changeQuickRedirect, false, 34023, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        hotTopicLayout.setVisibility(ServiceLocator.getListUtils().isEmpty(topics) ?
                View.GONE : View.VISIBLE);
        topicAdapter.setTopics(topics);
        topicAdapter.notifyDataSetChanged();
    }

    private void requestTopics(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 34022, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends TopicListRequest with the source string, tied to the dialog's cancellable.
        // Success, failure and error all end in showTopics.
        FormRequestEntity.get().addReqParamInfo(TopicListRequest.class)
                .from(from)
                .send(getCancellable(), new IReqWithEntityCaller<TopicListVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(TopicListVo topicListVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{topicListVo, requestEntity}, this, changeQuickRedirect, false, 34030, new Class[]{TopicListVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleTopicList(topicListVo, requestEntity);
                    }

                    public void handleTopicList(TopicListVo topicListVo, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{topicListVo, requestEntity}, this, changeQuickRedirect, false, 34027, new Class[]{TopicListVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null response gives a null list, which showTopics treats as empty.
                        List<TopicInfoVo> topics = topicListVo == null ? null : topicListVo.getTopicList();
                        showTopics(topics);
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 34028, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A business failure, like a transport error below, clears the list and
                        // hides the topic layout.
                        showTopics(null);
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 34029, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        showTopics(null);
                    }
                });
    }
}
