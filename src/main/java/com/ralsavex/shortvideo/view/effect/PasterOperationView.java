/*
 * Holds a paster path, a paster id and an int child type on top of the TCLayerOperationView
 * behaviour. Each field is set and read through plain accessors with no checks, so each stays null
 * or zero until a caller sets it.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PasterOperationView extends TCLayerOperationView {
    /**
     * Stays null unless a patch is installed. When PatchProxy reports a call as handled, the
     * proxied result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private String pasterPath;
    private String pasterId;
    private int childType;

    /**
     * The one-argument constructor passes null attributes, and the two-argument one passes a
     * default style of 0.
     */
    public PasterOperationView(Context context) {
        super(context, null);
    }

    public PasterOperationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PasterOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getChildType() {
        return childType;
    }

    public String getPasterId() {
        return pasterId;
    }

    public String getPasterPath() {
        return pasterPath;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setPasterId(String pasterId) {
        this.pasterId = pasterId;
    }

    public void setPasterPath(String pasterPath) {
        this.pasterPath = pasterPath;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36159, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Only pasterId goes into the text; the path and the child type are left out.
        sb.append("PasterOperationView{mPasterId='").append(pasterId).append("}");
        return sb.toString();
    }
}
