package com.ralsavex.base.abtest;

import java.util.List;

/**
 * One A/B test switch: its key and description, the value in force, the default, the mock value
 * set in the debug panel, and the values it can take.
 */
public class ABTestItem {

    public String key;
    public String desc;
    public String value;
    public String defaultValue;
    public String mockValue;
    public List<String> candidate;

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMockValue() {
        return mockValue;
    }

    public void setMockValue(String mockValue) {
        this.mockValue = mockValue;
    }

    public List<String> getCandidate() {
        return candidate;
    }

    public void setCandidate(List<String> candidate) {
        this.candidate = candidate;
    }
}
