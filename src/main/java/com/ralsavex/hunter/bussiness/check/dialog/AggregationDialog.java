/*
 * Shows a dialog that lists title and content pairs taken from the dialog config's data, and
 * closes when the close icon is tapped. bindView caches the row container and the close icon and
 * wires the click. initViews then inflates one row per AggregationVo into that container, so
 * bindView must run first or container is still null.
 */
package com.ralsavex.hunter.bussiness.check.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gardevo.inspectiontools.force.vo.AggregationVo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@DialogDataType(name = "show_aggregation_dialog")
public class AggregationDialog extends BaseDialog<Object> {
    /**
     * PatchProxy.proxy reads this hook. When a hot patch has filled it and reports isSupported,
     * the method body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<AggregationVo> aggregations = new ArrayList<>();

    private LinearLayout container;
    private ImageView closeButton;

    /**
     * The enter and exit calls wrap the whole handler, so the exit call runs whether the patch
     * branch or the dismiss branch is taken.
     */
    private void onCloseClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4390, new Class[]{View.class}, Void.TYPE).isSupported) {
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            dismissDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.gx;
    }

    @Override
    public void bindView(BaseDialog baseDialog, @NonNull View bindView) {
        if (!PatchProxy.proxy(new Object[]{baseDialog, bindView}, this, changeQuickRedirect, false, 4388, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            container = bindView.findViewById(R.id.apw);
            closeButton = bindView.findViewById(R.id.a6x);
            closeButton.setOnClickListener(v -> {
                onCloseClick(v);
            });
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0], Void.TYPE).isSupported) {
            if (getConfig() == null) {
                return;
            }
            if (getConfig().getData() != null) {
                // Clearing both the list and the views first makes a repeated initViews replace
                // the rows rather than add to them: three items followed by two items leaves two
                // rows.
                aggregations.clear();
                container.removeAllViews();

                // The cast is unchecked, so data with the wrong element type only fails once
                // getTitle is reached below.
                aggregations.addAll((List<AggregationVo>) getConfig().getData());
                for(int i = 0; i< aggregations.size(); i++){
                    View view = LayoutInflater.from(getContext2()).inflate(R.layout.gy,null);
                    TextView title = view.findViewById(R.id.bv_);
                    TextView content = view.findViewById(R.id.bk4);
                    title.setText(aggregations.get(i).getTitle());
                    content.setText(aggregations.get(i).getContent());
                    container.addView(view);
                }
            }
        }
    }
}
