/*
 * Binds music entries to items showing a cover, a name and a foreground state view, with an 11dp
 * left margin on each item and a right margin on the last. The foreground shows only on the
 * selected entry, with either a completed state or a progress value; for other entries it is
 * INVISIBLE, so every item keeps the same layout space. Selection and progress are read from each
 * MusicInfoVo at bind time. Taps on the cover go to MusicClickListener with the adapter position
 * and needLoad set to true.
 */
package com.ralsavex.shortvideo.editor.adapter;

import android.content.Context;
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
import com.ralsavex.shortvideo.vo.MusicInfoVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.common.ZZStateView;

import app.common.util.ServiceLocator;

import java.util.List;

@NBSInstrumented
public class MusicListAdapterV2 extends RecyclerView.Adapter {
    /**
     * Hotfix redirect checked by PatchProxy first in each method; a supported result replaces the
     * body's work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MusicInfoVo> musics;
    private MusicClickListener listener;
    private int margin;
    /**
     * Color int for names, set to white from resources in the constructor and applied on each
     * bind.
     */
    private int textColor;


    public MusicListAdapterV2() {
        // 11dp in pixels; with 3 items, positions 0 and 1 get only a left margin and position 2
        // gets both left and right.
        margin = ServiceLocator.dimen().dp2px(11.0F);
        textColor = ServiceLocator.resources().getColor(R.color.white);
    }

    public void bindMusicHolder(MusicHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34147, new Class[]{MusicHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Margins are rewritten on every bind so a recycled holder that was last does not keep its
        // right margin.
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
        lp.setMargins(margin,0,getItemCount()-1 == position ?margin : 0,0);
        holder.rootView.setLayoutParams(lp);

        // Read with get directly, so the list must be non-null and position inside it.
        MusicInfoVo music = musics.get(position);
        holder.cover.setImageURI(music.getIcon());
        holder.name.setText(music.getName());
        holder.name.setTextColor(textColor);
        if (music.isSelected()) {
            holder.foreground.setVisibility(View.VISIBLE);
            // Status 3 or the empty-music entry shows the completed state with the name selected;
            // any other selected entry shows its progress as text.
            if (music.status == 3 || music.isEmptyMusic()){
                holder.foreground.setComplete(true);
                holder.name.setSelected(true);
            }else {
                holder.name.setSelected(false);
                holder.foreground.setProgress(String.valueOf(music.getProgress()));
            }
        } else {
            // INVISIBLE keeps the foreground's space, so unselected items lay out like selected
            // ones.
            holder.foreground.setVisibility(View.INVISIBLE);
            // Cleared so a holder recycled from a selected row does not keep its selected name.
            holder.name.setSelected(false);
        }
    }

    public MusicHolder createMusicHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34146, new Class[]{ViewGroup.class, Integer.TYPE}, MusicHolder.class);
        if (proxyResult.isSupported) {
            return (MusicHolder) proxyResult.result;
        }
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music_item_v2, parent, false);
        return new MusicHolder(view);
    }

    public void setOnMusicClickListener(MusicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34148, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ServiceLocator.list().getSize(musics);
    }

    @NBSInstrumented
    public class MusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        ZZSimpleDraweeView cover;
        ZZStateView foreground;
        ZZTextView name;
        View rootView;

        public MusicHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            cover = itemView.findViewById(R.id.music_cover);
            // Only the cover is given the click listener; the name and foreground do not report
            // taps.
            cover.setOnClickListener(this);
            foreground = itemView.findViewById(R.id.foreground);
            name = itemView.findViewById(R.id.music_name);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34151, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            if (listener != null) {
                // needLoad is always true here; the position is NO_POSITION (-1) while the row is
                // being removed or layout is pending.
                listener.onClickItemEvent(getAdapterPosition(),true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface MusicClickListener{
        void onClickItemEvent(int position, boolean needLoad);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 34149, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds for holders made by createMusicHolder, which onCreateViewHolder returns
        // unless a patch supplies another.
        bindMusicHolder((MusicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 34150, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return createMusicHolder(parent, position);
    }
}
