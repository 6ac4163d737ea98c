// Stand-in for the AppLovin SDK (com.applovin), which no registry here serves.
package com.applovin.sdk;

public interface AppLovinAd {
}
