/*
 * Holds a list entry's root view as given, in a public field that can be reassigned.
 */
package com.ralsavex.hunter.bussiness.maintab.holder;

import android.view.View;

/**
 * 列表条目的ViewHolder，持有条目根视图
 */
public abstract class BaseViewHolder2 {
    public View rootView;
    
    public BaseViewHolder2(View rootView) {
        this.rootView = rootView;
    }
    
}
