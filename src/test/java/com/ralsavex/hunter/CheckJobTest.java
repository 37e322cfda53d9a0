package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import base.common.util.storage.prefs.SharedPreferencesUtils;

import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The inspection and quality-check jobs reached through web links; the report pages logged in, on the reports the server keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckJobTest {

    /** The intelligent check opens on its title and the goods code entry. */
    @Test
    public void intelligentCheckShowsCodeEntry() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/intelligentCheck/jump");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "智能质检"));
        assertNotNull(AppStartTest.find(page.getWindow().getDecorView(), BpCommonGetCodeView.class));
    }

    /** The quality check asks the server whether the typed goods code may be checked; offline it may not. */
    @Test
    public void qualityCheckSendsGoodsCode() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/qualityControl/jump");
        BpCommonGetCodeView codeView = AppStartTest.find(page.getWindow().getDecorView(), BpCommonGetCodeView.class);
        ((TextView) codeView.findViewById(R.id.code_input)).setText("AB123456");
        assertTrue(codeView.getBtnStartCheck().performClick());
        assertTrue(awaitToast("该验机码不可用"));
    }

    /** The iPhone USB check's help link opens the help centre, which lists the server's entries. */
    @Test
    public void iphoneCheckHelpLinkOpensHelp() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/iphone_check/jump?goodsCode=AB123456");
        TextView help = (TextView) AppStartTest.findText(page.getWindow().getDecorView(), "连接遇到问题？查看帮助");
        Spanned text = (Spanned) help.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(help);
        AppStartTest.idle(300);
        Intent started = nextStarted(page);
        assertEquals("com.ralsavex.hunter.bussiness.check.activity.HelpActivity", started.getComponent().getClassName());
        FragmentActivity helpPage = (FragmentActivity) Robolectric.buildActivity(
                AppStartTest.activityClass(started.getComponent().getClassName()), started).setup().get();
        assertNotNull(awaitText(helpPage, "iPhone连接不上怎么办？"));
        assertNotNull(awaitText(helpPage, "免费查询次数用完了怎么办？"));
    }

    /** The iPhone config page asks the server for the check steps; with no model chosen they can't be mapped, and it offers the manual check. */
    @Test
    public void iphoneConfigOffersManualCheck() throws Exception {
        openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/iphone_check_config/jump?imei=356938035643809&goodsCode=AB123456");
        assertNotNull(awaitDialogText("读取结果映射失败"));
    }

    /** The re-quality page asks the server for the steps of the checked phone; unmapped, it offers the manual check. */
    @Test
    public void reQualityOffersManualCheck() throws Exception {
        openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/reQuality/jump?imei=356938035643809&goodsCode=AB123456&automaticReportNo=R1");
        assertNotNull(awaitDialogText("映射失败；建议您进行手动质检"));
    }

    /** The view with this text in the dialog showing last, waiting for the server's answer. */
    private static android.view.View awaitDialogText(String text) throws Exception {
        for (int i = 0; i < 150; i++) {
            AppStartTest.idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            android.view.View found = dialog == null ? null : AppStartTest.findText(dialog.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The inspection photo page asks the server which photos to take; offline it says it failed. */
    @Test
    public void takePhotoAsksPhotoConfig() throws Exception {
        openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/takePhotoPage/jump");
        assertTrue(awaitToast("获取照片配置信息失败"));
    }

    /** The IMEI/SN reader opens on its scan frame. */
    @Test
    public void imeiReaderShowsScanFrame() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/imeiCodeReader/jump");
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "请将取景框对准IMEI号/SN码"));
    }

    /**
     * The Android report page of a report that the inspection machine made: its link names the report, the server's
     * business report maps it to its model and findings, whose template and grade the page shows (a changed finding
     * grades again); an unknown report is refused.
     */
    @Test
    public void androidReportShowsKeptReport() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800002561");
        try {
            FragmentActivity page = openFromWebLink(main, "zzhunter://jump/core/android_report/jump?reportData="
                    + Uri.encode("{\"reportId\":\"A24031501\",\"modelName\":\"Mate 60\",\"rom\":\"256G\",\"color\":\"黑色\"}"));
            assertNotNull("the grade of the kept findings", awaitText(page, "黑色 | 256G | 国行"));
            assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "95新 Mate 60 256G 黑色"));
            assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "A24031501"));
            // a scratched screen as well: two flaws grade lower
            assertTrue(AppStartTest.findText(page.getWindow().getDecorView(), "划痕").performClick());
            assertNotNull(awaitText(page, "9新 Mate 60 256G 黑色"));
            openFromWebLink(main, "zzhunter://jump/core/android_report/jump?reportData=" + Uri.encode("{\"reportId\":\"A00000000\"}"));
            assertTrue(awaitToast("报告映射失败，请联系客服"));
        } finally {
            AppStartTest.endLinkedPages();
            LoginJobTest.logOut();
        }
    }

    /**
     * The iOS report page of a kept report shows its grade, the Apple query switch (the server's button config) and
     * the free queries left; a query spends one, and with none left the next is refused; an unknown report is refused.
     */
    @Test
    public void iosReportShowsKeptReport() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800002562");
        try {
            FragmentActivity page = openIosReport(main, "P24031501");
            assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "IMEI号：356938035643809"));
            assertNotNull("the grade and the free queries", awaitText(page, "99新\n剩余免费查询次数：1"));
            CheckBox query = (CheckBox) AppStartTest.findText(page.getWindow().getDecorView(), "苹果官网查询");
            assertTrue(query.isShown());
            LoginJobTest.settle(20);
            query.performClick();
            LoginJobTest.settle(20);
            query.performClick();
            assertNotNull("the query was spent", awaitText(page, "99新\n剩余免费查询次数：0"));
            query.performClick();
            assertTrue(awaitToast("您今日的免费查询次数已用完 请明日再继续查询"));
            openIosReport(main, "P00000000");
            assertTrue(awaitToast("报告映射失败，请联系客服"));
        } finally {
            AppStartTest.endLinkedPages();
            LoginJobTest.logOut();
        }
    }

    /**
     * Buying queries from the iOS report page (with the paid-query switch on): the first query signs the protocol and
     * spends the free one; the next opens the products, the charge button does nothing until one is chosen, then
     * makes a pay order whose pay page hears it is unpaid.
     */
    @Test
    public void buyingQueriesEndsUnpaid() throws Exception {
        FragmentActivity main = LoginJobTest.logIn("13800002563");
        try {
            // the paid-query switch: nothing in the code writes it (no request answers its CheckPayVo)
            SharedPreferencesUtils.getPreferences().edit().putBoolean("isShow_check_pay", true).commit();
            FragmentActivity page = openIosReport(main, "P24031501");
            assertNotNull(awaitText(page, "99新\n剩余免费查询次数：1"));
            CheckBox query = (CheckBox) AppStartTest.findText(page.getWindow().getDecorView(), "苹果官网查询");
            LoginJobTest.settle(20);
            query.performClick();
            Dialog protocol = PayJobTest.awaitDialog(R.id.bjk);
            assertTrue(protocol.findViewById(R.id.bjk).performClick());
            LoginJobTest.settle(20);
            query.performClick();
            assertNotNull("the free query was spent", awaitText(page, "99新\n剩余免费查询次数：0"));
            query.performClick();
            Dialog products = PayJobTest.awaitDialog(R.id.avj);
            RecyclerView list = products.findViewById(R.id.avj);
            while (nextStarted(page) != null) {
                // the pages that the log-in started
            }
            assertTrue(products.findViewById(R.id.bjk).performClick());
            assertNull("nothing chosen, no order", PayJobTest.awaitStarted(page));
            assertTrue(list.getChildAt(0).performClick());
            assertTrue(products.findViewById(R.id.bjk).performClick());
            Intent pay = PayJobTest.awaitStarted(page);
            Uri payLink = Uri.parse(pay.getStringExtra("url"));
            assertTrue(payLink.toString(), payLink.getPath().endsWith("m-pay.html"));
            String answer = PayJobTest.payOnPage(page, "17", "onPay", "{\"payURL\":\"https://pay.example/p\",\"mchId\":\""
                    + payLink.getQueryParameter("mchid") + "\",\"payId\":\"" + payLink.getQueryParameter("payid") + "\"}");
            assertTrue(answer, answer.contains("\"code\":\"0\"") && answer.contains("UNPAID"));
        } finally {
            AppStartTest.endLinkedPages();
            LoginJobTest.logOut();
        }
    }

    /** The iOS report page of the report that the inspection machine made under this id, as its link names it. */
    private static FragmentActivity openIosReport(FragmentActivity main, String reportId) {
        return openFromWebLink(main, "zzhunter://jump/core/ios_report/jump?reportData=" + Uri.encode("{\"phoneReportId\":\""
                + reportId + "\",\"baseInfoL\":[{\"name\":\"IMEI\",\"value\":\"356938035643809\"}]}"));
    }

    /** The view showing this text on the page, waiting for the server's answers. */
    private static View awaitText(FragmentActivity page, String text) throws Exception {
        for (int i = 0; i < 150; i++) {
            View found = AppStartTest.findText(page.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            AppStartTest.idle(100);
            Thread.sleep(20);
        }
        return null;
    }

    /** The defect editor shows the given photo and asks for a red box before it saves. */
    @Test
    public void defectEditAsksForMark() throws Exception {
        FragmentActivity main = AppStartTest.openMain();
        File photo = new File(main.getCacheDir(), "defect.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity page = openFromWebLink(main,
                "zzhunter://jump/core/defectImageEdit/jump?defectImageUrl=" + Uri.encode(photo.getPath()));
        AppStartTest.idle(600);
        assertFalse("the photo loads", page.isFinishing());
        assertTrue(page.findViewById(R.id.bkm).performClick());
        AppStartTest.idle(300);
        assertNotNull(AppStartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完成瑕疵项的红框标记再提交"));
        assertFalse(page.isFinishing());
    }
}
