/*
 * Passes the isConnected extra of each broadcast it receives to the presenter that created it,
 * through notifyInternetStatusChanged.
 */
package ma.ocp.otalent.networks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;

public class NetworkReceiver extends BroadcastReceiver {
    private BaseNetworkChangePresenter presenter;

    public NetworkReceiver(BaseNetworkChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the isConnected key reads as false, so it is reported as a lost
        // connection.
        boolean isConnected = intent.getExtras().getBoolean("isConnected");
        presenter.notifyInternetStatusChanged(isConnected);
    }
}
