package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil loads: the data-bound layouts are the skud module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.sybetra.skudmodule.DataBinderMapperImpl());
  }
}
