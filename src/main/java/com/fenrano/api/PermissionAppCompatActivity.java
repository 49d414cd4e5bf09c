/*
 * An AppCompatActivity that can act as a PermissionHost for PermissionHelper2: it starts
 * activities, requests permissions through ActivityCompat and offers itself as the Context. Its
 * permission result callback passes every result on to PermissionHelper2, which matches the
 * request code to a pending callback. The window-attach and view-creation overrides only call
 * through to the superclass.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class PermissionAppCompatActivity extends AppCompatActivity implements PermissionHost {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the callback that PermissionHelper2 registered under
        // requestCode would stay pending and never run; codes it did not issue are ignored there.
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
    public void requestPermissions2(final String[] permissions, final int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
