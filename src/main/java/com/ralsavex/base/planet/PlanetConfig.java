/*
 * A deprecated holder of public fields for one planet entry, kept through code shrinking and
 * created only inside this package.
 */
package com.ralsavex.base.planet;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class PlanetConfig {
    public boolean isShow;
    public String appName;
    public String appId;
    public String packageName;
    public String backpic;
    public String piclogo;
    public String protocol;
    public String type;
    public int y;

    PlanetConfig() {}
}
