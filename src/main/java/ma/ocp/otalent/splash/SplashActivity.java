/*
 * Launch screen that decides where the user goes. When the session values are missing, it opens
 * login after a delay. Otherwise the presenter loads data and then calls moveToMainScreen, which
 * restores the cached user and opens HomeActivity. Both routes call finish(), so Back does not
 * return to the splash.
 */
package ma.ocp.otalent.splash;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;

import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.login.LoginActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class SplashActivity extends BaseActivity<SplashContract.Presenter> implements SplashContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void moveToLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void moveToMainScreen() {
        // Gson returns null for a null string, so a missing "USER_PROFILE" leaves
        // Constant.currentUser null.
        Constant.currentUser  = new Gson().fromJson(SharedPrefsUtils.getStringPreference(SplashActivity.this, "USER_PROFILE"), User.class);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();

        //init mvp
        setPresenter(new SplashPresenter(this,
                new NetworkService(getBaseContext())));

        // TOKEN_KEY and COOKIE must be non-null and non-empty, while JWE_KEY is only checked for
        // null. The null tests come first, so isEmpty() never runs on a null value.
        if (SharedPrefsUtils.getStringPreference(SplashActivity.this, "TOKEN_KEY") == null ||
                SharedPrefsUtils.getStringPreference(SplashActivity.this, "COOKIE") == null ||
                SharedPrefsUtils.getStringPreference(SplashActivity.this, "TOKEN_KEY").isEmpty() ||
                SharedPrefsUtils.getStringPreference(SplashActivity.this, "COOKIE").isEmpty() ||
                SharedPrefsUtils.getStringPreference(this, "JWE_KEY") == null) {
            // Keeps the splash shown for 1600 ms before login. The Handler posts to the looper of
            // the thread calling onCreateCode.
            new Handler().postDelayed(this::moveToLoginScreen, 1600);

        } else {
            presenter.getMyProjects();
        }
    }

}
