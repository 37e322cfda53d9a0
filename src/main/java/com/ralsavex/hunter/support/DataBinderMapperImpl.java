/*
 * Gives the data-binding library three lookups: layout tag to layout id, binding variable id to
 * name, and the list of sub-mappers to consult. Each overridden method first passes its arguments
 * to the Robust PatchProxy, along with the shared changeQuickRedirect field and a method-specific
 * number. If the returned result is marked supported, that value is returned as is; otherwise the
 * local code runs. The local layout tables are empty, so unless patched, getLayoutId yields 0 and
 * both getDataBinder overloads return null.
 */
package com.ralsavex.hunter.support;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Static, so one value is shared by all instances and passed to every PatchProxy.proxy call in
   * this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created with capacity 0 and never filled here. SparseIntArray.get returns 0 for a missing key,
   * so the > 0 checks in getDataBinder are false for every layoutId.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  /**
   * This method gets called by Data Binding library to map a layout resource to a valid int so
   * that it can be used in {@link #getDataBinder(androidx.databinding.DataBindingComponent,
   * android.view.View, int)}.
   */
  public int getLayoutId(final java.lang.String tag) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 14575, new Class[]{java.lang.String.class}, int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    if (tag == null) {
      return 0;
    }
    // A null result means the tag is unknown and maps to 0 rather than unboxing null. With
    // nameToLayoutId empty, every non-null tag returns 0.
    final Integer tmpVal = LayoutIds.nameToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 14573, new Class[]{androidx.databinding.DataBindingComponent.class, android.view.View.class, int.class}, androidx.databinding.ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (androidx.databinding.ViewDataBinding) proxyResult.result;
    }
    // The tag requirement is enforced only for layouts listed in the lookup; all other ids skip it
    // and return null.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{component, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 14574, new Class[]{androidx.databinding.DataBindingComponent.class, android.view.View[].class, int.class}, androidx.databinding.ViewDataBinding.class);
    if (proxyResult.isSupported) {
      return (androidx.databinding.ViewDataBinding) proxyResult.result;
    }
    // Checked before views[0] is read, so a null or empty array returns null rather than throwing.
    if (views == null || views.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  /**
   * Converts the binding identifier to a String value.
   */
  public java.lang.String convertBrIdToString(int id) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 14576, new Class[]{int.class}, java.lang.String.class);
    if (proxyResult.isSupported) {
      return (java.lang.String) proxyResult.result;
    }
    // SparseArray.get returns null for an id with no entry, so 2 gives "itemData" and 5 gives
    // null.
    return BindingIds.idToName.get(id);
  }

  @Override
  /**
   * Provides access to sub-binders, required by the base class.
   */
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14577, new Class[0], java.util.List.class);
    if (proxyResult.isSupported) {
      return (java.util.List<androidx.databinding.DataBinderMapper>) proxyResult.result;
    }
    // Capacity 3 matches the three mappers added, and a new instance of each is created on every
    // call.
    final java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsavex.module.media.store.base.DataBinderMapperImpl());
    result.add(new com.ralsavex.module.media.store.picker.DataBinderMapperImpl());
    return result;
  }

  public static class BindingIds {
    /**
     * Keys 0 to 3 are binding variable ids mapped to the names that convertBrIdToString returns,
     * with 0 mapping to "_all".
     */
    static final SparseArray<java.lang.String> idToName = new SparseArray<java.lang.String>(4);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "clickListener");
      idToName.put(2, "itemData");
      idToName.put(3, "mediaDir");
    }
  }

  public static class LayoutIds {
    static final java.util.HashMap<java.lang.String, java.lang.Integer> nameToLayoutId = new java.util.HashMap<java.lang.String, java.lang.Integer>(0);
  }
}
