/*
 * Retrofit asks this factory about each service method's return type. It claims only parameterized
 * ZZCall types, extracts the type argument, reports it to every registered listener and returns a
 * ZZCallAdapter for it. For any other return type it returns null, so Retrofit moves on to its
 * next factory.
 */
package com.ralsavex.module.network.retrofitzz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ZZCallAdapterFactory extends CallAdapter.Factory {

    public interface ResponseTypeListener {
        void onResponseType(@Nullable Type responseType);
    }

    /**
     * Static, so every factory instance shares these listeners; CopyOnWriteArraySet lets get
     * iterate without locking while the set changes.
     */
    private static final CopyOnWriteArraySet<ResponseTypeListener> typeListeners = new CopyOnWriteArraySet<>();

    private ZZCallAdapterFactory() {

    }

    /**
     * Creates a new factory on every call; all of them share typeListeners.
     */
    public static ZZCallAdapterFactory getInstance() {
        return new ZZCallAdapterFactory();
    }

    @Override
    @Nullable
    public CallAdapter<?, ?> get(@NonNull final Type returnType, @NonNull Annotation[] annotations,
                                 @NonNull Retrofit retrofit) {
        if (getRawType(returnType) != ZZCall.class) {
            return null;
        }

        // A raw ZZCall gives no type argument to convert the body to, so it is rejected instead of
        // adapted.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ZZCall must have generic type (e.g., ZZCall<ResponseBody>)");
        }

        // ZZCall<Course[]> ->  Course[]
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        for (ResponseTypeListener listener : typeListeners) {
            listener.onResponseType(responseType);
        }

        return new ZZCallAdapter<>(responseType);
    }

}
