/*
 * Shows the about screen and makes its rate card open this app's own store listing through a
 * market URI, started only when the package manager reports at least one activity that can resolve
 * it.
 */
package com.melratro.sk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences("MY_PREFS", MODE_PRIVATE);
        setContentView(R.layout.activity_about_app);


        findViewById(R.id.rateCardView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // getPackageName() puts this app's own id into the link, so the page requested is
                // always this app's listing.
                Uri uri = Uri.parse("market://details?id="+getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Only open the store page when some app can handle it
                if (getPackageManager().queryIntentActivities(myAppLinkToMarket, 0).size() > 0) {

                    startActivity(myAppLinkToMarket);
                }


            }
        });
    }

}
