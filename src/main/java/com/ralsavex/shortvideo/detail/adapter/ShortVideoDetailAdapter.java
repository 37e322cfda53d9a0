/*
 * Binds short-video items to pages in a RecyclerView: a cover image, a TXVodPlayer, like, comment,
 * share, follow and mute controls, a topic chip with a title split over two lines, small and big
 * appendage cards, a red-package layout and up to three position dots. bindViewHolder drives each
 * page, and user actions go to the ShortVideoItemCallback presenter or the
 * ShortVideoDetailFragment. Each holder keeps its player as a tag on its video view, so recycled
 * holders reuse one player, and every player is also listed for releaseAllPlayers. The title
 * widths are measured once from the first laid-out holder and kept in adapter fields that later
 * binds reuse. Every mute icon is kept in one list, so a single toggle redraws them all. Set the
 * flags, such as setCommentVisible, before holders are created, because the holder constructor
 * reads them.
 */
package com.ralsavex.shortvideo.detail.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.dortefen.ralsavex.dao.LabInfo;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.comment.callback.ShortVideoItemCallback;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.shortvideo.detail.fragment.ShortVideoDetailFragment;
import com.ralsavex.shortvideo.detail.vo.ShortVideoAppendageVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoTopic;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.image.ClientLogReporter;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.redpackage64.RedPackage64Layout;
import com.ralsavex.shortvideo.redpackage64.RedPackage64Manager;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.utils.ShortVideoStatusUtils;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.view.ShortVideoBigAppendageLayout;
import com.ralsavex.shortvideo.view.ShortVideoSmallAppendageLayout;
import com.ralsavex.shortvideo.view.ZZVideoView;
import com.ralsavex.shortvideo.view.thumbup.ThumbUpView;
import com.ralsavex.shortvideo.vo.AttachGoodInfoVo;
import com.ralsavex.shortvideo.vo.AttachInfoTipVo;
import com.ralsavex.uilib.common.InnerShadowView;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Detail adapter
 */
@NBSInstrumented
public class ShortVideoDetailAdapter extends RecyclerView.Adapter {

    /**
     * Static redirect shared by the whole class. Each method first hands its boxed arguments to
     * PatchProxy.proxy along with this field, and when the result reports isSupported the method
     * returns at once, with the proxy's result where there is one, and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
    * presenter
    */
    private ShortVideoItemCallback presenter;

    /**
     * Supplies the activity for new players, receives player events, owns the mute state read
     * through isMutedNow and changed through setMute, and records ad clicks through trace.
     */
    private ShortVideoDetailFragment fragment;

    /**
    * video list
    */
    private List<ShortVideoItemVo> videoList;

    /**
    * tplayer list
    */
    private List<TXVodPlayer> players = new ArrayList<>();

    /**
    * comment is enable
    */
    private boolean commentEnabled;

    /**
    * logged in
    */
    private boolean loggedIn = false;

    /**
    * comment is visible
    */
    private boolean commentVisible;

    /**
    * red-package layout shown
    */
    private boolean showRedPackage;

    /**
    * count dots shown
    */
    private boolean showCountIndicator;

    /**
    * header is hidden
    */
    private boolean headerHidden = false;

    private int bottomOffset = 0;

    /**
    * listener
    */
    private ItemActionListener listener;

    /**
     * Set to 28dp in the constructor. Each holder's constructor uses it as the bottom margin of
     * the video-info block and places the right-hand action column and the big appendage card
     * above it.
     */
    private int bottomMargin;

    /**
     * Each holder adds its mute icon here when it is created, so refreshMuteIcons can redraw every
     * page after one toggle. releaseAllPlayers empties it, and icons of holders that already exist
     * are not added again.
     */
    private List<ImageView> muteIcons = new ArrayList<>();

    /**
     * Compared with the author's uid in bindViewHolder so that the follow button stays hidden on
     * the viewer's own videos.
     */
    private String currentUserId;

    /**
     * Width the second title line may use before the expand arrow is needed. It is -1 until it is
     * known. computeTitleMaxWidth sets it to containerWidth minus 14dp, and a posted measurement
     * in bindTitle sets it to the second line's measured width, with a 295dp fallback.
     */
    private double titleMaxWidth = -1;

    /**
     * Width of the topic-and-title row. The first global layout after measureContainerWidth stores
     * it once, it stays -1 until then, and every later holder reuses that value.
     */
    private float containerWidth = -1;

    /**
     * Lazily cached 13dp gap that a visible topic icon adds to the chip width. -1 means it has not
     * been computed yet.
     */
    private float iconSpacing = -1;

    /**
     * Lazily cached 32dp horizontal padding of the topic chip. -1 means it has not been computed
     * yet.
     */
    private float defaultPadding = -1;

    /**
     * Horizontal space the topic chip takes on the first line for the item being bound. It is 0
     * when the item has no topic, and updateTitleWidth subtracts it from containerWidth.
     */
    private float firstLineWidth = -1;

    /**
     * Pixels left for title text on the first line. It is -1 until known, and bindTitle then waits
     * for the first line's layout before it splits the title.
     */
    private float availableTitleWidth = -1;

    /**
     * Part of the most recently split title that did not fit on the first line, or null when the
     * whole title fits. It is shared across holders, so it always belongs to the last call of
     * ellipsizeTitle.
     */
    private String titleRemainder;

    /**
     * Needs the fragment right away, because holders created later read its mute state and new
     * players are built on its activity.
     */
    public ShortVideoDetailAdapter(ShortVideoItemCallback presenter, ShortVideoDetailFragment fragment) {
        this.presenter = presenter;
        this.bottomMargin = ServiceLocator.display().dp2px(28.0F);
        this.bottomOffset = ShortVideoDetailFragment.isTallScreen ? ServiceLocator.display().dp2px(83.0F) - (int) ServiceLocator.app().getDimension(R.dimen.sv_detail_bottom_comment_height) : ServiceLocator.display().dp2px(83.0F);
        this.fragment = fragment;

        // Keeps loggedIn in step with login changes; only the double-tap like reads it. It is
        // separate from showRedPackage, which only setShowRedPackage changes.
        UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isLogin) {
                // The boolean is boxed as a Byte 1 or 0 for the proxy. When a patch takes the
                // call, loggedIn is left as it was.
                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33513, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                loggedIn = isLogin;
            }
        });
    }

    private void logDebug(String msg) {
    }

    /**
     * Returns the flag set by setShowRedPackage, not the observed loggedIn; the red-package layout
     * depends on it.
     */
    public boolean isShowRedPackage() {
        return showRedPackage;
    }

    public boolean isShowCountIndicator() {
        return showCountIndicator;
    }

    /**
     * Registers a one-shot listener only while containerWidth is still -1. Several holders bound
     * before the first layout may each register one, and whichever fires last leaves its row width
     * in the field.
     */
    private void measureContainerWidth(final LinearLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 33486, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (containerWidth < 0) {
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33515, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Removing the listener inside the callback keeps it one-shot. Otherwise it
                    // would run again on every later layout pass of this row.
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    containerWidth = layout.getWidth();
                }
            });
        }
    }

    /**
     * The red-package layout shows only when RedPackage64Manager has activity info and
     * setShowRedPackage(true) was called. Otherwise it is set GONE, so a reused holder does not keep an
     * earlier item's layout.
     */
    private void bindActivityInfo(int position, @NonNull DetailViewHolder holder, @NonNull ShortVideoInfo data) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, data}, this, changeQuickRedirect, false, 33497, new Class[]{Integer.TYPE, DetailViewHolder.class, ShortVideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        RespGetActivityInfo respGetActivityInfo = RedPackage64Manager.getActivityInfoCopy();
        if (respGetActivityInfo != null && isShowRedPackage()) {
            holder.redPackageLayout.setVisibility(View.VISIBLE);
            holder.redPackageLayout.showActivity(respGetActivityInfo);
        } else {
            holder.redPackageLayout.setVisibility(View.GONE);
        }
    }

    private void loadFollowIcon(SimpleDraweeView iconView) {
        if (PatchProxy.proxy(new Object[]{iconView}, this, changeQuickRedirect, false, 33503, new Class[]{SimpleDraweeView.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = iconView.getContext();
        Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.ic_detail_follow);
        iconView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(false).build());
    }

    /**
     * Precondition: titleRemainder is non-empty, and both callers check this. The remainder is
     * measured with the second line's paint. If it is wider than titleMaxWidth, for example 1200px
     * of text against 900px, it cannot fit on one line, so the down arrow is shown and the whole
     * second-line row toggles. Otherwise the arrow is hidden and the row's click listener is
     * cleared.
     */
    private void bindTitleExpand(final DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 33491, new Class[]{DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        double exceededLen = holder.secondLineText.getPaint().measureText(titleRemainder);
        if (titleMaxWidth < exceededLen) {
            holder.moreInfoIcon.setVisibility(View.VISIBLE);
            holder.moreInfoIcon.setImageResource(R.drawable.video_detail_down_arrown);
            holder.secondLineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33517, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    // One max line means the title is collapsed. A tap allows up to 20 lines and
                    // turns the arrow up, the next tap returns to one line, and each tap logs "1"
                    // or "0".
                    if (holder.secondLineText.getMaxLines() == 1) {
                        //全文
                        ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "1");
                        holder.moreInfoIcon.setImageResource(R.drawable.video_detaill_up_arrown);
                        holder.secondLineText.setMaxLines(20);
                    } else {
                        //收起
                        ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "0");
                        holder.moreInfoIcon.setImageResource(R.drawable.video_detail_down_arrown);
                        holder.secondLineText.setMaxLines(1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.moreInfoIcon.setVisibility(View.GONE);
            holder.secondLineLayout.setOnClickListener(null);
        }
    }

    /**
     * Needs two widths: availableTitleWidth to split the title and titleMaxWidth to decide on the
     * arrow. computeTitleMaxWidth refreshes the second from containerWidth when that is known.
     * Each width that is still unknown is measured after layout, and the deferred step finishes
     * the work.
     */
    private void bindTitle(final DetailViewHolder holder, final String titleText) {
        if (PatchProxy.proxy(new Object[]{holder, titleText}, this, changeQuickRedirect, false, 33492, new Class[]{DetailViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        computeTitleMaxWidth();
        if (availableTitleWidth < 0) {
            holder.firstLineText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33518, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    holder.firstLineText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The first line's own view width becomes the available width here, not
                    // containerWidth minus the topic chip.
                    availableTitleWidth = holder.firstLineText.getWidth();
                    ellipsizeTitle(holder, titleText);
                }
            });
        } else {
            ellipsizeTitle(holder, titleText);
        }
        // A posted runnable runs after the pending layout. It reads titleRemainder when it runs,
        // so it uses whatever ellipsizeTitle stored last.
        if (titleMaxWidth < 0) {
            holder.secondLineText.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33519, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    titleMaxWidth = holder.secondLineText.getMeasuredWidth();
                    if(titleMaxWidth == 0) {
                        // estimated width when not measured yet
                        titleMaxWidth = ServiceLocator.display().dp2px(295.0F);
                    }
                    if (!TextUtils.isEmpty(titleRemainder)) {
                        bindTitleExpand(holder);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else if (!TextUtils.isEmpty(titleRemainder)) {
            bindTitleExpand(holder);
        }
    }

    /**
     * Chip width is the measured topic text, plus 32dp padding, plus 13dp when the icon shows. For
     * example, at density 3 with 120px of text and an icon, the width is 120 + 96 + 39 = 255px.
     * The result is also stored in firstLineWidth. When haveTopic is false, title may be null and
     * is never measured.
     */
    private float measureTopicTitle(boolean haveTopic, ZZTextView topicTitle, boolean hasIcon, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(haveTopic ? (byte) 1 : (byte) 0), topicTitle, new Byte(hasIcon ? (byte) 1 : (byte) 0), title}, this, changeQuickRedirect, false, 33488, new Class[]{Boolean.TYPE, ZZTextView.class, Boolean.TYPE, String.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float topicWidth = 0;
        if (haveTopic) {
            topicWidth = topicTitle.getPaint().measureText(title) + getTopicPadding() + (hasIcon ? getIconSpacing() : 0);
            this.firstLineWidth = topicWidth;
        } else {
            topicWidth = 0;
            this.firstLineWidth = topicWidth;
        }
        return topicWidth;
    }

    /**
     * -1 marks the padding as not yet computed, so dp2px runs only on the first call.
     */
    private float getTopicPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33490, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (this.defaultPadding < 0) {
            this.defaultPadding = ServiceLocator.display().dp2px(32.0F);
        }
        return this.defaultPadding;
    }

    /**
     * Same lazy -1 pattern as getTopicPadding, for the icon gap.
     */
    private float getIconSpacing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33489, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (this.iconSpacing < 0) {
            this.iconSpacing = ServiceLocator.display().dp2px(13.0F);
        }
        return this.iconSpacing;
    }

    /**
     * Greedy split: before each append, the text built so far is measured, and once it exceeds
     * availableTitleWidth its last character is dropped. For example, with 100px of room and 30px
     * per character, "abcdef" measures "abcd" at 120px, keeps "abc", and leaves index at 4, so the
     * remainder is substring(3), "def". With 0px of room, even the first character is dropped and
     * the whole title goes to line two. An empty title would throw at chars[0] and be caught
     * below, and bindTopic calls this only for titles that are not empty.
     */
    private void ellipsizeTitle(DetailViewHolder holder, String titleText) {
        if (PatchProxy.proxy(new Object[]{holder, titleText}, this, changeQuickRedirect, false, 33494, new Class[]{DetailViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = 1;
        try {
            char[] chars = titleText.toCharArray();
            StringBuilder builder = new StringBuilder();
            builder.append(chars[0]);
            for (int i = 1; i < chars.length; i++) {
                double width = holder.firstLineText.getPaint().measureText(builder.toString());
                if (width > availableTitleWidth) {
                    builder.deleteCharAt(index - 1);
                    break;
                }
                index++;
                builder.append(chars[i]);
            }
            holder.firstLineText.setText(builder.toString());

            if (index < chars.length) {
                // The remainder starts where the first line stopped. It is shown collapsed to one
                // line, and the first line gets the same expand toggle as the arrow.
                this.titleRemainder = titleText.substring(index - 1, titleText.length());
                holder.secondLineLayout.setVisibility(View.VISIBLE);
                holder.secondLineText.setMaxLines(1);
                holder.secondLineText.setText(this.titleRemainder);
                holder.firstLineText.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33520, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                                if (holder.secondLineText.getMaxLines() == 1) {
                                    //全文
                                    ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "1");
                                    holder.moreInfoIcon.setImageResource(R.drawable.video_detaill_up_arrown);
                                    holder.secondLineText.setMaxLines(20);
                                } else {
                                    //收起
                                    ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "0");
                                    holder.moreInfoIcon.setImageResource(R.drawable.video_detail_down_arrown);
                                    holder.secondLineText.setMaxLines(1);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }
                );
            } else {
                // Clearing the remainder and the first-line listener stops a reused holder from
                // keeping the previous item's second line or toggle.
                this.titleRemainder = null;
                holder.secondLineLayout.setVisibility(View.GONE);
                holder.firstLineText.setOnClickListener(null);
            }
            // Runs only once titleMaxWidth is known. Otherwise the runnable posted in bindTitle
            // makes this call after measuring.
            if (titleMaxWidth > 0 && !TextUtils.isEmpty(this.titleRemainder)) {
                bindTitleExpand(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a 1000px container and a 255px topic chip leave 745px. A chip wider than the
     * container clamps the width to 0, which sends the whole title to the second line. While
     * containerWidth is unknown, the field keeps its old value.
     */
    private void updateTitleWidth() {
        if (containerWidth > 0) {
            float remainder = containerWidth - firstLineWidth;
            availableTitleWidth = remainder < 0 ? 0 : remainder;
        }
    }

    /**
     * The 14dp is taken from the shared row width. The value stays as it was until
     * measureContainerWidth has recorded the row.
     */
    private void computeTitleMaxWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerWidth > 0) {
            titleMaxWidth = containerWidth - ServiceLocator.display().dp2px(14.0F);
        }
    }

    /**
     * Order matters. The topic chip is bound and measured first to set firstLineWidth,
     * updateTitleWidth turns that into availableTitleWidth, and only then is the title split. For
     * a removed video the topic block becomes INVISIBLE, so it keeps its space, and the title step
     * is skipped.
     */
    private void bindTopic(DetailViewHolder holder, ShortVideoInfo data, boolean isVideoNormal) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Byte(isVideoNormal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33487, new Class[]{DetailViewHolder.class, ShortVideoInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isVideoNormal) {
            holder.topicLayout.setVisibility(View.INVISIBLE);
            return;
        }
        holder.topicLayout.setVisibility(View.VISIBLE);

        final List<ShortVideoTopic> topics = data.topicInfos;
        // With no topic the chip is hidden and takes no width, so the title may use the full row.
        if (ServiceLocator.lists().isEmpty(topics)) {
            holder.topicTitleLayout.setVisibility(View.GONE);
            this.firstLineWidth = 0;
        } else {
            // Only the first topic is shown. Its chip logs a show event on every bind, and a tap
            // navigates only when the topic has a jump URL.
            final ShortVideoTopic topic = topics.get(0);
            holder.topicTitleLayout.setVisibility(View.GONE);
            if (topic == null) {
                holder.topicTitleLayout.setVisibility(View.GONE);
            } else {
                holder.topicTitleLayout.setVisibility(View.VISIBLE);
                ClientLogReporter.logEvent("PageShortVideoDetail", "topicButtonShow");
                if (TextUtils.isEmpty(topic.getIconUrl())) {
                    holder.topicIcon.setVisibility(View.GONE);
                } else {
                    holder.topicIcon.setVisibility(View.VISIBLE);
                    FrescoImageUtils.setImageUrlNoAutoPlay(holder.topicIcon, topic.getIconUrl());
                }
                holder.topicTitleText.setText(topic.topic);
                holder.topicTitleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33516, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        if (!TextUtils.isEmpty(topic.jumpUrl)) {
                            ClientLogReporter.logEvent("PageShortVideoDetail", "topicButtonClick");
                            RouteHelper.fromUrl(topic.jumpUrl).navigate(v.getContext());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // The visibility checks reflect what was just set, so a null topic yields a width of 0
            // and its null text is never measured.
            measureTopicTitle(holder.topicTitleLayout.getVisibility() == View.VISIBLE, holder.topicTitleText, holder.topicIcon.getVisibility() == View.VISIBLE, topic == null ? null : topic.topic);
        }
        updateTitleWidth();

        // The second line starts hidden on every bind. ellipsizeTitle shows it only when part of
        // the title overflows.
        if(TextUtils.isEmpty(data.title)) {
            holder.firstLineText.setVisibility(View.GONE);
            holder.secondLineLayout.setVisibility(View.GONE);
        } else {
            holder.firstLineText.setVisibility(View.VISIBLE);
            holder.secondLineLayout.setVisibility(View.GONE);
            bindTitle(holder, data.title);
        }
    }

    /**
     * There are at most three dots whatever the item count. The first item selects dot 0, the last
     * item selects dot 2, and every item in between selects dot 1. For example, with 5 items
     * position 3 lights the middle dot, and with 2 items dot 1 is hidden, so position 1 lights dot
     * 2. Dots that are set to null are skipped below.
     */
    private void bindCountIndicator(boolean isBindData, DetailViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBindData ? (byte) 1 : (byte) 0), holder, new Integer(position)}, this, changeQuickRedirect, false, 33496, new Class[]{Boolean.TYPE, DetailViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isBindData) {
            holder.countIndicatorLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.countIndicatorLayout.setVisibility(View.VISIBLE);
        }
        ZZImageView key0 = holder.countIndicator0;
        ZZImageView key1 = holder.countIndicator1;
        ZZImageView key2 = holder.countIndicator2;
        int sum = getItemCount();
        if (sum >= 3) {
            key1.setVisibility(View.VISIBLE);
            key2.setVisibility(View.VISIBLE);
        } else if (sum >= 2) {
            key1.setVisibility(View.GONE);
            key2.setVisibility(View.VISIBLE);
            key1 = null;
        } else {
            key1.setVisibility(View.GONE);
            key2.setVisibility(View.GONE);
            key1 = key2 = null;
        }
        ZZImageView selector = key0;
        ZZImageView firstUnSelector = key1;
        ZZImageView lastUnSelector = key2;
        // Position 0 is tested first, so a single item would select dot 0 rather than the last
        // dot.
        if (position == 0) {
            selector = key0;
            firstUnSelector = key1;
            lastUnSelector = key2;
        } else if (getItemCount() - 1 == position) {
            selector = key2;
            firstUnSelector = key0;
            lastUnSelector = key1;
        } else {
            selector = key1;
            firstUnSelector = key0;
            lastUnSelector = key2;
        }
        if (selector != null) {
            selector.setImageResource(R.drawable.bg_count_indicator_selected);
        }
        ImageView[] items = {firstUnSelector, lastUnSelector};
        for (int i = 0; i < items.length; i++) {
            ImageView unSelectedKey = items[i];
            if (unSelectedKey != null) {
                unSelectedKey.setImageResource(R.drawable.bg_count_indicator_unselected);
            }
        }
    }

    /**
     * The argument is the tag that bindSmallAppendage left on the small card. An ad card carries
     * style and title lists, no action id and action param "1". An attach-info card carries the
     * goods fields, its info id and param "2". A tag of any other kind, or attach info without
     * goods data, hides the big card.
     */
    private void bindBigAppendage(Object smallAppendage, final ShortVideoBigAppendageLayout bigAppendageLayout) {
        if (PatchProxy.proxy(new Object[]{smallAppendage, bigAppendageLayout}, this, changeQuickRedirect, false, 33501, new Class[]{Object.class, ShortVideoBigAppendageLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (smallAppendage instanceof ShortVideoAppendageVo) {
            ShortVideoAppendageVo ad = (ShortVideoAppendageVo) smallAppendage;
            ShortVideoBigAppendageLayout.AppendageData data = new ShortVideoBigAppendageLayout.AppendageData()
                    .setTitleVos(ad.bigTitle)
                    .setSubTitleVos(ad.subTitle)
                    .setStyle(ad.styleType)
                    .setTipText(ad.content)
                    .setActionUrl(ad.jumpUrl)
                    .setImageUrl(ad.imageUrl)
                    .setActionId(null)
                    .setActionParam("1");
            data.bindTo(bigAppendageLayout);
        } else if (smallAppendage instanceof AttachInfoTipVo) {
            AttachInfoTipVo attachInfoTipVo = (AttachInfoTipVo) smallAppendage;
            AttachGoodInfoVo attachInfo = attachInfoTipVo.attachInfo;
            if (attachInfo != null) {
                ShortVideoBigAppendageLayout.AppendageData data = new ShortVideoBigAppendageLayout.AppendageData()
                        .setTitle(attachInfo.cardTitle)
                        .setSubTitle(attachInfo.title)
                        .setTipText(attachInfo.jumpText)
                        .setActionUrl(attachInfo.jumpUrl)
                        .setImageUrl(attachInfo.picUrl)
                        .setActionId(attachInfo.infoId)
                        .setActionParam("2");
                data.bindTo(bigAppendageLayout);
            } else {
                bigAppendageLayout.setVisibility(View.GONE);
            }
        } else {
            bigAppendageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param attachInfoTipVo used if adVo is null
     * @param adVo            used first
     */
    private boolean bindSmallAppendage(AttachInfoTipVo attachInfoTipVo, final ShortVideoAppendageVo adVo, ShortVideoSmallAppendageLayout smallAppendageLayout) {
        // The ad info wins over the attach tip. The source that was used is kept as the layout's
        // tag, so updateAppendage can later build the big card from the same object. The builder's
        // result is returned, and callers in this file ignore it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attachInfoTipVo, adVo, smallAppendageLayout}, this, changeQuickRedirect, false, 33495, new Class[]{AttachInfoTipVo.class, ShortVideoAppendageVo.class, ShortVideoSmallAppendageLayout.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (adVo != null) {
            smallAppendageLayout.setTag(adVo);
            return new ShortVideoSmallAppendageLayout.AppendageBuilder()
                    .setImageUri(adVo.smallIcon)
                    .setTitle(adVo.smallTitle)
                    .bindTo(smallAppendageLayout);
        } else if (attachInfoTipVo != null) {
            smallAppendageLayout.setTag(attachInfoTipVo);
            return new ShortVideoSmallAppendageLayout.AppendageBuilder()
                    .setImageUri(attachInfoTipVo.cartIcon)
                    .setTitle(attachInfoTipVo.cartMsg)
                    .bindTo(smallAppendageLayout);
        } else {
            // With neither source, the tag is cleared so that a later big-card bind falls through
            // to hiding.
            smallAppendageLayout.setTag(null);
            smallAppendageLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 设置喜欢数量文案
     */
    public static void showLikeCount(TextView view, ShortVideoInfo info) {
        // Null info leaves the text as it was. Because && binds tighter than ||, the fixed label
        // "想要" is shown when the video is neither liked nor optimistically liked, or when the
        // count is empty or "0". Otherwise the formatted count is shown.
        if (PatchProxy.proxy(new Object[]{view, info}, null, changeQuickRedirect, true, 33504, new Class[]{TextView.class, ShortVideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        if (!info.isLike() && !info.isOptLike || TextUtils.isEmpty(info.likeCount) || "0".equals(info.likeCount)) {
            view.setText("想要");
        } else {
            view.setText(CountFormatter.formatCount(info.likeCount));
        }
    }

    /**
     * 创建新的player
     */
    private TXVodPlayer createPlayer() {
        // The fragment receives player events and the video loops. Up to 9 items are cached under
        // short_video_cache in the app cache dir. Autoplay is off, so startPlay in
        // bindViewHolder loads the video without playing it; the tap handler's resume() starts
        // playback.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33482, new Class[0], TXVodPlayer.class);
        if (result.isSupported) {
            return (TXVodPlayer) result.result;
        }
        // Built on the fragment's activity, so the fragment must be attached when the first bind
        // of a holder runs.
        TXVodPlayer player = new TXVodPlayer(fragment.getActivity());
        player.setRenderRotation(0);
        player.setRenderMode(0);
        // 监听
        player.setVodListener(fragment);
        // 循环播放
        player.setLoop(true);

        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // 预加载缓存
        String cacheDir = ServiceLocator.app().getCacheDirPath();
        mPlayConfig.setMaxCacheItems(9);
        mPlayConfig.setCacheFolderPath(cacheDir + File.separator + "short_video_cache");
        player.setConfig(mPlayConfig);
        // 自动播放
        player.setAutoPlay(false);
        return player;
    }

    /**
     * Full bind for one page: item lookup, cover, player, like, comment and share controls, mute
     * icon, topic and title, appendage cards, author and follow button, cover prefetch, red
     * package, then dots. If there is no item or no video info, it returns early and leaves the
     * holder's previous views untouched.
     */
    public void bindViewHolder(final DetailViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 33485, new Class[]{DetailViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShortVideoItemVo itemVo = ServiceLocator.lists().getItem(videoList, position);
        if (null == itemVo || null == holder) {
            return;
        }
        // The item is stored before the video-info check, so the holder's own tap handlers already
        // point at this item.
        holder.setItemVo(itemVo);

        //设置视频数据
        final ShortVideoInfo data = itemVo.shortVideoInfo;
        if (data == null) {
            return;
        }
        boolean videoIsOkay = ShortVideoStatusUtils.isVideoNormal(data);
        holder.setItemListener(listener);

        // A removed or abnormal video shows the local deleted placeholder, fit-centered and inset
        // 120dp on each side. A normal video picks crop or fit from its render mode and resets the
        // padding, which a reused holder may still carry from a placeholder.
        if (!videoIsOkay) {
            holder.coverImage.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = holder.coverImage.getHierarchy();
            if (hierarchy != null) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
            int dp = ServiceLocator.display().dp2px(120.0F);
            holder.coverImage.setPadding(dp, 0, dp, 0);
            String picUrl = "res://" + ServiceLocator.app().getContext().getPackageName() + "/" + R.drawable.ic_video_deleted;
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.coverImage, picUrl);
        } else {
            // set picUrl of the shortVideoInfo (now is the pic cover of the short video)
            GenericDraweeHierarchy hierarchy = holder.coverImage.getHierarchy();
            if (hierarchy != null) {
                if (data.isRenderModeFullFillScreen()) {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                } else {
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            }
            holder.coverImage.setPadding(0, 0, 0, 0);
            // The cover uses the same resized URL that the prefetch step below recomputes, so both
            // refer to the same cached image.
            FrescoImageUtils.setImageUrlNoAutoPlay(holder.coverImage, FrescoImageUtils.resizeUrl(data.picUrl, ShortVideoConfig.maxPreviewWidth));
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        //隐藏关注引导
        holder.followGuideView.setVisibility(View.GONE);

        //设置视频内容
        FrameLayout videoView = holder.videoView;
        TXVodPlayer txVodPlayer = null;
        // The tag is keyed by R.string.video_detail_play_tag. The first bind of a holder creates
        // and registers a player, and each later bind of that holder reuses it, so there is one
        // player per holder that has been bound.
        Object tagObj = videoView.getTag(R.string.video_detail_play_tag);
        if (tagObj instanceof TXVodPlayer) {
            txVodPlayer = (TXVodPlayer) tagObj;
            logDebug("adapter.position: " + position + "       adaper.复用:TXVodPlayer：" + txVodPlayer + "    holder.videoView：" + holder.videoView.hashCode());
        } else {
            txVodPlayer = createPlayer();
            players.add(txVodPlayer);
            logDebug("adapter.position: " + position + "       adaper.新创建:TXVodPlayer：" + txVodPlayer + "    holder.videoView：" + holder.videoView.hashCode());
            logDebug("adapter.mTXVodPlayerList.size(): " + players.size());
        }

        // 播放视频
        if (videoIsOkay) {
            // seek(0) and setPlayerView reattach the reused player to this view before the new URL
            // is loaded. For an abnormal video the player is only paused and keeps its previous
            // source.
            txVodPlayer.setAutoPlay(false);
            txVodPlayer.seek(0);
            txVodPlayer.setPlayerView(holder.videoView);
            txVodPlayer.startPlay(data.videoUrl);
        } else {
            txVodPlayer.pause();
        }
        // Written on every bind, including reuse, so the single-tap and recycle paths always find
        // this holder's player.
        videoView.setTag(R.string.video_detail_play_tag, txVodPlayer);

        //设置可点击
        holder.videoView.setClickable(true);

        //设置喜欢数量
        holder.likeCountText.setText(CountFormatter.formatCount(data.likeCount));
        holder.likeCountText.setTag(data);
        // Tapping the count behaves like the thumb but does not stop the pulse. Both send "0" to
        // unlike or "1" to like, depending on the current state, and use the position captured at
        // bind time, not getAdapterPosition.
        holder.likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33521, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                data.isOptLike = true;
                boolean currentStatus = data.isLike();
                String resultStatus = currentStatus ? "0" : "1";
                presenter.onThumbUpClicked(itemVo, holder.thumbUpView, holder.likeCountText, position, resultStatus);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The pulse runs only for videos that are not liked and are normal, and it is started only
        // if it is not already running. Liked or abnormal videos cancel it and reset the thumb's
        // scale.
        if (data.isLike()) {
            holder.stopLikeAnimation();
        } else if (itemVo.isVideoNormal()) {
            if (!holder.getLikeAnimator().isRunning()) {
                holder.getLikeAnimator().start();
            }
        } else {
            holder.stopLikeAnimation();
        }

        holder.thumbUpView.setLikeStatus(data.isLike(), false);
        holder.thumbUpView.setTag(data);
        holder.thumbUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33522, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                data.isOptLike = true;
                holder.stopLikeAnimation();
                boolean currentStatus = data.isLike();
                String resultStatus = currentStatus ? "0" : "1";
                presenter.onThumbUpClicked(itemVo, holder.thumbUpView, holder.likeCountText, position, resultStatus);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //设置评论数量
        if (commentVisible) {
            holder.commentCountText.setText(CountFormatter.formatCount(data.commentCount));
            // Tapping the comment icon or the count reports this bind's position and data to
            // presenter.onCommentIconClicked. This is only wired when commentVisible is set.
            com.jakewharton.rxbinding.view.RxView
                    .clicks(holder.commentIcon)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 33523, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            presenter.onCommentIconClicked(position, data);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });

            // throttleFirst passes the first tap and drops any more taps within the following
            // second, so a quick double tap opens comments once.
            com.jakewharton.rxbinding.view.RxView
                    .clicks(holder.commentCountText)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 33525, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            presenter.onCommentIconClicked(position, data);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });
        }

        // Sharing passes the bound video info to the presenter, with no check of the video status.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33527, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                presenter.onShareClicked(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 填充mute图标状态
        holder.muteIcon.setImageResource(fragment.isMutedNow() ? R.drawable.nsv_mute_close : R.drawable.nsv_mute_open);

        // 计算标题和话题的宽度
        measureContainerWidth(holder.topicFirstLineLayout);
        //显示topic
        bindTopic(holder, data, videoIsOkay);
        // 绑定小广告
        final AttachInfoTipVo attachInfoTipVo = itemVo.attachInfoTip;
        // The small card is bound first so that its tag is ready if updateAppendage later opens
        // the big card. The big card starts hidden, and the bottom info and user column start
        // shown.
        bindSmallAppendage(attachInfoTipVo, data.adInfo, holder.smallAppendageLayout);
        // 绑定大广告
        holder.bigAppendageLayout.setVisibility(View.GONE);
        // These resets undo what updateAppendage(true) may have hidden on this reused holder.
        holder.bottomInfoLayout.setVisibility(View.VISIBLE);
        holder.userIconLikeLayout.setVisibility(View.VISIBLE);
        // Closing the big card restores the bottom info, the follow guide and the user column only
        // for a normal video, then rebinds the small card. Content taps navigate to the card's URL
        // and trace adType "1" with the given id and type.
        holder.bigAppendageLayout.setShortVideoAppendageClick(new ShortVideoBigAppendageLayout.AppendageClickListener() {
            @Override
            public void onCloseClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33528, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (videoIsOkay) {
                    holder.bottomInfoLayout.setVisibility(View.VISIBLE);
                    holder.followGuideView.setVisibility(View.VISIBLE);
                    holder.userIconLikeLayout.setVisibility(View.VISIBLE);
                }
                v.setVisibility(View.GONE);
                bindSmallAppendage(attachInfoTipVo, data.adInfo, holder.smallAppendageLayout);
            }

            @Override
            public void onContentClick(View v, String id, String type, String url) {
                if (PatchProxy.proxy(new Object[]{v, id, type, url}, this, changeQuickRedirect, false, 33529, new Class[]{View.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteHelper.fromUrl(url).navigate(v.getContext());
                fragment.trace(
                        "PageShortVideoDetail", "adInfoModuleClick",
                        "adType", "1",
                        "infoId", id,
                        "activityType", type
                );
            }
        });
        //设置用户昵称和头像
        final ShortVideoUser userInfo = data.userInfo;
        // A null author gives an empty name, and no label, so the border stays white.
        holder.userNameText.setText(userInfo == null ? null : userInfo.nickName);
        LabInfo labelInfo = (userInfo == null ? null : userInfo.getLabelInfo());
        GenericDraweeHierarchy hierarchy = holder.userIcon.getHierarchy();
        // The existing rounding params are edited, or new ones are created, and then set back so
        // that the hierarchy applies the new border. A label image turns the border yellow, and no
        // label turns it white.
        RoundingParams roundingParams = hierarchy.getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        if (labelInfo != null
                && !TextUtils.isEmpty(labelInfo.getLabelUrl())) {
            holder.userLabelImage.setImageURI(labelInfo.getLabelUrl());
            holder.userLabelImage.setVisibility(View.VISIBLE);
            roundingParams.setBorderColor(ServiceLocator.app().getColor(R.color.yellow_FFD744));
        } else {
            holder.userLabelImage.setVisibility(View.GONE);
            roundingParams.setBorderColor(ServiceLocator.app().getColor(R.color.white));
        }
        hierarchy.setRoundingParams(roundingParams);
        // Avatar and name listeners are set only for a normal video with an author. A tap on the
        // avatar also marks the follow guide as seen, both in the static flag and in prefs, before
        // the author page opens, and a tap on the name does not. Abnormal videos keep the avatar's
        // space by making it INVISIBLE.
        if (videoIsOkay) {
            holder.userNameText.setVisibility(View.VISIBLE);
            holder.userIcon.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                FrescoImageUtils.setImageUrlNoAutoPlay(holder.userIcon, FrescoImageUtils.getAvatarUrl110(userInfo.headImg));
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33530, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        ShortVideoDetailFragment.followGuideShown = true;
                        ServiceLocator.prefs().putBoolean(ShortVideoDetailFragment.followGuideKey, true);
                        if (holder.followGuideView.getVisibility() != View.GONE) {
                            holder.followGuideView.setVisibility(View.GONE);
                        }
                        presenter.onAuthorClicked(userInfo);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                holder.userNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33531, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        presenter.onAuthorClicked(userInfo);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            holder.userLabelImage.setVisibility(View.GONE);
            holder.userNameText.setVisibility(View.GONE);
            holder.userIcon.setVisibility(View.INVISIBLE);
        }

        //设置关注状态
        if (userInfo == null || (!userInfo.isFollewed() && !ServiceLocator.strings().isEqual(currentUserId, userInfo.uid))) {
            holder.followStatusIcon.setVisibility(View.VISIBLE);
            loadFollowIcon(holder.followStatusIcon);
        } else {
            holder.followStatusIcon.setVisibility(View.GONE);
        }

        // A removed video shows its removal text as a toast. Otherwise the follow guide is marked
        // seen and hidden, and a follow request for the opposite of the current state is sent only
        // when an author exists.
        holder.followStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33514, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                if (!ShortVideoStatusUtils.isVideoNormal(data)) {
                    ToastBuilder.make(ShortVideoStatusUtils.getDisplayRemoveDesc(data), CroutonStyle.ALERT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                ShortVideoDetailFragment.followGuideShown = true;
                ServiceLocator.prefs().putBoolean(ShortVideoDetailFragment.followGuideKey, true);
                if (holder.followGuideView.getVisibility() != View.GONE) {
                    holder.followGuideView.setVisibility(View.GONE);
                }

                if (userInfo != null) {
                    presenter.onFollowClicked(!userInfo.isFollewed(), itemVo, holder.followStatusIcon, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //判断有没有高清封面图，没有的话就预加载，如果有就没必要加载了
        String resizeUrl = FrescoImageUtils.resizeUrl(data.picUrl, ShortVideoConfig.maxPreviewWidth);
        // An empty cache path means the resized cover is not on disk yet. It is then fetched into
        // the disk cache so that later loads of this URL come from local storage, and an empty URL
        // skips the prefetch.
        String cachePath = FrescoImageUtils.getCachedFilePathFromString(resizeUrl);
        boolean notCached = ServiceLocator.strings().isEmpty(cachePath, true);
        if (notCached) {
            boolean urlEmpty = ServiceLocator.strings().isEmpty(resizeUrl, true);
            Uri uri = urlEmpty ? null : Uri.parse(resizeUrl);
            if (uri != null) {
                Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), ServiceLocator.app().getContext());
            }
            logDebug("adapter.position: " + position + "     封面图预加载, coverImageUrl:" + resizeUrl);
        }

        //红包活动
        bindActivityInfo(position, holder, data);

        //更新底部小圆点
        boolean showIndicator = isShowCountIndicator() && getItemCount() > 1;
        // Dots show only when showCountIndicator is set and there is more than one item.
        bindCountIndicator(showIndicator, holder, position);
    }

    /**
     * payload 更新
     */
    public void bindPayloads(DetailViewHolder holder, final int position, List<Object> payloads) {
        // With no payloads, the base adapter's payload bind calls the two-argument
        // onBindViewHolder, which runs the full bindViewHolder. Payload binds do not call
        // bindViewHolder, so the holder keeps the views from its last full bind.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 33484, new Class[]{DetailViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder != null) {
                ShortVideoItemVo itemVo = ServiceLocator.lists().getItem(videoList, position);
                if ((itemVo != null ? itemVo.shortVideoInfo : null) != null) {
                    for (Object payLoad : payloads) {
                        if (payLoad instanceof String) {
                            if ("smallRedPackage".equals(payLoad)) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The row is inflated with attachToRoot false, because RecyclerView adds the view itself. The
     * holder's constructor then reads commentVisible and the fragment's mute state once.
     */
    public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 33481, new Class[]{ViewGroup.class, Integer.TYPE}, DetailViewHolder.class);
        if (result.isSupported) {
            return (DetailViewHolder) result.result;
        }
        logDebug("onCreateViewHolder----->viewType: " + viewType);
        return new DetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_short_video_detail, parent, false));
    }

    /**
     * 释放并销毁所有的播放器
     */
    public void releaseAllPlayers() {
        // Clears the mute icon list first, even when there are no players. Each listed player is
        // stopped and the list emptied, but holders keep their tags, so a later bind of an
        // existing holder reuses its stopped player without listing it again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        muteIcons.clear();
        if (ServiceLocator.lists().isEmpty(players)) {
            return;
        }
        for (TXVodPlayer player : players) {
            if (player == null) {
                continue;
            }
            player.stopPlay(true);
        }
        players.clear();
    }

    /**
     * Stops the holder's player but leaves it tagged and listed, so the next bind of this holder
     * reuses it through the tag.
     */
    public void recycleHolder(DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 33483, new Class[]{DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewRecycled(holder);
        TXVodPlayer txVodPlayer = null;
        Object tagObj = holder.videoView.getTag(R.string.video_detail_play_tag);
        if (tagObj instanceof TXVodPlayer) {
            txVodPlayer = (TXVodPlayer) tagObj;
            txVodPlayer.stopPlay(true);
            String msg = "onViewRecycled ------> holder.videoView" + holder.videoView.hashCode() + "   txVodPlayer: " + txVodPlayer + "    mTXVodPlayerList.size(): " + players.size();
            logDebug(msg);
        }
    }

    /**
     * Handed to every holder on each bind, and used only for small-appendage taps.
     */
    public void setItemListener(ItemActionListener itemListener) {
        this.listener = itemListener;
    }

    /**
     * Only the reference is kept. getItemCount and every bind read this list directly, so changes
     * to it show up on the next bind.
     */
    public void setVideoList(List<ShortVideoItemVo> data) {
        this.videoList = data;
    }

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }

    public void setCommentEnabled(boolean enabled) {
        this.commentEnabled = enabled;
    }

    /**
     * Read at bind time to hide the follow button on the viewer's own videos.
     */
    public void setCurrentUserId(String id) {
        this.currentUserId = id;
    }

    /**
     * Read in two places. The holder constructor hides the comment views when this is false, and
     * bind fills the count and wires taps when it is true. Holders created while it was false keep
     * those views GONE, because bind never shows them again.
     */
    public void setCommentVisible(boolean visible) {
        this.commentVisible = visible;
    }

    /**
     * Checked in bindActivityInfo on every bind, so pages bound after a change pick it up.
     */
    public void setShowRedPackage(boolean showRedPackage) {
        this.showRedPackage = showRedPackage;
    }

    /**
     * Sets the flag behind isShowCountIndicator, which gates the count dots.
     */
    public void setShowCountIndicator(boolean showCountIndicator) {
        this.showCountIndicator = showCountIndicator;
    }

    /**
     * Every registered icon is set from the fragment's current mute state, which keeps all pages
     * in step after one toggle.
     */
    public void refreshMuteIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < muteIcons.size(); i++) {
            ImageView icon = muteIcons.get(i);
            icon.setImageResource(fragment.isMutedNow() ? R.drawable.nsv_mute_close : R.drawable.nsv_mute_open);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33498, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // bindCountIndicator also uses this count to find the last item.
        return ServiceLocator.lists().getSize(videoList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row tag is set for instrumentation before the patch check. The cast holds because
        // onCreateViewHolder only ever returns DetailViewHolder.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 33507, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindViewHolder((DetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, and viewType is passed on solely for logging.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 33508, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 33505, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleHolder((DetailViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView calls this variant. An empty payload list reaches the full bind through
        // bindPayloads and the base adapter.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, 33506, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        bindPayloads((DetailViewHolder) holder, position, payloads);
    }

    /**
     * item action 监听
     */
    public interface ItemActionListener {
        /**
         * 事件回调
         */
        void onItemAction(String key, View view, ShortVideoItemVo itemVo);
    }

    /**
     * Inner, not static, so each holder reads the adapter's bottomMargin, commentVisible,
     * fragment, presenter and loggedIn, and adds its mute icon to the adapter's list when it is
     * created.
     */
    @NBSInstrumented
    public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on every bind. It receives "SmallAppendageByVideo" with the bound item when the
         * small card is tapped.
         */
        private ItemActionListener itemListener;

        /**
         * view data
         */
        private ShortVideoItemVo itemVo;

        ZZSimpleDraweeView userIcon;

        ZZSimpleDraweeView coverImage;

        /**
         * like
         */
        public ZZTextView likeCountText;

        /**
         * Shown while a single tap has paused playback and hidden when playback resumes.
         */
        ZZImageView playPauseIcon;

        /**
         * Carries this holder's player as a tag and reports single and double taps.
         */
        ZZVideoView videoView;

        ZZTextView commentCountText;

        ZZTextView userNameText;

        ZZSimpleDraweeView userLabelImage;

        ZZImageView shareIcon;

        public SimpleDraweeView followStatusIcon;

        public ThumbUpView thumbUpView;

        ZZImageView commentIcon;

        /**
        * 点赞动画
        */
        public AnimatorSet likeAnimatorSet;

        /**
         * The big card built from the small card's tag when updateAppendage(true) runs, with the
         * small card as its compact form.
         */
        ShortVideoBigAppendageLayout bigAppendageLayout;
        ShortVideoSmallAppendageLayout smallAppendageLayout;
        /**
         * 静音切换按钮
         */
        ZZImageView muteIcon;

        /**
         * 阴影遮罩
         */
        InnerShadowView grayCover;

        RelativeLayout userIconLikeLayout;
        ZZRelativeLayout rightOperateLayout;
        ZZLinearLayout bottomInfoLayout;

        LinearLayout topicLayout;
        LinearLayout secondLineLayout;
        LinearLayout topicTitleLayout;
        LinearLayout topicFirstLineLayout;
        ZZTextView firstLineText;
        ZZTextView secondLineText;
        ZZTextView topicTitleText;
        SimpleDraweeView topicIcon;
        ImageView moreInfoIcon;

        /**
         * Follow hint that bind hides, and that closing the big card or updateAppendage(false)
         * shows again.
         */
        View followGuideView;

        /**
         * Holds up to three dots, chosen and tinted by bindCountIndicator.
         */
        View countIndicatorLayout;
        ZZImageView countIndicator0;
        ZZImageView countIndicator1;
        ZZImageView countIndicator2;

        RedPackage64Layout redPackageLayout;

        DetailViewHolder(View itemView) {
            super(itemView);
            rightOperateLayout = (ZZRelativeLayout) itemView.findViewById(R.id.rl_right_operate);
            bottomInfoLayout = (ZZLinearLayout) itemView.findViewById(R.id.ll_bottom_video_info);
            bigAppendageLayout = (ShortVideoBigAppendageLayout) itemView.findViewById(R.id.big_appendage_layout);

            ViewGroup.MarginLayoutParams rightLp = (ViewGroup.MarginLayoutParams) rightOperateLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams bottomLp = (ViewGroup.MarginLayoutParams) bottomInfoLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams bigAppendageLp = (ViewGroup.MarginLayoutParams) bigAppendageLayout.getLayoutParams();
            // Example at density 3: bottomMargin is 84px, so the right-hand column sits 84 + 240 =
            // 324px from the bottom, and the big card 84 + 36 = 120px with no right margin.
            rightLp.setMargins(rightLp.leftMargin, rightLp.topMargin, rightLp.rightMargin, bottomMargin + ServiceLocator.display().dp2px(80.0F));
            bottomLp.setMargins(bottomLp.leftMargin, bottomLp.topMargin, bottomLp.rightMargin, bottomMargin);
            bigAppendageLp.setMargins(bigAppendageLp.leftMargin, bigAppendageLp.topMargin, 0, bottomMargin + ServiceLocator.display().dp2px(12.0F));

            videoView = (ZZVideoView) itemView.findViewById(R.id.video_view);
            videoView.setOnDoubleClickListener(new ZZVideoView.DoubleClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33536, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The tag check comes first. bindViewHolder sets the tag only after setItemVo,
                    // so itemVo is non-null past this point.
                    Object tagObj = videoView.getTag(R.string.video_detail_play_tag);
                    if (!(tagObj instanceof TXVodPlayer)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if (!ShortVideoStatusUtils.isVideoNormal(itemVo.shortVideoInfo)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    TXVodPlayer player = (TXVodPlayer) tagObj;
                    // Pause shows the play icon and sets playStatus to 1. Resume hides the icon,
                    // starts the video that bind loaded without playing, and sets playStatus to 0.
                    if (player.isPlaying()) {
                        playPauseIcon.setVisibility(View.VISIBLE);
                        player.pause();
                        itemVo.playStatus = 1;
                    } else {
                        playPauseIcon.setVisibility(View.GONE);
                        player.resume();
                        itemVo.playStatus = 0;
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void onDoubleClick(View view, float rawX, float rawY) {
                    if (PatchProxy.proxy(new Object[]{view, new Float(rawX), new Float(rawY)}, this, changeQuickRedirect, false, 33537, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A double tap only likes, never unlikes. isOptLike is set and showFramePraise
                    // gets the raw touch point before the like request.
                    stopLikeAnimation();
                    final ShortVideoInfo shortVideoInfo = itemVo.shortVideoInfo;
                    if (!ShortVideoStatusUtils.isVideoNormal(shortVideoInfo)) {
                        ToastBuilder.make(ShortVideoStatusUtils.getDisplayRemoveDesc(shortVideoInfo), CroutonStyle.ALERT).show();
                        return;
                    }

                    shortVideoInfo.isOptLike = true;
                    // The row's root view is cast to ConstraintLayout, so the inflated layout must
                    // have one at its root. The adapter position is read at tap time.
                    presenter.showFramePraise(itemVo, (ConstraintLayout) itemView, getAdapterPosition(), rawX, rawY);
                    boolean currentStatus = shortVideoInfo.isLike();
                    if (!currentStatus) {
                        // While logged out, each double tap registers another login observer, and
                        // any of them that sees a login sends a like using the adapter position at
                        // that moment. An item that is already liked sends nothing.
                        if (loggedIn) {
                            String resultStatus = "1";
                            presenter.onThumbUpClicked(itemVo, thumbUpView, likeCountText, getAdapterPosition(), resultStatus);
                        } else {
                            // 登陆后自动点赞
                            UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                                @Override
                                public void onLoginStateChanged(boolean isLogin) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33538, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    loggedIn = isLogin;
                                    if (loggedIn) {
                                        String resultStatus = "1";
                                        presenter.onThumbUpClicked(itemVo, thumbUpView, likeCountText, getAdapterPosition(), resultStatus);
                                    }
                                }
                            });
                        }

                    }
                }
            });

            userIconLikeLayout = (RelativeLayout) itemView.findViewById(R.id.rvUserIconLike);
            coverImage = (ZZSimpleDraweeView) itemView.findViewById(R.id.sdv_video_cover);
            playPauseIcon = (ZZImageView) itemView.findViewById(R.id.iv_play_pause);
            userIcon = (ZZSimpleDraweeView) itemView.findViewById(R.id.sdv_user_icon);
            followStatusIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_fellow_status);
            thumbUpView = (ThumbUpView) itemView.findViewById(R.id.thumbUpView);
            likeCountText = (ZZTextView) itemView.findViewById(R.id.tv_like_num);
            commentIcon = (ZZImageView) itemView.findViewById(R.id.iv_comment);
            commentCountText = (ZZTextView) itemView.findViewById(R.id.tv_comment_num);
            // Read once here, so a holder keeps its comment views hidden if it was created before
            // comments were made visible.
            if (!commentVisible) {
                commentIcon.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
            }
            shareIcon = (ZZImageView) itemView.findViewById(R.id.iv_share);

            muteIcon = (ZZImageView) itemView.findViewById(R.id.ivMuteIcon);
            // Taps go to the holder's onClick, and the icon joins the adapter's list so that other
            // pages follow a toggle.
            muteIcon.setOnClickListener(this);
            muteIcon.setImageResource(fragment.isMutedNow() ? R.drawable.nsv_mute_close : R.drawable.nsv_mute_open);
            muteIcons.add(muteIcon);

            grayCover = (InnerShadowView) itemView.findViewById(R.id.grayCover);
            // The same five-color gradient goes on all four edges, each covering 0.2 of its side.
            int[] shadowColor = {
                    Color.parseColor("#66000000"),
                    Color.parseColor("#33000000"),
                    Color.parseColor("#12000000"),
                    Color.parseColor("#05000000"),
                    Color.parseColor("#00FFFFFF")
            };
            grayCover.setLeftShadow(shadowColor);
            grayCover.setLeftLengthPercent(0.2f);
            grayCover.setTopShadow(shadowColor);
            grayCover.setTopLengthPercent(0.2f);
            grayCover.setRightShadow(shadowColor);
            grayCover.setRightLengthPercent(0.2f);
            grayCover.setBottomShadow(shadowColor);
            grayCover.setBottomLengthPercent(0.2f);

            smallAppendageLayout = (ShortVideoSmallAppendageLayout) itemView.findViewById(R.id.small_appendage);
            // Taps go to the holder's onClick, which forwards the bound item to itemListener.
            smallAppendageLayout.setOnClickListener(this);

            // 标题部分
            userNameText = (ZZTextView) itemView.findViewById(R.id.tv_user_name);
            userLabelImage = (ZZSimpleDraweeView) itemView.findViewById(R.id.user_label);
            topicLayout = (LinearLayout) itemView.findViewById(R.id.topic);
            firstLineText = (ZZTextView) itemView.findViewById(R.id.tvContentFirstLine);
            secondLineLayout = (LinearLayout) itemView.findViewById(R.id.llContentSecondLine);
            topicTitleLayout = (LinearLayout) itemView.findViewById(R.id.llTopicTitle);
            topicFirstLineLayout = (LinearLayout) itemView.findViewById(R.id.llTopicFirstLine);
            secondLineText = (ZZTextView) itemView.findViewById(R.id.tvContentSecondLine);
            topicTitleText = (ZZTextView) itemView.findViewById(R.id.short_video_detail_topic_title);
            topicIcon = (SimpleDraweeView) itemView.findViewById(R.id.short_video_detail_topic_icon);
            moreInfoIcon = (ImageView) itemView.findViewById(R.id.ivShowMoreInfo);
            // Final copies for the runnable below, which runs after the first layout, when the
            // icon's hit rectangle is known.
            final ImageView hitAreaImage = moreInfoIcon;
            final LinearLayout hitAreaTextLayout = secondLineLayout;
            moreInfoIcon.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33539, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // 扩大展开按钮的点击区域
                    Rect rect = new Rect();
                    // The arrow's hit rectangle grows by 5dp on every side, 15px each at density
                    // 3, and the second-line row forwards touches inside it to the arrow.
                    hitAreaImage.getHitRect(rect);
                    rect.left -= ServiceLocator.display().dp2px(5.0F);
                    rect.top -= ServiceLocator.display().dp2px(5.0F);
                    rect.right += ServiceLocator.display().dp2px(5.0F);
                    rect.bottom += ServiceLocator.display().dp2px(5.0F);
                    TouchDelegate touchDelegate = new TouchDelegate(rect, hitAreaImage);
                    hitAreaTextLayout.setTouchDelegate(touchDelegate);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

            // Same toggle as the title taps, so the arrow, the first line and the second-line row
            // all expand and collapse alike.
            moreInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33540, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                    if (secondLineText.getMaxLines() == 1) {
                        //全文
                        ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "1");
                        moreInfoIcon.setImageResource(R.drawable.video_detaill_up_arrown);
                        secondLineText.setMaxLines(20);
                    } else {
                        //收起
                        ClientLogReporter.logEvent("PageShortVideoDetail", "titleExpandClick", "on", "0");
                        moreInfoIcon.setImageResource(R.drawable.video_detail_down_arrown);
                        secondLineText.setMaxLines(1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            followGuideView = itemView.findViewById(R.id.view_follow_guide);
            countIndicatorLayout = itemView.findViewById(R.id.layout_count_indicator);
            countIndicator0 = (ZZImageView) itemView.findViewById(R.id.img_count_indicator_0);
            countIndicator1 = (ZZImageView) itemView.findViewById(R.id.img_count_indicator_1);
            countIndicator2 = (ZZImageView) itemView.findViewById(R.id.img_count_indicator_2);
            redPackageLayout = (RedPackage64Layout) itemView.findViewById(R.id.red_package_layout);
            redPackageLayout.setVideoDetail(true);
        }

        /**
         * Does nothing before getLikeAnimator has first been called. Otherwise it cancels the
         * pulse and resets the thumb to full size.
         */
        public void stopLikeAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33533, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (likeAnimatorSet != null) {
                likeAnimatorSet.cancel();
                thumbUpView.setScaleX(1);
                thumbUpView.setScaleY(1);
            }
        }

        /**
         * Built once per holder and reused. X and Y scale together from 1 down to 0.8 and back
         * once a second, repeating until cancelled.
         */
        public AnimatorSet getLikeAnimator() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33532, new Class[0], AnimatorSet.class);
            if (result.isSupported) {
                return (AnimatorSet) result.result;
            }
            if (likeAnimatorSet == null) {
                ObjectAnimator x = ObjectAnimator.ofFloat(thumbUpView, "scaleX", 1f, 0.8f, 1f).setDuration(1000);
                x.setInterpolator(new LinearInterpolator());
                x.setRepeatCount(ValueAnimator.INFINITE);

                ObjectAnimator y = ObjectAnimator.ofFloat(thumbUpView, "scaleY", 1f, 0.8f, 1f).setDuration(1000);
                y.setInterpolator(new LinearInterpolator());
                y.setRepeatCount(ValueAnimator.INFINITE);

                likeAnimatorSet = new AnimatorSet();
                likeAnimatorSet.playTogether(x, y);
                likeAnimatorSet.setDuration(1000);
            }
            return likeAnimatorSet;
        }

        public void setItemListener(ItemActionListener itemListener) {
            this.itemListener = itemListener;
        }

        public void setItemVo(ShortVideoItemVo itemVo) {
            this.itemVo = itemVo;
        }

        /**
         * true floats the big card, built from the small card's tag, and hides the bottom info,
         * follow guide, user column and small card. false restores those views, shows the follow
         * guide, hides the big card and rebinds the small card. It does nothing before a bind has
         * set the item or video info.
         */
        public void updateAppendage(boolean hasTitles) {
            if (PatchProxy.proxy(new Object[]{new Byte(hasTitles ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (bigAppendageLayout == null || smallAppendageLayout == null || userNameText == null
                    || topicLayout == null || firstLineText == null) {
                return;
            }

            if (itemVo == null || itemVo.shortVideoInfo == null) {
                return;
            }

            // 显示悬浮层
            if (hasTitles) {
                bottomInfoLayout.setVisibility(View.INVISIBLE);
                followGuideView.setVisibility(View.GONE);
                userIconLikeLayout.setVisibility(View.GONE);
                bindBigAppendage(smallAppendageLayout.getTag(), bigAppendageLayout);
                smallAppendageLayout.setVisibility(View.GONE);
            } else {
                bottomInfoLayout.setVisibility(View.VISIBLE);
                followGuideView.setVisibility(View.VISIBLE);
                userIconLikeLayout.setVisibility(View.VISIBLE);
                bigAppendageLayout.setVisibility(View.GONE);
                bindSmallAppendage(itemVo.attachInfoTip, itemVo.shortVideoInfo.adInfo, smallAppendageLayout);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33534, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            int id = v.getId();
            // Small-card taps reach the listener only when one is set, and mute taps go to the
            // fragment.
            if (id == R.id.small_appendage) {
                if (itemListener != null) {
                    itemListener.onItemAction("SmallAppendageByVideo", v, itemVo);
                }
            } else if (id == R.id.ivMuteIcon) {
                // The icon changes first. The fragment gets 1 when it was muted and 0 otherwise,
                // and then every page's icon is redrawn from the new state.
                if (fragment.isMutedNow()) {
                    muteIcon.setImageResource(R.drawable.nsv_mute_open);
                    fragment.setMute(1, true);
                } else {
                    muteIcon.setImageResource(R.drawable.nsv_mute_close);
                    fragment.setMute(0, true);
                }
                refreshMuteIcons();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
