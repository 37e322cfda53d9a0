/*
 * Binds a list of SoundEffectVo items into cards with an icon, a name and a selection overlay, and
 * reports clicks to a SoundEffectSelectListener. selectedPosition is shared by binding and the
 * Holder's click handler. A click stores the clicked position and calls the listener, and the
 * overlay follows that position on the next bind, since the adapter itself does not redraw after a
 * click. clickMode picks which listener method fires, and setClickMode also computes the item
 * margin.
 */
package com.ralsavex.shortvideo.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.vo.SoundEffectVo;
import com.ralsavex.uilib.common.ZZStateView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * @Description 音效Adapter
 */
@NBSInstrumented
public class SoundEffectAdapter extends RecyclerView.Adapter {

    public interface SoundEffectSelectListener {
        void onReverbSelected(int type, int position);
        void onVoiceChangeSelected(int type, int position);
    }

    /**
     * Assigned by setEffects without a notify. bindHolder indexes it directly, and the count comes
     * from ServiceLocator.listUtil().getSize.
     */
    private List<SoundEffectVo> effects;
    /**
     * The highlighted item starts at position 0 and is changed by clicks and setSelectedPosition.
     */
    private int selectedPosition = 0;
    private SoundEffectSelectListener listener;
    /**
     * Opaque white ARGB, used for names until setTextColor.
     */
    private int textColor = 0xFFFFFFFF;

    /**
     * Any other value means a click only updates selectedPosition and calls no listener.
     */
    private int clickMode;//0:点击后应用该音效  1.点击后仅选中
    /**
     * Start margin of every item and end margin of the last one. It stays 0 until setClickMode
     * runs.
     */
    private int margin;

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35421, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceLocator.listUtil().getSize(effects);
    }

    public void bindHolder(Holder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35420,
                new Class[]{Holder.class, int.class}, void.class).isSupported) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With 5 items and a margin of m pixels, position 4 gets (m, 0, m, 0) and positions 0-3
        // get (m, 0, 0, 0).
        layoutParams.setMargins(margin, 0, getItemCount() - 1 == position ? margin : 0, 0);
        holder.itemView.setLayoutParams(layoutParams);

        SoundEffectVo effectVo = effects.get(position);
        // The selected item shows the overlay in its complete state. Other items hide it with
        // GONE, so it takes no layout space.
        if (selectedPosition == position) {
            holder.stateView.setComplete(true);
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            holder.stateView.setComplete(false);
            holder.stateView.setVisibility(View.GONE);
        }
        holder.iconView.setImageDrawableId(effectVo.iconId);
        holder.nameView.setText(effectVo.name);
        holder.nameView.setTextColor(textColor);
        // The holder keeps the item so a later click can report its type.
        holder.setBoundEffect(effectVo);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 35419, new Class[]{ViewGroup.class, int.class}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sound_effect_item, parent, false);
        return new Holder(view);
    }

    public void setTextColor(int textColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 35422,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.textColor = textColor;
        // A full refresh is needed because every bound name reads this one shared color.
        notifyDataSetChanged();
    }

    /**
     * There is no notify here, so the highlight changes only when items are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnEffectSelectListener(SoundEffectSelectListener listener) {
        this.listener = listener;
    }

    public void setClickMode(int clickMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(clickMode)}, this, changeQuickRedirect, false, 35418,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The margin is set here, not in a constructor, so binding before this call gives zero
        // margins. dp2px converts 16dp to pixels.
        margin = ServiceLocator.mathUtil().dp2px(16.0F);
        this.clickMode = clickMode;
    }

    public void setEffects(List<SoundEffectVo> effects) {
        this.effects = effects;
    }

    @NBSInstrumented
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ZZSimpleDraweeView iconView;
        private ZZStateView stateView;
        private ZZTextView nameView;
        private SoundEffectVo boundEffect;
        /**
         * This field hides ViewHolder.itemView with the same view, and bindHolder reads this copy.
         */
        private View itemView;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.sound_effect_icon);
            stateView = itemView.findViewById(R.id.foreground);
            nameView = itemView.findViewById(R.id.sound_effect_name);

            itemView.setOnClickListener(this);
        }

        public void setBoundEffect(SoundEffectVo boundEffect) {
            this.boundEffect = boundEffect;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35425, new Class[]{View.class}, void.class).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, and that value is stored and passed on as is.
            selectedPosition = getAdapterPosition();
            if (clickMode == 1) {
                // The type is 0 if no effect has been bound to this holder yet.
                if (listener != null) listener.onReverbSelected(boundEffect != null ? boundEffect.type : 0, selectedPosition);
            } else if (clickMode == 0) {
                if (listener != null) listener.onVoiceChangeSelected(boundEffect != null ? boundEffect.type : 0, selectedPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row tag is set before the patch check, so it is applied even when the patched path
        // returns early.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 35423,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast holds for holders made by createHolder through onCreateViewHolder.
        bindHolder((Holder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        {
            PatchProxyResult __patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 35424, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (__patchResult.isSupported) {
                return (RecyclerView.ViewHolder) __patchResult.result;
            }
        }
        return createHolder(parent, viewType);
    }
}
