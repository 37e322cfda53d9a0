package com.ralsavex.netcontroller.entity;

import android.os.Bundle;

import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form request: method, url and string parameters. Start with get(), pick the request definer
 * with addReqParamInfo, fill it and send.
 */
public class FormRequestEntity implements IRequestEntity {

    private ReqMethod method = ReqMethod.POST;
    private String url;
    private final Map<String, String> body = new LinkedHashMap<>();
    private final Bundle args = new Bundle();

    public static FormRequestEntity get() {
        return new FormRequestEntity();
    }

    public FormRequestEntity setMethod(ReqMethod method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public ReqMethod getMethod() {
        return method;
    }

    /** Keeps a value for the callback to read back through getArgs(). */
    public FormRequestEntity putArgs(String key, int value) {
        args.putInt(key, value);
        return this;
    }

    /** Creates the request definer of the given class, bound to this entity. */
    public <R extends IRequestDefinerImpl> R addReqParamInfo(Class<R> definerClass) {
        R definer;
        try {
            definer = definerClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create request " + definerClass.getName(), e);
        }
        definer.bind(this);
        return definer;
    }

    /** Same as addReqParamInfo, for definers that name their response type. */
    public <R extends IRequestDefinerImpl> R addReqParamInfoWithType(Class<R> definerClass) {
        return addReqParamInfo(definerClass);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public FormRequestEntity addBody(String key, Object value) {
        if (key != null && value != null) {
            body.put(key, String.valueOf(value));
        }
        return this;
    }

    @Override
    public FormRequestEntity addBodyMap(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                addBody(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public Map<String, String> getBody() {
        return body;
    }

    @Override
    public Bundle getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "FormRequestEntity{" + method + " " + url + " " + body + "}";
    }
}
