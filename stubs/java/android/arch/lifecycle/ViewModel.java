// Stand-in for android.arch.lifecycle's ViewModel (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public abstract class ViewModel { protected void onCleared() {} }
