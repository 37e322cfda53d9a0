package com.ralsavex.hunter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout that a binding class of the build binds, through that binding class: a
 * view binding through its static inflate, a data binding through its package's mapper, which
 * checks the layout tag and builds the binding from the tagged and id'd views. A layout that lacks
 * a view or tag its binding needs, or holds it under another type, makes this test fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    @Before
    public void setUp() {
        // Views that read resources through the util module need it set up, as the app's start does.
        com.ralsavex.hunter.init.AppInitializer.Companion.init(RuntimeEnvironment.getApplication());
    }

    private Context themed() {
        // Drawee views need Fresco set up, as the app's start does.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar);
    }

    /** Binding classes (…/databinding/*Binding.class) found in the compiled classes dir. */
    private static List<String> bindingClasses() throws Exception {
        URL url = R.class.getResource("R.class");
        File root = new File(url.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        TreeSet<String> names = new TreeSet<>();
        collect(root, root, names);
        return new ArrayList<>(names);
    }

    private static void collect(File root, File dir, TreeSet<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(root, f, out);
            } else if (f.getName().endsWith("Binding.class") && dir.getName().equals("databinding")) {
                String rel = root.toURI().relativize(f.toURI()).getPath();
                out.add(rel.substring(0, rel.length() - ".class".length()).replace('/', '.'));
            }
        }
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(themed());
        List<String> failures = new ArrayList<>();
        TreeSet<String> mappers = new TreeSet<>();
        int inflated = 0;
        for (String name : bindingClasses()) {
            Class<?> cls = Class.forName(name);
            int pkgEnd = name.lastIndexOf(".databinding.");
            String mapperName = name.substring(0, pkgEnd) + ".DataBinderMapperImpl";
            if (isDataBinding(cls)) {
                // Data bindings inflate through their package's mapper (below); a package without
                // one builds its binding from the layout of the same name.
                if (!exists(mapperName)) {
                    try {
                        if (bindWithoutMapper(inflater, cls)) {
                            inflated++;
                        }
                    } catch (Throwable e) {
                        failures.add(name + ": " + rootCause(e));
                    }
                } else {
                    mappers.add(mapperName);
                }
                continue;
            }
            Method one = find(cls, "inflate", LayoutInflater.class);
            Method merge = find(cls, "inflate", LayoutInflater.class, ViewGroup.class);
            try {
                Object binding;
                if (one != null) {
                    binding = one.invoke(null, inflater);
                } else if (merge != null) {
                    binding = merge.invoke(null, inflater, new FrameLayout(themed()));
                } else {
                    continue;
                }
                assertNotNull(name, binding);
                inflated++;
            } catch (Throwable e) {
                failures.add(name + ": " + rootCause(e));
            }
        }
        // Data bindings: every layout tag that a mapper of the build knows.
        for (String mapperName : mappers) {
            Class<?> mapperCls;
            try {
                mapperCls = Class.forName(mapperName);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Object mapper = mapperCls.getDeclaredConstructor().newInstance();
            Method getDataBinder = null;
            Method getMergeBinder = null;
            for (Method m : mapperCls.getMethods()) {
                if (m.getName().equals("getDataBinder") && m.getParameterTypes().length == 3) {
                    if (m.getParameterTypes()[1] == View.class) {
                        getDataBinder = m;
                    } else {
                        getMergeBinder = m;
                    }
                }
            }
            for (Map.Entry<String, Integer> tag : layoutTags(mapperCls).entrySet()) {
                try {
                    // As DataBindingUtil does: one added view binds alone, a <merge>'s views together.
                    FrameLayout parent = new FrameLayout(themed());
                    inflater.inflate(tag.getValue(), parent, true);
                    View[] views = new View[parent.getChildCount()];
                    for (int i = 0; i < views.length; i++) {
                        views[i] = parent.getChildAt(i);
                    }
                    Object binding = views.length == 1
                            ? getDataBinder.invoke(mapper, null, views[0], tag.getValue())
                            : getMergeBinder.invoke(mapper, null, views, tag.getValue());
                    assertNotNull(tag.getKey(), binding);
                    inflated++;
                } catch (Throwable e) {
                    failures.add(mapperName + " " + tag.getKey() + ": " + rootCause(e));
                }
            }
        }
        assertTrue("bindings failed to inflate:\n" + String.join("\n", failures), failures.isEmpty());
        assertTrue("no binding was inflated", inflated > 0);
    }

    private static boolean isDataBinding(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (c.getName().equals("androidx.databinding.ViewDataBinding")) {
                return true;
            }
        }
        return false;
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Inflates the layout named after the binding and builds its generated Impl over it. */
    private boolean bindWithoutMapper(LayoutInflater inflater, Class<?> cls) throws Exception {
        if (Modifier.isAbstract(cls.getModifiers())) {
            if (!exists(cls.getName() + "Impl")) {
                return false;
            }
            cls = Class.forName(cls.getName() + "Impl");
        } else if (cls.getName().endsWith("Impl")) {
            return false;
        }
        String simple = cls.getSimpleName().replaceAll("(Impl)$", "").replaceAll("Binding$", "");
        String layout = simple.replaceAll("(?<=[a-z0-9])(?=[A-Z])", "_").toLowerCase(java.util.Locale.ROOT);
        Context context = inflater.getContext();
        int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        assertTrue("no layout " + layout, id != 0);
        View view = inflater.inflate(id, null, false);
        for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
            if (c.getParameterTypes().length == 2 && c.getParameterTypes()[1] == View.class) {
                assertNotNull(c.newInstance(null, view));
                return true;
            }
        }
        return false;
    }

    /** The tag → layout id maps that a mapper keeps in its nested lookup classes. */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> layoutTags(Class<?> mapperCls) throws Exception {
        Map<String, Integer> tags = new java.util.TreeMap<>();
        for (Class<?> inner : mapperCls.getDeclaredClasses()) {
            for (Field f : inner.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) f.get(null)).entrySet()) {
                        if (e.getKey() instanceof String && e.getValue() instanceof Integer
                                && ((String) e.getKey()).startsWith("layout/")) {
                            tags.put((String) e.getKey(), (Integer) e.getValue());
                        }
                    }
                }
            }
        }
        return tags;
    }

    private static Method find(Class<?> cls, String name, Class<?>... params) {
        try {
            Method m = cls.getMethod(name, params);
            return Modifier.isStatic(m.getModifiers()) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String rootCause(Throwable e) {
        while (e.getCause() != null) {
            e = e.getCause();
        }
        return e.toString();
    }
}
