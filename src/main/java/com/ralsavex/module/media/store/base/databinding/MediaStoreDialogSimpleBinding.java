/*
 * Data-binding base for the simple dialog layout: it holds final references to the title text,
 * content text, two divider views and the cancel and confirm buttons, each set once in the
 * constructor. The three-argument inflate first offers the call to the Robust PatchProxy and
 * returns the patched binding if there is one. Otherwise it passes the default binding component
 * to the four-argument inflate, which inflates media_store_dialog_simple through
 * ViewDataBinding.inflateInternal.
 */
package com.ralsavex.module.media.store.base.databinding;

import com.ralsavex.hunter.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
  * 简单的Dialog的布局
  */
public abstract class MediaStoreDialogSimpleBinding extends ViewDataBinding {

    /**
     * Static hook passed to PatchProxy.proxy on each patchable call; the isSupported flag of the
     * returned result decides whether the patched path replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @NonNull
    public final android.view.View buttonPartLine;
    
    @NonNull
    public final android.widget.TextView cancelButton;
    
    @NonNull
    public final android.widget.TextView confirmButton;
    
    @NonNull
    public final android.widget.TextView contentText;
    
    @NonNull
    public final android.view.View partLine;
    
    @NonNull
    public final android.widget.TextView titleText;
    
  /**
   * Subclasses pass the views in this order, not the order of the fields, so a swapped argument
   * would bind the wrong view without any error when the views share a type.
   */
  public MediaStoreDialogSimpleBinding(java.lang.Object _bindingComponent,
    android.view.View _root,
    int _localFieldCount
    , android.view.View buttonPartLine
    , android.widget.TextView cancelButton
    , android.widget.TextView confirmButton
    , android.widget.TextView contentText
    , android.view.View partLine
    , android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPartLine = buttonPartLine;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.partLine = partLine;
    this.titleText = titleText;
  }
  @NonNull
  public static MediaStoreDialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The boolean is boxed as a Byte of 1 or 0 because the proxy takes its arguments as an Object
    // array, alongside an array of the declared parameter types.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
            null, changeQuickRedirect, true, 27086,
            new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MediaStoreDialogSimpleBinding.class);
    // When a patch handles the call, its result is cast and returned, and no layout is inflated
    // here.
    if (result.isSupported) {
      return (MediaStoreDialogSimpleBinding) result.result;
    }
    // No patch, so the call falls through to the four-argument overload with the default
    // component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
      @Deprecated
  @NonNull
  public static MediaStoreDialogSimpleBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    // Inflates the layout into root when attachToRoot is true, and returns the binding that
    // inflateInternal builds for it.
    return androidx.databinding.ViewDataBinding.<MediaStoreDialogSimpleBinding>inflateInternal(inflater, R.layout.media_store_dialog_simple, root, attachToRoot, component);
  }

}
