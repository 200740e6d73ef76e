package sdk.ad.show.display.callback;

/**
 * Who asked to show the ad that a unit's loader locks.
 */
public interface AdLockCallback {
}
