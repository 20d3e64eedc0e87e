package androidx.databinding;

/**
 * Generated glue: the mapper DataBindingUtil consults, the app's own.
 */
public class DataBinderMapperImpl extends com.gardavan.hifun.DataBinderMapperImpl {
}
