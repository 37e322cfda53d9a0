/*
 * Concrete binding for the function row. Its constructor maps the layout's views into a four-slot
 * array, casts them into the base-class fields and marks the binding dirty. setVariable routes id
 * 3 to setProperties, which only stores the object. executeBindings only clears the dirty flags,
 * so no view content is written here. mDirtyFlags is read and written under the object lock.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemFunctionShortBindingImpl extends ItemFunctionShortBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 are resolved by id. Slot 0 is the root, so mapBindings is given a count of 4.
    sViewsWithIds.put(R.id.az2, 1);
    sViewsWithIds.put(R.id.bp9, 2);
    sViewsWithIds.put(R.id.aur, 3);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public ItemFunctionShortBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemFunctionShortBindingImpl(DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
    // The order of the casts matches the base constructor: slot 3 is the RecyclerView, slot 1 the
    // container and slot 2 the name text.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[3]
        , (RelativeLayout) bindings[1]
        , (ZZTextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidateAll runs last, so a first pass is scheduled only once every field is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11979, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized(this) {
      // Bit 0x2 is this layout's full-rebind bit. It replaces whatever flags were set before.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    Object[] __paramsVar = {variableId, variable};
    com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(__paramsVar, this, changeQuickRedirect, false, 11980, new Class[]{int.class, Object.class}, boolean.class);
    if (patchProxyResult.isSupported) {
      return (boolean) patchProxyResult.result;
    }
    boolean variableSet = true;
    // Only id 3 is accepted here. Any other id returns false.
    if (3 == variableId) {
      setProperties((ConfigParamsInfo.PropertiesBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProperties(@Nullable ConfigParamsInfo.PropertiesBean Properties) {
    this.mProperties = Properties;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags under the lock makes hasPendingBindings report false until the next
    // invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
