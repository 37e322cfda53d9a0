/*
 * Static factory that binds each of the three label layout types to its matching builder. The
 * builder constructors are package-private, so code outside this package gets builders only from
 * here. Each method first defers to PatchProxy and returns its result when isSupported is set.
 * Otherwise it constructs a new builder for the given layout.
 */
package com.ralsavex.uilib.labinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 配置Label的工厂类
 */
public class LabelBuilderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static NormalLabelsBuilder createNormalBuilder(ZZLabelsNormalLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, null, changeQuickRedirect, true, 38446, new Class[]{ZZLabelsNormalLayout.class}, NormalLabelsBuilder.class);
        if (result.isSupported) {
            return (NormalLabelsBuilder) result.result;
        }
        // A null layout is accepted, and NormalLabelsBuilder.apply then skips all layout work.
        return new NormalLabelsBuilder(layout);
    }

    public static NameLabelsBuilder createNameBuilder(ZZLabelsWithNameLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, null, changeQuickRedirect, true, 38447, new Class[]{ZZLabelsWithNameLayout.class}, NameLabelsBuilder.class);
        if (result.isSupported) {
            return (NameLabelsBuilder) result.result;
        }
        return new NameLabelsBuilder(layout);
    }

    public static PhotoLabelBuilder createPhotoBuilder(ZZLabelWithPhotoLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, null, changeQuickRedirect, true, 38448, new Class[]{ZZLabelWithPhotoLayout.class}, PhotoLabelBuilder.class);
        if (result.isSupported) {
            return (PhotoLabelBuilder) result.result;
        }
        return new PhotoLabelBuilder(layout);
    }
}
