package app.core.event;

/**
 * Posted when the server answers 10001: the user must log in.
 */
public class LoginRequiredEvent {
}
