/*
 * bindView injects the @ViewId fields from the inflated layout. initViews then reads the ExtraVo
 * from the dialog config, keeps it, and hands its AppInfo list to ActionRecyclerViewAdapter in a
 * vertical list. The adapter's holders read that stored ExtraVo when a row is tapped, so taps
 * carry data only after initViews found a config. AppInfo and ExtraVo are plain data holders: the
 * dialog reads only the app list and passes the rest of ExtraVo along as event data.
 */
package com.ralsavex.hunter.bussiness.message.business.routeplan.dialog;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.view.dialog.SingleSelectBottomDialog;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogGuards;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewId;
import com.ralsavex.uilib.dialog.utils.ViewInjector;

import app.lib.util.AppHolder;

import java.util.List;

/**
 * Bottom dialog listing the apps in ExtraVo. Tapping a row passes that app's appType and the
 * ExtraVo to the dialog callbacks, then closes the dialog; the cancel button only closes it.
 */
@DialogDataType(name = "RoutePlanDialog")
@NBSInstrumented
public class RoutePlanModule extends BaseDialog<RoutePlanModule.ExtraVo> implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call in the dialog class; an isSupported result makes the
     * method return early, with the proxied value where it returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onClick closes the dialog when the clicked view has this id.
     */
    @ViewId(id = R.id.akf, needClickListener = true)
    private View cancelBtn;
    /**
     * Assigned only by ViewInjector in bindView, so that injection must run before initViews uses
     * the list.
     */
    @ViewId(id = R.id.akc)
    private ZZRecyclerView lvMenuAction;
    /**
     * Null until initViews finds a config with a data resource; row taps send this as their event
     * data.
     */
    private ExtraVo extraVo;

    @Override
    public int getLayoutId() {
        // The layout must contain the views with ids akf and akc that the @ViewId fields point at.
        return R.layout.vs;
    }

    @Override
    public void initViews() {
        // With no config or no data resource, the list gets no adapter and extraVo stays null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7090, new Class[0], Void.TYPE).isSupported || getConfig() == null || getConfig().getDataResource() == null) {
            return;
        }
        ExtraVo extra = getConfig().getDataResource();
        this.extraVo = extra;
        List<AppInfo> appInfos = extra.getAppInfos();

        // setBackground exists from API 16 (JELLY_BEAN); older versions use setBackgroundDrawable.
        // Both clear the list background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lvMenuAction.setBackground(null);
        } else {
            lvMenuAction.setBackgroundDrawable(null);
        }
        // Vertical and not reversed, so rows appear in the order of appInfos.
        lvMenuAction.setLayoutManager(new SingleSelectBottomDialog.MyLayoutManager(getContext2(), RecyclerView.VERTICAL, false));
        lvMenuAction.setAdapter(new ActionRecyclerViewAdapter(appInfos));
    }

    @Override
    public void bindView(BaseDialog<ExtraVo> moduleDialog, @NonNull View parentView) {
        if (PatchProxy.proxy(new Object[]{moduleDialog, parentView}, this, changeQuickRedirect, false, 7089, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewInjector.injectViews(moduleDialog, parentView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7091, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the cancel id is handled here; row taps go through ViewHolder.onClick.
        if (v.getId() == R.id.akf) {
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * One list row: appName is the label shown and appType is the event code sent to the dialog callbacks.
     */
    public static class AppInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int appType;
        private String appName;

        public int getAppType() {
            return appType;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    @NBSInstrumented
    public class ActionRecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept by reference from ExtraVo, so changes to that list show up after the next notify or
         * rebind.
         */
        private List<AppInfo> appInfos;

        @NBSInstrumented
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            TextView titleView;
            View dividerView;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.akd);
                dividerView = itemView.findViewById(R.id.ake);
                // Only the title listens for taps, so the divider view does nothing when touched.
                titleView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7098, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Taps are ignored while DialogGuards.blockClose is set (the dialog is animating shut). getAdapterPosition is -1 while
                // the row has no bound position. The size check rejects a position that no longer
                // fits appInfos.
                if (view.getId() == R.id.akd && !DialogGuards.blockClose && getAdapterPosition() >= 0
                        && AppHolder.listUtil.getSize(appInfos) > getAdapterPosition()) {
                    // The event (code appType, data ExtraVo) goes out before the dialog closes, with the ExtraVo received in
                    // initData.
                    getOuterModule().notifyEventWithData(appInfos.get(getAdapterPosition()).getAppType(), extraVo);
                    // Closing comes second, so callbacks already hold the chosen appType when the
                    // dialog goes away.
                    RoutePlanModule.this.closeDialog();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        public ActionRecyclerViewAdapter(List<AppInfo> appInfos) {
            super();
            this.appInfos = appInfos;
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7093, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vn, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void bindItem(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7094, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            holder.titleView.setText(appInfos.get(position).getAppName());
            // With three apps, rows 0 and 1 show the divider and row 2 hides it. The else branch
            // is needed because a recycled holder may still have it hidden from its last position.
            if (position == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The row count and the tap bounds check both use listUtil.getSize, so they agree on
            // the same list.
            return AppHolder.listUtil.getSize(appInfos);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row tag is set before the proxy check, so it is recorded even when a patch
            // handles the bind.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7096, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast holds because, when no patch steps in, each holder comes from
            // inflateViewHolder.
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7097, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            return inflateViewHolder(parent, viewType);
        }

        /**
         * Lets code inside ViewHolder reach the dialog, whose notifyEventWithData the row tap
         * calls.
         */
        final RoutePlanModule getOuterModule() {
            return RoutePlanModule.this;
        }
    }

    @Keep
    public static class ExtraVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AppInfo> appInfos;
        /**
         * Stored as given, with no parsing or checks; the dialog only passes them along inside
         * ExtraVo.
         */
        private String sName, sLon, sLat, dName, dLat, dLon;

        /**
         * This list becomes the rows of the dialog, in order, and getAppInfos returns the same
         * reference.
         */
        public void setAppInfos(List<AppInfo> appInfos) {
            this.appInfos = appInfos;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }

        public void setsLon(String sLon) {
            this.sLon = sLon;
        }

        public void setsLat(String sLat) {
            this.sLat = sLat;
        }

        public void setdName(String dName) {
            this.dName = dName;
        }

        public void setdLat(String dLat) {
            this.dLat = dLat;
        }

        public void setdLon(String dLon) {
            this.dLon = dLon;
        }

        public List<AppInfo> getAppInfos() {
            return appInfos;
        }

        public String getsName() {
            return sName;
        }

        public String getsLon() {
            return sLon;
        }

        public String getsLat() {
            return sLat;
        }

        public String getdName() {
            return dName;
        }

        public String getdLat() {
            return dLat;
        }

        public String getdLon() {
            return dLon;
        }
    }

}
