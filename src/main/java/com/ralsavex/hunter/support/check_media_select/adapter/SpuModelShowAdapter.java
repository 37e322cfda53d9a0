/*
 * Shows the pictures of an upload list in a RecyclerView, one cell per UploadPictureVo followed by
 * one trailing add cell, each cell sized itemWidth by itemHeight. Binding first resets the cell
 * through bindEmptyState, then draws either a picture with its upload progress, failure message
 * and delete icon, or the add button. Progress is drawn as a dark ClipDrawable overlay kept as the
 * percent text's background, which shrinks as the upload advances. Thumbnails load through Fresco
 * from one shared ImageRequestBuilder whose source changes per cell. Clicks come back to the
 * adapter, which reads the position stored as the view's tag and forwards it to the
 * PositionListener; the add button reports -1 instead.
 */
package com.ralsavex.hunter.support.check_media_select.adapter;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.contract.PositionListener;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.StringUtils2;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.image.ZZImageView;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * Description:
 * 待展示图片的适配器
 * </p>
 */
public class SpuModelShowAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Thumbnail decode size in pixels, converted from 100 dp once when the class loads and used
     * for both edges of the resize options.
     */
    private static final int thumbSize = UtilsRegistry.density.dp2px(100.0F);
    /**
     * Shared by every cell; loadImage swaps its source and builds a new request on each call.
     */
    private final ImageRequestBuilder requestBuilder;
    int itemWidth;
    int itemHeight;

    /**
     * Only holders and placeholders created after this call use the new value, since
     * createItemHolder and createPlaceholder read the field at creation; existing cells keep their
     * size.
     */
    public void setItemWidth(int width){
        itemWidth = width;
    }

    /**
     * Like setItemWidth, read only when a holder or placeholder is created.
     */
    public void setItemHeight(int height){
        itemHeight = height;
    }

    /**
     * 占位提的颜色值
     */
    int placeholderColor = ColorUtils.setAlphaComponent(Color.BLACK, (int) (255*0.8));

    /**
     * 加号图标
     */
    private Drawable addIcon;

    /**
     * 加号按钮的选中状态
     */
    private boolean addButtonSelected;

    public int getItemWidth(){
        return itemWidth;
    }

    public SpuModelShowAdapter(int itemWidth){
        ResourceProvider resources = UtilsRegistry.resources;
        // Both edges start equal to the item width dimension plus its margin dimension, each
        // truncated to int before adding; the setters can change them later.
        this.itemHeight = this.itemWidth = (int) resources.getDimension(R.dimen.check_base_self_love_item_width) + (int) resources.getDimension(R.dimen.check_base_self_love_item_width_margin);
        addIcon = resources.getDrawable(R.drawable.check_base_icon_add_more_picture);
        // Decoding is capped at a thumbSize square and local thumbnail previews are allowed;
        // loadImage sets the source before each build.
        requestBuilder = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(""))
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(thumbSize, thumbSize));
    }

    /**
     * 图片的回调
     */
    private PositionListener listener;

    /**
     * 等待展示的图片信息
     */
    private List<UploadPictureVo> pictures;

    @Override
    public int getItemCount() {
        // One more than the picture count, for the trailing add cell: with three pictures there
        // are four cells and position 3 is the add button.
        return UtilsRegistry.collections.getSize(pictures) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent supplies layout params,
        // which are then overwritten with the stored size.
        View itemView = LayoutInflater.from(SupportConfig.getAppContext())
                .inflate(R.layout.check_base_adapter_publish_show_selected, parent, false);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        itemView.setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    /**
     * Only stores the flag; bindAddButton applies it, so the add cell needs a rebind before the
     * change shows.
     */
    public void setAddButtonSelected(boolean addButtonSelected) {
        this.addButtonSelected = addButtonSelected;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // This must run first: it hides the picture and add button and shows the percent text, so
        // each branch below only turns on what it needs. Positions past the add cell only hide the
        // percent text.
        if (bindEmptyState(viewHolder)) {
            return;
        }

        if (position < pictures.size()) {
            bindPictureItem(viewHolder, position);
        } else if (position == pictures.size()) {
            bindAddButton(viewHolder);
        } else {
            viewHolder.percentText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when binding should stop: any of the three views is missing, or pictures is
     * null. With no list, only the cell at adapter position 0 shows its picture view, wired to
     * report preview position -1.
     */
    private boolean bindEmptyState(ViewHolder viewHolder) {
        if (viewHolder.picture == null
                || viewHolder.percentText == null
                || viewHolder.addButton == null) {
            return true;
        }
        viewHolder.picture.setVisibility(View.GONE);
        viewHolder.percentText.setVisibility(View.VISIBLE);
        viewHolder.addButton.setVisibility(View.GONE);
        if (pictures == null && viewHolder.getAdapterPosition() == 0) {
            viewHolder.picture.setVisibility(View.VISIBLE);
            viewHolder.picture.setOnClickListener(createClickListener());
            return true;
        }

        return pictures == null;
    }

    /**
     * Hides the progress text and the delete icon, which a recycled picture cell may have left
     * visible.
     */
    private void bindAddButton(ViewHolder viewHolder) {
        if (viewHolder.addButton == null) {
            return;
        }
        viewHolder.addButton.setVisibility(View.VISIBLE);
        viewHolder.addButton.setOnClickListener(createClickListener());
        viewHolder.addButton.setSelected(addButtonSelected);
        viewHolder.percentText.setVisibility(View.GONE);
        viewHolder.deleteIcon.setVisibility(View.GONE);
    }

    private void bindPictureItem(ViewHolder viewHolder, int position) {
        if (viewHolder.percentText == null || viewHolder.picture == null) {
            return;
        }

        UploadPictureVo picInfo = UtilsRegistry.collections.getItem(pictures, position);
        if (picInfo == null) {
            return;
        }

        // Fraction to whole percent, truncated: 0.456 gives 45.
        int precent = (int) (picInfo.getPrecent() * 100);
        // The overlay is created once per view and kept as its background, so recycled cells reuse
        // it and only change its level.
        Drawable placeholder = viewHolder.percentText.getBackground();
        if (placeholder == null) {
            placeholder = createPlaceholder();
            viewHolder.percentText.setBackgroundDrawable(placeholder);
        }
        // Only this failure branch enables percentText. A disabled view does not fire onClick, so
        // tapping to retry through onRetryClick works only here.
        if (!picInfo.isPicUploadSuccess() && !UtilsRegistry.strings.isEmptyString(picInfo.getFilePath(), true)) {
            viewHolder.percentText.setVisibility(View.VISIBLE);
            viewHolder.percentText.setText("上传失败\n点击重试");
            // Level 0 clips the overlay away completely, so a failed picture shows the message
            // with no dark cover.
            placeholder.setLevel(0);
            viewHolder.percentText.setEnabled(true);
        } else {
            if (precent == 100) {
                viewHolder.percentText.setVisibility(View.GONE);
                placeholder.setLevel(0);
            } else {
                viewHolder.percentText.setVisibility(View.VISIBLE);
                viewHolder.percentText.setText(precent + "%");
                // ClipDrawable levels run from 0 to 10000 and, with TOP gravity and vertical
                // clipping, the top part stays. At 45 percent the level is 5500, so the top 55
                // percent of the cell stays dark.
                placeholder.setLevel((100 - precent) * 100);
            }
            viewHolder.percentText.setEnabled(false);
        }
        viewHolder.percentText.setOnClickListener(this);
        // Each clickable view carries its bind-time position as tag, which onClick casts back; if
        // the list changes, cells must be rebound or clicks report old positions.
        viewHolder.percentText.setTag(position);
        viewHolder.picture.setVisibility(View.VISIBLE);
        viewHolder.picture.setOnClickListener(this);
        viewHolder.picture.setTag(position);
        // An empty path makes loadImage return early, leaving the view's previous image in place.
        loadImage(viewHolder.picture, picInfo.getNeedShowSmallFilePath());
        viewHolder.picture.setSelected(picInfo.isPicSelected());
        //判断条件是:UploadPictureVo的实例中, 是否同时拥有RemoteUrlName和FilePath;
        StringUtils2 stringUtils = UtilsRegistry.strings;
        // The delete icon is hidden only when both the file path and the remote name are empty;
        // either one alone shows it.
        if (stringUtils.isEmptyString(picInfo.getFilePath(), true)&&stringUtils.isEmptyString(picInfo.getRemoteUrlName(), true)) {
            viewHolder.deleteIcon.setVisibility(View.GONE);
        } else {
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setOnClickListener(this);
            viewHolder.deleteIcon.setTag(position);
        }
    }

    /**
     * Black at 80 percent alpha (255 * 0.8 = 204) filling the cell, clipped vertically from the
     * top; its level decides how much shows.
     */
    private ClipDrawable createPlaceholder() {
        ColorDrawable full = new ColorDrawable(placeholderColor);
        full.setBounds(0, 0, itemWidth, itemHeight);
        return new ClipDrawable(full, Gravity.TOP, ClipDrawable.VERTICAL);
    }

    private void loadImage(SimpleDraweeView sdv, String path) {
        if (requestBuilder == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Network paths get the default sized url for ImageSizes.baseSize; anything else is
        // treated as a local file path and given the file scheme.
        String url = UtilsRegistry.urls.isNetworkUrl(path) ? ImageUrlUtils.getDefaultSizedUrl(path, ImageSizes.baseSize) : "file://" + path;
        requestBuilder.setSource(Uri.parse(url));

        PipelineDraweeControllerBuilder controllerBuilder =
                (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                        .setOldController(sdv.getController());
        DraweeController controller = controllerBuilder.setImageRequest(requestBuilder.build()).build();
        sdv.setController(controller);
    }


    /**
     * Builds a new listener on each call, used by the add button and the empty-state picture; it
     * ignores the view's tag and always reports preview position -1.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (listener != null) {
                    listener.onPreviewClick(-1);
                }

            }
        };
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the null checks, so it is recorded even when no listener is
        // set.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v == null || listener == null) {
            return;
        }
        // Views are told apart by id, and each branch casts the tag set in bindPictureItem.
        int id = v.getId();
        if (id == R.id.show_selected_pic_sdv) {
            listener.onPreviewClick((Integer) v.getTag());
        } else if (id == R.id.iv_delete_pic) {
            listener.onDeleteClick((Integer) v.getTag());
        } else if (id == R.id.tv_pic_percent) {
            listener.onRetryClick((Integer) v.getTag());
        }
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public void setPictures(List<UploadPictureVo> pictures) {
        // Keeps the same list reference, so later edits show on the next bind; nothing is notified
        // here, so the caller must refresh the adapter.
        this.pictures = pictures;
    }

    /**
     * Looks up the four child views once per inflated cell; a missing picture, percent text or add
     * button makes binding skip the cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picture;
        private View addButton;
        private ZZTextView percentText;
        private ZZImageView deleteIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.show_selected_pic_sdv);
            addButton = itemView.findViewById(R.id.tv_add_pic_btn);
            percentText = itemView.findViewById(R.id.tv_pic_percent);
            deleteIcon = itemView.findViewById(R.id.iv_delete_pic);
        }
    }
}
