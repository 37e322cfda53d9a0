/*
 * Binds views to fields by reflection. inject gathers the declared fields of the target's class
 * and every superclass. For each field annotated with ViewId, it assigns the view found under that
 * id in contentView and can register the target as that view's click listener.
 */
package com.ralsavex.hunter.support.pictureselect.util;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.utils.ViewId;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewInjector {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static void inject(Object target, View contentView) {
		if (PatchProxy.proxy(new Object[]{target, contentView}, null, changeQuickRedirect, true, 15951, new Class[]{Object.class, View.class},
				Void.TYPE).isSupported) {
			return;
		}
		if (target == null || contentView == null) {
			return;
		}
		Class<?> clazz = target.getClass();
		List<Field> fieldList = new ArrayList<>();
		// The loop climbs to Object, so fields declared in base classes are bound too, private
		// ones included.
		do {
			Field[] fields = clazz.getDeclaredFields();
			if (fields != null) {
				fieldList.addAll(Arrays.asList(fields));
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null);
		for (Field field : fieldList) {
			field.setAccessible(true);
			try{
				ViewId viewId = field.getAnnotation(ViewId.class);
				if (viewId != null) {
					// findViewById returns null for an unknown id, and that null is stored; the
					// instanceof check below then skips the listener.
					field.set(target, contentView.findViewById(viewId.id()));
					if (viewId.needClickListener() && field.get(target) instanceof View) {
						// The listener is set only when the target implements
						// View.OnClickListener; otherwise needClickListener has no effect.
						if (target instanceof View.OnClickListener) {
							((View) field.get(target)).setOnClickListener(((View.OnClickListener)target));
						}
					}
				}
			}catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
