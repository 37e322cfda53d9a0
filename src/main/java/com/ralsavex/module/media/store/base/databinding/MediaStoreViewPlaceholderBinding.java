/*
 * Data-binding base for the placeholder view layout: it holds final references to a progress bar
 * and a message text, both set once in the constructor. The three-argument inflate first asks the
 * Robust PatchProxy for a patched result. Without one, it passes the default component to the
 * four-argument inflate, which inflates media_store_view_placeholder through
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
  * 占位视图的布局
  */
public abstract class MediaStoreViewPlaceholderBinding extends ViewDataBinding {

    /**
     * Static hook checked by PatchProxy.proxy; the isSupported flag of the returned result decides
     * whether the patched path runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @NonNull
    public final android.widget.TextView messageText;
    
    @NonNull
    public final android.widget.ProgressBar progressBar;
    
  /**
   * The progress bar comes before the message text here, which is the reverse of the field order;
   * the subclass depends on this order.
   */
  public MediaStoreViewPlaceholderBinding(java.lang.Object _bindingComponent,
    android.view.View _root,
    int _localFieldCount
    , android.widget.ProgressBar progressBar
    , android.widget.TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.progressBar = progressBar;
  }
  @NonNull
  public static MediaStoreViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The boolean is boxed as a Byte of 1 or 0 so that it fits the proxy's Object array of
    // arguments.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)},
            null, changeQuickRedirect, true, 27090,
            new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
            MediaStoreViewPlaceholderBinding.class);
    // A patched result is cast and returned as is, and nothing is inflated.
    if (result.isSupported) {
      return (MediaStoreViewPlaceholderBinding) result.result;
    }
    // Falls through to the overload that takes an explicit component, here the default one, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
      @Deprecated
  @NonNull
  public static MediaStoreViewPlaceholderBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                         @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding for it.
    return androidx.databinding.ViewDataBinding.<MediaStoreViewPlaceholderBinding>inflateInternal(inflater, R.layout.media_store_view_placeholder, root, attachToRoot, component);
  }

  
}
