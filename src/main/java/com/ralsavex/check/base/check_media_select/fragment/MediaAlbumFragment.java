/*
 * Shows pictures in a four-column grid, lets the user switch folders through a dialog, and hands
 * the chosen pictures back to the calling activity. A host must call setLiveData before the view
 * is created, because that call builds the presenter and initViews then asks it to load. Picture
 * lists come back through showPictures. Each change to the observed SelectedMediaState goes
 * through onEntityChanged, which gives the selection to the presenter and redraws from its image
 * list. The folder dialog callback and the complete button both read the same live data that the
 * presenter was given.
 */
package com.ralsavex.check.base.check_media_select.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.adapter.ShowPictureWithAlbumAdapter;
import com.ralsavex.hunter.support.check_media_select.contract.AlbumView;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.itemdecoration.GridItemDecoration;
import com.ralsavex.hunter.support.check_media_select.contract.MediaSelectPresenter;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenterImpl;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.dialog2.FolderSelectDialog;
import com.ralsavex.hunter.support.pictureselect.view.GridAnimationRecyclerView;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureListVo;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.dortefen.cache.util.FileUtils;
import lib.common.ui.toast.ToastUtil;
import com.ralsavex.hunter.support.view.CheckBusinessLottiePlaceHolderLayout;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;

import lib.common.ui.toast.ToastStyle;
import framework.common.util.base.AppServices;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片墙
 */
@NBSInstrumented
public class MediaAlbumFragment extends BaseFragment implements View.OnClickListener, AlbumView, Observer {

    /**
     * Redirect hook checked at the top of most methods; when it reports a call as supported, the
     * method returns the hook's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in onCreateView before initViews runs; initViews finds every child view through it.
     */
    private View rootView;
    private TextView folderTitle;
    private TextView completeButton;
    private GridAnimationRecyclerView pictureList;
    private ShowPictureWithAlbumAdapter adapter;

    /**
     * Shared selection state, set in setLiveData; the folder dialog callback writes its folder
     * path and the complete button reads its upload pictures.
     */
    private SimpleMediaLiveData liveData;
    /**
     * Created in the first setLiveData call and reused afterwards; initViews, showFolderDialog and
     * onEntityChanged all call into it.
     */
    private MediaSelectPresenterImpl presenter;
    /**
     * Overlays the grid; showPictures switches it between the empty message and the content.
     */
    private CheckBusinessLottiePlaceHolderLayout placeHolder;

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Wires the clicks, the grid and its placeholder, then starts loading; it runs from
     * onCreateView and assumes setLiveData already created the presenter, since presenter.load()
     * is called without a null check.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1172, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        rootView.findViewById(R.id.title_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.select_photo_folder).setOnClickListener(this);
        folderTitle = rootView.findViewById(R.id.picture_select_folder_title);

        completeButton = rootView.findViewById(R.id.media_select_complete);
        completeButton.setOnClickListener(this);

        pictureList = rootView.findViewById(R.id.show_picture_list);
        // Four pictures per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        pictureList.setLayoutManager(layoutManager);
        pictureList.addItemDecoration(new GridItemDecoration());
        pictureList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 1182, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    // 滑动时暂停图片加载，停止时恢复
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Fresco.getImagePipeline().resume();
                            break;

                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Fresco.getImagePipeline().pause();
                            break;

                        // A fling that is still coasting counts as scrolling too, so it also
                        // pauses the image pipeline until the list comes to rest.
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            Fresco.getImagePipeline().pause();
                            break;

                        default:
                            break;
                    }
                }
            }
        });
        adapter = new ShowPictureWithAlbumAdapter();
        pictureList.setAdapter(adapter);

        // Attached to the grid so the empty message can replace the pictures without a separate
        // view in the layout.
        placeHolder = new CheckBusinessLottiePlaceHolderLayout(rootView.getContext());
        PlaceHolderAttacher.attachToView(pictureList, placeHolder, null);

        // Results of this load arrive later through showPictures.
        presenter.load();
    }

    /**
     * Returns quietly if the fragment is detached or setLiveData was never called, and shows a
     * toast instead of the dialog when the presenter has no folder paths.
     */
    private void showFolderDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1174, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null || presenter == null) {
            return;
        }
        // Kept final so the callback maps the chosen position onto the same list the dialog was
        // built from.
        final List<String> folders = presenter.getSelectedPaths();
        if (AppServices.listUtil().isEmpty(folders)) {
            ToastUtil.show(AppServices.resUtil().getString(R.string.check_base_no_pic_please_take_picture), ToastStyle.DEFAULT);
            return;
        }
        DialogBuilder.create().setDialogType("folderSelectPictureDialog")
                .setParams(new DialogParams<>()
                        .setData(new FolderSelectDialog.FolderData(folders, presenter.getImagesByPaths(presenter.getSelectedPaths()))))
                .setConfig(new DialogConfig()
                        .setPosition(3)
                        .setCancelable(true)
                        .setCancelOnTouchOutside(true)
                        .setAutoDismiss(true))
                .setCallback(new DialogCallbacks<Object>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(DialogEvent e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1183, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (e == null) {
                            return;
                        }
                        // Positions outside the folder list, such as -1 or a value equal to its
                        // size, are ignored.
                        int position = e.getPosition();
                        if (position < 0 || folders.size() <= position) {
                            return;
                        }
                        // A folder switch updates three things in order: the title shows only the
                        // file name of the path, the presenter is pointed at that folder, and the
                        // current media state, when present, records the path.
                        folderTitle.setText(FileUtils.getFileName(folders.get(e.getPosition())));
                        presenter.setFolder(folders.get(e.getPosition()));
                        if (liveData.getMediaState().getValue()!=null){
                            liveData.getMediaState().getValue().setFolderPath(folders.get(e.getPosition()));
                        }
                    }
                }).show(getFragmentManager());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1173, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Three buttons share this listener and are told apart by view id; any other id does
        // nothing.
        if (v.getId() == R.id.title_left_btn) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.select_photo_folder) {
            showFolderDialog();

        } else if (v.getId() == R.id.media_select_complete) {
            //跳转界面
            List<UploadPictureVo> showPictures = null;
            if (liveData.getMediaState().getValue() != null) {
                showPictures = liveData.getMediaState().getValue().getUploadPictures();
            }
            if (showPictures == null) {
                showPictures = new ArrayList<>();
            }
            UploadPictureListVo uploadPictureListVo = new UploadPictureListVo();
            uploadPictureListVo.setUploadPictureVos(showPictures);
            // Index of the first selected picture, or the list size when none is selected; three
            // pictures with only the second selected give 1, and an empty list gives 0.
            int selectedIndex = SpuModelShowFragment.findFirstSelectedIndex(showPictures);
            Intent intent = new Intent();
            intent.putExtra("picData", uploadPictureListVo);
            intent.putExtra("selectPicPosition", selectedIndex);
            // The caller receives the list under picData and the index under selectPicPosition
            // with RESULT_OK, and the host activity then closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end hooks are paired on every exit path, including the
        // early return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1171, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View resultView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }
        // Inflated without attaching; the framework adds the returned view to the container.
        rootView = inflater.inflate(R.layout.check_base_fragment_media_album, container, false);
        initViews();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public BaseActivity getBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1176, new Class[]{}, BaseActivity.class);
        if (result.isSupported) {
            return (BaseActivity) result.result;
        }
        return (BaseActivity) getActivity();
    }

    /**
     * Replaces the adapter's images and redraws the whole grid; does nothing before initViews has
     * created the adapter.
     */
    public void updateAdapter(List<ImageViewVo> showPictures) {
        if (PatchProxy.proxy(new Object[]{showPictures}, this, changeQuickRedirect, false, 1177, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setImages(showPictures);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChanged(@Nullable Object entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1180, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only SelectedMediaState values may be observed here. Any other type fails the cast.
        onEntityChanged((SelectedMediaState) entity);
    }

    /**
     * 当LiveData改变时调用,方便看数据
     * entity 被观测对象
     */
    public void onEntityChanged(@Nullable SelectedMediaState entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1178, new Class[]{SelectedMediaState.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null state passes null to the presenter; the grid is then redrawn at once from
        // presenter.getImages(), not posted as in showPictures.
        presenter.setSelectedImages(entity == null ? null : entity.getImages());
        updateAdapter(presenter.getImages());
    }

    /**
     * Later calls keep the same presenter and only point it and this fragment at the new live
     * data.
     */
    public void setLiveData(SimpleMediaLiveData liveData) {
        if (PatchProxy.proxy(new Object[]{liveData}, this, changeQuickRedirect, false, 1179, new Class[]{SimpleMediaLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.liveData = liveData;
        if (presenter == null) {
            presenter = new MediaSelectPresenterImpl(this);
        }
        presenter.setMediaLiveData(liveData);
    }

    /**
     * Returns without effect before initViews has run; an empty list shows the empty message and
     * leaves the adapter's previous images in place.
     */
    @Override
    public void showPictures(List<ImageViewVo> showPictures, MediaSelectPresenter observer) {
        if (PatchProxy.proxy(new Object[]{showPictures, observer}, this, changeQuickRedirect, false, 1175, new Class[]{List.class, MediaSelectPresenter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pictureList == null || adapter == null || placeHolder == null) {
            return;
        }
        if (AppServices.listUtil().isEmpty(showPictures)) {
            placeHolder.showEmpty(AppServices.resUtil().getString(R.string.check_base_no_pic_please_take_picture));
            return;
        }

        placeHolder.showContent();
        // The presenter passed in is set as the adapter's callback before the new images are
        // shown.
        adapter.setCallback(observer);
        // The image swap is queued on the grid's message queue, so it runs after this call
        // returns; adapter is checked again when the runnable runs.
        pictureList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1184, new Class[]{}, Void.TYPE).isSupported) {
                    if (adapter == null) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    adapter.setImages(showPictures);
                    adapter.notifyDataSetChanged();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The lifecycle overrides only wrap the superclass call in instrumentation begin and end
     * hooks.
     */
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
