package com.ad.loader.holder;

/**
 * Who waits for a unit's config.
 */
public abstract class AdapterCallbackHolder {
}
