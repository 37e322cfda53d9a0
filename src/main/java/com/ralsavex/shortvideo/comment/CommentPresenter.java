/*
 * Drives a comment list: it loads top-level comments and pages of replies, posts new comments and
 * replies, deletes them, toggles likes and opens a per-comment action dialog, reporting results to
 * a CommentPageCallback view. The isMessageMode flag picks, on each call, between message requests
 * keyed by info id and video requests keyed by video id. The logged-in user's uid, nickname and
 * portrait are fetched asynchronously at construction and later copied onto locally built comment
 * items. Reply paging state (pagingOffset and parentPosition) is shared across loadReplies calls
 * and reset when another row's replies are opened or the current row is collapsed. Network
 * callbacks either mutate the CommentItemVo objects passed in and then notify the view, or show a
 * toast on error.
 */
package com.ralsavex.shortvideo.comment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.comment.callback.CommentActionCallback;
import com.ralsavex.shortvideo.comment.callback.CommentPageCallback;
import com.ralsavex.shortvideo.comment.request.AddCommentRequest;
import com.ralsavex.shortvideo.comment.request.AddVideoCommentRequest;
import com.ralsavex.shortvideo.comment.request.ChildVideoCommentsRequest;
import com.ralsavex.shortvideo.comment.request.DeleteCommentRequest;
import com.ralsavex.shortvideo.comment.request.DeleteCommentRequest2;
import com.ralsavex.shortvideo.comment.request.FirstVideoCommentsRequest;
import com.ralsavex.shortvideo.comment.request.ParentVideoCommentsRequest;
import com.ralsavex.shortvideo.detail.fragment.CommentBottomSheetDialogFragment;
import com.ralsavex.shortvideo.detail.vo.AddCommentRespVo;
import com.ralsavex.shortvideo.detail.vo.ChildVideoCommentsVo;
import com.ralsavex.shortvideo.detail.vo.CommentItemVo;
import com.ralsavex.shortvideo.detail.vo.DeleteCommentRespVo;
import com.ralsavex.shortvideo.detail.vo.ParentVideoCommentsVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoMsg;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.request.VideoCommentLikeRequest;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.uilib.dialog.PunishDialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.util.interf.RunWorkThread;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import lib.util.base.export.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前是做评论使用
 */
public class CommentPresenter implements CommentActionCallback {

    /**
     * Hook read by the PatchProxy.proxy guards in this class; while it holds no patch, each guard
     * reports the call as unsupported and the method body below it runs. Each anonymous and inner
     * class declares its own field of the same name for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning activity: supplies the cancellable passed to every request send, the busy indicator,
     * the fragment manager the dialogs are shown on and the navigation context; isActivityGone
     * treats null or finishing as gone.
     */
    BaseActivity activity;
    /**
     * Receives every result. The presenter keeps no comment list of its own; it only mutates the
     * CommentItemVo objects handed to it and then calls the matching view hook.
     */
    CommentPageCallback view;
    /**
     * Filled by the getLoginUid callback from loadLoginUser, so it stays null until that callback
     * runs. It is copied onto new items in addCommentLocally, sent as the commenter in
     * message-mode posts, and compared in the two login callbacks to build the dialog flag.
     */
    String            loginUid;
    /**
     * Set by the getLoginNickName callback and copied onto each locally built item, so a post
     * answered before that lookup returns gets a null commenter name.
     */
    private String loginNickName;
    /**
     * Set by the getLoginUserPortrait callback and copied only onto new top-level items in
     * addCommentLocally.
     */
    private String loginPortrait;
    /**
     * Offset for the next reply page of the row at parentPosition; "0" makes the next video-mode
     * response count as a first page, which replaces the child list instead of appending.
     * Video-mode responses overwrite it with the server's offset, message mode with the local
     * child count.
     */
    private String pagingOffset = "0";
    /**
     * Row whose replies pagingOffset belongs to; starts at 0. A call for the same position keeps
     * the current offset, so repeated calls page forward.
     */
    private int parentPosition;
    /**
     * loadComments returns without sending anything while this is null.
     */
    private CommentBottomSheetDialogFragment replyDialog;
    /**
     * 是否为留言模式
     */
    private boolean isMessageMode;

    /**
     * The three collaborators are stored before loadLoginUser runs, and loadLoginUser starts the login
     * lookups at once.
     */
    public CommentPresenter(BaseActivity activity, CommentPageCallback view, CommentBottomSheetDialogFragment replyDialog) {
        this.activity = activity;
        this.view = view;
        this.replyDialog = replyDialog;
        loadLoginUser();
    }

    @Override
    public void setMessageMode(boolean messageMode) {
        // The flag this stores selects the request family in loadReplies, postComment, loadComments
        // and requestDeleteComment, and the toast wording in postComment and addCommentLocally.
        // Changing it affects the next call only; requests already sent keep their own branch.
        this.isMessageMode = messageMode;
    }

    /**
     * Resets paging only when the collapsed row is the one last paged, so reopening it starts from
     * the first page again. For example, with parentPosition 3, collapsing row 3 sets the offset
     * to "0", while collapsing row 5 leaves it as it is.
     */
    @Override
    public void onRepliesCollapsed(int adapterPosition) {
        if (parentPosition == adapterPosition) {
            pagingOffset = "0";
        }
    }

    /**
     * Sends three independent requests to the ApiBradge controller, for uid, nickname and
     * portrait, without waiting on any of them; their callbacks may arrive in any order and each
     * writes one field. The result code is passed along but never checked.
     */
    @Override
    public void loadLoginUser() {
        // Guard pattern used at the top of most methods here: when PatchProxy reports the call as
        // supported, a patch has handled it and the original body is skipped. Methods that return
        // a value take the patched result from PatchProxyResult instead, as isActivityGone does.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("main")
                .setController("ApiBradge")
                .setAction("getLoginUid")
                .build()
                .send(new ApiCallback(String.class) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, Object response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33762, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        storeLoginUid(code, (String) response);
                    }

                    public void storeLoginUid(int code, String response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33761, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Stored without looking at the code, so a null response clears any
                        // earlier value.
                        loginUid = response;
                    }
                });

        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("main")
                .setController("ApiBradge")
                .setAction("getLoginNickName")
                .build()
                .send(new ApiCallback(String.class) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, Object response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33782, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        storeLoginNickName(code, (String) response);
                    }

                    public void storeLoginNickName(int code, String response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33781, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loginNickName = response;
                    }
                });

        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("main")
                .setController("ApiBradge")
                .setAction("getLoginUserPortrait")
                .build()
                .send(new ApiCallback(String.class) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, Object response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33784, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        storeLoginPortrait(code, (String) response);
                    }

                    public void storeLoginPortrait(int code, String response) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), response}, this, changeQuickRedirect, false, 33783, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loginPortrait = response;
                    }
                });
    }

    /**
     * 对某个评论进行回复
     */
    @Override
    public void loadReplies(final String videoId, final CommentItemVo commentItemVo, int adapterPosition) {
        if (PatchProxy.proxy(new Object[]{videoId, commentItemVo, new Integer(adapterPosition)}, this, changeQuickRedirect, false, 33732, new Class[]{String.class, CommentItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before touching paging state when the activity is null or finishing.
        if (isActivityGone()) {
            return;
        }
        // Opening a different row restarts paging: a call for row 4 after row 2 sets
        // parentPosition to 4 and the offset to "0", so row 2's offset is never sent for row 4.
        if (this.parentPosition != adapterPosition) {
            this.parentPosition = adapterPosition;
            pagingOffset = "0";
        }
        // some logic for paging or request child comment list
        if (isMessageMode) {
            // nothing to do on the server
            if (null != commentItemVo && null != commentItemVo.getChildComments() && commentItemVo.getChildComments().size() != 0) {
                // message mode uses the child comments already in the local list, so every open is handled as a first page
                boolean initFlag = true;
                // The offset becomes the local child count as a string, for example three children
                // give "3". An item with no children skips this block entirely, so the view gets
                // no onChildCommentsLoaded call.
                pagingOffset = commentItemVo.getChildComments().size() + "";
                // The item's own list is passed as the page, so the first-page branch sets the
                // same list back; the load-more flag then depends only on whether its size reaches
                // the page size.
                appendChildComments(commentItemVo.getChildComments(), commentItemVo, initFlag);
            }
        } else {
            // 请求子评论
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .addReqParamInfoWithType(ChildVideoCommentsRequest.class)
                    .setVideoId(videoId)
                    .setOffset(pagingOffset)
                    .setRootCommentId(commentItemVo.getCommentId())
                    .setPageSize(ShortVideoConfig.shortVideoVersion)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(ChildVideoCommentsVo childVideoCommentsVo, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{childVideoCommentsVo, iRequestEntity}, this, changeQuickRedirect, false, 33793, new Class[]{ChildVideoCommentsVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Checked again at response time because the activity may have
                            // finished while the request was in flight.
                            if (isActivityGone()) {
                                return;
                            }

                            // A null body ends silently: no toast, no view update, and
                            // pagingOffset keeps its previous value.
                            if (null == childVideoCommentsVo) {
                                return;
                            }

                            // some logic for paging or request child comment list
                            boolean initFlag = "0".equals(pagingOffset);
                            // initFlag is read from the offset current when the response arrives,
                            // before this line replaces it with the server's offset for the
                            // following page; swapping the two lines would make every page after
                            // the first look like a first page or the reverse.
                            pagingOffset = childVideoCommentsVo.getOffset();
                            appendChildComments(childVideoCommentsVo.getComments(), commentItemVo, initFlag);
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33795, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Transport errors show a fixed toast only; paging state and the item
                            // stay as they were, so the next call sends the same offset again.
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33794, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Server-side failures prefer the server's own message through
                            // showRequestError and fall back to the fixed text.
                            showRequestError(responseErrorEntity, "\u8bc4\u8bba\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33796, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // onSuccess is the entry the request layer calls; it casts the body to
                            // the expected type and reuses onResponse, so a body of another type
                            // would throw ClassCastException at the cast. The other request
                            // callbacks in this class follow the same pattern.
                            onResponse((ChildVideoCommentsVo) obj, iRequestEntity);
                        }
                    });
        }
    }

    /**
     * 落库添加评论
     */
    private void postComment(final int replyType, final CommentItemVo parent, final CommentItemVo commentItemVo, final String videoId, final String toUid, final String content, final String toCommentId, final String uid, final String rootCommentId, final String infoId, final String metric) {
        if (PatchProxy.proxy(new Object[]{new Integer(replyType), parent, commentItemVo, videoId, toUid, content, toCommentId, uid, rootCommentId, infoId, metric}, this, changeQuickRedirect, false, 33745, new Class[]{Integer.TYPE, CommentItemVo.class, CommentItemVo.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before setBusy, so no busy indicator is raised for a post that is never sent.
        if (isActivityGone()) {
            return;
        }
        // 落库
        setBusy(true, isMessageMode ? "\u6dfb\u52a0\u7559\u8a00\u4e2d..." : "\u6dfb\u52a0\u8bc4\u8bba\u4e2d...");

        // Every callback in both branches below calls setBusy(false, null) first, so the indicator
        // raised above clears on response, transport error and server failure alike. replyType is
        // stored on the request with putArgs so addCommentLocally can read it back from the
        // returned IRequestEntity. The message branch sends loginUid as the commenter with infoId
        // and metric; the video branch sends the caller's uid with the video id and root comment
        // id instead.
        if (isMessageMode) {
            // the post message and reply message
            FormRequestEntity.get().setMethod(ReqMethod.POST)
                    .putArgs("replyType", replyType)
                    .addReqParamInfo(AddCommentRequest.class)
                    .setCommentParams(infoId, toUid, loginUid, toCommentId, content, metric)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(AddCommentRequest.AddCommentResult addCommentResult, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{addCommentResult, iRequestEntity}, this, changeQuickRedirect, false, 33773, new Class[]{AddCommentRequest.AddCommentResult.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            // A null result only clears the busy state; no toast and no local item
                            // follow.
                            if (null != addCommentResult) {
                                // When the punish dialog is shown, the flow ends here before
                                // addCommentLocally, so the comment is not inserted locally and no
                                // success toast appears.
                                boolean showed = showPunishDialogIfNeeded(addCommentResult.alertWinInfo);
                                if (showed) {
                                    return;
                                }
                                // addCommentLocally gets a null alert here, so in message mode
                                // only the success toast can appear, and only when this id string
                                // is non-empty.
                                String sId = "" + addCommentResult.commentId;
                                addCommentLocally(null, sId, iRequestEntity, content, uid, videoId, parent, commentItemVo);
                            }
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33775, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33774, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            showRequestError(responseErrorEntity, "\u7559\u8a00\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33776, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((AddCommentRequest.AddCommentResult) obj, iRequestEntity);
                        }
                    });
        } else {
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .putArgs("replyType", replyType)
                    .addReqParamInfo(AddVideoCommentRequest.class)
                    .addCommentFields(videoId, toUid, content, toCommentId, uid, rootCommentId)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(AddCommentRespVo addCommentRespVo, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{addCommentRespVo, iRequestEntity}, this, changeQuickRedirect, false, 33777, new Class[]{AddCommentRespVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            if (null != addCommentRespVo) {
                                // The server's alert text is forwarded so addCommentLocally can
                                // show it in place of the success toast; the local insert still
                                // happens either way. A null body only clears the busy state.
                                addCommentLocally(addCommentRespVo.getAlertWinInfo(), addCommentRespVo.getCommentId(), iRequestEntity, content, uid, videoId, parent, commentItemVo);
                            }
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33779, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33778, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            setBusy(false, null);
                            showRequestError(responseErrorEntity, "\u8bc4\u8bba\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33780, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((AddCommentRespVo) obj, iRequestEntity);
                        }
                    });
        }
    }

    /**
     * 本地添加
     */
    private void addCommentLocally(final String alertMessage, final String commentId, final IRequestEntity entity, final String content, final String uid,
                                   final String videoId, final CommentItemVo parent, final CommentItemVo commentItemVo) {
        if (PatchProxy.proxy(new Object[]{alertMessage, commentId, entity, content, uid, videoId, parent, commentItemVo}, this, changeQuickRedirect, false, 33747, new Class[]{String.class, String.class, IRequestEntity.class, String.class, String.class, String.class, CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        // Toast choice: a non-empty alert wins as an ALERT toast; otherwise the success toast
        // shows only when the id is non-empty. The local insert below runs in all of these cases,
        // including an empty id.
        if (!(Utils.string().isEmpty(alertMessage, true))) {
            ToastBuilder.make(alertMessage, CroutonStyle.ALERT).show();
        } else {
            if (!Utils.string().isEmpty(commentId, true)) {
                ToastBuilder.make(isMessageMode ? "\u7559\u8a00\u6210\u529f" : "\u8bc4\u8bba\u6210\u529f", CroutonStyle.SUCCESS).show();
            }
        }
        // Reads back the value postComment stored with putArgs. Values other than 0, 1 and 2 add
        // nothing after the toast. Types 1 and 2 dereference parent, and type 2 also
        // commentItemVo, so those must be non-null for them.
        int replyType = entity.getArgs().getInt("replyType");
        if (0 == replyType) {
            // 添加一级评论
            CommentItemVo secondCommentModelBean = new CommentItemVo();
            // A fresh top-level item starts unliked with zero likes and zero replies. Its time is
            // the local clock in milliseconds as a string, uid is the caller's argument and
            // commenterId is loginUid.
            secondCommentModelBean.setIsLike("0");
            secondCommentModelBean.setLikeCount("0");
            secondCommentModelBean.setContent(content);
            secondCommentModelBean.setPortrait(loginPortrait);
            secondCommentModelBean.setCommenterName(loginNickName);
            secondCommentModelBean.setUid(uid);
            secondCommentModelBean.setTime("" + System.currentTimeMillis());
            secondCommentModelBean.setCommentId(commentId);
            secondCommentModelBean.setVideoId(videoId);
            secondCommentModelBean.setCommenterId(loginUid);
            secondCommentModelBean.setReplyCount("0");
            // The new item goes to the view through onCommentAdded. No local list is changed
            // here.
            view.onCommentAdded(secondCommentModelBean);
        } else if (1 == replyType) {
            // 回复一级评论
            CommentItemVo secondVideoCommentModelBean = new CommentItemVo();
            // Both the root and parent ids are the parent's id, uid is copied from the parent, the
            // replied-to name is left null and the replied-to id is the parent's commenter.
            secondVideoCommentModelBean.setRootCommentId(parent.getCommentId());
            secondVideoCommentModelBean.setUid(parent.getUid());
            secondVideoCommentModelBean.setContent(content);
            secondVideoCommentModelBean.setTime("" + System.currentTimeMillis());
            secondVideoCommentModelBean.setBeReplyerName(null);
            secondVideoCommentModelBean.setCommenterId(loginUid);
            secondVideoCommentModelBean.setParentCommentId(parent.getCommentId());
            secondVideoCommentModelBean.setCommenterName(loginNickName);
            secondVideoCommentModelBean.setBeReplyerId(parent.getCommenterId());
            secondVideoCommentModelBean.setCommentId(commentId);
            secondVideoCommentModelBean.setVideoId(videoId);
            // The new reply goes in at index 0 so it is listed first; a missing list is created
            // and attached to the parent.
            List<CommentItemVo> childComments = parent.getChildComments();
            if (null == childComments) {
                childComments = new ArrayList<>();
                childComments.add(0, secondVideoCommentModelBean);
                parent.setChildComments(childComments);
            } else {
                childComments.add(0, secondVideoCommentModelBean);
            }
            // replyCount is kept as a string and parsed, bumped and written back, while
            // childAddCount is bumped as an int. For example, replyCount "3" with childAddCount 1
            // gives ctn 4 and showCount 2, so needLoadMore becomes true because 4 > 2; replyCount
            // "0" with childAddCount 0 gives 1 and 1, so it becomes false.
            int ctn = Utils.parse().parseInt(parent.getReplyCount()) + 1;
            parent.setReplyCount("" + ctn);
            int showCount = parent.getChildAddCount() + 1;
            parent.setChildAddCount(showCount);
            parent.setNeedShowChildRV(true);
            parent.setNeedLoadMore(ctn > showCount);
            // The view is notified through onReplyAdded after the parent's list and counts are
            // updated.
            view.onReplyAdded();
        } else if (2 == replyType) {
            // 回复二级评论
            CommentItemVo secondVideoCommentModelBean = new CommentItemVo();
            // Differs from type 1 only in the reply target: uid, replied-to name and id, and the
            // parent comment id come from commentItemVo, while the root id and the list that
            // receives the new item still belong to parent.
            secondVideoCommentModelBean.setRootCommentId(parent.getCommentId());
            secondVideoCommentModelBean.setUid(commentItemVo.getUid());
            secondVideoCommentModelBean.setContent(content);
            secondVideoCommentModelBean.setTime("" + System.currentTimeMillis());
            secondVideoCommentModelBean.setBeReplyerName(commentItemVo.getCommenterName());
            secondVideoCommentModelBean.setCommenterId(loginUid);
            secondVideoCommentModelBean.setParentCommentId(commentItemVo.getCommentId());
            secondVideoCommentModelBean.setCommenterName(loginNickName);
            secondVideoCommentModelBean.setBeReplyerId(commentItemVo.getCommenterId());
            secondVideoCommentModelBean.setCommentId(commentId);
            secondVideoCommentModelBean.setVideoId(videoId);
            List<CommentItemVo> secondModel = parent.getChildComments();
            if (null == secondModel) {
                secondModel = new ArrayList<>();
                secondModel.add(0, secondVideoCommentModelBean);
                parent.setChildComments(secondModel);
            } else {
                secondModel.add(0, secondVideoCommentModelBean);
            }
            // The counts of the top-level parent grow by one even though the reply answers a
            // nested item, using the same rule as type 1.
            int ctn = Utils.parse().parseInt(parent.getReplyCount()) + 1;
            parent.setReplyCount("" + ctn);
            int showCount = parent.getChildAddCount() + 1;
            parent.setChildAddCount(showCount);
            parent.setNeedShowChildRV(true);
            parent.setNeedLoadMore(ctn > showCount);
            // The view is notified through onChildReplyAdded after the parent's list and counts are
            // updated.
            view.onChildReplyAdded();
        }
    }

    @Override
    public void onReplySent(final int replyType, final String content, final CommentItemVo parentModel, String infoId, String metric) {
        if (PatchProxy.proxy(new Object[]{new Integer(replyType), content, parentModel, infoId, metric}, this, changeQuickRedirect, false, 33743, new Class[]{Integer.TYPE, String.class, CommentItemVo.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parent drops the reply without a toast. Otherwise the parent supplies video id,
        // target user, target comment, uid and root id, with the target comment and the root being
        // the same id and commentItemVo left null.
        if (null == parentModel) {
            return;
        }
        // 提交给后台
        postComment(replyType, parentModel, null, parentModel.getVideoId(), parentModel.getCommenterId(), content, parentModel.getCommentId(), parentModel.getUid(), parentModel.getCommentId(), infoId, metric);
    }

    @Override
    public void loadComments(final String videoId, final String infoId, final String offset) {
        if (PatchProxy.proxy(new Object[]{videoId, infoId, offset}, this, changeQuickRedirect, false, 33731, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing reply dialog is treated like a gone activity: no request is sent and the view
        // is not told.
        if (isActivityGone() || null == replyDialog) {
            return;
        }

        // Message mode pages by info id and video mode by video id; both send the caller's offset
        // with the same page size and hand the page to view.onCommentsLoaded.
        if (isMessageMode) {
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .addReqParamInfoWithType(ParentVideoCommentsRequest.class)
                    .setInfoId(infoId)
                    .setOffset(offset)
                    .setPageSize(ShortVideoConfig.shortVideoVersion)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(ParentVideoCommentsVo videoCommentsVo, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{videoCommentsVo, iRequestEntity}, this, changeQuickRedirect, false, 33785, new Class[]{ParentVideoCommentsVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Items that are null or whose second-level list is null or empty are
                            // skipped. A null body, or one with no comment list, is still passed
                            // to onCommentsLoaded.
                            if (null != videoCommentsVo && videoCommentsVo.getComments() != null) {
                                // move each item's second-level comments into its child comment list
                                for (CommentItemVo item : videoCommentsVo.getComments()) {
                                    if (null == item || null == item.getSecondInfoCommentModel() || item.getSecondInfoCommentModel().size() == 0) {
                                        continue;
                                    }
                                    item.addAllChildComment(item.getSecondInfoCommentModel());
                                }
                            }
                            view.onCommentsLoaded(videoCommentsVo);
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33787, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The failure hook runs before the toast and receives the offset of
                            // the page that failed.
                            view.onCommentsLoadFailed(offset);
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33786, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            view.onCommentsLoadFailed(offset);
                            showRequestError(responseErrorEntity, "\u7559\u8a00\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33788, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((ParentVideoCommentsVo) obj, iRequestEntity);
                        }
                    });
        } else {
            // 请求评论信息
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .addReqParamInfoWithType(FirstVideoCommentsRequest.class)
                    .setVideoId(videoId)
                    .setOffset(offset)
                    .setPageSize(ShortVideoConfig.shortVideoVersion)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(ParentVideoCommentsVo videoCommentsVo, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{videoCommentsVo, iRequestEntity}, this, changeQuickRedirect, false, 33789, new Class[]{ParentVideoCommentsVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Video-mode items carry at most one second-level comment object,
                            // added singly with addChildComment; items without one are skipped. No
                            // activity check is made before the view is called.
                            if (null != videoCommentsVo && videoCommentsVo.getComments() != null) {
                                for (CommentItemVo item : videoCommentsVo.getComments()) {
                                    if (null == item || null == item.getSecondVideoCommentModel()) {
                                        continue;
                                    }
                                    item.addChildComment(item.getSecondVideoCommentModel());
                                }
                            }
                            view.onCommentsLoaded(videoCommentsVo);
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33791, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            view.onCommentsLoadFailed(offset);
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33790, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            view.onCommentsLoadFailed(offset);
                            showRequestError(responseErrorEntity, "\u8bc4\u8bba\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33792, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((ParentVideoCommentsVo) obj, iRequestEntity);
                        }
                    });
        }
    }

    @Override
    public void onCommentSubmitted(int replyType, final String videoId, final String toUid, final String content, final String toCommentId, final String uid, final String rootCommentId, final String infoId, final String metric) {
        if (PatchProxy.proxy(new Object[]{new Integer(replyType), videoId, toUid, content, toCommentId, uid, rootCommentId, infoId, metric}, this, changeQuickRedirect, false, 33742, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes null for both items, so it suits replyType 0; addCommentLocally reads parent for
        // types 1 and 2.
        postComment(replyType, null, null, videoId, toUid, content, toCommentId, uid, rootCommentId, infoId, metric);
    }

    @Override
    public void onChildReplySubmitted(final int replyType, final String content, final CommentItemVo parent, final CommentItemVo commentItemVo, String infoId, String metric) {
        if (PatchProxy.proxy(new Object[]{new Integer(replyType), content, parent, commentItemVo, infoId, metric}, this, changeQuickRedirect, false, 33744, new Class[]{Integer.TYPE, String.class, CommentItemVo.class, CommentItemVo.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both items must be non-null. The video id, commenter, comment id and uid come from the
        // replied-to item, and the root id comes from parent.
        postComment(replyType, parent, commentItemVo, commentItemVo.getVideoId(), commentItemVo.getCommenterId(), content, commentItemVo.getCommentId(), commentItemVo.getUid(), parent.getCommentId(), infoId, metric);
    }

    @Override
    public void onCommentClicked(final CommentItemVo commentItemVo) {
        // Three early exits share one condition: a handled patch, a gone activity or a null item.
        // Otherwise the action dialog opens only after LikeLoginCallback confirms the login state.
        if (PatchProxy.proxy(new Object[]{commentItemVo}, this, changeQuickRedirect, false, 33736, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported || isActivityGone() || null == commentItemVo) {
            return;
        }
        UserStateObserver.observeLoginState(new LikeLoginCallback(this, commentItemVo));
    }

    /**
     * Called from ReplyDialogItemCallback with code 2: type 2 deletes replyItemVo on the server
     * and then removes it from parent's child list.
     */
    final void deleteReply(CommentItemVo parent, CommentItemVo commentItemVo) {
        if (PatchProxy.proxy(new Object[]{parent, commentItemVo}, this, changeQuickRedirect, false, 33738, new Class[]{CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        requestDeleteComment(2, parent, commentItemVo);
    }

    /**
     * Called from LikeDialogItemCallback with code 2: type 1 deletes the item itself and hands it
     * to view.onCommentDeleted once the server answers.
     */
    final void deleteComment(CommentItemVo commentItemVo) {
        if (PatchProxy.proxy(new Object[]{commentItemVo}, this, changeQuickRedirect, false, 33739, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        requestDeleteComment(1, commentItemVo, null);
    }

    private void requestDeleteComment(final int type, final CommentItemVo commentItemVo, final CommentItemVo replyItemVo) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), commentItemVo, replyItemVo}, this, changeQuickRedirect, false, 33740, new Class[]{Integer.TYPE, CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two callers pass only 1 or 2; any other type sends an empty id, and removeComment
        // then changes nothing for it.
        String commentId;
        if (1 == type) {
            commentId = commentItemVo.getCommentId();
        } else if (2 == type) {
            commentId = replyItemVo.getCommentId();
        } else {
            commentId = "";
        }

        // Message mode deletes with a POST and shows no success toast; video mode uses a GET and
        // toasts the server's description when it is non-empty. Both call removeComment only from
        // onResponse, even for a null body, so an error or failure leaves the items untouched.
        if (isMessageMode) {
            FormRequestEntity.get().setMethod(ReqMethod.POST)
                    .addReqParamInfo(DeleteCommentRequest2.class)
                    .setCommentId(commentId)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(DeleteCommentRequest2.DelCommentResult o, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{o, iRequestEntity}, this, changeQuickRedirect, false, 33765, new Class[]{DeleteCommentRequest2.DelCommentResult.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            removeComment(type, commentItemVo, replyItemVo);
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33767, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33766, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            showRequestError(responseErrorEntity, "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33768, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((DeleteCommentRequest2.DelCommentResult) obj, iRequestEntity);
                        }
                    });
        } else {
            FormRequestEntity.get().setMethod(ReqMethod.GET)
                    .addReqParamInfo(DeleteCommentRequest.class)
                    .setCommentId(commentId)
                    .send(activity.getCancellable(), new IReqWithEntityCaller() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @RunWorkThread(isMainThread = true)
                        public void onResponse(DeleteCommentRespVo deleteCommentRespVo, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{deleteCommentRespVo, iRequestEntity}, this, changeQuickRedirect, false, 33769, new Class[]{DeleteCommentRespVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (null != deleteCommentRespVo && !Utils.string().isEmpty(deleteCommentRespVo.getDesc(), true)) {
                                ToastBuilder.make(deleteCommentRespVo.getDesc(), CroutonStyle.SUCCESS).show();
                            }
                            removeComment(type, commentItemVo, replyItemVo);
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33771, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33770, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            showRequestError(responseErrorEntity, "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }

                        @RunWorkThread(isMainThread = true)
                        @Override
                        public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                            if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33772, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onResponse((DeleteCommentRespVo) obj, iRequestEntity);
                        }
                    });
        }
    }

    private void requestLikeComment(final CommentItemVo commentItemVo) {
        if (PatchProxy.proxy(new Object[]{commentItemVo}, this, changeQuickRedirect, false, 33735, new Class[]{CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        // The request asks for the opposite of the current state: "0" when the item is liked, "1"
        // when it is not. The first withItem argument is the fixed "4".
        String like;
        if (commentItemVo.isLiked()) {
            // 取消点赞
            like = "0";
        } else {
            like = "1";
        }
        FormRequestEntity.get().setMethod(ReqMethod.GET)
                .addReqParamInfo(VideoCommentLikeRequest.class)
                .withItem("4", commentItemVo.getCommentId(), like)
                .send(activity.getCancellable(), new IReqWithEntityCaller() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @RunWorkThread(isMainThread = true)
                    public void onResponse(ShortVideoMsg shortVideoMsg, IRequestEntity iRequestEntity) {
                        if (PatchProxy.proxy(new Object[]{shortVideoMsg, iRequestEntity}, this, changeQuickRedirect, false, 33798, new Class[]{ShortVideoMsg.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (null != shortVideoMsg && !Utils.string().isEmpty(shortVideoMsg.getDesc(), true)) {
                            ToastBuilder.make(shortVideoMsg.getDesc(), CroutonStyle.SUCCESS).show();
                        }
                        // Local state flips only after a response arrives, never on error or
                        // failure, and isLiked is read again at this point. Example: a liked item
                        // with count "5" becomes unliked with "4"; an unliked one with "0" becomes
                        // liked with "1".
                        int cnt = Utils.parse().parseInt(commentItemVo.getLikeCount());
                        if (commentItemVo.isLiked()) {
                            // 是已经喜欢的状态
                            commentItemVo.setIsLike("0");
                            --cnt;
                        } else {
                            // 点赞
                            commentItemVo.setIsLike("1");
                            ++cnt;
                        }
                        commentItemVo.setLikeCount(cnt + "");
                        view.onCommentLikeChanged(commentItemVo.getCommentId(), commentItemVo.isLiked());
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                        if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33800, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastBuilder.make("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.DEFAULT).show();
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                        if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33799, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Like failures inline the same server-message-or-fallback rule as
                        // showRequestError, with a like-specific fallback text.
                        if (null != responseErrorEntity && (!Utils.string().isEmpty(responseErrorEntity.getRespErrorMsg(), true))) {
                            ToastBuilder.make(responseErrorEntity.getRespErrorMsg(), CroutonStyle.ALERT).show();
                        } else {
                            ToastBuilder.make("\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", CroutonStyle.ALERT).show();
                        }
                    }

                    @RunWorkThread(isMainThread = true)
                    @Override
                    public void onSuccess(Object obj, IRequestEntity iRequestEntity) {
                        if (PatchProxy.proxy(new Object[]{obj, iRequestEntity}, this, changeQuickRedirect, false, 33801, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onResponse((ShortVideoMsg) obj, iRequestEntity);
                    }
                });
    }

    @Override
    public void onLikeClicked(final CommentItemVo commentItemVo, int position) {
        if (PatchProxy.proxy(new Object[]{commentItemVo, new Integer(position)}, this, changeQuickRedirect, false, 33734, new Class[]{CommentItemVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The position argument is never read. When the user is logged in, this toggles the like on
        // the item; otherwise it routes to login.
        UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginStateChanged(boolean hadLogin) {
                if (PatchProxy.proxy(new Object[]{new Byte(hadLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33797, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hadLogin) {
                    // 点赞或取消点赞
                    requestLikeComment(commentItemVo);
                } else {
                    // Not logged in: the login-screen request is sent with no callback, and
                    // nothing here retries the like afterwards.
                    ApiRouter.getInstance()
                            .newRequestBuilder()
                            .setModule("main")
                            .setController("publishModule")
                            .setAction("publishJumpToLogin")
                            .build()
                            .send(null);
                }
            }
        });
    }

    @Override
    public void onUserClicked(final String uid, String jumpFrom) {
        if (PatchProxy.proxy(new Object[]{uid, jumpFrom}, this, changeQuickRedirect, false, 33730, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // uid and jumpFrom are passed to the route unchanged; nothing here checks uid for null or
        // empty.
        if (isActivityGone()) {
            return;
        }
        // 路由到个人信息
        RouteHelper.newJumpBus()
                .setModule("core")
                .setPage("personHome")
                .setAction("jump")
                .putString("uid", uid)
                .putString("jumpFrom", jumpFrom)
                .navigate(activity);
    }

    @Override
    public void onChildCommentClicked(final CommentItemVo parentModel, final CommentItemVo commentItemVo) {
        if (PatchProxy.proxy(new Object[]{parentModel, commentItemVo}, this, changeQuickRedirect, false, 33737, new Class[]{CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both items go to ReplyDialogCallback, which reads replyTo and presenter.activity once
        // the login state is confirmed, so both must be non-null by then.
        UserStateObserver.observeLoginState(new ReplyDialogCallback(this, commentItemVo, parentModel));
    }

    /**
     * @return whether the activity is missing or finishing
     */
    private boolean isActivityGone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33748, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (null == activity || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 显示处罚弹窗
     */
    private boolean showPunishDialogIfNeeded(UserPunishVo UserPunishVo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{UserPunishVo}, this, changeQuickRedirect, false, 33749, new Class[]{UserPunishVo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The dialog appears only for a non-null activity and a result marked as interdicted; it
        // cannot be cancelled and its listener ignores every action code. Returning true makes the
        // message-mode post skip the local insert and the success toast.
        if (null != activity && null != UserPunishVo && UserPunishVo.isInterdicted()) {
            PunishDialogBuilder.createWithMessage(activity, UserPunishVo.getPunishDesc(), UserPunishVo.getRetButtons()).setCancelable(false).setListener(new PunishDialogBuilder.OnPunishActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(int i) {
                }
            }).show();
            return true;
        }
        return false;
    }

    private void showRequestError(ResponseErrorEntity response, String defaultError) {
        if (PatchProxy.proxy(new Object[]{response, defaultError}, this, changeQuickRedirect, false, 33750, new Class[]{ResponseErrorEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared by the reply-page, comment-page, post and delete failure paths: a non-empty
        // server message shows as an ALERT toast, otherwise the caller's fallback text.
        if (null != response && !Utils.string().isEmpty(response.getRespErrorMsg(), true)) {
            ToastBuilder.make(response.getRespErrorMsg(), CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make(defaultError, CroutonStyle.ALERT).show();
        }
    }

    private void setBusy(boolean busy, String tips) {
        // Skipped when the activity is gone, so a response arriving after finish does not touch
        // it; tips is null when the indicator is cleared.
        if (PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0), tips}, this, changeQuickRedirect, false, 33746, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported || isActivityGone()) {
            return;
        }
        activity.setOnBusyWithString(busy, tips);
    }

    /**
     * Appends the child comments to the item (or replaces them on the first page)
     * and updates whether the item can load more and shows its child list.
     */
    private void appendChildComments(List<CommentItemVo> messages, CommentItemVo item, boolean firstPage) {
        // Every path below ends with view.onChildCommentsLoaded.
        if (PatchProxy.proxy(new Object[]{messages, item, new Byte(firstPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33733, new Class[]{List.class, CommentItemVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty page that is not the first marks the end: load-more is turned off and the child
        // list shown. An empty first page leaves both flags unchanged and only notifies the view.
        if (Utils.list().isEmpty(messages)) {
            if (!firstPage) {
                item.setNeedLoadMore(false);
                item.setNeedShowChildRV(true);
            }
        } else {
            // The first page replaces the child list with the received list itself; later pages
            // append to it, creating a list when the item has none.
            if (firstPage) {
                item.setChildComments(messages);
            } else {
                List<CommentItemVo> childComments = item.getChildComments();
                if (null == childComments) {
                    childComments = new ArrayList<>();
                    childComments.addAll(messages);
                    item.setChildComments(childComments);
                } else {
                    childComments.addAll(messages);
                }
            }

            // fewer items than a full page means this was the last page
            if (Utils.list().getSize(messages) < Utils.parse().parseInt(ShortVideoConfig.shortVideoVersion)) {
                // If the page size parsed from ShortVideoConfig.shortVideoVersion were 10, for
                // example, a page of 7 turns load-more off here while a page of 10 keeps it on;
                // both branches show the child list.
                item.setNeedLoadMore(false);
                item.setNeedShowChildRV(true);
            } else {
                item.setNeedLoadMore(true);
                item.setNeedShowChildRV(true);
            }
        }
        view.onChildCommentsLoaded();
    }

    private void removeComment(int type, CommentItemVo commentItemVo, CommentItemVo replyItemVo) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), commentItemVo, replyItemVo}, this, changeQuickRedirect, false, 33741, new Class[]{Integer.TYPE, CommentItemVo.class, CommentItemVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 leaves removal to the view. Type 2 removes the reply with List.remove(Object),
        // which matches by equals, then lowers both counts by one: replyCount "4" with
        // childAddCount 2 becomes "3" and 1.
        if (1 == type) {
            view.onCommentDeleted(commentItemVo);
        } else if (2 == type) {
            List<CommentItemVo> childComments = commentItemVo.getChildComments();
            if (!Utils.list().isEmpty(childComments)) {
                childComments.remove(replyItemVo);
            }
            commentItemVo.setReplyCount("" + (Utils.parse().parseInt(commentItemVo.getReplyCount()) - 1));
            commentItemVo.setChildAddCount(commentItemVo.getChildAddCount() - 1);
            view.onChildReplyRemoved();
        }
    }

    /**
     * Login listener for a tapped reply; it keeps the presenter and both items so that the
     * dialog's event callback can reach them later.
     */
    final class ReplyDialogCallback implements UserStateObserver.LoginStateListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommentPresenter  presenter;
        /**
         * replyTo is the tapped reply and parentComment the item holding it, matching the order in
         * which onChildCommentClicked passes them.
         */
        final CommentItemVo replyTo;
        final CommentItemVo parentComment;

        ReplyDialogCallback(CommentPresenter presenter, CommentItemVo replyTo, CommentItemVo parentComment) {
            this.presenter = presenter;
            this.replyTo = replyTo;
            this.parentComment = parentComment;
        }

        @Override
        public void onLoginStateChanged(boolean hadLogin) {
            if (PatchProxy.proxy(new Object[]{new Byte(hadLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33763, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 登录后弹出回复操作框，给出选项
            if (hadLogin) {
                // log is true when loginUid equals either the reply's video id or its commenter
                // id, and it is handed to the dialog as its DialogParams data.
                boolean log = Utils.string().isEqual(presenter.loginUid, replyTo.getVideoId()) || Utils.string().isEqual(presenter.loginUid, replyTo.getCommenterId());
                // Events from this dialog go to ReplyDialogItemCallback, which is given this
                // listener so it can reach the presenter and both items.
                DialogBuilder.create()
                        .setTag("ReplyCommentDialog")
                        .setConfig(new DialogParams<Boolean>().setData(log))
                        .setSettings(new DialogLayoutConfig().setCancelable(true).setGravity(0))
                        .setCallbacks(new ReplyDialogItemCallback(this))
                        .show(presenter.activity.getSupportFragmentManager());
            } else {
                // Not logged in: the same login-screen request as in onLikeClicked, sent with no
                // callback, and no dialog is opened.
                ApiRouter.getInstance()
                        .newRequestBuilder()
                        .setModule("main")
                        .setController("publishModule")
                        .setAction("publishJumpToLogin")
                        .build()
                        .send(null);
            }
        }
    }

    /**
     * Maps dialog codes for a reply: 1 asks the view to open a reply to the child under its
     * parent, 2 deletes the reply through deleteReply; null events and any other code do nothing.
     */
    final class ReplyDialogItemCallback extends DialogCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ReplyDialogCallback callback;

        ReplyDialogItemCallback(ReplyDialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(DialogEvent dialogEvent) {
            if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 33764, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == dialogEvent) {
                return;
            }
            switch (dialogEvent.getCode()) {
                case 1:
                    callback.presenter.view.replyToChildComment(callback.parentComment, callback.replyTo);
                    break;
                case 2:
                    callback.presenter.deleteReply(callback.parentComment, callback.replyTo);
                    break;
            }
        }
    }

    /**
     * Same login-then-dialog flow as ReplyDialogCallback, but for a single comment without a
     * parent; it uses the same dialog tag and the same flag rule, and its events go to
     * LikeDialogItemCallback.
     */
    final class LikeLoginCallback implements UserStateObserver.LoginStateListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommentPresenter  presenter;
        final CommentItemVo comment;

        LikeLoginCallback(CommentPresenter presenter, CommentItemVo comment) {
            this.presenter = presenter;
            this.comment = comment;
        }

        @Override
        public void onLoginStateChanged(boolean hadLogin) {
            if (PatchProxy.proxy(new Object[]{new Byte(hadLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 登录后弹出回复操作框，给出选项
            if (hadLogin) {
                boolean log = Utils.string().isEqual(presenter.loginUid, comment.getVideoId()) || Utils.string().isEqual(presenter.loginUid, comment.getCommenterId());
                DialogBuilder.create()
                        .setTag("ReplyCommentDialog")
                        .setConfig(new DialogParams<Boolean>().setData(log))
                        .setSettings(new DialogLayoutConfig().setCancelable(true).setGravity(0))
                        .setCallbacks(new LikeDialogItemCallback(this))
                        .show(presenter.activity.getSupportFragmentManager());
            } else {
                ApiRouter.getInstance()
                        .newRequestBuilder()
                        .setModule("main")
                        .setController("publishModule")
                        .setAction("publishJumpToLogin")
                        .build()
                        .send(null);
            }
        }
    }

    /**
     * Maps dialog codes for a single comment: 1 hands it to view.replyToComment, and 2 deletes it
     * as a top-level comment.
     */
    final class LikeDialogItemCallback extends DialogCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Reaches the presenter and the comment through the login callback that created it.
         */
        final LikeLoginCallback callback;

        LikeDialogItemCallback(LikeLoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(DialogEvent dialogEvent) {
            if (PatchProxy.proxy(new Object[]{dialogEvent}, this, changeQuickRedirect, false, 33803, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == dialogEvent) {
                return;
            }
            // Null events return above, and codes other than 1 and 2 fall through the switch with
            // no effect.
            switch (dialogEvent.getCode()) {
                case 1:
                    callback.presenter.view.replyToComment(callback.comment);
                    break;
                case 2:
                    callback.presenter.deleteComment(callback.comment);
                    break;
            }
        }
    }
}
