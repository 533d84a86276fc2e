/*
 * Drives the options screen with simulated taps, then checks that a level's music obeys the
 * choice: silent after music off, playing after music on. The music player is read through
 * reflection on the audio manager's private ambientSound field, and the first load's player is
 * kept so the second load can be shown to release it. Taps are fixed screen points, so any moved
 * button breaks them.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.brilador.ManagerLevel;
import com.simple.OptionsActivity;
import com.soltalin.MenuActivity;
import com.syvitra.ManagerAudio;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class OptionsTest extends GameTest {

	/**
	 * getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every test
	 * here.
	 */
	private MediaPlayer levelMusic() throws ReflectiveOperationException {
		Field ambient = ManagerAudio.class.getDeclaredField("ambientSound");
		ambient.setAccessible(true);
		return (MediaPlayer) ambient.get(ManagerAudio.getInstance());
	}

	private boolean levelMusicPlays() throws ReflectiveOperationException {
		return levelMusic().isPlaying();
	}

	/** Pause, then Exit: back to the menu. */
	private void leaveLevel() {
		// The first tap hits the pause button at the top right; the second hits Exit on the pause
		// screen, the same pair that PauseTest uses.
		host.tap(300, 20);
		host.tap(160, 254);
		assertShows(MenuActivity.class);
	}

	@Test
	public void theLevelMusicFollowsMusicOffAndMusicOn() throws Exception {
		// Opening options and tapping at y 175 picks music off and returns to the menu, as the
		// asserts below require.
		host.tap(160, 236);
		assertShows(OptionsActivity.class);
		host.tap(160, 175);
		assertShows(MenuActivity.class);
		assertTrue(ManagerLevel.getManagerLevel().isMusicOff());
		assertFalse(ManagerLevel.getManagerLevel().isMusicOn());
		playLevel(0);
		startLevel();
		assertFalse(levelMusicPlays());
		// Kept so that, after the level is loaded a second time, its player can be checked for
		// release.
		MediaPlayer firstMusic = levelMusic();
		leaveLevel();

		host.tap(160, 236);
		// On the options screen, y 315 picks music on.
		host.tap(160, 315);
		assertShows(MenuActivity.class);
		assertTrue(ManagerLevel.getManagerLevel().isMusicOn());
		assertFalse(ManagerLevel.getManagerLevel().isMusicOff());
		playLevel(0);
		startLevel();
		assertTrue(levelMusicPlays());
		// After playLevel(0) the current level reads 1.
		assertEquals(1, ManagerLevel.getManagerLevel().getCurrentLevel());
		// the level loaded again released the music of the first load
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstMusic).getState());
	}
}
