package feature.module.mine.simple.dialog;

import filetransfer.dialog.SimpleDialogModule;

/** The "mine" page's simple title, content and two-button dialog. */
public class MineSimpleDialogModule extends SimpleDialogModule {
}
