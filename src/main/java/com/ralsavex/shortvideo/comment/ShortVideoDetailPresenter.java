/*
 * Presents a vertically paged short-video detail feed. It loads pages of videos and carries out
 * what the user does on each page: like, follow, comment, share, open the author, and report
 * views. It also sends tracking events for these actions. Page items and the comment sheet call in
 * through the two callback interfaces. Each action becomes a FormRequestEntity or ApiRouter
 * request, and results go back through the ShortVideoFeedCallback view, toasts, and in-place edits
 * of the shared ShortVideoInfo and ShortVideoUser objects. currentPosition, written by
 * onPageSelected, lets like and follow results touch views only while their page is still current.
 * goodsMode switches likes, comments and the praise drawable to a second set of requests, and a
 * logged-out user who taps like or follow is routed to login.
 */
package com.ralsavex.shortvideo.comment;

import com.ralsavex.hunter.login.state.LoginState;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.comment.callback.CommentReportCallback;
import com.ralsavex.shortvideo.comment.callback.ShortVideoFeedCallback;
import com.ralsavex.shortvideo.comment.callback.ShortVideoItemCallback;
import com.ralsavex.shortvideo.comment.request.AddCommentRequest;
import com.ralsavex.shortvideo.comment.request.AddLoveInfoRequest;
import com.ralsavex.shortvideo.comment.request.AddVideoCommentRequest;
import com.ralsavex.shortvideo.comment.request.DeleteLoveInfoRequest;
import com.ralsavex.shortvideo.comment.request.FollowRequest;
import com.ralsavex.shortvideo.comment.request.ReportViewActionRequest;
import com.ralsavex.shortvideo.comment.request.ReportViewVideoRequest;
import com.ralsavex.shortvideo.comment.request.UnfollowRequest;
import com.ralsavex.shortvideo.comment.request.VideoDetailRequest;
import com.ralsavex.shortvideo.cache.CountFormatter;
import com.ralsavex.shortvideo.request.VideoCommentLikeRequest;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.detail.adapter.ShortVideoDetailAdapter;
import com.ralsavex.shortvideo.detail.fragment.CommentBottomSheetDialogFragment;
import com.ralsavex.shortvideo.detail.vo.AddCommentRespVo;
import com.ralsavex.shortvideo.detail.vo.FollowStatusVo;
import com.ralsavex.shortvideo.detail.vo.LikeResultVo;
import com.ralsavex.shortvideo.detail.vo.activity.ReportViewVideoTimeVo;
import com.ralsavex.shortvideo.detail.vo.activity.ReportViewVideoVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoInfo;
import com.ralsavex.shortvideo.home.bean.ShortVideoItemVo;
import com.ralsavex.shortvideo.home.bean.ShortVideoMsg;
import com.ralsavex.shortvideo.home.bean.ShortVideoShare;
import com.ralsavex.shortvideo.home.bean.ShortVideoUser;
import com.ralsavex.shortvideo.home.bean.ShortVideoVo;
import com.ralsavex.shortvideo.utils.ShortVideoStatusUtils;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.view.FramePraiseRecycler;
import com.ralsavex.shortvideo.view.FramePraiseView;
import com.ralsavex.shortvideo.view.thumbup.ThumbUpView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.PunishDialogBuilder;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.util.interf.RunWorkThread;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;

/**
 * Implements both callback interfaces, so one instance serves the page items and, through
 * CommentBottomSheetDialogFragment.newInstance(this), the comment sheet. Most methods, and every
 * anonymous callback, first call PatchProxy.proxy with their own changeQuickRedirect. When that
 * call reports isSupported, the method returns at once, or returns the proxy's result, and its own
 * body does not run.
 */
public class ShortVideoDetailPresenter implements ShortVideoItemCallback, CommentReportCallback {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Each anonymous callback
     * below declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setGoodsMode. It selects the like, comment and frame-praise variants and is
     * passed to the comment sheet through setGoodsVideo.
     */
    private boolean goodsMode;
    private BaseActivity activity;
    /**
     * Cleared by onResume and set to true by the result callback of the share route in
     * onShareClicked, whatever result code that callback receives.
     */
    private boolean isShared;
    /**
     * Receives every outcome the presenter reports: loaded or failed pages, follow changes, item
     * updates from the login checks, and comment count changes.
     */
    private ShortVideoFeedCallback view;
    /**
     * Raw source value. Tracking reads it through getFrom, which substitutes "0" when it is empty.
     */
    private String from;
    /**
     * reportFrom, topicId, commonParams and ext are fixed at construction and copied into every
     * tracking event built by onTrackEvent.
     */
    private String reportFrom;
    private String topicId;
    private String infoIdParam;
    private String commonParams;
    private String ext;
    /**
     * Width and height in pixels of each praise view, computed once from 100 dp in the
     * constructor.
     */
    private int praiseSize;
    /**
     * Pool that hands out FramePraiseView instances in showFramePraise. Each started view is given
     * this same pool through startPraise.
     */
    private FramePraiseRecycler praiseRecycler;
    /**
     * Index of the page the user is on. It starts at -1, so position-gated updates are dropped
     * until onPageSelected stores a real position, unless a caller itself passes -1.
     */
    private int currentPosition = -1;

    /**
     * Only stores its arguments and prepares the praise pool and size. No request is sent until a
     * callback method is invoked. activity must stay non-null for the request methods, which call
     * activity.getCancellable() after isActivityFinished has passed.
     */
    public ShortVideoDetailPresenter(BaseActivity activity, ShortVideoFeedCallback view, String from,
                                     String reportFrom, String topicId, String infoId, String commonParams, String ext) {
        this.activity = activity;
        this.view = view;
        this.from = from;
        this.reportFrom = reportFrom;
        this.topicId = topicId;
        this.infoIdParam = infoId;
        this.commonParams = commonParams;
        this.ext = ext;
        // The dp-to-pixel conversion runs once here, so showFramePraise reuses the same size for
        // every praise view.
        this.praiseSize = ServiceLocator.dimension().dp2px(100f);
        this.praiseRecycler = new FramePraiseRecycler();
    }

    /**
     * Sends UnfollowRequest for user.uid. When the activity is finished or the uid is empty,
     * nothing is sent, no callback fires, and the follow view is left as it is. Each of the three
     * outcomes ends in updateFollowState, but only success changes isFocus, so on failure the view
     * is redrawn with the old state.
     */
    private void requestUnfollow(final ShortVideoUser user, final SimpleDraweeView simpleDraweeView, final int position) {
        if (PatchProxy.proxy(new Object[]{user, simpleDraweeView, new Integer(position)}, this, changeQuickRedirect, false, 33819, new Class[]{ShortVideoUser.class, SimpleDraweeView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isActivityFinished() && !ServiceLocator.strings().isEmpty(user.uid, true)) {
            // Every request in this class is sent with activity.getCancellable() and an
            // IReqWithEntityCaller whose onSuccess, onFail or onError handles the result.
            FormRequestEntity.get().addReqParamInfo(UnfollowRequest.class).setFollowUid(user.uid).send(activity.getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(FollowStatusVo followStatusVo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{followStatusVo, iRequestEntity}, this, changeQuickRedirect, false, 33846, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleUnfollowSuccess(followStatusVo, iRequestEntity);
                }

                private void handleUnfollowSuccess(FollowStatusVo vo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{vo, iRequestEntity}, this, changeQuickRedirect, false, 33843, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Set before updateFollowState runs, so the followStatus value in its
                    // notification bundle is already "0".
                    user.isFocus = "0";
                    // A non-empty message from the server wins. Otherwise the fixed success text
                    // is shown.
                    if (vo != null && !ServiceLocator.strings().isEmpty(vo.getMsg(), true)) {
                        ToastBuilder.make(vo.getMsg(), CroutonStyle.SUCCESS).show();
                    } else {
                        ToastBuilder.make("取消关注成功", CroutonStyle.SUCCESS).show();
                    }
                    updateFollowState(position, simpleDraweeView, user);
                    Logger.info("ShortVideoDetailPresenter%s", "HpUnFollowReq Success");
                }

                @Override
                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33844, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isFocus is left unchanged here, so updateFollowState reports the state the
                    // user had before the tap.
                    updateFollowState(position, simpleDraweeView, user);
                    showErrorToast(responseErrorEntity, "取消关注失败");
                    // The log line carries the error message and response code, or the text null
                    // when no error entity came back.
                    Logger.warn("ShortVideoDetailPresenter%s", "HpUnFollowReq onFail: " + (responseErrorEntity == null ? null : responseErrorEntity.getRespErrorMsg() + "," + responseErrorEntity.getRespCode()));
                }

                @Override
                public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33845, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    updateFollowState(position, simpleDraweeView, user);
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.ALERT).show();
                    // Logs the request URL only. The ReqError itself is not logged.
                    Logger.warn("ShortVideoDetailPresenter%s", "HpUnFollowReq onError: " + (iRequestEntity == null ? null : iRequestEntity.getUrl()));
                }
            });
        }
    }

    /**
     * follow true follows and false unfollows; both report back through updateFollowState.
     */
    private void toggleFollow(boolean follow, ShortVideoUser shortVideoUser, SimpleDraweeView simpleDraweeView, int position) {
        if (PatchProxy.proxy(new Object[]{new Byte(follow ? (byte) 1 : (byte) 0), shortVideoUser, simpleDraweeView, new Integer(position)}, this, changeQuickRedirect, false, 33816, new Class[]{Boolean.TYPE, ShortVideoUser.class, SimpleDraweeView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (follow) {
            requestFollow(shortVideoUser, simpleDraweeView, position);
        } else {
            requestUnfollow(shortVideoUser, simpleDraweeView, position);
        }
    }

    /**
     * Mirror of requestUnfollow, with FollowRequest and isFocus "1" on success. The same guards
     * apply: a finished activity or an empty uid sends nothing and skips updateFollowState.
     */
    private void requestFollow(final ShortVideoUser user, final SimpleDraweeView simpleDraweeView, final int position) {
        if (PatchProxy.proxy(new Object[]{user, simpleDraweeView, new Integer(position)}, this, changeQuickRedirect, false, 33817, new Class[]{ShortVideoUser.class, SimpleDraweeView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isActivityFinished() && !ServiceLocator.strings().isEmpty(user.uid, true)) {
            FormRequestEntity.get().addReqParamInfo(FollowRequest.class).setFollowUid(user.uid).send(activity.getCancellable(), new IReqWithEntityCaller<FollowStatusVo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(FollowStatusVo followStatusVo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{followStatusVo, iRequestEntity}, this, changeQuickRedirect, false, 33842, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleFollowSuccess(followStatusVo, iRequestEntity);
                }

                private void handleFollowSuccess(FollowStatusVo vo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{vo, iRequestEntity}, this, changeQuickRedirect, false, 33839, new Class[]{FollowStatusVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Written before updateFollowState, so its notification carries "1" and the
                    // drawee animation branch there is taken.
                    user.isFocus = "1";
                    if (vo != null && !ServiceLocator.strings().isEmpty(vo.getMsg(), true)) {
                        ToastBuilder.make(vo.getMsg(), CroutonStyle.SUCCESS).show();
                    } else {
                        ToastBuilder.make("关注成功", CroutonStyle.SUCCESS).show();
                    }
                    updateFollowState(position, simpleDraweeView, user);
                    Logger.info("ShortVideoDetailPresenter%s", "HpFollowReq Success");
                }

                @Override
                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33840, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On server failure the stored isFocus stays as it was, and updateFollowState
                    // redraws from it before the error toast appears.
                    updateFollowState(position, simpleDraweeView, user);
                    showErrorToast(responseErrorEntity, "关注失败");
                    Logger.warn("ShortVideoDetailPresenter%s", "HpFollowReq onFail: " + (responseErrorEntity == null ? null : responseErrorEntity.getRespErrorMsg() + "," + responseErrorEntity.getRespCode()));
                }

                @Override
                public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33841, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    updateFollowState(position, simpleDraweeView, user);
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.ALERT).show();
                    Logger.warn("ShortVideoDetailPresenter%s", "HpFollowReq onError: " + (iRequestEntity == null ? null : iRequestEntity.getUrl()));
                }
            });
        }
    }

    /**
     * Returns from unchanged unless isEmpty rejects it; an empty from yields "0". Only
     * onTrackEvent reads it, as the value of the "from" pair.
     */
    private String getFrom() {
        String str;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33804, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (ServiceLocator.strings().isEmpty(from, true)) {
            str = "0";
        } else {
            str = from;
        }
        return str;
    }

    /**
     * Both branches end by calling updateLikeState or editing info in place. The goods branch
     * changes the view first and rolls it back if the request fails. The other branch changes
     * nothing until the server answers. In both branches, changes to the view are skipped once
     * position is no longer currentPosition, but the request is still sent.
     */
    private void toggleLike(final ShortVideoInfo info, final ThumbUpView thumbUpView, final ZZTextView zZTextView, final int position, final String likeState) {
        if (PatchProxy.proxy(new Object[]{info, thumbUpView, zZTextView, new Integer(position), likeState}, this, changeQuickRedirect, false, 33812, new Class[]{ShortVideoInfo.class, ThumbUpView.class, ZZTextView.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // goodsMode, set only by setGoodsMode, selects the request. When true,
        // AddLoveInfoRequest or DeleteLoveInfoRequest is keyed by infoId and metric, and nothing
        // is sent unless the account is logged in. When false, VideoCommentLikeRequest is keyed by
        // vid and likeState.
        if (goodsMode) {
            // In goods mode a logged-out account gets no request, no view change and no toast. The
            // method simply returns through the outer return below.
            if (LoginState.getInstance().isLoggedIn()) {
                // The stored like state picks the direction: an unliked item is added, and a liked
                // item is deleted. The caller's likeState is not read in this branch.
                if (!info.isLike()) {
                    // Optimistic update before the request goes out. If the page is no longer
                    // current, updateLikeState does nothing, and the rollbacks below do nothing
                    // either.
                    updateLikeState(info, thumbUpView, zZTextView, position, true);
                    FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(AddLoveInfoRequest.class).setAddLoveParams(info.infoId, info.metric).send(activity.getCancellable(), new IReqWithEntityCaller<LikeResultVo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        @RunWorkThread(isMainThread = true)
                        public void onSuccess(LikeResultVo likeResultVo, IRequestEntity iRequestEntity) {
                            if (!PatchProxy.proxy(new Object[]{likeResultVo, iRequestEntity}, this, changeQuickRedirect, false, 33864, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                handleLikeResult(likeResultVo, iRequestEntity);
                            }
                        }

                        @RunWorkThread(isMainThread = true)
                        public void handleLikeResult(LikeResultVo likeResultVo, IRequestEntity iRequestEntity) {
                        }

                        @Override
                        @RunWorkThread(isMainThread = true)
                        public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                            // A failure whose response code is -1 gets neither the toast nor the
                            // rollback, so the optimistic like stays on screen. A null error
                            // entity still gets both.
                            if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33862, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported && (responseErrorEntity == null || responseErrorEntity.getRespCode() != -1)) {
                                showErrorToast(responseErrorEntity, "收藏失败，请稍后重试");
                                updateLikeState(info, thumbUpView, zZTextView, position, false);
                            }
                        }

                        @Override
                        @RunWorkThread(isMainThread = true)
                        public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                            if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33863, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                // A transport error rolls the like back without any toast, unlike
                                // the delete path below.
                                updateLikeState(info, thumbUpView, zZTextView, position, false);
                            }
                        }
                    });
                    return;
                }
                // Reached only when the item is already liked. The view is switched to unliked
                // first, and any failure restores it to liked.
                updateLikeState(info, thumbUpView, zZTextView, position, false);
                FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(DeleteLoveInfoRequest.class).setDelLoveParams(info.infoId, info.metric).send(activity.getCancellable(), new IReqWithEntityCaller<LikeResultVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @RunWorkThread(isMainThread = true)
                    public void handleLikeResult(LikeResultVo likeResultVo, IRequestEntity iRequestEntity) {
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(LikeResultVo likeResultVo, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{likeResultVo, iRequestEntity}, this, changeQuickRedirect, false, 33867, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            handleLikeResult(likeResultVo, iRequestEntity);
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33865, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            showErrorToast(responseErrorEntity, "取消收藏失败，请稍后重试");
                            updateLikeState(info, thumbUpView, zZTextView, position, true);
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33866, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            // Passes a null entity, so showErrorToast always falls back to the
                            // given default text here.
                            showErrorToast((ResponseErrorEntity) null, "网络错误，请稍后重试");
                            updateLikeState(info, thumbUpView, zZTextView, position, true);
                        }
                    }
                });
                return;
            }
            return;
        }
        // Normal mode sends the video id with the caller's likeState, behind the fixed first
        // argument "3". No local change happens until onSuccess, and onFail and onError only show
        // a toast.
        FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(VideoCommentLikeRequest.class).withItem("3", info.vid, likeState).send(activity.getCancellable(), new IReqWithEntityCaller<ShortVideoMsg>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @RunWorkThread(isMainThread = true)
            public void handleLikeMsg(ShortVideoMsg shortVideoMsg, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{shortVideoMsg, iRequestEntity}, this, changeQuickRedirect, false, 33868, new Class[]{ShortVideoMsg.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    // The update runs only while the activity is alive and the page at this
                    // position is still the current one.
                    if (!ShortVideoDetailPresenter.this.isActivityFinished() && ShortVideoDetailPresenter.this.currentPosition == position) {
                        // The stored count is parsed once here and is adjusted by at most one in
                        // either direction.
                        int likeCount = ServiceLocator.numbers().parseInt(info.likeCount);
                        // likeState is the requested like state: "1" to like, "0" to cancel
                        if (info.isLike()) {
                            // The count moves only when likeState asks for the opposite of the stored
                            // state. For example, likeCount "12", not liked and likeState "1" gives
                            // isLike "1" and likeCount "13". Liked with likeState "0" gives "11". A
                            // request matching the stored state leaves the count as it is but
                            // still refreshes the text and the icon.
                            if (ServiceLocator.strings().isEqual(likeState, "0")) {
                                info.isLike = "0";
                                int i = likeCount - 1;
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                sb.append(i);
                                info.likeCount = sb.toString();
                            }
                        } else if (ServiceLocator.strings().isEqual(likeState, "1")) {
                            info.isLike = "1";
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(likeCount + 1);
                            info.likeCount = sb.toString();
                        }
                        // The text is rebuilt from the possibly updated count even when likeState
                        // matched the stored state and nothing changed.
                        zZTextView.setText(CountFormatter.formatCount(info.likeCount));
                        // The icon is set from the model rather than from likeState, so it always
                        // agrees with info.isLike after this handler.
                        thumbUpView.setLiked(info.isLike(), true);
                    }
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(ShortVideoMsg shortVideoMsg, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{shortVideoMsg, iRequestEntity}, this, changeQuickRedirect, false, 33871, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    handleLikeMsg(shortVideoMsg, iRequestEntity);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33869, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    showErrorToast(responseErrorEntity, "点赞失败，请稍后重试");
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33870, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    showErrorToast((ResponseErrorEntity) null, "网络错误，请稍后重试");
                }
            }
        });
    }

    /**
     * Treats a missing activity the same as a finishing one. Every request method checks this
     * before building a request or touching activity.
     */
    private boolean isActivityFinished() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33824, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        BaseActivity baseActivity = this.activity;
        if (baseActivity == null || baseActivity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when activity and userPunishVo are both present and isInterdicted() holds.
     * In that case it also shows the punish dialog with the server's text and buttons. Callers use
     * true to skip the normal success handling. For example, the goods comment path then leaves
     * commentCount unchanged.
     */
    private boolean checkPunished(UserPunishVo userPunishVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userPunishVo}, this, changeQuickRedirect, false, 33826, new Class[]{UserPunishVo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.activity == null || userPunishVo == null || !userPunishVo.isInterdicted()) {
            return false;
        } else {
            // setCancelable(false) means the dialog is not dismissed by cancel gestures. onAction
            // here does nothing in response to a button.
            PunishDialogBuilder.createWithMessage(this.activity, userPunishVo.getPunishDesc(), userPunishVo.getRetButtons()).setCancelable(false).setListener(new PunishDialogBuilder.OnPunishActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(int action) {
                }
            }).show();
            return true;
        }
    }

    /**
     * Used by every failure path that has a response entity, and by several error paths with null.
     * All its toasts use the ALERT style.
     */
    private void showErrorToast(ResponseErrorEntity responseErrorEntity, String defaultMessage) {
        if (PatchProxy.proxy(new Object[]{responseErrorEntity, defaultMessage}, this, changeQuickRedirect, false, 33814, new Class[]{ResponseErrorEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty server message wins. defaultMessage is shown when there is no entity or its message is
        // empty.
        if (responseErrorEntity == null || ServiceLocator.strings().isEmpty(responseErrorEntity.getRespErrorMsg(), true)) {
            ToastBuilder.make(defaultMessage, CroutonStyle.ALERT).show();
        } else {
            ToastBuilder.make(responseErrorEntity.getRespErrorMsg(), CroutonStyle.ALERT).show();
        }
    }

    private void updateLikeState(ShortVideoInfo shortVideoInfo, ThumbUpView thumbUpView, ZZTextView zZTextView, int position, boolean liked) {
        // Acts only while the activity is alive, the page at this position is still current, and
        // the stored like state differs from liked. A repeat call with the same liked changes nothing.
        // Once the user has swiped to another page, neither the model nor the view is touched.
        if (!PatchProxy.proxy(new Object[]{shortVideoInfo, thumbUpView, zZTextView, new Integer(position), new Byte(liked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33813, new Class[]{ShortVideoInfo.class, ThumbUpView.class, ZZTextView.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && !isActivityFinished() && this.currentPosition == position && shortVideoInfo != null && shortVideoInfo.isLike() != liked) {
            // setLike runs before showLikeCount, so the count text is built from the updated model
            // and not the old one.
            shortVideoInfo.setLike(liked);
            ShortVideoDetailAdapter.showLikeCount(zZTextView, shortVideoInfo);
            thumbUpView.setLiked(shortVideoInfo.isLike(), true);
        }
    }

    /**
     * Toggles the activity's busy state unless the activity is finished. Only the goods-mode
     * comment flow uses it: it sets true before the request and false in each of its three
     * outcomes.
     */
    private void setBusy(boolean busy) {
        if (!PatchProxy.proxy(new Object[]{new Byte(busy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33822, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && !isActivityFinished()) {
            this.activity.setOnBusy(busy);
        }
    }

    /**
     * Runs only while the activity is alive and position still equals currentPosition. When that
     * fails, the view is not told, the follow icon is not touched, and no notification is sent,
     * although user.isFocus may already have been changed by the caller.
     */
    private void updateFollowState(int position, SimpleDraweeView simpleDraweeView, ShortVideoUser shortVideoUser) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), simpleDraweeView, shortVideoUser}, this, changeQuickRedirect, false, 33818, new Class[]{Integer.TYPE, SimpleDraweeView.class, ShortVideoUser.class}, Void.TYPE).isSupported && this.currentPosition == position && !isActivityFinished()) {
            // A followed user plays the drawee's animation, if its controller has one. An
            // unfollowed user makes the view visible again.
            if (shortVideoUser.isFollewed()) {
                // getController() is dereferenced without a check, so this branch relies on the
                // drawee having a controller set.
                Animatable animatable = simpleDraweeView.getController().getAnimatable();
                if (animatable != null) {
                    animatable.start();
                }
            } else {
                simpleDraweeView.setVisibility(View.VISIBLE);
            }
            // After the view is updated, the new isFocus and uid are sent as a notification
            // through ApiRouter under the notificationShortVideoDetailFollowStatusUpdate action.
            this.view.onFollowChanged(shortVideoUser);
            Bundle bundle = new Bundle();
            bundle.putString("followStatus", shortVideoUser.isFocus);
            bundle.putString("followUid", shortVideoUser.uid);
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("notification").setAction("notificationShortVideoDetailFollowStatusUpdate").setParams(bundle).build().send();
        }
    }

    @Override
    public void setGoodsMode(boolean goodsMode) {
        // The only writer of the flag read by toggleLike, sendComment, showFramePraise and
        // onCommentIconClicked.
        this.goodsMode = goodsMode;
    }

    /**
     * Sends the video id and the caller's from value as a view report. It is skipped when the
     * activity is finished, the info is null or vid is empty. All three callbacks ignore the
     * result, so failures are silent.
     */
    @Override
    public void reportVideoViewed(ShortVideoInfo shortVideoInfo, String from) {
        if (!PatchProxy.proxy(new Object[]{shortVideoInfo, from}, this, changeQuickRedirect, false, 33820, new Class[]{ShortVideoInfo.class, String.class}, Void.TYPE).isSupported && !isActivityFinished() && shortVideoInfo != null && !ServiceLocator.strings().isEmpty(shortVideoInfo.vid, true)) {
            FormRequestEntity.get().addReqParamInfo(ReportViewVideoRequest.class).setViewVideoParams(shortVideoInfo.vid, from).send(this.activity.getCancellable(), new IReqWithEntityCaller<ReportViewVideoVo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ReportViewVideoVo reportViewVideoVo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{reportViewVideoVo, iRequestEntity}, this, changeQuickRedirect, false, 33847, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleReportVideo(reportViewVideoVo, iRequestEntity);
                }

                private void handleReportVideo(ReportViewVideoVo reportViewVideoVo, IRequestEntity iRequestEntity) {
                }

                @Override
                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                }

                @Override
                public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                }
            });
        }
    }

    /**
     * The only writer of currentPosition. Like and follow results that carry any other position
     * stop changing views from this call on.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }

    /**
     * Resets isShared on every resume. The share callback can set it true again afterwards.
     */
    @Override
    public void onResume() {
        this.isShared = false;
    }

    /**
     * A video whose status is not normal gets only a toast with its removal text. A normal video
     * with no userInfo gets nothing at all, neither sheet nor tracking. Otherwise the comment
     * sheet opens with this presenter as its callback, and a click event is tracked with the
     * current counts.
     */
    @Override
    public void onCommentIconClicked(int position, ShortVideoInfo shortVideoInfo) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position), shortVideoInfo}, this, changeQuickRedirect, false, 33806, new Class[]{Integer.TYPE, ShortVideoInfo.class}, Void.TYPE).isSupported && shortVideoInfo != null) {
            boolean b = ShortVideoStatusUtils.isVideoNormal(shortVideoInfo);
            String a = ShortVideoStatusUtils.getDisplayRemoveDesc(shortVideoInfo);
            if (!b) {
                ToastBuilder.make(a, CroutonStyle.ALERT).show();
            } else if (shortVideoInfo.userInfo != null) {
                // The sheet receives goodsMode through setGoodsVideo, so the comment requests it
                // triggers follow the same mode as likes.
                CommentBottomSheetDialogFragment.newInstance(this).setVideoInfo(shortVideoInfo).setGoodsVideo(this.goodsMode).show(this.activity.getSupportFragmentManager(), "ShortVideoDetailPresenter%s");
                onTrackEvent("PageShortVideoDetail", "videoDetailCommentClick", shortVideoInfo, "viewCount", shortVideoInfo.viewCount, "likeCount", shortVideoInfo.likeCount, "commentCount", "" + shortVideoInfo.commentCount);
            }
        }
    }

    /**
     * Fetches one page of videos and always reports back to the view with the same offset it was
     * given. Success calls onVideoLoaded; server failure, transport error, or a finished activity
     * calls onVideoLoadFailed.
     */
    @Override
    public void loadVideos(String videoId, final String offset, String requestUrl, String commonParams, String userId, String topicId, String topicSort, String tabType) {
        if (PatchProxy.proxy(new Object[]{videoId, offset, requestUrl, commonParams, userId, topicId, topicSort, tabType}, this, changeQuickRedirect, false, 33805, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isActivityFinished()) {
            // With the activity gone, failure is reported at once and no request is built.
            this.view.onVideoLoadFailed(offset);
            return;
        }
        // an empty or "0" offset means the first page
        if ("".equals(offset) || "0".equals(offset)) {
            // Tracked only for the first page. For example, offset "20" skips this event, while ""
            // or "0" records the request URL.
            onTrackEvent("PageShortVideoDetail", "videoDetailRequestFirstNum", null, "request", requestUrl);
        }
        // Paging goes out as the caller's offset with a fixed "20", together with vid, user id,
        // sort, topic id and tab type. commonParams here is the method argument, which shadows the
        // field of the same name.
        FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfoWithType(VideoDetailRequest.class).setEndpoint(requestUrl).addExtraParams(commonParams).setPaging(offset, "20").setVid(videoId).setIndexUserId(userId).setSortAndTopic(topicSort, topicId).setTabType(tabType).send(this.activity.getCancellable(), new IReqWithEntityCaller<ShortVideoVo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @RunWorkThread(isMainThread = true)
            public void handleVideoList(ShortVideoVo shortVideoVo, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{shortVideoVo, iRequestEntity}, this, changeQuickRedirect, false, 33835, new Class[]{ShortVideoVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    ShortVideoDetailPresenter.this.view.onVideoLoaded(shortVideoVo, offset);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onSuccess(ShortVideoVo shortVideoVo, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{shortVideoVo, iRequestEntity}, this, changeQuickRedirect, false, 33838, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    handleVideoList(shortVideoVo, iRequestEntity);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33836, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    // Server failure shows the server's message, or the default text, before
                    // telling the view.
                    showErrorToast(responseErrorEntity, "获取视频失败，请稍后重试");
                    ShortVideoDetailPresenter.this.view.onVideoLoadFailed(offset);
                }
            }

            @Override
            @RunWorkThread(isMainThread = true)
            public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33837, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                    // Transport errors use the NETWORK_ERROR toast style. Every other toast in
                    // this class uses ALERT or SUCCESS.
                    ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.NETWORK_ERROR).show();
                    ShortVideoDetailPresenter.this.view.onVideoLoadFailed(offset);
                }
            }
        });
    }

    /**
     * Passes the comment sheet's new count straight to the view without changing the stored
     * ShortVideoInfo.
     */
    @Override
    public void onCommentCountChanged(String videoId, String infoId, String commentCount) {
        if (!PatchProxy.proxy(new Object[]{videoId, infoId, commentCount}, this, changeQuickRedirect, false, 33825, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            this.view.onCommentCountChanged(videoId, infoId, commentCount);
        }
    }

    /**
     * Sends the video id with its total time and watched time. It is skipped only when the
     * activity is finished; the arguments are not checked. Results and failures are ignored.
     */
    @Override
    public void reportViewTime(String videoId, String videoTime, String viewTime) {
        if (!PatchProxy.proxy(new Object[]{videoId, videoTime, viewTime}, this, changeQuickRedirect, false, 33821, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && !isActivityFinished()) {
            FormRequestEntity.get().addReqParamInfo(ReportViewActionRequest.class).setViewActionParams(videoId, videoTime, viewTime).send(this.activity.getCancellable(), new IReqWithEntityCaller<ReportViewVideoTimeVo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(ReportViewVideoTimeVo reportViewVideoTimeVo, IRequestEntity iRequestEntity) {
                    if (PatchProxy.proxy(new Object[]{reportViewVideoTimeVo, iRequestEntity}, this, changeQuickRedirect, false, 33848, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleViewAction(reportViewVideoTimeVo, iRequestEntity);
                }

                private void handleViewAction(ReportViewVideoTimeVo reportViewVideoTimeVo, IRequestEntity iRequestEntity) {
                }

                @Override
                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                }

                @Override
                public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                }
            });
        }
    }

    /**
     * A null item or a null shortVideoInfo ends the call silently. Otherwise the video status is
     * checked first, then the login state. Only a logged-in user reaches toggleLike. A logged-out
     * user is routed to login, and the item is passed back through onItemUpdated.
     */
    @Override
    public void onThumbUpClicked(final ShortVideoItemVo shortVideoItemVo, final ThumbUpView thumbUpView, final ZZTextView zZTextView, final int position, final String likeState) {
        if (!PatchProxy.proxy(new Object[]{shortVideoItemVo, thumbUpView, zZTextView, new Integer(position), likeState}, this, changeQuickRedirect, false, 33810, new Class[]{ShortVideoItemVo.class, ThumbUpView.class, ZZTextView.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (shortVideoItemVo == null) {
                return;
            }
            final ShortVideoInfo videoInfo = shortVideoItemVo.shortVideoInfo;
            if (videoInfo == null) {
                return;
            }
            // Both values are computed up front, although the removal text is used only on the
            // refused-like path.
            boolean isNormal = ShortVideoStatusUtils.isVideoNormal(videoInfo);
            String removeDesc = ShortVideoStatusUtils.getDisplayRemoveDesc(videoInfo);
            // Only a like ("1") on a video whose status is not normal is refused with the status
            // message. Any other likeState is let through whatever the status.
            if (!"1".equals(likeState) || isNormal) {
                // observeLoginState calls back with the login state. When true, the like is sent
                // and onItemUpdated gets a null item. When false, the login page is requested and
                // onItemUpdated gets the original item, both with the code 1.
                UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginStateChanged(boolean isLogin) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33861, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            if (isLogin) {
                                ShortVideoDetailPresenter.this.toggleLike(videoInfo, thumbUpView, zZTextView, position, likeState);
                                ShortVideoDetailPresenter.this.view.onItemUpdated(1, (ShortVideoItemVo) null, position);
                                return;
                            }
                            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().sendAndReceive((ApiCallback) null);
                            ShortVideoDetailPresenter.this.view.onItemUpdated(1, shortVideoItemVo, position);
                        }
                    }
                });
                // Recorded right after the login check is started, so the click is tracked whether
                // or not the user turns out to be logged in.
                onTrackEvent("PageShortVideoDetail", "videoDetailLikeClick", videoInfo, "viewCount", videoInfo.viewCount, "likeCount", videoInfo.likeCount, "commentCount", "" + videoInfo.commentCount);
                return;
            }
            ToastBuilder.make(removeDesc, CroutonStyle.ALERT).show();
        }
    }

    /**
     * A video whose status is not normal gets a removal toast. A normal video without shareInfo is
     * ignored silently. Otherwise the share title, content, link and a resized picture URL are
     * routed to the common share action, and a click is tracked.
     */
    @Override
    public void onShareClicked(ShortVideoInfo shortVideoInfo) {
        if (!PatchProxy.proxy(new Object[]{shortVideoInfo}, this, changeQuickRedirect, false, 33808, new Class[]{ShortVideoInfo.class}, Void.TYPE).isSupported && shortVideoInfo != null && !isActivityFinished()) {
            boolean isNormal = ShortVideoStatusUtils.isVideoNormal(shortVideoInfo);
            String removeDesc = ShortVideoStatusUtils.getDisplayRemoveDesc(shortVideoInfo);
            if (!isNormal) {
                ToastBuilder.make(removeDesc, CroutonStyle.ALERT).show();
                return;
            }
            ShortVideoShare shortVideoShare = shortVideoInfo.shareInfo;
            if (shortVideoShare == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("apiBradgeCommonShareTitle", shortVideoShare.title);
            bundle.putString("apiBradgeCommonShareContent", shortVideoShare.content);
            bundle.putString("apiBradgeCommonShareUrl", shortVideoShare.link);
            // The picture URL is passed through resizeUrl with 100 before it is put in the bundle.
            bundle.putString("apiBradgeCommonShareImageUrl", FrescoImageUtils.resizeUrl(shortVideoShare.picUrl, 100));
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("apiBradgeCommonShare").build().setParams(bundle).sendAndReceive(new ApiCallback<Integer>(Integer.class) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int code, Integer result) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 33850, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        handleShareResult(code, result);
                    }
                }

                public void handleShareResult(int code, Integer result) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 33849, new Class[]{Integer.TYPE, Integer.class}, Void.TYPE).isSupported) {
                        // Set on any result, because neither code nor result is inspected.
                        ShortVideoDetailPresenter.this.isShared = true;
                    }
                }
            });
            onTrackEvent("PageShortVideoDetail", "videoDetailShareClick", shortVideoInfo, new String[0]);
        }
    }

    /**
     * Adds a praise view to layout at the touch point and starts it. The drawable depends on
     * goodsMode. When the pool returns null, nothing is shown and nothing happens.
     * shortVideoItemVo and position are not read.
     */
    @Override
    public void showFramePraise(ShortVideoItemVo shortVideoItemVo, ConstraintLayout layout, int position, float x, float y) {
        if (PatchProxy.proxy(new Object[]{shortVideoItemVo, layout, new Integer(position), new Float(x), new Float(y)}, this, changeQuickRedirect, false, 33811, new Class[]{ShortVideoItemVo.class, ConstraintLayout.class, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // goodsMode also picks which drawable the recycled praise view shows.
        FramePraiseView praiseView = praiseRecycler.get(activity, goodsMode ? R.drawable.sv_icon_want_big : R.drawable.icon_frame_praise);
        if (praiseView != null) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(praiseSize, praiseSize);
            // 0 is ConstraintLayout's parent id, so the view is anchored to the parent's top-left
            // corner and the margins alone place it. With x 540.7, y 1200 and praiseSize 300,
            // (int) x gives 540, leftMargin becomes 540 - 150 = 390, and topMargin becomes 900.
            params.topToTop = 0;
            params.leftToLeft = 0;
            // centered horizontally on the touch point, bottom edge on it
            params.leftMargin = (int) x - praiseSize / 2;
            params.topMargin = (int) y - praiseSize;
            layout.addView(praiseView, params);
            praiseView.requestLayout();
            // The view is given the pool it came from along with the start call.
            praiseView.startPraise(praiseRecycler);
        }
    }

    /**
     * Posts a comment on the shown video. It does nothing when the activity is finished, the info
     * is null, or the info has no userInfo. Goods mode first fetches the logged-in uid through
     * ApiRouter and then posts AddCommentRequest. Normal mode sends AddVideoCommentRequest
     * directly. Both add one to commentCount and notify the view on success.
     */
    @Override
    public void sendComment(final ShortVideoInfo shortVideoInfo, final String commentText) {
        if (!PatchProxy.proxy(new Object[]{shortVideoInfo, commentText}, this, changeQuickRedirect, false, 33809, new Class[]{ShortVideoInfo.class, String.class}, Void.TYPE).isSupported) {
            if (!isActivityFinished() && shortVideoInfo != null && shortVideoInfo.userInfo != null) {
                // The video author. Its uid goes into both request variants below.
                final ShortVideoUser user = shortVideoInfo.userInfo;
                if (this.goodsMode) {
                    ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("ApiBradge").setAction("getLoginUid").build().sendAndReceive(new ApiCallback<String>(String.class) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(int code, String loginUid) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(code), loginUid}, this, changeQuickRedirect, false, 33852, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                                handleLoginUid(code, loginUid);
                            }
                        }

                        public void handleLoginUid(int code, String loginUid) {
                            if (!PatchProxy.proxy(new Object[]{new Integer(code), loginUid}, this, changeQuickRedirect, false, 33851, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                // The busy state is raised before the request. Each of onSuccess,
                                // onFail and onError lowers it again, so none of them may be left
                                // out. The result code of the uid lookup is not checked, and
                                // loginUid is passed as received.
                                ShortVideoDetailPresenter.this.setBusy(true);
                                // Arguments in order: infoId, author uid, login uid, an empty
                                // string, the comment text, and metric.
                                FormRequestEntity.get().setMethod(ReqMethod.POST).addReqParamInfo(AddCommentRequest.class).setCommentParams(shortVideoInfo.infoId, user.uid, loginUid, "", commentText, shortVideoInfo.metric).send(ShortVideoDetailPresenter.this.activity.getCancellable(), new IReqWithEntityCaller<AddCommentRequest.AddCommentResult>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    @RunWorkThread(isMainThread = true)
                                    public void onSuccess(AddCommentRequest.AddCommentResult addCommentResult, IRequestEntity iRequestEntity) {
                                        AddCommentRequest.AddCommentResult addCommentResult2 = addCommentResult;
                                        if (!PatchProxy.proxy(new Object[]{addCommentResult2, iRequestEntity}, this, changeQuickRedirect, false, 33856, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                            handleCommentResult(addCommentResult2, iRequestEntity);
                                        }
                                    }

                                    @RunWorkThread(isMainThread = true)
                                    public void handleCommentResult(AddCommentRequest.AddCommentResult addCommentResult, IRequestEntity iRequestEntity) {
                                        if (!PatchProxy.proxy(new Object[]{addCommentResult, iRequestEntity}, this, changeQuickRedirect, false, 33853, new Class[]{AddCommentRequest.AddCommentResult.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                            ShortVideoDetailPresenter.this.setBusy(false);
                                            // A null result leaves the count alone. A result whose
                                            // alertWinInfo marks the user as punished shows the
                                            // dialog instead of counting the comment.
                                            if (addCommentResult != null && !ShortVideoDetailPresenter.this.checkPunished(addCommentResult.alertWinInfo)) {
                                                // For example, commentCount "7" becomes "8", and the
                                                // view receives vid, infoId and "8".
                                                int commentCount = ServiceLocator.numbers().parseInt(shortVideoInfo.commentCount) + 1;
                                                shortVideoInfo.commentCount = "" + commentCount;
                                                ShortVideoDetailPresenter.this.view.onCommentCountChanged(shortVideoInfo.vid, shortVideoInfo.infoId, shortVideoInfo.commentCount);
                                            }
                                        }
                                    }

                                    @Override
                                    @RunWorkThread(isMainThread = true)
                                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                                        if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33854, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                            ShortVideoDetailPresenter.this.setBusy(false);
                                            ShortVideoDetailPresenter.this.showErrorToast(responseErrorEntity, "留言失败，请稍后重试");
                                        }
                                    }

                                    @Override
                                    @RunWorkThread(isMainThread = true)
                                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                                        if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33855, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                            ShortVideoDetailPresenter.this.setBusy(false);
                                            ToastBuilder.make("留言失败，请稍后重试", CroutonStyle.ALERT).show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    return;
                }
                // Normal mode sends vid, the author uid, the comment text, an empty string, the
                // author uid again, and another empty string.
                FormRequestEntity.get().setMethod(ReqMethod.GET).addReqParamInfo(AddVideoCommentRequest.class).addCommentFields(shortVideoInfo.vid, user.uid, commentText, "", user.uid, "").send(this.activity.getCancellable(), new IReqWithEntityCaller<AddCommentRespVo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onSuccess(AddCommentRespVo addCommentRespVo, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{addCommentRespVo, iRequestEntity}, this, changeQuickRedirect, false, 33860, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            handleAddComment(addCommentRespVo, iRequestEntity);
                        }
                    }

                    @RunWorkThread(isMainThread = true)
                    public void handleAddComment(AddCommentRespVo addCommentRespVo, IRequestEntity iRequestEntity) {
                        // Nothing happens when the activity has finished or the response body is
                        // null.
                        if (!PatchProxy.proxy(new Object[]{addCommentRespVo, iRequestEntity}, this, changeQuickRedirect, false, 33857, new Class[]{AddCommentRespVo.class, IRequestEntity.class}, Void.TYPE).isSupported && !ShortVideoDetailPresenter.this.isActivityFinished() && addCommentRespVo != null) {
                            // A non-empty alert text is shown as an alert. Otherwise the success
                            // toast appears only when a comment id came back. In both cases the
                            // count below still goes up by one.
                            if (!ServiceLocator.strings().isEmpty(addCommentRespVo.getAlertWinInfo(), true)) {
                                ToastBuilder.make(addCommentRespVo.getAlertWinInfo(), CroutonStyle.ALERT).show();
                            } else if (!ServiceLocator.strings().isEmpty(addCommentRespVo.getCommentId(), true)) {
                                ToastBuilder.make("评论成功", CroutonStyle.SUCCESS).show();
                            }
                            // For example, commentCount "12" becomes "13" and is passed to the
                            // view with vid and infoId.
                            int commentCount = ServiceLocator.numbers().parseInt(shortVideoInfo.commentCount) + 1;
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(commentCount);
                            shortVideoInfo.commentCount = sb.toString();
                            ShortVideoDetailPresenter.this.view.onCommentCountChanged(shortVideoInfo.vid, shortVideoInfo.infoId, shortVideoInfo.commentCount);
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{responseErrorEntity, iRequestEntity}, this, changeQuickRedirect, false, 33858, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailPresenter.this.showErrorToast(responseErrorEntity, "评论失败，请稍后重试");
                        }
                    }

                    @Override
                    @RunWorkThread(isMainThread = true)
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                        if (!PatchProxy.proxy(new Object[]{reqError, iRequestEntity}, this, changeQuickRedirect, false, 33859, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            ShortVideoDetailPresenter.this.showErrorToast((ResponseErrorEntity) null, "网络错误，请稍后重试");
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the event's string array and hands it to StatHelper with the page and action names.
     * Callers in this class pass counts such as viewCount, likeCount and commentCount as extra
     * pairs.
     */
    @Override
    public void onTrackEvent(String pageType, String actionType, ShortVideoInfo shortVideoInfo, String... extraParams) {
        String videoId;
        String infoId;
        String[] extraPairs;
        if (!PatchProxy.proxy(new Object[]{pageType, actionType, shortVideoInfo, extraParams}, this, changeQuickRedirect, false, 33823, new Class[]{String.class, String.class, ShortVideoInfo.class, String[].class}, Void.TYPE).isSupported) {
            // A null shortVideoInfo is allowed and yields empty videoId and infoId values in the
            // common pairs.
            if (shortVideoInfo != null) {
                videoId = shortVideoInfo.vid;
            } else {
                videoId = "";
            }
            if (shortVideoInfo != null) {
                infoId = shortVideoInfo.infoId;
            } else {
                infoId = "";
            }
            // The common fields are appended after the caller's pairs. With extraParams {"request",
            // "r1"} the array sent has 2 + 14 = 16 entries: "request", "r1", then "from",
            // getFrom(), "videoId" and so on. extraParams must hold key/value pairs so the pairing
            // stays aligned.
            String[] commonPairs = {"from", getFrom(), "videoId", videoId, "reportFrom", this.reportFrom, "topicId", this.topicId, "commonParams", this.commonParams, "infoId", infoId, "ext", this.ext};
            // A null extraParams is treated as no extra pairs.
            if (extraParams == null) {
                extraPairs = new String[0];
            } else {
                extraPairs = extraParams;
            }
            String[] allPairs = new String[(extraPairs.length + commonPairs.length)];
            // The copy is skipped for an empty extraPairs, so the common pairs start at index 0.
            if (extraPairs.length > 0) {
                System.arraycopy(extraPairs, 0, allPairs, 0, extraPairs.length);
            }
            System.arraycopy(commonPairs, 0, allPairs, extraPairs.length, commonPairs.length);
            // allPairs is built fresh for each call, so a caller's extraParams array is copied
            // from and never written to.
            StatHelper.reportEventWithParams(pageType, actionType, allPairs);
        }
    }

    @Override
    public void onFollowClicked(boolean follow, ShortVideoItemVo itemVo, SimpleDraweeView followView, int position) {
        // follow is the follow state the user asked for: true sends FollowRequest, false sends
        // UnfollowRequest. Null items or items without shortVideoInfo are ignored.
        if (!PatchProxy.proxy(new Object[]{new Byte(follow ? (byte) 1 : (byte) 0), itemVo, followView, new Integer(position)}, this, changeQuickRedirect, false, 33815, new Class[]{Boolean.TYPE, ShortVideoItemVo.class, SimpleDraweeView.class, Integer.TYPE}, Void.TYPE).isSupported && itemVo != null && itemVo.shortVideoInfo != null) {
            // The author whose follow state changes. The same object is updated in place by
            // requestFollow or requestUnfollow.
            final ShortVideoUser user = itemVo.shortVideoInfo.userInfo;
            // Same login gate as likes. When logged in, the follow or unfollow is sent and
            // onItemUpdated gets a null item. When logged out, the login page is requested and the
            // original item is passed back. The code here is 2.
            UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginStateChanged(boolean isLogin) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33872, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (isLogin) {
                            ShortVideoDetailPresenter.this.toggleFollow(follow, user, followView, position);
                            ShortVideoDetailPresenter.this.view.onItemUpdated(2, (ShortVideoItemVo) null, position);
                            return;
                        }
                        ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().sendAndReceive((ApiCallback) null);
                        ShortVideoDetailPresenter.this.view.onItemUpdated(2, itemVo, position);
                    }
                }
            });
        }
    }

    /**
     * Opens the author's page. It does nothing when the activity is finished or the user is null.
     */
    @Override
    public void onAuthorClicked(ShortVideoUser shortVideoUser) {
        if (!PatchProxy.proxy(new Object[]{shortVideoUser}, this, changeQuickRedirect, false, 33807, new Class[]{ShortVideoUser.class}, Void.TYPE).isSupported && !isActivityFinished() && shortVideoUser != null) {
            // With an empty jumpUrl, the route goes to the core personHome page with the author's
            // uid and jumpFrom "21". Otherwise the jumpUrl itself is navigated to.
            if (ServiceLocator.strings().isEmpty(shortVideoUser.jumpUrl, true)) {
                RouteHelper.newJumpBus().setModule("core").setPage("personHome").setAction("jump").putParam("uid", shortVideoUser.uid).putParam("jumpFrom", "21").navigate(this.activity);
                return;
            }
            RouteHelper.fromUrl(shortVideoUser.jumpUrl).navigate(this.activity);
        }
    }
}
