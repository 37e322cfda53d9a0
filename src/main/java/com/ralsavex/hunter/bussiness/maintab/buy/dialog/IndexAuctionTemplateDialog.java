/*
 * Shows a reminder dialog registered as indexAuctionTemplateDialog, filled from an
 * IndexAuctionTemplateConfigDTO in the dialog config. bindView caches eight views, then initViews
 * passes the config's data resource to bindData only when it has that type. bindData sets the
 * shared auctionTemplateKey flag to true as soon as content is bound, and dismissAndRecord sets it
 * back to false when the user leaves through the button or the close icon. Two images load
 * asynchronously into the background and the button, and both clicks are traced with the DTO's
 * opId.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.imagecache.ImageLoader;
import com.ralsavex.hunter.bussiness.maintab.buy.model.IndexAuctionTemplateConfigDTO;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.router.core.RouteHelper;
import app.util2.UtilsRegistry;

@DialogDataType(name = "indexAuctionTemplateDialog")
public class IndexAuctionTemplateDialog extends BaseDialog<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout backgroundLayout;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView fourthText;
    private TextView fifthText;
    private TextView buttonText;

    private ImageView closeView;

    /**
     * Pairs dismissal with clearing the flag that bindData set; both click handlers go through
     * here, so neither exit path leaves the flag true.
     */
    private void dismissAndRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
        UtilsRegistry.dialogFlags.putBoolean(DialogShowFlags.auctionTemplateKey, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.n0;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("tester:initData");
        // getConfig can be null when no config was attached, and then nothing is bound and no flag
        // is written.
        if (getConfig() == null) {
            return;
        }
        Object data = getConfig().getDataResource();
        Logger.debug("tester:dataResource" + (data));
        // A null or differently typed payload stops here, leaving the text views empty and the
        // flag unset.
        if (!(data instanceof IndexAuctionTemplateConfigDTO)) {
            return;
        }
        bindData((IndexAuctionTemplateConfigDTO) getConfig().getDataResource());
    }

    @Override
    public void bindView(BaseDialog<Object> dialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 6122, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each id must exist in the layout returned by getLayoutId, because bindData dereferences
        // every field without a null check.
        backgroundLayout = view.findViewById(R.id.ade);
        firstText = view.findViewById(R.id.bi2);
        secondText = view.findViewById(R.id.bi3);
        thirdText = view.findViewById(R.id.bi4);
        fourthText = view.findViewById(R.id.bi5);
        fifthText = view.findViewById(R.id.bi6);
        buttonText = view.findViewById(R.id.bp8);
        closeView = view.findViewById(R.id.a6x);
    }

    public void bindData(IndexAuctionTemplateConfigDTO dto) {
        if (PatchProxy.proxy(new Object[]{dto}, this, changeQuickRedirect, false, 6123, new Class[]{IndexAuctionTemplateConfigDTO.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dto == null) {
            return;
        }
        // Written before any view is touched, so the flag is already true if a later step throws.
        UtilsRegistry.dialogFlags.putBoolean(DialogShowFlags.auctionTemplateKey, true);
        // The load is asynchronous, so the background may appear after the texts below are set; a
        // null bitmap leaves the layout's existing background.
        ImageLoader.getInstance().loadBitmap(dto.getBackgroundUrl(), new ImageLoader.ItemExposureData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoaded(Bitmap resource) {
                if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 6127, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    backgroundLayout.setBackground(UtilsRegistry.drawableUtils.bitmapToDrawable(resource));
                }
            }
        });
        firstText.setText(dto.getArg0());
        // Only the second line gets interBoldTypeface; the other lines keep the layout's styling.
        secondText.setTypeface(FontUtils.interBoldTypeface);
        secondText.setText(dto.getArg1());
        thirdText.setText(dto.getArg2());
        fourthText.setText(dto.getArg3());
        fifthText.setText(dto.getArg4());
        buttonText.setText(dto.getButtonContent());
        // The image replaces the button's background only, so the text from getButtonContent stays
        // drawn on top.
        ImageLoader.getInstance().loadBitmap(dto.getButtonUrl(), new ImageLoader.ItemExposureData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoaded(Bitmap resource) {
                if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 6128, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resource != null) {
                    buttonText.setBackground(UtilsRegistry.drawableUtils.bitmapToDrawable(resource));
                }
            }
        });
        // Routing runs before dismissal, and dismissAndRecord clears the flag after dismissDialog
        // returns.
        buttonText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6129, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // Both clicks report under remindAlert with the DTO's opId, told apart by
                // stackClick versus closeClick.
                LegoTracer.traceParams("remindAlert", "stackClick", "opId", dto.getOpId());
                // Unlike the other dialogs here, jump is called without an explicit context.
                RouteHelper.fromUrl(dto.getALink()).jump();
                dismissAndRecord();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                LegoTracer.traceParams("remindAlert", "closeClick", "opId", dto.getOpId());
                dismissAndRecord();
                // Only the close path notifies listeners, with event code 1000; the button path
                // dismisses without an event after routing.
                if (callbacks != null) {
                    callbacks.onEvent(DialogEvent.ofCode(1000));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
