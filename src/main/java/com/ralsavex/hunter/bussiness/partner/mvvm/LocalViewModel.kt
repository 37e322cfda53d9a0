/*
 * Android view model built on BaseViewModel from an Application, holding a private MutableLiveData
 * of DepositDetailVo.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ralsavex.base.mvvm.viewmodel.BaseViewModel
import com.ralsavex.hunter.bussiness.deposit.vo.DepositDetailVo

/**
 * Business:本地合伙人业务ViewModel
 *
 */
class LocalViewModel constructor(application: Application) :
    BaseViewModel(application) {

    private val depositDetails = MutableLiveData<DepositDetailVo>()
}
