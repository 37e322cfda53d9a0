package com.ralsavex.hunter.bussiness.check.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of the report info block on the iOS report page; its children come from the layout.
 */
public class IPhoneReportInfoView extends RelativeLayout {

    public IPhoneReportInfoView(Context context) {
        super(context);
    }

    public IPhoneReportInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPhoneReportInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
