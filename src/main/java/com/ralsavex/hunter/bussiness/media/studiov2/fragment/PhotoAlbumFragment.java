/*
 * Shows photos of one album in a four-column grid and lets the user switch album or leave the
 * studio. The host calls bindData, which creates the PhotoAlbumPresenter. onCreateView then builds
 * the views and asks the presenter to refresh. The presenter answers through showImages,
 * onImagesChanged and updateBottomPadding. Leaving while presenter.isFull() is true asks for
 * confirmation, and a confirmed exit deletes camera photos before the activity finishes. onDestroy
 * detaches the presenter.
 */
package com.ralsavex.hunter.bussiness.media.studiov2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.MediaStudioVo;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioControls;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioDimens;
import com.ralsavex.hunter.bussiness.media.studiov2.StudioItemListener;
import com.ralsavex.hunter.bussiness.media.studiov2.adapter.PhotoAlbumAdapter;
import com.ralsavex.hunter.bussiness.media.studiov2.callback.StudioViewCallback;
import com.ralsavex.hunter.bussiness.media.studiov2.decoration.GridItemDecoration;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.support.pictureselect.view.GridAnimationRecyclerView;
import com.ralsavex.hunter.common.view.popup.ImageDialogHelper;
import com.ralsavex.hunter.common.view.popup.IndexHolder;
import com.ralsavex.hunter.common.view.popup.OnIndexSelectedListener;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumFragment extends BaseFragment implements StudioViewCallback, View.OnClickListener {


	private ZZTextView titleView;
	private GridAnimationRecyclerView recyclerView;
	private CheckBusinessBaseActivity activity;
	private PhotoAlbumPresenter presenter;
	private PhotoAlbumAdapter adapter;
	private StudioControls pageController;

	/**
	 * Deletes from disk each item whose video MD5 field holds the marker "fromCamera". Each result
	 * is only logged, and an exception from one delete is swallowed so the loop goes on to the
	 * rest.
	 */
	private void deleteCameraPhotos() {
		if(presenter == null) {
			return;
		}
		List<ImageViewVo> list = presenter.getMediaItems();
		if(UtilsRegistry.collections.isEmpty(list)) {
			return;
		}
		int size = UtilsRegistry.collections.getSize(list);
		for(int i = 0; i < size; i++ ) {
			ImageViewVo vo = UtilsRegistry.collections.getItem(list,i);
			if(vo != null && "fromCamera".equals(vo.getVideoMd5())){
				final String path = vo.getActualPath();
				try {
					UtilsRegistry.files.deleteFile(new File(path), new CompletionCallback<Boolean>() {
						@Override
						public void onComplete(Boolean aBoolean) {
							Logger.log("jdoe-放弃本次图片编辑-删除文件"+path+"--"+aBoolean);
						}
					});
				}catch (Exception ignore){ }
			}
		}
	}

	/**
	 * Offers the presenter's album paths in a dialog, and picking one sets the title to that file
	 * name and switches the presenter to that album. When there are no paths, a toast is shown
	 * instead.
	 */
	private void showPhotoSelector() {
		if(getActivity() == null || presenter == null){
			return;
		}
		final ArrayList<String> selectedPaths = presenter.getSelectedPaths();
		if (UtilsRegistry.collections.isEmpty(selectedPaths)) {
			ToastBuilder.makeText("相册中没有照片哦，快去拍照吧~", CroutonStyle.ALERT).show();
			return;
		}

		ImageDialogHelper.showImageDialog(getActivity().getSupportFragmentManager(), false, selectedPaths,
				presenter.getFirstImages(selectedPaths), new OnIndexSelectedListener() {
					@Override
					public void onIndexSelected(IndexHolder indexHolder) {

						// Ignores a null holder or an index outside selectedPaths, so with 3 paths
						// an index of 3 does nothing.
						if (indexHolder != null && indexHolder.getIndex() >= 0 && selectedPaths.size() > indexHolder.getIndex()) {
							titleView.setText(FileUtil.getFileName(selectedPaths.get(indexHolder.getIndex())));
							presenter.setAlbum(selectedPaths.get(indexHolder.getIndex()));
						}
					}
				});
	}

	private void finish() {
		if(activity != null){
			activity.finish();
		}
	}

	private void initView(View view) {
		view.findViewById(R.id.beq).setOnClickListener(this);
		view.findViewById(R.id.b58).setOnClickListener(this);

		titleView = view.findViewById(R.id.ar_);
		recyclerView = view.findViewById(R.id.b8f);
		// The grid has four columns, and with GridItemDecoration each cell gets 1dp on every side.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(new GridItemDecoration());
		// Pauses Fresco image loading while the list is dragged or settling, and resumes it once
		// scrolling stops.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						Fresco.getImagePipeline().resume();
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
					case RecyclerView.SCROLL_STATE_SETTLING:
						Fresco.getImagePipeline().pause();
						break;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

			}
		});
		adapter = new PhotoAlbumAdapter();
		recyclerView.setAdapter(adapter);
		// bindData must run before onCreateView, because presenter is used here without a null
		// check. updateBottomPadding also needs recyclerView to be assigned first.
		presenter.refresh();
		updateBottomPadding();
	}

	@Override
	public void showImages(List<ImageViewVo> list) {
		// Replaces the whole list and redraws it, and does nothing if the view has not been built
		// yet.
		if(adapter != null){
			adapter.setMediaList(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * An empty list is dropped, so the items already shown stay. The listener is set at once, but
	 * the list is swapped inside a runnable posted to the view, so the adapter is checked again
	 * when it runs.
	 */
	@Override
	public void onImagesChanged(final List<ImageViewVo> list, StudioItemListener listener) {
		if(recyclerView == null || adapter == null){
			return;
		}
		if(UtilsRegistry.collections.isEmpty(list)){
			return;
		}
		adapter.setListener(listener);
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				if(adapter == null){
					return;
				}
				adapter.setMediaList(list);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Creates the presenter on the first call only, and later calls bind the same presenter to a
	 * new vo.
	 */
	public void bindData(MediaStudioVo vo) {
		if(presenter == null) {
			presenter = new PhotoAlbumPresenter(this);
		}
		presenter.bind(vo);
	}

	public void setPageController(StudioControls pageController){
		this.pageController = pageController;
	}

	@Override
	public void updateBottomPadding() {
		// The bottom padding is thumbnailSize plus toolbarHeight while the presenter's media list
		// has items, and 0 when that list is empty.
		recyclerView.setPadding(0, 0, 0, UtilsRegistry.collections.isEmpty(presenter.getMediaList()) ? 0 : StudioDimens.thumbnailSize + StudioDimens.toolbarHeight);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host activity to be a CheckBusinessBaseActivity, and any other
		// host throws ClassCastException here.
		activity = (CheckBusinessBaseActivity)context;
	}

	@Override
	public boolean onBackPressedDispatch() {
		// When presenter.isFull() is false, the activity finishes at once. Otherwise a dialog asks
		// whether to give up this image edit. Only its positive button deletes the camera photos
		// and finishes, and the negative button just closes it. Either way this returns false.
		if(!presenter.isFull()){
			finish();
		}else {
			new ZZAlert.Builder(activity)
					.setEditable(false)
					.setTitle("")
					.setMessage("确定放弃本次图片编辑？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new ZZAlert.ButtonClickListener() {
						@Override
						public void onButtonClick(View view, int which) {
							deleteCameraPhotos();
							finish();
						}
					}).create().show();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Every click is first reported to the tracking SDK, and only the two ids wired in
		// initView are handled.
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		if(v.getId() == R.id.beq){
			this.onBackPressedDispatch();
		}else if(v.getId() == R.id.b58){
			showPhotoSelector();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jz, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		// Only the presenter is released here, and it stays null if bindData was never called.
		super.onDestroy();
		if(presenter != null){
			presenter.onDetached();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible resets the shared controls: the tabs and the bottom bar are made opaque,
		// the bottom margin goes to 0 and the bottom bar is shown.
		if(isVisibleToUser){
			if(pageController != null){
				pageController.setTabsTransparent(false);
				pageController.setBottomBarTransparent(false);
				pageController.setBottomBarMargin(0);
				pageController.setBottomBarVisible(true);
			}
		}
	}

	@Override
	public BaseFragment getHostFragment() {
		return this;
	}
}
