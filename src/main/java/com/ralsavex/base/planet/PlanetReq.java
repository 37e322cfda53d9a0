/*
 * A wrapper kept through code shrinking that holds one PlanetConfig in configs.
 */
package com.ralsavex.base.planet;

import androidx.annotation.Keep;

@Keep
public class PlanetReq {
    public PlanetConfig configs;

    PlanetReq() {}
}
