// Stand-in for the StartApp ad SDK, which no registry here serves; ad services are not rebuilt.
// Only the member that the app calls: it shows no ad and only logs that back was handed to it.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppAd {
    public static void onBackPressed(Activity activity) {
        Log.i("StartAppAd", "onBackPressed, no ad shown: " + activity.getLocalClassName());
    }
}
