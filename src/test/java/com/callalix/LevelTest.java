/*
 * Plays the game's levels through taps on the emulated phone and checks what each run leaves
 * behind: which levels the selector offers, the obstacles, lives and points of a level, the screen
 * shown after winning or losing, progress kept across a relaunch, and how the level parser joins
 * split text.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.VELLALOR.DSL;
import com.brilador.ManagerLevel;
import com.simple.EndGameActivity;
import com.simple.GameOverActivity;
import com.simple.GameView;
import com.simple.RegisterUserActivity;
import com.simple.RepeatLevelActivity;
import com.simple.SelectLevelActivity;
import com.simple.SelectLevelView;
import com.simple.models.Character;
import com.simple.models.Enemy;
import com.valsavik.DataHandler;

import org.junit.Test;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.parsers.SAXParserFactory;

public class LevelTest extends GameTest {

	/**
	 * The selector is the first child of the frame that SelectLevelActivity adds it to.
	 */
	private SelectLevelView selectView() {
		ViewGroup frame = host.top().findViewById(R.id.frameSelectLevelView);
		return (SelectLevelView) frame.getChildAt(0);
	}

	/** The game starts again with the levels up to the one given passed. */
	private void unlock(int levelsPassed) {
		// Progress goes into the game's preferences and the game is relaunched, since a launch
		// resets the singletons and the count comes back from storage.
		host.top().getSharedPreferences(DSL.PREFERENCES, Context.MODE_PRIVATE).edit().putInt("level", levelsPassed).commit();
		host.close();
		host = Host.launch("http://127.0.0.1:" + server.port());
	}

	@Test
	public void selectShowsOnlyUnlockedLevelsAndPlaysTheOneShown() {
		host.tap(160, 175);
		assertShows(SelectLevelActivity.class);
		// The arrow stops one past the levels passed, so with none passed it stays at level 1.
		host.tap(290, 210);
		assertEquals(1, selectView().numberOfLevel);

		host.tap(160, 390);
		GameView game = startLevel();
		assertEquals(1, ManagerLevel.getManagerLevel().getCurrentLevel());
		assertEquals(3, game.obstacles.size());
		assertEquals(3, game.getLivesValue());
	}

	@Test
	public void theGlovesStayWhereTheyAreForATapOnThemselves() {
		playLevel(0);
		// the tap on the explanation, at 160,210, is straight above the gloves: they keep x 160
		Character gloves = startLevel().getCharacter();
		host.waitFor(500);

		// A tap on the gloves' own starting point: x must stay 160 and y must not turn into NaN.
		host.tap(gloves.initialCoordinateX, gloves.initialCoordinateY);
		assertEquals(160, gloves.getX(), 0.001);
		assertFalse(Double.isNaN(gloves.getY()));
	}

	@Test
	public void aLevelValueThatTheParserHandsOverInPiecesIsReadWhole() throws Exception {
		// the parser hands the text of this name over in three pieces, one for the entity
		String level = new String(Files.readAllBytes(Paths.get("src/main/assets/l0.xml")), StandardCharsets.UTF_8)
				.replace("<npc_name>ball</npc_name>", "<npc_name>ball &amp; net</npc_name>");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		DataHandler handler = new DataHandler();
		factory.newSAXParser().parse(new InputSource(new StringReader(level)), handler);

		// Three enemies, and the third name joined from its pieces with the entity decoded.
		assertEquals(3, handler.getData().enemies.size());
		assertEquals("ball & net", handler.getData().enemies.get(2).npc_name);
	}

	@Test
	public void catchingEveryBallWinsTheLevel() {
		playLevel(0);
		GameView game = startLevel();
		catchAll(game, null);

		assertShows(RepeatLevelActivity.class);
		// three balls of 10 points, plus 1000 for level 1 and 10 for each of the 3 lives left
		assertEquals(30, game.getScoreboardValue());
		assertEquals(3, game.getLivesValue());
		assertEquals(1060, ManagerLevel.getManagerLevel().getPoints());
		assertEquals(1, ManagerLevel.getManagerLevel().getNumbersOfLevelsPass());
	}

	@Test
	public void lettingEveryBallFallEndsTheGame() {
		playLevel(0);
		GameView game = startLevel();
		letAllFall();

		// Each ball missed costs a life: all three go, with no points and no level passed.
		assertShows(GameOverActivity.class);
		assertEquals(0, game.getScoreboardValue());
		assertEquals(0, game.getLivesValue());
		assertEquals(0, ManagerLevel.getManagerLevel().getNumbersOfLevelsPass());
	}

	@Test
	public void progressIsKeptWhenTheGameStartsAgain() {
		playLevel(0);
		catchAll(startLevel(), null);
		host.close();

		// A fresh launch resets the singletons, so reaching level 2 shows progress came back from
		// storage; a second arrow cannot pass it.
		host = Host.launch("http://127.0.0.1:" + server.port());
		host.tap(160, 175);
		host.tap(290, 210);
		assertEquals(2, selectView().numberOfLevel);
		host.tap(290, 210);
		assertEquals(2, selectView().numberOfLevel);
	}

	@Test
	public void aRivalCaughtCostsALifeAndNoPoints() {
		unlock(3);
		playLevel(3);
		GameView game = startLevel();
		// The rival is the first obstacle that gives no points; catchAll chases it too until it is
		// caught or gone.
		Enemy rival = game.obstacles.stream().filter(npc -> !npc.isGivePoints()).findFirst().get();
		catchAll(game, rival);

		assertTrue(rival.isExploding());
		// the three balls before it caught, 20 points each
		assertEquals(60, game.getScoreboardValue());
		// Catching it took one of the three lives.
		assertEquals(2, game.getLivesValue());
	}

	@Test
	public void winningTheLastLevelEndsTheGame() {
		unlock(9);
		// From level 1, nine arrows reach level 10, the last.
		playLevel(9);
		assertEquals(10, ManagerLevel.getManagerLevel().getCurrentLevel());
		GameView game = startLevel();
		catchAll(game, null);

		assertShows(EndGameActivity.class);
		assertTrue(game.getLivesValue() > 0);
		assertEquals(500, game.getScoreboardValue());
		// A tap on the end screen opens the registration screen.
		host.tap(160, 368);
		assertShows(RegisterUserActivity.class);
	}
}
