// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.instrumentation;

public class NBSFragmentSession {
    public static void fragmentOnCreateViewBegin(Object fragment, Object container) {
    }

    public static void fragmentOnCreateViewEnd(Object fragment) {
    }

    public static void fragmentStartBegin(Object fragment) {
    }

    public static void fragmentStartEnd(Object fragment) {
    }

    public static void fragmentResumeBegin(Object fragment) {
    }

    public static void fragmentResumeEnd(Object fragment) {
    }
}
