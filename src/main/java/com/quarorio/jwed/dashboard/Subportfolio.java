/*
 * Fills the portfolio_fragment layout from the "page_name" extra and wires a back-style toolbar
 * and a web-link button. A row of ten copies of the app logo is then appended to a horizontal
 * layout.
 */
package com.quarorio.jwed.dashboard;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarorio.jwed.R;
import com.quarorio.jwed.webview.WebActivity;

/**
 * Shows one item from a "page_name" array laid out as in PalaceActivity: 0 name, 1 description, 2
 * image, 4 URL, 5 location, 6 country. The button opens WebActivity with that URL under
 * "url".
 */
public class Subportfolio extends AppCompatActivity {
    TextView title, details, location, country;
    ImageView img, banner1, logo;
    Button viewSite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_fragment);
        title = findViewById(R.id.p_title);
        details = findViewById(R.id.p_text);
        viewSite = findViewById(R.id.details);
        banner1 = findViewById(R.id.banner);
        logo = findViewById(R.id.logo);
        location = findViewById(R.id.location);
        country = findViewById(R.id.country);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Replaces the default up arrow with the back drawable; the navigation listener below then
        // calls onBackPressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Indexes up to 6 are read, so the array needs at least 7 entries or the reads below
        // throw.
        String[] pageName = getIntent().getStringArrayExtra("page_name");

        title.setText(pageName[0]);
        details.setText(pageName[1]);
        Glide.with(this).load(pageName[2]).into(banner1);
        // The banner and the logo load the same image, the one at index 2.
        Glide.with(this).load(pageName[2]).into(logo);
        country.setText("Country: " + pageName[6]);
        location.setText("Location: " + pageName[5]);
        // The URL is kept in a final local so the click listener can read it later.
        final String url = pageName[4];
        viewSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        //Row of logo images
        LinearLayout layout = findViewById(R.id.linear);
        // Ten views with ids 0 to 9; each one decodes R.drawable.logo into its own bitmap, so the
        // resource is decoded ten times.
        ImageView[] imageView = new ImageView[10];
        for (int i = 0; i < 10; i++) {
            imageView[i] = new ImageView(this);
            imageView[i].setId(i);
            imageView[i].setPadding(2, 2, 2, 2);

            imageView[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
            imageView[i].setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView((imageView[i]));
        }
    }

}
