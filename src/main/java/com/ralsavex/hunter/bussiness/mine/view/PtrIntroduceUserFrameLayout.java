/*
 * A pull-to-refresh layout that installs an IntroduceHeader as its header, whichever constructor
 * is used. initHeader creates the header once and passes it the hosting Activity, or null when the
 * context is not an Activity. It replaces the header view and registers the header as a UI handler
 * only when the layout's current header view differs from the one the header returns.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PtrIntroduceUserFrameLayout extends PtrFrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IntroduceHeader defaultHeader;

	public PtrIntroduceUserFrameLayout(Context context) {
		super(context);
		initHeader();
	}

    public void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header object is created only on the first call, so later calls reuse the same
        // instance.
        if (defaultHeader == null) {
            Activity mActivity;
            if (getContext() instanceof Activity) {
                mActivity = (Activity) getContext();
            } else {
                mActivity = null;
            }
            defaultHeader = new IntroduceHeader(mActivity);
        }
        // The comparison keeps a repeat call from registering the header again while its view is
        // already installed.
        if (this.getHeaderView() != defaultHeader.getHeaderView(this)) {
            setHeaderView(defaultHeader.getHeaderView(this));
            addPtrUIHandler(defaultHeader);
        }
    }

    /**
     * @return the default header view
     */
    public IntroduceHeader getDefault() {
        return defaultHeader;
    }

	public PtrIntroduceUserFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

    public PtrIntroduceUserFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

}
