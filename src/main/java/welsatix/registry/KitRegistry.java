/*
 * Finds every class marked with the WelsaTix annotation, instantiates each once into a shared
 * static list, and groups the kits under those that are themselves KitGroup instances. init drives
 * this: it loads on the first call, calls onApplicationCreate on every kit, then maps each group
 * to its sorted child kits. All state is static, so getKitsFor returns null until init has filled
 * the map.
 */
package welsatix.registry;

import android.app.Application;

import com.ralsavex.lib.autofound.AutoFoundUtils;
import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.kit.BaseKit;
import com.ralsavex.zzkit.core.kit.KitGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitRegistry {
    static List<BaseKit> kits = new ArrayList<>();
    private static final Map<KitGroup, List<BaseKit>> kitsByProvider = new HashMap<>();
    /**
     * Guards loadKits so repeated init calls do not append a second set of instances to kits.
     */
    private static boolean kitsLoaded;

    public static List<BaseKit> getKits() {
        return kits;
    }
    public static List<BaseKit> getKitsFor(KitGroup provider) {
        // HashMap lookup by the group instance, giving null for anything init did not register.
        return kitsByProvider.get(provider);
    }

    // Kits whose group is the provider's class, attached to it and ordered by sort number
    private static List<BaseKit> collectKitsFor(KitGroup provider) {
        List<BaseKit> kitList = new ArrayList<BaseKit>() ;
        List<BaseKit> kits = getKits() ;
        if (kits != null) {
            for (BaseKit kit : kits) {
                // Exact class identity, so a kit naming a superclass of the provider is not
                // matched.
                if (kit.getGroup() == provider.getClass()) {
                    kit.setParent(provider);
                    kitList.add(kit);
                }
            }
        }
        Collections.sort(kitList, new Comparator<BaseKit>() {
            @Override
            public int compare(BaseKit o1, BaseKit o2) {
                // Ascending order: sort numbers 3 and 1 give 2, so the kit numbered 1 goes first;
                // Collections.sort is stable, so ties keep discovery order.
                return o1.getSortNum() - o2.getSortNum();
            }
        });
        return kitList;
    }

    public static void init(Application application) {
        if (!kitsLoaded) {
            loadKits();
            kitsLoaded = true;
        }

        List<BaseKit> kits = getKits();
        // kitsByProvider is filled only below, so a non-empty map means grouping already ran;
        // loadKits above runs only on the first call.
        if (kits == null || kitsByProvider.size() != 0) {
            return;
        }

        List<KitGroup> providers = new ArrayList<KitGroup>();
        for (BaseKit kit : kits) {
            // Runs for grouped and ungrouped kits alike, before any parent is set.
            kit.onApplicationCreate(application);
            if (kit instanceof KitGroup) {
                providers.add((KitGroup) kit);
            }
        }

        for (KitGroup provider : providers) {
            List<BaseKit> providerKits = collectKitsFor(provider);
            kitsByProvider.put(provider, providerKits);
        }
    }


    // Instantiates every class annotated with @WelsaTix
    private static void loadKits() {
        List<Class> kitClasses = AutoFoundUtils.findClasses(WelsaTix.class);
        if (kitClasses != null) {
            for (Class kitClass : kitClasses) {
                try {
                    // Needs an accessible no-argument constructor; a failure here or in the cast
                    // is printed and that class skipped.
                    Object kit = kitClass.newInstance();
                    kits.add((BaseKit) kit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
