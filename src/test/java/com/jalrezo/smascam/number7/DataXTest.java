/*
 * Robolectric tests of DataX's static helpers: filtering a new image list against an old one, and
 * dp/px conversion at density 2.
 */
package com.jalrezo.smascam.number7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DataXTest {

	@Test
	public void newAppImageListKeepsNewEntriesInOrderWithRepeats() {
		// Entries already in the old list are dropped, while the order and the repeated "c" are
		// kept.
		ArrayList<String> old = new ArrayList<String>(Arrays.asList("a", "b"));
		assertArrayEquals(new String[] {"c", "d", "c"},
				DataX.myNewAppImageList(old, Arrays.asList("c", "a", "d", "b", "c")));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpAndPxConvertAtDensityTwoAndTruncate() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(20, DataX.dp_Px(ctx, 10));
		assertEquals(10, DataX.px_Dp(ctx, 20));
		assertEquals(10, DataX.px_Dp(ctx, 21));
	}
}
