// Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner (not served in the version
// support library 28 wants): the holder of a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
