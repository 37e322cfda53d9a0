package app.share.log;

import android.view.View;

import com.ralsavex.base.share.ui.BasePageShareDialog;

/** Layout and button ids of a share dialog's bottom menu. */
public interface ShareButtonConfig {

    /** Layout of the menu; 0 when the config brings none. */
    default int getLayoutResId() {
        return 0;
    }

    /** Adjusts the inflated menu before the buttons are looked up. */
    void applyLayout(BasePageShareDialog dialog, View bottomView);

    int getWeixinIconId();

    /** The WeChat moments button. */
    int getWeixinZoneIconId();

    int getQzoneIconId();

    int getQqIconId();

    int getWeiboIconId();

    int getCopyLinkIconId();

    int getCloseIconId();
}
