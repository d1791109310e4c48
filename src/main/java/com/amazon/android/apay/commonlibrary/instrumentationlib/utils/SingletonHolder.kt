package com.amazon.android.apay.commonlibrary.instrumentationlib.utils

/**
 * Generic singleton with param holder for creating thread safe singleton class
 */
open class SingletonHolder<out T, in A>(private val constructor: (A) -> T) {

    @Volatile
    private var instance: T? = null
    fun getInstance(arg: A): T {
        // Double-checked locking. Only the first call's arg builds the instance, and later
        // arguments are ignored until clear().
        return instance ?: synchronized(this) {
            instance ?: constructor(arg).also {
                instance = it
            }
        }
    }

    fun clear() {
        instance = null
    }
}
