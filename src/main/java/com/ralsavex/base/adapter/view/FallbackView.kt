/*
 * For any Model, shows a full-width TextView holding the model's class name, a notice that no
 * matching delegate was set, and the model's toString.
 */
package com.ralsavex.base.adapter.view

import android.view.ViewGroup
import android.widget.TextView
import com.ralsavex.base.adapter.Model

class FallbackView : ViewDelegate<Model, TextView>({ parent ->
    TextView(parent.context).also {
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}) {
    override fun bind(view: TextView, model: Model) {
        val message = model::class.simpleName +
                " 没有设置对应的Delegate，请查看ViewDelegate或ViewBindingDelegate。 \n $model"
        view.text = message
    }

}
