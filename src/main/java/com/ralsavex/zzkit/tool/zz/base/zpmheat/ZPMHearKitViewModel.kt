/*
 * Fetches heat data in the ViewModel's coroutine scope while a loading dialog is shown. The result
 * is published to heatInfoLiveData only when its heat list is non-empty.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsavex.zpm.zpmheat.bean.HeatConfigInfo
import com.ralsavex.zpm.zpmheat.bean.HeatInfo
import kotlinx.coroutines.launch

class ZPMHearKitViewModel : ViewModel() {
    private val tag = "ZPMHearKitViewModel"

    val heatInfoLiveData = MutableLiveData<HeatInfo>()

    fun getHeatInfo(heatConfigInfo: HeatConfigInfo, context: Context) {
        viewModelScope.launch {
            // runCatching also catches exceptions from showLoading, so the dialog is dismissed on
            // either path.
            runCatching {
                LoadingDialogHelper.showLoading(context)
                OkHttpClientFactory.getApis().fetchHeat(heatConfigInfo.toMap())
            }.onSuccess { res ->
                LoadingDialogHelper.dismissDialog()
                val heatInfoList = res.data?.heatList
                // A null or empty list posts nothing, so observers keep the previous value.
                if (!heatInfoList.isNullOrEmpty()) {
                    heatInfoLiveData.postValue(res.data!!)
                }
            }.onFailure {
                LoadingDialogHelper.dismissDialog()
                Log.e(tag, "getHeatInfo failed", it)
            }
        }
    }


}
