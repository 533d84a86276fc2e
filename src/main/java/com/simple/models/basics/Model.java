package com.simple.models.basics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.VELLALOR.DSL;
import com.selnorex.Sprite;
import com.simple.models.collision.Collision;
import com.utilities.AdapterResolution;

import java.util.HashMap;

/**
 * Clase Model. De la cual extienden todos los demás modelos del juego.
 *
 */
public class Model {
	
	/*Constantes*/
	public static int SPRITE_FORWARD=0;
	public static int SPRITE_BACK=1;
	public static int SPRITE_DESTRUCTION=2;
	public static int SPRITE_DEFAULT=3;
	public static int SPRITE_UP=4;
	public static int SPRITE_DOWN=5;
	public static int SPRITE_RIGHT=6;
	public static int SPRITE_LEFT=7;
	public static int SPRITE_COLLISION=8;
	public static int SPRITE_DESTROY_ENEMY=9;
	public static int SPRITE_CATCH_BOMBS=10;
	public static int SPRITE_CATCH_COINS=11;
	public static int MOVEMENT_VERTICAL = 0;
	public static int MOVEMENT_HORIZONTAL=1;	
	public static int MOVEMENT_ALEATORY=2;
	
	public static int GRAVITY_VERTICAL=0;
	public static int GRAVITY_HORIZONTAL=1;
	/*Constantes*/
	
	///Objeto para la resolucion de pantalla
	protected AdapterResolution ar;
	
	//Position
	public int initialCoordinateX;
	public int initialCoordinateY;
	///Coordenadas en X e Y del objeto.
	protected double x;
	protected double y;
	//Velocidades
	///Velocidades en X e Y por las que se va desplazando el objeto.
	public int MAX_SPEED=12;
	public int MIN_SPEED=1;
	protected double xSpeed;
	protected double ySpeed;
	//Gravity
	protected boolean gravity;
	protected int gravityType;
	protected double gravityAceleration;
	//Dimensions
	///Dimensiones del objeto en pixeles.
	protected int height;
	protected int width;
	protected Collision collisionRectangle;
	/* GRAFICOS */
	///Sprite por defecto del objeto.
	protected int spriteDefault;
	///Sprites del objeto.
	protected Sprite spriteActual;
	protected HashMap<Integer,Sprite> sprites;
	//Imagen por defecto del objeto.
	protected Drawable image;
	
	//Estado
	///Identificador para el estado del objeto.
	protected int state;
	//Movement
	///Identificador para el tipo de movimiento que realiza el objeto.
	protected int movementType;
	//Context 
	///Contexto de la aplicación.
	protected Context context;
	
	//tamaño de pantalla y adptar los modelos a esta
	protected double mCanvasHeight;
	protected double mCanvasWidth;

	
	/**
	 * Constructor principal utilizado para inicializar las variables.
	 * @param contextP
	 * @param xP
	 * @param yP
	 * @param mCanvasWidthP
	 * @param mCanvasHeightP
	 */
	public Model(Context contextP,int xP,int yP,double mCanvasWidthP,double mCanvasHeightP){
		// The adapter is built first because every later coordinate, size and speed is scaled
		// through it from the canvas size passed here.
		ar= new AdapterResolution((int)mCanvasWidthP, (int)mCanvasHeightP);
		context=contextP;
		// Stored position is the scaled centre of the model; drawing and hit tests measure outward
		// from it.
		x=ar.x(xP);
		y=ar.y(yP);
		
		// The canvas size is kept unscaled, in real pixels, for the isOutScreen checks.
		mCanvasHeight=mCanvasHeightP;
		mCanvasWidth=mCanvasWidthP;
	}

	
	public void setCollisionRectangle(Collision collisionRectangleP) {
		collisionRectangle=collisionRectangleP;
	}


	/**
	 * Arguments are the distances from the centre to each edge, scaled by the adapter so the box
	 * follows screen resolution.
	 */
	public void setCollisionRectangle(int up, int down, int right, int left) {
		this.collisionRectangle = new Collision(
				ar.setHeight(up), ar.setHeight(down), ar.setWidth(right), ar.setWidth(left));
		
	}


	public void drawOnScreen(Canvas c){
		// x and y are the centre, so half the size is subtracted; e.g. x=100, width=40 draws from
		// 80 to 120.
		int yTarget = (int)y-height/2;
		int xTarget = (int)x-width/2;
		// Needs image, width and height set first; the base constructor sets none of them, so
		// subclasses must.
		image.setBounds(xTarget,yTarget, xTarget+width, yTarget+height);
		image.draw(c);
	}
	public double getySpeed() {
		return ySpeed;
	}
	/**
	 * Set de la velocidad en Y
	 * NOTA:Se pasa por el adapter de pantalla.
	 * @param ySpeedP the ySpeed to set
	 */
	public void setySpeed(double ySpeedP) {
		Log.v("Speed Y", "Es:"+ySpeedP);
		Log.v("Speed Y", "Es:"+ar.y(ySpeedP));
		// The stored speed is scaled by the adapter, so getySpeed returns the scaled value, not
		// the one passed in.
		this.ySpeed = ar.y(ySpeedP);
	}
	
	/**
	 * Comprueba si el modelo ha sido tocado
	 * @param x2 coord x del puntero
	 * @param y2 coord y del puntero
	 * @return
	 */
	
	public boolean isCollided(float x2, float y2){
		// Box edges are inclusive except the top, where a point exactly at y minus up does not
		// count.
		boolean isCollided = false;
		if(x2<=x+collisionRectangle.getRight() && x2>=x-(collisionRectangle.getLeft())
				&&y2<=y+collisionRectangle.getDown() && y2>y-(collisionRectangle.getUp())){
			isCollided=true;
		};
		return isCollided;
	}
	/**
	 * Comprueba si colisiona con otro modelo.
	 * @param modelToCollided
	 * @return
	 */
	public boolean collidedWithModel(Model modelToCollided){
		boolean colisiona = false;
		// Overlap on both axes is required; touching edges count, except the other model's bottom
		// meeting this top.
		if(
			(
				modelToCollided.getX()-modelToCollided.getCollisionRectangle().getLeft()
				<=x+getCollisionRectangle().getRight() 
				&&( 
					modelToCollided.getX()+modelToCollided.getCollisionRectangle().getRight()
					>= x-(getCollisionRectangle().getLeft())
				)
			)
			&&(
				modelToCollided.getY()-modelToCollided.getCollisionRectangle().getUp()
				<= y+getCollisionRectangle().getDown()
				&& modelToCollided.getY()+modelToCollided.getCollisionRectangle().getDown() > y-getCollisionRectangle().getUp()
			)
		){
			colisiona = true;
			Log.v("Comprobando", "Comprobando colision COLISONA");
		};
		return colisiona;
		
	}
	
	/**
	 * Comprueba si el objeto ha salido de los límites de la pantalla.
	 * @return
	 */
	public boolean isOutScreen(){
		// Tests the far edge on every side, so each test fires only once the whole object is past
		// that edge.
		return y+height/2<=0||
				y-height/2>=mCanvasHeight  
				||x+width/2 <=0  || x-width/2>=mCanvasWidth;
		
	}
	/**
	 * Comprueba si el objeto ha salido de los límites de la pantalla en el lado izquierdo.
	 * @return
	 */
	public boolean isOutScreenLeft(){
		// Uses the centre alone, so half the object is already off screen when this becomes true.
		return x<=0;
	}
	/**
	 * Comprueba si el objeto ha llegado al límite inferior de la pantalla (en el suelo)
	 * @return
	 */
	public boolean isOutScreenDown(){
		// Compares against the screen height held by DSL, not this model's own canvas height.
		return y>=DSL.getDsl().screenHeight;
	}
	/**
	 * Comprueba si el objeto ha llegado a los límites de la pantalla, tanto a izquierda como a la derecha.
	 * @return
	 */
	public boolean isOutScreenLeftRight(){
		return x<=0 || (x>=DSL.getDsl().screenWidth);
	}
	
	//Gets & Sets para todos los datos de la clase.
	/**
	 * @return the x
	 */
	public double getX() {
		return x;
	}
	/**
	 * @return the y
	 */
	public double getY() {
		return y;
	}
	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}


	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		// The value given is scaled before being stored, so getHeight returns a different number
		// for a non-native resolution.
		this.height = ar.setHeight(height);
	}


	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}


	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = ar.setWidth(width);
	}


	/**
	 * @return the xSpeed
	 */
	public double getXSpeed() {
		return xSpeed;
	}


	/**
	 * @param xSpeed the xSpeed to set
	 */
	public void setXSpeed(double xSpeed) {
		// Scales through the adapter, unlike setxSpeed below, which stores the value as given.
		this.xSpeed = ar.x(xSpeed);
	}

	//Gets & Sets para todos los datos de la clase.
	/**
	 * @return the collisionRectangle
	 */
	public Collision getCollisionRectangle() {
		return collisionRectangle;
	}


	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}


	/**
	 * @param state the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}


	/**
	 * @return the gravity
	 */
	public boolean isGravity() {
		return gravity;
	}


	/**
	 * @param gravity the gravity to set
	 */
	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}


	/**
	 * @return the sprites
	 */
	public HashMap<Integer,Sprite> getSprites() {
		return sprites;
	}


	/**
	 * @param sprites the sprites to set
	 */
	public void setSprites(HashMap<Integer,Sprite> sprites) {
		this.sprites = sprites;
	}

	
	/**
	 * @return the movementType
	 */
	public int getMovementType() {
		return movementType;
	}


	/**
	 * @param movementType the movementType to set
	 */
	public void setMovementType(int movementType) {
		this.movementType = movementType;
	}


	/**
	 * @return the gravityType
	 */
	public int getGravityType() {
		return gravityType;
	}


	/**
	 * @param gravityType the gravityType to set
	 */
	public void setGravityType(int gravityType) {
		this.gravityType = gravityType;
	}


	/**
	 * @return the xSpeed
	 */
	public double getxSpeed() {
		return xSpeed;
	}


	/**
	 * @param xSpeed the xSpeed to set
	 */
	public void setxSpeed(double xSpeed) {
		// No scaling here; callers must pass an already scaled speed.
		this.xSpeed = xSpeed;
	}


	/**
	 * @return the gravityAceleration
	 */
	public double getGravityAceleration() {
		return gravityAceleration;
	}


	/**
	 * @param gravityAceleration the gravityAceleration to set
	 */
	public void setGravityAceleration(double gravityAceleration) {
		this.gravityAceleration = gravityAceleration;
	}


	/**
	 * @return the mAX_SPEED
	 */
	public int getMAX_SPEED() {
		return MAX_SPEED;
	}


	/**
	 * @param mAX_SPEED the mAX_SPEED to set
	 */
	public void setMAX_SPEED(int mAX_SPEED) {
		MAX_SPEED = mAX_SPEED;
	}


	/**
	 * @return the mIN_SPEED
	 */
	public int getMIN_SPEED() {
		return MIN_SPEED;
	}


	/**
	 * @param mIN_SPEED the mIN_SPEED to set
	 */
	public void setMIN_SPEED(int mIN_SPEED) {
		MIN_SPEED = mIN_SPEED;
	}


	/**
	 * @param x the x to set
	 */
	public void setX(double x) {
		// Stored as given with no scaling, unlike the constructor, which scales the initial
		// position.
		this.x = x;
	}


	/**
	 * @param y the y to set
	 */
	public void setY(double y) {
		this.y = y;
	}
}
