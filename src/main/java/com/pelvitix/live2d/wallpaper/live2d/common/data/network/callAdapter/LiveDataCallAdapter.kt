/*
 * Adapts a Retrofit call into LiveData that runs the request once, when the first observer becomes
 * active, and posts the result to observers.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.data.network.callAdapter

import android.util.Log
import androidx.lifecycle.LiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class LiveDataCallAdapter<T>(private val responseType: Type) : CallAdapter<T, LiveData<T?>> {

    override fun responseType(): Type = responseType
    override fun adapt(call: Call<T>): LiveData<T?> {
        return object : LiveData<T?>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                // compareAndSet lets only the first activation enqueue the call, so observers that
                // leave and return never resend it.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<T> {
                        override fun onFailure(call: Call<T>, t: Throwable) {
                            Log.d("onFailure", "response ${t.message}")
                            // Reposts the current value, which starts as null, so observers are
                            // still notified after a failure.
                            postValue(value)
                        }

                        override fun onResponse(call: Call<T>, response: Response<T>) {
                            Log.d("onResponse", "response ${response.body()}")
                            // body() is null for non-success responses, so those also reach
                            // observers as null.
                            postValue(response.body())
                        }
                    })
                }
            }
        }
    }
}
