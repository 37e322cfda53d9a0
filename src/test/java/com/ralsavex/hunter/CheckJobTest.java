package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import base.common.util.storage.prefs.SharedPreferencesUtils;

import com.gardevo.inspectiontools.HunterApplicationKit;
import com.google.android.material.tabs.TabLayout;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpIphoneCheckActivity;
import com.ralsavex.hunter.bussiness.bpartner.activity.BpPublishConfigActivity;
import com.ralsavex.hunter.bussiness.bpartner.photo.BpTakePhotoActivity;
import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView;
import com.ralsavex.hunter.newwebview.page.WebContainerActivity;
import com.ralsavex.hunter.newwebview.page.WebContainerFragment;
import com.ralsavex.module.webview.container.buz.bridge.CommandJsBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The inspection and quality-check jobs, from the main screen, on the server stand-in (the report pages on the reports it keeps). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckJobTest {

    /**
     * Logged out, the intelligent check (the quality check's page) opens on its goods code entry;
     * the server registers no checker without a login, and a typed goods code asks for one.
     */
    @Test
    public void intelligentCheckShowsCodeEntry() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/intelligentCheck/jump");
        assertTrue(awaitToast("注册质检师失败，请联系客服～"));
        chooseTab(page, 0);
        startCheck(page, "QC8001");
        assertTrue(awaitToast("请先登录"));
    }

    /**
     * Logged in, the quality check registers the user as a checker and shows the first page's text;
     * an unknown goods code is refused, a known one opens the iPhone check, which waits for a phone on
     * its USB cable (no device here: the page stays waiting).
     */
    @Test
    public void qualityCheckSendsGoodsCode() throws Exception {
        FragmentActivity main = PayJobTest.logIn("13800002501");
        try {
            FragmentActivity page = PayJobTest.openFromWebLink(main, "zzhunter://jump/core/qualityControl/jump");
            SellJobTest.awaitText(page, "今日已质检0台");
            chooseTab(page, 0);
            startCheck(page, "QC0000");
            assertTrue(awaitToast("该验机码暂不可质检"));
            startCheck(page, "QC8001");
            Intent started = PayJobTest.awaitStarted(page);
            assertEquals(BpIphoneCheckActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("QC8001", started.getStringExtra("goodsCode"));
            FragmentActivity check = Robolectric.buildActivity(BpIphoneCheckActivity.class, started).setup().get();
            SellJobTest.awaitText(check, "等待连接检测设备");
            // the inspection kit listens for USB events; none comes without a phone
            for (int i = 0; i < 100 && HunterApplicationKit.mObserver.countObservers() == 0; i++) {
                Thread.sleep(20);
            }
            assertTrue(HunterApplicationKit.mObserver.countObservers() > 0);
            LoginJobTest.settle(10);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertNull("no read, no fallback", AppStartTest.findText(dialog.getWindow().getDecorView(), "自动读取失败"));
            }
            assertFalse(check.isFinishing());
        } finally {
            LoginJobTest.logOut();
        }
    }

    /**
     * Quick post: the goods code and IMEI of an Android phone; a phone with after-sales is refused,
     * one without goes on with the inspection machine's report to re-quality, whose steps are the
     * report's model's (its memory read by the machine): with the version left unanswered there is
     * no way on; answered, the faults step, then the photos that the answers ask for, taken and
     * uploaded, and the saved report opens on its order and post; its link is shared.
     */
    @Test
    public void quickPostGoesFromReportToSavedReport() throws Exception {
        FragmentActivity main = PayJobTest.logIn("13800002502");
        try {
            FragmentActivity page = PayJobTest.openFromWebLink(main, "zzhunter://jump/core/qualityControl/jump");
            SellJobTest.awaitText(page, "今日已质检0台");
            chooseTab(page, 1);
            typeImei(page, "862001030000029");
            startCheck(page, "QC8002");
            assertTrue(awaitToast("该设备已有2次售后记录，暂不可质检"));
            typeImei(page, "862001030000011");
            startCheck(page, "QC8002");
            Intent started = PayJobTest.awaitStarted(page);
            assertEquals(BpPublishConfigActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("AR1001", started.getStringExtra("automaticReportNo"));
            FragmentActivity steps = Robolectric.buildActivity(BpPublishConfigActivity.class, started).setup().get();
            SellJobTest.awaitText(steps, "国行");
            View next = steps.findViewById(R.id.container_layout);
            assertNotEquals("the version is unanswered", View.VISIBLE, next.getVisibility());
            clickText(steps, "国行");
            assertEquals(View.VISIBLE, next.getVisibility());
            assertTrue(next.performClick());
            clickText(steps, "划痕");
            TextView confirm = steps.findViewById(R.id.confirm_button);
            assertEquals("确认（共计1个问题）", confirm.getText().toString());
            assertTrue(confirm.performClick());
            started = PayJobTest.awaitStarted(steps);
            assertEquals(BpTakePhotoActivity.class.getName(), started.getComponent().getClassName());
            FragmentActivity photos = Robolectric.buildActivity(BpTakePhotoActivity.class, started).setup().get();
            SellJobTest.awaitText(photos, "华为 Mate 60 质检照片");
            SellJobTest.awaitText(photos, "屏幕划痕");
            takePhotos(photos, 3);
            // uploaded, the slots show the photos (their labels turn white over them)
            for (int i = 0; i < 150 && ((TextView) SellJobTest.awaitText(photos, "屏幕划痕")).getCurrentTextColor() != Color.WHITE; i++) {
                Thread.sleep(50);
                AppStartTest.idle(100);
            }
            while (nextStarted(photos) != null) {
                // the permission request's own pages
            }
            assertTrue(photos.findViewById(R.id.ig).performClick());
            Intent report = PayJobTest.awaitStarted(photos);
            assertEquals("the saved report opens", WebContainerActivity.class.getName(), report.getComponent().getClassName());
            Uri url = Uri.parse(report.getStringExtra("url"));
            assertTrue(url.toString(), url.getPath().endsWith("/qc/qc-app-report") && url.getQueryParameter("orderId").matches("\\d+")
                    && url.getQueryParameter("postId").matches("\\d+") && "2".equals(url.getQueryParameter("checkType")));
            // the report page's "copy link" share
            WebContainerActivity web = Robolectric.buildActivity(WebContainerActivity.class, report).setup().get();
            LoginJobTest.settle(10);
            WebView webView = WebJobTest.findFragment(web, WebContainerFragment.class).getWebView();
            ((CommandJsBridge) shadowOf(webView).getJavascriptInterface("ralsavexMApplication")).executeCmd("shareToPlatform",
                    "{\"callback\":\"onShare\",\"title\":\"验机报告\",\"content\":\"华为 Mate 60\",\"picPath\":\"https://m.shop.example/qc.png\","
                            + "\"url\":\"" + url + "\",\"platform\":\"copy_link\"}");
            ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
            for (int i = 0; i < 150 && !clipboard.hasPrimaryClip(); i++) {
                Thread.sleep(50);
                AppStartTest.idle(100);
            }
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("https://t.market.example/"));
        } finally {
            LoginJobTest.logOut();
        }
    }

    /** Taps the page's tab (苹果智能验机, 快速发布; the page opens on the one used last). */
    private static void chooseTab(FragmentActivity page, int index) {
        TabLayout tabs = AppStartTest.find(page.getWindow().getDecorView(), TabLayout.class);
        tabs.getTabAt(index).view.performClick();
        AppStartTest.idle(300);
        assertEquals(index, tabs.getSelectedTabPosition());
    }

    /** Types into the code entry and taps its start button (which takes one tap a second). */
    private static void startCheck(FragmentActivity page, String goodsCode) throws Exception {
        BpCommonGetCodeView codeView = AppStartTest.find(page.getWindow().getDecorView(), BpCommonGetCodeView.class);
        ((TextView) codeView.findViewById(R.id.code_input)).setText(goodsCode);
        Thread.sleep(1100);
        assertTrue(codeView.getBtnStartCheck().performClick());
    }

    /** The IMEI typed in the code entry's own input dialog. */
    private static void typeImei(FragmentActivity page, String imei) throws Exception {
        assertTrue(page.findViewById(R.id.text_three).performClick());
        View dialog = awaitDialogText("请输入商品IMEI/SN号").getRootView();
        android.widget.EditText input = AppStartTest.find(dialog, android.widget.EditText.class);
        input.setText("");
        input.append(imei);
        assertTrue(AppStartTest.findText(dialog, "确定").performClick());
        AppStartTest.idle(300);
        assertEquals(imei, ((TextView) page.findViewById(R.id.text_three)).getText().toString());
    }

    /** Taps the answer with this text: the nearest view of its row that takes taps. */
    private static void clickText(FragmentActivity page, String text) throws Exception {
        View view = SellJobTest.awaitText(page, text);
        View target = view;
        while (!target.hasOnClickListeners()) {
            android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
            target = row;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).hasOnClickListeners()) {
                    target = row.getChildAt(i);
                }
            }
            view = row;
        }
        assertTrue(target.performClick());
        AppStartTest.idle(300);
    }

    /**
     * A slot asks for the camera (the permission page, the system's grant, "同意"), then the media
     * studio opens on its camera; the camera is the device's, so the run gives the photos it takes.
     */
    private static void takePhotos(FragmentActivity page, int count) throws Exception {
        Intent studio = SellJobTest.openPhotoSlot(page);
        assertNotNull("the media studio opens", studio);
        ArrayList<String> taken = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = new File(page.getCacheDir(), "qc" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            taken.add(photo.getPath());
        }
        shadowOf(page).receiveResult(studio, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", taken));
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

    /**
     * The iPhone config page without a model can't map the check to one and offers the manual
     * check: the model chosen (Apple's models), its steps show; the IMEI typed and the base items
     * answered, the page goes on to the faults step and then to the photos with the answers.
     */
    @Test
    public void iphoneConfigOffersManualCheck() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/iphone_check_config/jump?goodsCode=QC8003&line_report_id=");
        assertNotNull(awaitDialogText("读取结果映射失败"));
        assertTrue(AppStartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick());
        View model = awaitDialogText("iPhone 13 Pro");
        View iphone13 = AppStartTest.findText(model.getRootView(), "iPhone 13");
        while (!iphone13.hasOnClickListeners()) {
            iphone13 = (View) iphone13.getParent();
        }
        assertTrue(iphone13.performClick());
        SellJobTest.awaitText(page, "苹果 iPhone 13");
        SellJobTest.awaitText(page, "验机码：QC8003");
        AppStartTest.find(page.getWindow().getDecorView(), android.widget.EditText.class).setText("356938035643809");
        clickText(page, "128G");
        clickText(page, "国行");
        assertTrue(page.findViewById(R.id.bsj).performClick());
        TextView confirm = (TextView) SellJobTest.awaitText(page, "确认（功能完好）");
        assertTrue(confirm.performClick());
        Intent started = PayJobTest.awaitStarted(page);
        assertEquals(BpTakePhotoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("111", started.getStringExtra("modelId"));
        assertEquals("356938035643809", started.getStringExtra("imei"));
        assertTrue(started.getStringExtra("params"), started.getStringExtra("params").contains("国行"));
    }

    /** The iPhone config page left after a tap on its model row: the models' late answer opens no picker on it. */
    @Test
    public void iphoneConfigLeftBeforeModelsAnswer() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/iphone_check_config/jump?goodsCode=QC8003&line_report_id=");
        assertNotNull(awaitDialogText("读取结果映射失败"));
        assertTrue(AppStartTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick());
        View iphone13 = AppStartTest.findText(awaitDialogText("iPhone 13 Pro").getRootView(), "iPhone 13");
        while (!iphone13.hasOnClickListeners()) {
            iphone13 = (View) iphone13.getParent();
        }
        assertTrue(iphone13.performClick());
        SellJobTest.awaitText(page, "苹果 iPhone 13");
        assertTrue(page.findViewById(R.id.agl).performClick());
        AppStartTest.endLinkedPages();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            AppStartTest.idle(100);
        }
        assertTrue(page.isDestroyed());
    }

    /** The re-quality page asks the server for the steps of the checked phone; a report it doesn't know can't be mapped, and it offers the manual check. */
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

    /** The inspection photo page asks the server which photos to take; for no model there are none, and it says so. */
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
            // The other platform's tab drops the choice: its own products show, none chosen, so no order.
            assertTrue(products.findViewById(R.id.axm).performClick());
            assertTrue(products.findViewById(R.id.bjk).performClick());
            assertNull("the other tab's product is not ordered", PayJobTest.awaitStarted(page));
            assertTrue(products.findViewById(R.id.ayg).performClick());
            AppStartTest.idle(300);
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
