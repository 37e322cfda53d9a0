package com.ralsavex.hunter.bussiness.maintab.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a "mine" nav item whose logistics entries page through a LogisticsAdapter.
 */
public class NavItemViewHolder extends RecyclerView.ViewHolder {

    LogisticsAdapter logisticsAdapter;

    public NavItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
