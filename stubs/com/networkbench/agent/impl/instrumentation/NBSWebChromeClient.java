// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.instrumentation;

public class NBSWebChromeClient {
    public static void initJSMonitor(Object webView, int newProgress) {
    }
}
