/*
 * Presenter for the movement screen; it only hands its view to the network-change base class.
 */
package ma.ocp.otalent.omouvement;

import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;

public class MouvementPresenter extends BaseNetworkChangePresenter<MouvementContract.View> implements MouvementContract.Presenter {



    MouvementPresenter(MouvementContract.View view) {
        super(view);
    }

}
