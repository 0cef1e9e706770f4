package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: the app's layouts (com.zendatro.nexring.DataBinderMapperImpl),
 * which in turn brings the databinding-adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zendatro.nexring.DataBinderMapperImpl());
  }
}
