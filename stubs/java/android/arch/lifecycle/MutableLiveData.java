// Stand-in for android.arch.lifecycle's MutableLiveData (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public class MutableLiveData<T> extends LiveData<T> {
    @Override public void setValue(T v) { super.setValue(v); }
    @Override public void postValue(T v) { super.postValue(v); }
}
