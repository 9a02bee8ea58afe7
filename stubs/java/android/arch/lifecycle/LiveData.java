// Stand-in for android.arch.lifecycle's LiveData (not served in the version support library 28 wants); only what support-fragment/loader call.
package android.arch.lifecycle;
public abstract class LiveData<T> {
    private T value; private java.util.List<Observer<T>> obs = new java.util.ArrayList<>();
    public void observe(LifecycleOwner owner, Observer<T> o) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        obs.add(o); if (obs.size() == 1) onActive();
    }
    public void observeForever(Observer<T> o) { obs.add(o); if (obs.size() == 1) onActive(); }
    public void removeObserver(Observer<T> o) { if (obs.remove(o) && obs.isEmpty()) onInactive(); }
    public void removeObservers(LifecycleOwner owner) { if (!obs.isEmpty()) { obs.clear(); onInactive(); } }
    protected void setValue(T v) { value = v; for (Observer<T> o : new java.util.ArrayList<>(obs)) o.onChanged(v); }
    protected void postValue(T v) { setValue(v); }
    public T getValue() { return value; }
    public boolean hasObservers() { return !obs.isEmpty(); }
    public boolean hasActiveObservers() { return !obs.isEmpty(); }
    protected void onActive() {}
    protected void onInactive() {}
}
