/*
 * Gives data binding its entry-point mapper in this package; the constructor adds the app
 * package's DataBinderMapperImpl to the merged set that mapper consults.
 */
package androidx.databinding;

/**
 * DataBindingUtil does {@code new androidx.databinding.DataBinderMapperImpl()}: the data binding
 * compiler normally generates this class in the app. It registers the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.peldevo.pdfedit.DataBinderMapperImpl());
  }
}
