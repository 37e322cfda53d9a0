/*
 * Holds one custom event: a required name and up to three optional extension strings, all kept as
 * plain mutable fields. The name is fixed at construction, while the three extensions can be
 * replaced through setters. Instances are what EventCacheInterceptor buffers and what
 * EventHttpInterceptor serialises with Gson.
 */
package com.tencent.aegis.core.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AegisEvent {

    @Nullable
    private String ext1;
    @Nullable
    private String ext2;
    @Nullable
    private String ext3;
    @NotNull
    private String name;

    public AegisEvent(@NotNull String name,@Nullable String ext1, @Nullable String ext2, @Nullable String ext3) {
        this.name = name;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }


    @Nullable
    public String getExt1() {
        return ext1;
    }

    @Nullable
    public String getExt2() {
        return ext2;
    }

    @Nullable
    public String getExt3() {
        return ext3;
    }


    @NotNull
    public String getName() {
        return name;
    }


    public void setExt1(@Nullable String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(@Nullable String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(@Nullable String ext3) {
        this.ext3 = ext3;
    }

    @NotNull
    @Override
    public String toString() {
        // Null extensions print as the text null, because string concatenation converts them.
        return "AegisEvent(name=" + this.name + ", ext1=" + this.ext1 + ", ext2=" + this.ext2 + ", ext3=" + this.ext3 + ")";
    }
}
