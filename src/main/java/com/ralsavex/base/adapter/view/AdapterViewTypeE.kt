/*
 * Singleton view type case under BaseAdapterViewType, usable wherever a StateAction is expected.
 */
package com.ralsavex.base.adapter.view

import com.ralsavex.base.adapter.StateAction

object AdapterViewTypeE : BaseAdapterViewType(), StateAction
