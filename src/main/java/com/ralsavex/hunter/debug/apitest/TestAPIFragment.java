/*
 * Builds a debug screen on top of the webview fragment that lets a tester call a named API method
 * with hand-edited parameters. The launching activity's extras supply the method name, a
 * "|"-separated list of parameter keys and a JSON array of sample objects. initData turns the
 * samples into TestVo entries, selects the first one, and fills one ParamEntry per key from the
 * selected sample. Checking another sample in the horizontal list refills those entries and
 * redraws the parameter list. The run button collects the non-empty values into a JSONObject and
 * calls the same-named declared methods of the fragment's WebviewAPI by reflection.
 */
package com.ralsavex.hunter.debug.apitest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.webview.WebviewAPI;
import com.ralsavex.hunter.common.webview.WebviewFragment;
import com.ralsavex.base.share.model.ShareInfoHandler;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import lib.common.util.json.core.JsonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class TestAPIFragment extends WebviewFragment {private TextView titleView;
    private RecyclerView paramRecyclerView;
    private RecyclerView voRecyclerView;
    private ParamItemAdapter paramAdapter;
    private TestVoAdapter voAdapter;

    String testParamString;
    String methodName;
    String paramsString;
    private String[] paramKeys;
    List<ParamEntry> paramItems;
    private TestVo[] testVos;

    /**
     * Returns the JSON of the first sample whose selected flag is set, or null when no samples
     * were parsed or none is selected.
     */
    public JSONObject getSelectedVoJson() {
        if (testVos == null) {
            return null;
        }
        for (TestVo testVo : testVos) {
            if (testVo.isSelected()) {
                return testVo.getJson();
            }
        }
        return null;
    }

    /**
     * Refills paramItems in place, in paramKeys order, so the list object the parameter adapter
     * holds stays the same. A key the selected sample lacks gets an entry with no value: keys a|b
     * with sample {"a":"1"} give a=1 and a bare b.
     */
    private void fillParamItems() {
        JSONObject json = getSelectedVoJson();

        paramItems.clear();

        for (String key : paramKeys) {
            ParamEntry entry = new ParamEntry();
            entry.setKey(key);
            if (json != null && json.has(key)) {
                try {
                    // A failed read is only logged, and the entry keeps no value.
                    entry.setValue(json.getString(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            paramItems.add(entry);
        }
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    private void setupShareListener(View view) {
        new ShareInfoHandler() {
            @Override
            public void onShareFailed(ShareInfoProxy shareContent, String err) {
            }

            @Override
            public void onShareStart(ShareInfoProxy shareContent) {

            }

            @Override
            public void onShareFinish(ShareInfoProxy shareContent) {

            }

            @Override
            public void onShareSuccess(ShareInfoProxy shareContent) {

            }

            @Override
            public void onShareCancel(ShareInfoProxy shareContent) {

            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base webview layout is kept, and the test panel R.layout.mb is added into its
        // R.id.c41 container.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ZZRelativeLayout relativeLayout = view.findViewById(R.id.c41);
        relativeLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.mb, container, false));

        // Reads the extras "method", "param" and "testParam"; with no extras all three stay null.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            methodName = bundle.getString("method");
            paramsString = bundle.getString("param");
            testParamString = bundle.getString("testParam");
        }

        // initData must run before initView, because initView builds its adapters from paramItems
        // and testVos.
        initData();
        initView(view);

        return view;
    }

    private void initData() {
        try {
            JsonObject[] objs = JsonUtil.parser.fromJson(testParamString, JsonObject[].class);
            if (objs != null) {
                testVos = new TestVo[objs.length];

                for (int i = 0; i < objs.length; i++) {
                    TestVo vo = new TestVo();
                    Set<Map.Entry<String, JsonElement>> properties = objs[i].entrySet();

                    // Flattens each property to a string: nested objects and arrays are stored as
                    // their JSON text, primitives through getAsString, and JSON nulls are dropped.
                    // For example {"id":3,"tags":[1,2],"x":null} becomes
                    // {"id":"3","tags":"[1,2]"}.
                    JSONObject json = new JSONObject();
                    for (Map.Entry<String, JsonElement> property : properties) {
                        try {
                            JsonElement value = property.getValue();
                            if (value.isJsonObject()) {
                                json.put(property.getKey(), value.getAsJsonObject().toString());
                            } else if (value.isJsonArray()) {
                                json.put(property.getKey(), value.getAsJsonArray().toString());
                            } else if (!value.isJsonNull()) {
                                json.put(property.getKey(), value.getAsString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    vo.setJson(json);

                    testVos[i] = vo;
                }
            }
        } catch (JsonSyntaxException ex) {
            // On malformed sample JSON a short toast is shown and no samples are kept, so every
            // parameter starts without a value.
            Toast.makeText(getContext(), "参数格式不对", Toast.LENGTH_SHORT).show();
            testVos = null;
        }

        // Selecting the first sample here makes the initial parameter values come from it.
        if (testVos != null && testVos.length > 0) {
            testVos[0].setSelected(true);
        }

        // The "|" must be escaped because split takes a regex; "a|b|c" gives three keys.
        paramKeys = paramsString.split("\\|");
        paramItems = new ArrayList<>();

        fillParamItems();
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.title);
        titleView.setText(methodName);

        paramRecyclerView = view.findViewById(R.id.aow);
        paramAdapter = new ParamItemAdapter(getContext(), paramItems);
        paramRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        paramRecyclerView.setAdapter(paramAdapter);

        voRecyclerView = view.findViewById(R.id.bd5);
        // When a sample is checked, the entries are rebuilt from it and the list is redrawn, so
        // any values typed for the previous sample are replaced.
        voAdapter = new TestVoAdapter(getContext(), testVos, new TestVoAdapter.OnSelectionListener() {
            @Override
            public void onItemSelected() {
                fillParamItems();
                paramAdapter.notifyDataSetChanged();
            }
        });
        voRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        voRecyclerView.setAdapter(voAdapter);

        view.findViewById(R.id.sn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with non-empty values are sent, so a blank field leaves its key out
                // instead of sending an empty string.
                JSONObject paramJson = new JSONObject();
                for (ParamEntry item : paramItems) {
                    if (!TextUtils.isEmpty(item.getValue())) {
                        try {
                            paramJson.put(item.getKey(), item.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Invoke every declared API method whose name matches the requested one
                WebviewAPI webviewAPI = getWebviewApi();
                // getDeclaredMethods covers only methods declared by the runtime class itself, not
                // inherited ones. Each method with the requested name is invoked with paramJson as
                // its one argument, and find is set even when that call threw one of the caught
                // exceptions.
                Class c = webviewAPI.getClass();
                boolean find = false;
                for (Method method : c.getDeclaredMethods()) {
                    if(methodName.equals(method.getName())) {

                        try {
                            method.invoke(webviewAPI, paramJson);

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        find = true;
                    }
                }

                if (!find) {
                    // Shown only when no declared method has the requested name.
                    Toast.makeText(getContext(), "没有这个方法", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setupShareListener(view);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
