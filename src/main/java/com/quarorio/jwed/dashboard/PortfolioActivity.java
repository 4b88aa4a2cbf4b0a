/*
 * Shows one palace from the "page_name" string array filled by PalaceActivity: name as toolbar
 * title, description, banner, location, country, a row of three images from indexes 2, 8 and 9,
 * and a YouTube video whose id is at index 10. The activity is its own YouTube init listener,
 * which cues the id stored in vid. The floating button opens WebActivity with the URL at index 4.
 * The booking button opens BookingCalendar with the palace id at index 7 under "palace_id".
 */
package com.quarorio.jwed.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quarorio.jwed.BookEvent.BookingCalendar;
import com.quarorio.jwed.R;
import com.quarorio.jwed.webview.WebActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 *
 * Activity for portfolio details
 */
public class PortfolioActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    TextView title, details, location, country;
    ImageView img, banner1, logo1;
    Button viewSite, bookEvent;
    /**
     * Video id taken from index 10 of the extras; cued when the player initializes successfully.
     */
    String vid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        //Initialise youtube video
        YouTubePlayerSupportFragment frag =
                (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The player reports back through this activity's onInitializationSuccess or
        // onInitializationFailure.
        frag.initialize("YOUR_YOUTUBE_API_KEY", this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        details = findViewById(R.id.p_text);
        banner1 = findViewById(R.id.banner);
        location = findViewById(R.id.location);
        country = findViewById(R.id.country);
        bookEvent= findViewById(R.id.bookEvent);
        // The array must hold at least 11 entries, since index 10 is read next; a shorter array
        // throws here.
        String[] pageName = getIntent().getStringArrayExtra("page_name");
        vid = pageName[10].toString();

        getSupportActionBar().setTitle(pageName[0]);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), WebActivity.class);
                i.putExtra("url", pageName[4].toString());
                startActivity(i);
            }
        });
        details.setText(pageName[1]);
        Glide.with(this).load(pageName[2]).into(banner1);
        country.setText("Country: " + pageName[6]);
        location.setText("Location: " + pageName[5]);
        String image1 = pageName[2];
        String image2 = pageName[8];
        String image3 = pageName[9];
        //Row of screenshots
        LinearLayout layout = findViewById(R.id.linear);
        // Three images are created with ids 0 to 2; the switch maps them to indexes 2, 8 and 9 of
        // the extras.
        ImageView[] imageView = new ImageView[3];

        for (int i = 0; i < 3; i++) {
            imageView[i] = new ImageView(this);
            imageView[i].setId(i);
            imageView[i].setPadding(2, 2, 2, 2);
            switch (i) {
                case 0:
                    Glide.with(this).load(image1).into(imageView[i]);

                    break;
                case 1:
                    Glide.with(this).load(image2).into(imageView[i]);
                    break;
                case 2:
                    Glide.with(this).load(image3).into(imageView[i]);
                    break;
                default:
                    Glide.with(this).load(image1).into(imageView[i]);
                    break;

            }
            // FIT_XY stretches each image to the view's bounds, ignoring its aspect ratio.
            imageView[i].setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView((imageView[i]));

        }
        bookEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(view.getContext(), BookingCalendar.class);
                i.putExtra("palace_id", pageName[7].toString());
                startActivity(i);
            }
        });
    }

    /**
     * The toolbar's up arrow acts like Back, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // The flag is true when the player was restored; only a fresh player gets the video cued,
        // which loads it without starting playback.
        if (!b) {
            youTubePlayer.cueVideo(vid);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // The same fixed message shows for every failure reason.
        String errorMessage = "no video available!!";
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }
}
