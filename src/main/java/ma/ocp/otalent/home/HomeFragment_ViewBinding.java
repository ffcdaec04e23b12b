/*
 * Binds the home screen's views into a HomeFragment and wires the taps on its seven blocks, then
 * undoes both in unbind. The constructor finds each view by id under the given root, writes the
 * text and badge views straight into the fragment's fields, and gives every block a
 * DebouncingOnClickListener that forwards to the matching fragment handler. The block views are
 * also kept in private fields so that unbind can detach their listeners. unbind must run at most
 * once, after the constructor, and it nulls the fragment's fields so the fragment stops holding
 * the views.
 */
package ma.ocp.otalent.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can remove this block's click listener; the same view is also handed to
     * the fragment as projectsBlock.
     */
    private View mouvementBlock;

    private View taskBlock;

    private View magicSearchBlock;

    private View timesheetBlock;

    private View walletBlock;

    private View teamBlock;

    private View oppBlock;

    /**
     * Each findRequired call fails with an exception when its id is absent under source, so the
     * layout must contain all seventeen ids used here; the description string names the field or
     * method for that error.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.userFullName = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'userFullName'", TextView.class);
        target.userTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'userTitle'", TextView.class);
        target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
        target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
        target.fundsNotification = Utils.findRequiredView(source, R.id.funds_notif, "field 'fundsNotification'");
        target.movementNotification = Utils.findRequiredView(source, R.id.movement_notif, "field 'movementNotification'");
        target.opportunitiesNotification = Utils.findRequiredView(source, R.id.opportunities_notif, "field 'opportunitiesNotification'");
        target.searchNotification = Utils.findRequiredView(source, R.id.search_notif, "field 'searchNotification'");
        target.timesheetNotification = Utils.findRequiredView(source, R.id.timesheet_notif, "field 'timesheetNotification'");
        target.walletNotification = Utils.findRequiredView(source, R.id.wallet_notif, "field 'walletNotification'");
        // One local is reused for every block: each lookup is stored in its private field and
        // given its listener before the variable is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.mouvement_block, "field 'projectsBlock' and method 'onMouvementClick'");
        // The movement block is the only block also exposed to the fragment, so the single lookup
        // above serves both the field, checked as a LinearLayout by castView, and the click
        // handler.
        target.projectsBlock = Utils.castView(view, R.id.mouvement_block, "field 'projectsBlock'", LinearLayout.class);
        mouvementBlock = view;
        // A debouncing listener ignores further taps until the current one has been handled, so a
        // rapid double tap calls onMouvementClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMouvementClick(p0);
            }
        });
        // This and the blocks that follow are bound for clicks only; the fragment has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.otask_block, "method 'onTaskClick'");
        taskBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.magicsearch_block, "method 'onMagicSearchClick'");
        magicSearchBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMagicSearchClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timesheet_block, "method 'onTimesheetClick'");
        timesheetBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimesheetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_block, "method 'onWalletClick'");
        walletBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWalletClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.oteam_block, "method 'onTeamClick'");
        teamBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTeamClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.opportunities_block, "method 'onOppClick'");
        oppBlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOppClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so this call can still clear
        // the fragment while any later call sees null and throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userFullName = null;
        target.userTitle = null;
        target.coins = null;
        target.points = null;
        target.fundsNotification = null;
        target.movementNotification = null;
        target.opportunitiesNotification = null;
        target.searchNotification = null;
        target.timesheetNotification = null;
        target.walletNotification = null;
        target.projectsBlock = null;

        // Each listener captured the fragment through target, so it is detached before its view is
        // released, and a late tap can then no longer reach a handler whose fields are now null.
        mouvementBlock.setOnClickListener(null);
        mouvementBlock = null;
        taskBlock.setOnClickListener(null);
        taskBlock = null;
        magicSearchBlock.setOnClickListener(null);
        magicSearchBlock = null;
        timesheetBlock.setOnClickListener(null);
        timesheetBlock = null;
        walletBlock.setOnClickListener(null);
        walletBlock = null;
        teamBlock.setOnClickListener(null);
        teamBlock = null;
        oppBlock.setOnClickListener(null);
        oppBlock = null;
    }
}
