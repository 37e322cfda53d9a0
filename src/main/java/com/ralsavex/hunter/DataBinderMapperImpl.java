/*
 * Maps layout resource ids and view tags to data-binding classes for the layouts in this package,
 * and lists four other mappers whose layouts it does not handle. getDataBinder turns a layout id
 * into a dense index through layoutIndexes, checks the root view's tag against the expected tag
 * string, and builds the matching binding. getLayoutId goes the other way, from a tag string to a
 * layout id, and convertBrIdToString turns a binding variable id into its name. Every public
 * method first offers the call to PatchProxy and runs its own body only when the proxy result is
 * not supported.
 */
package com.ralsavex.hunter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.databinding.ActivityBpIphoneCheckBindingImpl;
import com.ralsavex.hunter.databinding.BpItemIphonePublishConfigParamsBindingImpl;
import com.ralsavex.hunter.databinding.BpItemPublishConfigChildBindingImpl;
import com.ralsavex.hunter.databinding.DepositDetailFragmentBindingImpl;
import com.ralsavex.hunter.databinding.FragmentAndroidCheckBindingImpl;
import com.ralsavex.hunter.databinding.FragmentAndroidReportBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpIosReportBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpIphoneSelectBaseInfoBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpIphoneSelectFuntionInfoBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpQualityCheckBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpSelectBaseInfoBindingImpl;
import com.ralsavex.hunter.databinding.FragmentBpSelectFuntionInfoBindingImpl;
import com.ralsavex.hunter.databinding.FragmentIosReportBindingImpl;
import com.ralsavex.hunter.databinding.FragmentSelectBaseInfoBindingImpl;
import com.ralsavex.hunter.databinding.FragmentSelectFuntionInfoBindingImpl;
import com.ralsavex.hunter.databinding.ItemBpFunctionShortBindingImpl;
import com.ralsavex.hunter.databinding.ItemBpFunctionShortChildBindingImpl;
import com.ralsavex.hunter.databinding.ItemBpPublishConfigParamsBindingImpl;
import com.ralsavex.hunter.databinding.ItemFunctionShortBindingImpl;
import com.ralsavex.hunter.databinding.ItemFunctionShortChildBindingImpl;
import com.ralsavex.hunter.databinding.ItemPublishConfigChildBindingImpl;
import com.ralsavex.hunter.databinding.ItemPublishConfigParamsBindingImpl;
import com.ralsavex.hunter.databinding.SearchResultFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state is static and read-only after class initialization, so the methods keep no
 * per-instance state and any number of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Passed to every PatchProxy.proxy call; while a call's proxy result reports isSupported, that
   * method returns the proxy's result instead of running its own code.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Maps a layout resource id to a case number from 1 to 23 for the switch in getDataBinder; a
   * missing key reads as 0, which both getDataBinder overloads treat as not handled here.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(23);

  /**
   * Holds the binding variable names, keyed by variable id.
   */
  public static class InnerBrLookup {
    /**
     * Ids run densely from 0 to 10, so the initial capacity of 11 fits every entry.
     */
    static final SparseArray<String> _keys = new SparseArray<String>(11);

    static {
      // Id 0 is the catch-all name; the other ids follow in alphabetical order of their names.
      _keys.put(0, "_all");
      _keys.put(1, "baseInfo");
      _keys.put(2, "clickListener");
      _keys.put(3, "configItem");
      _keys.put(4, "depostitViewModel");
      _keys.put(5, "index");
      _keys.put(6, "itemData");
      _keys.put(7, "mediaDir");
      _keys.put(8, "searchResultModel");
      _keys.put(9, "selectFunctionModel");
      _keys.put(10, "valueItem");
    }
  }

  static {
    // Each case number here must match the case in getDataBinder that checks this layout's tag; if
    // a pair is swapped, a valid view fails the tag check with IllegalArgumentException.
    layoutIndexes.put(R.layout.a3, 1);
    layoutIndexes.put(R.layout.dk, 2);
    layoutIndexes.put(R.layout.dl, 3);
    layoutIndexes.put(R.layout.gg, 4);
    layoutIndexes.put(R.layout.ib, 5);
    layoutIndexes.put(R.layout.ic, 6);
    layoutIndexes.put(R.layout.ig, 7);
    layoutIndexes.put(R.layout.ih, 8);
    layoutIndexes.put(R.layout.ii, 9);
    layoutIndexes.put(R.layout.ij, 10);
    layoutIndexes.put(R.layout.ik, 11);
    layoutIndexes.put(R.layout.il, 12);
    layoutIndexes.put(R.layout.jf, 13);
    layoutIndexes.put(R.layout.kd, 14);
    layoutIndexes.put(R.layout.kf, 15);
    layoutIndexes.put(R.layout.nh, 16);
    layoutIndexes.put(R.layout.ni, 17);
    layoutIndexes.put(R.layout.nj, 18);
    layoutIndexes.put(R.layout.nt, 19);
    layoutIndexes.put(R.layout.nu, 20);
    layoutIndexes.put(R.layout.og, 21);
    layoutIndexes.put(R.layout.oh, 22);
    layoutIndexes.put(R.layout.xm, 23);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No arguments are passed, so a patch can only replace the whole list.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3279, new Class[0], List.class);
    if (proxy.isSupported) {
      return (List) proxy.result;
    }
    // A new list is built on every call, so callers may change it without affecting later calls.
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Each dependency handles its own layouts; this mapper returns null for any layout id missing
    // from layoutIndexes.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralsavex.hunter.support.DataBinderMapperImpl());
    result.add(new com.ralsavex.module.media.store.base.DataBinderMapperImpl());
    result.add(new com.ralsavex.module.media.store.picker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a root view tag string to its layout id; the 23 entries mirror layoutIndexes one to
   * one.
   */
  public static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(23);

    static {
      // Keys follow the form "layout/<name>_0", the same strings that getDataBinder compares
      // against the view tag, so a tag accepted there also resolves here.
      layoutIdsByTag.put("layout/activity_bp_iphone_check_0", R.layout.a3);
      layoutIdsByTag.put("layout/bp_item_iphone_publish_config_params_0", R.layout.dk);
      layoutIdsByTag.put("layout/bp_item_publish_config_child_0", R.layout.dl);
      layoutIdsByTag.put("layout/deposit_detail_fragment_0", R.layout.gg);
      layoutIdsByTag.put("layout/fragment_android_check_0", R.layout.ib);
      layoutIdsByTag.put("layout/fragment_android_report_0", R.layout.ic);
      layoutIdsByTag.put("layout/fragment_bp_ios_report_0", R.layout.ig);
      layoutIdsByTag.put("layout/fragment_bp_iphone_select_base_info_0", R.layout.ih);
      layoutIdsByTag.put("layout/fragment_bp_iphone_select_funtion_info_0", R.layout.ii);
      layoutIdsByTag.put("layout/fragment_bp_quality_check_0", R.layout.ij);
      layoutIdsByTag.put("layout/fragment_bp_select_base_info_0", R.layout.ik);
      layoutIdsByTag.put("layout/fragment_bp_select_funtion_info_0", R.layout.il);
      layoutIdsByTag.put("layout/fragment_ios_report_0", R.layout.jf);
      layoutIdsByTag.put("layout/fragment_select_base_info_0", R.layout.kd);
      layoutIdsByTag.put("layout/fragment_select_funtion_info_0", R.layout.kf);
      layoutIdsByTag.put("layout/item_bp_function_short_0", R.layout.nh);
      layoutIdsByTag.put("layout/item_bp_function_short_child_0", R.layout.ni);
      layoutIdsByTag.put("layout/item_bp_publish_config_params_0", R.layout.nj);
      layoutIdsByTag.put("layout/item_function_short_0", R.layout.nt);
      layoutIdsByTag.put("layout/item_function_short_child_0", R.layout.nu);
      layoutIdsByTag.put("layout/item_publish_config_child_0", R.layout.og);
      layoutIdsByTag.put("layout/item_publish_config_params_0", R.layout.oh);
      layoutIdsByTag.put("layout/search_result_fragment_0", R.layout.xm);
    }
  }

  @Override // androidx.databinding.DataBinderMapper
  public String convertBrIdToString(int localId) {
    // The int argument is boxed so that it can travel in the Object array the proxy takes.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(localId)}, this, changeQuickRedirect, false, 3278, new Class[]{Integer.TYPE}, String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // SparseArray.get returns null for a key it does not hold, so any id outside 0 to 10 yields
    // null rather than an exception.
    return InnerBrLookup._keys.get(localId);
  }

  @Override // androidx.databinding.DataBinderMapper
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bindingComponent, view, new Integer(layoutId)}, this, changeQuickRedirect, false, 3275, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, ViewDataBinding.class);
    if (proxy.isSupported) {
      return (ViewDataBinding) proxy.result;
    }
    // SparseIntArray.get returns 0 for an absent key. For example, R.layout.gg gives 4, while a
    // layout id that was never put into the table gives 0.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Returning null before the tag is read means an unknown layout never throws, even when the
    // view has no tag.
    if (localizedLayoutId <= 0) {
      return null;
    } else {
      // The tag is read only once the layout is known to be handled here.
      Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be checked against its expected tag, so
      // the call fails with a RuntimeException instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares a constant string to the tag with equals, so a tag that is not a
      // String, or a String that does not match, falls through to the throw. For example, case 4
      // with tag "layout/deposit_detail_fragment_0" builds DepositDetailFragmentBindingImpl, and
      // any other tag throws.
      switch (localizedLayoutId) {
        case 1:
          if ("layout/activity_bp_iphone_check_0".equals(tag)) {
            return new ActivityBpIphoneCheckBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag so the mismatch can be traced to the view that
          // carries it.
          throw new IllegalArgumentException("The tag for activity_bp_iphone_check is invalid. Received: " + tag);
        case 2:
          if ("layout/bp_item_iphone_publish_config_params_0".equals(tag)) {
            return new BpItemIphonePublishConfigParamsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bp_item_iphone_publish_config_params is invalid. Received: " + tag);
        case 3:
          if ("layout/bp_item_publish_config_child_0".equals(tag)) {
            return new BpItemPublishConfigChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bp_item_publish_config_child is invalid. Received: " + tag);
        case 4:
          if ("layout/deposit_detail_fragment_0".equals(tag)) {
            return new DepositDetailFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for deposit_detail_fragment is invalid. Received: " + tag);
        case 5:
          if ("layout/fragment_android_check_0".equals(tag)) {
            return new FragmentAndroidCheckBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_android_check is invalid. Received: " + tag);
        case 6:
          if ("layout/fragment_android_report_0".equals(tag)) {
            return new FragmentAndroidReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_android_report is invalid. Received: " + tag);
        case 7:
          if ("layout/fragment_bp_ios_report_0".equals(tag)) {
            return new FragmentBpIosReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_ios_report is invalid. Received: " + tag);
        case 8:
          if ("layout/fragment_bp_iphone_select_base_info_0".equals(tag)) {
            return new FragmentBpIphoneSelectBaseInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_iphone_select_base_info is invalid. Received: " + tag);
        case 9:
          if ("layout/fragment_bp_iphone_select_funtion_info_0".equals(tag)) {
            return new FragmentBpIphoneSelectFuntionInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_iphone_select_funtion_info is invalid. Received: " + tag);
        case 10:
          if ("layout/fragment_bp_quality_check_0".equals(tag)) {
            return new FragmentBpQualityCheckBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_quality_check is invalid. Received: " + tag);
        case 11:
          if ("layout/fragment_bp_select_base_info_0".equals(tag)) {
            return new FragmentBpSelectBaseInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_select_base_info is invalid. Received: " + tag);
        case 12:
          if ("layout/fragment_bp_select_funtion_info_0".equals(tag)) {
            return new FragmentBpSelectFuntionInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bp_select_funtion_info is invalid. Received: " + tag);
        case 13:
          if ("layout/fragment_ios_report_0".equals(tag)) {
            return new FragmentIosReportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ios_report is invalid. Received: " + tag);
        case 14:
          if ("layout/fragment_select_base_info_0".equals(tag)) {
            return new FragmentSelectBaseInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_base_info is invalid. Received: " + tag);
        case 15:
          if ("layout/fragment_select_funtion_info_0".equals(tag)) {
            return new FragmentSelectFuntionInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_funtion_info is invalid. Received: " + tag);
        case 16:
          if ("layout/item_bp_function_short_0".equals(tag)) {
            return new ItemBpFunctionShortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bp_function_short is invalid. Received: " + tag);
        case 17:
          if ("layout/item_bp_function_short_child_0".equals(tag)) {
            return new ItemBpFunctionShortChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bp_function_short_child is invalid. Received: " + tag);
        case 18:
          if ("layout/item_bp_publish_config_params_0".equals(tag)) {
            return new ItemBpPublishConfigParamsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_bp_publish_config_params is invalid. Received: " + tag);
        case 19:
          if ("layout/item_function_short_0".equals(tag)) {
            return new ItemFunctionShortBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_function_short is invalid. Received: " + tag);
        case 20:
          if ("layout/item_function_short_child_0".equals(tag)) {
            return new ItemFunctionShortChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_function_short_child is invalid. Received: " + tag);
        case 21:
          if ("layout/item_publish_config_child_0".equals(tag)) {
            return new ItemPublishConfigChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_publish_config_child is invalid. Received: " + tag);
        case 22:
          if ("layout/item_publish_config_params_0".equals(tag)) {
            return new ItemPublishConfigParamsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_publish_config_params is invalid. Received: " + tag);
        case 23:
          if ("layout/search_result_fragment_0".equals(tag)) {
            return new SearchResultFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_result_fragment is invalid. Received: " + tag);
        // layoutIndexes holds only the values 1 to 23, each of which has a case above, so this
        // branch is reached only if the two tables drift apart.
        default:
          return null;
      }
    }
  }

  @Override // androidx.databinding.DataBinderMapper
  public int getLayoutId(String tag) {
    Integer tmpVal;
    // The result type is passed as Integer.TYPE, and the proxy result is unboxed below.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 3277, new Class[]{String.class}, Integer.TYPE);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    } else if (tag == null || (tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag)) == null) {
      return 0;
    } else {
      return tmpVal.intValue();
    }
  }

  @Override // androidx.databinding.DataBinderMapper
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bindingComponent, views, new Integer(layoutId)}, this, changeQuickRedirect, false, 3276, new Class[]{DataBindingComponent.class, View[].class, Integer.TYPE}, ViewDataBinding.class);
    if (proxy.isSupported) {
      return (ViewDataBinding) proxy.result;
    } else if (views == null || views.length == 0 || layoutIndexes.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    } else {
      // Reached only for a handled layout whose first view has no tag; this matches the
      // single-view overload, which throws the same message.
      throw new RuntimeException("view must have a tag");
    }
  }
}
