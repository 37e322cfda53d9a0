package com.ralsavex.module.zzwebresource.entity;

import java.util.Map;

/** A group of skeleton screens: a url pattern and its routes, keyed by route. */
public class SkeletonGroup {

    private String rege;
    private Map<String, SkeletonModel> routes;

    public String getRege() {
        return rege;
    }

    public Map<String, SkeletonModel> getRoutes() {
        return routes;
    }
}
