/*
 * Checks the menu as drawn and what its buttons do: the screen bitmap at fixed points, Exit
 * closing every activity, and the wake lock released once Play leaves the menu.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.soltalin.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class MenuTest extends GameTest {

	@Test
	public void menuShowsItsBackgroundLogosAndButtonsAndExitClosesTheGame() {
		assertShows(MenuActivity.class);
		Bitmap screen = host.screen();
		// Each point falls on the background, a logo or a button of the 320x470 screen, checked as
		// an exact ARGB value.
		assertEquals("background", 0xFF1B5E20, screen.getPixel(10, 130));
		assertEquals("first logo", 0xFFC62828, screen.getPixel(110, 87));
		assertEquals("second logo", 0xFF1565C0, screen.getPixel(270, 87));
		assertEquals("play", 0xFFA5D6A7, screen.getPixel(60, 175));
		assertEquals("options", 0xFF90CAF9, screen.getPixel(60, 236));
		assertEquals("records", 0xFFFFE082, screen.getPixel(60, 297));
		assertEquals("exit", 0xFFEF9A9A, screen.getPixel(60, 358));

		host.tap(160, 358);
		assertNull(host.top());
	}

	@Test
	public void theScreenIsKeptOnOnlyWhileTheMenuShows() {
		// The menu holds the latest wake lock; Play must release it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		host.tap(160, 175);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
