// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push;

public interface IPushActionListener {
    /** state 0 is success, anything else an error code. */
    void onStateChanged(int state);
}
