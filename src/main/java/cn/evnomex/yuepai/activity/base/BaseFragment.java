/*
 * Gives fragments shared helpers and tracks whether each one is actually on screen. Visibility is
 * recomputed from the lifecycle, the hidden state and the pager hint, plus the parent's own
 * visibility for a fragment nested in another BaseFragment, and onVisibilityChanged fires only
 * when the value changes. Nested fragments add themselves to the parent's childListeners on attach
 * and leave on detach. A parent's change makes every child recompute, so the state passes down the
 * tree. Otto registration lasts from onCreate to onDestroy.
 */
package cn.evnomex.yuepai.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.net.RequestFactory;
import cn.evnomex.yuepai.util.ACache;
import cn.evnomex.yuepai.util.BusProvider;

/**
 * Base of the app's fragments: mContext (the host activity, set in onAttach), requestFactory,
 * aCache, helpers, Otto registration, and onVisibilityChanged, called whenever the fragment becomes
 * visible to the user or stops being so (resume/pause, show/hide, pager hint, parent fragment).
 */
public class BaseFragment extends Fragment implements OnFragmentVisibilityChangedListener {
    /**
     * The runtime subclass's simple name, so log lines name the concrete fragment.
     */
    protected String TAG = getClass().getSimpleName();
    protected FragmentActivity mContext;
    protected RequestFactory requestFactory;
    protected ACache aCache;

    private boolean visible;
    private boolean busRegistered;
    /**
     * Set only when the direct parent fragment is a BaseFragment; for top-level fragments or other
     * parent types it stays null and the parent term drops out of the visibility check.
     */
    private BaseFragment parent;
    /**
     * Children to tell when this fragment's visibility changes; a child is added in its onAttach
     * and removed in its onDetach.
     */
    private final List<OnFragmentVisibilityChangedListener> childListeners = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        requestFactory = RequestFactory.getInstance();
        aCache = ACache.get(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseFragment) {
            parent = (BaseFragment) parentFragment;
            // Registering on attach means the child hears every later parent change while it stays
            // attached.
            parent.childListeners.add(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        busRegistered = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    @Override
    public void onFragmentVisibilityChanged(boolean parentVisible) {
        // The argument is not used; checkVisibility reads the parent's current state through
        // parent.isFragmentVisible() instead.
        checkVisibility();
    }

    @Override
    public void onDestroy() {
        // The flag pairs each unregister with an earlier register, since Otto rejects
        // unregistering an object it does not hold.
        if (busRegistered) {
            BusProvider.getInstance().unregister(this);
            busRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        if (parent != null) {
            parent.childListeners.remove(this);
            parent = null;
        }
        super.onDetach();
    }

    public boolean isFragmentVisible() {
        return visible;
    }

    private void checkVisibility() {
        // All terms must hold: a resumed, shown fragment whose pager hint is false, or whose
        // parent is not visible, counts as not visible.
        boolean now = isResumed() && !isHidden() && getUserVisibleHint()
                && (parent == null || parent.isFragmentVisible());
        // Comparing with the stored value means repeated calls with no change do not fire
        // onVisibilityChanged again.
        if (now != visible) {
            visible = now;
            onVisibilityChanged(now);
        }
    }

    /**
     * Overrides must call super (it tells child fragments).
     */
    protected void onVisibilityChanged(boolean visible) {
        // Iterates a copy, so a child that detaches and removes itself during the callback does
        // not disturb the loop.
        for (OnFragmentVisibilityChangedListener child : new ArrayList<>(childListeners)) {
            child.onFragmentVisibilityChanged(visible);
        }
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss does not throw if the host's state was already saved; the change
        // may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    // public: MainFindListResponseListener (package fragment, no subclass) calls it on its fragment
    public void toast(String msg) {
        // The application context is used, so the toast does not depend on the fragment still
        // being attached.
        if (!empty(msg)) {
            Toast.makeText(PaiApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean empty(String s) {
        return TextUtils.isEmpty(s);
    }

    protected void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    protected void gotoLogin() {
        // Starts from the host activity stored in onAttach.
        startActivity(new Intent().setClassName(mContext, BaseActivity.PRE_LOGIN_ACTIVITY));
    }
}
