package jsc.kit.component.baseui.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JSCKit's runtime-permission helper. Permissions already granted are answered at
 * once; the rest are asked for through the platform, and the activity forwards the answer with
 * onRequestPermissionsResult.
 */
public class PermissionChecker {

    private static final int REQUEST_CODE = 0x3A1;

    private OnPermissionCheckListener pendingListener;

    public void checkPermissions(Activity activity, OnPermissionCheckListener listener, String... permissions) {
        List<String> accepted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onResult(REQUEST_CODE, true, accepted, null, null);
            return;
        }
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * To be called from the activity's onRequestPermissionsResult; answers of other requests are
     * ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        OnPermissionCheckListener listener = pendingListener;
        pendingListener = null;
        List<String> accepted = new ArrayList<>();
        List<String> rejected = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permissions[i]);
            } else {
                rejected.add(permissions[i]);
                // Denied but still askable, so the app may explain why it needs it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    rationale.add(permissions[i]);
                }
            }
        }
        listener.onResult(requestCode, rejected.isEmpty() && !accepted.isEmpty(), accepted, rejected, rationale);
    }

    public interface OnPermissionCheckListener {
        void onResult(int requestCode, boolean permitted, @NonNull List<String> acceptedPermissions,
                      @Nullable List<String> rejectedPermissions, @Nullable List<String> rationalePermissions);
    }
}
