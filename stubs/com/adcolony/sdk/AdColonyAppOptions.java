// Stand-in for the AdColony SDK's app options (com.adcolony.sdk.AdColonyAppOptions): GDPR settings only.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String gdprConsentString;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        gdprConsentString = consentString;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }
}
