package com.ralsavex.hunter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs that run through the app's shared dialog shells. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellJobTest {

    /** The publish page's IMEI entry opens the input dialog; a too short IMEI is refused with a toast. */
    @Test
    public void imeiDialogChecksTypedImei() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        String goods = "{\"id\":\"7\",\"title\":\"iPhone 13\",\"imei\":\"356938035643809\",\"goodsCode\":\"AB123456\"}";
        FragmentActivity page = openFromWebLink(main,
                "zzhunter://jump/core/publishGoods/jump?params=" + Uri.encode(goods));
        assertTrue(page.findViewById(R.id.bm7).performClick());
        AppStartTest.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(AppStartTest.findText(root, "请输入商品imei号"));
        EditText input = AppStartTest.find(root.findViewById(R.id.common_dialog_content_layout), EditText.class);
        input.setText("123");
        assertTrue(AppStartTest.findText(root, "确定").performClick());
        assertTrue(awaitToast(page.getString(R.string.zu)));
        assertFalse(dialog.isShowing());
    }

    /** Whether a toast with this text shows, giving the page real time. */
    private static boolean awaitToast(String text) {
        for (int i = 0; i < 100; i++) {
            AppStartTest.idle(100);
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && AppStartTest.findText(toast.getView(), text) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the app's web entry with a VIEW link and builds the page it opens. */
    private static FragmentActivity openFromWebLink(FragmentActivity main, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, "com.ralsavex.hunter.bussiness.launch.DoPushAndWebStartActivity");
        Activity entry = Robolectric.buildActivity(
                AppStartTest.activityClass(view.getComponent().getClassName()), view).setup().get();
        AppStartTest.idle(300);
        Intent started = shadowOf(entry).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the link opens a page", started);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        AppStartTest.idle(500);
        return page;
    }
}
