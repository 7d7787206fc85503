/*
 * Holds string ad type codes as constants in two nested interfaces for callers to reference.
 */
package com.jalnoren.plugin.interstitial.codes;

public class AdCodes {

    public interface PrimaryCodes {
        String typeFirst = "1";
        String typeSecond = "2";
    }

    public interface SecondaryCodes {
        String typeThird = "22";
        String typeFourth = "25";
    }
}
