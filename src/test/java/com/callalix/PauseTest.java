/*
 * Checks that pausing freezes the falling obstacles while PauseActivity sits over MainActivity. It
 * then checks that resume returns to the same GameView with score and lives kept and obstacles
 * moving again. A last test checks that Exit clears the stack back to the menu.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.simple.GameView;
import com.simple.MainActivity;
import com.simple.PauseActivity;
import com.simple.SelectLevelActivity;
import com.simple.models.Enemy;
import com.soltalin.MenuActivity;

import org.junit.Test;

import java.util.Arrays;

public class PauseTest extends GameTest {

	/**
	 * Comparing the Arrays.toString forms of two snapshots tells whether any obstacle moved in
	 * between.
	 */
	private static double[] heights(GameView game) {
		return game.obstacles.stream().mapToDouble(Enemy::getY).toArray();
	}

	@Test
	public void pauseStopsTheGameAndResumeGoesOnFromWhereItWas() {
		playLevel(0);
		GameView game = startLevel();
		host.waitFor(500);

		host.tap(300, 20);
		assertShows(PauseActivity.class);
		// The game activity must still sit at index 1 of the stack, under the pause screen.
		assertEquals(MainActivity.class, host.activities().get(1).getClass());
		double[] paused = heights(game);
		int score = game.getScoreboardValue();
		int lives = game.getLivesValue();
		host.waitFor(500);
		// Half a second spent paused must leave every height unchanged.
		assertEquals(Arrays.toString(paused), Arrays.toString(heights(game)));

		host.tap(160, 166);
		assertShows(MainActivity.class);
		// Resume must reuse the paused view, not start a new game.
		assertSame(game, game());
		assertEquals(score, game.getScoreboardValue());
		assertEquals(lives, game.getLivesValue());
		host.waitFor(300);
		// Within 300 ms of resuming, at least one height must have changed.
		assertNotEquals(Arrays.toString(paused), Arrays.toString(heights(game)));
	}

	@Test
	public void exitLeavesTheGameForTheMenu() {
		playLevel(0);
		startLevel();
		host.tap(300, 20);
		host.tap(160, 254);

		// Only the menu is left, so Exit finished both the pause screen and the game.
		assertEquals(1, host.activities().size());
		assertShows(MenuActivity.class);
		host.tap(160, 175);
		assertShows(SelectLevelActivity.class);
	}
}
