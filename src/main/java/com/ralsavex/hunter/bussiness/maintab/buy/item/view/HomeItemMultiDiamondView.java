/*
 * Shows a module's multi-diamond entries (title plus image) in a paged grid, with a scroll
 * indicator when there is more than one page. bindPage takes the module whose index is the view's
 * Integer tag, keeps at most thirty entries and sizes the indicator from the page count. It then
 * gives the list to PageLayout with a DiamondHolderFactory whose holders bind each entry and route
 * its clicks. A page-change listener moves the indicator to match the selected page.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.multi.AbstractHolder;
import com.ralsavex.hunter.bussiness.maintab.buy.multi.DiamondHolderFactory;
import com.ralsavex.hunter.bussiness.maintab.buy.multi.PageLayout;
import com.ralsavex.hunter.bussiness.maintab.buy.multi.ScrollIndicator;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class HomeItemMultiDiamondView extends LinearLayout implements HomeItemPageLifecycle {

	/**
	 * 新banner
	 */
	private List<HomeItemModuleVo.NewMultiDiamondVo> diamondList = new ArrayList<>();

	private PageLayout<HomeItemModuleVo.NewMultiDiamondVo> pageLayout;
	private BaseFragment fragment;
	private HomeItemModuleVo moduleVo;
	public static ChangeQuickRedirect changeQuickRedirect;

	private ScrollIndicator scrollIndicator;


	public HomeItemMultiDiamondView(Context context) {
		this(context, null);
	}

	public HomeItemMultiDiamondView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeItemMultiDiamondView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7138, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}

		inflate(context, R.layout.li, this);
		pageLayout = findViewById(R.id.apl);
		scrollIndicator = findViewById(R.id.qo);
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {

	}

	@Override
	public void onRefresh() {

	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
		if (PatchProxy.proxy(new Object[]{fragment, pageVo}, this, changeQuickRedirect, false, 7139, new Class[]{BaseFragment.class, HomeItemPageVo.class}, Void.TYPE).isSupported) {
			return;
		}
		this.fragment = fragment;
		if (getTag() instanceof Integer) {
			moduleVo = UtilsRegistry.CollectionUtils.getItem(pageVo.getModules(), (Integer) (getTag()));
		}
		// Without a module or banner list this block is skipped, leaving diamondList as it was.
		if (moduleVo != null && moduleVo.getBuyOutDiamondBanner() != null) {
			// More than thirty entries are copied into a new list of the first thirty; otherwise
			// the module's own list is used directly.
			if (moduleVo.getBuyOutDiamondBanner().size() > 30) {
				diamondList = new ArrayList<>();
				for (int i = 0; i < 30; i++) {

					HomeItemModuleVo.NewMultiDiamondVo newMultiDiamond = moduleVo.getBuyOutDiamondBanner().get(i);
					diamondList.add(newMultiDiamond);
				}
			} else {
				diamondList = moduleVo.getBuyOutDiamondBanner();
			}
		}
		// An empty list leaves the indicator's visibility as an earlier bind set it.
		if (diamondList != null && diamondList.size() > 0) {
			// Ten entries per page are assumed here: 23 entries give ceil(2.3) = 3 pages, so the
			// indicator track is 3 * 14 dp wide with a 14 dp thumb.
			int pageCount = (int) Math.ceil(diamondList.size() / 10.0);
			if (pageCount == 1) {
				scrollIndicator.setVisibility(GONE);
			} else {
				scrollIndicator.setVisibility(VISIBLE);
				scrollIndicator.setWidths(UtilsRegistry.DensityUtil.toPixels(14) * pageCount, UtilsRegistry.DensityUtil.toPixels(14));
			}
		}


		// Items are set even when the list is empty, so the pager shows no cells in that case.
		pageLayout.setItems(diamondList, new DiamondHolderFactory() {
			@Override
			public AbstractHolder createHolder(View view) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7140, new Class[]{View.class}, AbstractHolder.class);
				if (result.isSupported) {
					return (AbstractHolder) result.result;
				}
				// initView locates the cell's views once; bindData, on each bind, casts the item
				// to NewMultiDiamondVo and passes it to bindItem.
				AbstractHolder holder = new AbstractHolder(view) {
					private ZZSimpleDraweeView imageView;
					private TextView titleView;

					@Override
					public void initView(View convertView) {
						if (PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 7141, new Class[]{View.class},
								Void.TYPE).isSupported) {
							return;
						}
						imageView = convertView.findViewById(R.id.b1y);
						titleView = convertView.findViewById(R.id.ber);
					}

					@Override
					public void bindData(RecyclerView.ViewHolder viewHolder, Object vo, int position) {
						if (PatchProxy.proxy(new Object[]{viewHolder, vo, position}, this,
								changeQuickRedirect, false, 7143,
								new Class[]{RecyclerView.ViewHolder.class, Object.class, int.class}, Void.TYPE).isSupported) {
							return;
						}
						bindItem(viewHolder, (HomeItemModuleVo.NewMultiDiamondVo) vo, position);
					}

					public void bindItem(final RecyclerView.ViewHolder viewHolder, final HomeItemModuleVo.NewMultiDiamondVo diamond, final int position) {
						if (PatchProxy.proxy(new Object[]{viewHolder, diamond, new Integer(position)}, this, changeQuickRedirect,
								false, 7142, new Class[]{RecyclerView.ViewHolder.class, HomeItemModuleVo.NewMultiDiamondVo.class, Integer.TYPE},
								Void.TYPE).isSupported) {
							return;
						}
						titleView.setText(diamond.getTitle());
						FrescoImageUtils.setImageUrlNoAutoPlay(imageView, FrescoImageUtils.resizeUrl(diamond.getImageUrl(), 0));
						// The listener is set again on every bind and captures this entry, so a
						// reused holder opens the entry it now shows.
						viewHolder.itemView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								LegoTracer.traceParams("buyPage", "categoryBrandItemClick", "jumpUrl", diamond.getJumpUrl());
								RouteHelper.fromUrl(diamond.getJumpUrl()).navigate(HomeItemMultiDiamondView.this.getContext());
							}
						});
					}
				};

				return holder;
			}

			@Override
			public int getLayoutId() {
				// Layout inflated for every cell; the view ids used in initView are looked up in
				// it.
				return R.layout.o0;
			}



		});
		// A new listener is set on every bind.
		pageLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7145, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// The page count comes from PageLayout here, not from the ten-per-page count
				// computed above.
				int pageCount = pageLayout.getPageCount();
				if (pageCount > 1) {
					if (position == 0) {
						scrollIndicator.setMPercent(0);
					} else {
						// The thumb position is the page index over the last page index: with 3
						// pages, page 1 gives 0.5 and page 2 gives 1.0.
						scrollIndicator.setMPercent((float) position / (pageCount - 1));
					}
				}
			}
		});


	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroyView() {

	}
}
