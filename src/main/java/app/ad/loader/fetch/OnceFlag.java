/*
 * A mutable flag; a successful delivery clears pending so later deliveries are skipped.
 */
package app.ad.loader.fetch;

public class OnceFlag {
    public boolean pending;

    public OnceFlag(boolean flag) {
        this.pending = flag;
    }
}
