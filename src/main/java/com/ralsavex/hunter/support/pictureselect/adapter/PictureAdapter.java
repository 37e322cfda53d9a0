/*
 * Shows a list of ImageViewVo items as thumbnail cells, each with a selection mark and a delete
 * control, and keeps a single "swap selected" item through the flag stored on each ImageViewVo
 * rather than in the adapter. setImages hands over the list. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which delegate to createPictureHolder and
 * bindPictureHolder. setSwapSelectedPosition, clearSwapSelected and getSwapSelectedPosition read
 * and write that flag across the whole list, and the two setters refresh every cell. A click on a
 * cell's image or delete control goes to the OnPictureActionListener, if one is set, with the
 * holder's adapter position.
 */
package com.ralsavex.hunter.support.pictureselect.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

@NBSInstrumented
public class PictureAdapter extends RecyclerView.Adapter {
    /**
     * Passed to PatchProxy.proxy at the top of this class's methods; when the returned result is
     * marked supported, the method returns at once and, if it has a return value, returns that
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 存放预览图片的集合
     */
    private List<ImageViewVo> images;
    /**
     * 图片操作监听器
     */
    private OnPictureActionListener listener;

    /**
     * 清除滑动选择
     */
    public void clearSwapSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getItemCount returns 0 for a null list, so this loop never reads a null images field.
        int count = getItemCount();
        ImageViewVo image;
        for (int i = 0; i < count; i++) {
            image = images.get(i);
            // Null entries are skipped, so a list with gaps does not throw here.
            if (image != null && image.isSwapSelected()) {
                image.setSwapSelected(false);
            }
        }
        // Every cell is refreshed because any position may have held the mark; bindPictureHolder
        // then hides each selectMark again.
        notifyDataSetChanged();
    }

    /**
     * 获取滑动选择到的图片位置
     *
     * @return the swap selected image position,
     * return -1 when have not been selected any image.
     */
    public int getSwapSelectedPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15535, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Scans from position 0 and returns the first flagged item, e.g. flags at positions 2 and
        // 4 give 2, and no flag gives -1.
        int count = getItemCount();
        ImageViewVo image;
        for (int i = 0; i < count; i++) {
            image = images.get(i);
            if (image != null && image.isSwapSelected()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取指定Image的位置
     *
     * @param image the image to query.
     * @return the index of image, return -1 when not found.
     */
    public int indexOfImage(ImageViewVo image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 15536, new Class[]{ImageViewVo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null argument or no list gives -1 at once; otherwise List.indexOf matches by equals,
        // so the first equal entry wins.
        if (image == null || images == null) {
            return -1;
        }
        return images.indexOf(image);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15540, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as empty, so RecyclerView and the scans above work before setImages
        // is called.
        return images != null ? images.size() : 0;
    }

    public void bindPictureHolder(PictureHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15539, new Class[]{PictureHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RecyclerView only binds positions below getItemCount, so images is non-null here; a null
        // entry leaves the recycled views as they were.
        ImageViewVo image = images.get(position);
        if (image != null) {
            holder.thumbnail.setImageURI(Uri.parse("file://" + image.getActualPath()));

            // GONE rather than INVISIBLE, so a hidden mark takes no space in the cell.
            holder.selectMark.setVisibility(image.isSwapSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public PictureHolder createPictureHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15538, new Class[]{ViewGroup.class, Integer.TYPE}, PictureHolder.class);
        if (proxyResult.isSupported) {
            return (PictureHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_shoot, parent, false);
        return new PictureHolder(itemView);
    }

    public void setSwapSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15533, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After the loop only the item at position is flagged; a position outside 0..count-1, such
        // as -1, clears every flag, the same as clearSwapSelected.
        int count = getItemCount();
        ImageViewVo image;
        for (int i = 0; i < count; i++) {
            image = images.get(i);
            if (image != null) {
                if (i == position) {
                    image.setSwapSelected(true);
                } else if (image.isSwapSelected()) {
                    image.setSwapSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(OnPictureActionListener listener) {
        // Read at click time, so it may be set after holders exist; with null, clicks do nothing.
        this.listener = listener;
    }

    /**
     * 设置图片数据源
     *
     * @param images the data source of images.
     */
    public void setImages(List<ImageViewVo> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 15537, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field refers to the caller's list, so later edits to that list are drawn only after
        // another notify call.
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Tags the holder with its row for the instrumentation agent before the bind, even when
        // PatchProxy takes over the bind.
        NBSActionInstrumentation.setRowTagForList(viewHolder, i);
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 15541, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The cast holds for holders from onCreateViewHolder, which returns a PictureHolder
            // built by createPictureHolder.
            bindPictureHolder((PictureHolder) viewHolder, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 15542, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createPictureHolder(viewGroup, i);
    }

    /**
     * 预览图片操作监听器
     */
    public interface OnPictureActionListener {
        /**
         * 预览图片删除的回调
         *
         * @param deletePos       the position of deleted image.
         * @param swapSelectedPos the swap selected position, -1 when none is selected.
         */
        void onDeleteClick(int deletePos, int swapSelectedPos);

        /**
         * 预览图片点击的回调
         *
         * @param position the position of clicked image.
         */
        void onPictureClick(int position);
    }

    /**
     * 图片预览的holder, 用于缓存预览图片视图引用
     */
    public class PictureHolder extends RecyclerView.ViewHolder {

        /**
         * 图片预览控件
         */
        SimpleDraweeView thumbnail;
        /**
         * 选中标记
         */
        View selectMark;

        /**
         * Looks up the image and mark views once per holder and wires both click handlers; the
         * handlers read the outer adapter's listener when clicked, not when the holder is built.
         */
        public PictureHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.sdv_preview);
            selectMark = itemView.findViewById(R.id.select_mark);
            thumbnail.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Each onClickEventEnter is paired with onClickEventExit on every return path,
                    // including the early return below.
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15543, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    if (PictureAdapter.this.listener != null) {
                        // The position is read at click time, so it reflects moves and removals
                        // since binding; RecyclerView gives NO_POSITION (-1) when the holder has
                        // no current position, and that value is passed on unchanged.
                        PictureAdapter.this.listener.onPictureClick(PictureHolder.this.getAdapterPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            itemView.findViewById(R.id.del_pic).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15544, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                    if (PictureAdapter.this.listener != null) {
                        // Both indexes are taken at click time, before the listener changes
                        // anything, so they refer to the same list, e.g. deleting position 1 while
                        // position 3 is flagged calls onDeleteClick(1, 3).
                        PictureAdapter.this.listener.onDeleteClick(PictureHolder.this.getAdapterPosition(), PictureAdapter.this.getSwapSelectedPosition());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
