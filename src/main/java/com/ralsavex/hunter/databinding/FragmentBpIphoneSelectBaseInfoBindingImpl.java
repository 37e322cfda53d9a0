/*
 * Connects a fifteen-slot layout to a BpSelectBaseInfoViewModel by copying its baseSelectedValue,
 * baseErrorText and baseTitleText strings into inputEditText, valueText and hintText. The
 * constructor finds views through mapBindings, hands them to the base class and marks everything
 * dirty. setViewModel and the field-change callbacks each set one bit in mDirtyFlags and ask for a
 * rebind. executeBindings takes and clears those bits under the object lock, moves listeners onto
 * the fields it reads and writes only the texts whose bits were set. Most methods first offer the
 * call to the Robust PatchProxy and return at once when a patch handles it.
 */
package com.ralsavex.hunter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.view.BpIphoneItemNotifyListView;
import com.ralsavex.hunter.bussiness.bpartner.view.BpRoundConfigProgressBar;
import com.ralsavex.hunter.bussiness.bpartner.viewmodel.BpSelectBaseInfoViewModel;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.common.ZZTextView;

/**
 * Binds three ObservableField<String> values of BpSelectBaseInfoViewModel to inputEditText,
 * valueText and hintText. Every other view is only found by id and exposed through the base
 * class.
 */
@SuppressWarnings("unchecked")
public class FragmentBpIphoneSelectBaseInfoBindingImpl extends FragmentBpIphoneSelectBaseInfoBinding {

    // Robust patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no included layouts, so mapBindings resolves views only by binding tag and by the
     * id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 4 through 14 of the bindings array. Slots 0 to 3 hold the views
        // that carry binding tags, and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ass, 4);
        sViewsWithIds.put(R.id.ah0, 5);
        sViewsWithIds.put(R.id.ah1, 6);
        sViewsWithIds.put(R.id.agl, 7);
        sViewsWithIds.put(R.id.boh, 8);
        sViewsWithIds.put(R.id.aya, 9);
        sViewsWithIds.put(R.id.b0l, 10);
        sViewsWithIds.put(R.id.a7a, 11);
        sViewsWithIds.put(R.id.aun, 12);
        sViewsWithIds.put(R.id.g7, 13);
        sViewsWithIds.put(R.id.bsj, 14);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView3;

    /**
     * mapBindings walks root and fills a 15-element array, one slot per view found by tag or by an
     * id in sViewsWithIds, before handing it to the private constructor.
     */
    public FragmentBpIphoneSelectBaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * The local field count of 3 matches the three observable fields that executeBindings
     * registers under slots 0, 1 and 2. Views are cast out of the array in the order the base
     * constructor declares them.
     */
    private FragmentBpIphoneSelectBaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ZZLinearLayout) bindings[13]
                , (EditText) bindings[3]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (BpRoundConfigProgressBar) bindings[4]
                , (BpIphoneItemNotifyListView) bindings[12]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (ZZTextView) bindings[2]
                , (TextView) bindings[8]
                , (ZZTextView) bindings[14]
                , (ZZTextView) bindings[1]
        );
        // Once mapped, the four tagged views have their tags cleared, and root then receives the
        // binding's own tag so the binding can be looked up from it.
        this.inputEditText.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[0];
        this.mboundView3.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Every binding starts pending, so the first executeBindings pass sets all three texts
        // even before a view model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // If an installed Robust patch claims this call, the patch runs instead and the flags are
        // left untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
                // The assignment replaces any bits already set. 0x10 alone is enough because each
                // of the masks 0x19, 0x1a and 0x1c in executeBindings includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        boolean variableSet = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{variableId, variable}, this, changeQuickRedirect, false, 11497, new Class[]{int.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only variable id 1 is handled. Any other id changes nothing and returns false, which
        // tells the caller the variable was not set here.
        if (1 == variableId) {
            setViewModel((BpSelectBaseInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model may be null. Its fields are read and subscribed to only in the next
     * executeBindings, which is why bit 0x8 and a rebind request are needed here.
     */
    public void setViewModel(@Nullable BpSelectBaseInfoViewModel ViewModel) {
        if (PatchProxy.proxy(new Object[]{ViewModel}, this, changeQuickRedirect, false, 11498, new Class[]{BpSelectBaseInfoViewModel.class}, void.class).isSupported) {
            return;
        }
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Announces property 1, the same id setVariable routes to this method, to any
        // property-change listeners.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration, so 0 is baseSelectedValue, 1 is
     * baseErrorText and 2 is baseTitleText. A true result makes the base class request a rebind,
     * and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, 11499, new Class[]{int.class, Object.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBaseSelectedValue((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBaseErrorText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelBaseTitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBaseSelectedValue(ObservableField<String> ViewModelBaseSelectedValue, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set(). Only that id
        // marks bit 0x1, and every other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBaseErrorText(ObservableField<String> ViewModelBaseErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBaseTitleText(ObservableField<String> ViewModelBaseTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flags are copied and zeroed in one locked step. A change arriving during this pass
        // therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelBaseErrorTextGet = null;
        String viewModelBaseSelectedValueGet = null;
        // The view model is read once into a local, so all three reads see the same instance even
        // if setViewModel runs meanwhile.
        BpSelectBaseInfoViewModel viewModel = this.viewModel;
        String viewModelBaseTitleTextGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1: a full invalidation, a new view model, or a change in
            // baseSelectedValue. For example, after setViewModel alone the flags are 0x8, and 0x8
            // & 0x19 is nonzero, so this branch and the two below all run.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.baseSelectedValue
                    ObservableField viewModelBaseSelectedValue = (viewModel != null) ? viewModel.baseSelectedValue : null;

                    // Moves listener slot 0 onto the current field. With a null view model this
                    // passes null, which drops the old subscription so a replaced model no longer
                    // triggers this binding.
                    updateRegistration(0, viewModelBaseSelectedValue);

                    // read viewModel.baseSelectedValue.get()
                    Object selectedValue = (viewModelBaseSelectedValue != null) ? viewModelBaseSelectedValue.get() : null;
                    // A null field or a null value leaves the local null, so the view is cleared
                    // rather than showing stale text.
                    if (selectedValue != null) {
                        viewModelBaseSelectedValueGet = selectedValue.toString();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.baseErrorText
                    ObservableField viewModelBaseErrorText = (viewModel != null) ? viewModel.baseErrorText : null;

                    updateRegistration(1, viewModelBaseErrorText);

                    // read viewModel.baseErrorText.get()
                    Object errorText = (viewModelBaseErrorText != null) ? viewModelBaseErrorText.get() : null;
                    if (errorText != null) {
                        viewModelBaseErrorTextGet = errorText.toString();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.baseTitleText
                    ObservableField viewModelBaseTitleText = (viewModel != null) ? viewModel.baseTitleText : null;

                    updateRegistration(2, viewModelBaseTitleText);

                    // read viewModel.baseTitleText.get()
                    Object titleText = (viewModelBaseTitleText != null) ? viewModelBaseTitleText.get() : null;
                    if (titleText != null) {
                        viewModelBaseTitleTextGet = titleText.toString();
                    }
            }
        }
        // The write masks equal the read masks, so each view is set only when its value was read
        // in this pass.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, viewModelBaseSelectedValueGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelBaseErrorTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.hintText, viewModelBaseTitleTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.baseSelectedValue
        flag 1 (0x2L): viewModel.baseErrorText
        flag 2 (0x4L): viewModel.baseTitleText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
