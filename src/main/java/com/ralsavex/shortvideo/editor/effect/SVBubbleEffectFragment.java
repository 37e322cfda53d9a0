/*
 * Lets the user place, edit, time and remove up to five caption bubbles over a video being edited,
 * and pushes them to the video editor as a subtitle list. onCreateView builds the list of bubble
 * styles and asks the effect cache for them, and onResult fills the list and rebuilds any bubbles
 * saved earlier in the caption manager. Clicks on styles, layers, the slider and the edit dialog
 * all change the views in the layer group and then call syncSubtitlesToEditor, which rebuilds the
 * editor's whole subtitle list from those views. Confirm copies the bubbles back into the caption
 * manager; exiting through the confirm dialog clears both the editor's list and the manager.
 */
package com.ralsavex.shortvideo.editor.effect;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.dialog.BubbleEditorDialog;
import com.ralsavex.shortvideo.editor.WordBubbleViewInflater;
import com.ralsavex.shortvideo.editor.adapter.EffectAdapter;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.shortvideo.utils.ShortVideoFormatUtils;
import com.ralsavex.shortvideo.utils.cache.EffectCacheHelper;
import com.ralsavex.shortvideo.view.effect.TCLayerOperationView;
import com.ralsavex.shortvideo.view.effect.TCLayerViewGroup;
import com.ralsavex.shortvideo.view.effect.TCWordBubbleView;
import com.ralsavex.shortvideo.view.effect.VideoThumbProgressView;
import com.ralsavex.shortvideo.vo.EffectCaptionVo;
import com.ralsavex.shortvideo.vo.VideoEffectVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.utils.AnimationResources;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the style list, the cache result, taps on the layer group, and the
 * delete control on each bubble, so all of those callbacks arrive here.
 */
@NBSInstrumented
public class SVBubbleEffectFragment extends SVBaseEffectFragment implements
    EffectAdapter.EffectClickListener,
    EffectCacheHelper.ResultCallback,
    TCLayerViewGroup.OnClickLayerListener,
    TCLayerOperationView.LayerOperationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach by casting the host context, so hosting this fragment in any other activity
     * fails with a ClassCastException.
     */
    private ShortVideoEffectActivity activity;
    /**
     * Taken from the host activity in initData; every sync writes its subtitle list here.
     */
    private TXVideoEditer videoEditor;
    private EffectAdapter effectAdapter;
    /**
     * The host activity's shared layer view, not part of this fragment's own layout; its children
     * are the bubble views, and its child count is the bubble count.
     */
    private TCLayerViewGroup bubbleLayerGroup;
    private ZZTextView tipText;
    /**
     * The host's cut range, read in initData, which each new bubble gets as its starting time
     * range.
     */
    private long cutStartTime;
    private long cutEndTime;
    private VideoThumbProgressView thumbProgress;

    /**
     * Rebuilds the subtitle list from scratch on each call rather than patching it, so adding,
     * removing, editing and retiming all end with the editor matching the group exactly.
     */
    private void syncSubtitlesToEditor() {
        // When the PatchProxy check reports isSupported, a loaded patch has handled the call and
        // the body below is skipped; most methods here begin this way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<TXVideoEditConstants.TXSubtitle> bubbleSubtitles = new ArrayList<>();
        // Group order is subtitle order; every child is cast to TCWordBubbleView, so any other
        // view type in the group would throw here.
        for (int i = 0; i < bubbleLayerGroup.getChildCount(); i++) {
            TCWordBubbleView bubbleView = (TCWordBubbleView) bubbleLayerGroup.getLayerOperationView(i);
            TXVideoEditConstants.TXSubtitle subtitle = new TXVideoEditConstants.TXSubtitle();
            subtitle.titleImage = bubbleView.getRotateBitmap();
            subtitle.startTime = bubbleView.getStartTime();
            subtitle.endTime = bubbleView.getEndTime();
            // The frame takes only x, y and width from the bubble's image.
            TXVideoEditConstants.TXRect frame = new TXVideoEditConstants.TXRect();
            frame.x = bubbleView.getImageX();
            frame.y = bubbleView.getImageY();
            frame.width = bubbleView.getImageWidth();
            subtitle.frame = frame;
            bubbleSubtitles.add(subtitle);
        }
        // An empty group sends an empty list, which removes all bubbles from the editor.
        videoEditor.setSubtitleList(bubbleSubtitles);
    }

    /**
     * Recreates a view for each caption item kept in the caption manager, putting back the
     * position, rotation, scale and time range that saveBubblesToState wrote.
     */
    private void restoreBubbles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EffectCaptionManager captionManager = EffectCaptionManager.getInstance();
        for (int i = 0; i < captionManager.getCaptionCount(); i++) {
            EffectCaptionItem captionItem = captionManager.getCaption(i);
            EffectCaptionVo captionVo = captionItem.getCaption();
            TCWordBubbleView wordBubbleView = WordBubbleViewInflater.inflateWordBubbleView(activity);
            wordBubbleView.setBubbleParams(captionVo);
            // Reads the item's left and right ratio values as the centre position, in the same
            // order saveBubblesToState stores centre X and centre Y into them.
            wordBubbleView.setCenterPosition(captionItem.getLeftRatio(), captionItem.getRightRatio());
            wordBubbleView.setImageRotate(captionItem.getOffset());
            wordBubbleView.setImageScale(captionItem.getRatio());
            wordBubbleView.setOperationViewClickListener(this);
            wordBubbleView.setTimeRange(captionItem.getStartTime(), captionItem.getEndTime());
            bubbleLayerGroup.addLayerView(wordBubbleView);
        }
        // Leaves no bubble selected after the rebuild, so the first tap on any bubble counts as a
        // new selection rather than a repeat.
        bubbleLayerGroup.clearSelection();
    }

    /**
     * Must run after initView, since it writes to tipText, which initView fetches.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the fragment busy until onResult clears it when the captions arrive.
        setOnBusy(true);
        videoEditor = activity.getTXVideoEditor();
        cutStartTime = activity.getCutterStartTime();
        cutEndTime = activity.getCutterEndTime();

        // Asynchronous request; the answer comes back through onResult, which is also where saved
        // bubbles are restored.
        EffectCacheHelper.getInstance().requestCaptions(this);

        tipText.setText(ServiceLocator.resources().getString(R.string.effect_bubble_default_tip));
    }

    /**
     * 初始化界面
     */
    private void initView(View rootView) {
        // The tip text, thumbnail progress view and layer group all belong to the host activity,
        // so activity must already be set by onAttach.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 34164, new Class[]{View.class},
            Void.TYPE).isSupported) {
            return;
        }
        tipText = activity.getEffectTipTv();
        thumbProgress = activity.getVideoThumbProgressView();

        bubbleLayerGroup = activity.findViewById(R.id.video_effect_group);
        bubbleLayerGroup.setOnClickLayerListener(this);

        // Only the style list comes from this fragment's own layout; it scrolls horizontally and
        // reports clicks to onEffectClick.
        RecyclerView bubbleRecyclerView = rootView.findViewById(R.id.bubble_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bubbleRecyclerView.setLayoutManager(linearLayoutManager);
        effectAdapter = new EffectAdapter();
        effectAdapter.setOnEffectClickListener(this);
        bubbleRecyclerView.setAdapter(effectAdapter);
    }

    /**
     * Opens a bottom sheet editor seeded with the caption's text, colour and the config's maximum
     * text length.
     */
    private void showBubbleEditDialog(EffectCaptionVo captionVo) {
        if (PatchProxy.proxy(new Object[]{captionVo}, this, changeQuickRedirect, false, 34173,
            new Class[]{EffectCaptionVo.class}, Void.TYPE).isSupported) {
            return;
        }
        BubbleEditorDialog.BubbleEditorParams params = new BubbleEditorDialog.BubbleEditorParams();
        params.setText(captionVo.getText());
        params.setMaxLength(captionVo.getConfig().getMaxTextCount());
        params.setTextColor(captionVo.getTextColor());

        // The dialog is not cancelable, so outside touches do not close it. Apart from the back
        // key, it closes only through its own controls.
        DialogBuilder.create().setTag("SVBubbleEditorDialog").setConfig(new DialogParams<>().setData(params))
            .setSettings(new DialogLayoutConfig().setCancelable(false).setTranslucentStatusBar(false).setContainerClickable(false)
                .setShowContentAnim(AnimationResources.slideInBottom).setHideContentAnim(AnimationResources.slideOutBottom)
                .setGravity(Gravity.NO_GRAVITY)).setCallbacks(new DialogCallbacks() {
                @Override
                public void onEvent(DialogEvent event) {
                    // This callback is an anonymous DialogCallbacks, so its PatchProxy check
                    // passes the callback object rather than the fragment.
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34187,
                        new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onEvent(event);
                    // Only events with code 1 whose data is a BubbleEditorParams are applied;
                    // every other event is ignored after the base handling.
                    if (event.getCode() == 1
                        && event.getData() instanceof BubbleEditorDialog.BubbleEditorParams) {
                        BubbleEditorDialog.BubbleEditorParams params =
                                (BubbleEditorDialog.BubbleEditorParams) event.getData();
                        // Writes into whichever bubble is selected when the event arrives, not a
                        // reference captured when the dialog opened.
                        TCWordBubbleView bubbleView =
                            (TCWordBubbleView) bubbleLayerGroup.getSelectedLayerOperationView();
                        if (bubbleView != null) {
                            EffectCaptionVo bubbleParams = bubbleView.getBubbleParams();
                            bubbleParams.setText(params.getText());
                            bubbleParams.setTextColor(params.getTextColor());
                            // Setting the edited params back on the view lets the bubble redraw
                            // with the new text and colour before the sync reads its bitmap.
                            bubbleView.setBubbleParams(bubbleParams);
                        }
                        // Runs even if no bubble is selected, which then only re-sends the
                        // unchanged list.
                        syncSubtitlesToEditor();
                    }
                }
            }).show(activity.getSupportFragmentManager());
    }


    /**
     * Tapping empty space drops the selection, restores the default tip and hides the time slider.
     */
    @Override
    public void onEmptyAreaClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bubbleLayerGroup.clearSelection();
        tipText.setText(ServiceLocator.resources().getString(R.string.effect_bubble_default_tip));
        thumbProgress.setSliderVisible(false);
    }

    /**
     * A repeat tap on the bubble that is already selected opens the text editor; a tap that
     * changes the selection shows that bubble's time range on the slider instead.
     */
    @Override
    public void onLayerSelected(TCLayerOperationView layerOperationView, int lastSelectedViewIndex,
        int newSelectedViewIndex) {
        if (PatchProxy.proxy(new Object[]{layerOperationView, lastSelectedViewIndex, newSelectedViewIndex},
            this, changeQuickRedirect, false, 34170,
            new Class[]{TCLayerOperationView.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lastSelectedViewIndex == newSelectedViewIndex) {
            showBubbleEditDialog(((TCWordBubbleView) layerOperationView).getBubbleParams());
        } else {
            thumbProgress.setSliderVisible(true);
            thumbProgress.setSliderRange(layerOperationView.getStartTime(), layerOperationView.getEndTime());
            // formatElapsedSeconds takes the end time first and the start time second, the same
            // order used in onSliderMoved.
            String durationTip =
                ServiceLocator.resources().getFormattedString(R.string.effect_bubble_select_duration_tip, ShortVideoFormatUtils.formatElapsedSeconds(layerOperationView.getEndTime(), layerOperationView.getStartTime()));
            tipText.setText(durationTip);
        }
    }

    /**
     * Called after a bubble is moved, rotated or scaled in the group; the change reaches the video
     * only through this sync.
     */
    @Override
    public void onLayerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        syncSubtitlesToEditor();
    }

    /**
     * Adds a new bubble of the clicked style centred in the group, spanning the whole cut range,
     * and selects its time on the slider.
     */
    @Override
    public void onEffectClick(int position, VideoEffectVo effectVo) {
        if (PatchProxy.proxy(new Object[]{position, effectVo}, this, changeQuickRedirect, false, 34168,
            new Class[]{int.class, VideoEffectVo.class}, Void.TYPE).isSupported) {
            return;
        }
        EffectCaptionVo captionVo = effectVo.getCaptionVo();
        // The selection is reported before the count check, so a click rejected by the limit is
        // still reported.
        RecordStats.reportEvent("liteVideoCaption", "captionSelcted", "captionId", captionVo.getId(), "effectSource", effectSource);

        // Caps the group at five bubbles: with five present, a sixth click shows the limit toast
        // and adds nothing.
        if (bubbleLayerGroup.getChildCount() >= 5) {
            ToastBuilder.make(ServiceLocator.resources().getFormattedString(R.string.add_bubble_max_count, 5), CroutonStyle.ALERT).show();
            return;
        }
        // The group may be hidden by a pause or stop; a new bubble makes it visible again.
        bubbleLayerGroup.setVisibility(View.VISIBLE);

        TCWordBubbleView bubbleView = WordBubbleViewInflater.inflateWordBubbleView(activity);
        bubbleView.setBubbleParams(captionVo);
        // Centres the bubble in the group's current size, e.g. a 1080 by 1920 group puts it at
        // 540, 960.
        bubbleView.setCenterPosition(bubbleLayerGroup.getWidth() / 2, bubbleLayerGroup.getHeight() / 2);
        bubbleView.setTimeRange(cutStartTime, cutEndTime);
        bubbleView.setOperationViewClickListener(this);

        thumbProgress.setSliderVisible(true);
        thumbProgress.setLinePercent(cutStartTime);
        // The slider range is the bubble's own start and end time. For a cut of 2000..12000 this
        // gives 2000..12000.
        thumbProgress.setSliderRange(cutStartTime, cutEndTime);

        tipText.setText(ServiceLocator.resources().getString(R.string.move_slider_select_bubble_duration));
        bubbleLayerGroup.addLayerView(bubbleView);
        // Defers the sync to a later main-thread turn instead of reading the new view's bitmap and
        // position right after adding it.
        bubbleLayerGroup.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The runnable is wrapped by NBS instrumentation calls; sufRunMethod must be
                // called on both the early-return path and the normal path so each pre call has a
                // matching end.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34186, new Class[0],
                    Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                syncSubtitlesToEditor();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Delivered by the effect cache for the request made in initData.
     */
    @Override
    public void onResult(List<VideoEffectVo> effects) {
        if (PatchProxy.proxy(new Object[]{effects}, this, changeQuickRedirect, false, 34167,
            new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setOnBusy(false);
        if (effectAdapter != null) {
            effectAdapter.setEffects(effects);
        }
        // Saved bubbles are rebuilt only after the style list has loaded, and are not synced to
        // the editor here.
        restoreBubbles();
    }

    @Override
    public void onVideoStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws the current frame as playback starts.
        videoEditor.refreshOneFrame();
        if (bubbleLayerGroup != null) {
            bubbleLayerGroup.setVisibility(View.VISIBLE);
            // An index of -1 means no bubble is selected, so the slider is only shown again when
            // there is a selection to edit.
            if (bubbleLayerGroup.getSelectedViewIndex() != -1 && thumbProgress != null) {
                thumbProgress.setSliderVisible(true);
            }
        }
    }

    /**
     * Hides all bubbles while playback is paused; onVideoStart shows them again.
     */
    @Override
    public void onVideoPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bubbleLayerGroup != null) {
            bubbleLayerGroup.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bubbleLayerGroup != null) {
            bubbleLayerGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the selected bubble is retimed; with no selection the move has no effect, not even a
     * sync.
     */
    @Override
    public void onSliderMoved(long leftTime, long rightTime) {
        if (PatchProxy.proxy(new Object[]{new Long(leftTime), new Long(rightTime)}, this, changeQuickRedirect, false,
            34176, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        TCLayerOperationView bubbleView = bubbleLayerGroup.getSelectedLayerOperationView();
        if (bubbleView != null) {
            bubbleView.setTimeRange(leftTime, rightTime);
            String durationTip =
                ServiceLocator.resources().getFormattedString(R.string.effect_bubble_select_duration_tip, ShortVideoFormatUtils.formatElapsedSeconds(bubbleView.getEndTime(), bubbleView.getStartTime()));
            tipText.setText(durationTip);
            // Each slider move re-sends the whole subtitle list to the editor.
            syncSubtitlesToEditor();
        }
    }

    /**
     * Runs on each progress tick; the group uses the progress to update each layer's visibility
     * against its time range.
     */
    @Override
    public void onPlayProgress(long progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 34182,
            new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayProgress(progress);
        bubbleLayerGroup.updateLayerVisibility(progress);
    }

    /**
     * Saves the bubbles into the caption manager before finishing the activity, so a later restore
     * can rebuild them.
     */
    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onConfirm();
        saveBubblesToState();
        RecordStats.reportEvent("liteVideoCaption", "confirmButtonClick", "effectSource", effectSource);
        activity.finish();
    }

    /**
     * Removes the selected bubble and hides the slider; the sync runs even when nothing was
     * selected.
     */
    @Override
    public void onDeleteClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TCWordBubbleView bubbleView = (TCWordBubbleView) bubbleLayerGroup.getSelectedLayerOperationView();
        if (bubbleView != null) {
            bubbleLayerGroup.removeLayerView(bubbleView);
            thumbProgress.setSliderVisible(false);
        }
        syncSubtitlesToEditor();
    }

    /**
     * Writes one caption item per bubble, in group order, holding the centre, rotation, scale,
     * time range and caption params that restoreBubbles reads back.
     */
    public void saveBubblesToState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EffectCaptionManager captionManager = EffectCaptionManager.getInstance();
        // Clearing first means the manager ends with exactly the current bubbles, so saving twice
        // does not duplicate them.
        captionManager.clearCaptions();
        for (int i = 0; i < bubbleLayerGroup.getChildCount(); i++) {
            TCWordBubbleView wordBubbleView = (TCWordBubbleView) bubbleLayerGroup.getLayerOperationView(i);
            EffectCaptionItem captionItem = new EffectCaptionItem();
            // The centre X goes into the left ratio and the centre Y into the right ratio, the
            // order restoreBubbles reads them back.
            captionItem.setLeftRatio(wordBubbleView.getCenterX());
            captionItem.setRightRatio(wordBubbleView.getCenterY());
            captionItem.setOffset(wordBubbleView.getImageRotate());
            captionItem.setCaption(wordBubbleView.getBubbleParams());
            captionItem.setStartTime(wordBubbleView.getStartTime());
            captionItem.setEndTime(wordBubbleView.getEndTime());
            captionItem.setRatio(wordBubbleView.getImageScale());
            // The view's params are set to null only after the item has taken the value
            // getBubbleParams returned.
            wordBubbleView.setBubbleParams(null);
            captionManager.addCaption(captionItem);
        }
    }

    /**
     * Asks whether to discard the bubbles; the dialog stays open on outside touches but closes on
     * back.
     */
    public void showExitConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogBuilder.create().setTag("titleContentLeftAndRightTwoBtnType")
            .setConfig(new DialogParams<>().setTitle(ServiceLocator.resources().getString(R.string.effect_cancel_bubble_add_to_video))
                .setItems(new String[]{
                    ServiceLocator.resources().getString(R.string.short_video_cancel),
                    ServiceLocator.resources().getString(R.string.short_video_confirm)
                }))
            .setSettings(new DialogLayoutConfig().setCancelable(false).setCloseOnBack(true).setGravity(Gravity.NO_GRAVITY))
            .setCallbacks(new DialogCallbacks() {
                @Override
                public void onEvent(DialogEvent event) {
                    if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 34188,
                        new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only event code 1002 discards: it empties the editor's subtitles and the
                    // caption manager, then finishes; any other code leaves everything as it was.
                    if (event.getCode() == 1002) {
                        videoEditor.setSubtitleList(new ArrayList<>());
                        EffectCaptionManager.getInstance().clearCaptions();
                        activity.finish();
                    }
                }
            }).show(activity.getSupportFragmentManager());
    }

    /**
     * Keeps the host context as the activity; initView and initData depend on it being set first.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34162, new Class[]{Context.class},
            Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        activity = (ShortVideoEffectActivity) context;
    }

    /**
     * With no bubbles, back finishes the activity at once; otherwise it shows the exit
     * confirmation. Either way, the base class result is returned.
     */
    @Override
    public boolean onBackPressedDispatch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34183, new Class[0],
            Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bubbleLayerGroup.isLayerListEmpty()) {
            activity.finish();
        } else {
            showExitConfirmDialog();
        }
        return super.onBackPressedDispatch();

    }

    /**
     * Inflates the style list layout, then runs initView before initData, because initData writes
     * to the tip text that initView fetches.
     */
    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The NBS begin call must be matched by an end call on each return path, including the
        // patched one.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
            changeQuickRedirect, false, 34163, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
            View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        } else {
            View view = inflater
                .inflate(R.layout.fragment_sv_bubble_effect, container, false);
            initView(view);
            initData();
            // Reports the view being shown once for each created view.
            RecordStats.reportEvent("liteVideoCaption", "viewShow", "effectSource", effectSource);
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
    }

    /**
     * Releases the shared effect cache helper that initData asked for captions.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        EffectCacheHelper.getInstance().release();
    }

    /**
     * Only brackets the base call with NBS session timing calls.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * Only brackets the base call with NBS session timing calls.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

}
