package foundation.helpers.widget.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** A list view that can show footer views below its items. */
public interface FooterContainer {

    /** The list view itself. */
    ViewGroup getView();

    void addFooterView(@NonNull View v);
}
