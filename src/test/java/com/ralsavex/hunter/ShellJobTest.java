package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs that run through the app's shells: the main screen's float ball, the shared dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellJobTest {

    /**
     * The mine tab asks for its page's float ball; the server has one there: it floats over the page, a tap
     * opens the page it links (help).
     */
    @Test
    public void mineTabFloatBallOpensItsLink() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        View ball = main.findViewById(R.id.aj6);
        // The buy page's dialog checks end by naming its page to the ball; a later end would hide the mine tab's ball.
        java.lang.reflect.Field page = ball.getClass().getDeclaredField("legoPage");
        page.setAccessible(true);
        for (int i = 0; i < 100 && page.get(ball) == null; i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        // and the start's other answers (earlier starts' too) come in before the tab is opened
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            AppStartTest.idle(100);
        }
        ViewGroup tabBar = main.findViewById(R.id.afs);
        assertTrue(tabBar.getChildAt(4).performClick());
        for (int i = 0; i < 200 && ball.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            AppStartTest.idle(50);
        }
        assertEquals(View.VISIBLE, ball.getVisibility());
        while (AppStartTest.nextStarted(main) != null) {
            // only what the tap starts counts
        }
        assertTrue(ball.performClick());
        AppStartTest.idle(300);
        assertEquals("com.ralsavex.hunter.bussiness.check.activity.HelpActivity", AppStartTest.nextStarted(main).getComponent().getClassName());
    }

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
}
