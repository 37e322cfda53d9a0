// Stand-in for Meituan Robust's hot-fix runtime (not served by any registry here): no patch is ever installed.
package com.meituan.robust;

import android.content.Context;
import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
