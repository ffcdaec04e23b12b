/*
 * Binds the sign-in screen's profile image and web view into a LoginActivity's fields and clears
 * them in unbind. The one-argument constructor searches the activity's whole window, while the
 * other searches any given root. Either fails if an id is missing, and unbind may run only once.
 */
package ma.ocp.otalent.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.login_webview, "field 'myWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userImage = null;
        target.myWebView = null;
    }
}
