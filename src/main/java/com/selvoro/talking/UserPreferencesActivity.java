/*
 * Shows the app's preference screen from XML. When ads are enabled, it adds a premium category
 * header and a footer text below the list. Tapping that text opens a web link in a browser, built
 * from user parameters and an encoded store link.
 */
package com.selvoro.talking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvoro.marketing.UserInfos;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;
import com.selvoro.util.Store;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserPreferencesActivity extends PreferenceActivity {
    @Override	
    public void onCreate(Bundle bundle)
    {
            super.onCreate(bundle);

        addPreferencesFromResource(R.xml.preferences_main);

        // Without ads, only the XML preferences are shown.
        if (MyApplication.Ads) addCategoryPremium();
    }

    private void addCategoryPremium() {
        // Add Category
        PreferenceCategory categoryNoAds = new PreferenceCategory(this);
        categoryNoAds.setTitle("No Ads - Premium");
        // The category is added empty; the offer text goes into the list's footer, not under this
        // category.
        getPreferenceScreen().addPreference(categoryNoAds);

        ListView listView = getListView();

        TextView textView = new TextView(this);
        // Converts 10 dip to rounded pixels, for example 20 px at density 2.0.
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("You don't like ads? Then play the deluxe version of this app. Tap here to play the deluxe version.");
        textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = null;
                try {
                    // The store link is URL-encoded as UTF-8 so it fits into one query value; the
                    // user parameters are added as they are.
                    url = "http://premium.example/android/ad/noads_redirect.pl?" + UserInfos.UserParams(UserPreferencesActivity.this).toString() + "&market=" + URLEncoder.encode(Store.getProductLink(Store.getPremiumPackageId(getPackageName()), "Premium"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // The browser opens only if the link was built.
                if (url!=null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        listView.addFooterView(textView);
    }
}
