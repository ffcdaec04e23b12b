/*
 * Static helpers that check Android runtime permissions and ask only for those not yet held. The
 * request methods first drop permissions already granted. If none are left, they call the
 * listener's onGranted at once. Otherwise they register the listener on the calling
 * PermissionsSupportActivity and start the system request, whose answer later arrives in that
 * activity's onRequestPermissionsResult.
 */
package ma.ocp.otalent.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    public static boolean isPermissionGranted(Context context, String perm) {

        return ContextCompat.checkSelfPermission(context, perm)
                == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Unlike isPermissionGranted, this never returns false: it returns true when the permission is
     * held and throws SecurityException otherwise.
     */
    public static boolean checkPermission(Context context, String perm) {
        boolean permok = ContextCompat.checkSelfPermission(context, perm)
                == PackageManager.PERMISSION_GRANTED;
        if (!permok) {

            throw new SecurityException(perm + " PERMISSION IS REQUIRED");
        }

        return permok;
    }

    /**
     * When the permission is missing, the activity must be a PermissionsSupportActivity, or the
     * cast throws ClassCastException. When the permission is already held, onGranted runs
     * synchronously before this returns.
     */
    public static void requestPermission(Activity context, PermissionRequestListener listener, String perm) {

        String[] perms = {perm};
        if (!PermissionUtils.isPermissionGranted(context, perm)) {

            ((PermissionsSupportActivity) context).setPermissionRequestListener(listener);
            ActivityCompat.requestPermissions(context, perms, 2);

        } else { //permission accepted
            listener.onGranted();
        }
    }

    /**
     * Copies the array into a mutable list and delegates to the list overload.
     */
    public static void requestPermissions(Activity context, PermissionRequestListener listener, final String[] perms) {

        List<String> ls = new ArrayList<String>();
        ls.addAll(Arrays.asList(perms));
        PermissionUtils.requestPermissions(context, listener, ls);

    }

    public static void requestPermissions(Activity context, PermissionRequestListener listener, List<String> permissions) {

        //filter permissions to accept only permissions not granted
        List<String> newpermissions = new ArrayList<>();
        for (String perm : permissions) {
            if (!PermissionUtils.isPermissionGranted(context, perm)) {
                newpermissions.add(perm);
            }
        }

        // Example: asked for camera and location with only camera held, only location is sent to
        // the system. With both held, onGranted fires and no dialog is shown.
        if (!newpermissions.isEmpty()) { //at least one permission not granted yet
            ((PermissionsSupportActivity) context).setPermissionRequestListener(listener);
            ActivityCompat.requestPermissions(context, newpermissions.toArray(new String[newpermissions.size()]), 2);
        } else { //permission accepted
            listener.onGranted();
        }
    }


    public static void showDeniedDialog(boolean required) {

        if (required) {
            Log.e("CMGT", "You must accept all the required permissions in order to use the application");
        } else {
            Log.e("CMGT", "You must not accept all the required permissions in order to use the application");
        }


    }


}
