/*
 * Builds MoreDialogViewModel with the given params for ViewModelProvider, and rejects any other
 * requested class with IllegalArgumentException.
 */
package com.ralsavex.uilib.moredialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MoreDialogViewModelFactory(private val params: MoreDialogParams?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MoreDialogViewModel::class.java)) {
            // The cast holds because the check above accepts only supertypes of
            // MoreDialogViewModel.
            return MoreDialogViewModel(params) as T
        } else {
            throw IllegalArgumentException("只可以创建MoreDialogViewModel")
        }
    }
}
