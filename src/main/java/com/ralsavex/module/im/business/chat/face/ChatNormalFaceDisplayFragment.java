/*
 * Shows one page of chat faces as a four-column grid and pops up an enlarged preview while a face
 * is pressed. onCreateView builds the grid and sends touches from the list and from each face cell
 * to a ChatPreviewHandler, whose callbacks create, show, move, hide and remove a FacePreviewPopup
 * in the activity's decor view. Each cell loads its face through Fresco, trying the local file
 * before the remote URI, and a FaceDownloadListener then copies the cached image into the local
 * face path on an IO thread. Binding reads the group and face list from faceSelectListener, so it
 * must be set before the adapter binds.
 */
package com.ralsavex.module.im.business.chat.face;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.chat.ChatPreviewHandler;
import com.ralsavex.module.im.common.utils.FileUtil;
import com.ralsavex.module.im.common.utils.face.ChatFaceProxy;
import com.ralsavex.module.im.common.utils.face.ChatFacePaths;
import com.ralsavex.module.im.common.utils.face.FaceFlagChecker;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.res.im.R;
import app.common.util.ServiceLocator;

/**
 * Fragment holding the face grid; it also acts as the list's touch listener so that presses, drags
 * and releases on the grid reach the preview handler.
 */
@NBSInstrumented
public class ChatNormalFaceDisplayFragment extends ChatFaceDisplayBaseFragment implements View.OnTouchListener {

    /**
     * Also read by FacePreviewPopup and MyViewHolder to size cells and clamp the popup, so it must
     * be assigned in onCreateView before either is built.
     */
    private ZZRecyclerView recyclerView;
    /**
     * Decides from touch events when a preview starts, moves and ends, and calls back into the
     * callback built in onCreateView.
     */
    ChatPreviewHandler touchHelper;
    /**
     * Only non-null between onAttach and onDetach; each popup method call checks it first, so late
     * callbacks do nothing.
     */
    FacePreviewPopup previewHelper;

    /**
     * Eight fits the grid: four columns, and cells sized to half the list's height give two rows.
     */
    public static int getMaxFaceCount() {
        return 8;
    }


    @Override
    public void setFaceSelectListener(ChatFaceProxy.FacePage faceSelectListener) {
        super.setFaceSelectListener(faceSelectListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_normal_face, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ChatNormalFaceAdapter());
        recyclerView.setOnTouchListener(this);
        // The callback turns preview events into popup calls and locks the parent pager while a
        // preview is attached.
        touchHelper = new ChatPreviewHandler(recyclerView, new ChatPreviewHandler.PreviewCallback() {
            @Override
            public void onAttach() {
                // A second attach first detaches the old popup, so at most one preview view stays
                // in the decor view.
                if (previewHelper != null) {
                    onDetach();
                }
                previewHelper = new FacePreviewPopup(getActivity());
                previewHelper.addToDecorView();
                if (viewPager != null) {
                    // Keeps the pager from taking over the drag as a page swipe while the finger
                    // slides across faces.
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onDetach() {
                if (previewHelper != null) {
                    previewHelper.removeFromDecorView();
                    previewHelper = null;
                }
                if (viewPager != null) {
                    // Gives horizontal paging back to the pager once the preview is gone.
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onShow() {
                if (previewHelper != null) {
                    previewHelper.show();
                }
            }

            @Override
            public void onHide() {
                if (previewHelper != null) {
                    previewHelper.hide();
                }
            }

            @Override
            public void onPreviewItem(View view, int position) {
                if (previewHelper != null) {
                    previewHelper.previewItem(view, position);
                }
            }
        });
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the list itself go to the handler; touches on a face cell arrive through
        // MyViewHolder.onTouch with the item's position.
        return touchHelper.onTouchRecyclerView(event);
    }

    /**
     * Copies a face image from Fresco's disk cache into the local face path once it has been
     * shown, so the next load can use the local request first. One instance belongs to each view
     * holder and loadFaceImage rewrites its fields on every bind.
     */
    public static class FaceDownloadListener extends BaseControllerListener<ImageInfo> {

        public String imageUrl;
        public long groupId;
        public String faceKey;

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            // The fields are copied into locals before the background work starts, so a rebind of
            // the same holder cannot swap the URL, group or key of a copy already scheduled.
            final String url = imageUrl;
            final long gid = groupId;
            final String key = faceKey;
            // Group id 2 is never copied.
            if (2L != gid) {
                // copy the cached image file to the local face path
                rx.Observable.just(0).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new rx.functions.Action1() {
                    public void copyToLocal(Integer integer) {
                        // Looks up the file by the image URL string in the main disk cache; a null
                        // result means nothing is cached under that key and no copy is made.
                        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(
                                new SimpleCacheKey(url)
                        );
                        String filePath = ChatFacePaths.getFilePathBySid(gid, key);
                        // An existing local file is never overwritten, so repeated image loads
                        // copy at most once.
                        if (resource != null && !FileUtil.isFileExists(filePath)) {
                            FileUtil.copyFile(resource.getFile().getPath(), filePath);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // subscribeOn(io) with observeOn(immediate) makes this run on the IO
                        // thread, keeping file work off the main thread.
                        copyToLocal((Integer) o);
                    }
                });
            }
        }
    }

    /**
     * Binds the faces from faceSelectListener.faces into the grid; item count and binding both
     * read that list through the list utility.
     */
    @NBSInstrumented
    public class ChatNormalFaceAdapter extends RecyclerView.Adapter {

        ChatNormalFaceAdapter() {

        }

        /**
         * Builds both URIs for the face from its group id and sid: the last argument true gives
         * the local one, false the remote one. The group type's flag two chooses the webp form and
         * also which key the listener gets.
         */
        private void loadFaceImage(SimpleDraweeView imageHolder, ChatFaceVo face, FaceDownloadListener listener) {
            boolean isWebp = FaceFlagChecker.getInstance().isFlagTwoSet(ServiceLocator.getParseUtil().parseInt(faceSelectListener.group.getType(), 0));
            Uri localUri = ChatFacePaths.getFaceUriForSid(faceSelectListener.group.getGid(), face.getSid(), isWebp, true);
            Uri imageUri = ChatFacePaths.getFaceUriForSid(faceSelectListener.group.getGid(), face.getSid(), isWebp, false);
            if (listener != null) {
                listener.groupId = faceSelectListener.group.getGid();
                long sid = face.getSid();
                // For webp groups the copy key is the directory suffix for the sid; otherwise it
                // is the sid as text, e.g. sid 1005 gives "1005".
                listener.faceKey = isWebp ? ChatFacePaths.getDirSuffix(sid) : String.valueOf(sid);
                // A null remote URI leaves an empty URL, so the listener's cache lookup uses an
                // empty key.
                listener.imageUrl = imageUri == null ? "" : imageUri.toString();
            }
            // Fresco shows the first request that can be served, so a local file wins and the
            // remote URI is only the fallback.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setFirstAvailableImageRequests(new ImageRequest[]{
                    ImageRequest.fromUri(localUri),
                    ImageRequest.fromUri(imageUri)
            }).setOldController(imageHolder.getController()).setAutoPlayAnimations(false);

            // Reusing the old controller lets a recycled cell switch images without a fresh
            // controller, and animations stay paused until played.
            imageHolder.setController(builder
                    .setControllerListener(listener)
                    .build());
        }

        public void bindFace(MyViewHolder holder, int position) {
            // A null face (no item at this position) leaves the cell as it was.
            ChatFaceVo face = ServiceLocator.getListUtil().getItem(faceSelectListener.faces, position);
            if (face == null) {
                return;
            }

            loadFaceImage(holder.faceImage, face, holder.imageListener);

            // Flag one unset in the group type shows the name under the face and uses a 10dp top
            // margin; set hides the name and uses 18dp.
            boolean isHiddenNameGroup = FaceFlagChecker.getInstance().isFlagOneUnset(ServiceLocator.getParseUtil().parseInt(faceSelectListener.group.getType(), 0));
            holder.nameText.setText(face.getName());
            holder.nameText.setVisibility(isHiddenNameGroup ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams faceLp = (RelativeLayout.LayoutParams) holder.faceImage.getLayoutParams();
            faceLp.topMargin = ServiceLocator.getDisplayHelper().dpToPx(isHiddenNameGroup ? 10.0f : 18.0f);
        }

        public MyViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chat_normal_face_item, parent, false);
            return new MyViewHolder(view);
        }

        @NBSInstrumented
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

            View root;
            ZZSimpleDraweeView faceImage;
            ZZTextView nameText;

            FaceDownloadListener imageListener;

            public MyViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                faceImage = itemView.findViewById(R.id.sdv_face_item);
                nameText = itemView.findViewById(R.id.tv_face_name);

                faceImage.setOnClickListener(this);
                faceImage.setOnTouchListener(this);
                // A cell is a quarter of the list's width and half its height, e.g. a 1080x600
                // list gives 270x300 cells.
                int itemWidth = recyclerView.getWidth() / 4;
                int itemHeight = recyclerView.getHeight() / 2;
                Logger.log(ChatNormalFaceDisplayFragment.this.TAG + " -> onCreateView item w:" + itemWidth + " h:" + itemHeight);
                // Before the list is laid out its size is zero, and the cell keeps the sizes from
                // its layout file.
                if (itemWidth > 0 && itemHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    root.setLayoutParams(layoutParams);
                    // shrink the face image when the cell is narrower than four default image sizes
                    int size = (int) (Math.min(itemWidth, itemHeight) * 0.67f);
                    // keep the size even
                    if (size % 2 == 1) {
                        // An odd result such as 181 becomes 180.
                        size -= 1;
                    }
                    // The computed size is only applied when four default-sized images would not
                    // fit in one cell width; e.g. a 72px default needs 288px, more than a 270px
                    // cell.
                    if (ServiceLocator.getAppInfo().getContext().getResources().getDimensionPixelOffset(R.dimen.chat_face_image_size) * 4
                            > itemWidth) {
                        ViewGroup.LayoutParams faceLp = faceImage.getLayoutParams();
                        faceLp.width = size;
                        faceLp.height = size;
                        faceImage.setLayoutParams(faceLp);
                    }
                }
                // A single listener per holder, reused on every bind of this holder.
                imageListener = new FaceDownloadListener();
            }

            @Override
            public void onClick(View view) {
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                if (faceCallback != null) {
                    // The face is looked up by the holder's current adapter position, so the click
                    // matches what the cell shows now.
                    faceCallback.onNormalFaceClick(faceSelectListener.group,
                            ServiceLocator.getListUtil().getItem(faceSelectListener.faces, getAdapterPosition()));
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the adapter position so the handler can preview this cell without
                // searching the list.
                return touchHelper.onTouchItemView(v, event, getAdapterPosition());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFace((MyViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return ServiceLocator.getListUtil().getSize(faceSelectListener.faces);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Floating preview placed over the whole activity window, sized from dimension resources and
     * moved above the pressed face.
     */
    public class FacePreviewPopup {

        View popupView;
        ZZSimpleDraweeView previewImage;

        /*
         * the size of popupView and layout_margin
         */
        final int recyclerWidth = recyclerView.getMeasuredWidth();
        /**
         * Full popup side length: padding on both sides plus the preview image size.
         */
        final int popupSize = ServiceLocator.getAppInfo().getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.chat_face_preview_padding) * 2
                +
                ServiceLocator.getAppInfo().getContext()
                .getResources().getDimensionPixelOffset(R.dimen.chat_face_preview_image_size);
        final int topOffset = ServiceLocator.getAppInfo().getContext().getResources().getDimensionPixelOffset(R.dimen.chat_face_preview_margin_top);
        /**
         * Last screen position used; a repeat of it skips the layout update.
         */
        int[] lastLocation = new int[2];

        public FacePreviewPopup(Context context) {
            createView(context);
        }

        /**
         * inflate the popup view
         */
        View createView(Context context) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent; its layout params become those of the decor view once
            // addToDecorView adds it.
            popupView = LayoutInflater.from(context).inflate(R.layout.include_chat_normal_face_preview, null);
            popupView.setLayoutParams(layoutParams);
            previewImage = popupView.findViewById(R.id.sdv_face_item);
            return popupView;
        }

        /**
         * load picture
         */
        private void updatePreviewImage(@Nullable ChatFaceVo face) {
            if (face != null && previewImage != null) {
                // The preview loads the face from the group id and sid through
                // ChatFacePaths.getFaceUriForFile.
                FrescoImageUtils.setImageUri(previewImage, ChatFacePaths.getFaceUriForFile(faceSelectListener.group.getGid(), face.getSid()));
            }
        }

        /**
         * position the preview window above the item
         */
        private void updatePosition(int[] location, int width) {
            if (popupView != null && location != null && location.length == 2) {
                // Moving within the same face gives the same location, so the params are not reset
                // on each touch event.
                if (lastLocation[0] == location[0] && lastLocation[1] == location[1]) {
                    return;
                }
                // The array is kept, not copied; previewItem passes a new array on every call, so
                // it is not changed later.
                lastLocation = location;
                ViewGroup.LayoutParams params = popupView.getLayoutParams();
                // Margins are only applied when the params are FrameLayout params; otherwise only
                // lastLocation changes.
                if (params instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                    // Puts the popup's bottom topOffset above the item's top, clamped at the top
                    // edge of the screen.
                    layoutParams.topMargin = Math.max(0, location[1] - popupSize - topOffset);
                    layoutParams.leftMargin = location[0];
                    // Centres the popup on the item: with popupSize 200, item width 120 and x 500,
                    // left becomes 500 - 40 = 460.
                    layoutParams.leftMargin -= (popupSize - width) / 2;
                    int minMargin = ServiceLocator.getDisplayHelper().dpToPx(20.0f);
                    layoutParams.leftMargin = Math.max(layoutParams.leftMargin, minMargin);
                    // The left bound is applied first and the right bound last, so in a list
                    // narrower than the popup plus both margins the right bound wins.
                    layoutParams.leftMargin = Math.min(layoutParams.leftMargin, recyclerWidth - minMargin - popupSize);
                    Logger.log(ChatNormalFaceDisplayFragment.this.TAG + " -> updatePosition l:" + layoutParams.leftMargin + " t:" + layoutParams.topMargin + " rawL:" + location[0] + " rawT:" + location[1]);
                    popupView.setLayoutParams(layoutParams);
                }
            }
        }

        /*add to activity's decor view*/
        void addToDecorView() {
            if (popupView != null) {
                ((ViewGroup) getActivity().getWindow().getDecorView()).addView(popupView);
            }
        }

        /*show preview view*/
        void show() {
            if (popupView != null) {
                popupView.setVisibility(View.VISIBLE);
            }
        }

        /*hidden preview view*/
        void hide() {
            if (popupView != null) {
                popupView.setVisibility(View.INVISIBLE);
            }
            // Clearing the image keeps the previous face from showing briefly when the popup is
            // next shown.
            FrescoImageUtils.setImageUrl(previewImage, null);
        }

        /*remove from activity's decor view*/
        void removeFromDecorView() {
            // Removes the view from whatever parent holds it; a view that was never added is
            // skipped.
            if (popupView != null && popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
        }

        /**
         * set preview view
         */
        void previewItem(View item, int position) {
            if (item != null && recyclerView != null) {
                // Position -1 means the caller did not know it, so it is taken from the list.
                int itemPosition = position == -1 ? recyclerView.getChildAdapterPosition(item) : position;
                ChatFaceVo face = ServiceLocator.getListUtil().getItem(faceSelectListener.faces, itemPosition);
                updatePreviewImage(face);
                int[] location = new int[2];
                // Screen coordinates are used directly as margins inside the decor view, which
                // covers the whole window.
                item.getLocationOnScreen(location);
                updatePosition(location, item.getMeasuredWidth());
            }
        }
    }
}
