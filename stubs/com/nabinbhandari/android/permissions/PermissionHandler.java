// Stand-in for com.nabinbhandari.android.permissions.PermissionHandler (the permission-request
// helper library, not served here): the callback that Permissions.check calls.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
