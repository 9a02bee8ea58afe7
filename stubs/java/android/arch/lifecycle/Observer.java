// Stand-in for android.arch.lifecycle's Observer (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public interface Observer<T> { void onChanged(T t); }
