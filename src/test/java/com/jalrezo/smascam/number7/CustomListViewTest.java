/*
 * Robolectric tests for the related-apps popup, CustomListView, and its CustomAdapter. Before each
 * test, a local HTTP server on a free port answers every path with the same PNG. Two apps whose
 * image URLs point at that server go into DataX.arrayOfApps, and the popup is created with screenH
 * set to 1920. Each row is read by asking the adapter for a fresh view. The tests check row
 * contents and padding, the store intent opened on a tap, and that the close button, Back and
 * destroy each kill the process.
 */
package com.jalrezo.smascam.number7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {

	private HttpServer server;
	private ActivityController<CustomListView> controller;
	private CustomListView popup;
	private ListView list;

	private static ItemApps app(String title, String image, int star, String gplay) {
		ItemApps item = new ItemApps();
		item.setTitle(title);
		item.setDesk(title + " description");
		item.setImageUrl(image);
		item.setStar(star);
		item.setGplayPack(gplay);
		return item;
	}

	@Before
	public void openPopup() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("stubs/server/app1.png"));
		// Port 0 lets the system choose a free port, which is read back below to build the image
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app1.png";
		// The header and close-button sizes asserted below are derived from this height.
		DataX.screenH = 1920;
		DataX.arrayOfApps = new ArrayList<ItemApps>();
		DataX.arrayOfApps.add(app("Green", url, 50, "com.example.green"));
		DataX.arrayOfApps.add(app("Purple", url, 40, "com.example.purple"));
		controller = Robolectric.buildActivity(CustomListView.class).setup();
		popup = controller.get();
		list = (ListView) popup.findViewById(R.id.list);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * A null convertView makes the adapter bind a new row, so each call reflects the current data.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Bitmap shown(View row, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	private Bitmap drawable(int id) {
		return BitmapFactory.decodeResource(popup.getResources(), id);
	}

	@Test
	public void rowsShowAppsAndBlankPadding() throws Exception {
		// The popup sizes these from DataX.screenH: 1920 / 12 gives a 160 px header height, and
		// 1920 / 24 gives an 80 px close-button width.
		assertEquals(1920 / 12, popup.findViewById(R.id.layHead).getLayoutParams().height);
		assertEquals(1920 / 24, popup.findViewById(R.id.xbtn).getLayoutParams().width);
		// Two apps give six rows, so rows 2 to 5 are the blank padding checked below.
		assertEquals(6, list.getCount());
		View green = row(0);
		assertEquals("Green", text(green, R.id.txtTitle));
		assertEquals("Green description", text(green, R.id.txtDesk));
		assertTrue(shown(green, R.id.imgStar).sameAs(drawable(R.drawable.star50)));
		assertTrue(shown(row(1), R.id.imgStar).sameAs(drawable(R.drawable.star40)));
		// The image is set by a post from a worker thread, so this polls up to 100 times at 50 ms
		// each, about 5 s. Each pass idles the main looper so the post can run.
		for (int i = 0; i < 100 && shown(green, R.id.imgApp) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The served PNG decodes 96 px wide, which shows the downloaded image reached the row.
		assertEquals(96, shown(green, R.id.imgApp).getWidth());
		for (int i = 2; i < 6; i++) {
			View blank = row(i);
			assertEquals("", text(blank, R.id.txtTitle));
			assertTrue(shown(blank, R.id.imgApp).sameAs(drawable(R.drawable.zero)));
			assertTrue(shown(blank, R.id.imgStar).sameAs(drawable(R.drawable.zero)));
		}
	}

	@Test
	public void tappingARealRowOpensItsStorePageAndPaddingRowsDoNothing() {
		// Row 5 is padding, so clicking it must start nothing, while row 1 opens the market URL
		// built from the second app's package.
		row(5).performClick();
		assertNull(shadowOf(popup).getNextStartedActivity());
		row(1).performClick();
		Intent intent = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.purple", intent.getDataString());
	}

	@Test
	public void closeButtonEndsTheApp() {
		popup.findViewById(R.id.xbtn).performClick();
		assertTrue(popup.isFinishing());
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backEndsTheApp() {
		popup.onBackPressed();
		assertTrue(popup.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void destroyEndsTheApp() {
		controller.destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void emptyListShowsNoData() {
		// Even with no apps, the adapter reports one row, and that row reads No Data.
		CustomAdapter adapter = new CustomAdapter(popup, new ArrayList<ItemApps>(), popup.getResources());
		assertEquals(1, adapter.getCount());
		View only = adapter.getView(0, null, list);
		assertEquals("No Data", text(only, R.id.txtTitle));
	}
}
