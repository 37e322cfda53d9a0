/*
 * Holds the observable state for a function-parameter selection page: title, hint, selected-value
 * and error text, plus one observable item list, all exposed as public fields for data binding and
 * with no logic of their own.
 */
package com.ralsavex.hunter.bussiness.bpartner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel;

public class BpSelectFunctionViewModel extends BaseViewModel {


    /**
     * 参数标题文本
     */
    public ObservableField functionTitleText = new ObservableField();

    /**
     * 参数提示文本
     */
    public ObservableField functionHintText = new ObservableField();

    /**
     * 功能参数的item数据源
     */
    public ObservableArrayList functionItems = new ObservableArrayList();

    /**
     * 功能参数已经选择值
     */
    public ObservableField functionSelectedValue = new ObservableField();

    /**
     * 功能参数错误提示
     */
    public ObservableField functionErrorText = new ObservableField();

    /**
     * Passes the application straight to BaseViewModel; every field starts with no value and the
     * item list starts empty.
     */
    public BpSelectFunctionViewModel(@NonNull Application application) {
        super(application);
    }

}
