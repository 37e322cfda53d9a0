/*
 * Shows a card for the first good attached to a short-video detail and lets the user close it or
 * open a detail page. bindView looks up and stores the child views and wires the clicks, then
 * initViews fills them from the dialog config's SVDetailAttachInfoVo, so the views must be bound
 * before initViews runs. The jump button carries its target URL as its view tag. infoId is kept in
 * a field so the click handler can report which good was opened.
 */
package com.ralsavex.shortvideo.dialog;

import app.price.impl.PriceModule;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.vo.SVDetailAttachInfoVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

/**
 * 商品信息卡片弹窗，带详情跳转按钮
 */
@DialogDataType(name = "SVAttachGoodInfoWithDetailDialog")
@NBSInstrumented
public class AttachGoodInfoWithDetailDialog extends BaseDialog
		implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private ZZTextView cartTitleView;
	private ZZSimpleDraweeView picView;
	private ZZTextView titleView;
	private ZZTextView locationView;
	private ZZTextView priceView;
	private ZZTextView statusView;
	private ZZTextView jumpDetailView;

	/**
	 * Id of the first good, set in initViews; it stays null when there is no good and is then
	 * reported as null on a jump click.
	 */
	private String infoId;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_attach_good_with_detail;
	}

	@Override
	public void initViews() {
		// When PatchProxy reports the call as handled, the rest of the body is skipped; the same
		// guard opens each method here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34002, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without a config, or with data of another type, every view keeps its layout default and
		// the jump button gets no URL tag.
		if (getConfig() == null || !(getConfig().getData() instanceof SVDetailAttachInfoVo)){
			return;
		}
		SVDetailAttachInfoVo attachInfoVo = (SVDetailAttachInfoVo) getConfig().getData();
		cartTitleView.setText(attachInfoVo.cardTitle);
		jumpDetailView.setText(attachInfoVo.buttonTitle);
		// The URL rides on the view tag so onClick can read it from the clicked view itself.
		jumpDetailView.setTag(attachInfoVo.buttonJumpUrl);

		// Only the first entry of infos is shown; when getItem yields null, the good's views stay
		// blank and infoId stays null.
		SVDetailAttachInfoVo.GoodInfo info = ServiceLocator.getListHelper().getItem(attachInfoVo.infos, 0);
		if (info != null) {
			infoId = info.infoId;
			picView.setImageURI(FrescoImageUtils.resizeUrl(info.picUrl, ShortVideoConfig.thumbnailWidth));
			titleView.setText(info.title);
			locationView.setText(info.location);
			priceView.setText(PriceModule.priceFormatter.formatPrice(info.price_f, 10, 16));
			statusView.setText(info.activeStatusMsg);
		}
	}

	@Override
	public void bindView(BaseDialog baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 34001, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		view.findViewById(R.id.close).setOnClickListener(this);
		// Clicks on the card root also reach onClick but match neither id, so they only pass
		// through click tracking.
		view.setOnClickListener(this);
		cartTitleView = view.findViewById(R.id.cart_title);
		picView = view.findViewById(R.id.pic);
		titleView = view.findViewById(R.id.title);
		locationView = view.findViewById(R.id.location);
		priceView = view.findViewById(R.id.price);
		statusView = view.findViewById(R.id.status);
		jumpDetailView = view.findViewById(R.id.jump_detail);
		jumpDetailView.setOnClickListener(this);
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34003, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if (v.getId() == R.id.close) {
			dismissDialog();
		} else if (v.getId() == R.id.jump_detail && v.getTag() instanceof String) {
			// Reached only when the tag is a String, so a missing buttonJumpUrl makes the button
			// do nothing; the dialog stays open after the jump.
			RouteHelper.fromUrl((String) v.getTag()).start(getContext2());
			StatHelper.reportEventWithParams("attachGoodInfoWithDetailDialog", "jumpDetailBtnClick", "infoId", infoId);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
