/*
 * A final class with no state that exposes a single shared INSTANCE.
 */
package app.ad.loader;

public final class AdLoaderSingleton {
    public static final AdLoaderSingleton INSTANCE = new AdLoaderSingleton();
}
