/*
 * Empty abstract base class whose only member is a static patch hook field.
 */
package page.event;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class PageEventBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}
