package com.ralsavex.hunter.support.view.pulltorefresh.header;

import android.view.View;

import com.ralsavex.hunter.support.view.pulltorefresh.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Builds the pull-to-refresh header of a frame.
 */
public class RefreshHeaderFactory {

    /** A classic header, registered on the frame so that it follows the pull. */
    public static View createHeader(PtrFrameLayout frame) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(frame.getContext());
        frame.addPtrUIHandler(header);
        return header;
    }
}
