/*
 * Builds a debug screen of test entries. On view creation it inflates the layout, reflects over
 * WebviewAPI's declared methods, wraps each method carrying an APITest annotation in an
 * ApiTestEntry, and hands the list to an ItemAdapter in a vertical RecyclerView. Each method first
 * asks PatchProxy whether a loaded patch handles the call and, if so, returns the patch's result
 * instead of running its body. The NBS session calls wrap each lifecycle step in begin/end pairs.
 */
package com.ralsavex.hunter.debug.apitest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.webview.WebviewAPI;
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class APITestListFragment extends CheckSupportBaseFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by onCreateView and read by initData, so initData must not run before a view has
     * been created.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12123,
                        new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // When a patch handles the call, the end marker is still sent so the begin/end pair stays
        // balanced.
        if (proxyResult.isSupported) {
            View resultView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return resultView;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.a3, container, false);
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    public void initData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecyclerView listView = rootView.findViewById(R.id.d_);

        // An empty list is accepted; the adapter then reports zero rows.
        List<ApiTestEntry> items = collectApiTests();
        com.ralsavex.hunter.debug.apitest.ItemAdapter itemAdapter = new com.ralsavex.hunter.debug.apitest.ItemAdapter(getActivity(), items);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(itemAdapter);
    }

    // Collects every WebviewAPI method annotated with APITest
    private List<ApiTestEntry> collectApiTests(){
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<ApiTestEntry>) proxyResult.result;
        }
        List<ApiTestEntry> entries = new ArrayList<>();
        Class clazz = WebviewAPI.class;
        // getDeclaredMethods covers private methods but not inherited ones, and returns them in no
        // guaranteed order, so row order may vary.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            APITest apiTest = method.getAnnotation(APITest.class);
            // Only annotated methods become entries, and the method name is stored so the row's
            // tap handler can pass it on.
            if (apiTest != null){
                ApiTestEntry entry = new ApiTestEntry();
                entry.setAnnotation(apiTest);
                entry.setMethodName(method.getName());
                entries.add(entry);
            }
        }
        return entries;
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
