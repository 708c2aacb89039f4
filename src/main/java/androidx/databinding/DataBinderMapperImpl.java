package androidx.databinding;

/**
 * Stands in for the class the app build generates: the mapper DataBindingUtil loads, merging the
 * app module's mapper (which adds the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorronex.xbldhw.DataBinderMapperImpl());
  }
}
