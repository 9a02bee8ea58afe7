// Stand-in for android.arch.lifecycle (1.1.1, not served): only what support library 28 calls.
package android.arch.lifecycle;

/** Data kept for a screen across configuration changes; cleared when its store is. */
public abstract class ViewModel {
    protected void onCleared() {
    }
}
