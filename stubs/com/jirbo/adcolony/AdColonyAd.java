// Stand-in for the AdColony SDK (com.jirbo.adcolony): an ad the listeners are told about.
package com.jirbo.adcolony;

public class AdColonyAd {
}
