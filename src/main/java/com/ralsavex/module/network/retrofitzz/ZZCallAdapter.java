/*
 * Adapts a Retrofit Call into a ZZCall for an endpoint whose declared payload type is
 * responseType. It tells Retrofit to convert the body as ZZRespData of that type, then wraps each
 * call in ZZCallDelegate.
 */
package com.ralsavex.module.network.retrofitzz;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 将 Retrofit 的 Call 适配为 ZZCall
 */
public class ZZCallAdapter<R, T> implements CallAdapter<R, ZZCall<T>> {

    private final Type responseType;

    ZZCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        // Builds the type ZZRespData<responseType> by hand, e.g. ZZRespData<Course[]> for a
        // ZZCall<Course[]> method, so the converter parses the whole envelope rather than only the
        // payload.
        return new ParameterizedType() {

            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{responseType};
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return ZZRespData.class;
            }
        };
    }

    @Override
    public ZZCall<T> adapt(Call<R> call) {
        return createZZCall(call);
    }

    /**
     * 创建 ZZCall 实例
     */
    public ZZCall<T> createZZCall(Call<R> call) {
        return new ZZCallDelegate<T>((Call) call);
    }
}
