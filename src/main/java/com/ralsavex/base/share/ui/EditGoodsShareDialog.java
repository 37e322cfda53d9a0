/*
 * Shows an editable grid of poster goods in a dialog and keeps an ordered list of the goods the
 * user picks for sharing, which the tap handlers hold between one and nine. bindView builds the
 * four-column grid and wires the adapter's listener. initViews then reads the goods from the
 * dialog's share data and preselects them, and it needs the adapter that bindView created. Each
 * tap goes through the listener to canAddMoreGoods or hasMinimumGoods before addSelectedGoods or
 * removeSelectedGoods change selectedGoods. Confirm copies the picks into the share holder, while
 * close or a background tap hands the share proxy to SharePosterManager.
 */
package com.ralsavex.base.share.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.poster.manager.SharePosterManager;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.vo.BasePageShareDialogVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;
import app.common.res.R;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 商品海报分享，可编辑页面
 */

@NBSInstrumented
@DialogDataType(name = "posterEditShareDialog")
public class EditGoodsShareDialog extends BasePageShareDialog
		implements View.OnClickListener {
	/**
	 * Every method below first hands its arguments and this field to PatchProxy.proxy. When the
	 * returned result reports isSupported, the method returns that result, or nothing, and skips
	 * its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ZZRecyclerView recyclerView;
	private ZZTextView sureButton;
	private View backgroundView;
	private ImageView closeIcon;
	private FrameLayout closeLayout;
	private GoodsPhotoAlbumAdapter photoAlbumAdapter;
	/**
	 * 用户选择的商品
	 */
	private List<PosterShareInfo> selectedGoods;
	/**
	 * Taken from the share proxy's qZoneHolder in initViews. The same PosterShareInfo objects are
	 * flagged selected and collected in selectedGoods, whose order becomes the order of the lists
	 * written out in dispatchShare.
	 */
	private List<PosterShareInfo> goodsList;
	/**
	 * 来源
	 */
	private String fromSource = "2";

	/**
	 * Stays -1 until an item reports its position through onShareItemSelected. addSelectedGoods
	 * inserts at this index when one exists there, otherwise it appends.
	 */
	private int selectedIndex = -1;

	@Override
	public int getLayoutId() {
		return R.layout.dialog_poster_edit_share;
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3018, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		BasePageShareDialogVo dialogVo = (BasePageShareDialogVo) getConfig().getData();
		// Without config data nothing is preselected and selectedGoods stays null.
		if (dialogVo == null) {
			return;
		}
		if (goodsList == null) {
			goodsList = new ArrayList<>();
		}
		// fromSource keeps its default "2" unless the config carries a non-empty "from" extra; the
		// value is later sent with the click log and to shareMiniApp.
		if (!UtilsRegistry.stringUtils.isEmpty(getConfig().getStringExtra("from"))) {
			fromSource = getConfig().getStringExtra("from");
		}
		goodsList = dialogVo.getShareInfoProxy().qZoneHolder.goodsList;
		// selectedGoods is created only in this branch, so it exists only once a non-empty goods
		// list has arrived.
		if (!ServiceLocator.lists().isEmpty(goodsList)) {
			//默认选中状态
			selectedGoods = new ArrayList<>();
			PosterShareInfo defaultSelectedGoods;
			// Nine is the cap that canAddMoreGoods enforces, so a longer list preselects only its
			// first good. For example, 12 goods start with one pick, and 5 goods start with all
			// five in list order.
			if (UtilsRegistry.CollectionUtils.getSize(goodsList) > 9) {
				defaultSelectedGoods = goodsList.get(0);
				defaultSelectedGoods.setSelected(true);
				selectedGoods.add(defaultSelectedGoods);
			} else {
				// A subList over the whole size covers every good, so each one is flagged and
				// appended in list order.
				List<PosterShareInfo> posterShareInfos = goodsList.subList(0, UtilsRegistry.CollectionUtils.getSize(goodsList));
				for (PosterShareInfo posterShareInfo : posterShareInfos) {
					posterShareInfo.setSelected(true);
					selectedGoods.add(posterShareInfo);
				}
			}
			// photoAlbumAdapter is created in bindView, so bindView has to run before this call;
			// the refresh redraws the cells from the flags just set.
			photoAlbumAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void bindView(BaseDialog baseDialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 3012, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		recyclerView = view.findViewById(R.id.show_picture_list);
		sureButton = view.findViewById(R.id.tv_poster_share_layout_sure);
		// The confirm button, background, close icon and close frame all route to onClick, which
		// tells them apart by view id.
		sureButton.setOnClickListener(this);
		backgroundView = view.findViewById(R.id.view_bg);
		backgroundView.setOnClickListener(this);
		closeIcon = view.findViewById(R.id.iv_close);
		closeIcon.setOnClickListener(this);
		closeLayout = view.findViewById(R.id.fl_close);
		closeLayout.setOnClickListener(this);
		// Four columns; the decoration pads every cell equally.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext2(), 4);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(new GoodsGridItemDecoration(getContext2()));
		photoAlbumAdapter = new GoodsPhotoAlbumAdapter();
		recyclerView.setAdapter(photoAlbumAdapter);
		// The adapter calls onCheckShareItem when a cell is being checked and onUncheckShareItem
		// when it is being unchecked. It checks the cell only if the answer equals the target
		// state.
		photoAlbumAdapter.setOnPictureActionListener(new ShareItemListener() {
			@Override
			public void onShareItemSelected(int position, @NonNull PosterShareInfo goodsInfo, String title) {
				if (PatchProxy.proxy(new Object[]{new Integer(position), goodsInfo, title}, this, changeQuickRedirect, false, 3024, new Class[]{Integer.TYPE, PosterShareInfo.class, String.class}, Void.TYPE).isSupported) {
					return;
				}

				// The adapter reports the tapped cell's position before it asks onCheckShareItem,
				// so addSelectedGoods can insert the good at that index of selectedGoods.
				setSelectedIndex(position);
			}

			@Override
			public boolean onCheckShareItem(@NonNull PosterShareInfo goodsInfo) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goodsInfo}, this, changeQuickRedirect, false, 3022, new Class[]{PosterShareInfo.class}, Boolean.TYPE);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}

				/**
				 * 返回true视为选中，返回false 视为未选中
				 */
				boolean canAddMoreGoods = canAddMoreGoods();
				// Under the cap the good is added and the whole grid is rebound. At the cap its
				// flag is cleared, and the false answer makes the adapter leave the cell
				// unchecked; for example, with 9 picked, a tenth tap changes nothing.
				if (canAddMoreGoods) {
					addSelectedGoods(goodsInfo);
					photoAlbumAdapter.notifyDataSetChanged();
				} else {
					goodsInfo.setSelected(false);
				}
				return canAddMoreGoods;
			}

			@Override
			public boolean onUncheckShareItem(@NonNull PosterShareInfo goodsInfo) {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goodsInfo}, this, changeQuickRedirect, false, 3023, new Class[]{PosterShareInfo.class}, Boolean.TYPE);
				if (proxyResult.isSupported) {
					return (Boolean) proxyResult.result;
				}

				if (hasMinimumGoods()) {
					removeSelectedGoods(goodsInfo);
				} else {
					goodsInfo.setSelected(true);
				}
				// The answer below is always true, so the adapter shows the cell unchecked at
				// once. The rebind draws every cell from its flag, so when the last pick was kept,
				// the cell turns checked again.
				photoAlbumAdapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	/**
	 * 判断是否可以继续添加选择的商品
	 */
	private boolean canAddMoreGoods() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3015, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// With 8 picked, 1 remains and another pick is allowed; with 9, 0 remains and it is
		// refused.
		int remainCount = 9 - selectedGoods.size();
		return remainCount > 0;
	}

	/**
	 * 选择的商品是否可以再移除，至少保留1个
	 */
	private boolean hasMinimumGoods() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3013, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// Only a count of exactly one blocks the removal and shows the toast; any other size,
		// including zero, lets it proceed.
		int prevSelectCount = selectedGoods.size();
		if (prevSelectCount == 1) {
			ToastBuilder.make("最少需展示1个商品", CroutonStyle.ALERT).show();
			return false;
		}
		return true;
	}

	/**
	 * 替换已经选择的商品
	 */
	private boolean replaceSelectedGoods(PosterShareInfo info) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3017, new Class[]{PosterShareInfo.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// A good without content never counts as replaced, so addSelectedGoods inserts or appends
		// it instead.
		if (info == null || info.getContent() == null || info.getContent().equals("")) {
			return false;
		}

		int replaceIndex;
		for (replaceIndex = 0; replaceIndex < selectedGoods.size(); replaceIndex++) {
			PosterShareInfo item = selectedGoods.get(replaceIndex);
			if (item == null) {
				continue;
			}
			// contains checks the whole list by equals and does not depend on the loop index. The
			// first non-null entry whose content equals the good's content is overwritten, and
			// only when the good is already in the list. For [A(url1), B(url2)] and B, index 1 is
			// set to B and true is returned.
			if (selectedGoods.contains(info) && info.getContent().equals(item.getContent())) {
				selectedGoods.set(replaceIndex, info);
				return true;
			}
		}
		return false;
	}

	/**
	 * 移除选择的商品
	 */
	private void removeSelectedGoods(PosterShareInfo info) {
		if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3014, new Class[]{PosterShareInfo.class}, Void.TYPE).isSupported) {
			return;
		}

		if (info == null || TextUtils.isEmpty(info.getContent())) {
			return;
		}

		// The flag is cleared before the search, so a good that is not found in the list still
		// ends up unselected.
		info.setSelected(false);
		int removeIndex = -1;
		int count = ServiceLocator.lists().getSize(selectedGoods);
		for (int i = 0; i < count; i++) {
			PosterShareInfo item = selectedGoods.get(i);
			if (item == null) {
				continue;
			}
			// A match needs both the same hashCode and equal content; only the first match is
			// removed and any later duplicate stays.
			if (info.hashCode() == item.hashCode() && info.getContent().equals(item.getContent())) {
				removeIndex = i;
				break;
			}
		}
		if (removeIndex < 0) {
			return;
		}

		// Removal by position shifts later picks one place forward.
		selectedGoods.remove(removeIndex);
	}

	/**
	 * 分发分享
	 */
	private void dispatchShare(boolean isClose) {
		if (PatchProxy.proxy(new Object[]{new Byte(isClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3011, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		final ShareInfoProxy shareInfoProxy = getShareInfoProxy();
		// Without a share proxy, neither the close path nor the confirm path does anything.
		if (shareInfoProxy == null) {
			return;
		}
		// Closing reaches shareMiniApp only when the dialog context is a BaseActivity. dialogVo
		// stays null when the config has no data.
		if (isClose) {
			BasePageShareDialogVo dialogVo = null;
			if (this.getContext2() instanceof BaseActivity) {
				BaseActivity pageContext = (BaseActivity) this.getContext2();
				if (getConfig() != null && getConfig().getData() != null) {
					dialogVo = (BasePageShareDialogVo) getConfig().getData();
				}
				SharePosterManager.Companion.getInstance().shareMiniApp(shareInfoProxy, pageContext, dialogVo, fromSource, "1", isClose);
			}
		} else {
			// All four lists are filled in one pass over selectedGoods, so index i of each belongs
			// to the same good and follows pick order; they replace the holder's previous lists.
			List<String> contents = new ArrayList<>();
			List<String> channelName = new ArrayList<>();
			List<String> title = new ArrayList<>();
			List<Integer> count = new ArrayList<>();
			for (PosterShareInfo info : selectedGoods) {
				contents.add(info.getContent());
				channelName.add(info.getChannelName());
				title.add(info.getTitle());
				count.add(info.getCount());
			}
			shareInfoProxy.qZoneHolder.contentList = contents;
			shareInfoProxy.qZoneHolder.channelNameList = channelName;
			shareInfoProxy.qZoneHolder.titleList = title;
			shareInfoProxy.qZoneHolder.countList = count;
		}
	}

	@Override
	public void onClick(View view) {
		// onClickEventExit is called on every way out after this enter, including the patched
		// early return.
		NBSActionInstrumentation.onClickEventEnter(view);
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3010, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(view);
		// The base class sees every click first; ids other than the ones below get no further
		// handling here.
		super.onClick(view);
		if (view.getId() == R.id.tv_poster_share_layout_sure) {
			// Confirm logs the click with fromSource, dismisses the dialog, then writes the picks
			// into the share holder.
			LegoLog.logEvent(ServiceLocator.getAppUtil().getContext(), "pagePosterShare", "postPosterCustomClickDone", "type", fromSource);
			dismissDialog();
			dispatchShare(false);
		} else if (view.getId() == R.id.iv_close || view.getId() == R.id.view_bg || view.getId() == R.id.fl_close) {
			// Close icon, close frame and background tap all dismiss the dialog and then take the
			// shareMiniApp path.
			dismissDialog();
			dispatchShare(true);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 设置当前位置
	 */
	public void setSelectedIndex(int position) {
		// The value is not reset anywhere in this class, so an add without a fresh tap reuses the
		// last position.
		this.selectedIndex = position;
	}

	public void addSelectedGoods(@Nullable PosterShareInfo goodsInfo) {
		if (PatchProxy.proxy(new Object[]{goodsInfo}, this, changeQuickRedirect, false, 3016, new Class[]{PosterShareInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		if (goodsInfo == null) return;

		// When no existing entry was replaced, the good is marked selected. It then either
		// is inserted at selectedIndex, shifting later entries, or is appended.
		if (!replaceSelectedGoods(goodsInfo)) {
			goodsInfo.setSelected(true);
			// With picks [A, B, C, D] and selectedIndex 2, X is inserted and the list becomes [A,
			// B, X, C, D]. When no entry comes back for that index, X is appended at the end.
			PosterShareInfo posterShareInfo = ServiceLocator.lists().getItem(selectedGoods, selectedIndex);
			if (posterShareInfo != null) {
				selectedGoods.add(selectedIndex, goodsInfo);
			} else {
				selectedGoods.add(goodsInfo);
			}
		}
	}

	/**
	 * Pads each grid cell equally on all four sides, so two neighbouring cells are separated by
	 * twice that padding.
	 */
	public static class GoodsGridItemDecoration extends RecyclerView.ItemDecoration {

		public static ChangeQuickRedirect changeQuickRedirect;
		private Context context;
		private int spacingPx = 0;

		public GoodsGridItemDecoration(Context context) {
			this.context = context;
			// 5 dp halved truncates to 2 dp. At density 3.0, dpToPx gives (int)(2 * 3 + 0.5) = 6
			// px per side, which makes 12 px between two cells.
			spacingPx = dpToPx((int) (getSpacingDp() / 2));
		}

		private float getSpacingDp() {
			return 5;
		}

		private int dpToPx(int dp) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 3027, new Class[]{Integer.TYPE}, Integer.TYPE);
			if (proxyResult.isSupported) {
				return (Integer) proxyResult.result;
			}

			float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
			// Adding 0.5 before the cast rounds positive values to the nearest pixel; the density
			// comes from the application context.
			return (int) (dp * density + 0.5f);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 3026, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
				return;
			}

			outRect.set(spacingPx, spacingPx, spacingPx, spacingPx);
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 3025, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
				return;
			}

			// Only the base drawing runs, so the gaps show whatever lies behind the list.
			super.onDraw(c, parent, state);
		}
	}

}
