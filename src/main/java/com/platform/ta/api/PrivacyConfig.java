package com.platform.ta.api;

/**
 * What the user allowed the vendor SDKs to collect, handed to their init.
 */
public class PrivacyConfig {
}
