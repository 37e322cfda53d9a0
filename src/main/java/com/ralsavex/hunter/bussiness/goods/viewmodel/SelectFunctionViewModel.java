/*
 * Holds one observable selection list and four observable fields for a single-list selection
 * screen. Everything is created in the constructor, so bindings can attach at once; there are no
 * methods, so callers change the public fields directly.
 */
package com.ralsavex.hunter.bussiness.goods.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel;

public class SelectFunctionViewModel extends BaseViewModel {
    public ObservableField stateField;
    public ObservableField valueField;
    /**
     * selections
     */
    public ObservableArrayList itemList;
    public ObservableField labelField;
    public ObservableField tipField;

    public SelectFunctionViewModel(@NonNull Application application) {
        super(application);
        stateField = new ObservableField();
        valueField = new ObservableField();
        labelField = new ObservableField();
        tipField = new ObservableField();
        itemList = new ObservableArrayList();
    }
}
