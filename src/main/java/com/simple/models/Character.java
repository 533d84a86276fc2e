/*
 * Drives the player's character. moveAutomatically and moveByUser each advance the current sprite,
 * restart the default animation when updateSprite reports an end, and then move x and y. Input
 * methods such as setDestinyCoordinates, controlMove, jump and move only record targets, state and
 * the touch flag, which those frame methods read later. Vertical limits come from the tops list,
 * read as three levels with y growing downward: index 0 is the lowest and index 2 the highest.
 * Collision reactions play a sound keyed by name and switch to an event animation.
 */
package com.simple.models;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.Log;

import com.VELLALOR.DSL;
import com.syvitra.ManagerAudio;
import com.simple.models.basics.Model;
import com.simple.models.collision.Collision;

import java.util.ArrayList;
import java.util.List;

public class Character extends Model {
    /**
     * Values for state: STATIC while resting, UP while rising, DOWN while falling. They are not
     * final, so any code can reassign them.
     */
    public static int MOVEMENT_STATIC = 0, MOVEMENT_UP = 1, MOVEMENT_DOWN = 2;
    /**
     * displacementAxisX/Y hold the vector from the character to the target. It is taken once, when
     * the target is set, and then serves as the fixed heading for the finger chase.
     */
    public int state, destinyCoordinateX, destinyCoordinateY, displacementAxisX, displacementAxisY;
    /**
     * touch is set by every input method and is cleared only through setTouch.
     * movePropulsionGravity reads it as "finger held".
     */
    public boolean touch, gravityPropulsion, chasingFingerMovement;
    /**
     * True from setDestinyCoordinates until updateState, and gates the finger chase in
     * moveAutomatically.
     */
    public boolean isDown = false;
    /**
     * Levels in screen units. The code reads index 0 as the ground, index 1 as the middle level
     * and also the upper clamp, and index 2 as the jump peak. At least three entries are expected.
     */
    public List<Integer> tops = new ArrayList<>();
    /**
     * One of "top_1", "top_2" or "top_3", naming the level at tops index 0, 1 or 2 that
     * selectNextTop last aimed at.
     */
    public String currentTop;
    public boolean up;
    int die_sound, collision_good_item_sound, collision_bad_item_sound;
    String name;
    private Vibrator vibrator;

    /**
     * Width and height come in the order (h, w), the reverse of Enemy's constructor. The collision
     * box reaches half the scaled size out from (x, y), matching the centre-based clamping in
     * establishCoodirnateY.
     */
    public Character(Context context, int x, int y, int h, int w, double mCanvasWidth, double mCanvasHeight) {
        super(context, x, y, mCanvasWidth, mCanvasHeight);
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.height = ar.setHeight(h);
        this.width = ar.setWidth(w);
        this.initialCoordinateX = x;
        this.initialCoordinateY = y;
        this.displacementAxisX = 0;
        this.displacementAxisY = 0;
        this.currentTop = "top_1";
        this.state = MOVEMENT_STATIC;
        this.touch = false;
        this.collisionRectangle = new Collision(height / 2, height / 2, width / 2, width / 2);
    }

    /**
     * Appends rather than replaces. A second call leaves the earlier entries at indexes 0 to 2,
     * and those are the ones every limit check reads.
     */
    public void setTopsCharacter(List<Integer> topS) {
        for (int i = 0; i < topS.size(); i++) {
            tops.add((int) ar.y(topS.get(i)));
        }
    }

    public void setSpritesCharacter() {
        spriteDefault = SPRITE_DEFAULT;
        startAnimation(spriteDefault);
    }

    /**
     * Restarts the named animation from the beginning even if it is already playing. The key must
     * exist in sprites, because no check is made here.
     */
    public void startAnimation(int animationName) {
        Log.v("START ANIMACION", "Es;" + animationName);
        spriteActual = sprites.get(animationName);
        spriteActual.initialize();
    }

    /**
     * The user-driven movement calls this every frame. It therefore skips an animation that is
     * already current rather than restarting it each frame. It also never interrupts destruction
     * or coin-catching, so those run until updateSprite reports their end.
     */
    public void forcetAnimation(int animationName) {
        Log.v("START ANIMACION", "Es;" + animationName);

        if (sprites.containsKey(animationName) && spriteActual != sprites.get(animationName) && spriteActual != sprites.get(SPRITE_DESTRUCTION)
                && spriteActual != sprites.get(SPRITE_CATCH_COINS)) {
            spriteActual = sprites.get(animationName);
            spriteActual.initialize();

        } else {
            Log.v("No lo hace", "Es;" + animationName);
        }
    }

    @Override
    public void drawOnScreen(Canvas canvas) {
        spriteActual.drawSprite(canvas, (int) x, (int) y);
    }

    public void moveAutomatically() {
        // When updateSprite reports that the animation ended, the default one is started again.
        boolean hasEnd = spriteActual.updateSprite(System.currentTimeMillis());
        if (hasEnd) {
            startAnimation(SPRITE_DEFAULT);
        }
        // A touch on the stored position itself gives no direction to follow.
        if (isDown && chasingFingerMovement && (displacementAxisX != 0 || displacementAxisY != 0)) {
            // The four quadrant checks are not exclusive: when the character sits exactly on the
            // destination row, two branches run in the same frame and their steps add. On the
            // destination column only the first and the last can run, which move down and up.
            if ((initialCoordinateX <= destinyCoordinateX && initialCoordinateY <= destinyCoordinateY)) {
                // Example: a heading of dx 30, dy 40 gives slope 1.33, atan 0.927 rad, cos 0.6 and
                // sin 0.8, so with both speeds at 10 each step adds 6 to x and 8 to y. atan keeps
                // cos positive, so each branch's sign sets the x direction while sin carries the
                // slope's sign. A zero dx gives an infinite slope, cos near 0 and sin of plus or
                // minus 1, which is a purely vertical step.
                double slope = (double) displacementAxisY / displacementAxisX;
                x += xSpeed * Math.cos(Math.atan(slope));
                // x and y keep fractions, while initialCoordinateX/Y store the truncated position.
                // The quadrant tests and the next setDestinyCoordinates read those truncated
                // values.
                initialCoordinateX = (int) x;

                y += ySpeed * Math.sin(Math.atan(slope));
                initialCoordinateY = (int) y;
                // Clamping after every step keeps the chase inside the play area.
                establishCoodirnateY();
            }
            // Target up and to the left: dx and dy are negative and the slope positive, so
            // subtracting lowers both x and y.
            if ((initialCoordinateX > destinyCoordinateX && initialCoordinateY >= destinyCoordinateY)) {
                double slope = (double) displacementAxisY / displacementAxisX;
                x -= xSpeed * Math.cos(Math.atan(slope));
                initialCoordinateX = (int) x;

                y -= ySpeed * Math.sin(Math.atan(slope));
                initialCoordinateY = (int) y;
                establishCoodirnateY();
            }
            // Target down and to the left: the negative slope makes sin negative, so subtracting
            // it raises y while x falls.
            if ((initialCoordinateX > destinyCoordinateX && initialCoordinateY <= destinyCoordinateY)) {
                double slope = (double) displacementAxisY / displacementAxisX;
                x -= xSpeed * Math.cos(Math.atan(slope));
                initialCoordinateX = (int) x;

                y -= ySpeed * Math.sin(Math.atan(slope));
                initialCoordinateY = (int) y;
                establishCoodirnateY();
            }
            // Target up and to the right: the negative slope makes the added y step negative, so
            // the character moves up.
            if ((initialCoordinateX <= destinyCoordinateX && initialCoordinateY >= destinyCoordinateY)) {
                double slope = (double) displacementAxisY / displacementAxisX;
                x += xSpeed * Math.cos(Math.atan(slope));
                initialCoordinateX = (int) x;

                y += ySpeed * Math.sin(Math.atan(slope));
                initialCoordinateY = (int) y;
                establishCoodirnateY();
            }
        }
    }

    /**
     * Clamps y to no lower than tops[0], and only when hasAdvertising is set. Clamps y to no
     * higher than tops[1]. Clamps x so that half the width stays on screen. Example: a width of 80
     * on a 1080 screen keeps x between 40 and 1040.
     */
    private void establishCoodirnateY() {
        if (DSL.getDsl().hasAdvertising && y > tops.get(0)) {
            y = tops.get(0);
        }
        if (y < tops.get(1)) {
            y = tops.get(1);
        }

        if (x <= width / 2) {
            x = width / 2;
        }
        if (x >= DSL.getDsl().screenWidth - width / 2) {
            x = DSL.getDsl().screenWidth - width / 2;
        }
    }

    /**
     * Per-frame step for touch-controlled play. The animation reset works as in moveAutomatically;
     * the inherited gravity flag then picks the path.
     */
    public void moveByUser() {
        boolean hasEnd = spriteActual.updateSprite(System.currentTimeMillis());
        if (hasEnd) {
            startAnimation(SPRITE_DEFAULT);
        }
        if (!gravity) {
            moveByUserWithoutGravity();
        } else {
            moveByUserWithGravity();
        }
    }


    private void moveWithGravity() {
        spriteActual.updateSprite(System.currentTimeMillis());
        if (gravityPropulsion) {
            movePropulsionGravity();
        } else {
            moveUpGravity();
        }
    }

    /**
     * Jump state machine. UP climbs ySpeed per frame until tops[2] and then turns to DOWN. DOWN
     * falls until y plus half the height reaches tops[0], snaps y to tops[0] and sets STATIC so
     * that jump can start again. startAnimation runs every frame, restarting the up or down
     * sprite.
     */
    private void moveUpGravity() {
        if (gravityType == GRAVITY_VERTICAL) {
            if (state == MOVEMENT_UP) {
                y -= ySpeed;
                startAnimation(SPRITE_UP);
                if (y <= tops.get(2)) {
                    y = tops.get(2);
                    state = MOVEMENT_DOWN;
                }
            } else if (state == MOVEMENT_DOWN) {
                y += ySpeed;
                startAnimation(SPRITE_DOWN);
                if (y + (height / 2) >= tops.get(0)) {
                    y = tops.get(0);
                    state = MOVEMENT_STATIC;
                }
            }
        }
    }

    /**
     * While touch is true, y rises at twice ySpeed in either state and is capped at tops[2]; a
     * held touch at the cap leaves state at DOWN. After release it falls at twice
     * gravityAceleration. On release from DOWN, landing uses an eighth of the height instead of
     * half, so it falls further before snapping to tops[0].
     */
    private void movePropulsionGravity() {
        if (gravityType == GRAVITY_VERTICAL) {
            if (state == MOVEMENT_UP && touch) {
                y -= (ySpeed * 2);
                startAnimation(SPRITE_UP);
                if (y <= tops.get(2)) {
                    y = tops.get(2);
                    state = MOVEMENT_DOWN;
                }
            } else if (state == MOVEMENT_UP && !touch) {
                y += (gravityAceleration * 2);
                startAnimation(SPRITE_DOWN);
                if (y + (height / 2) >= tops.get(0)) {
                    y = tops.get(0);
                    state = MOVEMENT_STATIC;
                }
            } else if (state == MOVEMENT_DOWN && !touch) {
                y += (gravityAceleration * 2);
                startAnimation(SPRITE_DOWN);
                if (y + (height / 8) >= tops.get(0)) {
                    y = tops.get(0);
                    state = MOVEMENT_STATIC;
                }
            } else if (state == MOVEMENT_DOWN && touch) {
                y -= (ySpeed * 2);
                startAnimation(SPRITE_UP);
                if (y <= tops.get(2)) {
                    y = tops.get(2);
                    state = MOVEMENT_DOWN;
                }
            }
        }
    }

    /**
     * Steps toward destinyCoordinateY only in the direction chosen by up. It stops once at or past
     * the target without snapping, so it can end up to one step beyond it.
     */
    private void moveWithoutGravity() {
        if (movementType == MOVEMENT_VERTICAL) {
            if (y > destinyCoordinateY && up) {
                y -= ySpeed;
                startAnimation(SPRITE_UP);
            }
            if (y < destinyCoordinateY && !up) {
                y += ySpeed;
                startAnimation(SPRITE_DOWN);
            }
        }
    }

    /**
     * Compares the top edge (y minus half the height) with the target. The two checks run in
     * order, so a step that overshoots is undone in the same frame. Example: with target 100,
     * ySpeed 10 and top edge 95, the first check moves it to 105 and the second back to 95. The
     * character therefore settles within one step of the target.
     */
    private void moveByUserWithoutGravity() {
        if (movementType == MOVEMENT_VERTICAL) {
            if ((y - (height / 2)) < destinyCoordinateY) {
                y += ySpeed;
                forcetAnimation(SPRITE_DOWN);
            }
            if ((y - (height / 2)) > destinyCoordinateY) {
                y -= ySpeed;
                forcetAnimation(SPRITE_UP);
            }
        }
    }

    /**
     * Same state machine as moveUpGravity, except the peak is destinyCoordinateY from controlMove
     * instead of tops[2]. forcetAnimation keeps the sprite from restarting every frame.
     */
    private void moveByUserWithGravity() {
        if (gravityType == GRAVITY_VERTICAL) {
            if (state == MOVEMENT_UP) {
                y -= ySpeed;
                forcetAnimation(SPRITE_UP);
                if (y <= destinyCoordinateY) {
                    y = destinyCoordinateY;
                    state = MOVEMENT_DOWN;
                }
            } else if (state == MOVEMENT_DOWN) {
                y += ySpeed;
                forcetAnimation(SPRITE_DOWN);
                if (y + (height / 2) >= tops.get(0)) {
                    y = tops.get(0);
                    state = MOVEMENT_STATIC;
                }
            }
        }
    }

    public void move(float clickX, float clickY) {
        // A tap in the upper half of the canvas means up; a tap in the lower half means down.
        if (clickY < (mCanvasHeight / 2)) {
            up = true;
        } else {
            up = false;
        }
        selectNextTop();
        touch = true;
    }

    /**
     * A tap in mid-air does not restart the jump; only a resting character starts rising.
     */
    public void jump() {
        if (state == MOVEMENT_STATIC) {
            state = MOVEMENT_UP;
        }
        touch = true;
    }

    /**
     * The tap's y becomes the peak that moveByUserWithGravity climbs to before falling.
     */
    public void controlMove(float clickX, float clickY) {
        destinyCoordinateX = (int) clickX;
        destinyCoordinateY = (int) clickY;
        if (state == MOVEMENT_STATIC) {
            state = MOVEMENT_UP;
        }
        touch = true;
    }

    /**
     * Sound keys are name plus a fixed suffix, so setName must come first. An unset name yields a
     * key starting with "null".
     */
    public void catchCoins() {
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_COLLISION_GOD_ITEM_SOUND);
        startAnimation(SPRITE_CATCH_COINS);
    }

    /**
     * Vibrates for 500 ms before the sound and the bomb animation.
     */
    public void catchBombs() {
        vibrator.vibrate(500);
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_COLLISION_BAD_ITEM_SOUND);
        startAnimation(SPRITE_CATCH_BOMBS);
    }

    /**
     * Sets the sprite directly, so it replaces any animation. From then on forcetAnimation refuses
     * to replace it.
     */
    public void startDestruction() {
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_DIE_SOUND);
        spriteActual = sprites.get(SPRITE_DESTRUCTION);
        spriteActual.initialize();
    }

    public void collision() {
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_DIE_SOUND);
        startAnimation(SPRITE_COLLISION);
    }

    /**
     * Picks the next level from the current y and the direction. Later checks can overwrite
     * earlier ones, so the top_2 check comes before the top_1 check; in the other order, a single
     * upward tap from top_1 would go straight to top_3. At y equal to tops[2] going down, both the
     * fourth and fifth checks match, and the fifth wins with top_1.
     */
    private void selectNextTop() {
        if (y > tops.get(1) && up && currentTop.equals("top_2")) {
            setCurrentTop("top_3");
            destinyCoordinateY = tops.get(2);
        }

        if (y > tops.get(1) && up && currentTop.equals("top_1")) {
            setCurrentTop("top_2");
            destinyCoordinateY = tops.get(1);
        }

        if (y <= tops.get(1) && y >= tops.get(2) && up) {
            setCurrentTop("top_3");
            destinyCoordinateY = tops.get(2);
        }

        if (y <= tops.get(2) && !up) {
            setCurrentTop("top_2");
            destinyCoordinateY = tops.get(1) - (height / 2) + 10;
        }

        if (y >= tops.get(2) && y <= tops.get(1) && !up) {
            setCurrentTop("top_1");
            destinyCoordinateY = tops.get(0);
        }

        if (y >= tops.get(1) && y <= tops.get(0) && !up) {
            setCurrentTop("top_1");
            destinyCoordinateY = tops.get(0);
        }
    }

    public void updateState() {
        // Ends the finger chase until the next setDestinyCoordinates.
        isDown = false;
    }

    @Override
    public boolean isCollided(float clickX, float clickY) {
        return super.isCollided(clickX, clickY);
    }

    public void changeAppearanceEnemy() {
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_COLLISION_GOD_ITEM_SOUND);
        startAnimation(SPRITE_DESTROY_ENEMY);
    }

    public void changeAppearanceBomb() {
        ManagerAudio.getInstance().playSound(name + ManagerAudio.CHARACTER_COLLISION_BAD_ITEM_SOUND);
        startAnimation(SPRITE_CATCH_BOMBS);
    }

    /**
     * Returns the list itself, so a caller's changes alter the limits used here.
     */
    public List<Integer> getTops() {
        return tops;
    }

    /**
     * Replaces the list outright; setTopsCharacter then appends to whichever list is set.
     */
    public void setTops(List<Integer> tops) {
        this.tops = tops;
    }

    public void setCurrentTop(String currentTop) {
        this.currentTop = currentTop;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    /**
     * The displacement is measured from the position last stored by the chase steps, or from the
     * spawn point. It stays fixed as the heading until the next call.
     */
    public void setDestinyCoordinates(float clickX, float clickY) {
        destinyCoordinateX = (int) clickX;
        destinyCoordinateY = (int) clickY;
        displacementAxisX = (int) clickX - initialCoordinateX;
        displacementAxisY = (int) clickY - initialCoordinateY;
        isDown = true;
    }

    public boolean isChasingFingerMovement() {
        return chasingFingerMovement;
    }

    public void setChasingFingerMovement(boolean chasingFingerMovement) {
        this.chasingFingerMovement = chasingFingerMovement;
    }

    public boolean isGravityPropulsion() {
        return gravityPropulsion;
    }

    public void setGravityPropulsion(boolean gravityPropulsion) {
        this.gravityPropulsion = gravityPropulsion;
    }

    public int getDie_sound() {
        return die_sound;
    }

    public void setDie_sound(int die_sound) {
        this.die_sound = die_sound;
    }

    public int getCollision_good_item_sound() {
        return collision_good_item_sound;
    }

    public void setCollision_good_item_sound(int collision_good_item_sound) {
        this.collision_good_item_sound = collision_good_item_sound;
    }

    public int getCollision_bad_item_sound() {
        return collision_bad_item_sound;
    }

    public void setCollision_bad_item_sound(int collision_bad_item_sound) {
        this.collision_bad_item_sound = collision_bad_item_sound;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
