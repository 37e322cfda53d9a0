/*
 * Shows pictures being uploaded in a RecyclerView, followed by one add slot, and passes taps to an
 * UploadActionListener. setPictureList stores the list and refreshes, and getItemCount is the list
 * size plus one. onBindViewHolder calls bindViewHolder, which first lets bindAddItem reset the
 * views, then binds either a picture with its progress overlay, failure text and delete button, or
 * the add button at the index equal to the list size. Picture, delete and percent views carry
 * their position as a tag, so the shared onClick can report which item was tapped, while the add
 * slot reports -1. Each method first asks PatchProxy and, when PatchProxy reports the call as
 * supported, returns its result instead of running the body.
 */
package com.ralsavex.check.base.pictureselect.adapter;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.check.base.config.AppContextHolder;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.check.base.upload.listener.UploadActionListener;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.image.ImageSizes;

import framework.common.util.base.AppServices;

import java.util.List;

/**
 * This class is for upload list
 *
 */
@NBSInstrumented
public class PictureShowAndUploadAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Read by every PatchProxy.proxy call in the adapter and its holder; when a call is reported
     * as supported, the method returns early or returns PatchProxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * size of the thumbnails
     */
    private static final int thumbSize = AppServices.dimens().toPx(100.0F);
    /**
     * pictures to show
     */
    private List<UploadPictureVo> pictureList;
    /**
     * add button is selected
     */
    private boolean addButtonSelected;
    /**
     * click listener
     */
    private UploadActionListener actionListener;

    /**
     * the request builder for small picture
     */
    private ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.EMPTY);

    /**
     * Colour of the progress overlay that createPlaceholderDrawable builds.
     */
    int placeholderColor;
    /**
     * Width and height are copied into each inflated item's layout params and used as the overlay
     * bounds; unless they are assigned they stay 0, so items get zero size.
     */
    int itemWidth;
    int itemHeight;

    /**
     * Stores the list reference as given and redraws every row; a null list is accepted and leaves
     * only the single add slot.
     */
    public void setPictureList(List<UploadPictureVo> pictureList) {
        this.pictureList = pictureList;
        notifyDataSetChanged();
    }

    /**
     * The listener may stay null, in which case onClick and the add-slot listener ignore taps.
     */
    public void setActionListener(UploadActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * load the small picture from a remote url or a local file
     */
    private void loadImage(SimpleDraweeView thumbnail, String filePath) {
        // An empty path returns without loading, so the view keeps whatever it showed before.
        if (PatchProxy.proxy(new Object[]{thumbnail, filePath}, this, changeQuickRedirect, false, 1773, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported || imageRequestBuilder == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        Uri uri = Uri.parse(AppServices.urls().isRemoteUrl(filePath) ? ImageUrlUtils.getDefaultSizedUrl(filePath, ImageSizes.baseSize) : "file://" + filePath);
        // One builder is shared by all rows, so its source is set right before build() on each
        // call.
        imageRequestBuilder.setSource(uri);
        // Passing the view's current controller as the old one lets Fresco reuse it when the view
        // is recycled.
        thumbnail.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(thumbnail.getController())
                .setImageRequest(imageRequestBuilder.build())
                .build());
    }

    // *******************    the methods for item create and bind ****************************
    private ClipDrawable createPlaceholderDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], ClipDrawable.class);
        if (result.isSupported) {
            return (ClipDrawable) result.result;
        } else {
            // The overlay is a solid colour sized to the item and clipped vertically from the top;
            // its level, from 0 to 10000, decides how much of its height is drawn, and
            // bindPictureItem uses that to mask the progress still remaining.
            ColorDrawable drawable = new ColorDrawable(placeholderColor);
            drawable.setBounds(0, 0, itemWidth, itemHeight);
            return new ClipDrawable(drawable, Gravity.TOP, ClipDrawable.VERTICAL);
        }
    }

    /**
     * Builds a new listener on each call; it reports index -1 to onPictureClick, which no real
     * position from 0 to size-1 can produce.
     */
    private View.OnClickListener createClickListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        } else {
            return new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1779, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if (actionListener != null) {
                        actionListener.onPictureClick(-1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
        }
    }

    /**
     * Resets the item views; returns true if nothing more is to be bound for this item
     */
    private boolean bindAddItem(ViewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1770, new Class[]{ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (holder.picture == null || holder.percentText == null || holder.addButton == null) {
            return true;
        } else {
            // Every bind first hides the picture and the add button and shows the percent text, so
            // a recycled holder does not keep the state of its previous position.
            holder.picture.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);

            // With a null list getItemCount is 1, so position 0 is the only row; the picture view
            // is shown as the add target and reports -1 when tapped.
            if (pictureList == null && holder.getAdapterPosition() == 0) {
                // the first position opens the picker if list is null
                holder.picture.setVisibility(View.VISIBLE);
                holder.picture.setOnClickListener(createClickListener());
                return true;
            } else {
                // A non-null list returns false, which lets bindViewHolder bind the row.
                return pictureList == null;
            }
        }
    }

    /**
     * Shows the add slot with addButtonSelected as its selected state, and hides the percent text
     * and the delete button, which bindAddItem does not reset.
     */
    private void bindAddButton(ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1771, new Class[]{ViewHolder.class}, Void.TYPE).isSupported || holder.addButton == null) {
            return;
        }
        holder.addButton.setVisibility(View.VISIBLE);
        holder.addButton.setOnClickListener(createClickListener());
        holder.addButton.setSelected(addButtonSelected);
        holder.percentText.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
    }

    private void bindPictureItem(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1772, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported || holder.percentText == null || holder.picture == null) {
            return;
        }
        // A null item leaves the row as bindAddItem reset it.
        UploadPictureVo vo = AppServices.lists().getItem(pictureList, position);

        if (vo == null) {
            return;
        }
        // The progress fraction becomes a truncated whole percent; for example, 0.456 gives 45.
        int percent = (int) (vo.getPrecent() * 100.0F);

        Drawable background = holder.percentText.getBackground();

        // The overlay is created once per percent view and kept as its background, so recycled
        // holders reuse it.
        if (background == null) {
            background = createPlaceholderDrawable();
            holder.percentText.setBackgroundDrawable(background);
        }

        // A non-empty file path without a successful upload counts as failed; the text is left
        // enabled so that taps on it reach onClick and are reported through onPercentClick.
        if (!vo.isPicUploadSuccess() && !AppServices.strings().isEmpty(vo.getFilePath(), true)) {
            // this picture upload fail
            holder.percentText.setVisibility(View.VISIBLE);
            holder.percentText.setText("上传失败\n点击重试");
            // set draw level
            background.setLevel(0);
            holder.percentText.setEnabled(true);
        } else {
            // At exactly 100 the overlay is hidden. Below that, the level masks the part still to
            // upload: 30% gives (100 - 30) * 100 = 7000, so the top 70% of the overlay is drawn.
            if (percent == 100) {
                holder.percentText.setVisibility(View.GONE);
                // set draw level
                background.setLevel(0);
            } else {
                holder.percentText.setVisibility(View.VISIBLE);
                holder.percentText.setText(percent + "%");

                // set draw level
                background.setLevel((100 - percent) * 100);
            }
            // While progress shows, the text is disabled, so taps on it are not reported.
            holder.percentText.setEnabled(false);
        }

        // Each tag holds the position at bind time; onClick casts it back to Integer.
        holder.percentText.setOnClickListener(this);
        holder.percentText.setTag(position);

        holder.picture.setVisibility(View.VISIBLE);
        holder.picture.setOnClickListener(this);
        holder.picture.setTag(position);
        // The thumbnail is loaded from the small-file path, not from getFilePath.
        loadImage(holder.picture, vo.getNeedShowSmallFilePath());
        holder.picture.setSelected(vo.isPicSelected());

        // The delete button appears only when the item has a local file path or a remote name; if
        // both are blank, it is hidden.
        if (AppServices.strings().isEmpty(vo.getFilePath(), true) && AppServices.strings().isEmpty(vo.getRemoteUrlName(), true)) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(this);
            holder.deleteButton.setTag(position);
        }
    }

    // *******************    the methods for recycler view  ****************************

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1774, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The extra row is the add slot, so a null or empty list still gives 1.
        return 1 + AppServices.lists().getSize(pictureList);
    }

    /**
     * Binding runs in a fixed order: reset and null-list handling in bindAddItem first, then a
     * picture row for positions below the list size, or the add button at the position equal to
     * the size.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1769, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bindAddItem(holder)) {
            return;
        }
        // Reached only with a non-null list, because bindAddItem returns true when the list is
        // null.
        if (position < pictureList.size()) {
            // bind a picture of the list
            bindPictureItem(holder, position);
        } else if (position == pictureList.size()) {
            // bind the add button
            bindAddButton(holder);
        } else {
            holder.percentText.setVisibility(View.GONE);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1768, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        } else {
            // Inflates with the application context from AppContextHolder rather than the
            // parent's, then forces each item to itemWidth by itemHeight.
            View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.check_base_adapter_publish_show_selected, parent, false);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row tag is set before the PatchProxy check, so it is recorded even when the body is
        // skipped.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1777, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        // Every exit path calls onClickEventExit to pair with this enter call.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1776, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view == null || actionListener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Dispatch is by view id, using the position tags set in bindPictureItem; views bound with
        // createClickListener replace this listener, so add-slot taps never arrive here.
        int id = view.getId();
        if (id == R.id.show_selected_pic_sdv) {
            actionListener.onPictureClick((Integer) view.getTag());
        } else if (id == R.id.iv_delete_pic) {
            actionListener.onDeleteClick((Integer) view.getTag());
        } else if (id == R.id.tv_pic_percent) {
            actionListener.onPercentClick((Integer) view.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1778, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Holds the four child views, looked up once per inflated item; some bind methods null-check
     * them, because findViewById returns null for ids the layout lacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private SimpleDraweeView picture;
        private View addButton;
        private ZZTextView percentText;
        private ZZImageView deleteButton;

        public ViewHolder(View view) {
            super(view);
            picture = (SimpleDraweeView) view.findViewById(R.id.show_selected_pic_sdv);
            addButton = view.findViewById(R.id.tv_add_pic_btn);
            percentText = (ZZTextView) view.findViewById(R.id.tv_pic_percent);
            deleteButton = (ZZImageView) view.findViewById(R.id.iv_delete_pic);
        }
    }
}
