/*
 * Exercises single rules directly on models built on the top activity's context. A ball is caught
 * only where its drawn box overlaps the gloves. A vertical ball past the bottom is reported missed
 * once, and a horizontal rival never. The score verification uses hex MD5, and a three-letter
 * nickname is accepted and saved. The models get a playfield height of the host height less 50.
 */
package com.callalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.simple.RegisterUserActivity;
import com.simple.models.Character;
import com.simple.models.Enemy;
import com.simple.models.basics.Model;
import com.syvitra.ScoresOnlineManager;

import org.junit.Test;

/** The rules that the jobs rest on, one branch each. */
public class RulesTest extends GameTest {

	private static final int WIDTH = Host.WIDTH;
	private static final int GAME_HEIGHT = Host.HEIGHT - 50;

	@Test
	public void aBallIsCaughtOnlyWhereItOverlapsTheGloves() {
		Context context = host.top();
		// The gloves are placed at x 160, 64 by 64.
		Character gloves = new Character(context, 160, 380, 64, 64, WIDTH, GAME_HEIGHT);
		Enemy over = new Enemy(context, 175, 370, 32, 32, WIDTH, GAME_HEIGHT);
		// drawn 56 and 28 pixels wide, these two overlap by one pixel
		Enemy atTheEdge = new Enemy(context, 201, 380, 32, 32, WIDTH, GAME_HEIGHT);
		// Nine pixels to the right of the edge case, this ball's box no longer touches the gloves.
		Enemy beside = new Enemy(context, 210, 380, 32, 32, WIDTH, GAME_HEIGHT);

		assertTrue(over.collidedWithModel(gloves));
		assertTrue(atTheEdge.collidedWithModel(gloves));
		assertFalse(beside.collidedWithModel(gloves));
	}

	@Test
	public void aBallFallenPastTheBottomIsMissedOnceAndARivalIsNot() {
		Context context = host.top();
		Enemy ball = new Enemy(context, 160, 0, 32, 32, WIDTH, GAME_HEIGHT);
		ball.setMovementType(Model.MOVEMENT_VERTICAL);
		Enemy rival = new Enemy(context, 40, 0, 40, 40, WIDTH, GAME_HEIGHT);
		rival.setMovementType(Model.MOVEMENT_HORIZONTAL);
		// With only height − 1 pixels past GAME_HEIGHT the ball is not yet missed; it must be a
		// full height past.
		ball.setY(GAME_HEIGHT + ball.getHeight() - 1);
		assertFalse(ball.reachToEnd());

		ball.setY(GAME_HEIGHT + ball.getHeight());
		rival.setY(GAME_HEIGHT + rival.getHeight());
		assertTrue(ball.reachToEnd());
		// A second call on the same ball gives false, so one fall counts as one miss. A horizontal
		// rival at the same depth is never missed.
		assertFalse(ball.reachToEnd());
		assertFalse(rival.reachToEnd());
	}

	@Test
	public void theVerificationIsTheHexMd5OfTheScore() throws Exception {
		// MD5 must return lowercase hex of 32 digits, compared here with a fixed digest of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ScoresOnlineManager.MD5("abc"));
	}

	@Test
	public void aNicknameOfThreeCharactersIsStored() {
		host.top().startActivity(new Intent(host.top(), RegisterUserActivity.class));
		host.waitFor(50);
		host.tap(host.top().findViewById(R.id.editTextUserName));
		// Three characters is the shortest name taken; ScoresTest shows two being refused.
		host.type("abc");
		host.tap(host.top().findViewById(R.id.buttonRight));

		// No dialog means no error was raised.
		assertEquals(null, host.dialogText());
		assertEquals("abc", ScoresOnlineManager.getInstance(host.top()).getSaveUserInPreferences());
	}
}
