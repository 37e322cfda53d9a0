package com.ralsavex.module.media.store.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.hunter.R;
import com.ralsavex.module.media.store.base.databinding.MediaStoreDialogSimpleBindingImpl;
import com.ralsavex.module.media.store.base.databinding.MediaStoreViewPlaceholderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes, in the data binding
 * compiler's form.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MEDIASTOREDIALOGSIMPLE = 1;

  private static final int LAYOUT_MEDIASTOREVIEWPLACEHOLDER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_store_dialog_simple, LAYOUT_MEDIASTOREDIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_store_view_placeholder, LAYOUT_MEDIASTOREVIEWPLACEHOLDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEDIASTOREDIALOGSIMPLE: {
          if ("layout/media_store_dialog_simple_0".equals(tag)) {
            return new MediaStoreDialogSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_store_dialog_simple is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEDIASTOREVIEWPLACEHOLDER: {
          if ("layout/media_store_view_placeholder_0".equals(tag)) {
            return new MediaStoreViewPlaceholderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for media_store_view_placeholder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/media_store_dialog_simple_0", R.layout.media_store_dialog_simple);
      sKeys.put("layout/media_store_view_placeholder_0", R.layout.media_store_view_placeholder);
    }
  }
}
