/*
 * Moves one enemy sprite across the screen and tracks three states. ACTIVE lasts until destroy or
 * exploit starts EXPLODING, or until delete, touchLife or leaving the screen makes it INACTIVE. An
 * exploding enemy turns INACTIVE once its countdown runs out. Only an active enemy collides, and
 * moveAutomatically drives both the motion and the countdown through updateState. reachToEnd
 * reports an exit once, because it also sets INACTIVE. The starting sprite is chosen from the
 * movement settings among the sprites that are loaded.
 */
package com.simple.models;

import android.content.Context;
import android.graphics.Canvas;

import com.VELLALOR.DSL;
import com.simple.models.basics.Model;
import com.simple.models.collision.Collision;

public class Enemy extends Model {
    /**
     * ACTIVE and INACTIVE are per-instance fields, while EXPLODING is a static constant. All three
     * only serve as values of state.
     */
    public int ACTIVE = 0, INACTIVE = 1;
    public static final int EXPLODING = 2;
    public int state, points;
    /**
     * isFalling is set once the vertical-gravity path starts pulling the enemy down. It lets
     * reachToEnd count the enemy as gone below the canvas.
     */
    public boolean givePoints, isFalling, avoidObjects;
    /**
     * ySpeedInScreen keeps moving the enemy even while it is off screen.
     */
    public double xSpeedInScreen, ySpeedInScreen;
    int die_sound, collision_good_item_sound, collision_bad_item_sound;
    public String name;
    /**
     * Number of updateState calls an explosion lasts. It is never reset, so with 10 the enemy
     * turns inactive on the tenth call.
     */
    int explodingTime = 10;

    /**
     * Width comes before height here, the reverse of Character's constructor.
     */
    public Enemy(Context context, int x, int y, int w, int h, double mCanvasWidth, double mCanvasHeight) {
        super(context, x, y, mCanvasWidth, mCanvasHeight);
        this.height = ar.setHeight(h);
        this.width = ar.setWidth(w);
        this.initialCoordinateX = x;
        this.initialCoordinateY = y;
        this.state = ACTIVE;
        this.isFalling = false;
        // The collision box is half the sprite size on each side of the centre, which is already in
        // screen units.
        this.collisionRectangle = new Collision(height / 2, height / 2, width / 2, width / 2);
    }

    /**
     * SPRITE_DEFAULT stays when no sprite matches the movement settings.
     */
    public void setSpritesEnemy() {
        spriteDefault = SPRITE_DEFAULT;
        establishSpriteDefault();
        startAnimation(spriteDefault);
    }

    /**
     * Without braces, each nested if guards only its own assignment, so an override applies only
     * when that sprite was loaded. Horizontal gravity, aleatory and horizontal movement face
     * right. Vertical gravity faces back, and vertical movement faces forward.
     */
    private void establishSpriteDefault() {
        if (gravity) {
            if (gravityType == GRAVITY_HORIZONTAL)
                if (sprites.containsKey(SPRITE_RIGHT))
                    spriteDefault = SPRITE_RIGHT;
            if (gravityType == GRAVITY_VERTICAL)
                if (sprites.containsKey(SPRITE_BACK))
                    spriteDefault = SPRITE_BACK;
        } else {
            if (movementType == MOVEMENT_ALEATORY)
                if (sprites.containsKey(SPRITE_RIGHT))
                    spriteDefault = SPRITE_RIGHT;
            if (movementType == MOVEMENT_VERTICAL)
                if (sprites.containsKey(SPRITE_FORWARD))
                    spriteDefault = SPRITE_FORWARD;
            if (movementType == MOVEMENT_HORIZONTAL)
                if (sprites.containsKey(SPRITE_RIGHT))
                    spriteDefault = SPRITE_RIGHT;
        }
    }

    /**
     * A missing key is ignored and the current sprite is kept; a present one restarts from the
     * beginning.
     */
    public void startAnimation(int animationName) {
        if (sprites.containsKey(animationName)) {
            spriteActual = sprites.get(animationName);
            spriteActual.initialize();
        }
    }

    /**
     * Exploding and inactive enemies register no touches or hits.
     */
    @Override
    public boolean isCollided(float clickX, float clickY) {
        if (state == ACTIVE)
            return super.isCollided(clickX, clickY);
        else
            return false;
    }

    @Override
    public boolean collidedWithModel(Model model) {
        if (state == ACTIVE)
            return super.collidedWithModel(model);
        else
            return false;

    }

    /**
     * While isOutScreen() holds, the enemy only drifts with ySpeedInScreen: no own motion, no
     * frame advance and no explosion countdown. On screen, its own speed adds to the scroll; for
     * example, ySpeedInScreen 5 plus ySpeed 3 moves it 8 per frame. After destroy its own speeds
     * are 0, so it only drifts.
     */
    public void moveAutomatically(double screenSpeed) {
        if (isOutScreen()) {
            y += ySpeedInScreen;
        } else {
            x += xSpeed;
            y += ySpeedInScreen + ySpeed;
            spriteActual.updateSprite(System.currentTimeMillis());
            updateState();
        }
    }

    /**
     * The (int) cast truncates the speed, so a speed below 1 gives no movement. Otherwise the
     * enemy bounces: a speed reverses once x or y plus half the size reaches the canvas edge, or
     * minus a quarter of the size drops below 0. gl_moveSprite runs before the reversal, so for
     * that frame the sprite follows the previous direction.
     */
    private void movementWithoutGravity() {
        if (movementType == MOVEMENT_VERTICAL) {
            y += (int) ySpeed;
        } else if (movementType == MOVEMENT_HORIZONTAL) {
            x += (int) xSpeed;
        } else {
            gl_moveSprite();
            if (x + width / 2 >= mCanvasWidth || x - width / 4 < 0) {
                xSpeed = -xSpeed;
            }
            x += xSpeed;

            if (y + height / 2 >= mCanvasHeight || y - height / 4 < 0) {
                ySpeed = -ySpeed;
            }
            y += ySpeed;
        }
    }

    /**
     * The cast binds to ySpeed before the multiplication by 3. Enemies starting in the left half
     * drift right and those in the right half drift left, by half xSpeed per frame while y -
     * height is within the canvas height. Once y is at most twice the height, ySpeed drops by
     * gravityAceleration every frame and isFalling is set.
     */
    private void movementWithGravity() {
        if (gravityType == GRAVITY_VERTICAL) {
            if (initialCoordinateX < mCanvasWidth / 2) {
                y -= (int) ySpeed * 3;

                if (y - height <= mCanvasHeight) {
                    x += xSpeed / 2;
                }

                if (y - height <= height) {
                    ySpeed -=  gravityAceleration;
                    y += ySpeed;
                    spriteActual = sprites.get(SPRITE_FORWARD);
                    spriteActual.updateSprite(System.currentTimeMillis());
                    isFalling = true;
                }
            } else {
                y -= (int) ySpeed * 3;

                if (y - height <= mCanvasHeight) {
                    x -= xSpeed / 2;
                }

                if (y - height <= height) {
                    ySpeed -=  gravityAceleration;
                    y += ySpeed;
                    spriteActual = sprites.get(SPRITE_FORWARD);
                    spriteActual.updateSprite(System.currentTimeMillis());
                    isFalling = true;
                }
            }
        } else if (gravityType == GRAVITY_HORIZONTAL) {
            // Moves by twice the truncated xSpeed. While x + width is at least 0, each frame also
            // adds 10 to y, reverses ySpeed and shifts x back by 1.
            x += (int) xSpeed * 2;
            if (x + width >= 0) {
                y += 10;
                ySpeed = -ySpeed;
                x -= 1;
            }
        }
    }

    /**
     * The vertical checks come last, so when both speeds are nonzero the forward or back sprite
     * wins. A sprite is looked up only when its speed sign matches, so every direction the enemy
     * actually moves in needs its sprite loaded.
     */
    private void gl_moveSprite() {
        if (xSpeed > 0 && !sprites.get(SPRITE_RIGHT).equals(spriteActual)) {
            spriteActual = sprites.get(SPRITE_RIGHT);
        }

        if (xSpeed < 0 && !sprites.get(SPRITE_LEFT).equals(spriteActual)) {
            spriteActual = sprites.get(SPRITE_LEFT);
        }

        if (ySpeed > 0 && !sprites.get(SPRITE_FORWARD).equals(spriteActual)) {
            spriteActual = sprites.get(SPRITE_FORWARD);
        }

        if (ySpeed < 0 && !sprites.get(SPRITE_BACK).equals(spriteActual)) {
            spriteActual = sprites.get(SPRITE_BACK);
        }

        spriteActual.updateSprite(System.currentTimeMillis());

    }

    @Override
    public void drawOnScreen(Canvas canvas) {
        // In the HEROCOPTER game type inactive enemies are hidden; in other types they are still
        // drawn.
        if (DSL.getDsl().typeGame == DSL.HEROCOPTER) {
            if (state != INACTIVE) {
                spriteActual.drawSprite(canvas, (int) x, (int) y);
            }
        } else {
            spriteActual.drawSprite(canvas, (int) x, (int) y);
        }
    }

    /**
     * Only an active enemy can end here, and aleatory movement never does. Example: with vertical
     * movement, canvas height 1920 and height 100, the enemy ends at y 2020 if x is within the
     * canvas. Horizontal gravity compares against the screen height, minus 50 when hasAdvertising
     * is set. Vertical gravity ends below the canvas only after falling has started, or past the
     * right edge.
     */
    public boolean reachToEnd() {
        if (state == ACTIVE) {
            if (!gravity) {
                if (movementType == MOVEMENT_VERTICAL) {
                    if (y - height >= mCanvasHeight && x >= 0 && x <= mCanvasWidth) {
                        state = INACTIVE;
                        return true;
                    }
                } else if (movementType == MOVEMENT_HORIZONTAL) {
                    if (x - width >= mCanvasWidth) {
                        state = INACTIVE;
                        return true;
                    }
                }
            } else if (gravityType == GRAVITY_HORIZONTAL) {
                if (DSL.getDsl().hasAdvertising) {
                    if (y - height >= DSL.getDsl().screenHeight - 50) {
                        state = INACTIVE;
                        return true;
                    }
                } else {
                    if (y - height >= DSL.getDsl().screenHeight) {
                        state = INACTIVE;
                        return true;
                    }
                }
            } else if (gravityType == GRAVITY_VERTICAL) {
                if ((y - height >= mCanvasHeight && isFalling) || x - width >= mCanvasWidth) {
                    state = INACTIVE;
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean isGivePoints() {
        return givePoints;
    }

    public void setGivePoints(boolean givePoints) {
        this.givePoints = givePoints;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isActive() {
        return state == ACTIVE;
    }

    /**
     * Same as exploit. Only an active enemy starts exploding; its own speeds are zeroed so it only
     * drifts, and the destruction animation starts if it is loaded.
     */
    public void destroy() {
        if (state == ACTIVE) {
            state = EXPLODING;
            xSpeed = 0;
            ySpeed = 0;
            startAnimation(SPRITE_DESTRUCTION);
        }
    }

    /**
     * Unlike touchLife, this works from any state, including mid-explosion.
     */
    public void delete() {
        state = INACTIVE;
    }

    /**
     * Only an active enemy is removed; an exploding one finishes its explosion.
     */
    public void touchLife() {
        if (state == ACTIVE) {
            state = INACTIVE;
        }
    }

    public boolean isInactive() {
        return state == INACTIVE;
    }

    /**
     * Runs from moveAutomatically on each on-screen frame, so the countdown pauses while the enemy
     * is off screen.
     */
    public void updateState() {
        if (state == EXPLODING) {
            --explodingTime;
            if (explodingTime < 1)
                state = INACTIVE;
        }
    }

    public boolean isExploding() {
        return state == EXPLODING;
    }

    public void exploit() {
        if (state == ACTIVE) {
            state = EXPLODING;
            xSpeed = 0;
            ySpeed = 0;
            startAnimation(SPRITE_DESTRUCTION);
        }
    }

    public boolean isAvoidObjects() {
        return avoidObjects;
    }

    public void setAvoidObjects(boolean avoidObjects) {
        this.avoidObjects = avoidObjects;
    }

    public int getExplodingTime() {
        return explodingTime;
    }

    public void setExplodingTime(int explodingTime) {
        this.explodingTime = explodingTime;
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

    public double getxSpeedInScreen() {
        return xSpeedInScreen;
    }

    public void setxSpeedInScreen(double xSpeedInScreen) {
        this.xSpeedInScreen = xSpeedInScreen;
    }

    public double getySpeedInScreen() {
        return ySpeedInScreen;
    }

    public void setySpeedInScreen(double ySpeedInScreen) {
        this.ySpeedInScreen = ySpeedInScreen;
    }
}
