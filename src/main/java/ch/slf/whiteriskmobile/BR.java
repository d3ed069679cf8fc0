/*
 * Integer ids for data-binding variables, with 0 reserved for _all; DataBinderMapperImpl turns
 * each id back into its name.
 */
package ch.slf.whiteriskmobile;

public class BR {
  public static final int _all = 0;

  public static final int bookmarkItem = 1;

  public static final int clickListener = 2;

  public static final int layerViewModel = 3;

  public static final int updateLayersViewModel = 4;

  public static final int viewModel = 5;

  public static final int visible = 6;

  public static final int legendResourceId = 7;
}
