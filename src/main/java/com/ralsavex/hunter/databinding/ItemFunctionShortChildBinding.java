/*
 * Abstract data-binding base for a child value row with a RelativeLayout container and a value
 * text view, plus a bindable value object. The subclass passes both views to the constructor and
 * implements setValue, while this class only holds the references.
 */
package com.ralsavex.hunter.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.bussiness.goods.vo.ConfigParamsInfo;
import com.ralsavex.uilib.common.ZZTextView;

public abstract class ItemFunctionShortChildBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ZZTextView valueText;

  @Bindable
  protected ConfigParamsInfo.PropertiesBean.ValuesBean mValue;

  public ItemFunctionShortChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ZZTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.valueText = valueText;
  }

  public abstract void setValue(@Nullable ConfigParamsInfo.PropertiesBean.ValuesBean value);

}
