package framework.common.devkit.tool.base.kit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import com.ralsavex.hunter.kit.SelfToolsKitGroup;
import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.BaseKit;
import com.ralsavex.zzkit.core.kit.KitType;

/** Developer kit: shows the text currently on the clipboard. */
@WelsaTix(group = SelfToolsKitGroup.class, type = KitType.MORE, name = "查看剪贴板")
public class ClipboardKit extends BaseKit {

    @Override
    public void onEnter(Context context) {
        CharSequence text = null;
        ClipboardManager clipboard = context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                text = clip.getItemAt(0).coerceToText(context);
            }
        }
        ToastBuilder.make(text == null || text.length() == 0 ? "剪贴板为空" : text, CroutonStyle.DEFAULT).show();
    }
}
