/*
 * Builds a swipeable guide from the CheatWarnVo.Guide held in the dialog config, with one page per
 * guide item showing its key as a title and its value as an image URL. A dot indicator follows the
 * selected page. A single action button either advances to the next page or, on the last page,
 * logs the jump, sends event 0 and closes the dialog. The page-change listener and the button
 * listener share currentPosition and the captured page count. The close icon logs its own event
 * and dismisses.
 */
package com.ralsavex.module.im.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.view.NoScrollViewPager;
import com.ralsavex.module.im.vo.message.CheatWarnVo;
import com.ralsavex.uilib.common.ZZCirclesView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 引导关注微信-Bravo版 弹窗
 */
public class IMDialogFollowWechatBravo extends BaseDialog {

	public static ChangeQuickRedirect changeQuickRedirect;

	private NoScrollViewPager viewPager;
	private ZZCirclesView indicator;
	private ZZTextView actionButton;

	/**
	 * Written only by onPageSelected and read by the action button, so a click always acts on the
	 * page that was last reported as selected.
	 */
	private int currentPosition = 0;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_follow_wechat_bravo;
	}

	@Override
	public void bindView(BaseDialog mDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{mDialog, view}, this, changeQuickRedirect, false, 25457, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		viewPager = view.findViewById(R.id.view_pager);

		indicator = view.findViewById(R.id.indicator_face);


		actionButton = view.findViewById(R.id.tv_button);

		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25460, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				ClientLogUtil.logEvent("PAGEMESSAGE", "guidePopupCloseBtnClick");
				dismissDialog();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		viewPager.setScrolled(true);
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25458, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Without config data, the method returns before any adapter, indicator or button listener
		// is set, so the action button does nothing.
		if (getConfig() == null || getConfig().getData() == null) {
			return;
		}

		// The config data must be a CheatWarnVo.Guide; any other type throws ClassCastException
		// here.
		CheatWarnVo.Guide guide = (CheatWarnVo.Guide) getConfig().getData();

		// With an empty item list, pageCount is 0, so position 0 never equals pageCount - 1 (-1)
		// and the button keeps the next-step label.
		if (guide == null || guide.items == null) {
			return;
		}

		List<View> views = new ArrayList<>();

		for (CheatWarnVo.Guide.GuideItem item : guide.items) {
			// The page is inflated with the pager as the parent but not attached to it;
			// instantiateItem adds it later. The layout params are then replaced with full width
			// and wrapped height.
			View itemView = LayoutInflater.from(getContext2()).inflate(R.layout.dialog_follow_wechat_bravo_include, viewPager, false);
			itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			views.add(itemView);

			ZZTextView title = itemView.findViewById(R.id.tv_title);
			title.setText(item.key);

			ZZSimpleDraweeView image = itemView.findViewById(R.id.sdv_image);
			FrescoImageUtils.setImageUrlNoAutoPlay(image, item.value);
		}

		// The adapter's constructor takes no arguments, so its page list is assigned directly
		// before it is handed to the pager.
		MViewPagerAdapter adapter = new MViewPagerAdapter();
		adapter.views = views;
		viewPager.setAdapter(adapter);

		int pageCount = views.size();

		// Removes listeners left by an earlier initViews call, so only one listener updates
		// currentPosition and the button.
		viewPager.clearOnPageChangeListeners();
		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 25461, new Class[]{int.class}, Void.TYPE).isSupported) {
					return;
				}
				currentPosition = position;

				// With 3 items, positions 0 and 1 show the next-step label in the first text
				// color, and position 2 shows the WeChat label in the link color.
				if (currentPosition == pageCount - 1) {
					actionButton.setText("调起微信");
					actionButton.setTextColor(ServiceLocator.app().getColor(R.color.colorTextLink));
				} else {
					actionButton.setText("下一步");
					actionButton.setTextColor(ServiceLocator.app().getColor(R.color.colorTextFirst));
				}

				indicator.setChosePosition(currentPosition);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};

		viewPager.addOnPageChangeListener(listener);


		// Sets the selected and unselected dot colors from the colorMain and separator colors.
		indicator.setCircleStyle(
				ServiceLocator.app().getColor(R.color.colorMain),
				ServiceLocator.app().getColor(R.color.colorViewLineSeparator),
				0,
				ServiceLocator.getDisplayUtil().dpToPx(6));
		indicator.setCircleOption(false);
		// One dot per page, with the first dot selected to match the pager's starting item.
		indicator.setNumbers(pageCount);
		indicator.setChosePosition(0);

		actionButton.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25462, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				AutoTrackClick.INSTANCE.autoTrackOnClick(v);
				// On page 1 of 3, this logs index "2" and animates to page 2. onPageSelected then
				// updates currentPosition, so the next tap takes the WeChat branch.
				if (currentPosition == pageCount - 1) {
					// 调起微信
					ClientLogUtil.logEvent("PAGEMESSAGE", "guidePopupJumpWxClick");
					notifyEvent(0);
					dismissDialog();
				} else {
					// 跳到下一个
					ClientLogUtil.logEvent("PAGEMESSAGE", "guidePopupNextstepClick",
							"index", String.valueOf(currentPosition + 1));
					viewPager.setCurrentItem(currentPosition + 1, true);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Applies the first page's button label, color and dot by hand, so they are right before
		// any swipe happens.
		listener.onPageSelected(0);
	}

	/**
	 * Serves the views built in initViews. Pages are never inflated here; they are only added to
	 * and removed from the container.
	 */
	public class MViewPagerAdapter extends PagerAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		List<View> views;

		private MViewPagerAdapter() {
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25463, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}

			return ServiceLocator.getListUtil().getSize(views);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check, because instantiateItem returns the page view itself as the key
			// object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect, false, 25464, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}

			// If no view exists for the position, a blank view is returned without being added to
			// the container.
			View page = ServiceLocator.getListUtil().getItem(views, position);
			if (page != null) {
				container.addView(page);
				return page;
			}
			return new View(container.getContext());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 25465, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
				return;
			}

			// The view to remove is looked up again by position instead of using the passed
			// object; both refer to the same page view.
			View v = ServiceLocator.getListUtil().getItem(views, position);
			if (v != null) {
				container.removeView(v);
			}
		}
	}
}
