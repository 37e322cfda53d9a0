/*
 * Models one node in a tree of kits, filled in from the class's annotation when it is built. Each
 * node links upward through parent: getPath joins ancestor names into a display path, and getDepth
 * counts nesting levels. Both stop at the top of the tree. Subclasses must implement onEnter and
 * may override the no-op callbacks and the default icon and description. attach records the
 * adapter weakly, together with the item's position.
 */
package com.ralsavex.zzkit.core.kit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.DrawableRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzkit.core.annotation.WelsaTix;
import com.ralsavex.zzkit.core.ui.WelsaTixAdapter;

import java.lang.ref.WeakReference;

import debug.kit.support.internal.R;

/**
 * Node of the kit tree. Icon, name, sort number, type and group come from the WelsaTix annotation
 * on the concrete class.
 */
public abstract class BaseKit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @DrawableRes
    int iconRes;
    String name;

    private WeakReference<WelsaTixAdapter> adapterRef;
    private int position;

    //以下字段通过DebugKit注解直接获取的
    KitType type;

    private int sortNum;

    Class<? extends KitGroup> group;

    private KitGroup parent;

    public BaseKit() {
        // Without the annotation, every field keeps its Java default: null name, type and group,
        // and zero for sortNum and iconRes.
        WelsaTix welsaTix = this.getClass().getAnnotation(WelsaTix.class);
        if (welsaTix != null) {
            // getDefaultIconRes runs inside this constructor, before any subclass field
            // initialisers, so an override must not depend on subclass fields.
            this.iconRes = getDefaultIconRes();
            this.name = welsaTix.name();
            this.sortNum = welsaTix.sortNum();
            this.type = welsaTix.type();
            this.group = (Class<? extends KitGroup>) welsaTix.group();
        }
    }

    public Class<? extends KitGroup> getGroup() {
        return group;
    }

    public String getPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41476, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder builder = new StringBuilder();
        // The walk starts at the parent, not at this kit, so the kit's own name never appears; a
        // kit in group B, inside group A, under the root yields "A->B".
        BaseKit kit = parent;
        while (kit != null) {
            // The root group's name is left out, so a kit directly under the root gets an empty
            // path.
            if (kit instanceof RootKitGroup) break;

            if (builder.length() > 0) {
                // Names are prepended, so the separator is inserted at the front before the next,
                // outer name goes in front of it.
                builder.insert(0, "->");
            }
            builder.insert(0, kit.name);

            kit = kit.getParent();
        }

        return builder.toString();
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDepth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41475, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int indentCount = 0;

        KitGroup kit = parent;
        // Only ancestors that have a parent of their own are counted, so the topmost one adds
        // nothing; for the chain kit, then A, then a parentless top, the depth is 1.
        while (kit != null && kit.getParent() != null) {
            indentCount++;

            //更新indent
            kit = kit.getParent();
        }

        return indentCount;
    }

    public String getName() {
        return name;
    }

    public KitGroup getParent() {
        return parent;
    }

    public int getSortNum() {
        return sortNum;
    }

    public KitType getType() {
        return type;
    }


    /**
     * 是否处于打开状态，默认返回false
     */
    public boolean isEnabled() {
        return false;
    }

    public boolean isOverlay() {
        return false;
    }

    public void attach(WelsaTixAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 41473, new Class[]{WelsaTixAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Held through a WeakReference, so this kit alone does not keep the adapter reachable.
        this.adapterRef = new WeakReference<>(adapter);
        this.position = position;
    }


    public abstract void onEnter(Context context);

    /**
     * 开关转换时回调
     */
    public void onConfigChange(Context context, boolean isCheck) {

    }

    public void onApplicationCreate(Application application) {

    }

    /**
     * 默认使用的Icon资源，可通过重写自定义
     */
    @DrawableRes
    public int getDefaultIconRes() {
        return R.drawable.qa_debug_kit_default;
    }

    public String getDescription() {
        return "";
    }

    public void setParent(KitGroup parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41477, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return this.getClass().getSimpleName() + "{" +
                "iconRes=" + iconRes +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", group=" + group +
                ", sortNum=" + sortNum +
                '}';
    }
}
