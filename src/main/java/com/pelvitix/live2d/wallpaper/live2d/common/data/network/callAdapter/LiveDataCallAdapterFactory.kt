/*
 * Retrofit asks each registered factory in turn about a service method's return type; this one
 * answers only for LiveData.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.callAdapter

import androidx.lifecycle.LiveData
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a service method return LiveData<T>: such calls go through LiveDataCallAdapter.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        // For LiveData<User>, the upper bound of type argument 0 is User, and it becomes the
        // response type.
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, returnType as ParameterizedType))
    }
}
