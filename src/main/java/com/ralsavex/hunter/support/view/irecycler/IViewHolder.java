/*
 * Sends a click on a row to the adapter's item click listener. The handler reads the row's
 * position from the view tag that IBaseAdapter.onBindViewHolder set, looks up that item in the
 * adapter's data and passes position, item and view to the listener. Nothing is called when no
 * listener is set or the data is empty, and a tag that is not an Integer is only logged.
 */
package com.ralsavex.hunter.support.view.irecycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.util2.UtilsRegistry;

/**
 * 子布局Holder
 */
public class IViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IBaseAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  当前adapter
     * @param itemView 子布局
     */
    public IViewHolder(IBaseAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17443,
                        new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Tracking runs before the listener check, so every click is tracked even when no
                // listener is set.
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The listener is looked up at click time, so one set after the holders were
                // created still takes effect.
                if (IViewHolder.this.adapter.getOnItemClickListener() != null
                        && !UtilsRegistry.CollectionUtils.isEmpty(IViewHolder.this.adapter.getData())) {
                    Object index = v.getTag();
                    if (index instanceof Integer) {
                        int position = (Integer) index;
                        IViewHolder.this.adapter.getOnItemClickListener().onItemClick(position,
                                IViewHolder.this.adapter.getData().get(position), v);
                    } else {
                        Logger.log("注意、注意，请调用super.onBindViewHolder(holder, position);");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
