/*
 * Opportunities presenter that only hands its view to the network-change base and adds no
 * behaviour of its own.
 */
package ma.ocp.otalent.opportunities;

import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;

public class OpportunitiesPresenter extends BaseNetworkChangePresenter<OpportunitiesContract.View> implements OpportunitiesContract.Presenter {

    OpportunitiesPresenter(OpportunitiesContract.View view) {
        super(view);
    }


}
