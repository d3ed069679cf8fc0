/*
 * The mapper DataBindingUtil loads: it merges the app's mapper with the mappers the app's mapper
 * depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ch.slf.whiteriskmobile.DataBinderMapperImpl());
    }
}
