package com.ralsavex.hunter.debug.apitest;

/**
 * One row of the API test list: a WebviewAPI method and its {@link APITest} annotation.
 */
public class ApiTestEntry {

    private APITest annotation;
    private String methodName;

    public APITest getAnnotation() {
        return annotation;
    }

    public void setAnnotation(APITest annotation) {
        this.annotation = annotation;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
