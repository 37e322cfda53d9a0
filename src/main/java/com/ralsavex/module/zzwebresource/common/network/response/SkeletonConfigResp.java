package com.ralsavex.module.zzwebresource.common.network.response;

import com.ralsavex.module.zzwebresource.entity.SkeletonGroup;

import java.util.HashMap;

/** Skeleton screen config from the server: group name to its group of routes. */
public class SkeletonConfigResp extends HashMap<String, SkeletonGroup> {
}
