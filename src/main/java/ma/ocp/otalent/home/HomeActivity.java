/*
 * Hosts the app's main screen. A bottom bar and a side drawer swap fragments in R.id.container,
 * and two slide-down panels (a two-page gaming pager and a notification panel) open over a dimmer
 * view. The bottom-bar handler and the drawer handler both set inProfile, which decides whether
 * the bell icon toggles notifications or logs out. Panel state lives in the visible and
 * in-progress flags, which only the animation listeners change, and opening one panel first hides
 * the other when it is marked visible. On every resume the stored push token is registered as a
 * user device, and a local broadcast receiver is registered between onStart and onStop.
 */
package ma.ocp.otalent.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import ma.ocp.otalent.R;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.login.LoginActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Device;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.omouvement.MouvementActivity;
import ma.ocp.otalent.otask.OTaskFragment;
import ma.ocp.otalent.profile.ProfileFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.soon.SoonFragment;
import ma.ocp.otalent.utils.SharedPrefsUtils;
import ma.ocp.otalent.views.CircleIndicator;

import retrofit2.Response;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Action name of the local broadcasts that the receiver registered in onStart listens for.
     */
    public static final String RECEIVER_INTENT = "RECEIVER_INTENT";
    public static final String RECEIVER_MESSAGE = "RECEIVER_MESSAGE";
    /**
     * Back stack entry name used by the drawer's home item; popping by this name keeps repeated
     * drawer selections from stacking up.
     */
    private static final String BACK_STACK_ROOT_TAG = "root_fragment";

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.gaming_layout)
    View gamingLayout;
    @BindView(R.id.notification_layout)
    View notificationLayout;
    @BindView(R.id.vp_gaming)
    ViewPager vpGaming;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.menu_gaming)
    ImageView gamepad;
    @BindView(R.id.menu_notifications)
    ImageView ringBell;
    @BindView(R.id.dimmer)
    View dimmer;

    /**
     * Loaded once in onCreate and shared by both panels: slideBottom and fadeIn open a panel and
     * the dimmer, while slideTop and fadeOut close them. Each show or hide call replaces the
     * listener on the shared animation, so a listener belongs to whichever panel started that
     * animation last.
     */
    Animation slideBottom, slideTop, fadeIn, fadeOut;
    /**
     * Last fragment passed to openFragment; the drawer path replaces the container without
     * updating it.
     */
    Fragment openedFragment;
    /**
     * Fragment built by the most recent bottom-bar selection.
     */
    Fragment currentFragment;
    /**
     * When true, the bell shows the on/off icon and a tap on it logs out instead of toggling the
     * notification panel; the home and profile bottom items and the drawer home item set it.
     */
    private boolean inProfile = false;
    /**
     * These flags become true only when a show animation ends and false when a hide animation
     * ends, so during a slide they still hold the previous state.
     */
    private boolean gamingLayoutVisible = false;
    private boolean notificationLayoutVisible = false;
    /**
     * Blocks showGamingView while the gaming panel animates. The flag is set only from the
     * animation listeners, not when the call is made.
     */
    private boolean animationInProgress = false;
    /**
     * Notification-panel counterpart of animationInProgress, set and cleared by the notification
     * animation listeners.
     */
    private boolean notificationAnimationInProgress = false;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Bottom-bar handler: every branch builds a new fragment and swaps it into the container
     * without a back stack entry. Returning true, including for unknown ids, lets the bar mark the
     * tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.menu_chat:
                inProfile = false;
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_notification));
                currentFragment = SoonFragment.newInstance(getResources().getString(R.string.coming_soon_chat));
                openFragment(currentFragment);
                return true;
            case R.id.menu_feed:
                inProfile = false;
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_notification));
                currentFragment = SoonFragment.newInstance(getResources().getString(R.string.coming_soon_conseil));
                openFragment(currentFragment);
                return true;
            case R.id.menu_home:
                inProfile = false;
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_notification));
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_on_off_button));
                ringBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inProfile = true;
                currentFragment = HomeFragment.newInstance();
                openFragment(currentFragment);
                return true;
            case R.id.menu_profile:
                // Needs Constant.currentUser to be non-null; onCreate restores it before the first
                // selection.
                currentFragment = ProfileFragment.newInstance(Constant.currentUser.getId());
                openFragment(currentFragment);
                // On the profile screen the bell becomes the white-tinted logout control.
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_on_off_button));
                ringBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                inProfile = true;
                return true;
            case R.id.menu_tasks:
                inProfile = false;
                ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_notification));
                currentFragment = OTaskFragment.newInstance();
                openFragment(currentFragment);
                return true;
        }
        return true;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Both handlers are attached before setSelectedItemId runs at the end of onCreate, so that
        // selection can reach the bottom-bar handler.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        navigationView.setNavigationItemSelectedListener(this);
        // A notification tapped after the process ended skips the splash: the stored user is
        // restored here as the splash does.
        if (Constant.currentUser == null) {
            Constant.currentUser = new Gson().fromJson(SharedPrefsUtils.getStringPreference(this, Constant.USER), User.class);
        }
        // commit() only schedules the swap, and currentUser is already restored above, which
        // HomeFragment needs to build its view.
        openedFragment = HomeFragment.newInstance();
        openFragment(openedFragment);
        // The pager shares the activity's fragment manager with the container; the indicator
        // follows its two pages.
        vpGaming.setAdapter(new GamingAdapter(getSupportFragmentManager()));
        indicator.setViewPager(vpGaming);
        slideBottom = AnimationUtils.loadAnimation(this, R.anim.slide_bottom);
        slideTop = AnimationUtils.loadAnimation(this, R.anim.slide_top);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Created here so that it exists before onStart registers it.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        // Marks home as selected in the bar; when the bar dispatches the selection, the handler
        // applies the home bell state.
        navigation.setSelectedItemId(R.id.menu_home);
    }

    /**
     * Replaces whatever is in the container without adding a back stack entry. commit() runs the
     * swap later on the main thread, not before this method returns.
     */
    private void openFragment(Fragment fragment) {
        openedFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getTag());
        transaction.commit();
    }

    /**
     * Drawer selection. Logout clears preferences and returns to LoginActivity before any fragment
     * change; O'Mouvement opens its screen as the home tile does. The home item commits its fragment
     * under a back stack entry named BACK_STACK_ROOT_TAG.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.

        HomeFragment selectedFragment = null;
        int id = item.getItemId();

        if (id == R.id.home) {
            selectedFragment = HomeFragment.newInstance();
        } else if (id == R.id.mouvement) {
            // The drawer is closed before launching, so it is shut when the user comes back.
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, MouvementActivity.class));
            return true;
        } else if (id == R.id.logout) {
            // Same steps as logout(): clear the stored preferences, open login, then finish so
            // that Back cannot reach this screen.
            SharedPrefsUtils.clearSharedPreferences(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }

        drawer.closeDrawer(GravityCompat.START);

        FragmentManager fm = getSupportFragmentManager();
        // Pops the earlier entry named BACK_STACK_ROOT_TAG and everything above it. The log shows
        // whether anything was popped, which is false on the first drawer home pick.
        Log.d("HomeActivity", "popback : " + fm.popBackStackImmediate(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE));
        // The replacement is recorded under the same name, so the next drawer pick can pop it
        // again.
        fm.beginTransaction()
                .replace(R.id.container, selectedFragment)
                .addToBackStack(BACK_STACK_ROOT_TAG)
                .commit();

        // Keeps the drawer highlight and the bell state in line with the home screen, as the
        // bottom-bar home item does.
        navigationView.setCheckedItem(id);
        ringBell.setImageDrawable(this.getDrawable(R.drawable.ic_on_off_button));
        ringBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        inProfile = true;
        return true;
    }

    @OnClick(R.id.new_word)
    public void showHome() {
        // Opens home directly, then syncs the bottom bar to the home item.
        openFragment(HomeFragment.newInstance());
        navigation.setSelectedItemId(R.id.menu_home);
    }

    @OnClick(R.id.menu_gaming)
    public void showGamingView() {
        // Taps during a gaming-panel animation are ignored. Example with gaming closed and
        // notifications open: the notification panel slides up and the dimmer fades out, then the
        // gaming panel slides down and the dimmer fades back in.
        if (!animationInProgress) {
            if (gamingLayoutVisible) hideGamingLayout();
            else {
                if (notificationLayoutVisible)
                    hideNotificationLayout();
                showGamingLayout();
            }
        }
    }

    @OnClick(R.id.menu_notifications)
    public void showNotificationView() {
        // On the home and profile screens the bell is the logout button.
        if (this.inProfile) {
            logout();
        } else {
            // Mirrors showGamingView: it toggles the notification panel and closes the gaming
            // panel first when that panel is marked visible.
            if (!notificationAnimationInProgress) {
                if (notificationLayoutVisible) hideNotificationLayout();
                else {
                    if (gamingLayoutVisible)
                        hideGamingLayout();
                    showNotificationLayout();
                }
            }
        }
    }

    /**
     * Clears the preferences kept through SharedPrefsUtils, where the user JSON, cookie and token
     * key are read from. It then opens login and finishes, so Back cannot return here.
     */
    private void logout() {
        SharedPrefsUtils.clearSharedPreferences(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Tints the gamepad green, then starts the panel slide and the dimmer fade together. The panel
     * becomes visible when the slide starts and is marked visible only when the slide ends.
     */
    public void showGamingLayout() {
        gamepad.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_one)));
        slideBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationInProgress = true;
                gamingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationInProgress = false;
                gamingLayoutVisible = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The dimmer is made visible at the start of the fade so that the fade can be
                // seen.
                dimmer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        gamingLayout.startAnimation(slideBottom);
        dimmer.startAnimation(fadeIn);
    }

    /**
     * Same sequence as showGamingLayout, but for the notification panel: it drives the
     * notification flags and tints the bell.
     */
    public void showNotificationLayout() {
        ringBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_one)));
        slideBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                notificationAnimationInProgress = true;
                notificationLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notificationAnimationInProgress = false;
                notificationLayoutVisible = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dimmer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        notificationLayout.startAnimation(slideBottom);
        dimmer.startAnimation(fadeIn);
    }

    /**
     * Reverses showGamingLayout. The panel stays visible during the slide and is set INVISIBLE,
     * keeping its layout space, once the slide ends; the dimmer is removed with GONE after its
     * fade.
     */
    public void hideGamingLayout() {
        gamepad.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        slideTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationInProgress = false;
                gamingLayoutVisible = false;
                gamingLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        gamingLayout.startAnimation(slideTop);
        dimmer.startAnimation(fadeOut);
    }

    /**
     * Notification-panel version of hideGamingLayout; it resets the bell tint to white.
     */
    public void hideNotificationLayout() {
        ringBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        slideTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                notificationAnimationInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notificationAnimationInProgress = false;
                notificationLayoutVisible = false;
                notificationLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dimmer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        notificationLayout.startAnimation(slideTop);
        dimmer.startAnimation(fadeOut);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first, checking gaming before notifications. Only when both
        // are closed does it ask before finishing; super is not called, so the fragment back stack
        // is not popped here.
        if (gamingLayoutVisible) {
            hideGamingLayout();
        } else {
            if (notificationLayoutVisible)
                hideNotificationLayout();
            else {
                ConfirmationDialog ad = new ConfirmationDialog.MyBuilder(this)
                        .setTitle(getString(R.string.tes_vous_s_r_de_vouloir_quitter))
                        .setMessage("")
                        .create();
                ad.setOnConfirmClick(view1 -> {
                    ad.dismiss();
                    finish();
                });
                ad.setOnCancelClick(view2 -> {
                    ad.cancel();
                });
                ad.setValidationText(getString(R.string.confirmer));
                ad.setCancelText(getString(R.string.fermer_popup));
                ad.show();
                // The window is resized after show() so the dialog fills the screen; a null window
                // raises the NullPointerException that is caught and logged.
                Window dialogWindow = ad.getWindow();
                try {
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } catch (NullPointerException e) {
                    Log.e("MTAG", e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the device is sent again each time the screen returns to the
        // foreground while a token is stored.
        saveUserDevice();
    }

    /**
     * The token arrives asynchronously, so the read below sees the value saved on an earlier run.
     * While "fb" is still empty, nothing is sent. "fb" lives in the "_" preferences file, where
     * MyMessagingService.onNewToken stores it too, separate from SharedPrefsUtils.
     */
    private void saveUserDevice() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", "token received");
                    getSharedPreferences("_", Context.MODE_PRIVATE).edit().putString("fb", newToken).apply();

                });
        String fb = getSharedPreferences("_", Context.MODE_PRIVATE).getString("fb", "");
        if (!fb.isEmpty()) {
            // Build.BRAND and Build.MODEL identify the handset, and the last argument carries the
            // stored token.
            Device device = new Device("android", Build.BRAND, Build.MODEL, "7", fb);
            Log.e("OTALENT", "saveUserDevice");
            NetworkService networkService = new NetworkService(this);
            // Sends the request with the cookie and token key kept by SharedPrefsUtils; both
            // callbacks are empty, so the response is not used.
            networkService.addUserDevice(SharedPrefsUtils.getStringPreference(this, "COOKIE"), SharedPrefsUtils.getStringPreference(this, "TOKEN_KEY"), device, new NetworkService.NetworkServiceCallBack<Void>() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(Response<Void> response) {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so local broadcasts for RECEIVER_INTENT
        // arrive only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver((mBroadcastReceiver),
                new IntentFilter(RECEIVER_INTENT)
        );
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop(), matching the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mBroadcastReceiver
        );
        super.onStop();
    }

    /**
     * Supplies the pages of the gaming pager, created through the activity's fragment manager.
     */
    public class GamingAdapter extends FragmentPagerAdapter {

        public GamingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is FirstGamingItem; any other position, which here can only be 1, is
            // SecondGamingItem.
            if (position == 0)
                return FirstGamingItem.newInstance();
            else
                return SecondGamingItem.newInstance();
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two branches of getItem.
            return 2;
        }
    }
}
