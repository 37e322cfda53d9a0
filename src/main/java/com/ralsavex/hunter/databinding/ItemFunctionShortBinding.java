/*
 * Abstract data-binding base for a row with a RecyclerView, a RelativeLayout container and a name
 * text view, plus a bindable properties object. A subclass passes the three views, already
 * resolved, to the constructor and implements setProperties. This base only stores the references.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemFunctionShortBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ZZTextView nameText;

  @Bindable
  protected ConfigParamsInfo.PropertiesBean mProperties;

  public ItemFunctionShortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout container, ZZTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.container = container;
    this.nameText = nameText;
  }

  public abstract void setProperties(@Nullable ConfigParamsInfo.PropertiesBean properties);

}
