/*
 * Plays level 0 through to the score screens against the stub ScoreServer held in server. It
 * checks that a missing nickname is asked for, that short names are refused, and that scores reach
 * the server. It also checks that the records page lists them best first. Uploads can land after
 * the tap that sends them, so uploaded polls before counting.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.simple.GameOverActivity;
import com.simple.MainActivity;
import com.simple.RegisterUserActivity;
import com.simple.ScoreWebActivity;
import com.simple.SelectLevelActivity;
import com.soltalin.MenuActivity;
import com.syvitra.ScoresOnlineManager;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

import scoreserver.ScoreServer.Score;

public class ScoresTest extends GameTest {

	/**
	 * The game identifier is the key the server filters by, both in stored scores and in the
	 * page's identify parameter.
	 */
	private static final String GAME = "com.callalix";

	/** The game's scores on the server once as many as given have arrived. */
	private List<Score> uploaded(int count) {
		// Polls up to 100 times, waiting 50 ms each, so it gives up after about 5 seconds. The
		// exact-count assert then also fails on extra uploads.
		for (int wait = 0; wait < 100 && server.scores(GAME).size() < count; wait++) {
			host.waitFor(50);
		}
		List<Score> scores = server.scores(GAME);
		assertEquals(count, scores.size());
		return scores;
	}

	private View view(int id) {
		return host.top().findViewById(id);
	}

	@Test
	public void theNicknameIsAskedThenStoredAndTheScoreUploaded() {
		playLevel(0);
		catchAll(startLevel(), null);
		// After the level is won with no stored nickname, this tap leads to the register screen.
		host.tap(160, 250);
		assertShows(RegisterUserActivity.class);

		host.tap(view(R.id.editTextUserName));
		host.type("ab");
		host.tap(view(R.id.buttonRight));
		assertEquals("The username must be at least 3 characters", host.dialogText());
		// button2 is the dialog's negative button; dismissing it leaves the register screen open
		// with nothing uploaded.
		host.tap(host.dialog().findViewById(android.R.id.button2));
		assertShows(RegisterUserActivity.class);
		assertTrue(server.scores(GAME).isEmpty());

		host.type("Goalie");
		host.tap(view(R.id.buttonRight));
		assertShows(SelectLevelActivity.class);
		Score score = uploaded(1).get(0);
		assertEquals("Goalie", score.user);
		assertEquals(1060, score.points);
	}

	@Test
	public void aStoredNicknameUploadsTheGameOverScoreAtOnceAndTheNextTapRepeats() {
		ScoresOnlineManager.getInstance(host.top()).registerUser("Keeper");
		playLevel(0);
		startLevel();
		letAllFall();
		assertShows(GameOverActivity.class);

		// With a nickname stored, the first tap uploads at once and game over stays on screen.
		host.tap(160, 298);
		assertShows(GameOverActivity.class);
		Score score = uploaded(1).get(0);
		assertEquals("Keeper", score.user);
		// level 1 lost: 1000 for the level, no lives left
		assertEquals(1000, score.points);

		// The second tap at the same point starts the level again instead, and no second score is
		// sent.
		host.tap(160, 298);
		assertShows(MainActivity.class);
		assertEquals(1, server.scores(GAME).size());
	}

	@Test
	public void recordsLoadsTheGamesScoresPage() throws Exception {
		ScoresOnlineManager scores = ScoresOnlineManager.getInstance(host.top());
		scores.registerUser("Keeper");
		scores.setPointsScores(1500);
		scores.uploadScore();
		uploaded(1);
		scores.registerUser("Goalie");
		scores.setPointsScores(2500);
		scores.uploadScore();
		uploaded(2);

		host.tap(160, 297);
		assertShows(ScoreWebActivity.class);
		String page = host.page();
		// The page URL is built from the stub's actual port and ends in a sesion value that must
		// be 100 letters or digits.
		String expected = "http://127.0.0.1:" + server.port() + "/games/scores/1?identify=" + GAME + "&sesion=";
		assertTrue(page, page.startsWith(expected));
		assertTrue(page, Pattern.matches("[0-9A-Za-z]{100}", page.substring(expected.length())));
		String html;
		// The page is fetched straight from the stub over HTTP to check its rows.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html, html.contains("Goalie</td><td>2500"));
		// Goalie's 2500 must come before Keeper's 1500, since the list is best first.
		assertTrue(html, html.indexOf("Goalie") < html.indexOf("Keeper"));

		host.tap(view(R.id.buttonBack));
		assertShows(MenuActivity.class);
	}
}
