package com.ralsavex.base.preview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.HackyViewPager;
import com.ralsavex.uilib.image.IndexCallback;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.video.MediaItemHolder;
import com.ralsavex.uilib.video.ZZVideoPlayer;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen pager of the chat's pictures and videos. A picture sent as original
 * ({@link OriginalPicVo}) shows its local original file when it exists, else its url. A tap on a
 * picture goes to the preview click listener, a long press to the long click listener with the
 * position, and the close button to the back click listener.
 */
public class OriginalImagePager extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Told when the user closes the pager. */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /** Same callbacks as the local media pager; the chat screens pass none. */
    public interface RefreshListener extends LocalMediaPager.RefreshListener {
    }

    private final HackyViewPager viewPager;
    private final TextView indexText;
    private final MediaAdapter adapter = new MediaAdapter();
    private final List<MediaVo> images = new ArrayList<>();
    private final List<MediaVo> cachedImages = new ArrayList<>();
    private final Map<Integer, MediaItemHolder> itemViews = new HashMap<>();

    private int firstPosition;
    private long initVideoPosition;
    private String mode;
    private String fromWhere;
    private int sourceType;
    private OnBackClickListener backClickListener;
    private RefreshListener refreshListener;
    private IndexCallback longClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnClickListener previewClickListener;

    public OriginalImagePager(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new HackyViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexText = new TextView(context);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams indexParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = dp(16);
        addView(indexText, indexParams);

        TextView closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        closeButton.setPadding(dp(16), dp(12), dp(16), dp(12));
        closeButton.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            }
        });
        addView(closeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    /** Where, in ms, the first video starts when it is played. */
    public void setInitVideoPosition(long initVideoPosition) {
        this.initVideoPosition = initVideoPosition;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    /**
     * Shows media from firstPosition. cached holds items kept from an earlier preview and
     * sourceType tells where the media came from; both are kept for the host.
     */
    public void initData(List<MediaVo> media, List<MediaVo> cached, int sourceType) {
        this.sourceType = sourceType;
        cachedImages.clear();
        if (cached != null) {
            cachedImages.addAll(cached);
        }
        setImages(media);
        setImagePosition(firstPosition);
    }

    public int getSourceType() {
        return sourceType;
    }

    public List<MediaVo> getCachedImages() {
        return cachedImages;
    }

    /** Replaces the media; the views of the old pages are dropped. */
    public void setImages(List<MediaVo> media) {
        images.clear();
        if (media != null) {
            images.addAll(media);
        }
        itemViews.clear();
        adapter.notifyDataSetChanged();
        updateIndex(viewPager.getCurrentItem());
    }

    public void setImagePosition(int position) {
        if (position >= 0 && position < images.size()) {
            viewPager.setCurrentItem(position, false);
            updateIndex(position);
        }
    }

    /** The holders of the pages that exist now, by position. */
    public Map<Integer, MediaItemHolder> getItemViewList() {
        return itemViews;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setImageLongClickListener(IndexCallback listener) {
        this.longClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPreviewImageClickListener(View.OnClickListener listener) {
        this.previewClickListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateIndex(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void updateIndex(int position) {
        indexText.setText(images.size() > 1 ? (position + 1) + "/" + images.size() : "");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private SimpleDraweeView newImageView(Context context, final int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (previewClickListener != null) {
                previewClickListener.onClick(v);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onImageLongClick(position);
            }
            return true;
        });
        return imageView;
    }

    /** The page of one picture or video. */
    private View createItemView(Context context, final MediaVo media, final int position) {
        FrameLayout page = new FrameLayout(context);
        Object content = media == null ? null : media.getContent();
        final SimpleDraweeView imageView = newImageView(context, position);
        if (content instanceof VideoVo) {
            final VideoVo video = (VideoVo) content;
            final ZZVideoPlayer player = new ZZVideoPlayer(context);
            player.setId(R.id.video_player_view);
            player.setVisibility(View.GONE);
            page.addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            FrescoImageUtils.setImageUrlsWithFallback(imageView, video.getPicLocalPath(), video.getPicUrl());
            // A tap on the cover plays the video, the local file when it exists.
            imageView.setOnClickListener(v -> {
                String local = video.getVideoLocalPath();
                String url = !TextUtils.isEmpty(local) && new File(local).exists() ? local : video.getVideoUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                imageView.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                player.setUp(url, null);
                player.start();
                if (position == firstPosition && initVideoPosition > 0) {
                    player.seekTo(initVideoPosition);
                }
            });
        } else if (content instanceof OriginalPicVo) {
            OriginalPicVo picture = (OriginalPicVo) content;
            String local = picture.getOriginalPath();
            if (!TextUtils.isEmpty(local) && new File(local).exists()) {
                FrescoImageUtils.setImageUrlsWithFallback(imageView, local, picture.getImageUrl());
            } else {
                FrescoImageUtils.setImageUrl(imageView, picture.getImageUrl());
            }
        } else if (content instanceof PicInfoVo) {
            FrescoImageUtils.setImageUrl(imageView, ((PicInfoVo) content).pic);
        } else if (content instanceof String) {
            String path = (String) content;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                FrescoImageUtils.setImageUrl(imageView, path);
            } else {
                FrescoImageUtils.setImageUri(imageView, Uri.fromFile(new File(path)));
            }
        }
        page.addView(imageView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private class MediaAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = createItemView(container.getContext(), images.get(position), position);
            container.addView(page);
            itemViews.put(position, new MediaItemHolder(page));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            ZZVideoPlayer player = page.findViewById(R.id.video_player_view);
            if (player != null) {
                player.release();
            }
            container.removeView(page);
            itemViews.remove(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after setImages.
            return POSITION_NONE;
        }
    }
}
