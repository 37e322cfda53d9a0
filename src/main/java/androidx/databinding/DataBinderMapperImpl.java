package androidx.databinding;

/** The root mapper that DataBindingUtil loads by this name: the app's own mapper and, through it, its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralsavex.hunter.DataBinderMapperImpl());
    }
}
