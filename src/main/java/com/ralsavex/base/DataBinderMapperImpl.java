/*
 * Answers data binding's lookups from layout ids, tag strings and BR ids for this module, whose
 * tables hold nothing but the BR id 0 entry. Every public method first hands its arguments to
 * PatchProxy, and when the returned result is marked supported that result is returned and the
 * body is skipped. collectDependencies names the base-adapters mapper so the data binding runtime
 * consults that mapper as well.
 */
package com.ralsavex.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Redirect target read by each PatchProxy.proxy call below; while it yields no supported result,
   * the plain method bodies run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Private and never filled, so get returns the default 0 for every layout id and neither tag
   * check below can throw.
   */
  private static final SparseIntArray tagRequiredByLayout = new SparseIntArray(0);

  public static class LayoutIds {
    /**
     * Empty, so getLayoutId finds no tag and returns 0, the same value it returns for a null tag.
     */
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }

  public static class BrIds {
    static final SparseArray<String> namesById = new SparseArray<>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString returns "_all" for 0 and null, the
      // SparseArray default, for any other id.
      namesById.put(0, "_all");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List) proxyResult.result;
    }
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 18, new Class[]{Integer.TYPE}, String.class);
    return proxyResult.isSupported ? (String) proxyResult.result : BrIds.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 15, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    if (tagRequiredByLayout.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 17, new Class[]{String.class}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByName.get(tag);
    return tmpVal != null ? tmpVal.intValue() : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 16, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (ViewDataBinding) proxyResult.result;
    }
    // The order of the checks matters: views[0] is read only after the null and empty checks, so a
    // null or empty array returns null instead of failing.
    if (views == null || views.length == 0 || tagRequiredByLayout.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }
}
