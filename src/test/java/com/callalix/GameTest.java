package com.callalix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.simple.GameView;
import com.simple.MainActivity;
import com.simple.models.Enemy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import scoreserver.ScoreServer;

/**
 * Each test starts the game from its menu, with the score server's stand-in on this machine, and
 * plays it with taps at the places the README gives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {

	/** Where the gloves are tapped to: below their lowest reach, so that they stay at it. */
	static final int GLOVES_Y = 385;

	protected ScoreServer server;
	protected Host host;

	@Before
	public void startGame() throws Exception {
		server = new ScoreServer(0);
		// The game gets the port read back from the server, not the 0 it was created with.
		host = Host.launch("http://127.0.0.1:" + server.port());
	}

	@After
	public void closeGame() {
		host.close();
		server.stop();
	}

	protected void assertShows(Class<? extends Activity> type) {
		assertTrue("shows " + (host.top() == null ? "nothing" : host.top().getClass().getSimpleName()),
				type.isInstance(host.top()));
	}

	/** From the menu: Play, the arrow right as often as given, and Play on the level shown. */
	protected void playLevel(int rightArrows) {
		host.tap(160, 175);
		for (int step = 0; step < rightArrows; step++) {
			host.tap(290, 210);
		}
		host.tap(160, 390);
		assertShows(MainActivity.class);
	}

	/** The game screen once its level has loaded and its explanation has been tapped away. */
	protected GameView startLevel() {
		GameView game = game();
		// Waits at most 100 × 50 ms, about 5 s, for loadLevelEnd to reach 2. After that the tap
		// comes anyway.
		for (int wait = 0; wait < 100 && game.loadLevelEnd != 2; wait++) {
			host.waitFor(50);
		}
		host.tap(160, 210);
		return game;
	}

	protected GameView game() {
		ViewGroup frame = host.top().findViewById(R.id.frameGameView);
		return (GameView) frame.getChildAt(0);
	}

	/**
	 * Moves the gloves under each ball in turn until the game screen closes; given a rival, under
	 * that rival too, until it is caught or gone.
	 */
	protected void catchAll(GameView game, Enemy rival) {
		// A 30 s bound, so a level that never ends returns here and fails on the next assertion
		// instead of hanging.
		long end = System.currentTimeMillis() + 30000;
		while (host.top() instanceof MainActivity && System.currentTimeMillis() < end
				&& (rival == null || rival.isActive() && game.obstacles.contains(rival))) {
			Enemy next = null;
			// Walked as a copy, since the game may remove balls from obstacles while this runs.
			for (Enemy ball : game.obstacles.toArray(new Enemy[0])) {
				// The largest y is lowest on screen, so this picks the ball nearest the gloves to
				// catch first.
				if (ball.isActive() && (ball.isGivePoints() || ball == rival) && (next == null || ball.getY() > next.getY())) {
					next = ball;
				}
			}
			if (next != null) {
				host.tap((float) next.getX(), GLOVES_Y);
			}
			host.waitFor(40);
		}
	}

	/** Keeps the gloves at the right edge, away from the balls, until the game screen closes. */
	protected void letAllFall() {
		host.tap(300, GLOVES_Y);
		long end = System.currentTimeMillis() + 30000;
		while (host.top() instanceof MainActivity && System.currentTimeMillis() < end) {
			host.waitFor(50);
		}
	}
}
