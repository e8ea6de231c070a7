/*
 * Shows the detail page for the school named by the "school" intent extra. It loads that school's
 * JSON from a raw resource and fills the text views and the header image. When the JSON has a
 * non-empty "images" array and the reachability check passes, it submits one LongThread per entry
 * to a thread pool. Those tasks post Handler messages back to handleMessage. handleMessage either
 * adds a finished path to the list shared with the pager adapter or hides the pager and tabs while
 * that list is still empty.
 */
package com.welvirex.sainikschools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolsView extends AppCompatActivity implements Handler.Callback {

    /**
     * 10 * 1000 = 10000 ms, passed to setInterval on the pager.
     */
    private static final int AUTO_SCROLL_THRESHOLD_IN_MILLI = 10 * 1000;
    /**
     * Filled in key order from the JSON. getString throws on the first missing key, so that field
     * and every later one stay null.
     */
    private String introduction;
    private String established;
    private String motto;
    private String campusSize;
    private String history;
    private String campus;
    private String admissions;
    private String img;
    private String state;

    private TextView tvIntro;
    private TextView tvEst;
    private TextView tvMot;
    private TextView tvCSize;
    private TextView tvHist;
    private TextView tvCamp;
    private TextView tvAdmis;
    private TextView tvState;
    private ImageView image;
    private AutoScrollPagerAdapter autoScrollPagerAdapter;
    /**
     * Created in onCreate before any task is submitted. It is the list handed to the pager
     * adapter, and only handleMessage changes it, through updateList, on the main thread.
     */
    private ArrayList<String> list;

    private AutoScrollViewPager viewPager;
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schools);

        // Precondition: the intent must carry a "school" string, because it is lower-cased two
        // lines below.
        String extra = getIntent().getStringExtra("school");
        ((TextView)findViewById(R.id.schools_id)).setText(extra);

        // Lower-cases the name and removes spaces, so "Sainik School Tilaiya" becomes
        // "sainikschooltilaiya" and is looked up as raw/sainikschooltilaiya.
        String nm = extra.toLowerCase().replaceAll(" ", "");

        tvEst = findViewById(R.id.ss_est);
        tvMot = findViewById(R.id.ss_motto);
        tvCSize = findViewById(R.id.ss_c_size);
        tvIntro = findViewById(R.id.ss_intro);
        tvHist = findViewById(R.id.ss_hist);
        tvCamp = findViewById(R.id.ss_campus);
        tvAdmis = findViewById(R.id.ss_admission);
        tvState = findViewById(R.id.ss_state);
        image = findViewById(R.id.school_img);
        viewPager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.tabs);

        // School details are stored as a raw JSON resource named after the school
        String resourceName = "raw/" + nm;
        // getIdentifier returns 0 when no resource matches. The fields then stay null, the text
        // views are set to null and the image is cleared.
        int resId = getResources().getIdentifier(resourceName, null, getPackageName());
        JSONArray jsonArray = null;
        if (resId > 0) {
            InputStream in_s = getResources().openRawResource(resId);
            if (in_s != null) {
                try {
                    // The whole resource is read with one read call into a buffer sized by
                    // available().
                    byte[] b = new byte[in_s.available()];
                    in_s.read(b);
                    in_s.close();
                    JSONObject obj = new JSONObject(new String(b, "UTF-8"));
                    Log.i("SchoolData", obj.toString());

                    introduction = obj.getString("intro");
                    established = obj.getString("est");
                    motto = obj.getString("motto");
                    campusSize = obj.getString("campusSize");
                    history = obj.getString("history");
                    campus = obj.getString("Campus");
                    admissions = obj.getString("admissions");
                    state = obj.getString("state");
                    img = obj.getString("img");
                    // Unlike the fields above, "images" is optional: optJSONArray returns null
                    // when the key is absent or is not an array.
                    jsonArray = obj.optJSONArray("images");

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Yields 0 when "img" is missing or names no drawable.
        int imageResource = img == null ? 0 : getResources().getIdentifier(img, "drawable", getPackageName());

        tvState.setText(state);
        tvEst.setText(established);
        tvMot.setText(motto);
        tvCSize.setText(campusSize);
        tvIntro.setText(introduction);
        tvHist.setText(history);
        tvCamp.setText(campus);
        tvAdmis.setText(admissions);

        image.setImageResource(imageResource);

        // Without image entries the carousel and its tab dots are hidden and no thread pool is
        // created.
        if (jsonArray == null || jsonArray.length() <= 0) {
            viewPager.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);
        } else {

            list = new ArrayList<>();
            int proc = Runtime.getRuntime().availableProcessors();
            if (isNetworkConnected()) {
                // Uses twice as many threads as there are processors, with an unbounded queue.
                // There is one download task per image entry; the pool shuts down once they finish.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(proc * 2, proc * 2, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // An entry without "chayachitra" is skipped silently, but the loop index
                        // is still passed on. If entry 1 lacks the key, tasks get indices 0 and 2.
                        String imgUrl = object.getString("chayachitra");
                        threadPoolExecutor.execute(new LongThread(i, imgUrl, new Handler(this), this));
                    } catch (JSONException e) {
                    }
                }
                // shutdown does not block. Tasks already queued still run, and the pool accepts no
                // new ones.
                threadPoolExecutor.shutdown();

                // The adapter starts with the still-empty list. The Handler was created on the
                // main thread, so no message is handled before onCreate returns and the adapter is
                // set.
                autoScrollPagerAdapter = new AutoScrollPagerAdapter(getSupportFragmentManager(), list);
                viewPager.setAdapter(autoScrollPagerAdapter);
                tabs.setupWithViewPager(viewPager);
                viewPager.startAutoScroll();
                viewPager.setInterval(AUTO_SCROLL_THRESHOLD_IN_MILLI);
                viewPager.setCycle(true);

            } else {
                viewPager.setVisibility(View.GONE);
                tabs.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the StartApp SDK handle the back press before the activity's default back behaviour
        // runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message's string form decides the case. For "Thread Completed <path>", stripping the
        // prefix leaves <path>.
        if (msg.obj.toString().contains("Thread Completed")) {
            updateList(msg.obj.toString().replace("Thread Completed ", ""));
        } else if (msg.obj.toString().contains("Thread Failed")) {
            // A failure hides the carousel only while no image has arrived. Images already shown
            // stay visible.
            if (list.size() == 0) {
                viewPager.setVisibility(View.GONE);
                tabs.setVisibility(View.GONE);
            }
        } else {
            // Any other message is treated the same as a failure.
            if (list.size() == 0) {
                viewPager.setVisibility(View.GONE);
                tabs.setVisibility(View.GONE);
            }
        }
        // Returning true tells the Handler the message was consumed.
        return true;
    }

    private void updateList(String path) {
        // Inserting at the front shows the most recently finished download first, not the JSON
        // order. A failure that reported first may have hidden the carousel: an image shows it.
        list.add(0, path);
        viewPager.setVisibility(View.VISIBLE);
        tabs.setVisibility(View.VISIBLE);
        // Tells the adapter that the shared list changed, so the pager shows the new first page.
        autoScrollPagerAdapter.notifyDataSetChanged();
    }

    private boolean isNetworkConnected() {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is only connecting passes this first check.
        isConnected = activeNetwork != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
        if (isConnected) {
            // The reachability check below runs on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // The relaxed policy stays on the main thread after this method returns, not just for
            // the probe.
            StrictMode.setThreadPolicy(policy);
            // The probe below requires netInfo.isConnected(), so a network that is still
            // connecting ends up reported as offline.
            isConnected = isConnected(this);
        }
        return isConnected;
    }

    // Confirms real internet access by expecting an empty 204 response
    public static boolean isConnected(Context context) {
        boolean retVal = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Without an active, connected network no request is made and the result is false.
        if (netInfo != null && netInfo.isConnected()) {
            try {
                // Succeeds only on status 204 with an empty body. A portal page or redirect gives
                // another code and counts as offline. Connecting and reading each wait at most
                // 1500 ms, and any IOException means false.
                URL url = new URL("http://clients3.google.com/generate_204");
                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                retVal = (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT &&
                        urlc.getContentLength() == 0);
                // The connection is closed only on the success path. An exception skips it and
                // goes straight to logging.
                urlc.disconnect();
            } catch (IOException e) {
                Log.i("warning", "Error checking internet connection", e);
            }
        }
        return retVal;
    }
}
