/*
 * Dialog for data type user_has_register whose one action reports event 1000 to the dialog
 * listener and then closes.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

/**
 * <p>Description  : 用户未注册.</p>
 */
@DialogDataType(name = "user_has_register")
public class UserRegisterDialog extends BaseDialog<Object> {

	/**正文展示区域*/
	private LinearLayout llyContent;
	/**帮其注册*/
	private TextView tvRegister;

	@Override
	public void initViews() {
		// Nothing is read from the config; a null config just returns early.
		if (getConfig() == null) {
			return;
		}
	}

	@Override
	public void bindView(BaseDialog dialog, @NonNull View view) {
		llyContent = view.findViewById(R.id.apw);
		tvRegister = view.findViewById(R.id.i3);
		// notifyEvent runs before dismissDialog, so the event goes out first.
		tvRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 点击的是帮他注册
				notifyEvent(1000);
				dismissDialog();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.pv;
	}
}
