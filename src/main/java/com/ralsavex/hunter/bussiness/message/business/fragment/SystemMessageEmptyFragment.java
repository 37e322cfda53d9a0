/*
 * Builds, in code rather than from a layout file, a full-size placeholder view shown when the
 * system message list is empty, and passes taps on it to the host activity. onCreateView picks the
 * empty text from the routed group id and fixes the layout in its empty state. It then wires a
 * click callback that forwards to the activity when the activity implements StatusListener. The
 * lifecycle overrides only wrap the superclass calls in NetworkBench begin and end calls, so each
 * begin has a matching end.
 */
package com.ralsavex.hunter.bussiness.message.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.zzplaceholder.DefaultPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.util2.UtilsRegistry;
import app.ui.callback.StatusListener;

/**
 * Description：系统消息为空
 */
@NBSInstrumented
@RouteParam
public class SystemMessageEmptyFragment extends BaseFragment {

    /**
     * Robust redirect hook that PatchProxy checks at the top of each method; when PatchProxy
     * reports the call as handled, that method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled from the route parameter "groupId"; the empty-string default means a route without it
     * falls back to the k1 text.
     */
    @RouteParam(name = "groupId")
    private String mGroupId = "";
    @RouteParam(name = "title")
    private String mGroupName;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 7734, new Class[]{LayoutInflater.class, ViewGroup.class,
                        Bundle.class}, View.class);
        // A handled redirect supplies the view, and the session end call still runs, so the begin
        // call at the top is always closed.
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }
        DefaultPlaceHolderLayout placeHolderLayout = new DefaultPlaceHolderLayout(getContext());
        PlaceHolderVo placeHolderVo = new PlaceHolderVo();

        // Only a group id exactly equal to "103" selects k2; any other value, including the
        // default "", selects k1.
        placeHolderVo.setEmptyText("103".equals(mGroupId) ?
                UtilsRegistry.resources.getString(R.string.k2) :
                UtilsRegistry.resources.getString(R.string.k1)).setEmptyImageRes(R.drawable.abe);
        placeHolderLayout.setDefaultPlaceHolderVo(placeHolderVo);
        placeHolderLayout.setState(IPlaceHolderLayout.State.EMPTY);
        // Limiting clickable states to EMPTY means the callback below fires only for the state set
        // just above.
        placeHolderLayout.setAvailableStateForClick(new IPlaceHolderLayout.State[]{IPlaceHolderLayout.State.EMPTY});
        placeHolderLayout.setPlaceHolderCallback(new OnPlaceHolderStateClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateClick(final IPlaceHolderLayout.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7735, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The instanceof check is false both when the host does not implement
                // StatusListener and when the fragment is detached and getActivity() is null, so
                // the tap is then ignored.
                if (getActivity() instanceof StatusListener) {
                    ((StatusListener) getActivity()).onClick(1);
                }
            }
        });
        placeHolderLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        placeHolderLayout.setPlaceHolderBackgroundColor(UtilsRegistry.resources.getColor(R.color.a0y));
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return placeHolderLayout;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
