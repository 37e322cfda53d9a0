/*
 * Adapts FileItem entries for a RecyclerView. The adapter inflates one row layout per item and
 * wraps it in a FileInfoViewHolder, which sets the name, an icon chosen by directory or extension,
 * and the visibility of a "more" icon. Clicks reach the holder through the base onItemClicked,
 * which forwards them to the adapter's click listener. Long clicks come from a view listener set
 * on every bind and go to the adapter's long-click listener. Both listeners are kept in adapter
 * fields and read when an event fires, so they can be set before or after items are bound.
 */
package com.ralsavex.zzkit.entry.fileexplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.zzkit.entry.utils.FileUtils2;
import com.ralsavex.zzkit.entry.widget.recyclerview.AbsRecyclerAdapter;
import com.ralsavex.zzkit.entry.widget.recyclerview.AbsViewBinder;

/**
 * com.ralsavex.zzkit.entry.fileexplorer.FileInfoAdapter
 */
public class FileInfoAdapter
        extends AbsRecyclerAdapter<AbsViewBinder<FileItem>, FileItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FileInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 41641, new Class[]{LayoutInflater.class, ViewGroup.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the row's layout params are resolved against it.
        return layoutInflater.inflate(R.layout.zk_item_file_info, viewGroup, false);
    }

    @Override
    public AbsViewBinder<FileItem> createViewHolder(View view, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 41640, new Class[]{View.class, Integer.TYPE}, AbsViewBinder.class);
        if (proxy.isSupported) {
            return (AbsViewBinder) proxy.result;
        }
        // The view type argument is ignored, so every row uses the same holder type.
        return new FileInfoViewHolder(view);
    }

    /**
     * Null until set. While it is null, a click reaches only the base handler and a long click is
     * reported as not handled.
     */
    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, FileItem fileItem);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(View view, FileItem fileItem);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        itemLongClickListener = onItemLongClickListener;
    }

    /**
     * Inner rather than static so it can read the adapter's listener fields. It extends the raw
     * AbsViewBinder, so bindData and onItemClicked receive Object and cast it to FileItem; any
     * other type fails with ClassCastException.
     */
    public class FileInfoViewHolder
            extends AbsViewBinder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public FileInfoViewHolder(View view) {
            super(view);
        }

        /**
         * Looked up once by initViews. bindFileItem uses these on every bind and needs them set
         * first.
         */
        private ImageView moreView;
        private ImageView iconView;
        private TextView nameView;

        @Override
        public void bindData(Object obj) {
            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 41646, new Class[]{Object.class}, Void.TYPE).isSupported) {
                bindFileItem((FileItem) obj);
            }
        }

        @Override
        public void onItemClicked(View view, Object obj) {
            if (!PatchProxy.proxy(new Object[]{view, obj}, this, changeQuickRedirect, false, 41645, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
                dispatchItemClick(view, (FileItem) obj);
            }
        }

        @Override
        public void initViews() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41642, new Class[0], Void.TYPE).isSupported) {
                nameView = (TextView) findView(R.id.name);
                iconView = (ImageView) findView(R.id.icon);
                moreView = (ImageView) findView(R.id.more);
            }
        }

        public void bindFileItem(final FileItem fileItem) {
            if (!PatchProxy.proxy(new Object[]{fileItem}, this, changeQuickRedirect, false, 41643, new Class[]{FileItem.class}, Void.TYPE).isSupported) {
                // The listener is replaced on each bind so it captures this bind's fileItem. A
                // reused row therefore reports the item it currently shows.
                getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View view) {
                        // Each instrumentation enter call is matched by an exit call on both
                        // return paths.
                        NBSActionInstrumentation.onLongClickEventEnter(view);
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41647, new Class[]{View.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            boolean booleanValue = ((Boolean) proxy.result).booleanValue();
                            NBSActionInstrumentation.onLongClickEventExit();
                            return booleanValue;
                        }
                        // False when no listener is set, which leaves the long click unconsumed.
                        boolean handled = itemLongClickListener != null && itemLongClickListener.onItemLongClick(view, fileItem);
                        NBSActionInstrumentation.onLongClickEventExit();
                        return handled;
                    }
                });
                nameView.setText(fileItem.file.getName());
                // Directories get the folder icon and a visible "more" view. Files get an icon
                // picked by comparing FileUtils2.getFileExtension with "jpg", "txt" and "db" in
                // turn, falling back to a generic icon.
                if (fileItem.file.isDirectory()) {
                    iconView.setImageResource(R.drawable.zk_dir_icon);
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    if (FileUtils2.getFileExtension(fileItem.file).equals("jpg")) {
                        iconView.setImageResource(R.drawable.zk_jpg_icon);
                    } else if (FileUtils2.getFileExtension(fileItem.file).equals("txt")) {
                        iconView.setImageResource(R.drawable.zk_txt_icon);
                    } else if (FileUtils2.getFileExtension(fileItem.file).equals("db")) {
                        iconView.setImageResource(R.drawable.zk_file_db);
                    } else {
                        iconView.setImageResource(R.drawable.zk_file_icon);
                    }
                    // Both branches set the icon and the visibility because holders are reused.
                    // Without this, a file row could keep the "more" view from a directory it
                    // showed earlier.
                    moreView.setVisibility(View.GONE);
                }
            }
        }

        public void dispatchItemClick(View view, FileItem fileItem) {
            if (!PatchProxy.proxy(new Object[]{view, fileItem}, this, changeQuickRedirect, false, 41644, new Class[]{View.class, FileItem.class}, Void.TYPE).isSupported) {
                // The base handler runs before the adapter's listener.
                super.onItemClicked(view, fileItem);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, fileItem);
                }
            }
        }
    }
}
