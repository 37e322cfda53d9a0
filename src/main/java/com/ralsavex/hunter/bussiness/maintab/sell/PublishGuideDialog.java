/*
 * Shows a dialog that lists publish options, built from a PublishDialogVo taken from the dialog
 * config. Each row shows a title, a description, a main icon and a small icon. bindView wires the
 * close button and sets up a vertical RecyclerView backed by the inner adapter. initViews passes
 * the config data to updatePublishItems, which swaps the shared publishItems list and refreshes
 * the adapter. The adapter reads that outer list on every count and bind call. Tapping a row asks
 * PublishButtonController for post rights with the row's option id and then closes the dialog,
 * while the close button only closes it.
 */
package com.ralsavex.hunter.bussiness.maintab.sell;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.util.BitmapLoader;
import com.ralsavex.hunter.bussiness.maintab.sell.manager.PublishButtonController;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.PublishDialogVo;
import com.ralsavex.hunter.bussiness.maintab.sell.vo.PublishItem;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.lib.util.AppHolder;

import java.util.ArrayList;

@NBSInstrumented
@DialogDataType(name = "publishPostWinGuideModule")
public class PublishGuideDialog extends BaseDialog<Object> implements View.OnClickListener {

    /**
     * Robust hot-patch hook used by the methods below: when a patch is installed for a method,
     * PatchProxy.proxy runs it and reports isSupported, and the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once and kept for the dialog's life; the adapter reads publishItems from this outer
     * object, so replacing the list needs only a notifyDataSetChanged.
     */
    private MyButtonsAdapter buttonsAdapter = new MyButtonsAdapter();
    /**
     * Starts empty rather than null, so the row count is valid before any data arrives.
     */
    private ArrayList<PublishItem> publishItems = new ArrayList<>();
    private RecyclerView buttonList;
    private ImageView closeButton;

    @Override
    public int getLayoutId() {
        return R.layout.ys;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a PublishDialogVo payload fills the list; a missing config or any other data type
        // leaves the current rows, which start empty.
        if (getConfig() != null && getConfig().getData() instanceof PublishDialogVo) {
            updatePublishItems((PublishDialogVo) getConfig().getData());
        }
    }

    @Override
    public void bindView(BaseDialog<Object> iBaseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{iBaseDialog, view}, this, changeQuickRedirect, false, 6617, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This id is the same one onClick checks, so both must change together.
        closeButton = view.findViewById(R.id.a74);
        closeButton.setOnClickListener(this);
        buttonList = view.findViewById(R.id.b0_);
        // A vertical linear layout stacks the option rows top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(AppHolder.app.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        buttonList.setLayoutManager(manager);
        buttonList.setAdapter(buttonsAdapter);
    }

    public void updatePublishItems(PublishDialogVo publishDialogVo) {
        if (PatchProxy.proxy(new Object[]{publishDialogVo}, this, changeQuickRedirect, false, 6618, new Class[]{PublishDialogVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null VO is ignored and the current rows stay.
        if (publishDialogVo != null) {
            // The VO's list is cast to ArrayList, so it must be an ArrayList instance or the cast
            // throws; the reference is assigned before notifying so the adapter counts and binds
            // the new rows.
            publishItems = (ArrayList<PublishItem>) publishDialogVo.getPublishItems();
            buttonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls for click tracing are paired on each return path, including the
        // early return for a patched method.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6620, new Class[]{View.class},
                Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the close button closes the dialog here; row taps use their own listeners set in
        // bindItem.
        if (v.getId() == R.id.a74) {
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @NBSInstrumented
    public class MyButtonsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private constructor: only the enclosing dialog creates its adapter.
         */
        private MyButtonsAdapter() {}

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6625, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Delegates to createHolder, which always yields a MyHolder; onBindViewHolder relies
            // on that when it casts.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6624, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            bindItem((MyHolder) holder, position);
        }


        /**
         * Fills one row from publishItems at the given position: both texts are always set, each
         * icon only when its URL string is non-empty, and the row click is rebound each time so it
         * uses this row's item.
         */
        public void bindItem(@NonNull final MyHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6622, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final PublishItem publishItem = AppHolder.listUtil.getItem(publishItems, position);
            // When listUtil finds no item for this position, the row is left as it was.
            if (publishItem == null) {
                return;
            }
            holder.titleView.setText(publishItem.getDescribeTitle());
            holder.contentView.setText(publishItem.getDescribeContent());
            if (!AppHolder.stringUtil.isEmpty(publishItem.getIcon(), true)) {
                // icon
                FrescoImageUtils.setImageUrl(holder.iconView, FrescoImageUtils.normalizeImageUrl(publishItem.getIcon(), 0));
            }
            if (!AppHolder.stringUtil.isEmpty(publishItem.getSmallIcon(), true)) {
                // smallIcon
                 BitmapLoader.getInstance().loadBitmap(publishItem.getSmallIcon(), new BitmapLoader.BitmapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBitmapLoaded(Bitmap loadedBitmap) {
                        if(PatchProxy.proxy(new Object[]{loadedBitmap}, this, changeQuickRedirect, false, 6626, new Class[]{Bitmap.class}, Void.TYPE).isSupported){
                            return;
                        }
                        // A null bitmap leaves the small icon view unchanged.
                        if (loadedBitmap != null) {
                            holder.smallIconView.setImageBitmap(loadedBitmap);
                            // Sizes the view to the bitmap's own pixel size; a 48x24 bitmap gives
                            // width 48 and height 24. The cast assumes the view's parent is a
                            // FrameLayout.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.smallIconView.getLayoutParams();
                            lp.height = loadedBitmap.getHeight();
                            lp.width = loadedBitmap.getWidth();
                            holder.smallIconView.setLayoutParams(lp);
                        }
                    }
                });
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6627, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Requests post rights with this row's option id, then closes the dialog as
                    // soon as that call returns.
                    PublishButtonController.getInstance().requestPostRights(publishItem.getOptId());
                    closeDialog();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6623, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Counts the current outer publishItems, so a list swap shows up at the next count.
            return AppHolder.listUtil.getCollectionSize(publishItems);
        }

        @NonNull
        public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6621, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
            if (result.isSupported) {
                return (MyHolder) result.result;
            }
            // Inflates with the parent to get its layout params but with attachToRoot false,
            // because RecyclerView attaches row views itself.
            View viewHolder = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.yr, parent, false);
            MyHolder holder = new MyHolder(viewHolder);
            return holder;
        }
    }

    /**
     * Caches the four row views, found once by id, so binding does no view lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZSimpleDraweeView iconView;
        private ZZSimpleDraweeView smallIconView;
        private TextView titleView;
        private TextView contentView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.a08);
            smallIconView = itemView.findViewById(R.id.b9h);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.p1);
        }
    }
}
