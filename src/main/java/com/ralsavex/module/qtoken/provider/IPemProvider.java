package com.ralsavex.module.qtoken.provider;

import android.content.Context;

/**
 * Supplies the MSA verification certificate (PEM) and its version.
 */
public interface IPemProvider {
    String getPemContent(Context context);

    String getPemVersion(Context context);
}
