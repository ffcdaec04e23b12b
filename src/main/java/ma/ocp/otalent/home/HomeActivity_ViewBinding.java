/*
 * Wires HomeActivity to its layout. Each field the activity binds is found by id under a root view
 * and cast to its declared type. The gamepad, bell and new_word views get click listeners that
 * call showGamingView, showNotificationView and showHome. unbind reverses this by clearing every
 * bound field and detaching the three listeners, and a second unbind throws.
 */
package ma.ocp.otalent.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.CircleIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131362157;

  private View view2131362159;

  private View view2131362206;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain all of these views.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.gamingLayout = Utils.findRequiredView(source, R.id.gaming_layout, "field 'gamingLayout'");
    target.notificationLayout = Utils.findRequiredView(source, R.id.notification_layout, "field 'notificationLayout'");
    target.vpGaming = Utils.findRequiredViewAsType(source, R.id.vp_gaming, "field 'vpGaming'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The description names both the field and the click method, for the error raised if the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.menu_gaming, "field 'gamepad' and method 'showGamingView'");
    target.gamepad = Utils.castView(view, R.id.menu_gaming, "field 'gamepad'", ImageView.class);
    view2131362157 = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the previous click, so a fast double tap calls showGamingView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGamingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_notifications, "field 'ringBell' and method 'showNotificationView'");
    target.ringBell = Utils.castView(view, R.id.menu_notifications, "field 'ringBell'", ImageView.class);
    view2131362159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNotificationView();
      }
    });
    target.dimmer = Utils.findRequiredView(source, R.id.dimmer, "field 'dimmer'");
    // new_word has no field, only a click method, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.new_word, "method 'showHome'");
    view2131362206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.drawer = null;
    target.navigationView = null;
    target.gamingLayout = null;
    target.notificationLayout = null;
    target.vpGaming = null;
    target.indicator = null;
    target.gamepad = null;
    target.ringBell = null;
    target.dimmer = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view2131362157.setOnClickListener(null);
    view2131362157 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
    view2131362206.setOnClickListener(null);
    view2131362206 = null;
  }
}
