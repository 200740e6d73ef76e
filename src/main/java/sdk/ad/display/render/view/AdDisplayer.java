package sdk.ad.display.render.view;

/**
 * What shows a loaded ad.
 */
public interface AdDisplayer {
}
