/*
 * A Fragment acting as a PermissionHost. Requests go through Fragment.requestPermissions, so
 * results come back to this fragment's onRequestPermissionsResult, which forwards them to
 * PermissionHelper2.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PermissionFragment extends Fragment implements PermissionHost {

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void startActivity2(final Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startActivityForResult2(final Intent intent, final int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Context getHostContext() {
        // getActivity returns null while the fragment is not attached, so permission checks and
        // toasts made through this host need the fragment attached.
        return getActivity();
    }

    @Override
    public void requestPermissions2(final String[] permissions, final int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
