// Stand-in for android.arch.lifecycle's ViewModelProvider (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public class ViewModelProvider {
    public interface Factory { <T extends ViewModel> T create(Class<T> c); }
    private final ViewModelStore store; private final Factory factory;
    public ViewModelProvider(ViewModelStore store, Factory factory) { this.store = store; this.factory = factory; }
    public <T extends ViewModel> T get(Class<T> c) { return get(c.getName(), c); }
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> c) {
        ViewModel vm = store.map.get(key);
        if (c.isInstance(vm)) return (T) vm;
        T n = factory.create(c); store.map.put(key, n); return n;
    }
}
