/*
 * A base child-page adapter with layout hooks that have defaults: no span size list, a span size
 * of 1 for every position, and an empty selection callback.
 */
package com.ralsavex.hunter.support.neko.child;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class ChildAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int spanCount = 0;

    public List<int[]> getSpanSizes() {
        return null;
    }


    public int getSpanSize(int position) {
        return 1;
    }

    public void onItemSelected(int position) {

    }

}
