package com.ralsavex.hunter.debug.apitest;

/**
 * One editable parameter of the tested method: its key (shown as the row's name) and the value
 * typed for it.
 */
public class ParamEntry {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The row label is the key itself. */
    public String getName() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
