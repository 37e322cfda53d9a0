/*
 * Lets the user pick local media from a grid and turns the pick into an activity result. With
 * pageType 1 it lists videos and sends a tapped one to VideoCutterActivity, whose OK result is
 * passed straight back to the host. Otherwise it lists images, which are kept in selectedImages;
 * the grid adapter, the selected strip and the preview all read that one list. The finish button
 * decodes the chosen images on an io thread and gives them to a TXVideoEditer on the main thread
 * to build a slideshow. onGenerateComplete then runs processVideo on a second editer, and
 * processListener writes the output path, duration and joined image paths into the result.
 * EditorManager's singleton holds whichever editer is current, and onStop cancels that editer.
 */
package com.ralsavex.shortvideo.media.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.LocalMediaView;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.editor.EditorManager;
import com.ralsavex.shortvideo.media.VideoCutterActivity;
import com.ralsavex.shortvideo.media.adapter.ChooseMediaAdapter;
import com.ralsavex.shortvideo.media.adapter.ChooseMediaSelectedAdapter;
import com.ralsavex.shortvideo.record.RecordStats;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the finish button's click listener and as the generate listener for the slideshow
 * output. It also registers as an EditorManager playback listener during generation, but both of
 * its preview callbacks are empty.
 */
@NBSInstrumented
public class SelectMediaFragment extends BaseFragment implements View.OnClickListener,
        TXVideoEditer.TXVideoGenerateListener, EditorManager.EditorPlaybackListener {

    /**
     * Every method first passes its arguments, its own int id and this field to PatchProxy.proxy.
     * When the returned result reports isSupported, the method returns that result and skips the
     * rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ConstraintLayout rootLayout;
    private TextView finishButton;
    private TextView selectedPicsTip;
    private RecyclerView mediaRecycler;
    private RecyclerView selectedRecycler;
    private ChooseMediaSelectedAdapter selectedAdapter;
    private ChooseMediaAdapter mediaAdapter;
    /**
     * Read from the "page" argument. A value of 1 means the video list, with the selection UI
     * hidden. A value of 2 means the image list, where a thumbnail tap opens a preview. Any other
     * value also lists images, but a thumbnail tap takes the video branch.
     */
    private int pageType;
    /**
     * Upper bound on selectedImages. addSelectedImage and the preview's onCheckChanged both refuse
     * to add once the size equals this value.
     */
    private int maxSelectCount = 12;
    /**
     * The finish button starts generation only when the selection size lies in [minSelectCount,
     * maxSelectCount]. Below this value the button text stays dimmed.
     */
    private int minSelectCount = 3;
    /**
     * The same instance is handed to ChooseMediaAdapter and ChooseMediaSelectedAdapter. It must be
     * changed in place and then followed by a notify call; reassigning it would leave both
     * adapters showing the old list.
     */
    private List<ImageViewVo> selectedImages;
    /**
     * Filled once by loadData's subscriber. The preview uses indexes into this list as MediaVo
     * positions.
     */
    private List<ImageViewVo> allImages;
    /**
     * Pixel gap between grid cells, converted from 2dp in onCreateView.
     */
    private int gridSpacing;
    /**
     * Pixel gap placed left of each selected-strip item after the first, converted from 6dp.
     */
    private int selectedItemOffset;
    /**
     * Seconds. Validated as a pair with maxVideoDuration in onCreate, falls back to 3–15, and is
     * forwarded to VideoCutterActivity.
     */
    private int minVideoDuration;
    private int maxVideoDuration;
    /**
     * Rebuilt on every image-mode thumbnail tap. Its listener reads it back to push updated
     * selections to it and to dismiss it.
     */
    private LocalMediaView previewView;
    /**
     * Holds MediaVo objects taken from the same pass that built the preview's full list, so the
     * references that onCheckChanged removes match.
     */
    private List<MediaVo> selectedMedia;

    /**
     * The slideshow editer for the current generation. It is released in onGenerateComplete
     * whether or not generation succeeded.
     */
    private TXVideoEditer videoEditer;
    private EditorManager videoEditorManager;
    /**
     * Reassigned on the io thread for each generation and then handed to setPictureList.
     */
    private ArrayList<Bitmap> selectedBitmaps;
    /**
     * Shared by both modes. In video mode it is the picked file; in image mode it is the generated
     * output path that processListener returns.
     */
    private String videoPath;
    /**
     * Set to the first selected image's path during decoding.
     */
    private String firstImagePath;
    /**
     * Every selected path joined with "|", for example "a.jpg|b.jpg". It is returned as the
     * "multiPicPath" extra.
     */
    private String multiImagePaths;
    /**
     * The value setPictureTransition returned; it is sent back as the "VideoDuration" extra.
     */
    private long videoDuration;
    /**
     * Set by generateVideo before any async work, so that onClick ignores repeat taps. It is
     * cleared on either failure path and at the start of onGenerateComplete.
     */
    private boolean generating = false;

    /**
     * Attached only to the second editer created in onGenerateComplete. Progress is ignored, and
     * completion decides the activity result.
     */
    private TXVideoEditer.TXVideoProcessListener processListener = new TXVideoEditer.TXVideoProcessListener() {
        @Override
        public void onProcessProgress(float v) {

        }

        @Override
        public void onProcessComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
            if (PatchProxy.proxy(new Object[]{txGenerateResult}, this, changeQuickRedirect, false, 35036, new Class[]{TXVideoEditConstants.TXGenerateResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Success requires an attached activity and retCode 0. The activity's own launch
            // intent is reused as the result, so its existing extras go back along with the four
            // extras added here.
            if (getActivity() != null && txGenerateResult.retCode == 0) {
                setOnBusy(false);
                Intent intent = getActivity().getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("VideoDuration", videoDuration);
                intent.putExtra("multiPicPath", multiImagePaths);
                intent.putExtra("videoFromSource", "videoFromMultiPic");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                RecordStats.reportEvent("videoShortMediaSelect", "publishPhotoGenerateSuccess");
            } else {
                setOnBusy(false);
                RecordStats.reportEvent("SelectMediaFragment", "onProcessCompleteFail", "retCode", String.valueOf(txGenerateResult.retCode),
                        "descMsg", txGenerateResult.descMsg);
                ToastBuilder.makeText("视频生成失败", CroutonStyle.NOTICE).show();
            }
        }
    };

    /**
     * Stores the three ints under the "page", "minVideoDuration" and "maxVideoDuration" keys that
     * onCreate reads back. Keeping them in the arguments Bundle lets them survive fragment
     * re-creation.
     */
    public static SelectMediaFragment newInstance(int page, int minVideoDuration, int maxVideoDuration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, minVideoDuration, maxVideoDuration}, null, changeQuickRedirect, true, 35010, new Class[]{int.class, int.class, int.class}, SelectMediaFragment.class);
        if (proxyResult.isSupported) {
            return (SelectMediaFragment) proxyResult.result;
        }
        SelectMediaFragment mediaFragment = new SelectMediaFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("minVideoDuration", minVideoDuration);
        args.putInt("maxVideoDuration", maxVideoDuration);
        mediaFragment.setArguments(args);
        return mediaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35011, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a null check, so the fragment must be built
        // through newInstance.
        pageType = getArguments().getInt("page");
        minVideoDuration = getArguments().getInt("minVideoDuration");
        maxVideoDuration = getArguments().getInt("maxVideoDuration");
        // Both bounds are reset together. For example, min 20 with max 10 becomes 3 and 15. A min
        // of 0 also resets a valid max to 15.
        if (minVideoDuration <= 0 || maxVideoDuration <= 0 || minVideoDuration > maxVideoDuration) {
            minVideoDuration = 3;
            maxVideoDuration = 15;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // NBSFragmentSession begin and end bracket both return paths of this method.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 35012, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View resultView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.fragment_choose_media, null);
        finishButton = rootLayout.findViewById(R.id.choose_media_complete);
        selectedPicsTip = rootLayout.findViewById(R.id.choose_media_selected_pics_tip);
        selectedRecycler = rootLayout.findViewById(R.id.choose_media_selected_pics);
        // Both lists must exist before initMediaGrid and initSelectedList, because the adapters
        // capture these references.
        allImages = new ArrayList<>();
        selectedImages = new ArrayList<>();
        gridSpacing = ServiceLocator.dimension().dp2px(2f);
        selectedItemOffset = ServiceLocator.dimension().dp2px(6f);

        // Must run before loadData, whose subscriber calls mediaAdapter.notifyDataSetChanged.
        initMediaGrid();

        // Video mode hides the selection UI and never creates selectedAdapter or attaches a click
        // listener to finishButton. For that reason the add and remove paths null-check
        // selectedAdapter.
        if (pageType == 1) {
            finishButton.setVisibility(View.GONE);
            selectedPicsTip.setVisibility(View.GONE);
            selectedRecycler.setVisibility(View.GONE);
        } else {
            finishButton.setOnClickListener(this);
            // Starts faint, at alpha 50 of 255. Later updates use alpha 80 while the count is
            // below minSelectCount and full white at or above it.
            finishButton.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 50));
            initSelectedList();
        }
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootLayout;
    }

    private void initMediaGrid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mediaRecycler = rootLayout.findViewById(R.id.choose_media_pics);
        // Three columns; the item decoration below hard-codes the same count.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mediaRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 35035, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // Edge cells get no outer gap. For position 4, the column is 1, so it gets left
                // and right spacing and top spacing (row 2). Position 0 gets left 0, right spacing
                // and top 0. Every cell gets bottom spacing.
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                outRect.left = column == 0 ? 0 : gridSpacing;
                outRect.right = column == 2 ? 0 : gridSpacing;
                outRect.top = position < 3 ? 0 : gridSpacing;
                outRect.bottom = gridSpacing;

            }
        });
        mediaRecycler.setLayoutManager(layoutManager);
        mediaAdapter = new ChooseMediaAdapter(allImages, selectedImages, pageType);
        // A cell tap adds to the selection, a check tap removes from it, and a thumbnail tap
        // either previews images or validates and cuts a video.
        mediaAdapter.setOnMediaClickListener(new ChooseMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(View view, ImageViewVo imageViewVo) {
                if (PatchProxy.proxy(new Object[]{view, imageViewVo}, this, changeQuickRedirect, false, 35037, new Class[]{View.class, ImageViewVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // addSelectedImage enforces maxSelectCount and shows a toast when the limit is
                // reached.
                addSelectedImage(imageViewVo);
            }

            @Override
            public void onItemCheck(View view, ImageViewVo imageViewVo) {
                if (PatchProxy.proxy(new Object[]{view, imageViewVo}, this, changeQuickRedirect, false, 35038, new Class[]{View.class, ImageViewVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // removeSelectedImage works by equals on the selection list; an item that is not
                // selected leaves it unchanged.
                removeSelectedImage(imageViewVo);
            }

            @Override
            public void onThumbClick(View view, ImageViewVo imageViewVo) {
                if (PatchProxy.proxy(new Object[]{view, imageViewVo}, this, changeQuickRedirect, false, 35039, new Class[]{View.class, ImageViewVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Builds one MediaVo for every loaded item. Each MediaVo's position is its index
                // in allImages, so the preview callbacks can map back with
                // allImages.get(position).
                if (pageType == 2) {
                    List<MediaVo> mediaList = new ArrayList<>();
                    selectedMedia = new ArrayList<>();
                    int currentIndex = 0;
                    for (int i = 0; i < allImages.size(); i++) {
                        ImageViewVo item = allImages.get(i);
                        // Matched by reference. If the tapped item is not found, the preview opens
                        // at index 0.
                        if (imageViewVo == item) {
                            currentIndex = i;
                        }
                        MediaVo mediaVo = new MediaVo(0,
                                allImages.get(i).getActualPath());
                        mediaVo.setPosition(i);
                        mediaList.add(mediaVo);

                        // The same MediaVo instance goes into both lists, so a later
                        // selectedMedia.remove(mediaVo) from the preview finds it.
                        if (selectedImages.contains(item)) {
                            selectedMedia.add(mediaVo);
                        }
                    }
                    previewView = new LocalMediaView();
                    previewView.setMode("SELECT_MODE");
                    // The preview receives the same limit as this fragment.
                    previewView.setMediaData(mediaList, selectedMedia, maxSelectCount);
                    previewView.setFirstPosition(currentIndex);
                    previewView.setRefreshListener(new LocalMediaPager.RefreshListener() {
                        @Override
                        public void onEdit(MediaVo imageViewVo, int position) {
                        }

                        @Override
                        public void onDelete(List<MediaVo> imageViewVos, int position) {

                        }

                        @Override
                        public void onCheckChanged(MediaVo mediaVo, boolean isSelected) {
                            if (PatchProxy.proxy(new Object[]{mediaVo, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35040, new Class[]{MediaVo.class, boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On uncheck, the item is removed from both the preview list and
                            // selectedImages, and the shrunk list is pushed back to the preview.
                            if (!isSelected) {
                                selectedMedia.remove(mediaVo);
                                removeSelectedImage(allImages.get(mediaVo.getPosition()));
                                previewView.updateSelected(selectedMedia);
                            } else {
                                // The limit is checked here first, so that selectedMedia is not
                                // changed when addSelectedImage would refuse. At the limit, only a
                                // toast is shown.
                                if (selectedImages.size() == maxSelectCount) {
                                    ToastBuilder.makeText("最多只能选取" + maxSelectCount + "张哦~~", CroutonStyle.ALERT).show();
                                } else {
                                    selectedMedia.add(mediaVo);
                                    addSelectedImage(allImages.get(mediaVo.getPosition()));
                                    previewView.updateSelected(selectedMedia);
                                }

                            }
                        }

                        @Override
                        public void onComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35041, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The null check covers a callback that arrives after onDestroy has
                            // dropped the reference.
                            if (previewView != null) {
                                previewView.dismiss();
                            }
                        }
                    });
                    previewView.show(getFragmentManager());
                } else {
                    // Durations are in seconds and getDuringTime() is compared in milliseconds.
                    // With minVideoDuration 3, a nonzero stored duration under 3000 is refused
                    // before the file is even checked.
                    if (imageViewVo.getDuringTime() != 0 && imageViewVo.getDuringTime() < minVideoDuration * 1000) {
                        ToastBuilder.makeText("不能选择短于" + minVideoDuration + "s的视频", CroutonStyle.NOTICE).show();
                        return;
                    }
                    // A probe is only made when the stored duration is 0; isBrokenVideo returns
                    // false for any nonzero stored value.
                    if (isBrokenVideo(imageViewVo)) {
                        ToastBuilder.makeText("包含已经损坏的视频文件", CroutonStyle.NOTICE).show();
                        return;
                    }
                    File videoFile = new File(imageViewVo.getActualPath());

                    if (!videoFile.exists()) {
                        ToastBuilder.makeText("选择的文件不存在", CroutonStyle.NOTICE).show();
                        return;
                    }
                    // Records the picked file. onActivityResult forwards the cutter's own result
                    // Intent rather than this field.
                    videoPath = imageViewVo.getActualPath();

                    Intent intent = new Intent(getActivity(), VideoCutterActivity.class);
                    intent.putExtra("key_video_editor_path", videoPath);
                    intent.putExtra("minVideoDuration", minVideoDuration);
                    intent.putExtra("maxVideoDuration", maxVideoDuration);
                    // Request code 10001 is the only one onActivityResult reacts to.
                    startActivityForResult(intent, 10001);//直接去裁剪
                }
            }
        });
        mediaRecycler.setAdapter(mediaAdapter);
    }

    /**
     * Opens the file with MediaMetadataRetriever only when the stored duration is 0. A failing
     * setDataSource, a missing or empty duration, or a parsed duration of 0 all count as broken.
     * For example, "0" gives true and "4500" gives false.
     */
    private boolean isBrokenVideo(ImageViewVo imageViewVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 35021, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The initial value of true is what the catch branch returns.
        boolean isBrokenVideo = true;
        if (imageViewVo.getDuringTime() == 0) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(imageViewVo.getActualPath());
            } catch (Exception e) {
                return isBrokenVideo;
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return true;
            }
            isBrokenVideo = 0 == Integer.valueOf(duration);
            return isBrokenVideo;
        } else {
            return false;
        }
    }

    private void initSelectedList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selected strip is a single horizontal row.
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getActivity());
        selectedLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectedRecycler.setLayoutManager(selectedLayoutManager);
        selectedRecycler.setItemAnimator(new DefaultItemAnimator());
        selectedRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 35043, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every item except the one at layout position 0 gets selectedItemOffset on its
                // left, so there is no leading gap.
                int position = parent.getChildLayoutPosition(view);
                if (position != 0) {
                    outRect.set(selectedItemOffset, 0, 0, 0);
                }
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 35042, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDraw(c, parent, state);
            }
        });
        // Shares selectedImages with the grid adapter, so one list change needs a notify on both
        // adapters.
        selectedAdapter = new ChooseMediaSelectedAdapter(getActivity(), selectedImages);
        selectedAdapter.setOnSelectedCloseListener(new ChooseMediaSelectedAdapter.OnSelectedCloseListener() {
            @Override
            public void onCloseClick(View view, ImageViewVo imageViewVo) {
                if (PatchProxy.proxy(new Object[]{view, imageViewVo}, this, changeQuickRedirect, false, 35044, new Class[]{View.class, ImageViewVo.class}, Void.TYPE).isSupported) {
                    return;
                }
                removeSelectedImage(imageViewVo);
            }
        });
        selectedRecycler.setAdapter(selectedAdapter);
    }

    /**
     * Appends below the limit, then refreshes the grid checks, the tip, the button color and text,
     * and the strip, and scrolls the strip to its newest item.
     */
    private void addSelectedImage(ImageViewVo imageViewVo) {
        if (PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 35016, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // At exactly maxSelectCount, for example the 13th pick with a limit of 12, a toast is
        // shown and nothing changes.
        if (selectedImages.size() == maxSelectCount) {
            ToastBuilder.makeText("最多只能选取" + maxSelectCount + "张哦~~", CroutonStyle.ALERT).show();
            return;
        }
        if (selectedImages.size() < maxSelectCount) {
            selectedImages.add(imageViewVo);
            if (mediaAdapter != null) {
                mediaAdapter.notifyDataSetChanged();
            }

            int selectCount = selectedImages.size();
            // The tip is shown only when nothing is selected. After an add the count is at least
            // 1, so the tip is hidden here.
            selectedPicsTip.setVisibility(selectCount == 0 ? View.VISIBLE : View.GONE);
            // With minSelectCount 3, two picks keep the text at alpha 80 and the third turns it
            // full white.
            if (selectedImages.size() < minSelectCount) {
                finishButton.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 80));
            } else {
                finishButton.setTextColor(Color.WHITE);
            }
            // With 5 picked, the text reads "5/12" on one line and "完成" below it; with none
            // picked, only "完成".
            finishButton.setText(selectCount == 0 ? "完成" : (selectCount + "/" + maxSelectCount + "\n" + "完成"));
            if (selectedAdapter != null) {
                selectedAdapter.notifyDataSetChanged();
            }
            if (selectedRecycler != null && selectedRecycler.getLayoutManager() != null) {
                // size() − 1 is the item just appended, which keeps the newest pick in view.
                selectedRecycler.getLayoutManager().scrollToPosition(selectedImages.size() - 1);
            }
        }
    }

    private void removeSelectedImage(ImageViewVo imageViewVo) {
        if (PatchProxy.proxy(new Object[]{imageViewVo}, this, changeQuickRedirect, false, 35015, new Class[]{ImageViewVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The index is taken before removal so that notifyItemRemoved gets the old position.
        int removePos = selectedImages.indexOf(imageViewVo);
        selectedImages.remove(imageViewVo);
        mediaAdapter.notifyDataSetChanged();
        int selectCount = selectedImages.size();
        // Unlike the add path, the count can reach 0 here, which makes the tip visible again.
        selectedPicsTip.setVisibility(selectCount == 0 ? View.VISIBLE : View.GONE);

        if (selectedImages.size() < minSelectCount) {
            finishButton.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 80));
        } else {
            finishButton.setTextColor(Color.WHITE);
        }
        finishButton.setText(selectCount == 0 ? "完成" : (selectCount + "/" + maxSelectCount + "\n" + "完成"));
        if (selectedAdapter != null) {
            selectedAdapter.notifyItemRemoved(removePos);
        }
    }

    /**
     * Queries local media once per view creation. The query runs on the io scheduler and the
     * result is delivered on the main thread.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The emitted null only triggers the map; its value is not used.
        rx.Observable.just(null).map(new rx.functions.Func1<Object, List<ImageViewVo>>() {
            @Nullable
            @Override
            public List<ImageViewVo> call(Object o) {
                // NBSRunnableInstrumentation pre and suf calls bracket every return of each Rx
                // callback in this file.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 35047, new Class[]{Object.class}, List.class);
                if (proxyResult.isSupported) {
                    List<ImageViewVo> patchedList = (List) proxyResult.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patchedList;
                }
                // pageType 1 queries videos; every other value queries images.
                if (pageType == 1) {
                    List<ImageViewVo> videos = MediaPreviewHelper.queryLocalVideos(getActivity());
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return videos;
                }
                List<ImageViewVo> images = MediaPreviewHelper.queryLocalImages(getActivity());
                NBSRunnableInstrumentation.sufRunMethod(this);
                return images;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<List<ImageViewVo>>() {
            @Override
            public void call(List<ImageViewVo> imageViewVos) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{imageViewVos}, this, changeQuickRedirect, false, 35045, new Class[]{List.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // A non-empty result is appended to allImages. A null or empty result instead adds
                // a full-size placeholder to rootLayout, with text chosen by mode.
                if (imageViewVos != null && imageViewVos.size() > 0) {
                    allImages.addAll(imageViewVos);
                    mediaAdapter.notifyDataSetChanged();
                } else {
                    rootLayout.addView(createPlaceHolderView(rootLayout.getContext(), pageType == 1 ? "您还没有视频~" : "您还没有照片~"));
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Only an OK result from the cutter is forwarded, and it finishes the host. A cancel leaves
     * the picker open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 35030, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null && requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // NBSActionInstrumentation enter and exit bracket both return paths.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35019, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (finishButton == v) {
            RecordStats.reportEvent("videoShortMediaSelect", "publishPhotoNextBtnClick");
            // The stats event fires on every tap. Generation needs a count within range and no run
            // in progress, so for example 2 picks or a second tap mid-run do nothing more.
            if (selectedImages.size() >= minSelectCount && selectedImages.size() <= maxSelectCount && !generating) {
                generateVideo();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // 1.先加载所有图片到内存
    // 2.将图片压缩
    // 3.图片合成视频
    private void generateVideo() {
        // The chain runs in order: decode on io, build the editer and start the slideshow on main,
        // then onGenerateComplete, then processListener. Each failure step clears EditorManager.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before any async work so that onClick rejects re-entry. The busy overlay then stays
        // up until a failure path or processListener clears it.
        generating = true;
        setOnBusyWithString(true, "处理中", false);
        // 图片预处理
        rx.Observable.just(selectedImages).map(new rx.functions.Func1<List<ImageViewVo>, List<Bitmap>>() {

            @Override
            public List<Bitmap> call(List<ImageViewVo> paths) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 35053, new Class[]{List.class}, List.class);
                if (proxyResult.isSupported) {
                    List<Bitmap> patchedList = (List) proxyResult.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return patchedList;
                }

                selectedBitmaps = new ArrayList<>();
                List<String> imagePaths = new ArrayList<>();
                String imagePath;
                // 加载所有图片到内存
                for (int i = 0; i < paths.size(); i++) {
                    imagePath = paths.get(i).getActualPath();
                    // Each image is decoded near 540×960 using the sampling in
                    // decodeSampledBitmap.
                    Bitmap sampledBitmap = decodeSampledBitmap(imagePath, 540, 960);
                    selectedBitmaps.add(sampledBitmap);
                    imagePaths.add(imagePath);
                    // Each decoded bitmap is also registered with EditorManager as a thumbnail at
                    // time 0.
                    EditorManager.getInstance().addThumbnail(0L, sampledBitmap);
                    if (i == 0) {
                        firstImagePath = imagePath;
                    }
                }
                // Joining with "|" turns paths a and b into "a|b".
                multiImagePaths = ServiceLocator.array().join(imagePaths, "|");

                ArrayList<Bitmap> bitmaps = selectedBitmaps;
                NBSRunnableInstrumentation.sufRunMethod(this);
                return bitmaps;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<List<Bitmap>>() {

            @Override
            public void call(List<Bitmap> sampledBitmaps) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{sampledBitmaps}, this, changeQuickRedirect, false, 35049, new Class[]{List.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The fragment is registered as a playback listener. onGenerateComplete and
                // onPause remove it.
                videoEditorManager = EditorManager.getInstance();
                videoEditorManager.addPlaybackListener(SelectMediaFragment.this);
                videoEditer = new TXVideoEditer(getActivity());
                // Storing the editer in EditorManager is what lets onStop find and cancel it.
                videoEditorManager.setEditer(videoEditer);
                // A return of -1 is the only value treated as failure.
                int result = videoEditer.setPictureList(sampledBitmaps, 15);
                if (result != -1) {
                    videoDuration = videoEditer.setPictureTransition(1);
                    TXVideoEditConstants.TXVideoInfo videoInfo = new TXVideoEditConstants.TXVideoInfo();
                    videoInfo.duration = videoDuration;
                    // The video info records a fixed 720×1280 size with the transition's returned
                    // duration.
                    videoInfo.width = 720;
                    videoInfo.height = 1280;
                    videoEditorManager.setVideoInfo(videoInfo);
                    videoEditer.setVideoGenerateListener(SelectMediaFragment.this);
                    // A fresh timestamped output path is created for each run.
                    videoPath = createOutputVideoPath();
                    videoEditer.generateVideo(3, videoPath);
                } else {
                    // Resets the generating flag, hides the busy overlay, reports the code, shows
                    // a toast and clears EditorManager, so the user can tap finish again.
                    generating = false;
                    setOnBusy(false);
                    RecordStats.reportEvent("generateVideo", "errorMsg", "result", String.valueOf(result));
                    ToastBuilder.makeText("视频生成失败", CroutonStyle.NOTICE).show();
                    EditorManager.getInstance().clear();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new rx.functions.Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                // Reached when the decode step throws. The cleanup matches the setPictureList
                // failure, without the stats event.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 35051, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                generating = false;
                setOnBusy(false);
                ToastBuilder.makeText("视频生成失败", CroutonStyle.NOTICE).show();
                EditorManager.getInstance().clear();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    /**
     * Chooses the smaller of the rounded height and width ratios, so the decoded image stays at
     * least roughly the requested size along one side. For 4000×3000 against 540×960,
     * round(3000/960) is 3 and round(4000/540) is 7, giving 3. An image already within bounds gets
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options, reqWidth, reqHeight}, null, changeQuickRedirect, true, 35023, new Class[]{BitmapFactory.Options.class, int.class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String pathName,
                                             int reqWidth, int reqHeight) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathName, reqWidth, reqHeight}, null, changeQuickRedirect, true, 35022, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        // Decodes twice. The bounds-only pass fills outWidth and outHeight without allocating
        // pixels, and those values drive the sample size used by the real decode.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
    }

    /**
     * Makes the zzvideotmp folder under the external storage root if it is missing. Dividing the
     * current milliseconds by 1000 and then appending "000" truncates them to whole seconds. For
     * example, 1234567 becomes 1234000, which is then formatted as TXVideo_yyyyMMdd_HHmmss.mp4.
     * Two calls within the same second return the same path.
     */
    public static String createOutputVideoPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35024, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String path = Environment.getExternalStorageDirectory()
                + File.separator + "zzvideotmp";
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        String videoName = String.valueOf(System.currentTimeMillis() / 1000);
        return file + "/" + String.format("TXVideo_%s.mp4",
                new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date(Long.valueOf(videoName + "000"))));
    }


    @Override
    public void onGenerateProgress(float v) {

    }

    /**
     * On success, the slideshow editer is detached and released. A second editer, stored in
     * EditorManager, then processes the generated file, and the busy overlay stays up until
     * processListener reports. On failure, everything is released and cleared and the user is
     * told.
     */
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 35027, new Class[]{TXVideoEditConstants.TXGenerateResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the processing step, so once generation finishes a tap can
        // start a new run even while processing continues.
        generating = false;
        if (result.retCode == 0) {
            videoEditer.setVideoGenerateListener(null);
            videoEditorManager.removePlaybackListener(SelectMediaFragment.this);
            videoEditer.release();
            TXVideoEditer processEditer = new TXVideoEditer(getActivity());
            EditorManager.getInstance().setEditer(processEditer);
            processEditer.setVideoPath(videoPath);

            processEditer.setVideoProcessListener(processListener);
            processEditer.stopPlay();
            processEditer.processVideo();
        } else {
            videoEditer.setVideoGenerateListener(null);
            videoEditorManager.removePlaybackListener(SelectMediaFragment.this);
            videoEditer.release();
            EditorManager.getInstance().clear();
            setOnBusy(false);
            RecordStats.reportEvent("SelectMediaFragment", "onGenerateCompleteFail", "retCode", String.valueOf(result.retCode),
                    "descMsg", result.descMsg);
            ToastBuilder.makeText("视频生成失败", CroutonStyle.NOTICE).show();
        }
    }

    /**
     * EditorManager preview callbacks are unused here.
     */
    @Override
    public void onPreviewProgressWrapper(int i) {

    }

    @Override
    public void onPreviewFinishedWrapper() {

    }

    /**
     * Removes the playback listener so EditorManager stops calling a paused fragment.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        EditorManager.getInstance().removePlaybackListener(SelectMediaFragment.this);
    }

    /**
     * Builds a placeholder in the EMPTY state that fills its parent and shows info as the empty
     * text.
     */
    private View createPlaceHolderView(Context context, String info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 35018, new Class[]{Context.class, String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        LottiePlaceHolderLayout placeholderView = new LottiePlaceHolderLayout(context);
        LottiePlaceHolderVo noDataViewVo = new LottiePlaceHolderVo();
        noDataViewVo.setEmptyText(info);
        placeholderView.setLottiePlaceHolderVo(noDataViewVo);
        placeholderView.setState(IPlaceHolderLayout.State.EMPTY);
        placeholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return placeholderView;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // This is whichever editer EditorManager holds: the slideshow one, or the processing one
        // set in onGenerateComplete.
        TXVideoEditer currentEditer = EditorManager.getInstance().getEditer();
        // 清除回调
        if (currentEditer != null) {
            // The process listener is detached before cancel(), so processListener is not attached
            // while the editer is cancelled.
            currentEditer.setVideoProcessListener(null);
            currentEditer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops the preview reference; the onComplete callback null-checks it.
        if (previewView != null) {
            previewView = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Resume and start are only bracketed by NBSFragmentSession, and skip the PatchProxy check
        // used elsewhere.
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
