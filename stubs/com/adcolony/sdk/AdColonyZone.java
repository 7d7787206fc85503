// Stand-in for the AdColony SDK's zone (com.adcolony.sdk.AdColonyZone): given with a request not filled.
package com.adcolony.sdk;

public class AdColonyZone {
}
