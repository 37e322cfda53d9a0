/*
 * Another singleton case of BaseAdapterViewType that also acts as a StateAction.
 */
package com.ralsavex.base.adapter.view

import com.ralsavex.base.adapter.StateAction

object AdapterViewTypeD : BaseAdapterViewType(), StateAction
