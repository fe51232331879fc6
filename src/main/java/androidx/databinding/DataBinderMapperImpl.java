package androidx.databinding;

/**
 * The app's root mapper (what the data-binding compiler generates): the app's layouts' mapper and
 * the modules' mappers (each adds the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lantevex.yassirfoodclient.DataBinderMapperImpl());
        addMapper(new com.melrivo.home.DataBinderMapperImpl());
        addMapper(new com.melrivo.account.address.DataBinderMapperImpl());
        addMapper(new com.melrivo.wallet.DataBinderMapperImpl());
    }
}
