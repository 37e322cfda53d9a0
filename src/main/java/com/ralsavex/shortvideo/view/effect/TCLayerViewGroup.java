/*
 * Holds a stack of TCLayerOperationView layers in a FrameLayout and keeps at most one of them
 * selected, meaning editable and drawn on top. addLayerView appends a layer and selects it,
 * removeLayerView drops a layer and clears the selection, and taps are routed through onClick. A
 * tap on a layer goes through selectLayer and then reaches the listener with the old and new
 * index. A tap on the group itself is reported as an empty-area click. layerViews and
 * selectedIndex are the shared state, with -1 meaning no selection; updateLayerVisibility shows or
 * hides layers for a playback time.
 */
package com.ralsavex.shortvideo.view.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
 public class TCLayerViewGroup extends FrameLayout implements View.OnClickListener {
    /**
     * Every PatchProxy.proxy call below consults this field; when the result reports isSupported,
     * the method returns early, with the proxied result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onLayerSelected receives the tapped layer, the index selected before the tap (-1 if none)
     * and the index selected after it; onEmptyAreaClick fires for taps that reach the group rather
     * than a layer.
     */
    public interface OnClickLayerListener {
        void onLayerSelected(TCLayerOperationView view, int preIndex, int selIndex);

        void onEmptyAreaClick();
    }

    /**
     * Kept in insertion order; bringToFront only changes drawing order, so positions in this list,
     * which selectedIndex and the listener use, do not move when a layer is raised.
     */
    private List<TCLayerOperationView> layerViews;
    private int selectedIndex = -1;

    private OnClickLayerListener clickLayerListener;

    public TCLayerViewGroup(Context context) {
        this(context, null);
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layerViews = new ArrayList<>();
        // Makes taps that land on the group itself reach onClick, where they become the empty-area
        // case.
        setOnClickListener(this);
    }

    /**
     * The new layer always ends up selected, for example with two layers and index 0 selected,
     * adding a third makes index 2 selected and index 0 non-editable.
     */
    public void addLayerView(TCLayerOperationView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36207, new Class[]{TCLayerOperationView.class}, Void.TYPE).isSupported) {
            return;
        }
        layerViews.add(view);
        addView(view);
        selectLayer(layerViews.size() - 1);

        // Layer taps are routed to onClick only after the layer is registered, so onClick can find
        // it in layerViews.
        view.setOnClickListener(this);
    }

    public void removeLayerView(TCLayerOperationView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36208, new Class[]{TCLayerOperationView.class}, Void.TYPE).isSupported) {
            return;
        }
        int removedIndex = layerViews.indexOf(view);
        // A different selected layer is made non-editable before removal because removal shifts
        // later indices, for example in [A,B,C] with C selected, removing A would leave index 2
        // pointing past the list.
        if (selectedIndex != -1 && selectedIndex != removedIndex) {
            layerViews.get(selectedIndex).setEditable(false);
        }
        layerViews.remove(view);
        // Selection is always cleared after a removal, even when the removed layer was not the
        // selected one.
        selectedIndex = -1;
        removeView(view);

        view.setOnClickListener(null);
    }


    /**
     * Looks up by position in layerViews, which is insertion order, not the current drawing order.
     */
    public TCLayerOperationView getLayerOperationView(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 36209, new Class[]{Integer.TYPE}, TCLayerOperationView.class);
        if (result.isSupported) {
            return (TCLayerOperationView) result.result;
        }
        return ServiceLocator.listUtil().getItem(this.layerViews, index);
    }

    public TCLayerOperationView getSelectedLayerOperationView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36211, new Class[0], TCLayerOperationView.class);
        if (result.isSupported) {
            return (TCLayerOperationView) result.result;
        }
        // Returns null when nothing is selected or the stored index no longer fits the list.
        if (selectedIndex >= 0 && selectedIndex < layerViews.size()) {
            return layerViews.get(selectedIndex);
        } else {
            return null;
        }
    }

    public void setOnClickLayerListener(OnClickLayerListener listener) {
        clickLayerListener = listener;
    }

    public int getSelectedViewIndex() {
        return selectedIndex;
    }

    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the editable flag on every editable layer, not only the one at selectedIndex.
        for (TCLayerOperationView layerOperationView : layerViews) {
            if (!layerOperationView.isEditable()) {
                continue;
            }
            layerOperationView.setEditable(false);
        }
        selectedIndex = -1;
    }

    private void selectLayer(int index) {

        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 36210, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Out-of-range indices, including -1 from indexOf on an untracked view, are ignored and
        // leave the current selection unchanged. Re-selecting the current index clears and then
        // sets the flag, so the layer ends up editable.
        if (index < layerViews.size() && index >= 0) {
            if (selectedIndex != -1) {
                layerViews.get(selectedIndex).setEditable(false);
            }
            TCLayerOperationView selectedView = layerViews.get(index);
            // Raises the layer in drawing order so it receives touches above its siblings.
            selectedView.bringToFront();
            selectedView.setEditable(true);
            selectedIndex = index;
        }
    }

    /**
     * Counts only layers added through addLayerView, not every child view.
     */
    public boolean isLayerListEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36213, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ServiceLocator.listUtil().isEmpty(this.layerViews);
    }

    public void updateLayerVisibility(long timeMs) {
        if (PatchProxy.proxy(new Object[]{new Long(timeMs)}, this, changeQuickRedirect, false, 36216, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int layerCount = layerViews.size();
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
            TCLayerOperationView layer = layerViews.get(layerIndex);
            if (!layer.isVisibleAtTime(timeMs)) {
                // Uses INVISIBLE, which keeps the layer's layout space, and calls setVisibility
                // only when the state actually changes.
                if (layer.getVisibility() == VISIBLE) {
                    layer.setVisibility(View.INVISIBLE);
                }
            } else {
                if (layer.getVisibility() != VISIBLE) {
                    layer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reports the size of layerViews instead of the framework child count, so callers see only
     * tracked layers.
     */
    @Override
    public int getChildCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36212, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceLocator.listUtil().getSize(this.layerViews);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket every path, including the patched early
        // return.
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36215, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v instanceof TCLayerOperationView) {
            TCLayerOperationView selectedLayerOperationView = (TCLayerOperationView) v;
            // indexOf gives -1 for an untracked view; selectLayer then ignores it, but the
            // listener still receives -1 as the new index.
            int selectIndex = layerViews.indexOf(selectedLayerOperationView);
            // Captured before selectLayer overwrites selectedIndex.
            int preIndex = selectedIndex;

            selectLayer(selectIndex);

            if (clickLayerListener != null) {
                clickLayerListener.onLayerSelected(selectedLayerOperationView, preIndex, selectIndex);
            }
        } else if (v instanceof TCLayerViewGroup) {
            if (clickLayerListener != null) {
                clickLayerListener.onEmptyAreaClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
