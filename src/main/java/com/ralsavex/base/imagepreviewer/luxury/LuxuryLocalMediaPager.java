package com.ralsavex.base.imagepreviewer.luxury;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.base.preview.VideoCacheView;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Luxury variant of {@link LocalMediaPager}: pages over the given media list like its parent and
 * also keeps the luxury settings (tabs, titles, feedback, tip and AI-flaw listeners, scales) that
 * the luxury preview page passes in.
 */
public class LuxuryLocalMediaPager extends LocalMediaPager {

    /** Told when the pager wants its host page closed. */
    public interface OnDismissListener extends DismissListener {
    }

    private int currentPosition;
    /** The media as the page handed them in, luxury data kept. */
    private List<MediaVo> luxuryMedia;
    private boolean switchState = true;
    private boolean transparentHeader;

    /** "1" hides the tag area above the image. */
    String tagHiddenFlag;
    /** The header bar; the tag area is placed below it. */
    final View topBar;

    private WeakReference<Fragment> activityResultLauncher;
    private String pageId;
    private List<LuxuryTabItemVo> luxuryTabVo;
    private String titleText;
    private String subtitleText;
    private int feedbackRequestCode;
    private WeakReference<Fragment> feedbackJumpFragment;
    private XRayPageLifecycle onFeedBackListener;
    private OnImageTopTipListener onImageTopTipListener;
    private StringCallback onAIFlawButtonListener;
    private String topUiType;
    private String templateType;
    private String indexUIType;
    private Float initialScale;
    private Float minScale;

    public LuxuryLocalMediaPager(Context context) {
        super(context);
        topBar = findViewById(R.id.image_pager_headlayout);
    }

    public LuxuryLocalMediaPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBar = findViewById(R.id.image_pager_headlayout);
    }

    public LuxuryLocalMediaPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        topBar = findViewById(R.id.image_pager_headlayout);
    }

    @Override
    public void setTransparentHeader(boolean transparentHeader) {
        super.setTransparentHeader(transparentHeader);
        this.transparentHeader = transparentHeader;
    }

    /**
     * With a transparent header the image fills the whole screen under the header, so the layout
     * keeps room for the title at the top and the text at the bottom.
     */
    boolean isFitScreenMode() {
        return transparentHeader;
    }

    /** Index UI type "1" puts the index under the image, so the bottom text moves up a little. */
    boolean needBottomTextOffset() {
        return "1".equals(indexUIType);
    }

    /** Media list, the already selected items and the most that may be selected. */
    public void setMediaLists(List<MediaVo> mediaList, List<MediaVo> selectedMedia, int selectionSize) {
        luxuryMedia = mediaList;
        setMediaAndSelection(asPictures(mediaList), selectedMedia, selectionSize);
    }

    /** The parent pager shows a picture page from its URL: luxury data is handed on as its URL. */
    private static List<MediaVo> asPictures(List<MediaVo> media) {
        if (media == null) {
            return null;
        }
        List<MediaVo> pages = new ArrayList<>(media.size());
        for (MediaVo vo : media) {
            Object content = vo == null ? null : vo.getContent();
            pages.add(content instanceof LuxuryImageData ? new MediaVo(0, ((LuxuryImageData) content).getUrl()) : vo);
        }
        return pages;
    }

    /** Same as {@link #setMediaLists}. */
    public void setData(List<MediaVo> mediaList, List<MediaVo> selectedMedia, int selectionSize) {
        setMediaLists(mediaList, selectedMedia, selectionSize);
    }

    @Override
    public void setFirstPosition(int firstPosition) {
        super.setFirstPosition(firstPosition);
        currentPosition = firstPosition;
    }

    @Override
    public void setImagePosition(int position) {
        super.setImagePosition(position);
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        super.onPageSelected(position);
    }

    /** The luxury data behind the page at position, or null when that page holds none. */
    public LuxuryMediaData getMediaDataAt(int position) {
        List<MediaVo> media = luxuryMedia;
        if (media == null || position < 0 || position >= media.size() || media.get(position) == null) {
            return null;
        }
        Object content = media.get(position).getContent();
        return content instanceof LuxuryMediaData ? (LuxuryMediaData) content : null;
    }

    public LuxuryMediaData getCurrentMediaData() {
        return getMediaDataAt(currentPosition);
    }

    /** false keeps the pages from being swiped; taps still reach them. */
    @SuppressLint("ClickableViewAccessibility")
    public void setSwitchState(boolean state) {
        switchState = state;
        View viewPager = findViewById(R.id.image_pager_viewpager);
        if (viewPager instanceof ViewPager) {
            viewPager.setOnTouchListener(state ? null : (v, event) -> true);
        }
    }

    public void onHostStart() {
        // A video page left playing was released in onHostStop with its position kept in its
        // VideoCacheView; the page's player starts from there when it is shown again.
    }

    /** Pauses the current page's video and keeps its position, like leaving the page does. */
    public void onHostStop() {
        pauseVideoAt(currentPosition);
    }

    /** Stops the video on every cached page; called when the host page goes away. */
    public void release() {
        for (Integer position : getItemViewList().keySet()) {
            if (position != null) {
                pauseVideoAt(position);
            }
        }
    }

    private void pauseVideoAt(int position) {
        VideoCacheView cacheView = getItemViewList().get(position);
        if (cacheView == null || cacheView.getView() == null) {
            return;
        }
        ZZVideoPlayer videoPlayer = (ZZVideoPlayer) cacheView.getView().findViewById(R.id.video_player_view);
        if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBuffering())) {
            videoPlayer.pause();
            cacheView.setPosition(videoPlayer.getCurrentPosition());
            videoPlayer.releaseVideo();
        }
    }

    public void setActivityResultLauncher(Fragment fragment) {
        this.activityResultLauncher = new WeakReference<>(fragment);
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setLuxuryTabVo(List<LuxuryTabItemVo> tabItems) {
        this.luxuryTabVo = tabItems;
    }

    public void setTitleTexts(String titleText, String subtitleText) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public void setFeedbackRequestCode(int feedbackRequestCode) {
        this.feedbackRequestCode = feedbackRequestCode;
    }

    public void setFeedbackJumpFragment(WeakReference<Fragment> feedbackJumpFragment) {
        this.feedbackJumpFragment = feedbackJumpFragment;
    }

    public void setOnFeedBackListener(XRayPageLifecycle listener) {
        this.onFeedBackListener = listener;
    }

    public void setOnImageTopTipListener(OnImageTopTipListener listener) {
        this.onImageTopTipListener = listener;
    }

    public void setOnAIFlawButtonListener(StringCallback listener) {
        this.onAIFlawButtonListener = listener;
    }

    public void setTopUiType(String topUiType) {
        this.topUiType = topUiType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setIndexUIType(String indexUIType) {
        this.indexUIType = indexUIType;
    }

    public void setScales(Float initialScale, Float minScale) {
        this.initialScale = initialScale;
        this.minScale = minScale;
    }

    /** The pages adapter's view of the media list, read by the image listeners. */
    public class MediaPagerAdapterV2 {
        final LuxuryLocalMediaPager pager = LuxuryLocalMediaPager.this;
        /** Bottom margins worked out for the current image's text and tip, in px. */
        int contentBottomMargin;
        int tipBottomMargin;

        public int getCount() {
            List<MediaVo> media = getImages();
            return media == null ? 0 : media.size();
        }

        public LuxuryMediaData getMediaDataAt(int position) {
            return LuxuryLocalMediaPager.this.getMediaDataAt(position);
        }
    }
}
