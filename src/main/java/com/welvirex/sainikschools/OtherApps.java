/*
 * Shows a scrolling list of other apps and opens the store page of the one tapped. onCreate builds
 * a fixed list of OtherAppDetails from getOtherAppsList and hands that list to an
 * OtherAppsAdapter, which draws each row. It also attaches a RecyclerTouchListener whose
 * ClickListener callback maps a tapped position back into the list and fires an ACTION_VIEW intent
 * on that entry's link. The adapter and the click callback share one list object, so a row's
 * position names the same entry in both. Pressing back first passes through StartAppAd before the
 * default handling.
 */
package com.welvirex.sainikschools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class OtherApps extends Activity {

    private OtherAppsAdapter mAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the platform rejects window feature
        // requests once content has been set. Swapping these two lines throws at startup.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.other_apps);

        recyclerView = findViewById(R.id.main_view);

        // Declared final so the anonymous ClickListener below can capture it. The adapter gets
        // this same list, which keeps row positions and click positions aligned.
        final ArrayList<OtherAppDetails> oaList = getOtherAppsList();
        mAdapter = new OtherAppsAdapter(oaList, this);

        // LinearLayoutManager defaults to vertical orientation, which gives one entry per row down
        // the screen.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // RecyclerView has no per-item click callback of its own, so taps come through this touch
        // listener. The ClickListener given here receives a view and a row position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // ACTION_VIEW on an https URI lets the system pick a handler such as a browser or
                // store app. startActivity throws ActivityNotFoundException when no handler is
                // installed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // position indexes oaList directly. For example, tapping the third row gives
                // position 2, the "Motivational Stories" entry, and its link string becomes the
                // intent data.
                intent.setData(Uri.parse(oaList.get(position).getAppLink()));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Builds the list shown on screen, in display order, from 19 hard-coded entries. Each entry
     * gets a fresh OtherAppDetails, because one object added twice would make two rows share, and
     * overwrite, a single set of values. Reusing the details variable only saves declarations. The
     * img value is a drawable resource name, not a path: OtherAppsAdapter resolves it by name at
     * bind time, so it must match a drawable file name in this package exactly.
     */
    private ArrayList<OtherAppDetails> getOtherAppsList() {
        ArrayList<OtherAppDetails> oaList = new ArrayList<>();
        OtherAppDetails details;

        details = new OtherAppDetails();
        details.setAppName("Neck Designs Gallery");
        details.setAppDesc("Latest Trendy and Cool Neck Designs for Ladies and Girls.");
        details.setImg("neck_designs_gallery");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.neckdesignsgallery");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("NCERT Books Solutions Notes Papers for All Classes");
        details.setAppDesc("NCERT Books, Solutions, Notes, Papers, General Knowledge and all you can expect from an educational app is here in this app.");
        details.setImg("ncert");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.ncretbooks");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Motivational Stories");
        details.setAppDesc("Read motivational stories and inspire citation from the whole world.");
        details.setImg("motivational_stories");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.motivationalstories");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Nail Polish");
        details.setAppDesc("Hundreds of Nail Polish images for giving you best idea for your nail design.");
        details.setImg("nail_polish");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolish");
        oaList.add(details);

        details = new OtherAppDetails();
        // Names and descriptions are shown exactly as written, so Devanagari text like this needs
        // no escaping as long as the source is compiled as UTF-8.
        details.setAppName("पौराणिक कथाएं");
        details.setAppDesc("आध्यात्मिक, प्रेरक, तेनाली रमन, पंचतंत्र, बेताल पच्चीसी और बहुत कुछ, पौराणिक कहानियों के बारे में कई दिलचस्प कहानियों का वर्णन करता है। ");
        details.setImg("p_kahaniya");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.pouranikkahaniya");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Device Details");
        details.setAppDesc("Details of Device, Build, CPU, Battery & Memory of your Phone or Tablet.");
        details.setImg("device_details");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.devicedetails");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("The Great Indians");
        details.setAppDesc("Important Information, Achievements, Awards, Biography of Great Indians.");
        details.setImg("the_great_indians");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.thegreatindians");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Guide for Game Of Thrones");
        details.setAppDesc("Guide for Game Of Thrones is a complete reading Guide, to your favorite show Game Of Thrones.");
        details.setImg("guide_for_got");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.gotguide");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Neck Designs");
        details.setAppDesc("Latest Trendy and Cool Neck and Collar Design for Ladies and Girls.");
        details.setImg("neck_designs");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.designs");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Easy Weight Loss Tips and Tricks");
        details.setAppDesc("Weight Loss Tips and techniques to loose weight easily. Using this any one loose weight very easily.");
        details.setImg("weightloss");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.weightloss");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Latest Beautiful Mehndi Designs");
        details.setAppDesc("All the latest, cool, trendy Mehndi Designs at single place.");
        details.setImg("mehndidesigns");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.designs.menhdi");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Famous Temples of India");
        details.setAppDesc("We provide information about various indian temples, their pictures and architecture and many more details.");
        details.setImg("temples");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.temples");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Love messages for Her");
        details.setAppDesc("Spice up your Love Life or Relationship with Beautiful Romantic Love Quotes.");
        details.setImg("love_messages");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.lovemessages");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("हिन्दू संस्कार");
        details.setAppDesc("हिन्दू धर्म के सोलह संस्कार - क्या आप जानते हैं अपने धर्म के षोडश संस्कारों को ?");
        details.setImg("sanskar");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.hindurituals");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("वैदिक साहित्य");
        details.setAppDesc("वैदिक साहित्य भारतीय संस्कृति के प्राचीनतम स्वरूप पर प्रकाश डालने वाला तथा विश्व का प्राचीनतम् साहित्य है। ");
        details.setImg("vedic_literature");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.vedicliterature");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Acrylic Nail Designs");
        details.setAppDesc("Latest Trendy and Cool Acrylic Nail paints for Ladies and Girls.");
        details.setImg("acrylic");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.acrylicnd");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Iridescent Nail Designs");
        details.setAppDesc("Latest Trendy and Cool Iridescent Nail paints for Ladies and Girls.");
        details.setImg("iridescent");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.iridescent");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Japanese Nail Art");
        details.setAppDesc("Latest Trendy and Cool Japanese Nail Art for Ladies and Girls.");
        details.setImg("japanese");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.japanese");
        oaList.add(details);

        details = new OtherAppDetails();
        details.setAppName("Natural Nails");
        details.setAppDesc("Latest Trendy and Cool Natural Nail paints for Ladies and Girls.");
        details.setImg("natural_nails");
        details.setAppLink("https://play.google.com/store/apps/details?id=com.example.nailpolishes.naturalnails");
        oaList.add(details);

        // The order of additions above is the order of rows and of click positions, so inserting
        // an entry shifts every later position by one.
        return oaList;
    }

    /**
     * Mutable holder for one row: display name, description, drawable name and store link. It is a
     * non-static inner class, so each instance holds a reference to the OtherApps that created it
     * and can only be built from an instance context such as getOtherAppsList. Fields stay null
     * until their setters run, and each entry above sets all four.
     */
    class OtherAppDetails {
        private String appDesc;
        private String appName;
        private String img;
        private String appLink;

        public String getAppDesc() {
            return appDesc;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Full URL string, which the click handler passes to Uri.parse.
         */
        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }
    }

    /**
     * Callback contract for row touches. onClick gets the touched view and its row position, which
     * OtherApps uses as an index into its list. onLongClick has the same shape for long presses.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    @Override
    public void onBackPressed() {
        // Called before super.onBackPressed, which by default finishes this activity, so the
        // library's hook runs while the activity is still active.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
