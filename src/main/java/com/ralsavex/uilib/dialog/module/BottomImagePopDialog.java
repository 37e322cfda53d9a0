/*
 * Shows a bottom pop-up with one remote image and a close button, filled from the config data that
 * getConfig() returns. bindView must run before initViews, because initViews uses the image view
 * that bindView looks up. Taps on either view reach onClick, which reports an event code and
 * dismisses the dialog; an image tap also navigates to the stored jump URL first.
 */
package com.ralsavex.uilib.dialog.module;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.coreutils.interf.SettingsReader;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

/**
 * description:图片弹窗
 */
@NBSInstrumented
@DialogDataType(name = "bottomImageDialog")
public class BottomImagePopDialog extends BaseDialog<BottomImagePopDialog.BottomImageDialogParams> {
	/**
	 * Each method first asks PatchProxy and returns early when the result reports isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZSimpleDraweeView imageView; // 图片显示view
	private ImageView closeView; // 关闭view

	@Override
	public int getLayoutId() {
		return R.layout.bottom_image_dialog_layout;
	}

	@Override
	public void bindView(BaseDialog<BottomImageDialogParams> dialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 37520,
				new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
			return;
		}
		imageView = view.findViewById(R.id.sdv_image);
		closeView = view.findViewById(R.id.iv_close);
		// Only the close view gets its listener here; the image's listener is added in initViews,
		// and only when config data exists.
		closeView.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37521, new Class[0], void.class).isSupported) {
			return;
		}
		DialogParams<BottomImageDialogParams> config = getConfig();
		if (config != null && config.getData() != null) {
			BottomImageDialogParams params = config.getData();
			SettingsReader settingsReader = UtilsRegistry.settingsReader;
			// Both sizes arrive as strings, and the ratio is set only when both parse above zero.
			// For example, width 750 and height 300 give 2.5; otherwise the layout's own sizing
			// stays.
			double imgHeight = settingsReader.parseDouble(params.imgHeight);
			double imgWidth = settingsReader.parseDouble(params.imgWidth);
			if (imgHeight > 0 && imgWidth > 0) {
				imageView.setAspectRatio((float) (imgWidth / imgHeight));
			}
			FrescoImageUtils.setImageUrlNoAutoPlay(imageView, FrescoImageUtils.resizeUrl(params.imgUrl, 0));
			imageView.setOnClickListener(this);
			// The jump URL is kept on the view so onClick can read it back.
			imageView.setTag(params.jumpUrl);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37522, new Class[]{View.class}, Void.TYPE).isSupported) {
			// The exit call pairs with the enter call on each return path, including this early
			// one.
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.sdv_image) {
			notifyEventWithData(1005, getConfig());
			RouteHelper.fromUrl((String) v.getTag()).navigate(v.getContext());
			dismissDialog();
		} else if (v.getId() == R.id.iv_close) {
			notifyEventWithData(1000, getConfig());
			dismissDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Keep
	public static class BottomImageDialogParams {
		public String imgUrl; // 图片链接
		public String jumpUrl; // 跳转链接
		public String imgHeight; // 图片高
		public String imgWidth; // 图片宽
	}
}
