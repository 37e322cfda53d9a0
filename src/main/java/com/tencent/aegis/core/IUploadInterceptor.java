/*
 * Contract for a step that takes a raw List and returns the List to carry on with.
 */
package com.tencent.aegis.core;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IUploadInterceptor {

    @NotNull
    List process(@NotNull List events);

}
