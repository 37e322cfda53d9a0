/*
 * Builds a full-size placeholder in its error state for when the system message list failed to
 * load, and turns a tap on it into a retry. The click callback first checks the IM login. When
 * online, it notifies the host activity right away through StatusListener.onStatusChanged(2, 0).
 * When offline, it marks the fragment busy, logs in, and sends the same notification only after a
 * successful login. The other overrides just forward to the superclass, wrapped by Robust redirect
 * checks or NetworkBench timing calls.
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
import com.ralsavex.hunter.im.login.ImLoginManager;
import com.ralsavex.hunter.login.listener.EmptyLoginListener;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.uilib.zzplaceholder.DefaultPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.PlaceHolderVo;
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener;

import app.util2.UtilsRegistry;
import app.ui.callback.StatusListener;

/**
 * Description：系统消息加载失败
 */
@NBSInstrumented
public class SystemMessageErrorFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 7736, new Class[]{LayoutInflater.class, ViewGroup.class,
                        Bundle.class}, View.class);
        // When the Robust redirect handles view creation, its view is returned and the session end
        // call still closes the begin call above.
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return patchedView;
        }

        DefaultPlaceHolderLayout placeHolderLayout = new DefaultPlaceHolderLayout(getContext());
        PlaceHolderVo placeHolderVo = new PlaceHolderVo();
        placeHolderVo.setErrorText(UtilsRegistry.resources.getString(R.string.qk)).setErrorImageRes(R.drawable.arc);
        placeHolderLayout.setDefaultPlaceHolderVo(placeHolderVo);
        placeHolderLayout.setState(IPlaceHolderLayout.State.ERROR);
        // Only the ERROR state set above reports clicks, so the retry callback cannot fire from
        // any other state.
        placeHolderLayout.setAvailableStateForClick(new IPlaceHolderLayout.State[]{IPlaceHolderLayout.State.ERROR});
        placeHolderLayout.setPlaceHolderCallback(new OnPlaceHolderStateClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateClick(final IPlaceHolderLayout.State state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7738, new Class[]{IPlaceHolderLayout.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A host that is not a StatusListener, or a detached fragment whose activity is
                // null, makes the tap do nothing, and no login starts.
                if (getActivity() instanceof StatusListener) {
                    // The login callbacks below use this captured listener rather than looking up
                    // the activity again.
                    StatusListener statusListener = (StatusListener) getActivity();
                    if (ImLoginManager.isOnline()) {
                        statusListener.onStatusChanged(2, 0);
                    } else {
                        // Busy is turned on before the login call and has to be cleared on both
                        // outcomes; each login callback below clears it first.
                        setOnBusy(true);
                        // The first argument tags this login attempt as the retry of the system
                        // message list.
                        ImLoginManager.login("retry_system_msg_list", new EmptyLoginListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLoginSuccess() {
                                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7739, new Class[]{}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Busy is cleared before the notification, so the host sees the
                                // fragment idle when it reacts.
                                setOnBusy(false);
                                statusListener.onStatusChanged(2, 0);
                            }

                            @Override
                            public void onLoginFailed(final LoginProxy.LoginException e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7740, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A failed login only clears busy and sends no status change, so
                                // the error view stays in place and the user can tap again to
                                // retry.
                                setOnBusy(false);
                            }
                        });
                    }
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
    public void onDestroyView() {
        // Only a handled Robust redirect can skip the superclass teardown here; otherwise this
        // override behaves like the inherited one.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7737, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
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
