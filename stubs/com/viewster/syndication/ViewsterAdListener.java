// Stand-in for the Viewster syndication SDK (com.viewster.syndication), which no registry here serves.
package com.viewster.syndication;

public interface ViewsterAdListener {
    void onAdStarted();

    void onAdCompleted();

    void onAdClicked();

    void onAdError();
}
