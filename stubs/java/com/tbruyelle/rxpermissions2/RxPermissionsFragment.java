// Stand-in for RxPermissions2 com.tbruyelle.rxpermissions2.RxPermissionsFragment: a headless support
// Fragment that asks Android for permissions and hands each answer to the waiting subject.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final Map<String, ReplaySubject<Permission>> waiting = new HashMap<>();
    private final List<String[]> pending = new ArrayList<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    /** The subject of a permission already asked for and not yet answered, or null. */
    ReplaySubject<Permission> waitingFor(String permission) {
        return waiting.get(permission);
    }

    ReplaySubject<Permission> newSubject(String permission) {
        ReplaySubject<Permission> subject = ReplaySubject.create();
        waiting.put(permission, subject);
        return subject;
    }

    /** Asks Android for the permissions now, or as soon as this fragment is attached. */
    void request(String[] permissions) {
        if (isAdded()) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            pending.add(permissions);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        for (String[] permissions : pending) {
            requestPermissions(permissions, REQUEST_CODE);
        }
        pending.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            ReplaySubject<Permission> subject = waiting.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
