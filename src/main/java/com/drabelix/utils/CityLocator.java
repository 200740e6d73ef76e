package com.drabelix.utils;

/**
 * The user's city once it is known.
 */
public class CityLocator {
    public static String city;
}
