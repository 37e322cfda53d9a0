/*
 * Holds one nullable count as mutable live data in an application-aware view model; nothing in
 * this file sets or reads it.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MediaStoreViewModel(application: Application) : AndroidViewModel(application) {

    val countLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()

    companion object
}
