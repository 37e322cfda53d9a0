/*
 * Shows an editable list of quick replies in a RecyclerView, each row with a question label, an
 * on/off toggle and an answer field. setQuickReplies swaps in the list and redraws every row;
 * bindHolder fills a row and reports user edits upward through two callbacks, ReplyOpenListener
 * for toggle changes and ReplyTextListener for answer text, each keyed by the row position. Each
 * holder owns one QuickReplyTextWatcher that is attached to the answer field only while that field
 * has focus and detached on recycle. The adapter does not write edits back into the QuickReplyVo
 * items; listeners receive them instead.
 */
package com.ralsavex.hunter.bussiness.setting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.setting.model.QuickReplyVo;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import java.util.ArrayList;

@NBSInstrumented
public class GoodsQuickReplySettingAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list so counting works before any data arrives.
     */
    private ArrayList<QuickReplyVo> quickReplies = new ArrayList<>();
    private ReplyTextListener textListener;
    private ReplyOpenListener openListener;
    private Context context;

    public GoodsQuickReplySettingAdapter(Context context) {
        this.context = context;
    }

    public void setQuickReplies(ArrayList<QuickReplyVo> quickReplies) {
        if (PatchProxy.proxy(new Object[]{quickReplies}, this, changeQuickRedirect, false, 8949, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify.
        this.quickReplies = quickReplies;
        notifyDataSetChanged();
    }

    public void setTextListener(ReplyTextListener textListener) {
        this.textListener = textListener;
    }

    public void setOpenListener(ReplyOpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * Inflates the row layout with attachToRoot false; RecyclerView attaches the view itself.
     */
    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8950, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        if (result.isSupported) {
            return (MyHolder) result.result;
        }
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.x_, parent, false));
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8951, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QuickReplyVo quickReplyVo = UtilsRegistry.collectionUtil.getItem(quickReplies, position);
        // A null item leaves the row's views and listeners as they were last bound.
        if (quickReplyVo == null) {
            return;
        }
        // The watcher is attached only while the field has focus, so loading the stored answer
        // into an unfocused row is not reported to ReplyTextListener.
        holder.answerEdit.setText(quickReplyVo.getAnswer());
        holder.questionText.setText(quickReplyVo.getQuestion());
        holder.toggleView.setSelected(quickReplyVo.isOpen());
        // Tapping the question goes through the toggle's click, so both paths flip the state and
        // notify the listener the same way.
        holder.questionText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                holder.toggleView.performClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.toggleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Flips the view's selected state and reports the new value; for example, a
                // selected toggle becomes unselected and onOpenChanged(position, false) is sent.
                boolean oldChecked = holder.toggleView.isSelected();
                holder.toggleView.setSelected(!oldChecked);
                if (openListener != null) {
                    // position is the value captured when this row was bound.
                    openListener.onOpenChanged(position, !oldChecked);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Rebinding a reused holder points its single watcher at this row's position and field, so
        // edits are reported for the row now shown.
        holder.textWatcher.bind(position, holder.answerEdit);
        holder.answerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8959, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Each gain of focus adds the watcher once and each loss removes it, so only the
                // field being edited reports changes and the watcher is not added twice.
                if (hasFocus) {
                    holder.answerEdit.addTextChangedListener(holder.textWatcher);
                } else {
                    holder.answerEdit.removeTextChangedListener(holder.textWatcher);
                }
            }
        });
    }

    public void recycleHolder(@NonNull MyHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8953, new Class[]{MyHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewRecycled(holder);
        // Detaches the watcher so a row scrolled away while focused stops reporting edits under
        // its old position.
        holder.answerEdit.removeTextChangedListener(holder.textWatcher);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8952, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UtilsRegistry.collectionUtil.getSize(quickReplies);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row tag is set even when a patch takes over binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8955, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds rows through createHolder, which
        // returns MyHolder.
        bindHolder((MyHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8956, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 8954, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleHolder((MyHolder) holder);
    }

    /**
     * Holds one row's views and its own text watcher, created once per holder and reused across
     * binds.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText answerEdit;
        private QuickReplyTextWatcher textWatcher;
        private TextView questionText;
        private View toggleView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            answerEdit = itemView.findViewById(R.id.se);
            toggleView = itemView.findViewById(R.id.bxs);
            questionText = itemView.findViewById(R.id.bsr);
            textWatcher = new QuickReplyTextWatcher();
        }
    }

    public interface ReplyTextListener {
        void onTextChanged(int index, String value);
    }

    public interface ReplyOpenListener {
        void onOpenChanged(int index, boolean open);
    }

    /**
     * Reports answer edits for one row; bind sets the position and field each time the holder is
     * bound, and they are read when the text changes.
     */
    public class QuickReplyTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int position;
        private EditText editText;

        private QuickReplyTextWatcher() {
        }

        public void bind(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8960, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null Editable skips the length check and is reported as an empty answer.
            if (s != null) {
                String answer = s.toString();
                // Answers are cut to at most 100 characters
                if(answer.length() > 100) {
                    // The cut keeps 100 chars unless index 99 is the first half of a surrogate
                    // pair, then 99, so no pair is split; for example, 101 plain chars become 100,
                    // while a pair at indexes 99 and 100 is dropped whole.
                    ToastBuilder.makeText("\u6700\u591a\u4ec5\u652f\u6301\u8f93\u5165100\u4e2a\u5b57\u7b26\u55f7~", CroutonStyle.DEFAULT).show();
                    // setText re-enters this watcher while it is still attached. The cut text
                    // passes the check, so nesting stops after one level. The nested call reports
                    // the cut text, so this call returns without reporting.
                    editText.setText(answer.substring(0, Character.isHighSurrogate(answer.charAt(99)) ? 99 : 100));
                    // Moves the cursor to the end of the shortened text instead of leaving it
                    // where setText put it.
                    editText.setSelection(editText.getText().length());
                    return;
                }
            }
            // Uses the position from the last bind, not the adapter's current position.
            if (GoodsQuickReplySettingAdapter.this.textListener != null) {
                GoodsQuickReplySettingAdapter.this.textListener.onTextChanged(position, s == null ? "" : s.toString());
            }
        }
    }
}
