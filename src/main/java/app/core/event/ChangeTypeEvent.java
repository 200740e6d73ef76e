package app.core.event;

/**
 * Asks the main screen to switch to the withdraw tab, showing the given type.
 */
public class ChangeTypeEvent {
    public int type;
}
