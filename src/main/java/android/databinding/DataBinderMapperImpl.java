package android.databinding;

/**
 * The mapper DataBindingUtil creates by this name, which the data-binding compiler would
 * generate: it hands each layout to the app's own mapper (and through it to the base adapters'
 * mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zaldevex.hookder.DataBinderMapperImpl());
    }
}
