/*
 * Base holder that binds one model into its itemView and receives attach and detach events; its
 * key comes from the delegate that created it.
 */
package com.ralsavex.base.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.base.adapter.Model
import com.ralsavex.zpm.buz.reportAreaExposure

/**
 * 持有View，绑定数据
 *
 * 使用Holder可以基础RecyclerView.ViewHolder中的能力
 *
 *
 * @see RecyclerView.ViewHolder
 */
abstract class Holder<T : Model>(itemView: View, delegate: AdapterDelegate<T, *>) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Read once at construction, so if the delegate's primaryKey getter later returns a different
     * value, this holder does not see the change.
     */
    val primaryKey = delegate.primaryKey

    abstract fun bind(model: T)

    abstract fun onViewAttached()

    abstract fun onViewDetached()

    fun trackExposure() {
        itemView.reportAreaExposure()
    }
}
