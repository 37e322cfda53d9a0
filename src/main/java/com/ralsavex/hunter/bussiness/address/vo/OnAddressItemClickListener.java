package com.ralsavex.hunter.bussiness.address.vo;

import android.view.View;

public interface OnAddressItemClickListener {
    /**
     * level and position together locate the clicked address entry.
     */
    void onItemClick(View view, int level, int position);
}
