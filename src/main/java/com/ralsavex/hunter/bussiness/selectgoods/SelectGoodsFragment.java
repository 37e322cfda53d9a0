/*
 * Lets the user pick one goods item from a child list and returns it to the calling activity as a
 * result. onCreateView inflates the layout, and initView wires up a back control, the title, a
 * confirm button that starts disabled, and a child SelectGoodsItemFragment. The child receives the
 * metric route value as its keyword and reports checks back through onItemChecked. Checking an
 * item stores it and enables confirm, while unchecking disables confirm. Tapping confirm builds a
 * ChatGoodsShareParams from the stored item, returns it with RESULT_OK under the extra
 * "selectedGoods", and finishes the activity.
 */
package com.ralsavex.hunter.bussiness.selectgoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.selectgoods.vo.SelectGoodsItemVo;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.zzrouter.annotation.RouteParam;

@NBSInstrumented
@RouteParam
public class SelectGoodsFragment extends BaseFragment implements SelectGoodsItemFragment.OnItemCheckListener, View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Filled from the route parameter named metric, and passed to the item list as its keyword in
	 * initView.
	 */
	@RouteParam(name = "metric")
	private String metric;

	private Button confirmButton;
	private SelectGoodsItemFragment itemFragment;
	/**
	 * Holds the item most recently reported as checked. It stays set after an uncheck, and
	 * confirmSelection reads it.
	 */
	private SelectGoodsItemVo selectedItem;

	private void setConfirmEnabled(boolean isEnabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8743, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// confirmButton is assigned in initView, so this can run only after the view has been
		// created.
		confirmButton.setEnabled(isEnabled);
	}

	private void confirmSelection() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8745, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When no item has been checked yet, nothing happens and the activity stays open.
		if (selectedItem != null) {
			ChatGoodsShareParams selectedGoods = new ChatGoodsShareParams();
			selectedGoods.setInfoId(selectedItem.getSkuId());
			selectedGoods.setInfoTitle(selectedItem.getTitle());
			selectedGoods.setInfoPrice_f(selectedItem.getPrice());
			// This metric comes from the selected item, not from this fragment's route field.
			selectedGoods.setMetric(selectedItem.getMetric());
			selectedGoods.setInfoPic("http://pic1.images.example/goods/n_v2870b071807834e9e83fb12cfbf262ee6.png");
			ChatGoodsShareParams.Hunter hunter = new ChatGoodsShareParams.Hunter();
			hunter.jumpUrl = selectedItem.getJumpUrl();
			hunter.grade = selectedItem.getGrade();
			// Price goes into the _f setter exactly as getPrice returns it, and the grade and jump
			// URL travel in the nested Hunter object.
			selectedGoods.setHunter(hunter);

			Intent intent = new Intent();
			// The caller reads the result from the selectedGoods extra, so the key must match on
			// both sides.
			intent.putExtra("selectedGoods", selectedGoods);
			getActivity().setResult(Activity.RESULT_OK, intent);
			// The result is set before finish, so it becomes the value delivered back to the
			// caller.
			getActivity().finish();
		}
	}

	private void initView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8741, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The back control finishes the activity without setting a result.
		view.findViewById(R.id.a2m).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8747, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				getActivity().finish();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		TextView titleTv = view.findViewById(R.id.blt);
		titleTv.setText(R.string.a4j);
		confirmButton = view.findViewById(R.id.id);
		confirmButton.setOnClickListener(this);
		// Confirm stays disabled until onItemChecked reports a checked item.
		confirmButton.setEnabled(false);

		itemFragment = new SelectGoodsItemFragment();
		// The listener and keyword are set on the child before its transaction is committed.
		itemFragment.setListener(this);
		itemFragment.setKeyword(metric);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The child list goes into the R.id.wk container inside this fragment's own view and is
		// managed by the child fragment manager.
		transaction.replace(R.id.wk, itemFragment).commitAllowingStateLoss();
		LegoTracer.traceParams("pageSelectGoods", "show");
	}

	@Override
	public void onItemChecked(SelectGoodsItemFragment fragment, SelectGoodsItemVo item, int position, boolean isChecked) {
		if (PatchProxy.proxy(new Object[]{fragment, item, new Integer(position), new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8742, new Class[]{SelectGoodsItemFragment.class, SelectGoodsItemVo.class, int.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Each check replaces the stored item, so after several checks in a row the last one is
		// confirmed; if positions 2 and then 5 are checked, position 5 is sent.
		if (isChecked) {
			selectedItem = item;
			setConfirmEnabled(true);
			LegoTracer.traceParams("pageSelectGoods", "selectGoods");
		} else {
			setConfirmEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8744, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Only the confirm button routes to this listener. Its tracing call runs after
		// confirmSelection, which may already have finished the activity.
		switch (v.getId()) {
			case R.id.id:
				confirmSelection();
				LegoTracer.traceParams("pageSelectGoods", "confirmSendClick");
				break;
			default:
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
		// When a patch handles the call, its returned view is used and normal inflation and
		// initView are skipped, but the session end hook still runs.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 8740, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxyResult.isSupported) {
			View patchedView = (View) proxyResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this);
			return patchedView;
		}

		View view = inflater.inflate(R.layout.kg, container, false);
		initView(view);
		NBSFragmentSession.fragmentOnCreateViewEnd(this);
		return view;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8746, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentResumeBegin(this);
		super.onResume();
		NBSFragmentSession.fragmentResumeEnd(this);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.fragmentStartBegin(this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this);
	}
}
