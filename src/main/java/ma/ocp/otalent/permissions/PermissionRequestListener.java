/*
 * Callback pair reporting whether a runtime permission request succeeded.
 */
package ma.ocp.otalent.permissions;

import java.util.List;

public interface PermissionRequestListener {

    public void onGranted();

    public void onDenied(List<String> permissions);

}
