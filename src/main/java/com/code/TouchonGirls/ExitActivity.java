/*
 * Exit screen that shows a banner ad when the device is online, a grid of other apps fetched from
 * a remote endpoint, and yes/no exit buttons. onCreate clears the shared Utils *_back lists.
 * CallApiForBackDialog then fills them on a worker thread and calls showMoreApps, which sets a
 * BackActivityListAdapter on the grid on the UI thread. Tapping an item opens the URL stored at
 * the same index. Yes finishes the screen, No returns to Start, and back must be pressed twice
 * within five seconds to leave.
 */
package com.code.TouchonGirls;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity {

    GridView appGrid;

    LinearLayout llConfirmExit;
    TextView yes, no;
    boolean doubleBackToExitPressedOnce = false;
    private AdView adViewfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");

        this.showBannerAd();

        Utils.listIcon_back.clear();
        Utils.listName_back.clear();
        Utils.listUrl_back.clear();

        appGrid = findViewById(R.id.gvAppList);

        if (Utils.listIcon_back.size() > 0) {
            showMoreApps();
        } else {
            CallApiForBackDialog();
        }
        bindConfirmExit();
    }

    private void showBannerAd() {
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer_Banner2);
        // The AdView is created and loaded only when a network is active; otherwise the container
        // is hidden and no ad object exists.
        if (isOnline()) {

            adViewContainer.setVisibility(View.VISIBLE);

            adViewfb = new AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_320_50);
            adViewContainer.addView(adViewfb);
            adViewfb.loadAd();

        } else {
            adViewContainer.setVisibility(View.GONE);
        }

    }


    private void bindConfirmExit() {
        llConfirmExit = findViewById(R.id.llConfirmExit);
        yes = findViewById(R.id.btnYes);
        no = findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Start.class);
                // With CLEAR_TOP, if Start is already in the task, the activities above it are
                // finished and it is brought to the front instead of being stacked again.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // animation1 is the entering animation and animation2 the exiting one;
                // ActivityOptions.makeCustomAnimation needs API 16, hence the TargetApi
                // annotation.
                Bundle localBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
                startActivity(i, localBundle);
                finish();

            }
        });
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


    private void CallApiForBackDialog() {

        // Clearing first keeps a new response from being appended after earlier entries.
        Utils.listIcon_back.clear();
        Utils.listName_back.clear();
        Utils.listUrl_back.clear();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // onCancelled and onFailure have empty bodies, so on those paths the grid never
                // receives an adapter.
                CallAPI.callGet("", "prank_splash/196/2", false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String strResponse) {
                        System.out.println("Response-" + strResponse);
                        System.out.println("Code-" + responseCode);
                        try {
                            JSONObject jObj = new JSONObject(strResponse);
                            JSONArray jArray = jObj.getJSONArray("data");

                            // Each element needs app_name, app_link and app_icon. A missing key
                            // makes getString throw, which ends the loop and skips showMoreApps,
                            // leaving only the entries added so far.
                            for (int d = 0; d < jArray.length(); d++) {
                                JSONObject objJson = jArray.getJSONObject(d);
                                String appName = objJson.getString("app_name");
                                String appLink = objJson.getString("app_link");
                                String appIcon = objJson.getString("app_icon");

                                System.out.println("photo_url -" + appName);
                                System.out.println("photo_url -" + appLink);
                                System.out.println("photo_url -" + appIcon);

                                // Adding one item to each list per element keeps the three lists
                                // aligned by index, which the adapter and the click handler rely
                                // on.
                                Utils.listIcon_back.add(appIcon);
                                Utils.listName_back.add(appName);
                                Utils.listUrl_back.add(appLink);

                            }

                            // This runs inside the request callback, off the UI thread, which is
                            // why showMoreApps sets the adapter through runOnUiThread.
                            showMoreApps();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onFailure(int responseCode, String strResponse) {
                    }

                });
            }
        });
        thread.start();
    }

    private void showMoreApps() {
        final BackActivityListAdapter adapterApp = new BackActivityListAdapter(ExitActivity.this, Utils.listIcon_back, Utils.listName_back);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appGrid.setAdapter(adapterApp);
            }
        });

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes listUrl_back, which matches the adapter's row order
                // because the lists were filled in step.
                Uri uri = Uri.parse(Utils.listUrl_back.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the VIEW intent for this URI.
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The second press within the window falls through to the default back behavior, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please Click BACK Again to Exit", Toast.LENGTH_SHORT).show();
        // The flag resets after 5000 ms; a second press 3 s after the first exits, while one 6 s
        // later only shows the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 5000);
    }
}
