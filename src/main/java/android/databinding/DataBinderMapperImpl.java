package android.databinding;

/**
 * The mapper DataBindingUtil instantiates: it delegates to the app's mapper, which in turn names
 * the data-binding library's own mapper as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quick.DataBinderMapperImpl());
    }
}
