// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.instrumentation;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(Object view) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(Object view) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(Object view, int position) {
    }

    public static void onItemClickExit() {
    }

    public static void setRowTagForList(Object holder, int position) {
    }

    public static void onKeyDownAction(int keyCode) {
    }
}
