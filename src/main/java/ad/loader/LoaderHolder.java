/*
 * Wraps an AbsAdLoader so it can be passed where a BidResultListener is expected; it declares no
 * methods of its own.
 */
package ad.loader;

import com.platform.loader.AbsAdLoader;

import app.ad.loader.bid.BidCoordinator.BidResultListener;

public class LoaderHolder implements BidResultListener {

    public final AbsAdLoader loader;

    public LoaderHolder(AbsAdLoader loader) {
        this.loader = loader;
    }

}
