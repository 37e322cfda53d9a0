/*
 * Shows search suggestion keywords in a RecyclerView, one single-line text row per KeywordVo.
 * onCreateViewHolder delegates to createHolder, which builds a Holder around a new ZZTextView.
 * onBindViewHolder tags the row for instrumentation and then hands off to bindKeyword, which sets
 * the keyword text. Each of these entry points first asks PatchProxy whether a redirect handles
 * the call, and returns that result instead when it does.
 */
package com.ralsavex.hunter.bussiness.search.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.model.KeywordVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;
import com.ralsavex.module.coreutils.interf.ValueConverter;

import app.lib.util.AppHolder;

@NBSInstrumented
public class SearchSuggestAdapter extends IBaseAdapter<KeywordVo, RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int sidePadding;
    private static final int itemHeight;
    static {
        ValueConverter converter = AppHolder.valueConverter;
        sidePadding = converter.toPixels(20.0F);
        itemHeight = converter.toPixels(50.0F);
    }

    /**
     * Styles its item view in code and keeps it typed as ZZTextView, so the view passed in must be
     * a ZZTextView or the cast throws.
     */
    public static class Holder extends IViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZZTextView textView;
        public Holder(SearchSuggestAdapter adapter, @NonNull View itemView) {
            super(adapter, itemView);
            textView = (ZZTextView)itemView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);
            textView.setTextColor(AppHolder.resources.getColor(R.color.ex));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setPadding(sidePadding,0,sidePadding,0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Rows span the full width at a fixed height; the text is vertically centred and cut
            // with an ellipsis after one line.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemHeight));
        }
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 8685, new Class[]{ViewGroup.class, int.class}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        return new Holder(this,new ZZTextView(parent.getContext()));
    }

    public void bindKeyword(@NonNull Holder holder, int offset){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(offset)}, this, changeQuickRedirect, false, 8686,
                new Class[]{Holder.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onBindViewHolder(holder,offset);
        // The offset indexes the adapter's data list directly, so it must be in range and that
        // entry must be a KeywordVo.
        KeywordVo vo = (KeywordVo) data.get(offset);
        holder.textView.setText(vo.getKeywordText());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8687,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder returns Holders built by createHolder, unless
        // a redirect supplies some other holder.
        bindKeyword((Holder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 8688, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }
}
