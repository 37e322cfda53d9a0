/*
 * Sealed root of the view types; subclasses must share its package and module, so when-expressions
 * over it can be exhaustive.
 */
package com.ralsavex.base.adapter.view

import com.ralsavex.base.adapter.Model

sealed class BaseAdapterViewType : Model()
