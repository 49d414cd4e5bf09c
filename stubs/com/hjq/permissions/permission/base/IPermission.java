// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by Maven Central): a permission by its Android name.
package com.hjq.permissions.permission.base;

public interface IPermission {
    String getPermissionName();
}
