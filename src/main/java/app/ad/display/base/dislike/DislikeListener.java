package app.ad.display.base.dislike;

/**
 * Set on an ad handle whose native ad the user may dislike and close.
 */
public class DislikeListener {
}
