/*
 * Talks to the server about the praise list of interactive messages and reports each result to the
 * page callback. loadPraises sends one list request. On each outcome it clears the activity's busy
 * state and calls onPraiseListLoaded, with status 0 and the result or -1 and no result. deleteItem
 * sends a delete request by praise id, shows a toast and on success tells the page. openItem
 * routes to the item's jump link and logs the click. The mode given at construction picks the
 * praise type of every list request.
 */
package com.ralsavex.module.im.business.contacts.praise;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.im.business.contacts.InteractiveMessageCallback;
import com.ralsavex.module.im.business.contacts.InteractiveMessagePresenter;
import com.ralsavex.module.im.vo.PraisesItemVo;
import com.ralsavex.module.im.vo.contact.GetPraiseListVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.im.request.DelPraiseInfoRequest;
import app.im.request.PraiseListRequest;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.util.List;

public class PraisePresenter implements InteractiveMessagePresenter {
    /**
     * Host screen, and the source of the cancellable sent with each request. Each public method
     * returns without doing anything when it is null.
     */
    private BaseActivity activity;
    private InteractiveMessageCallback page;
    /**
     * 0 asks for praise type "1"; any other value asks for praise type "2".
     */
    private int mode = 0;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PraisePresenter(BaseActivity activity, InteractiveMessageCallback page, int mode) {
        this.activity = activity;
        this.page = page;
        this.mode = mode;
    }

    private boolean isFirstPage() {
        return mode == 0;
    }


    @Override
    public void loadPraises(int pageSize, String firstPraiseTimestamp) {
        // When a Robust hot patch covers this method, the patch runs instead and the body below is
        // skipped; the same hook opens every method in these presenters.
        if (PatchProxy.proxy(new Object[]{new Integer(pageSize), firstPraiseTimestamp}, this, changeQuickRedirect, false, 23965, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }

        // A timestamp of "0" marks the first page, so loadPraises(20, "0") gives isInitial true;
        // any other timestamp gives false. The flag is passed to every callback so the page knows
        // which kind of load answered.
        final boolean isInitial = "0".equals(firstPraiseTimestamp);

        // The given timestamp is sent as the last-praise cursor, and the page size goes as a
        // string, so 20 becomes "20".
        FormRequestEntity.get().addReqParamInfo(PraiseListRequest.class)
                .setPageSize(String.valueOf(pageSize))
                .setLastPraiseTimestamp(firstPraiseTimestamp)
                .setPraiseType(isFirstPage() ? "1" : "2")
                .send(activity.getCancellable(), new IReqWithEntityCaller<GetPraiseListVo>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(GetPraiseListVo object, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{object, requestEntity}, this, changeQuickRedirect, false, 23968, new Class[]{GetPraiseListVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each of the three outcomes clears the busy state first and then reports;
                        // status 0 with the parsed list means success.
                        activity.setOnBusy(false);
                        page.onPraiseListLoaded(0, null, isInitial, object);
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 23970, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.setOnBusy(false);
                        // A request error reports only status -1, with no message and no data.
                        page.onPraiseListLoaded(-1, null, isInitial, null);
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23969, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        activity.setOnBusy(false);
                        // A server failure passes its error text on with status -1, so the page
                        // can show it.
                        page.onPraiseListLoaded(-1, errorEntity.getRespErrorMsg(), isInitial, null);
                    }


                });
    }

    @Override
    public void deleteItem(int pos, List<PraisesItemVo> mAdapterData) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), mAdapterData}, this, changeQuickRedirect, false, 23966, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item is looked up by position; without an item or a screen no request is sent.
        PraisesItemVo item = ServiceLocator.collections().getItem(mAdapterData, pos);
        if (item == null || activity == null) {
            return;
        }

        // Only the praise id is sent. The list itself is not changed here; the page learns of the
        // deletion through onItemDeleted.
        FormRequestEntity.get().addReqParamInfo(DelPraiseInfoRequest.class)
                .setPraiseId(item.getPraiseId())
                .send(activity.getCancellable(), new IReqWithEntityCaller<String>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String object, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{object, requestEntity}, this, changeQuickRedirect, false, 23972, new Class[]{String.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The server's reply text is shown as a success toast only when non-empty;
                        // the page is told of the deletion either way.
                        if (!ServiceLocator.strings().isNullOrEmpty(object, false)) {
                            ToastBuilder.make(object, CroutonStyle.SUCCESS).show();
                        }
                        page.onItemDeleted();
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 23974, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A request error shows the fixed delete-failed text, and the page is not
                        // notified.
                        ToastBuilder.make(ServiceLocator.resources().getString(R.string.delete_fail), CroutonStyle.NOTICE).show();
                    }


                    @Override
                    public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23973, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String msg = errorEntity.getRespErrorMsg();
                        // A failure without a message falls back to the same delete-failed text as
                        // a request error.
                        if (ServiceLocator.strings().isNullOrEmpty(msg, false)) {
                            msg = ServiceLocator.resources().getString(R.string.delete_fail);
                        }
                        ToastBuilder.make(msg, CroutonStyle.NOTICE).show();
                    }


                });
    }

    @Override
    public void openItem(int pos, List<PraisesItemVo> mAdapterData) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), mAdapterData}, this, changeQuickRedirect, false, 23967, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        PraisesItemVo item = ServiceLocator.collections().getItem(mAdapterData, pos);
        if (item == null || activity == null) {
            return;
        }
        // An item without a jump link opens nothing, but the click is still logged below with the
        // item's message type.
        if (!ServiceLocator.strings().isNullOrEmpty(item.getJumpUrl(), false)) {
            RouteHelper.fromUri(Uri.parse(item.getJumpUrl())).navigate(activity);
        }
        ClientLogUtil.logEvent("pageInteractiveMsg", "msgItemClick", "msgType", item.getMsgType());
    }

}
