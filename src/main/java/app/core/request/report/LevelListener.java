/*
 * Receives the reported level; the default onLevel ignores it.
 */
package app.core.request.report;

public class LevelListener {
    public void onLevel(final int level) {
    }
}
