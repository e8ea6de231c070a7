/*
 * Checks the school screen's image carousel end to end. Each test opens a school through the real
 * menus, the app's requests reach a local HttpServer, and the test drives the main looper until
 * the pager fills or hides. The server records each image path it is asked for, so tests can count
 * fetches. failing, probeStatus and probeDelay let a test shape the answers before the screen
 * opens. Robolectric's main looper runs only when told, so await and idleFor drive both the
 * downloads' reports and the scroll timer.
 */
package com.welvirex.sainikschools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The probe and the image URLs reach a server on loopback through the JVM's http proxy settings:
 * it answers the probe, after probeDelay, with an empty 204 (or probeStatus), paths in failing with
 * 404, and other paths, after a short wait, with image bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

    private HttpServer server;
    /**
     * Server threads read this while the test thread writes it, hence a concurrent set.
     */
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    /**
     * Server threads add to it and the test reads it, hence copy-on-write. Probe requests are
     * never added.
     */
    private final List<String> imageRequests = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server threads read these values after the test thread sets them.
     */
    private volatile int probeStatus = 204;
    private volatile long probeDelay;

    @Before
    public void startServer() throws Exception {
        // The body served for every image is an app drawable read by a relative path, so the test
        // must run from the module folder.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/ss_common.png"));
        // Port 0 takes a free port, and the proxy properties below publish the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so a slow probe or image answer does
        // not delay other requests.
        server.setExecutor(Executors.newCachedThreadPool(task -> new Thread(task, "server")));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/generate_204")) {
                pause(probeDelay);
                exchange.getResponseHeaders().set("Content-Length", "0");
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(probeStatus, -1);
            } else if (failing.contains(path)) {
                imageRequests.add(path);
                exchange.sendResponseHeaders(404, -1);
            } else {
                imageRequests.add(path);
                // The 300 ms wait makes good images answer after failed ones, an order the tests
                // below rely on.
                pause(300);
                exchange.sendResponseHeaders(200, image.length);
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
        // Plain http URLs then go to this server whatever host they name, so the probe and the
        // images both land here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Clearing them makes later tests in the same JVM connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // This restores the interrupt flag, which sleep cleared.
            Thread.currentThread().interrupt();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The ten seconds are wall clock, not looper time, because the downloads run on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Each round runs the messages that the download threads posted to the paused main
            // looper, so the condition can change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertCarousel(int visibility, Activity school) {
        assertEquals(visibility, school.findViewById(R.id.view_pager).getVisibility());
        assertEquals(visibility, school.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void twoImagesFillThePagerWhichTurnsEvery10sAndWraps() throws Exception {
        // These are the threads alive before the screen opens, so the check below looks only at
        // threads started afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity school = SchoolsTest.openSchool("Sainik School Rewa");
        ViewPager pager = school.findViewById(R.id.view_pager);
        // A count of 2 means both downloads have reported and the adapter was told.
        await(() -> pager.getAdapter().getCount() == 2);
        // The download pool's threads end once the images are in.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !before.contains(thread) && thread.getName().startsWith("pool-")));
        assertCarousel(View.VISIBLE, school);
        assertEquals(2, ((TabLayout) school.findViewById(R.id.tabs)).getTabCount());

        // The interval is 10 s of looper time. At 9.9 s the page is still 0, at exactly 10 s it is
        // 1, and after another 10 s the wrap takes it back to 0.
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anEntryWithoutChayachitraIsSkipped() throws Exception {
        // The entry lacking chayachitra must cause no request at all, so one fetch and one page
        // are expected.
        Activity school = SchoolsTest.openSchool("Sainik School Kapurthala");
        ViewPager pager = school.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter().getCount() == 1);
        assertEquals(1, imageRequests.size());
        assertCarousel(View.VISIBLE, school);
    }

    @Test
    public void aFailedUrlBesideAGoodOneLeavesTheCarouselShowing() throws Exception {
        // The failure answers at once, so it reports before the image.
        failing.add("/rewa/parade.png");
        Activity school = SchoolsTest.openSchool("Sainik School Rewa");
        ViewPager pager = school.findViewById(R.id.view_pager);
        // The failed URL adds no page, yet one good image keeps the carousel visible.
        await(() -> pager.getAdapter().getCount() == 1);
        assertCarousel(View.VISIBLE, school);
    }

    @Test
    public void everyUrlFailingHidesTheCarousel() throws Exception {
        // With both Rewa paths failing, the screen must end with pager and tabs set to GONE.
        failing.add("/rewa/campus.png");
        failing.add("/rewa/parade.png");
        Activity school = SchoolsTest.openSchool("Sainik School Rewa");
        await(() -> school.findViewById(R.id.view_pager).getVisibility() == View.GONE);
        assertCarousel(View.GONE, school);
    }

    @Test
    public void offlineOrAStalledProbeHidesTheCarouselAndFetchesNothing() throws Exception {
        // There are three offline cases, each checked on a fresh screen right after it opens: a
        // probe answered with 200 instead of 204, a probe delayed 5 s, and no active network.
        probeStatus = 200;
        assertCarousel(View.GONE, SchoolsTest.openSchool("Sainik School Rewa"));

        probeStatus = 204;
        probeDelay = 5000;
        assertCarousel(View.GONE, SchoolsTest.openSchool("Sainik School Rewa"));

        probeDelay = 0;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertCarousel(View.GONE, SchoolsTest.openSchool("Sainik School Rewa"));
        // No image path was requested in any of the three cases.
        assertEquals(0, imageRequests.size());
    }
}
