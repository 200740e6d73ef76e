package app.core.event;

/**
 * Posted when the server reports new tasks.
 */
public class DotRefreshEvent {
}
