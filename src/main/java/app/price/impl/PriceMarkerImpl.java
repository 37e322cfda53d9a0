/*
 * Implements the method-less PriceMarker and adds only a static patch hook.
 */
package app.price.impl;

import app.price.api.PriceMarker;

import com.meituan.robust.ChangeQuickRedirect;

public class PriceMarkerImpl implements PriceMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
