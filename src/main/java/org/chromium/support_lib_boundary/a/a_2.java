package org.chromium.support_lib_boundary.a;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Utils for implementing proxy support lib boundary interfaces.
 */
public class a_2 {
    /**
     * Creates and returns an instance of {@code boundaryInterfaceClass} pre-configured to call the given {@code handler} upon method invocation.
     */
    @Nullable
    public static <T> T a(@NonNull Class<T> boundaryInterfaceClass,
                          @Nullable InvocationHandler handler) {
        // A null handler yields null instead of a proxy, so an absent delegate stays absent for
        // the caller.
        if (handler == null) {
            return null;
        }
        // The proxy is defined in this class's loader, so the interface must be visible from it;
        // otherwise Proxy throws IllegalArgumentException.
        return boundaryInterfaceClass.cast(Proxy.newProxyInstance(
                a_2.class.getClassLoader(), new Class[]{boundaryInterfaceClass}, handler));
    }

    /**
     * Returns {@code true} if {@code features} contains the given {@code feature}, or, on debug builds,
     * the version of the feature with the ":dev" suffix.
     */
    public static boolean b(Collection<String> features, String feature) {
        // A ":dev" variant counts only on eng or userdebug builds; for example, "X" matches
        // "X:dev" there but not on user builds.
        return features.contains(feature) || (f() && features.contains(feature + ":dev"));
    }

    /**
     * Returns an InvocationHandler for delegating calls to the given object.
     */
    @Nullable
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static InvocationHandler c(@Nullable Object object) {
        if (object == null) {
            return null;
        }
        return new a_3(object);
    }

    /**
     * Looks up {@code method} within {@code classLoader}.
     *
     * Returns the {@link java.lang.reflect.Method} object with the same name and parameter types as {@code method}.
     */
    public static Method d(Method method, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // The same class loaded by two loaders is two distinct types, so the class is looked up by
        // name in the target loader. Passing true runs its static initializers.
        Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
        Class<?>[] parameterTypes = method.getParameterTypes();
        // getDeclaredMethod finds only methods declared on that class itself, not inherited ones.
        return declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
    }

    /** Return the delegate object backing a proxy object handled by {@code invocationHandler}. */
    @Nullable
    public static Object e(@Nullable InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        // Throws ClassCastException if the handler is not an a_3, such as one not created by c.
        return ((a_3) invocationHandler).a();
    }

    /**
     * Whether this build is debug build.
     */
    private static boolean f() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * An {@link java.lang.reflect.InvocationHandler} for support library interfaces which delegates calls to the wrapped object.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static class a_3 implements InvocationHandler {
        private final Object b;

        public a_3(@NonNull Object b) {
            this.b = b;
        }

        @NonNull
        public Object a() {
            return b;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The incoming Method belongs to the caller's copy of the interface and must be
            // re-resolved in the delegate's loader before it can be invoked on b.
            ClassLoader classLoader = b.getClass().getClassLoader();

            try {
                Method resolvedMethod = a_2.d(method, classLoader);
                return resolvedMethod.invoke(b, args);
            } catch (InvocationTargetException e) {
                // Unwrapping lets callers see the delegate's own exception rather than the
                // reflection wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                // Lookup or access failures are rethrown unchecked, so invoke never surfaces them
                // as checked exceptions.
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
