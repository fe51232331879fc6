package androidx.databinding;

/** The app's root mapper (what the data-binding compiler generates): the app's layouts' mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lantevex.yassirfoodclient.DataBinderMapperImpl());
    }
}
