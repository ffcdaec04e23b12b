/*
 * Presenter base that listens for connectivity broadcasts only while its screen is resumed.
 * onResume registers a NetworkReceiver on the context, the receiver calls
 * notifyInternetStatusChanged, and onPause unregisters it, so each resume needs a matching pause.
 */
package ma.ocp.otalent.mvp;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import ma.ocp.otalent.networks.NetworkReceiver;

public abstract class BaseNetworkChangePresenter<T extends BaseView> implements BasePresenter {

    protected NetworkReceiver networkReceiver;
    protected Context mContext;

    public T view;

    public BaseNetworkChangePresenter(T view) {
        this.view = view;
        // The view must itself be a Context, such as an activity, or this cast throws
        // ClassCastException.
        this.mContext = (Context) view;
    }

    public BaseNetworkChangePresenter(T view, Context context) {
        this.view = view;
        this.mContext = context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter("ocp.networkchangereceiver");
        // A fresh receiver is made on each resume, and onPause unregisters whichever one this
        // field then holds.
        networkReceiver = new NetworkReceiver(this);
        mContext.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPause() {
        mContext.unregisterReceiver(networkReceiver);
    }

    /**
     * Called on network status changes.
     */
    public void notifyInternetStatusChanged(boolean isConnected) {
        // Only a lost connection is logged; a regained one does nothing unless a subclass
        // overrides this.
        if (!isConnected)
            Log.e("IMGT", "You lost your internet connection.");
    }
}
