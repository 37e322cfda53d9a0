/*
 * Shows model search results as a flat list of single-line text rows, one per PublishModelItemVo,
 * each showing the item's name. Every row is a plain text view styled in code inside the holder
 * constructor, so onCreateViewHolder needs no layout and ignores the view type. onBindViewHolder
 * tags each row for instrumentation and then only sets the text.
 */
package publish.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter;
import com.ralsavex.hunter.support.view.irecycler.IViewHolder;

import app.util2.UtilsRegistry;

import publish.vo.PublishModelItemVo;

/**
 * 型号搜索子项
 */
@NBSInstrumented
public class SearchModelAdapter extends IBaseAdapter {
    /**
     * These sizes are converted from density units to pixels once, when the class loads.
     */
    private static final int spacingLarge = UtilsRegistry.DensityUtil.toPixels(20.0F);
    private static final int horizontalPadding = UtilsRegistry.DensityUtil.toPixels(16.0F);
    private static final int topMargin = UtilsRegistry.DensityUtil.toPixels(8.0F);
    private static final int spacingSmall = UtilsRegistry.DensityUtil.toPixels(12.0F);
    private static final int itemHeight = UtilsRegistry.DensityUtil.toPixels(40.0F);


    public void bindText(@NonNull Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A plain get is used here, so a position outside data throws instead of giving null.
        // Every entry in data must be a PublishModelItemVo for the cast to work.
        final PublishModelItemVo item= (PublishModelItemVo) data.get(position);
        holder.textView.setText(item.getName());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ZZTextView textView=new ZZTextView(parent.getContext());
        return new Holder(this, textView);
    }

    public static class Holder extends IViewHolder{
        private ZZTextView textView;

        public Holder(SearchModelAdapter adapter, @NonNull View itemView) {
            super(adapter,itemView);
            textView= (ZZTextView) itemView;
            // Each row is 40 units tall and full width, less 16-unit margins on each side, with an
            // 8-unit gap above it. Text is 12 units, kept to one line, cut with an ellipsis at the
            // end, and centred vertically.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            textView.setTextColor(UtilsRegistry.ResourceUtils.getColor(R.color.f));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.h3);
            textView.setMaxLines(1);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            params.setMargins(horizontalPadding, topMargin, horizontalPadding, 0);
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the instrumentation agent, then binds it. The cast holds because
        // onCreateViewHolder only creates Holder instances.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindText((Holder) holder, position);
    }
}
