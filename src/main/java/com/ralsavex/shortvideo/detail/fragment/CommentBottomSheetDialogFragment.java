/*
 * Shows a video's comments in a bottom-sheet dialog with paged loading, plus an input bar for
 * posting a top-level comment or a reply. onCreate builds a CommentPresenter that does the loading
 * and posting, and onCreateDialog inflates the layout, wires the list and input views and starts
 * the first load. The presenter reports back through the CommentPageCallback methods, which update
 * the shared comments list, the count text and the adapter. The scroll listener and
 * onCommentsLoaded share the paging state (offset, hasMore, lastRequestedOffset). The
 * configuration setters must run before the dialog is shown, because onCreate and onCreateDialog
 * read goodsVideo and the ids.
 */
package com.ralsavex.shortvideo.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.shortvideo.comment.CommentPresenter;
import com.ralsavex.shortvideo.comment.callback.CommentActionCallback;
import com.ralsavex.shortvideo.comment.callback.CommentPageCallback;
import com.ralsavex.shortvideo.comment.callback.CommentReportCallback;
import com.ralsavex.shortvideo.detail.adapter.CommentBottomSheetDialogAdapter;
import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.common.ZZView;
import com.ralsavex.uilib.util.KeyboardHeightDetector;
import com.ralsavex.uilib.zzplaceholder.DefaultPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderAttacher;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.common.util.ServiceLocator;

import keyboard.util.KeyboardUtils;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's CommentPageCallback for load, post, delete and like results, and as the
 * click listener for the close icon. Its ApiRouter registration lets login results reach
 * onLoginResult.
 */
@RouteParam
@ApiController(controller = "notification", module = "main")
@SuppressLint("ValidFragment")
public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, CommentPageCallback {
    /**
     * Robust redirect hook shared by every method here. Each method first asks PatchProxy.proxy,
     * and when the result reports isSupported it returns early, with the proxy's result if the
     * method has one, and does not run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZZRecyclerView recyclerView;
    private CommentBottomSheetDialogAdapter adapter;
    /**
     * Created in onCreate. initView hands it to the adapter, so onCreate has to run before
     * onCreateDialog, which the fragment lifecycle guarantees.
     */
    private CommentActionCallback presenter;

    /**
     * 视频信息
     */
    private String videoId;
    /**
     * videoId and infoId are sent with every load. Only these two and goodsVideo are written to
     * the saved state, so userId and metric are empty again after the system recreates the
     * fragment.
     */
    private String infoId;
    private String metric;
    private String userId;

    /**
     * The total count kept as a string. The +1 and -1 callbacks parse it back to a number, and
     * updateCommentCount always rewrites it, so every count change should go through that method
     * to keep the text and the stored value in step.
     */
    private String commentCountText;
    private ZZTextView commentCountView;
    /**
     * Backs the adapter. It is replaced by the first page's list, extended by later pages, has new
     * top-level comments inserted at index 0, and loses entries on delete.
     */
    private List<CommentItemVo> comments = new ArrayList<>();
    private ZZLinearLayout loadingLayout;
    private LottieAnimationView loadingAnimationView;

    /**
     * 评论类型
     */
    private int commentType = TYPE_OF_COMMENT_PARENT;
    /**
     * 0 posts a top-level comment, 1 replies to parentComment, 2 replies to replyComment inside
     * parentComment's thread.
     */
    private static final int TYPE_OF_COMMENT_PARENT = 0;
    private static final int TYPE_OF_REPLY_PARENT = 1;
    private static final int TYPE_OF_REPLY_CHILD = 2;
    /**
     * Reply targets set by replyToComment and replyToChildComment. They stay set after a send, but
     * commentType chooses whether they are used.
     */
    private CommentItemVo parentComment;
    private CommentItemVo replyComment;

    //输入框
    private ZZEditText commentEditText;
    private ZZTextView addCommentView;
    private ZZButton sendButton;
    private ZZLinearLayout bottomCommentLayout;
    private ZZView coverView;
    /**
     * Only assigned in initKeyboardSwitch, where a panel outside the layout is created for
     * KeyboardUtils.attach.
     */
    private KPSwitchPanelLinearLayout switchPanel;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Trimmed input text kept by the TextWatcher. The send button reads this value, not the edit
     * text.
     */
    private String commentText;

    /**
     * A spacer below the input bar, sized to the keyboard height so the bar sits just above the
     * keyboard.
     */
    private ZZTextView keyboardPlaceHolder;
    private KeyboardHeightDetector keyboardHelper;
    private KeyboardHeightDetector.KeyboardStateListener keyboardListener;
    /**
     * Last keyboard height applied to the spacer. The soft-input listener compares against it so
     * the spacer is only resized when the height really changes.
     */
    private int keyboardHeight;

    /**
     * Overlay over the recycler view that shows the empty, error or content state.
     */
    private DefaultPlaceHolderLayout placeHolderLayout;


    /**
     * 分页相关
     */
    private boolean hasMore = true;
    /**
     * Offset of the next page to request. "0" marks the first page, and after every successful
     * load it becomes the offset the server returns.
     */
    private String offset = "0";
    /**
     * Refreshed on every onScrolled call and read when scrolling stops to decide whether to load
     * more.
     */
    private int lastVisiblePosition = -1;
    /**
     * Starts at "-2" so it differs from the initial "0" and the first scroll-triggered request is
     * not treated as a repeat.
     */
    private String lastRequestedOffset = "-2";

    /**
     * 是否从保存的状态恢复
     */
    private boolean isRestored = false;


    /**
     * Kept so onCommentLikeChanged can mirror like changes into videoInfo.commentInfo.
     */
    private ShortVideoInfo videoInfo;

    /**
     * Switches all wording to the "留言" variants, hides like counts in the adapter and puts the
     * presenter in message mode. It must be set before onCreate, where the presenter reads it.
     */
    private boolean goodsVideo;

    /**
     * Static factory that passes the count-change callback through the callback constructor.
     */
    public static CommentBottomSheetDialogFragment newInstance(CommentReportCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 33575, new Class[]{CommentReportCallback.class}, CommentBottomSheetDialogFragment.class);
        if (proxyResult.isSupported) {
            return (CommentBottomSheetDialogFragment) proxyResult.result;
        }
        return new CommentBottomSheetDialogFragment(callback);
    }

    /**
     * 给异步UI回调提供是否可用标志位
     */
    private boolean isActivityUnavailable() {
        // Async callbacks check this to drop results that arrive after the host activity is gone
        // or finishing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33574, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * 隐藏输入区域
     */
    private void hideBottomComment() {
        // Hides both the input bar and the cover behind it. The cover tap and both keyboard-hidden
        // listeners call this, and the activity check guards the delayed calls.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bottomCommentLayout != null && bottomCommentLayout.getVisibility() == View.VISIBLE) {
            bottomCommentLayout.setVisibility(View.GONE);
        }
        if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建输入视图
     */
    private void initInputView(View view) {
        // The visible add-comment text view is only a tap target. Tapping it shows the real input
        // bar, whose edit text, send button and cover are wired below.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33567, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        commentEditText = view.findViewById(R.id.ev_add_comment);
        coverView = view.findViewById(R.id.comment_cover_view);
        bottomCommentLayout = view.findViewById(R.id.layout_bottom_comment);
        sendButton = view.findViewById(R.id.btn_send);
        addCommentView = view.findViewById(R.id.tv_add_comment);
        // The edit text and the tap target get the same hint, so the goods-video wording appears
        // before and after the bar opens.
        if (goodsVideo) {
            commentEditText.setHint(R.string.detail_comment_hint_text_goods);
            addCommentView.setHint(R.string.detail_comment_hint_text_goods);
        } else {
            commentEditText.setHint(R.string.detail_comment_hint_text);
            addCommentView.setHint(R.string.detail_comment_hint_text);
        }
        addCommentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint({"LongLogTag"})
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33585, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // A logged-in user gets a top-level comment bar; commentType is reset here because
                // a previous reply may have left it at a reply type. Otherwise a router request
                // opens the login flow, and the result comes back through onLoginResult.
                UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginStateChanged(boolean loginStatus) {
                        if (PatchProxy.proxy(new Object[]{loginStatus ? (byte) 1 : 0}, this, changeQuickRedirect, false, 33586, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loginStatus) {
                            commentType = TYPE_OF_COMMENT_PARENT;
                            showBottomComment();
                        } else {
                            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().send(null);
                        }
                    }

                });
            }
        });
        coverView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33587, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The keyboard is hidden first and the bar 100 ms later on the recycler's handler,
                // so the two changes do not happen in the same frame.
                KeyboardUtils.hideKeyboard(commentEditText);
                recyclerView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33588, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideBottomComment();
                    }
                }, 100);
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 33589, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (s == null) {
                    return;
                }
                // Text is trimmed before the limit check, so surrounding spaces do not count.
                // Pasting 45 characters shows the toast and writes back the first 40; that setText
                // runs this watcher again with 40 characters, which passes without a second toast,
                // and the caret is moved to the end.
                commentText = s.toString().trim();
                if (commentText.length() > 40) {
                    ToastBuilder.make(goodsVideo ? "留言不能超过40个字" : "评论不能超过40个字", CroutonStyle.ALERT).show();
                    commentEditText.setText(commentText.substring(0, 40));
                    commentEditText.setSelection(commentEditText.getText().length());
                    commentText = commentEditText.getText().toString().trim();
                }
                // Send is enabled only for non-blank text, so whitespace alone cannot be posted.
                if (ServiceLocator.stringUtil().isEmpty(commentText, true)) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
       commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}.length == 1 ? new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)} : null, this, changeQuickRedirect, false, 33590, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On gaining focus, non-empty text is written back to itself, which runs the
                // TextWatcher again to refresh commentText, and the caret goes to the end.
                if (hasFocus) {
                    if (!ServiceLocator.stringUtil().isEmpty(commentEditText.getText().toString(), true)) {
                        commentEditText.setText(commentEditText.getText().toString());
                        commentEditText.setSelection(commentEditText.getText().length());
                        sendButton.setEnabled(true);
                    } else {
                        sendButton.setEnabled(false);
                    }
                }
            }
        });
        // 点击发布
        sendButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33591, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Blank text does nothing. This mirrors the disabled button state in case the
                // button is clicked anyway.
                if (ServiceLocator.stringUtil().isEmpty(commentText, true)) {
                    return;
                }
                // commentType picks the presenter call. The two reply types also need the targets
                // stored by replyToComment or replyToChildComment.
                if (commentType == TYPE_OF_COMMENT_PARENT) {
                    presenter.onCommentSubmitted(commentType, videoId, userId, commentText,
                            "", userId, "", infoId, metric);
                } else if (TYPE_OF_REPLY_PARENT == commentType) {
                    // A reply with no stored target returns here, before the text is cleared, so
                    // the typed text stays in the box.
                    if (parentComment == null) {
                        return;
                    }
                    presenter.onReplySent(commentType, commentText, parentComment, infoId, metric);
                } else if (TYPE_OF_REPLY_CHILD == commentType) {
                    if (parentComment == null || replyComment == null) {
                        return;
                    }
                    presenter.onChildReplySubmitted(commentType, commentText, parentComment,
                            replyComment, infoId, metric);
                }
                // Clearing the text runs the TextWatcher, which disables send. Hiding the keyboard
                // then fires the soft-input listener, which hides the bar.
                commentEditText.setText("");
                KeyboardUtils.hideKeyboard(commentEditText);
            }
        });
        // The keyboard listeners are attached only for a fresh dialog, not one rebuilt from saved
        // state.
        if (!isRestored) {
            initKeyboardSwitch();
        }
    }

    /**
     * 初始化键盘高度监听
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void initKeyboardSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (switchPanel == null) {
            switchPanel = new KPSwitchPanelLinearLayout(getContext());
        }
        // When the keyboard opens while the bar is visible, the spacer follows any new height; for
        // example, a move from 800 to 900 px resizes it to 900. When the keyboard closes, the bar
        // is hidden.
        KeyboardUtils.attach(getActivity(), switchPanel, new KeyboardUtils.OnSoftInputChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint({"LongLogTag"})
            public void onSoftInputChanged(boolean isShowInput) {
                if (PatchProxy.proxy(new Object[]{isShowInput ? (byte) 1 : 0}, this, changeQuickRedirect, false, 33581, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isShowInput) {
                    if (bottomCommentLayout != null && bottomCommentLayout.getVisibility() == View.VISIBLE && keyboardHeight != KeyboardUtils.getKeyboardHeight(getActivity())) {
                        keyboardHeight = KeyboardUtils.getKeyboardHeight(getActivity());
                        keyboardPlaceHolder.setHeight(keyboardHeight);
                    }
                } else {
                    hideBottomComment();
                }
            }
        });
        // A second detector also hides the bar when the keyboard closes. The listener is kept in a
        // field so onDestroy can remove it.
        keyboardHelper = new KeyboardHeightDetector(getActivity());
        keyboardListener = new KeyboardHeightDetector.KeyboardStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyboardHidden() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33582, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideBottomComment();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }
        };
        keyboardHelper.addListener(keyboardListener);
    }

    /**
     * 根据键盘高度设置占位，并弹起键盘
     */
    private void showBottomComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The last known keyboard height is applied before the keyboard opens, so the spacer
        // reserves room at once. The soft-input listener corrects it if the real height differs.
        bottomCommentLayout.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        keyboardHeight = KeyboardUtils.getKeyboardHeight(getActivity());
        keyboardPlaceHolder.setHeight(keyboardHeight);
        KeyboardUtils.showKeyboard(commentEditText);
    }

    private void updateCommentCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 33560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The text value is updated even when the view is not yet bound, so later +1 and -1
        // adjustments start from the right number.
        commentCountText = count + "";
        if (commentCountView == null) {
            return;
        }
        // Zero is shown literally, and other counts go through CountFormatter; a plain video with
        // 3 comments shows "评论(3)".
        commentCountView.setText((goodsVideo ? "留言" : "评论")+"(" + (count == 0 ? "0" : CountFormatter.formatCount(count)) + ")");
        // Reports the new count as text to the host. The callback is null when the fragment was
        // rebuilt through the no-arg constructor.
        if (callback != null) {
            callback.onCommentCountChanged(videoId, infoId, commentCountText);
        }
    }

    /**
     * 刷新
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the loading layout and requests the page at the current offset, which is "0" on
        // first open. onCommentsLoaded hides the loading layout again.
        loadingLayout.setVisibility(View.VISIBLE);
        presenter.loadComments(videoId, infoId, offset);
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33555, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        commentCountView = view.findViewById(R.id.tv_comment_num);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        loadingLayout = view.findViewById(R.id.ll_loading_layout);
        loadingAnimationView = view.findViewById(R.id.loading_image_view);
        keyboardPlaceHolder = view.findViewById(R.id.bottom_key_board_place_holder);

        initInputView(view);

        // The adapter gets the presenter, so item actions such as likes and replies go straight to
        // it, and its results come back through this fragment's callbacks.
        adapter = new CommentBottomSheetDialogAdapter(presenter, videoId);
        adapter.setHideLikes(goodsVideo);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        placeHolderLayout = new DefaultPlaceHolderLayout(getContext());
        placeHolderLayout.setPlaceHolderBackgroundColor(Color.TRANSPARENT);
        PlaceHolderVo placeHolderVo = new PlaceHolderVo();
        placeHolderVo.setEmptyText(goodsVideo?"还没有人留言哦，快来抢个沙发吧~":"还没有人评论哦，快来抢个沙发吧~").setErrorImageRes(R.drawable.sv_icon_short_comment_fail)
                .setEmptyImageRes(R.drawable.sv_icon_short_comment_empty)
                .setErrorText(ServiceLocator.appUtil().getString(R.string.zz_net_fail_retry));
        placeHolderLayout.setDefaultPlaceHolderVo(placeHolderVo);

        // Tapping the empty or error state restarts paging from the first page.
        PlaceHolderAttacher.attachToView(recyclerView, placeHolderLayout, new OnPlaceHolderStateClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateClick(IPlaceHolderLayout.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 33580, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                hasMore = true;
                offset = "0";
                loadingLayout.setVisibility(View.VISIBLE);
                presenter.loadComments(videoId, infoId, offset);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 33583, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();

                int totalItemCount = layoutManager.getItemCount();
                // A load starts when scrolling stops with items laid out and the last visible
                // position within three of the end. For example, with 20 items, last position 17
                // passes because 17 >= 20 - 3.
                if (childCount > 0 && lastVisiblePosition >= totalItemCount - 3) {
                    //如果正在加载跟上次的请求的同一个页面则返回
                    if (hasMore && !ServiceLocator.stringUtil().isEqual(lastRequestedOffset, offset)) {
                        adapter.setShowLoading(true);
                        adapter.setShowNoMore(false);
                        // On later pages the last adapter item is redrawn so it shows the loading
                        // state.
                        if (!"0".equals(offset)) {
                            adapter.notifyItemChanged(adapter.getItemCount() - 1);
                        }
                        presenter.loadComments(videoId, infoId, offset);
                        lastRequestedOffset = offset;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 33584, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast holds because initView installs a LinearLayoutManager.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void onCommentAdded(CommentItemVo commentItemVo) {
        // A new top-level comment raises the total by one, replaces any empty state with content
        // and is inserted at the top of the list.
        if (!PatchProxy.proxy(new Object[]{commentItemVo}, this, changeQuickRedirect, false, 33557, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported && !isActivityUnavailable() && adapter != null) {
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText) + 1);
            placeHolderLayout.showContent();
            comments.add(0, commentItemVo);
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChildCommentsLoaded() {
        // Reply threads live inside the existing items, so a full redraw is enough.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33564, new Class[0], Void.TYPE).isSupported && !isActivityUnavailable() && adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Builder-style setter; call it before the dialog is shown.
     */
    public CommentBottomSheetDialogFragment setGoodsVideo(boolean goodsVideo) {
        this.goodsVideo = goodsVideo;
        return this;
    }

    @Override
    public void onCommentsLoaded(ParentVideoCommentsVo parentVideoCommentsVo) {
        // Null results and results arriving after the activity is unavailable are dropped, and the
        // loading layout then stays as it is.
        if (!PatchProxy.proxy(new Object[]{parentVideoCommentsVo}, this, changeQuickRedirect, false, 33556, new Class[]{ParentVideoCommentsVo.class}, Void.TYPE).isSupported && !isActivityUnavailable() && parentVideoCommentsVo != null && adapter != null) {
            loadingLayout.setVisibility(View.GONE);

            commentCountText = parentVideoCommentsVo.getCommentCountAll();
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText));

            // isFirst has to be read before offset is replaced by the server's next offset below.
            boolean isFirst = "0".equals(offset);
            offset = parentVideoCommentsVo.getOffset();
            List<CommentItemVo> loadMoreComments = parentVideoCommentsVo.getComments();
            if (isFirst) {
                // An empty first page shows the empty state and returns before the adapter is
                // touched.
                if (ServiceLocator.listUtil().isEmpty(loadMoreComments)) {
                    placeHolderLayout.showEmpty();
                    return;
                }
                hasMore = true;
                placeHolderLayout.showContent();
                //首次，重新赋值
                comments = loadMoreComments;
                // A short first page pulls the next page at once. For example, 6 items trigger a
                // request at the new offset, and its result goes through the append branch below.
                if (ServiceLocator.listUtil().getSize(loadMoreComments) < 10) {
                    presenter.loadComments(videoId, infoId, offset);
                }
            } else {
                // An empty later page ends paging. hasMore = false blocks further scroll loads and
                // switches the footer to no-more.
                if (ServiceLocator.listUtil().isEmpty(loadMoreComments)) {
                    hasMore = false;
                } else {
                    hasMore = true;
                    comments.addAll(loadMoreComments);
                }
            }
            if (hasMore) {
                adapter.setShowNoMore(false);
            } else {
                adapter.setShowNoMore(true);
            }
            // Every successful page clears the loading footer and pushes the whole list to the
            // adapter.
            adapter.setShowLoading(false);
            adapter.setComments(comments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the ids out of the video info. A null info leaves earlier ids in place, and userId is
     * only replaced when userInfo is present.
     */
    public CommentBottomSheetDialogFragment setVideoInfo(ShortVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            videoId = videoInfo.vid;
            infoId = videoInfo.infoId;
            metric = videoInfo.metric;
            ShortVideoUser userInfo = videoInfo.userInfo;
            if (userInfo != null) {
                userId = userInfo.uid;
            }
        }
        return this;
    }

    /**
     * Overrides the userId taken from setVideoInfo when called after it.
     */
    public CommentBottomSheetDialogFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Sets the video id used for loads and posts directly.
     */
    public CommentBottomSheetDialogFragment setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    @Override
    public void replyToComment(CommentItemVo commentBean) {
        // Stores the target and switches to reply mode. The bar opens 460 ms later on the
        // recycler's handler; unlike the add-comment tap, no login check is made here.
        if (!PatchProxy.proxy(new Object[]{commentBean}, this, changeQuickRedirect, false, 33569, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported) {
            this.parentComment = commentBean;
            commentType = TYPE_OF_REPLY_PARENT;
            recyclerView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33592, new Class[0], Void.TYPE).isSupported)
                        showBottomComment();
                }
            }, 460L);
        }
    }

    @Override
    public void onCommentsLoadFailed(String failedOffset) {
        if (!PatchProxy.proxy(new Object[]{failedOffset}, this, changeQuickRedirect, false, 33563, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Only the offset "0" switches to the error state. Other offsets leave the view
            // unchanged.
            if ("0".equals(failedOffset)) {
                loadingLayout.setVisibility(View.GONE);
                placeHolderLayout.showError();
                // Resets the duplicate guard, so a later scroll request for the first page is not
                // skipped.
                lastRequestedOffset = "-2";
            }
        }
    }

    @Override
    public void onCommentLikeChanged(String targetId, boolean liked) {
        // If the liked comment is the one held in videoInfo.commentInfo, its flag is updated there
        // too. The list itself is simply redrawn.
        if (PatchProxy.proxy(new Object[]{targetId, Byte.valueOf(liked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33568, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null && !isActivityUnavailable()) {
            if (videoInfo != null && videoInfo.commentInfo != null) {
                String commentId = videoInfo.commentInfo.commentId;
                if (ServiceLocator.stringUtil().isEqual(commentId, targetId)) {
                    videoInfo.commentInfo.setLike(liked);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChildReplyAdded() {
        // Replies are counted in the total, so every added reply raises it by one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33559, new Class[0], Void.TYPE).isSupported && !isActivityUnavailable() && adapter != null) {
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText) + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReplyAdded() {
        // A direct reply to a top-level comment raises the total by one, like a nested reply.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33558, new Class[0], Void.TYPE).isSupported && !isActivityUnavailable() && adapter != null) {
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText) + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled. Moving the sheet to the hidden state closes the dialog,
        // and nothing happens while the activity is finishing.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33566, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (getActivity() != null && !getActivity().isFinishing() && v != null && v.getId() == R.id.iv_close) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }

    /**
     * 数据回调
     */
    private CommentReportCallback callback;

    /**
     * After system recreation the no-arg constructor runs instead, so callback is null.
     */
    @SuppressLint("ValidFragment")
    public CommentBottomSheetDialogFragment(CommentReportCallback callback) {
        this.callback = callback;
    }

    /**
     * Needed so the framework can re-create the fragment from saved state.
     */
    public CommentBottomSheetDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33549, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            videoId = savedInstanceState.getString("videoId", videoId);
            infoId = savedInstanceState.getString("infoId", infoId);
            goodsVideo = savedInstanceState.getBoolean("goodsVideo", goodsVideo);
        }

        // 注册
        ApiRouter.getInstance().register(this);

        presenter = new CommentPresenter((BaseActivity) getActivity(), this, this);
        presenter.setMessageMode(goodsVideo);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33550, new Class[]{Bundle.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        super.onCreate(savedInstanceState);
        isRestored = savedInstanceState != null;

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // 创建view
        View contentView = View.inflate(getContext(), R.layout.fragment_comment_bottom_sheet_dialog, null);
        initView(contentView);
        dialog.setContentView(contentView);

        // The behavior comes from the sheet container that setContentView placed the content view
        // in, so this must follow setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        //设置高度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The content takes 67% of the screen height; on a 2000 px screen that is (int) 1340.0 =
        // 1340 px.
        layoutParams.height = (int) (ServiceLocator.displayUtil().getScreenHeight() * 0.67);
        contentView.setLayoutParams(layoutParams);

        // 设置透明背景
        Window window = dialog.getWindow();
        if (window != null) {
            // The sheet container and the window background are made transparent so the layout's
            // own background shows through.
            View view = window.findViewById(R.id.design_bottom_sheet);
            view.setBackgroundColor(Color.TRANSPARENT);

            //修改默认底部弹窗背景色的
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        initData();
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Undoes the keyboard attach, the detector listener and the router registration made while
        // the dialog was set up.
        KeyboardUtils.detach(getActivity(), null);
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
            keyboardHelper = null;
        }
        // 注销
        ApiRouter.getInstance().unregister(this);
    }

    /**
     * 登陆回调
     */
    @Keep
    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginResult(ApiRequest apiRequest) {
        // ApiRouter delivers the notificationLoginResult action here on the main thread. On a
        // successful login the presenter reloads the current user, which the add-comment flow
        // relies on.
        if (PatchProxy.proxy(new Object[]{apiRequest}, this, changeQuickRedirect, false, 33577, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (apiRequest != null && apiRequest.getParams() != null) {
            LoginResultParams loginResultParams = apiRequest.getParams().getParcelable("loginResultParams");
            if (loginResultParams == null) {
                return;
            }
            if (loginResultParams.isLoginSuccess()) {
                if (presenter != null) {
                    presenter.loadLoginUser();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Starts the loading animation when the dialog resumes; onStop pauses it, so it does not
        // keep running while hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (loadingAnimationView != null) {
            loadingAnimationView.playAnimation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the three values that onCreate reads back after recreation.
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 33554, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putString("videoId", videoId);
        outState.putString("infoId", infoId);
        outState.putBoolean("goodsVideo", goodsVideo);
    }

    @Override
    public void onStart() {
        // Removes the dim behind the dialog and fully expands the sheet on every start. If the
        // window is null, the method returns before the sheet is expanded.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onStop() {
        // Pauses the loading animation that onResume started.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33552, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (loadingAnimationView != null) {
            loadingAnimationView.pauseAnimation();
        }
    }

    @Override
    public void replyToChildComment(CommentItemVo parent, CommentItemVo reply) {
        // Stores both the thread root and the reply being answered, switches to nested-reply mode
        // and opens the bar after the same 460 ms delay.
        if (!PatchProxy.proxy(new Object[]{parent, reply}, this, changeQuickRedirect, false, 33570, new Class[]{CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            this.parentComment = parent;
            this.replyComment = reply;
            commentType = TYPE_OF_REPLY_CHILD;
            recyclerView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33593, new Class[0], Void.TYPE).isSupported)
                        showBottomComment();
                }
            }, 460L);
        }
    }

    @Override
    public void onChildReplyRemoved() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33562, new Class[0], Void.TYPE).isSupported && !isActivityUnavailable() && adapter != null) {
            // Removing a nested reply lowers the total by one.
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText) - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentDeleted(CommentItemVo commentItemVo) {
        if (!PatchProxy.proxy(new Object[]{commentItemVo}, this, changeQuickRedirect, false, 33561, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported && !isActivityUnavailable() && !ServiceLocator.listUtil().isEmpty(comments)) {
            // The total drops by the comment plus its replies; with a count of 20 and a reply
            // count of "3", it becomes 16.
            int replyCount = ServiceLocator.parseUtil().parseInt(commentItemVo.getReplyCount());
            updateCommentCount(ServiceLocator.parseUtil().parseInt(commentCountText) - 1 - replyCount);
            // The item is removed by equality; if the list becomes empty, the empty state is
            // shown.
            comments.remove(commentItemVo);
            adapter.notifyDataSetChanged();
            if (ServiceLocator.listUtil().isEmpty(comments)) {
                placeHolderLayout.showEmpty();
            }
        }
    }
}
