/*
 * Asks the server whether the user may post, then acts on the answer by showing a sales reminder
 * dialog, routing to a publish page or showing a punishment dialog. requestPostRights shows the
 * busy state and sends a form request built from CheckPostRightsDefiner with the given optId. On
 * success the busy state is hidden and handlePostRights picks the outcome. On error or failure an
 * alert toast is shown and the busy state is hidden. Both dialogs use the app's current top
 * activity from ServiceLocator, not an activity passed in.
 */
package com.ralsavex.module.im.business.contacts.three.logic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.hunter.support.dialog.punish.PunishDialogBuilder;
import com.ralsavex.module.im.business.contacts.three.postrights.CheckPostRightsDefiner;
import com.ralsavex.module.im.business.contacts.three.presenter.ContactsPresenter;
import com.ralsavex.module.im.business.contacts.three.topfix.ContactsTopFixView;
import com.ralsavex.module.im.business.contacts.three.vo.CheckPostRightsVo;
import com.ralsavex.module.im.business.contacts.three.vo.PublishReminderDialogVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.ToastBuilder;
import app.lib.uikit.toast.CroutonStyle;

public class PostRightsRequester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reset on each showReminderDialog call to the top activity or null; it is used only there, to
     * get a fragment manager.
     */
    private BaseActivity activity;
    private ContactsPresenter contactsView;
    private ContactsTopFixView loadingView;

    public PostRightsRequester(ContactsPresenter contactsView, ContactsTopFixView loadingView) {
        this.contactsView = contactsView;
        this.loadingView = loadingView;
    }

    public void requestPostRights(String optId){
        if (PatchProxy.proxy(new Object[]{optId}, this, changeQuickRedirect, false, 24053, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each response path below hides the busy state again, so it stays visible until the
        // server answers.
        loadingView.showBusying();
        // The cancellable from loadingView is passed to send along with the result callback.
        FormRequestEntity.get()
                .addReqParamInfoWithType(CheckPostRightsDefiner.class)
                .setOptId(optId)
                .send(loadingView.getICancellable(), new IReqWithEntityCaller(){
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Hides the busy state first, then routes on the result; a null result only
                    // hides it.
                    public void onPostRightsResult(CheckPostRightsVo checkPostRightsVo, IRequestEntity entity){
                        if (PatchProxy.proxy(new Object[]{checkPostRightsVo, entity}, this, changeQuickRedirect, false, 24060, new Class[]{CheckPostRightsVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loadingView.hideBusying();
                        handlePostRights(checkPostRightsVo);
                    }

                    @Override
                    public void onSuccess(Object vo, IRequestEntity entity){
                        if (PatchProxy.proxy(new Object[]{vo, entity}, this, changeQuickRedirect, false, 24063, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Unchecked cast: a body of any other type would throw ClassCastException
                        // here.
                        onPostRightsResult((CheckPostRightsVo) vo, entity);
                    }

                    @Override
                    public void onError(ReqError error,IRequestEntity entity){
                      if (PatchProxy.proxy(new Object[]{error, entity}, this, changeQuickRedirect, false, 24062, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // onError and onFail behave the same: an alert toast whose text says
                        // "server error", then the busy state is hidden. No retry is made.
                        ToastBuilder.build("服务器错误",CroutonStyle.ALERT).show();
                        loadingView.hideBusying();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity errEntity,IRequestEntity entity){
                         if (PatchProxy.proxy(new Object[]{errEntity, entity}, this, changeQuickRedirect, false, 24061, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastBuilder.build("服务器错误",CroutonStyle.ALERT).show();
                        loadingView.hideBusying();
                    }
                });
    }

    private void handlePostRights(CheckPostRightsVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 24054, new Class[]{CheckPostRightsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null) {
            return;
        }
        // Refused-sales data takes precedence: when present, only the reminder dialog is shown,
        // whatever isPass holds.
        if (vo.getRefusedSales() != null) {
            showReminderDialog(vo.getRefusedSales());
            return;
        }
        // Only "0" takes the publish route, using nativePublishPage when it is not empty and
        // jumpUrl otherwise, with the application context. Any other value, null included, leads
        // to the punishment dialog.
        if ("0".equals(vo.getIsPass())) {
            if (!ServiceLocator.strings().isEmpty(vo.getNativePublishPage(), true)){
                RouteHelper.fromUrl(vo.getNativePublishPage()).navigate(ServiceLocator.appInfo().getContext());
            }else {
                RouteHelper.fromUrl(vo.getJumpUrl()).navigate(ServiceLocator.appInfo().getContext());
            }
        } else {
            // Skipped when there is no top activity or it is finishing. The dialog closes on its
            // action and can be cancelled.
            if (ServiceLocator.appInfo().getTopActivity() != null && !ServiceLocator.appInfo().getTopActivity().isFinishing()) {
                PunishDialogBuilder.create(ServiceLocator.appInfo().getTopActivity(), vo.getAlertWinInfo()).setDismissOnAction(true)
                        .setCancelable(true).show();
            }
        }
    }
    private void showReminderDialog(PublishReminderDialogVo value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24055, new Class[]{PublishReminderDialogVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field holds the current top activity when it is a BaseActivity. Otherwise it is
        // cleared and the dialog is skipped.
        if (ServiceLocator.appInfo().getTopActivity() instanceof BaseActivity) {
            activity = (BaseActivity) ServiceLocator.appInfo().getTopActivity();
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        // The dialog cannot be cancelled and its container does not take clicks. It carries value
        // as its data and is shown through the activity's support fragment manager under the tag
        // "publishReminderDialog".
        DialogBuilder.create()
                .setTag("publishReminderDialog")
                .setConfig(new DialogParams<>()
                        .setData(value)
                )
                .setSettings(new DialogLayoutConfig()
                        .setCancelable(false)
                        .setTranslucentStatusBar(true)
                        .setContainerClickable(false)
                        .setGravity(0)
                )
                .show(activity.getSupportFragmentManager());
    }


}
