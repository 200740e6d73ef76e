package app.core.event;

/**
 * Posted after each user status refresh.
 */
public class RefreshEvent {
}
