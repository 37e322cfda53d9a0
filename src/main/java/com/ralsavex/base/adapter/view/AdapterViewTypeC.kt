/*
 * Singleton view type in the sealed BaseAdapterViewType hierarchy, also a StateAction.
 */
package com.ralsavex.base.adapter.view

import com.ralsavex.base.adapter.StateAction

object AdapterViewTypeC : BaseAdapterViewType(), StateAction
