package app.core.event;

/**
 * Posted when the WeChat login has finished.
 */
public class LoginDoneEvent {
}
