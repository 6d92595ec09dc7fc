package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates; it hands every lookup to the app's own
 * mapper and, through its dependencies, to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelvitix.live2d.wallpaper.DataBinderMapperImpl());
  }
}
