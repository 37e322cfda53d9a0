package foundation.shared.kit.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list that can take footer views (load-more, no-more-data).
 */
public interface FooterHost {

    Context getContext();

    /** The list view itself, used as parent when a footer is inflated. */
    ViewGroup getView();

    void addFooterView(View footer);
}
