package app.core.event;

/**
 * Posted when a reward was paid out, to play the gold animation.
 */
public class RewardEvent {
}
