/*
 * Shows the media of one album folder in a four-column grid, lets the user switch folders through
 * a left-side dialog, and returns the uploaded picture list to the calling activity when selection
 * is done. bindMediaData must run before the view is created, because it builds the presenter and
 * hands it the shared live data, and initView ends by calling presenter.load(). Pictures arrive
 * through showPictures, which fills the adapter and makes the given presenter the item callback.
 * Selection changes received in onChanged are pushed into the presenter, and the grid is then
 * redrawn from the presenter's image list.
 */
package com.ralsavex.hunter.support.check_media_select.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.check_media_select.adapter.ShowPictureWithAlbumAdapter;
import com.ralsavex.hunter.support.check_media_select.contract.MediaSelectPresenter;
import com.ralsavex.hunter.support.check_media_select.entity.SelectedMediaState;
import com.ralsavex.hunter.support.check_media_select.itemdecoration.GridItemDecoration;
import com.ralsavex.hunter.support.check_media_select.presenter.MediaSelectPresenterImpl;
import com.ralsavex.hunter.support.check_media_select.contract.AlbumView;
import com.ralsavex.hunter.support.check_media_select.viewmodel.SimpleMediaLiveData;
import com.ralsavex.hunter.support.dialog2.FolderSelectDialog;
import com.ralsavex.hunter.support.pictureselect.view.GridAnimationRecyclerView;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureListVo;
import com.ralsavex.hunter.support.pictureselect.vo.UploadPictureVo;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.hunter.support.view.CheckBusinessLottiePlaceHolderLayout;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MediaAlbumFragment extends BaseFragment implements View.OnClickListener, AlbumView, Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private GridAnimationRecyclerView pictureList;
    private TextView completeButton;
    private TextView folderTitleView;
    private MediaSelectPresenterImpl presenter;
    private SimpleMediaLiveData mediaData;
    private ShowPictureWithAlbumAdapter pictureAdapter;

    /**
     * Swaps the grid for an empty-state message when showPictures gets no pictures, and back to
     * the grid otherwise.
     */
    private CheckBusinessLottiePlaceHolderLayout placeholderLayout;

    /**
     * Wires the back, folder and complete buttons and sets up the grid with its scroll listener,
     * adapter and placeholder. Only then does it load, because showPictures returns early while
     * the list, adapter or placeholder is still null.
     */
    private void initView() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14614,new Class[]{},void.class).isSupported){
            return;
        }
        rootView.findViewById(R.id.title_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.select_photo_folder).setOnClickListener(this);
        folderTitleView = rootView.findViewById(R.id.picture_select_folder_title);
        completeButton = rootView.findViewById(R.id.media_select_complete);
        completeButton.setOnClickListener(this);
        pictureList = rootView.findViewById(R.id.show_picture_list);
        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        pictureList.setLayoutManager(gridLayoutManager);
        pictureList.addItemDecoration(new GridItemDecoration());
        pictureList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if(PatchProxy.proxy(new Object[]{recyclerView,newState},this,changeQuickRedirect,false,14624,new Class[]{RecyclerView.class,int.class},void.class).isSupported){
                    return;
                }
                // Fresco image fetching is paused while the user drags or the list settles after a
                // fling, and resumed once it is idle, so loading waits until the grid comes to
                // rest; onScrolled does nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //继续加载图片
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //暂停加载图片
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //暂停加载图片
                        Fresco.getImagePipeline().pause();
                        break;
                }
            }
        });
        pictureAdapter = new ShowPictureWithAlbumAdapter();
        pictureList.setAdapter(pictureAdapter);
        placeholderLayout = new CheckBusinessLottiePlaceHolderLayout(rootView.getContext());
        // The placeholder is attached over the grid so showEmpty and showContent can switch
        // between the two.
        PlaceHolderAttacher.attachToView(pictureList, placeholderLayout, null);
        presenter.load();
    }

    /**
     * Opens a left-side dialog listing the presenter's folder paths with their images. With no
     * paths it shows an alert asking for a picture to be taken and opens nothing. Without an
     * activity or presenter it does nothing.
     */
    private void showFolderSelectDialog() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14616,new Class[]{},void.class).isSupported){
            return;
        }
        if (getActivity() == null || presenter == null) {
            return;
        }
        // This list both fills the dialog and is indexed by the event code when a folder is
        // picked.
        ArrayList<String> folderPath = presenter.getSelectedPaths();
        if (UtilsRegistry.collections.isEmpty(folderPath)) {
            PermissionUtils.dispatchCallback(UtilsRegistry.resources.getString(R.string.check_base_no_pic_please_take_picture), CroutonStyle.ALERT);
            return;
        }
        // The dialog receives the folder paths and their images, and asks for a light status bar.
        DialogBuilder.create().setTag("folderSelectPictureDialog")
                .setConfig(new DialogParams<FolderSelectDialog.FolderData>()
                        .setData(new FolderSelectDialog.FolderData(folderPath, presenter.getImagesByPaths(folderPath))))
                .setSettings(new DialogLayoutConfig()
                        .setGravity(Gravity.LEFT)
                        .setLightStatusBar(true)
                        .setCancelable(true)
                        .setCloseOnBack(true))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onEvent(DialogEvent event) {
                        if(PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,14625,new Class[]{DialogEvent.class},void.class).isSupported){
                            return;
                        }
                        if (event == null) {
                            return;
                        }
                        // The event code is the chosen folder's index in folderPath, and codes
                        // outside it are ignored. With paths [a, b] and code 1, path b sets the
                        // title from its file name, becomes the presenter's folder and is written
                        // to the shared state.
                        int index = event.getCode();
                        if(index >= 0 && folderPath.size() > index){
                            folderTitleView.setText(FileUtil.getFileName(folderPath.get(event.getCode())));
                            presenter.setFolder(folderPath.get(event.getCode()));
                            // The state is only updated when the live data already holds a value,
                            // which is cast to SelectedMediaState.
                            if(mediaData.getMediaState().getValue() != null){
                                ((SelectedMediaState) mediaData.getMediaState().getValue()).setFolderPath(folderPath.get(event.getCode()));
                            }
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Refreshes the grid at once with the given list; before initView has created the adapter the
     * call does nothing.
     */
    public void updateAdapter(List<ImageViewVo> images) {
        if(PatchProxy.proxy(new Object[]{images},this,changeQuickRedirect,false,14619,new Class[]{List.class},void.class).isSupported){
            return;
        }
        if (pictureAdapter != null) {
            pictureAdapter.setImages(images);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until initView has created its views. An empty list shows the empty placeholder
     * and leaves the adapter as it was. Otherwise the content is shown, the presenter becomes the
     * adapter callback, and the images are set in a task posted to the grid, which runs on the
     * main thread after work already queued there.
     */
    @Override
    public void showPictures(List<ImageViewVo> pictures, MediaSelectPresenter presenter) {
        if(PatchProxy.proxy(new Object[]{pictures, presenter},this,changeQuickRedirect,false,14617,new Class[]{List.class,MediaSelectPresenter.class},void.class).isSupported){
            return;
        }
        if (pictureList == null || pictureAdapter == null || placeholderLayout == null) {
            return;
        }
        if (UtilsRegistry.collections.isEmpty(pictures)) {
            placeholderLayout.showEmpty(UtilsRegistry.resources.getString(R.string.check_base_no_pic_please_take_picture));
            return;
        }

        placeholderLayout.showContent();
        pictureAdapter.setCallback(presenter);
        pictureList.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
            @Override
            public void run() {
                // Instrumentation calls bracket the body, and each of the three return paths calls
                // sufRunMethod first.
                NBSRunnableInstrumentation.preRunMethod(this);
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14626,new Class[0],void.class).isSupported){
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The adapter is checked again because the posted task runs later than
                // showPictures.
                if (pictureAdapter == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                pictureAdapter.setImages(pictures);
                pictureAdapter.notifyDataSetChanged();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });


    }

    /**
     * Dispatches by view id: back goes to the activity, the folder button opens the dialog, and
     * complete ends the activity with a result.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,14615,new Class[]{View.class},void.class).isSupported){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.title_left_btn) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.select_photo_folder) {
            showFolderSelectDialog();
        } else if (v.getId() == R.id.media_select_complete) {
            //选择完成
            List<UploadPictureVo> uploadVoList = null;
            // The result carries the state's upload list, or an empty list when the state or its
            // list is missing, so picData never wraps a null list.
            if(mediaData.getMediaState().getValue() != null){
                uploadVoList = ((SelectedMediaState) mediaData.getMediaState().getValue()).getUploadPictures();
            }
            if(uploadVoList == null){
                uploadVoList = new ArrayList<>();
            }

            UploadPictureListVo uploadPictureVos = new UploadPictureListVo();
            uploadPictureVos.setUploadPictureVos(uploadVoList);

            // The position comes from SpuModelShowFragment.firstSelectedIndex over the same list
            // and is returned under selectPicPosition.
            int selectPicPosition = SpuModelShowFragment.firstSelectedIndex(uploadVoList);
            Intent intent = new Intent();
            intent.putExtra("picData", uploadPictureVos);
            intent.putExtra("selectPicPosition", selectPicPosition);
            // RESULT_OK is set before finish so the caller receives both extras.
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Inflates the album layout and runs initView on it, so the views, adapter and first load
     * exist by the time the view is returned; the two session calls wrap each return.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},this,changeQuickRedirect,false,14613,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        if(result.isSupported){
            View cachedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return cachedView;
        }
        rootView = inflater.inflate(R.layout.check_base_fragment_media_album, container, false);
        initView();
        View cachedView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return cachedView;
    }

    /**
     * These lifecycle overrides only add instrumentation around the super calls.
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

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Casts the host activity, so the host must be a BaseActivity; getActivity gives null once the
     * fragment is detached.
     */
    @Override
    public BaseActivity getBaseActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,14618,new Class[]{},BaseActivity.class);
        if(result.isSupported){
            return (BaseActivity) result.result;
        }
        return (BaseActivity) getActivity();
    }

    /**
     * Stores the live data and passes it to the presenter. The presenter is created on the first
     * call only, so later calls rebind the same presenter to the new data.
     */
    public void bindMediaData(SimpleMediaLiveData mediaLiveData){
        if(PatchProxy.proxy(new Object[]{mediaLiveData},this,changeQuickRedirect,false,14621,new Class[]{SimpleMediaLiveData.class},void.class).isSupported){
            return;
        }
        this.mediaData = mediaLiveData;
        if(presenter == null){
            presenter = new MediaSelectPresenterImpl(this);
        }
        presenter.setMediaLiveData(mediaLiveData);
    }

    /**
     * Values from the observed live data are cast to SelectedMediaState before being handled.
     */
    @Override
    public void onChanged(@Nullable Object o) {
        if(PatchProxy.proxy(new Object[]{o},this,changeQuickRedirect,false,14622,new Class[]{Object.class},void.class).isSupported){
            return;
        }
        onSelectedStateChanged((SelectedMediaState) o);
    }

    /**
     * A null state passes null to the presenter as the selection. The grid is then redrawn from
     * presenter.getImages() rather than from the state, so the presenter decides what is shown.
     */
    public void onSelectedStateChanged(@Nullable SelectedMediaState state){
        if(PatchProxy.proxy(new Object[]{state},this,changeQuickRedirect,false,14620,new Class[]{SelectedMediaState.class},void.class).isSupported){
            return;
        }
        presenter.setSelectedImages(state == null ? null : state.getImages());
        updateAdapter(presenter.getImages());
    }
}
