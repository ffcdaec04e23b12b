/*
 * Base activity that holds back its subclass's setup until the required permissions are granted.
 * onCreate marks a request as pending and asks for getRequiredPermissions. The granted callback
 * then runs onCreateCode and, if onResume came while the request was pending, also onResumeCode.
 * onResume defers onResumeCode through runOnResumeCode while a request is pending.
 * onRequestPermissionsResult passes the system's answer to the stored listener once and then drops
 * it.
 */
package ma.ocp.otalent.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionsSupportActivity extends AppCompatActivity {

    private PermissionRequestListener permissionRequestListener;
    /**
     * Set true in onCreate and cleared only by the granted callback; while it is true, onResume
     * skips onResumeCode.
     */
    private boolean permissionRequestOngoing = false;
    private boolean runOnResumeCode = false;
    /**
     * Static, so one array is shared by every subclass. It is empty by default, in which case
     * onGranted runs inside onCreate and onCreateCode executes synchronously.
     */
    protected static String[] requiredpermissions = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emptying the bundle means super.onCreate finds no saved entries, so nothing is restored
        // from a previous instance.
        if (savedInstanceState != null)
            savedInstanceState.clear();

        super.onCreate(savedInstanceState);

        //the creation code waits until the permissions are granted
        permissionRequestOngoing = true;


        this.permissionRequestListener = new PermissionRequestListener() {
            @Override
            public void onGranted() {

                Log.d("CORE_PERMISSIONS", "permissions granted");
                PermissionsSupportActivity.this.permissionRequestOngoing = false;
                onCreateCode();



                //if the permission request is ongoing during the onresume event. A result that
                // comes from the dialog is followed by onResume, which runs it then.
                if (runOnResumeCode && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) onResumeCode();


            }

            @Override
            public void onDenied(List<String> permissions) {
                // The request stays pending, so onResume does not run onResumeCode either.
                Log.d("CORE_PERMISSIONS", "permissions denied");

                PermissionUtils.showDeniedDialog(true);

            }
        };


        PermissionUtils.requestPermissions(this, permissionRequestListener, this.getRequiredPermissions());

    }

    public void setPermissionRequestListener(PermissionRequestListener listener) {

        this.permissionRequestListener = listener;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // If the request is interrupted, the arrays are empty: nothing was granted, so onDenied is
        // called.
        if (this.permissionRequestListener != null) {

            List<String> rejectedpermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String perm = permissions[i];
                boolean ok = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!ok)
                    rejectedpermissions.add(perm);
            }

            // A grant needs at least one result and no rejection. For example, results granted and
            // denied for two permissions give onDenied with the single denied name.
            if (permissions.length > 0 && rejectedpermissions.isEmpty()) {
                this.permissionRequestListener.onGranted();

            } else {
                this.permissionRequestListener.onDenied(rejectedpermissions);
            }
        }


        // Cleared so that a later result with no newly set listener is reported to nobody.
        permissionRequestListener = null;

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!this.permissionRequestOngoing) {
            runOnResumeCode = false;
            onResumeCode();

        } else runOnResumeCode = true;


    }

    public abstract void onCreateCode();

    public abstract void onResumeCode();

    public String[] getRequiredPermissions() {

        return requiredpermissions;
    }
}
