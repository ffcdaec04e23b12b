/*
 * Runs sign-in inside an embedded web page and passes what it captures to a LoginPresenter.
 * onCreateCode clears cookies, enables JavaScript, registers MyWebViewClient and a bridge named
 * HTMLOUT, then loads the sign-in URL. As pages load, the client forwards the MRHSession cookie to
 * the presenter. On pages of the sign-in host it fills the transKey field with a key made by the
 * presenter. On the exact sign-in URL it sends the page HTML through the bridge to
 * presenter.parseResponse. hideWebView, moveToMainScreen and showLoginError switch between the
 * page, a full-screen waiting popup and the home screen, and links to other hosts open outside the
 * app.
 */
package ma.ocp.otalent.login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.ImageManager;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.login_webview)
    WebView myWebView;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    View view;
    View waitingView;
    PopupWindow waitingPopup;
    InputMethodManager imm;
    /**
     * Loaded first and again after an error. Its host decides which links stay in the web view,
     * and an exact match on it triggers cookie capture and HTML parsing.
     */
    private String authUrl = "https://login.corp.example/api/login";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // Ends the activity instead of going back through the web view's page history.
        finish();
    }

    /**
     * Removes every WebView cookie so that each sign-in starts without an earlier session.
     * Lollipop and later use removeAllCookies, and older versions use removeAllCookie.
     */
    public void clearCookiesAndCache(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void hideWebView() {
        // INVISIBLE keeps the page's layout space while the splash layout covers the screen in a
        // popup. waitingPopup stays set so that showLoginError or moveToMainScreen can dismiss it.
        myWebView.setVisibility(View.INVISIBLE);
        waitingView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        waitingPopup = new PopupWindow(waitingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        waitingPopup.showAtLocation(waitingView, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onCreateCode() {
        // Cookies are cleared before the page loads so no earlier session is sent. The presenter
        // and the bridge are both set up before loadUrl because the web view callbacks and the
        // page script use them.
        super.onCreateCode();
        clearCookiesAndCache(this);
        setPresenter(new LoginPresenter(this, new NetworkService(getBaseContext())));
        // Shows the saved USER_IMAGE preference, with the same drawable passed for both fallback
        // images.
        ImageManager.loadImageIntoView(this,
                SharedPrefsUtils.getStringPreference(this, "USER_IMAGE"),
                R.drawable.boratcircle, R.drawable.boratcircle, userImage);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        myWebView.setWebViewClient(new MyWebViewClient());
        // Exposes MyJavaScriptInterface to page scripts as HTMLOUT; the script in onPageFinished
        // calls it by this name.
        myWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        myWebView.loadUrl(authUrl);
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, so nothing is done when
        // no view has focus.
        view = this.getCurrentFocus();
        if (view == null) {
            return;
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Receives the login page HTML from the web view's JavaScript
    class MyJavaScriptInterface {
        /**
         * The annotation is what lets page JavaScript call this method, and such calls arrive on a
         * WebView thread, not the main thread. Html.fromHtml reduces the markup to plain text
         * before the presenter parses it.
         */
        @JavascriptInterface
        public void parseResponse(String html) {
            CharSequence str = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            presenter.parseResponse(str.toString());
        }
    }

    /**
     * The steps after the sign-in page failed: the user signs in again, from a fresh page.
     */
    @Override
    public void showLoginError() {
        // The popup exists only if hideWebView ran, hence the null check. Cookies are cleared
        // again so the reloaded page starts a new session.
        if (waitingPopup != null) waitingPopup.dismiss();
        clearCookiesAndCache(this);
        myWebView.setVisibility(View.VISIBLE);
        myWebView.loadUrl(authUrl);
        Toast.makeText(this, R.string.problemeos, Toast.LENGTH_LONG).show();
    }

    @Override
    public void moveToMainScreen() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        // After finish, the waiting popup stays on screen for another 500 ms before the posted
        // task dismisses it.
        finish();
        (new Handler()).postDelayed(() -> waitingPopup.dismiss(), 500);
    }

    /**
     * True only for https URLs whose host equals the sign-in URL's host, ignoring case, whatever
     * the path. With that host, an https URL with an upper-case host and any path matches, while
     * the same host over http or a subdomain of it does not.
     */
    private boolean isAuthHost(Uri uri) {
        String authHost = Uri.parse(authUrl).getHost();
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && authHost != null && authHost.equalsIgnoreCase(uri.getHost());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("LoginFlow", "redirect url : " + url);
            // The cookie header for the sign-in URL has its spaces removed and is split on ';'
            // into name=value pairs. String.valueOf turns a missing header into the text "null",
            // which matches no prefix.
            String cookies = String.valueOf(CookieManager.getInstance().getCookie(authUrl)).trim().replace(" ", "");
            String[] cookieArray = cookies.split(";");
            Log.d("LoginFlow", "cookies size : " + cookieArray.length);
            for (String cook : cookieArray) {
                if (cook.startsWith("MRHSession")) {
                    presenter.setCookie(cook);
                }
            }
            if (url.equals(authUrl)) {
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // A request for the exact sign-in URL is loaded in place. If the session cookie is
            // already present, it goes to the presenter first and the page is hidden behind the
            // waiting popup.
            if (request.getUrl().toString().equals(authUrl)) {
                String cookies = String.valueOf(CookieManager.getInstance().getCookie(authUrl)).trim().replace(" ", "");
                String[] cookieArray = cookies.split(";");
                for (String cook : cookieArray) {
                    if (cook.startsWith("MRHSession")) {
                        presenter.setCookie(cook);
                        hideWebView();
                    }
                }
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            // Links to any other host go to an external app through ACTION_VIEW; when no app can
            // handle them they are only logged and dropped.
            if (!isAuthHost(request.getUrl())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    Log.d("LoginFlow", "no handler for url : " + request.getUrl());
                }
                return true;
            }
            // The remaining URLs are on the sign-in host and stay inside the web view.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // On the exact sign-in URL, the whole page HTML goes back through the HTMLOUT bridge.
            // The script's return value is ignored because the data arrives through parseResponse.
            if (url.equals(authUrl)) {
                view.evaluateJavascript("javascript:HTMLOUT.parseResponse" +
                                "(document.documentElement.outerHTML);",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
            } else if (isAuthHost(Uri.parse(url))) {
                // On other pages of the sign-in host, a fresh key from the presenter is written
                // into the first element named transKey. evaluateJavascript is available from
                // KitKat on, and older versions run the same script through loadUrl.
                String transportkey = presenter.generateTransportKey();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("javascript:document.getElementsByName('transKey')[0]" +
                                    ".value = '" + transportkey + "';",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                } else {
                    view.loadUrl("javascript:document.getElementsByName('transKey')[0]" +
                            ".value = '" + transportkey + "';");
                }
            }
        }
    }
}
