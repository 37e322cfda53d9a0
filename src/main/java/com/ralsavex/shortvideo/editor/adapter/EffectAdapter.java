/*
 * Shows video effects as icons in a RecyclerView and reports an accepted tap on an icon to an
 * EffectClickListener with the position and the effect there. setEffects swaps in the list and
 * redraws every row; each bind gives its item a 16dp left margin and adds a right margin only on
 * the last item. Clicks are throttled through one lastClickTime shared by all holders, so a tap on
 * any icon within 500 ms of the previous accepted tap is dropped.
 */
package com.ralsavex.shortvideo.editor.adapter;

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
import com.ralsavex.shortvideo.vo.VideoEffectVo;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class EffectAdapter extends  RecyclerView.Adapter{

    /**
     * Hotfix redirect checked by PatchProxy first in each method; a supported result is returned
     * in place of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<VideoEffectVo> effects;
    private EffectClickListener listener;
    /**
     * 16dp turned into pixels once at construction and used for both the left margin of every item
     * and the right margin of the last.
     */
    private int margin;
    /**
     * Milliseconds of the last accepted click, shared by every holder; it starts at 0, so the
     * first click is never throttled.
     */
    private long lastClickTime ;

    public EffectAdapter(){
        margin = ServiceLocator.dimen().dp2px(16.0F);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,34134, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ServiceLocator.list().getSize(effects);
    }

    public void bindEffectHolder(EffectHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34133, new Class[]{EffectHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Margins are set on every bind because holders are reused; with 4 effects, position 3
        // gets a 16dp right margin and positions 0 to 2 get 0, which also clears one left over
        // from an earlier last item.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.setMargins(margin,0,getItemCount()-1 == position ?margin : 0,0);
        holder.itemView.setLayoutParams(lp);

        // The effect comes from the list helper and its icon is loaded into the view as an image
        // URI.
        VideoEffectVo effect = ServiceLocator.list().getItem(effects, position);
        holder.icon.setImageURI(effect.getIcon());
    }

    public EffectHolder createEffectHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34132, new Class[]{ViewGroup.class, Integer.TYPE}, EffectHolder.class);
        if (proxyResult.isSupported) {
            return (EffectHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_video_effect,parent,false);
        return  new EffectHolder(view);
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; click handling later reads items
     * from this same list.
     */
    public void setEffects(List<VideoEffectVo> effects) {
        if (PatchProxy.proxy(new Object[]{effects}, this, changeQuickRedirect, false, 34131, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.effects = effects;
        notifyDataSetChanged();
    }

    public void setOnEffectClickListener(EffectClickListener listener){
        this.listener = listener;
    }

    @NBSInstrumented
    public class EffectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        ZZSimpleDraweeView icon;

        public EffectHolder(View itemView) {
            super(itemView);
            icon =itemView.findViewById(R.id.item_effect);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34137, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            // The icon is the only view given this listener in the constructor.
            if (v.getId() == R.id.item_effect){
                // 500ms 内的重复点击忽略
                if (System.currentTimeMillis() - lastClickTime < 500){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The timestamp is set before the position check, so even a click without a valid
                // position starts a new window; with clicks at 1000, 1300 and 1600 ms, the second
                // is dropped and the third passes because 1600 minus 1000 is 600.
                lastClickTime = System.currentTimeMillis();
                int pos = getAdapterPosition();
                // pos is -1 (NO_POSITION) when the holder is no longer bound to an adapter
                // position, and such clicks are not reported.
                if (listener !=null && pos  >=0){
                    listener.onEffectClick(pos, ServiceLocator.list().getItem(effects,pos));
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives accepted effect taps with the adapter position and the item the list helper returns
     * for it.
     */
    public interface EffectClickListener{

        void onEffectClick(int position,VideoEffectVo effect);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34135, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for holders made by createEffectHolder, which onCreateViewHolder returns
        // unless a patch supplies another.
        bindEffectHolder((EffectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34136, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createEffectHolder(parent, position);
    }
}
