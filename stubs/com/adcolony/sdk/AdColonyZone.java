// Stand-in for the AdColony SDK's zone (com.adcolony.sdk.AdColonyZone): the zone a request named.
package com.adcolony.sdk;

public class AdColonyZone {
    final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
