/*
 * Keeps a static, initially empty page action list, handed out as the same list object, which
 * ConfigManager adds to its method path map.
 */
package app.wormhole;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import app.wormhole.model.PageAction;

public class PageActionRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<PageAction> actions = new ArrayList<>();

    public static List<PageAction> getActions() {
        return actions;
    }

    /**
     * Returns elements unchanged; methodPath is not read.
     */
    public static List<PageAction> filterActions(List<PageAction> elements, String methodPath) {
        return elements;
    }
}
