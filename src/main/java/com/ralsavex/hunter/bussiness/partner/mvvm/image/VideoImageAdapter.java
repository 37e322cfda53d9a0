/*
 * RecyclerView adapter for the pager, which renders each item as a zoomable Fresco image page or
 * as a video page, chosen from the item's numeric type. Image pages load through an image request,
 * with a progress wheel fed by the drawee's progress drawable. Video pages show a cover and a play
 * button, and tapping play starts the HunterVideoView. MediaPlayer callbacks then swap the cover,
 * the button and the loading dialog as rendering starts, completes or fails. showLoading and the
 * single loading dialog are shared across all video pages, and the hosting activity also sets
 * showLoading when the page changes.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.image;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.VideoImageVo;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@NBSInstrumented
public class VideoImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Adapter-owned copy filled by setData; getItemCount and every bind read only this list.
     */
    private List<VideoImageVo> items = new ArrayList<>();
    private Context context;
    private View.OnClickListener itemClickListener;

    /**
     * Built lazily on the first play tap and reused for every video page after that.
     */
    private ZZLoadingDialog loadingDialog;

    /**
     * Shared by all video pages. It is cleared when any video begins rendering and set again on
     * completion or by the activity after a page change; while it is true, a play tap shows the
     * loading dialog.
     */
    public boolean showLoading = true;

    /**
     * 图片浏览
     */
    private void onPhotoTap(RecyclerView.ViewHolder vh,View view, float x, float y){
        // Photo and view taps both hand the zoomable image to the item click listener, and the tap
        // coordinates are ignored. The activity passes its onBackClick, so a tap closes the
        // viewer.
        if(itemClickListener!=null){
            itemClickListener.onClick(((ImageViewHolder)vh).zoomImage);
        }
    }

    private void onViewTap(RecyclerView.ViewHolder vh,View view, float x, float y){
        if(itemClickListener!=null){
            itemClickListener.onClick(((ImageViewHolder)vh).zoomImage);
        }
    }

    /**
     * 继续 | 开始播放
     */
    private void onVideoCoverClick(RecyclerView.ViewHolder vh,View view){
        NBSActionInstrumentation.onClickEventEnter(view);
        // Built with the context stored by setData, so setData must run before any play tap.
        if(loadingDialog==null){
            ZZLoadingDialog.Builder builder = new ZZLoadingDialog.Builder(context);
            loadingDialog = builder.setDismissOnBack(false).setTransparent(false).build();
        }

        // The dialog appears only until some video starts rendering after the last reset, so
        // resuming a video paused by a tap shows no spinner.
        if(showLoading){
            loadingDialog.show();
        }
        ((VideoViewHolder)vh).playButton.setVisibility(View.GONE);
        ((VideoViewHolder)vh).videoView.setVisibility(View.VISIBLE);
        ((VideoViewHolder)vh).videoView.start();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onVideoPrepared(RecyclerView.ViewHolder vh,MediaPlayer mp){
        // The rendering-start event marks the point where frames are on screen: the dialog is
        // dismissed and the cover and play button are hidden. Every info event is reported as
        // handled.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showLoading = false;
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    setVideoViewsVisibility((VideoViewHolder) vh,View.GONE,View.GONE);
                }
                return true;
            }
        });
    }

    private void onVideoCompletion(RecyclerView.ViewHolder vh,MediaPlayer mp){
        // Returns the page to its cover state when playback ends: cover and play button shown,
        // video hidden, and the next play tap shows the loading dialog.
        setVideoViewsVisibility((VideoViewHolder) vh,View.VISIBLE,View.VISIBLE);
        ((VideoViewHolder) vh).videoView.setVisibility(View.GONE);
        showLoading = true;
    }

    private void onVideoViewTap(RecyclerView.ViewHolder vh,View view){
        NBSActionInstrumentation.onClickEventEnter(view);
        HunterVideoView videoView = ((VideoViewHolder)vh).videoView;
        // A tap while the video is paused or stopped does nothing. Pausing also fires the
        // play-pause listener, which shows the play button as well.
        if (videoView.isPlaying()) {
            videoView.pause();
            setVideoViewsVisibility((VideoViewHolder) vh,View.GONE,View.VISIBLE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean onVideoError(RecyclerView.ViewHolder viewHolder,MediaPlayer mp, int what, int extra){
        // Reports the failure, clears any loading dialog and brings back the cover and play
        // button; the video view's own visibility is left unchanged.
        Toast.makeText(context,"播放出错了～",Toast.LENGTH_SHORT).show();
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        setVideoViewsVisibility((VideoViewHolder) viewHolder,View.VISIBLE,View.VISIBLE);
        return  false;
    }

    /**
     * Arguments are the cover visibility and then the play button visibility, the reverse of the
     * order in which they are applied.
     */
    private void setVideoViewsVisibility(VideoViewHolder vh,int coverViewVisibility,int playVideoVisibility){
        vh.playButton.setVisibility(playVideoVisibility);
        vh.coverView.setVisibility(coverViewVisibility);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type string is parsed as the view type; a null type throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        return Integer.parseInt(Objects.requireNonNull(items.get(position).getType()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.zoomImage.setOnPhotoTapListener((View v, float x, float y) -> onPhotoTap(holder,v,x,y));
            viewHolder.zoomImage.setOnViewTapListener((View v, float x, float y)->onViewTap(holder,v,x,y));
            // Progress is reset on every bind because holders are reused across positions.
            viewHolder.progressWheel.setVisibility(View.VISIBLE);
            viewHolder.progressWheel.setProgress(0);
            viewHolder.progressWheel.setText("0%");

            // Completion and failure both hide the wheel. Matrix zooming is enabled only once an
            // image is set, and it is updated to that image's pixel size.
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onRelease(String id) {
                    super.onRelease(id);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    viewHolder.progressWheel.setVisibility(View.GONE);
                    viewHolder.zoomImage.setEnableDraweeMatrix(true);
                    if(imageInfo!=null){
                        viewHolder.zoomImage.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                    viewHolder.zoomImage.setEnableDraweeMatrix(true);
                    if(imageInfo!=null){
                        viewHolder.zoomImage.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    viewHolder.progressWheel.setVisibility(View.GONE);
                    viewHolder.zoomImage.setEnableDraweeMatrix(false);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    viewHolder.progressWheel.setVisibility(View.GONE);
                    viewHolder.zoomImage.setEnableDraweeMatrix(false);
                }
            };

            // Decoding is capped at about 800 by 800 pixels, whatever the size of the source.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(items.get(position).getImageSrc()))
                    .setResizeOptions(new ResizeOptions(800, 800)).build();

           PipelineDraweeControllerBuilder controllerBuilder =
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request).setControllerListener(listener);

            // Passing the old controller lets the drawee reuse it when a holder is rebound.
            AbstractDraweeController controller = controllerBuilder
                    .setTapToRetryEnabled(false)
                    .setOldController(viewHolder.zoomImage.getController()).build();

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(new ProgressBarDrawable() {
                        @Override
                        protected boolean onLevelChange(int level) {
                            // Drawable levels run from 0 to 10000: level 2500 gives 90 degrees on
                            // the wheel and the text 25%.
                            viewHolder.progressWheel.setProgress((int) (level / 10000.0 * 360));
                            viewHolder.progressWheel.setText((level / 100) + "%");
                            return true;
                        }
                    })
                    .build();

            // If attaching the controller or hierarchy runs out of memory, the error is printed,
            // garbage collection is requested and the bind carries on without rethrowing.
            try {
                viewHolder.zoomImage.setController(controller);
                viewHolder.zoomImage.setHierarchy(hierarchy);
            }catch (OutOfMemoryError error){
                error.printStackTrace();
                System.gc();
                System.runFinalization();
                System.gc();
            }

        }else if(holder instanceof VideoViewHolder){
            VideoViewHolder viewHolder = (VideoViewHolder)holder;
            // Every bind restores the cover and play button, so a recycled holder never keeps the
            // previous item's playback state.
            viewHolder.coverView.setImageURI(Uri.parse(items.get(position).getImageSrc()));
            setVideoViewsVisibility(viewHolder,View.VISIBLE,View.VISIBLE);

            viewHolder.playButton.setOnClickListener((View v)->onVideoCoverClick(holder,v));

            // The play-pause listener attached next is replaced on every bind. It keeps the play
            // button in step with start and pause calls, including those made through the media
            // controller.
            Uri videoUri = Uri.parse(items.get(position).getVideoSrc());
            //设置是否正在播放或暂停
            viewHolder.videoView.setPlayPauseListener(new HunterVideoView.PlayPauseListener() {
                @Override
                public void onPause() {
                    viewHolder.playButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlay() {
                    viewHolder.playButton.setVisibility(View.GONE);
                }
            });

            // 设置 VideoView 播放控制器
            MediaController mediaController = new MediaController(context);
            //控制显示的距离low
            mediaController.setPadding(0,0,0,100);
            viewHolder.videoView.setMediaController(mediaController);

            // Each callback captures this holder, so it acts on the page it was bound for.
            viewHolder.videoView.setOnPreparedListener((MediaPlayer mp)->onVideoPrepared(holder,mp));
            viewHolder.videoView.setOnCompletionListener((MediaPlayer mp)->onVideoCompletion(holder,mp));
            viewHolder.videoView.setOnClickListener((View v)->onVideoViewTap(holder,v));
            viewHolder.videoView.setOnErrorListener((MediaPlayer mp, int what, int extra)-> onVideoError(holder,mp,what,extra));

            // The URI is set last, after every listener is attached, so the prepared and error
            // callbacks reach this page's handlers.
            viewHolder.videoView.setVideoURI(videoUri);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets an image page; every other type value gets a video page.
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l4, parent, false);
            return new ImageViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ul, parent, false);
            return new VideoViewHolder(view);
        }
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }


    /**
     * Copies the given items into the adapter's own list, replacing any previous ones. It stores
     * the context used for the dialog, toasts and media controller, then refreshes the whole list.
     */
    public void setData(List<VideoImageVo> items,Context context){
        this.items.clear();
        this.items.addAll(items);
        this.context = context;
        notifyDataSetChanged();
    }
}
