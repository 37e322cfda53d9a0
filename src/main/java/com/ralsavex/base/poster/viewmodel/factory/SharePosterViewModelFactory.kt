/*
 * Supplies SharePosterViewModel instances to ViewModelProvider, passing its repository field to
 * the constructor.
 */
package com.ralsavex.base.poster.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.base.poster.repository.SharePosterRepository
import com.ralsavex.base.poster.viewmodel.SharePosterViewModel

class SharePosterViewModelFactory : ViewModelProvider.Factory {
    private lateinit var repository: SharePosterRepository

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds SharePosterViewModel, cast unchecked to T.
        return SharePosterViewModel(repository) as T
    }

    companion object
}
