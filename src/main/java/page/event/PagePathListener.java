/*
 * Callback for page-path events: an integer type plus nullable path and extra strings.
 */
package page.event;

import androidx.annotation.Nullable;

public interface PagePathListener {

    void onPagePathEvent(int eventType, @Nullable String pagePath, @Nullable String extra);

}
