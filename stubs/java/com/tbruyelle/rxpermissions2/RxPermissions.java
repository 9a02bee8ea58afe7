// Stand-in for RxPermissions2 com.tbruyelle.rxpermissions2.RxPermissions: runtime permissions as
// RxJava 2 Observables. Granted permissions are read with ContextCompat.checkSelfPermission; the rest
// are requested through a headless support Fragment (ActivityCompat.requestPermissions underneath)
// and answered when its onRequestPermissionsResult arrives.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Context context;
    private final RxPermissionsFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public RxPermissions(Fragment fragment) {
        this(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    private RxPermissions(Context context, FragmentManager manager) {
        this.context = context.getApplicationContext();
        RxPermissionsFragment found = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RxPermissionsFragment();
            manager.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException busy) {
                // the manager is running transactions: the fragment is added when they finish
            }
        }
        this.fragment = found;
    }

    /**
     * Asks for all the permissions and emits one Permission combining them: granted only when every
     * one is granted; its name lists them all.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        // Given no permissions, this emits one granted Permission with an empty name, whereas the
        // library throws IllegalArgumentException because it needs at least one permission.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> answers = new ArrayList<>();
                List<String> toAsk = new ArrayList<>();
                for (String permission : new LinkedHashSet<>(Arrays.asList(permissions))) {
                    // A permission revoked by device policy is still requested here, whereas the
                    // library answers it at once as denied, with no rationale.
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        answers.add(Observable.just(new Permission(permission, true, false)));
                    } else if (fragment.waitingFor(permission) != null) {
                        answers.add(fragment.waitingFor(permission));
                    } else {
                        answers.add(fragment.newSubject(permission));
                        toAsk.add(permission);
                    }
                }
                if (!toAsk.isEmpty()) {
                    fragment.request(toAsk.toArray(new String[0]));
                }
                return Observable.merge(answers).toList().toObservable()
                        .map(new Function<List<Permission>, Permission>() {
                            @Override
                            public Permission apply(List<Permission> list) {
                                return combine(list);
                            }
                        });
            }
        });
    }

    private static Permission combine(List<Permission> list) {
        StringBuilder names = new StringBuilder();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : list) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return new Permission(names.toString(), granted, rationale);
    }
}
