package com.ralsavex.hunter.bussiness.address.vo;

import android.view.View;

public interface OnAddressItemClickListener {
    /**
     * cmd says what was tapped (1 edit, 2 delete, 0 the row itself); position is the row.
     */
    void onItemClick(View view, int cmd, int position);
}
