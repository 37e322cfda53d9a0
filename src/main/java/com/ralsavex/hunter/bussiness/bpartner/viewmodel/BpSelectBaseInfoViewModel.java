/*
 * Holds the observable state for a base-parameter selection page: title, hint, chosen-value and
 * error text, plus two observable item lists, one for base parameters and one for function
 * parameters. An integer type chooses the list: 0 means the base list and any other value means
 * the function list. clearItems, getItems and addItems all choose the same way, so a caller
 * clears, refills and later reads one list by passing the same type each time.
 */
package com.ralsavex.hunter.bussiness.bpartner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpConfigParamsInfo;
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel;

import java.util.List;

public class BpSelectBaseInfoViewModel extends BaseViewModel {

    /**
     * Static patch redirect that PatchProxy checks at the start of clearItems and addItems; when
     * the proxy reports a call as supported, the method returns without touching either list.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数标题文本
     */
    public ObservableField baseTitleText = new ObservableField();

    /**
     * 参数提示文本
     */
    public ObservableField baseHintText = new ObservableField();

    /**
     * 基础参数已经选择值
     */
    public ObservableField baseSelectedValue = new ObservableField();

    /**
     * 基础参数错误提示
     */
    public ObservableField baseErrorText = new ObservableField();

    /**
     * 基础参数的item数据源
     */
    public ObservableArrayList baseInfoItems = new ObservableArrayList();

    /**
     * 功能参数的item数据源
     */
    public ObservableArrayList functionInfoItems = new ObservableArrayList();

    public BpSelectBaseInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearItems(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4255, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 0) {
            baseInfoItems.clear();
        } else {
            functionInfoItems.clear();
        }
    }

    /**
     * Unlike the other two methods, this one does not go through PatchProxy. Type 0 returns the
     * base list and every other value, such as 1 or -1, returns the function list.
     */
    public ObservableArrayList getItems(int type) {
        return type == 0 ? baseInfoItems : functionInfoItems;
    }

    /**
     * Appends the items in order without clearing first, so calling this twice with the same data
     * duplicates the items. The list must not be null, because ArrayList.addAll throws on a null
     * collection.
     */
    public void addItems(int type, List<BpConfigParamsInfo.PropertiesBean> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), list}, this, changeQuickRedirect, false, 4254, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 0) {
            baseInfoItems.addAll(list);
        } else {
            functionInfoItems.addAll(list);
        }
    }

}
