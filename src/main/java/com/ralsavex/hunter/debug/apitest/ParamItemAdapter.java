/*
 * Shows an editable list of ParamEntry name/value pairs, each row with a label, a text field and a
 * submit control. Binding copies the entry's name and value into the row. Only a tap on submit
 * writes the field's text back into that same ParamEntry object, so the list passed to the
 * constructor sees the edit. The create and bind callbacks delegate to inflateViewHolder and
 * bindItem once PatchProxy declines the call.
 */
package com.ralsavex.hunter.debug.apitest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

import java.util.List;

@NBSInstrumented
public class ParamItemAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<ParamEntry> params;
    private Context context;

    public ParamItemAdapter(Context context, List<ParamEntry> params) {
        this.context = context;
        this.params = params;
    }

    public void bindItem(final ViewHolder viewHolder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this,
                changeQuickRedirect, false, 12133, new Class[]{ViewHolder.class, int.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        final ParamEntry entry = params.get(position);
        viewHolder.nameView.setText(entry.getName());
        // A null value is shown as an empty field, so after a submit the entry holds an empty
        // string rather than null.
        if (entry.getValue() != null) {
            // Rebinding overwrites the field, so text typed but not submitted is lost when the row
            // scrolls away and back.
            viewHolder.valueView.setText(entry.getValue());
        } else {
            viewHolder.valueView.setText("");
        }
        // A new listener replaces the earlier one on this recycled holder, so a submit always
        // writes to the entry bound last.
        viewHolder.submitView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 12137, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The text is read at tap time, not bind time. For an entry named "id" holding
                // "1", typing "2" and tapping submit sets its value to "2".
                entry.setValue(viewHolder.valueView.getText().toString());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12132, new Class[]{ViewGroup.class, int.class}, com.ralsavex.hunter.debug.apitest.ParamItemAdapter.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (com.ralsavex.hunter.debug.apitest.ParamItemAdapter.ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.q1, parent, false);
        ViewHolder viewHolder = new com.ralsavex.hunter.debug.apitest.ParamItemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 12134, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return params != null ? params.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Tagged before the patch check so the tag applies even when a patch handles binding.
        NBSActionInstrumentation.setRowTagForList(viewHolder, position);

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this,
                changeQuickRedirect, false, 12135, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The cast relies on every holder coming from inflateViewHolder.
        bindItem((com.ralsavex.hunter.debug.apitest.ParamItemAdapter.ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 12136, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return inflateViewHolder(parent, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per holder and reused on every rebind.
            nameView = itemView.findViewById(R.id.aox);
            valueView = itemView.findViewById(R.id.aoy);
            submitView = itemView.findViewById(R.id.al7);
        }

        TextView nameView;
        EditText valueView;
        View submitView;

    }
}
