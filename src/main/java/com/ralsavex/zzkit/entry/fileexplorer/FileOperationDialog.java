package com.ralsavex.zzkit.entry.fileexplorer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralsavex.zzkit.entry.widget.dialog.DialogListener;

import java.io.File;

/**
 * Delete / share choice for one file of the explorer, shown with show(context).
 */
public class FileOperationDialog {

    public interface OnOperationListener {
        void onDelete(FileOperationDialog dialog);

        void onShare(FileOperationDialog dialog);
    }

    private final File file;
    private final DialogListener dialogListener;
    private OnOperationListener operationListener;
    private AlertDialog dialog;

    public FileOperationDialog(File file, DialogListener dialogListener) {
        this.file = file;
        this.dialogListener = dialogListener;
    }

    public File getFile() {
        return file;
    }

    public FileOperationDialog setOnOperationListener(OnOperationListener listener) {
        this.operationListener = listener;
        return this;
    }

    public void show(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(file == null ? "" : file.getName())
                .setItems(new CharSequence[]{"删除", "分享"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (operationListener == null) {
                            return;
                        }
                        if (which == 0) {
                            operationListener.onDelete(FileOperationDialog.this);
                        } else {
                            operationListener.onShare(FileOperationDialog.this);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
