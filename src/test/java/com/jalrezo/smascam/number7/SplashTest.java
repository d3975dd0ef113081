/*
 * Robolectric tests of Splash's start-up. Each test may serve a reply at the app_server address,
 * starts Splash, checks that it opens MainActivity, and then checks what it left in DataX. The
 * fake main-looper clock advances 100 ms for each 50 ms of real sleep, so the server's threads and
 * Splash's timeouts meet in a known order. The cases cover a good reply, version 1, a reply that
 * is not JSON, no server, a reply held past the timeout and an offline start.
 */
package com.jalrezo.smascam.number7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private HttpServer server;
	/**
	 * A held reply blocks on this latch. stopServer also counts it down, so a handler still
	 * waiting can finish before the server stops.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@After
	public void stopServer() {
		release.countDown();
		if (server != null) {
			server.stop(0);
		}
	}

	/** Serves the reply at the app_server address; a held reply waits for the test's release. */
	private void serve(final String reply, final boolean held) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		URI uri = URI.create(app.getString(R.string.app_server));
		// The server binds to the host, port and path of the app_server string, so Splash's fetch
		// reaches it.
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			try {
				if (held) {
					release.await();
				}
			} catch (InterruptedException e) {
				return;
			}
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	/**
	 * Starts Splash and returns the activity it opens within 6 s; the fake clock runs twice as
	 * fast, and a held reply is released once it is 6 s on, past the task's timeout.
	 */
	private Intent startSplash() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		// 120 steps of 50 ms real and 100 ms fake time come to about 6 s real and 12 s on the fake
		// clock.
		for (int i = 1; i <= 120; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Step 60 is 6 s on the fake clock, past the task's timeout, so a held reply released
			// here arrives too late to count.
			if (i == 60) {
				release.countDown();
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	private static void assertOpensMain(Intent next) {
		assertNotNull("Splash opened nothing", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * Builds a reply in the shape Splash parses: info.versi plus two apps whose fields map to
	 * ItemApps title, desk, image URL, star and Play package.
	 */
	private static String reply(int versi) {
		return "{\"info\":{\"versi\":" + versi + "},\"apps\":["
				+ "{\"title\":\"One\",\"deskripsi\":\"First\",\"image\":\"http://x/1.png\",\"star\":50,\"gplay\":\"a.one\"},"
				+ "{\"title\":\"Two\",\"deskripsi\":\"Second\",\"image\":\"http://x/2.png\",\"star\":40,\"gplay\":\"a.two\"}]}";
	}

	@Test
	public void relatedAppsFromTheServerFillDataXAndSetPopup() throws Exception {
		serve(reply(2), false);
		assertOpensMain(startSplash());
		assertTrue(DataX.isPopup);
		assertEquals(2, DataX.arrayOfApps.size());
		ItemApps two = DataX.arrayOfApps.get(1);
		assertEquals("Two", two.getTitle());
		assertEquals("Second", two.getDesk());
		assertEquals("http://x/2.png", two.getImageUrl());
		assertEquals(40, two.getStar());
		assertEquals("a.two", two.getGplayPack());
	}

	@Test
	public void versionOneAddsNoRows() throws Exception {
		// With versi 1, the listed apps are ignored, leaving no rows and no popup.
		serve(reply(1), false);
		assertOpensMain(startSplash());
		assertFalse(DataX.isPopup);
		assertEquals(0, DataX.arrayOfApps.size());
	}

	@Test
	public void replyThatIsNotTheJsonStillOpensMain() throws Exception {
		serve("<html>not json</html>", false);
		assertOpensMain(startSplash());
		assertFalse(DataX.isPopup);
	}

	@Test
	public void failedFetchOpensMain() throws Exception {
		// No server is started, so the fetch to app_server fails.
		assertOpensMain(startSplash());
		assertFalse(DataX.isPopup);
	}

	@Test
	public void replyHeldPastFiveSecondsIsDroppedByTheCancelledTask() throws Exception {
		serve(reply(2), true);
		assertOpensMain(startSplash());
		assertFalse(DataX.isPopup);
		assertEquals(0, DataX.arrayOfApps.size());
	}

	@Test
	public void offlineStartFillsDataXAndOpensMainAfterTheWait() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes JsonUtils.isNetworkAvailable report no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		long start = System.currentTimeMillis();
		assertOpensMain(startSplash());
		// The offline path opens main only after a wait of at least 2900 ms of real time.
		assertTrue(System.currentTimeMillis() - start >= 2900);
		// These values follow Robolectric's default 320 x 470 mdpi display, where density 1 makes
		// dp5 and dp10 equal 5 and 10.
		assertEquals(320, DataX.screenW);
		assertEquals(470, DataX.screenH);
		assertEquals(5, DataX.dp5);
		assertEquals(10, DataX.dp10);
		assertEquals(app.getPackageName(), DataX.myPack);
		assertEquals(app.getString(R.string.fold), DataX.mFold);
		assertEquals(app.getString(R.string.fb_appid), DataX.fb_appid);
		assertEquals(app.getResources().getInteger(R.integer.fb_ad), DataX.fbAd);
		assertFalse(DataX.rootF.isEmpty());
		assertFalse(DataX.isPopup);
	}
}
