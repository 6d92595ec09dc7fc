package com.pelvitix.live2d.wallpaper.utils

/**
 * Marks a field that ParamUtil fills from the arguments or intent extras. An empty value makes the
 * field name the key.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Param(val value: String = "")
