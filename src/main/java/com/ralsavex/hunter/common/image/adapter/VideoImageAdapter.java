/*
 * Feeds a RecyclerView with a mixed list of still images and videos, picking the holder by parsing
 * each item's type string. Image addresses starting with "file" are shown directly; other images
 * are downloaded to a file through Glide while a placeholder and loading view show, and the Glide
 * target is kept in the view's tag so a rebind can cancel it. Video playback state lives in the
 * shared PlayerManager singleton: setPlayingPosition updates it and rebinds rows, and each video
 * bind is told whether its row is the playing one. setVideos should come first, since it supplies
 * the Context used for the loading dialog.
 */
package com.ralsavex.hunter.common.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.image.PlayerManager;
import com.ralsavex.hunter.common.image.holder.ImageViewHolder;
import com.ralsavex.hunter.common.image.holder.VideoViewHolder;
import com.ralsavex.hunter.common.image.vo.VideoImageVo;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片和视频的加载adapter
 */
public class VideoImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the image address of the long-pressed item.
     */
    public interface OnImageLongClickListener {
        void onLongClick(String url);
    }


    /**
     * The adapter's own list; setVideos replaces its contents, so later changes to the caller's
     * list are not seen.
     */
    private final List<VideoImageVo> videos = new ArrayList<>();

    /**
     * Null until setVideos runs; used only to build the loading dialog.
     */
    private Context context;
    private View.OnClickListener clickListener;
    private OnImageLongClickListener longClickListener;

    /**
     * Built lazily on the first video bind, then shared by every video holder.
     */
    private ZZLoadingDialog loadingDialog;

    /**
     * Resets the saved playback offset to 0 and rebinds both the old and new rows, where -1 means
     * nothing was playing. Example: row 2 playing, call with 5, so rows 2 and 5 rebind and row 2
     * now binds as not playing.
     */
    public void setPlayingPosition(int position) {
        PlayerManager playerManager = PlayerManager.INSTANCE;
        int oldPlayingPosition = playerManager.getPlayingPosition();
        playerManager.setPlayingPosition(position);
        playerManager.setPosition(0L);
        if (oldPlayingPosition != -1) {
            notifyItemChanged(oldPlayingPosition);
        }
        notifyItemChanged(position);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Clears and copies, then refreshes every row.
     */
    public void setVideos(List<VideoImageVo> videos, Context context) {
        this.videos.clear();
        this.videos.addAll(videos);
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be a numeric string or parseInt throws NumberFormatException; for example
        // "1" gives an image row.
        return Integer.parseInt(videos.get(position).getType());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 is an image; every other value, such as 0 or 2, gets a video holder.
        if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_image, parent, false);
            return new ImageViewHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_preview_video, parent, false);
            return new VideoViewHolder(root);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops playback of a video row once it leaves the screen and is recycled.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).stop();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final String url = videos.get(position).getImageSrc();
        Logger.d("onBindViewHolder: " + position + " " + url);
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder holder1 = (ImageViewHolder) holder;

            // Listeners are set again on every bind so a recycled view reports the address of its
            // current item.
            holder1.scaleImageView.setOnClickListener(view -> handleClick(holder, view));
            holder1.scaleImageView.setOnLongClickListener(view -> handleLongClick(url, view));
            holder1.scaleImageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onPreviewLoadError(Exception e) {
                    super.onPreviewLoadError(e);
                    Logger.v("onPreviewLoadError: " + url + " " + e);
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    Logger.v("onImageLoadError: " + url + " " + e);
                    // A 1x1 bitmap replaces the image that failed to load.
                    int[] x =  {0,0};
                    Bitmap bitmap = Bitmap.createBitmap(x, 1, 1, Bitmap.Config.ARGB_8888);
                    holder1.scaleImageView.setImage(ImageSource.bitmap(bitmap));
                }

                @Override
                public void onTileLoadError(Exception e) {
                    super.onTileLoadError(e);
                    Logger.v("onTileLoadError: " + url + " " + e);
                }
            });
            // Cancels a download started for an earlier item in this recycled view, so its late
            // result cannot overwrite the current image.
            Object previousTarget = holder1.scaleImageView.getTag();
            if (previousTarget instanceof CustomTarget) {
                Glide.with(holder1.scaleImageView).clear((CustomTarget<?>) previousTarget);
            }
            // A null address takes the download branch.
            if (url != null && url.startsWith("file")) {
                holder1.loadingView.setVisibility(View.INVISIBLE);
                holder1.scaleImageView.setImage(ImageSource.uri(url));
            } else {
                holder1.loadingView.setVisibility(View.VISIBLE);
                // The 1x1 bitmap clears any earlier image while the download runs.
                int[] x = {0,0};
                Bitmap bitmap = Bitmap.createBitmap(x, 1, 1, Bitmap.Config.ARGB_8888);
                holder1.scaleImageView.setImage(ImageSource.bitmap(bitmap));
                // Both listener methods return false, so Glide still calls the target below. On
                // failure only the loading view is hidden, leaving the placeholder in place.
                CustomTarget<File> target = Glide.with(holder1.scaleImageView).download(url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<File> target, boolean isFirstResource) {
                        Logger.v("onLoadFailed: " + url + " " + e);
                        holder1.loadingView.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull File resource, @NonNull Object model, Target<File> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        showFileImage(resource, transition);
                    }

                    public void showFileImage(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        holder1.loadingView.setVisibility(View.INVISIBLE);
                        // The downloaded file is shown by its absolute path, so the view can
                        // decode it in tiles.
                        holder1.scaleImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                    }

                    // This target holds no bitmap, so nothing is released when Glide clears it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
                // Kept in the tag so the next bind of this view can clear the request.
                holder1.scaleImageView.setTag(target);
            }

        } else if (holder instanceof VideoViewHolder) {
            bindVideoViewHolder((VideoViewHolder) holder, position);
        }
    }

    private void bindVideoViewHolder(VideoViewHolder holder, int position) {
        // The video's thumbnail uses the item's image address.
        holder.getThumbnail()
                .setImageURI(Uri.parse(videos.get(position).getImageSrc()));

        if (loadingDialog == null) {
            loadingDialog = new ZZLoadingDialog.Builder(context)
                    .setDismissOnBack(false)
                    .setTransparent(true)
                    .build();
        }

        // The flag is true only for the row matching PlayerManager's playing position.
        holder.play(videos.get(position).getVideoSrc(), position,
                position == PlayerManager.INSTANCE.getPlayingPosition(), loadingDialog);

    }

    private boolean handleLongClick(String url, View view) {
        if (longClickListener != null) {
            longClickListener.onLongClick(url);
        }
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the press ends.
        return false;
    }

    /**
     * Only image holders register this handler, so the cast to ImageViewHolder holds.
     */
    private void handleClick(RecyclerView.ViewHolder holder, View view) {
        if (clickListener != null) {
            // 把大图控件本身交给外部的点击监听
            clickListener.onClick(((ImageViewHolder) holder).scaleImageView);
        }

    }
}
