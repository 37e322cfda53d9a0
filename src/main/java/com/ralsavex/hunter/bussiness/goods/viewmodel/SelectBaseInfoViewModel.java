/*
 * Holds two observable item lists and four observable fields for a two-column selection screen, so
 * data-bound views follow changes to them. addItems, getItems and clearItems all pick a list by
 * listIndex: 0 means primaryItems and any other value means secondaryItems. addItems and
 * clearItems first hand their arguments to PatchProxy and return at once when its result reports
 * isSupported; getItems has no such check.
 */
package com.ralsavex.hunter.bussiness.goods.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel;

import java.util.List;

public class SelectBaseInfoViewModel extends BaseViewModel {
    /**
     * Static, so one value is shared by every instance and read by both proxied methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw ObservableField holders created with no initial value, so each holds null until
     * something sets it.
     */
    public ObservableField stateField;
    public ObservableField valueField;
    public ObservableField labelField;
    public ObservableField tipField;
    /**
     * column1
     */
    public ObservableArrayList primaryItems;
    /**
     * column2
     */
    public ObservableArrayList secondaryItems;

    /**
     * Every field is created here, so getItems never returns null and views can bind right after
     * construction.
     */
    public SelectBaseInfoViewModel(@NonNull Application application) {
        super(application);
        stateField = new ObservableField();
        valueField = new ObservableField();
        labelField = new ObservableField();
        tipField = new ObservableField();
        primaryItems = new ObservableArrayList();
        secondaryItems = new ObservableArrayList();
    }

    /**
     * 绑定数据
     *
     * @param listIndex    列表索引
     * @param primaryItems 初始化数据
     */
    public void addItems(int listIndex, List<ConfigParamsInfo.PropertiesBean> primaryItems) {
        if (PatchProxy.proxy(new Object[]{new Integer(listIndex), primaryItems}, this, changeQuickRedirect, false, 5542,
                new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        // Index 1 or -1 both reach secondaryItems. addAll appends, so adding the same list twice
        // duplicates entries; call clearItems first to replace a column. The parameter shadows the
        // field, hence this.primaryItems. A null list makes addAll throw NullPointerException.
        if (listIndex == 0) {
            this.primaryItems.addAll(primaryItems);
        } else {
            secondaryItems.addAll(primaryItems);
        }
    }

    /**
     * 获取列表
     *
     * @param listIndex 列表索引
     * @return 列表
     */
    public ObservableArrayList getItems(int listIndex) {
        // Returns the live list, not a copy, so edits made through it notify bound views.
        if (listIndex == 0) {
            return primaryItems;
        }
        return secondaryItems;
    }

    /**
     * 清除数据
     *
     * @param listIndex 列表索引
     */
    public void clearItems(int listIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(listIndex)}, this, changeQuickRedirect, false, 5543,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (listIndex == 0) {
            primaryItems.clear();
        } else {
            secondaryItems.clear();
        }
    }
}
