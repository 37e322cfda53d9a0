package com.ralsavex.hunter;

import static com.ralsavex.hunter.AppStartTest.awaitToast;
import static com.ralsavex.hunter.AppStartTest.nextStarted;
import static com.ralsavex.hunter.AppStartTest.openFromWebLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.hunter.bussiness.bpartner.view.BpCommonGetCodeView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The inspection and quality-check jobs that a logged-out user reaches through web links. */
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

    /** The iPhone USB check's help link opens the help page. */
    @Test
    public void iphoneCheckHelpLinkOpensHelp() throws Exception {
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(), "zzhunter://jump/core/iphone_check/jump?goodsCode=AB123456");
        TextView help = (TextView) AppStartTest.findText(page.getWindow().getDecorView(), "连接遇到问题？查看帮助");
        Spanned text = (Spanned) help.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(help);
        AppStartTest.idle(300);
        Intent started = nextStarted(page);
        assertEquals("com.ralsavex.hunter.bussiness.check.activity.HelpActivity", started.getComponent().getClassName());
        // The help page asks the server for its entries; offline it shows the network error.
        Robolectric.buildActivity(AppStartTest.activityClass(started.getComponent().getClassName()), started).setup();
        assertTrue(awaitToast("网络错误，请稍后重试"));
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

    /** The Android report page shows the model and report number of the report it is given. */
    @Test
    public void androidReportShowsGivenReport() throws Exception {
        String report = "{\"reportId\":\"R2024001\",\"modelName\":\"Mate 40\",\"rom\":\"128G\",\"color\":\"黑色\",\"rights\":[]}";
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/android_report/jump?reportData=" + Uri.encode(report));
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "Mate 40 128G 黑色"));
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "R2024001"));
    }

    /** The iOS report page shows the report number and IMEI of the report it is given. */
    @Test
    public void iosReportShowsGivenReport() throws Exception {
        String report = "{\"phoneReportId\":\"P2024001\",\"baseInfoL\":[{\"name\":\"IMEI\",\"value\":\"356938035643809\"}]}";
        FragmentActivity page = openFromWebLink(AppStartTest.openMain(),
                "zzhunter://jump/core/ios_report/jump?reportData=" + Uri.encode(report));
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "P2024001"));
        assertNotNull(AppStartTest.findText(page.getWindow().getDecorView(), "IMEI号：356938035643809"));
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
