// Stand-in for android.arch.lifecycle's ViewModelStore (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public class ViewModelStore {
    final java.util.HashMap<String, ViewModel> map = new java.util.HashMap<>();
    public final void clear() { for (ViewModel v : map.values()) v.onCleared(); map.clear(); }
}
