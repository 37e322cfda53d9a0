/*
 * Combines seven interfaces into one type and adds two constants; as interface fields they are
 * implicitly public static final, so one PriceFormatterImpl and one PriceMarkerImpl are shared by
 * all users, created when PriceModule is initialized.
 */
package app.price.impl;

import app.price.api.PriceFormatter;
import app.price.api.PriceMarker;
import app.util2.UtilsRegistry;

import device.id.DeviceIdHolder;

import f.j.e.channel.impl.ChannelProviderHolder;
import f.j.e.d.report.impl.ReporterHolder;

import app.json.JsonProvider;
import app.process.StorageModule;
import app.thread.StateHolder;

public interface PriceModule extends
    ReporterHolder,
    StateHolder,
    StorageModule,
    JsonProvider,
    ChannelProviderHolder,
    DeviceIdHolder,
    UtilsRegistry {

    PriceFormatter priceFormatter = new PriceFormatterImpl();
    PriceMarker priceMarker = new PriceMarkerImpl();
}
