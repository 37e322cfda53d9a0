/*
 * Fills fields annotated with `ViewId` on a container object with views found in a given view
 * tree. It can also register the container as their click listener.
 */
package com.ralsavex.uilib.dialog.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewInjector {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 给成员变量赋值
     *
     * @param object 作为容器的对象
     * @param view   关联的view
     */
    public static void injectViews(Object object, View view) {

        if (PatchProxy.proxy(new Object[]{object, view}, null, changeQuickRedirect, true, 37837, new Class[]{Object.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object == null || view == null) {
            return;
        }

        // Walks from the runtime class up through every superclass, so annotated private fields
        // declared in a parent class are filled as well.
        List<Field> fields = new ArrayList<>();
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            Field[] ourFields = clazz.getDeclaredFields();
            if (ourFields != null) {
                fields.addAll(Arrays.asList(ourFields));
            }
            clazz = clazz.getSuperclass();
        }
        for (Field field : fields) {
            // Needed so private fields can be read and written by reflection.
            field.setAccessible(true);
            try {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                // `findViewById` returns null when the id is absent from the tree, so the field is
                // then overwritten with null.
                field.set(object, view.findViewById(viewId.id()));
                // The listener is set only when the found view is non-null, because `instanceof`
                // is false for null, and only when the container itself implements
                // `View.OnClickListener`.
                if (viewId.needClickListener()) {
                    // 为view设置点击事件
                    if (field.get(object) instanceof View && object instanceof View.OnClickListener) {
                        ((View) field.get(object)).setOnClickListener((View.OnClickListener) object);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
