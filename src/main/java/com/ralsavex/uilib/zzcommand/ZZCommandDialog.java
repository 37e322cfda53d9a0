/*
 * Shows a dialog where the user pastes a link, prefilled from the clipboard's first item, then
 * asks to recognize it or switches to QR-code scanning. bindView sizes the root to 64/75 of the
 * screen width and wires the three clickable views. While the input is empty, it keeps the
 * recognize-link icon and text in a disabled look. Clicks reach the dialog's owner as notifyEvent
 * codes: -1 to close, 3 with the trimmed text to recognize, and 4 followed by -1 to scan. Each
 * click is logged with the integer source read from the config in initViews.
 */
package com.ralsavex.uilib.zzcommand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;

import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

@DialogDataType(name = "zzCommandControllerDialog")
public class ZZCommandDialog extends BaseDialog<Integer> implements View.OnClickListener {
    private ZZEditText inputEdit;
    private ZZImageView recognizeUrlIcon;
    private ZZTextView recognizeUrlText;
    /** 外层布局 */
    private View rootView4;
    private int dialogWidth;
    /** 来源 */
    private int fromSource;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_zzcommand;
    }

    @Override
    public void initViews() {
        DialogParams<Integer> data = getConfig();
        if (data != null) {
            // The Integer data is unboxed into an int here, so a config that exists must carry
            // non-null data.
            fromSource = data.getData();
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View rootView) {
        // Multiplying before dividing keeps precision. For example, a 1080-pixel-wide screen gives
        // 1080 * 64 = 69120, and 69120 / 75 = 921 pixels after integer division.
        dialogWidth = ServiceLocator.app().getApplicationContext().getResources().getDisplayMetrics().widthPixels * 64 / 75;
        rootView4 = rootView;
        rootView.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputEdit = rootView4.findViewById(R.id.dialog_zzcommand_content);
        recognizeUrlIcon = rootView4.findViewById(R.id.dialog_zzcommand_recognize_url_iv);
        recognizeUrlText = rootView4.findViewById(R.id.dialog_zzcommand_recognize_url_tv);
        rootView4.findViewById(R.id.dialog_zzcommand_close).setOnClickListener(this);
        rootView4.findViewById(R.id.dialog_zzcommand_recognize_url).setOnClickListener(this);
        rootView4.findViewById(R.id.dialog_zzcommand_recognize_qr_code).setOnClickListener(this);
        // Starts in the disabled look. The watcher is added before the clipboard text is set
        // below, so a prefilled value switches it to the enabled look straight away.
        recognizeUrlIcon.setImageResource(R.drawable.ico_link_disable);
        recognizeUrlText.setTextColor(ServiceLocator.app().getColor(R.color.red_btn_disable_click_text_color));

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only the appearance changes here; the recognize click still runs isInputValid,
                // so whitespace-only text looks enabled but is rejected.
                if (s != null && s.length() > 0) {
                    recognizeUrlIcon.setImageResource(R.drawable.ico_link);
                    recognizeUrlText.setTextColor(ServiceLocator.app().getColor(R.color.zzWhiteColorForButtonText));
                } else {
                    recognizeUrlIcon.setImageResource(R.drawable.ico_link_disable);
                    recognizeUrlText.setTextColor(ServiceLocator.app().getColor(R.color.red_btn_disable_click_text_color));
                }
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only DONE with non-blank input consumes the action and hides the keyboard. Blank
                // input shows the hint toast and returns false, so the default editor handling
                // still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (isInputValid()) {
                        ServiceLocator.keyboard().hideSoftInput(inputEdit);
                        return true;
                    }
                }
                return false;
            }
        });

        // 输入框自动填充粘贴板的内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getPrimaryClip can still be null or empty even when hasPrimaryClip is true, hence
            // the extra checks. Only the first item is used, and its getText() is null for
            // non-text clips.
            ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.app().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    inputEdit.setText(clipData.getItemAt(0).getText());
                }
            }
        } else {
            // Older platforms only offer the text-only clipboard API, which is read and checked
            // for emptiness before filling the input.
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) ServiceLocator.app().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(clipboardManager.getText())) {
                inputEdit.setText(clipboardManager.getText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        int id = v.getId();
        // Tracked operation codes are 3 for close, 1 for recognize link and 2 for scan.
        if(id == R.id.dialog_zzcommand_close) {
            // 1.关闭
            if(inputEdit!=null){
                inputEdit.clearFocus();
                ServiceLocator.keyboard().hideSoftInput(inputEdit);
            }
            notifyEvent(-1);
            trackClick("3");
        } else if(id == R.id.dialog_zzcommand_recognize_url) {
            // 2.识别链接
            if (isInputValid()) {
                // The text is trimmed both when validated and when sent, so the receiver gets no
                // surrounding whitespace. The dialog is not closed here, and the click is logged
                // even when validation fails.
                notifyEventWithText(3, inputEdit.getText().toString().trim());
            }
            trackClick("1");
        } else if(id == R.id.dialog_zzcommand_recognize_qr_code) {
            // 3.扫码
            notifyEvent(4);
            // The scan event 4 is delivered before the close event -1.
            notifyEvent(-1);
            trackClick("2");
        }
    }

    private boolean isInputValid() {
        // Whitespace-only input counts as empty and triggers the hint toast.
        if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            ToastBuilder.withText(inputEdit.getContext(),
                    "请将要识别的网址粘贴到输入框内哦", CroutonStyle.INFO).show();
            return false;
        } else {
            return true;
        }
    }

    private void trackClick(String operation) {
        // fromSource stays 0 when initViews found no config.
        QrScanController.logEvent("zzCmdDialogClick", "from", String.valueOf(fromSource), "operation", operation);
    }

}
