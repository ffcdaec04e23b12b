/*
 * Binds MouvementActivity's toolbar, pager and add button to views found under a given root, and
 * releases them on unbind. The one-argument constructor uses the window's decor view as that root.
 * The add button gets a debouncing listener that forwards clicks to onProjectAddClick. The button
 * is kept in a field so that unbind can detach that listener.
 */
package ma.ocp.otalent.omouvement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class MouvementActivity_ViewBinding implements Unbinder {
    private MouvementActivity target;

    private View view7f0a0054;

    @UiThread
    public MouvementActivity_ViewBinding(MouvementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MouvementActivity_ViewBinding(final MouvementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.add_project, "method 'onProjectAddClick'");
        view7f0a0054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onProjectAddClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MouvementActivity target = this.target;
        // unbind may run only once, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.viewPager = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view7f0a0054.setOnClickListener(null);
        view7f0a0054 = null;
    }
}
