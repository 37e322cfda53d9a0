/*
 * Lists reminder templates in a RecyclerView, showing each template's content text in one row. A
 * tap on a row passes that row's TemplateMessageVo to the registered listener. The list arrives
 * through setTemplateMessages, which triggers a full rebind.
 */
package com.ralsavex.module.im.business.poke;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.module.im.vo.TemplateMessageVo;
import com.ralsavex.uilib.common.ZZTextView;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import java.util.ArrayList;

public class RemindReasonAdapter extends RecyclerView.Adapter<RemindReasonAdapter.RemindReasonHolder>  {

    /**
     * Held by reference, not copied. Changes made to the caller's list show only after another
     * setTemplateMessages or notify call.
     */
    private ArrayList<TemplateMessageVo> templateMessages;
    private String sendeeName;
    private OnReasonSelectedListener itemClickListener;

    @NonNull
    @Override
    public RemindReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_reason,
                parent, false);
        return new RemindReasonHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RemindReasonHolder holder, int position) {
        holder.reasonText.setText(templateMessages.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list helper rather than from templateMessages.size()
        // directly.
        return ServiceLocator.getListUtil().size(templateMessages);
    }

    public void setItemClickListener(OnReasonSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSendeeName(String sendeeName) {
        this.sendeeName = sendeeName;
    }

    public void setTemplateMessages(ArrayList<TemplateMessageVo> templateMessages) {
        this.templateMessages = templateMessages;
        notifyDataSetChanged();
    }

    /**
     * Non-static, so each holder reads the adapter's current list and listener at click time.
     */
    public class RemindReasonHolder extends RecyclerView.ViewHolder {
        private ZZTextView reasonText;

        public RemindReasonHolder(@NonNull View itemView) {
            super(itemView);
            reasonText = (ZZTextView) itemView.findViewById(R.id.remind_reason);
            // The listener is attached once per holder. The position is read at click time because
            // a holder is reused for different rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while a layout change is pending. The size
                    // check guards against a shorter list having been set since the row was bound.
                    if (itemClickListener != null && getAdapterPosition() >= 0 &&
                            ServiceLocator.getListUtil().size(templateMessages) > getAdapterPosition()) {
                        itemClickListener.onReasonSelected(templateMessages.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * The callback receives the template itself rather than a row index.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(TemplateMessageVo messageVo);
    }
}
