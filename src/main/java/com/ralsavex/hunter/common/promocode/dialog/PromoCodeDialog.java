/*
 * Promo-code popup that shows a header image, the sharer's avatar and name, and a description
 * taken from a SaleCodePageVo. The dialog framework fills the view fields through ViewInjector in
 * bindView, then initViews copies the config data into them. The two views flagged
 * needClickListener are the ones handled in onClick: cancel closes the dialog, and receive reports
 * event 1002 before closing.
 */
package com.ralsavex.hunter.common.promocode.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.promocode.vo.SaleCodePageVo;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.utils.ViewInjector;
import com.ralsavex.uilib.dialog.utils.ViewId;

@NBSInstrumented
@DialogDataType(name = "promoCodeDialog")
public class PromoCodeDialog extends BaseDialog<SaleCodePageVo> implements View.OnClickListener {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewId(id = R.id.image)
    @Keep
    private SimpleDraweeView image;

    @ViewId(id = R.id.th)
    @Keep
    private SimpleDraweeView headSv;

    @ViewId(id = R.id.b5v)
    @Keep
    private TextView usernameTv;

    @ViewId(id = R.id.awp)
    @Keep
    private TextView contentTv;

    /**
     * needClickListener is set only on this field and receiveTv, and those two ids are the only
     * cases in onClick.
     */
    @ViewId(id = R.id.td, needClickListener = true)
    @Keep
    private View cancel;

    @ViewId(id = R.id.b2w, needClickListener = true)
    @Keep
    private View receiveTv;

    @Override
    public int getLayoutId() {
        return R.layout.hb;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], void.class).isSupported) {
            return;
        }
        // With null data, every view keeps its default layout content.
        SaleCodePageVo data = getConfig().getData();
        if (data != null) {
            // The header URL is sized from the image view's measured height, which is zero if no
            // measure pass has run yet. The avatar uses the full URL with no sizing.
            image.setImageURI(ImageUrlUtils.getSizedUrl(data.getHeadPic(), image.getMeasuredHeight()));
            headSv.setImageURI(ImageUrlUtils.getFullUrl(data.getUserPic()));
            usernameTv.setText(data.getUserShareHead());
            contentTv.setText(data.getUserShareDesc());
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 9693,
                new Class[]{BaseDialog.class, View.class}, void.class).isSupported) {
            return;
        }
        // bindView must run before initViews, because initViews dereferences the injected fields.
        ViewInjector.injectViews(dialog, view);
    }

    @Override
    public void onClick(View v) {
        // Each exit path, including the patched early return, calls onClickEventExit to match the
        // enter call.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9695, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.td:

                this.closeDialog();
                break;
            case R.id.b2w:
                // The event is posted before closeDialog, so any listener receives it while the
                // dialog is still open.
                notifyEvent(1002);
                this.closeDialog();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
