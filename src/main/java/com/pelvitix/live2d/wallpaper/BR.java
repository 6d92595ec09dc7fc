/*
 * Bindable property ids; InnerBrLookup in DataBinderMapperImpl maps each back to its name.
 */
package com.pelvitix.live2d.wallpaper;

/**
 * DataBinding的辅助类，方便绑定布局
 */
public class BR {
  public static final int _all = 0;

  public static final int dataBean = 1;

  public static final int vm = 2;
}
