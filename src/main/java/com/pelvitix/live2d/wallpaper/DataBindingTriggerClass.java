/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvitix.live2d.wallpaper;

public class DataBindingTriggerClass {}
