/*
 * Shows the parsed samples as a row of numbered checkboxes and keeps at most one selected through
 * its checkbox handler. Checking an item clears the flag on every item, marks the checked one,
 * rebinds all rows and then notifies the listener, so the owner can reload its values from the new
 * selection. The items array is the one the owner passes in, so the flags set here are the ones
 * the owner reads.
 */
package com.ralsavex.hunter.debug.apitest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;

@NBSInstrumented
public class TestVoAdapter extends RecyclerView.Adapter {


    /**
     * Called only after an item becomes checked, never when one is unchecked.
     */
    public interface OnSelectionListener {
        void onItemSelected();
    }
    private TestVo[] items;
    private Context context;
    private OnSelectionListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            numberView = itemView.findViewById(R.id.ju);
            checkBox = itemView.findViewById(R.id.jt);
        }
    }

    public TestVoAdapter(Context context, TestVo[] items, OnSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    /**
     * The label is the 1-based position, so position 0 reads "1".
     */
    public void bindItem(ViewHolder holder, final int pos) {
        final TestVo currentVo = items[pos];
        holder.numberView.setText(String.valueOf(pos + 1));
        // The old listener is removed first, so that restoring the state of a recycled view does
        // not fire the previous binding's handler and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(currentVo.isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only one item may be selected at a time
                    for (int i = 0; i < items.length; i++) {
                        TestVo orginVo = items[i];
                        if (orginVo.isSelected()) {
                            orginVo.setSelected(false);
                        }
                    }
                    // Rebinding every row makes the previously checked box appear unchecked.
                    notifyDataSetChanged();
                }
                // Unchecking only clears this item, which leaves no item selected.
                currentVo.setSelected(isChecked);

                if (isChecked) {
                    listener.onItemSelected();
                }
            }
        });
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null array, as left after malformed sample JSON, shows an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
