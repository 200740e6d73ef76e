package app.broadcast;

/**
 * Battery and power broadcasts: like network ones, each keeps the background work service running.
 */
public class BatteryReceiver extends NetworkReceiver {
}
