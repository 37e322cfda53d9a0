/*
 * Supplies the layout to inflate and wraps the inflated view in a holder.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.multi;

import android.view.View;

/**
 * Holder 构造器
 *
 */
public interface DiamondHolderFactory {
    int getLayoutId();

    AbstractHolder createHolder(View view);
}
