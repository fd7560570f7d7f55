package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's layout table plus the library ones
 * it collects.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dradenex.ixvetix.DataBinderMapperImpl());
    }
}
