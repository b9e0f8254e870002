/*
 * Runs a two-stage tap countdown on a full-screen layout whose background is a random image from
 * GridViewAdapter. onCreate draws a top target from 15 to 18 and a bottom target from 18 to 23.
 * Taps on the top view or its text count top down. Only after top reaches 0 and isTopDone is set
 * do taps on the bottom view or its text count bottom down. Reaching 0 slides the view away and
 * shows belnk. Tap counters request a Facebook interstitial through showFBFullAds, and onAdLoaded
 * shows it.
 */
package com.code.TouchonGirls;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class DetailsActivity extends Activity implements
        InterstitialAdListener {

    /**
     * Static, so every instance of this activity shares these values; onCreate overwrites top and
     * bottom each time.
     */
    public static int top = 1;
    public static int bottom = 1;

    public static Boolean count = false;
    int adcount = 0, adcountBottom = 0;
    int minTop = 15;
    int maxTop = 18;
    int minBottom = 18;
    int maxBottom = 23;
    private InterstitialAd interstitialAd;

    LinearLayout linearLayout;

    TextView txtTop;
    TextView txtBottom;
    FrameLayout viewTop;
    FrameLayout viewBottom;
    FrameLayout belnk;

    /**
     * Gates the bottom countdown; only the top handlers set it, at the moment top reaches 0.
     */
    private Boolean isTopDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
        // The launching Intent must carry extras, since getExtras() is dereferenced directly; the
        // id read here is not stored.
        getIntent().getExtras().getInt("id");

        GridViewAdapter imageAdapter = new GridViewAdapter(this);


        Random r = new Random();
        // nextInt(n) yields 0 to n-1, so nextInt((18 - 15) + 1) + 15 = nextInt(4) + 15 gives 15 to
        // 18 inclusive.
        top = r.nextInt((maxTop - minTop) + 1) + minTop;

        Random r1 = new Random();
        // Same pattern: nextInt((23 - 18) + 1) + 18 = nextInt(6) + 18 gives 18 to 23 inclusive.
        bottom = r1.nextInt((maxBottom - minBottom) + 1) + minBottom;

        linearLayout = findViewById(R.id.main);


        txtTop = findViewById(R.id.txtTop);
        txtBottom = findViewById(R.id.txtBottom);
        viewTop = findViewById(R.id.viewTop);
        viewBottom = findViewById(R.id.viewBottom);
        belnk = findViewById(R.id.belnk);

        linearLayout.setBackgroundResource(imageAdapter.getRandomImage());
        txtTop.setText(Integer.toString(top));
        txtBottom.setText(Integer.toString(bottom));


        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        final Animation animationB = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        viewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = true;
                top--;
                adcount = adcount + 1;
                txtTop.setText(Integer.toString(top));

                // adcount is shared with the txtTop handler, so taps on either control move it
                // toward 8. Resetting it to 0 here means the next request comes eight more counted
                // taps later.
                if (adcount == 8) {

                    showFBFullAds();
                    adcount = 0;

                }

                // Hiding the top view and setting isTopDone unlocks the bottom countdown.
                if (top == 0) {
                    isTopDone = true;

                    viewTop.startAnimation(animation);
                    viewTop.setVisibility(View.GONE);
                    belnk.setVisibility(View.VISIBLE);

                }
            }
        });


        viewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the top countdown finishes, a tap only shows a toast and leaves bottom
                // and adcountBottom unchanged.
                if (!isTopDone) {
                    Toast.makeText(DetailsActivity.this, "Select Tab Here Comlit .......", Toast.LENGTH_SHORT).show();
                } else {
                    bottom--;
                    adcountBottom = adcountBottom + 1;
                    txtBottom.setText(Integer.toString(bottom));

                    if (adcountBottom == 10) {
                        showFBFullAds();
                        adcountBottom = 0;

                    }

                    if (bottom == 0) {
                        viewBottom.startAnimation(animationB);
                        viewBottom.setVisibility(View.GONE);
                        belnk.setVisibility(View.VISIBLE);

                    }
                }
            }

        });


        txtTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = true;
                top--;
                adcount = adcount + 1;
                txtTop.setText(Integer.toString(top));

                // This handler resets adcount at 8 without calling showFBFullAds.
                if (adcount == 8) {
                    adcount = 0;

                }

                if (top == 0) {
                    isTopDone = true;

                    viewTop.startAnimation(animation);
                    viewTop.setVisibility(View.GONE);
                    belnk.setVisibility(View.VISIBLE);

                }
            }
        });


        txtBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate as the viewBottom handler: bottom taps are ignored until isTopDone is
                // true.
                if (!isTopDone) {
                    Toast.makeText(DetailsActivity.this, "Please Complete Above.......", Toast.LENGTH_SHORT).show();
                } else {
                    bottom--;
                    adcountBottom = adcountBottom + 1;
                    txtBottom.setText(Integer.toString(bottom));

                    // adcountBottom is shared by both bottom controls, so the tenth counted tap
                    // from either one requests an interstitial.
                    if (adcountBottom == 10) {

                        showFBFullAds();
                        adcountBottom = 0;
                    }

                    if (bottom == 0) {
                        viewBottom.startAnimation(animationB);
                        viewBottom.setVisibility(View.GONE);
                        belnk.setVisibility(View.VISIBLE);

                    }

                }
            }
        });

        if (top == 0 && bottom == 0) {

            Log.d("count", "onCreate: " + top + "bottom" + bottom);
            count = true;
        }


    }

    /**
     * Each call destroys the interstitial built before and builds a new one. It is shown from
     * onAdLoaded once loading finishes, not here.
     */
    private void showFBFullAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(DetailsActivity.this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen directly, so back always closes it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the last interstitial built by showFBFullAds when the activity is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown only once it has finished loading, checked on the current interstitialAd
        // field.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

            interstitialAd.show();

        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
