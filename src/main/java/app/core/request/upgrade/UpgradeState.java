/*
 * Empty type whose instances UpgradeCallback's constructor accepts and stores.
 */
package app.core.request.upgrade;

public class UpgradeState {
}
