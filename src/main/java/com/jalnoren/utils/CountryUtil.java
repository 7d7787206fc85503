package com.jalnoren.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The device's region, for the ad networks' consent settings.
 */
public class CountryUtil {
    /** The EU and EEA states, the UK and Switzerland (ISO 3166 codes). */
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    /** Whether the device's country (its locale) is in Europe or the US. */
    public static boolean isEuropeOrUS() {
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.US);
        return "US".equals(country) || EUROPE.contains(country);
    }
}
