package app.core.event;

/**
 * A newer version is out: where to get it and whether it is forced.
 */
public class UpgradeEvent {
    public int appStore;
    public int force;
    public String desc;
    public String url;
}
