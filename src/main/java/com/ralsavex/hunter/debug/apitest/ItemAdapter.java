/*
 * Binds one button row per ApiTestEntry. Tapping a row's button starts TestAPIActivity with a
 * blank page URL and the entry's method name, param and testParam as intent extras. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which delegate to inflateViewHolder and bindItem
 * once PatchProxy declines the call. The list and activity given to the constructor are held by
 * reference and used for inflating, toasts and launching.
 */
package com.ralsavex.hunter.debug.apitest;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

import java.util.List;

@NBSInstrumented
public class ItemAdapter extends RecyclerView.Adapter{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case getItemCount reports zero rows and bindItem is never reached.
     */
    private List<ApiTestEntry> items;
    private Activity activity;

    public ItemAdapter(Activity activity, List<ApiTestEntry> items) {
        this.items = items;
        this.activity = activity;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this,
                changeQuickRedirect, false, 12127, new Class[]{ViewHolder.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        final ApiTestEntry apiTestEntry = items.get(position);
        final APITest annotation = apiTestEntry.getAnnotation();
        // The annotation defaults are non-empty, so this only fires when a method sets name or
        // param to an empty string explicitly.
        if (TextUtils.isEmpty(annotation.name())
                || TextUtils.isEmpty(annotation.param())){
            // The toast only warns; binding continues, and the warning shows again each time the
            // row is bound, such as after scrolling back to it.
            Toast.makeText(activity, apiTestEntry.getMethodName() + "配置缺少name或者param", Toast.LENGTH_SHORT).show();
        }
        viewHolder.button.setText(annotation.name());
        // The listener captures the final locals entry and annotation, so the button launches the
        // entry bound most recently, not one from an earlier binding of this recycled holder.
        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 12131, new Class[]{View.class}, Void.TYPE);
                // Exit is reported before the early return so every enter has a matching exit.
                if (proxyResult.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, TestAPIActivity.class);
                intent.putExtra("url", "about:blank");
                intent.putExtra("method", apiTestEntry.getMethodName());
                intent.putExtra("param", annotation.param());
                intent.putExtra("testParam", annotation.testParam());
                activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12126, new Class[]{ViewGroup.class, int.class}, com.ralsavex.hunter.debug.apitest.ItemAdapter.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (com.ralsavex.hunter.debug.apitest.ItemAdapter.ViewHolder) proxyResult.result;
        }
        // Inflates with the activity passed to the constructor rather than the parent's context;
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.ox, parent, false);
        ViewHolder viewHolder = new com.ralsavex.hunter.debug.apitest.ItemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 12128, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The row tag is set before the patch check, so it applies even when a patch takes over
        // the binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this,
                changeQuickRedirect, false, 12129, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The cast relies on every holder coming from inflateViewHolder; a holder of any other
        // type would throw ClassCastException here.
        bindItem((com.ralsavex.hunter.debug.apitest.ItemAdapter.ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12130, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return inflateViewHolder(parent, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks the button up once per holder; if the layout lacks this id the field stays
            // null and the later setText in bindItem throws NullPointerException.
            button = itemView.findViewById(R.id.a56);
        }

        private Button button;

    }
}
