/*
 * Binds a value object to a child row. setValue stores the value, sets dirty bit 0x1 and requests
 * a rebind; executeBindings then copies the value's text into valueText. invalidateAll sets the
 * full-rebind bit 0x2, and the constructor calls it so the first pass always writes the text.
 * Dirty bits are read and written under the object lock. Several methods first defer to PatchProxy
 * and return its result when it reports the call as supported.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public class ItemFunctionShortChildBindingImpl extends ItemFunctionShortChildBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the container has no binding expression, so it is found by id into slot 2. Slot 0 is
    // the root and slot 1 the value text, which gives three slots.
    sViewsWithIds.put(R.id.axy, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public ItemFunctionShortChildBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemFunctionShortChildBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
    // Slot 2 becomes the container and slot 1 becomes valueText, matching the order of the base
    // constructor.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (ZZTextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clearing the tags on the root and the value text removes their binding tags once they have
    // been resolved.
    this.valueText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11984, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized(this) {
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
    com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(__paramsVar, this, changeQuickRedirect, false, 11985, new Class[]{int.class, Object.class}, boolean.class);
    if (patchProxyResult.isSupported) {
      return (boolean) patchProxyResult.result;
    }
    boolean variableSet = true;
    // Variable id 10 is the only one this row accepts. notifyPropertyChanged in setValue uses the
    // same id.
    if (10 == variableId) {
      setValue((ConfigParamsInfo.PropertiesBean.ValuesBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setValue(@Nullable ConfigParamsInfo.PropertiesBean.ValuesBean Value) {
    if (PatchProxy.proxy(new Object[]{Value}, this, changeQuickRedirect, false, 11986, new Class[]{ConfigParamsInfo.PropertiesBean.ValuesBean.class}, Void.TYPE).isSupported) {
      return;
    }
    this.mValue = Value;
    synchronized(this) {
      // Using OR keeps any full-rebind bit that is already pending, so a setValue before the first
      // pass does not weaken it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11987, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the clear happen in one locked step. A setValue during this pass
      // therefore sets a new bit and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String mValueValueText = null;
    ConfigParamsInfo.PropertiesBean.ValuesBean value = mValue;

    // Mask 0x3 joins the value bit 0x1 and the full-rebind bit 0x2. For example, flags of 0x1 give
    // 0x1 & 0x3 = 0x1, so the text is refreshed. A null value leaves the string null, and the view
    // is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (value != null) {
        // read Value.valueText
        mValueValueText = value.getValueText();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, mValueValueText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
