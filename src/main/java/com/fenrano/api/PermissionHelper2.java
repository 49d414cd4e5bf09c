/*
 * Tracks runtime permission requests made through a PermissionHost. Each request gets a fresh code
 * from a shared counter, and a wrapping callback is stored under that code in a static SparseArray
 * before the host asks the system. The host's onRequestPermissionsResult must then call
 * onRequestPermissionsResult here, which looks up, removes and runs that callback. The check-first
 * variants skip the request and report success at once when all permissions are already held. A
 * denial can optionally show a toast whose text names the first denied permission.
 */
package com.fenrano.api;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.didi.commoninterfacelib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取权限或跳转系统设置，完成响应的业务处理
 * 使用
 *
 * Step1、Activity 或 Fragment 实现 PermissionHost 接口，再将该类的 onRequestPermissionsResult() 方法
 * 回调给 PermissionHelper2.onRequestPermissionsResult()
 *
 * Step2、使用 PermissionHelper2 工具类，申请权限或跳转系统设置
 * 申请权限，使用 PermissionHelper2.checkAndRequestPermission() 或 PermissionHelper2.checkAndRequestPermissions()
 * 跳转系统设置，使用 PermissionHelper2.requestPermissionAndOpenSettings()
 *
 *
 *
 *
 *
 * 一、动态申请权限
 * 1、单个权限申请
 *
 * PermissionHelper2.checkAndRequestPermission(host,
 *         new PermissionCallback() {
 *          @Override
 *          public void onResult(boolean granted, String[] deniedPermissions) {
 *              // 需要检查下当前页面生命周期，方式空指针
 *              if (mActivity != null && !mActivity.isFinishing()) {
 *                  if (granted) {
 *                      handleGranted();
 *                  } else {
 *                      handleDenied();
 *                  }
 *              }
 *          }
 *         },
 *         permission, // 需要申请的权限
 *         false); // 是否弹 Taost 提示用户打开权限
 *
 * 2、多个权限申请
 *
 * PermissionHelper2.checkAndRequestPermissions(host,
 *      new PermissionCallback() {
 *          @Override
 *          public void onResult(boolean granted, String[] deniedPermissions) {
 *              // 需要检查下当前页面生命周期，方式空指针
 *              if (mActivity != null && !mActivity.isFinishing()) {
 *                  if (granted) {
 *                      handleGranted();
 *                  } else {
 *                      handleDenied();
 *                  }
 *              }
 *          }
 *      },
 *      permissions, // 需要申请的权限
 *      false); // 是否弹 Taost 提示用户打开权限
 *
 * 二、跳转系统设置打开权限
 * 1、申请摄像头权限后吊起系统设置
 *
 * PermissionHelper2.requestPermissionAndOpenSettings(host,
 *                 permission, // 打开的权限
 *                 callback,
 *                 false); // 是否弹 Taost 提示用户打开权限
 *
 * 三、权限是否申请或打开
 * 1、多个权限
 *
 * PermissionHelper2.hasPermissions(mActivity, permissions);
 *
 * 2、单个权限
 *
 * PermissionHelper2.hasPermission(mActivity, permission);
 */
public class PermissionHelper2 {

    /**
     * Last issued request code; only nextRequestCode changes it, and it does so under the class
     * lock.
     */
    private static int requestCodeCounter;
    /**
     * Pending callbacks keyed by request code. An entry lives from requestPermissions until the
     * matching result is delivered, and it stays if none ever is.
     */
    private static SparseArray<PermissionCallback> callbacks = new SparseArray<>();
    /**
     * Maps a permission to the string resource that names it in the denial toast; permissions
     * absent here fall back to the literal word "permission" in getDeniedMessage.
     */
    private static Map<String, Integer> permissionMessages = new HashMap<>();

    static {
        permissionMessages.put(Manifest.permission.CAMERA, R.string.permission_camera);
        permissionMessages.put(Manifest.permission.RECORD_AUDIO, R.string.permission_microphone);
    }

    /**
     * Pre-increments and then reduces modulo Integer.MAX_VALUE, so codes run 1, 2, and so on, then
     * wrap to 0. When the counter is MAX_VALUE - 1, ++ gives MAX_VALUE and % yields 0, and the
     * next code after that is 1.
     */
    public static synchronized int nextRequestCode() {
        return requestCodeCounter = (++requestCodeCounter) % Integer.MAX_VALUE;
    }

    public static void requestPermission(final PermissionHost host, final PermissionCallback callback, final String permission, final boolean showMessage) {
        requestPermissions(host, callback, new String[]{permission}, showMessage);
    }

    public static void requestPermissions(final PermissionHost host, final PermissionCallback callback, final String[] permissions, final boolean showMessage) {
        final int requestCode = nextRequestCode();
        // The callback is stored before the host is asked, so a result delivered right away still
        // finds it.
        callbacks.put(requestCode,
                new PermissionCallback() {
                    @Override
                    public void onResult(final boolean granted, final String[] deniedPermissions) {
                        // The caller's callback runs first and the optional toast second; a null
                        // callback still allows the toast.
                        if (callback != null) {
                            callback.onResult(granted, deniedPermissions);
                        }
                        if (!granted && showMessage) {
                            Toast.makeText(host.getHostContext(), getDeniedMessage(host.getHostContext(), deniedPermissions), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        host.requestPermissions2(permissions, requestCode);
    }

    /**
     * 检查权限是否获取，如果未获取就去申请
     */
    public static void checkAndRequestPermissions(final PermissionHost host, final PermissionCallback callback, final String[] permissions, final boolean showMessage) {
        // An empty permissions array counts as all held. In that case, and whenever every
        // permission is granted, the callback gets true and a null denied array without any
        // request, synchronously, before this method returns.
        if (hasPermissions(host.getHostContext(), permissions)) {
            if (callback != null) {
                callback.onResult(true, null);
            }
        } else {
            requestPermissions(host, callback, permissions, showMessage);
        }
    }

    /**
     * 检查权限是否获取，如果未获取就去申请
     */
    public static void checkAndRequestPermission(final PermissionHost host, final PermissionCallback callback, final String permission, final boolean showMessage) {
        checkAndRequestPermissions(host, callback, new String[]{permission}, showMessage);
    }

    /**
     * Called from the host's onRequestPermissionsResult. Codes not registered here, or already
     * handled, are ignored. An empty results array means the request was cancelled and reports not granted.
     */
    static void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] results) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // Removing the entry before running it means a second delivery with the same code
            // finds nothing and is ignored.
            callbacks.delete(requestCode);
            String[] deniedPermissions = getDeniedPermissions(permissions, results);
            // Example: permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] give
            // denied [RECORD_AUDIO] and granted false; results [] give denied [] but still false.
            callback.onResult(results.length > 0 && deniedPermissions.length == 0, deniedPermissions);
        }
    }

    /**
     * Check if the results of "grantResults" of onRequestPermissionsResult method has any denied permission<br/>
     *
     * @param grantResults The grant results
     */
    static boolean allGranted(final String[] permissions, final int[] grantResults) {
        // The permissions argument is not consulted, and an empty results array yields true.
        for (int ret : grantResults) {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static String[] getDeniedPermissions(final String[] permissions, final int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            // Denials are paired with permissions by index; a result whose index lies past the end
            // of permissions is skipped rather than throwing.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && permissions.length > i) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * 检查权限是否都被授予
     */
    public static boolean hasPermissions(final Context context, final String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限检查
     */
    public static boolean hasPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissionAndOpenSettings(final PermissionHost host, final String permission, final PermissionCallback callback, final boolean showMessage) {
        // When IntentHelper gives no intent for this permission, nothing is requested and callback
        // is never called.
        final Intent intent = IntentHelper.getSettingsIntent(host.getHostContext(), permission);
        if (intent != null) {
            checkAndRequestPermission(host, new PermissionCallback() {
                        @Override
                        public void onResult(final boolean granted, final String[] deniedPermissions) {
                            if (callback != null) {
                                callback.onResult(granted, deniedPermissions);
                            }
                            // The settings screen opens after the callback whatever the outcome,
                            // including when the permission was already held and the result
                            // arrived immediately.
                            host.startActivity2(intent);
                        }
                    },
                    permission, showMessage);
        }
    }

    static String getDeniedMessage(final Context context, final String[] permissions) {
        // This word is used when no denied permission is given or the first one has no entry in
        // permissionMessages; only the first denied permission is ever looked up.
        String permission = "permission";
        if (permissions != null && permissions.length > 0) {
            Integer messageRes = permissionMessages.get(permissions[0]);
            if (messageRes != null) {
                permission = context.getString(messageRes);
            }
        }
        return context.getString(R.string.denied_permission_toast, permission);
    }
}
