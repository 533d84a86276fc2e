package com.selnorex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//   *************************************************************
//   *    Class resposible for drawing sprites given a Frame     *
//   *    array and a bitmap                                     *
//   *************************************************************

public class Sprite {
	
	//************
	// MEMBERS   *
	//************
	 
	  private Bitmap bitmap;                     // bitmap  to  extract the images to draw the sprite
	  /**
	   * There must be at least one frame, because the constructor reads frames[0] straight away.
	   */
	  private Frame [] frames;               // frames  for the sprite
	  private int currentFrame;                 // current frame to draw
	  private int  numberFrames;                // number of the frames of the sprite
	  private long timeLastUpdate;              // time of last update of the sprite
	  /**
	   * This holds the inverse of the constructor argument, and updateSprite returns it when a
	   * terminal frame is reached.
	   */
	  private boolean backToSpriteDefault;      // if the sprite when all the frames have been play back  to the previous sprite
	  private Rect rectanglePicture;             // rectangle used to save the image that will drawn
	 
	  /**
	   * This is the drawn size, which is separate from the source size of each frame.
	   */
	  private int modelWidth;					 //  base sprite width
	  private int modelHeight;					//   base sprite height
	 
	  
	  
	  
	  //************
	  // CTOR      *
	  //************
	
	    /**
	     * Method that generates a new sprite, given a bitmap, a height and a width of the frame
	     * the array of frames and a boolean telling us if when the frame get to the last frame
	     * has to go back to the previous sprite or if it should continue
	     * 
	     *  @param width 			    width the sprite is drawn with
	     *  @param height 			    height the sprite is drawn with
	     *  @param spriteArray          array of the properties of each frame
	     *  @param backToSpriteDefault  boolean to know if go back to the previous sprite (stored inverted)
	     *  @param bitmap               bitmap of the images
	     */
	  
	  public Sprite (Bitmap bitmap, int width, int height, Frame [] spriteArray, boolean backToSpriteDefault){
		  this.bitmap = bitmap;
		  this.modelWidth = width;
		  this.modelHeight = height;
		    
		
		  // The array is kept by reference, so later changes made by the caller affect this
		  // sprite.
		  this.frames = spriteArray;
		  
		  // The flag is negated here: passing true makes updateSprite return false at the end of
		  // the animation.
		  this.backToSpriteDefault = !backToSpriteDefault;
		  this.currentFrame = 0;
		  this.timeLastUpdate = 0;
		  // The source rectangle has to exist before the first drawSprite call.
		  setFrame();
		  
	  }
		 
	  //************************
	  // UPDATE FRAMES         *
	  //************************	    
	  
	  /**
	   *  Method to set the frame of the sprite
	   * 
	   */
	  public void setFrame(){
		
		// These sizes are computed, but the four assignments below then overwrite every edge of
		// the rectangle with the frame bounds.
		int widthP = frames[currentFrame].getRight()-frames[currentFrame].getLeft();
		int heightP = frames[currentFrame].getUp()-frames[currentFrame].getDown();
		this.rectanglePicture = new Rect(0, 0 , widthP, heightP);
		
		this.rectanglePicture.top = frames[currentFrame].getUp();
		this.rectanglePicture.bottom = frames[currentFrame].getDown();
		this.rectanglePicture.left = frames[currentFrame].getLeft();
		this.rectanglePicture.right = frames[currentFrame].getRight();
        
	  }
	  
	   
	  /**
	   *  Method to update the sprite
	   *  @param gameTime Time of the game
	   */
	  public boolean updateSprite(long gameTime){
		  
		  boolean animationEnds = false;
		  
		  if((frames[currentFrame].getTimeNextFrame() != -1) && gameTime > this.timeLastUpdate +  frames[currentFrame].getTimeNextFrame()){
			  timeLastUpdate = gameTime;
			  // After the last frame it wraps back to frame 0. For example, with 3 frames the
			  // order is 0, 1, 2, 0.
			  this.currentFrame++;
			  
			  if(currentFrame >= frames.length ){
				  this.currentFrame = 0;
			  }
			  
			  setFrame();
		  }else {
			  // With a delay of -1 this condition becomes gameTime > timeLastUpdate - 1, which
			  // holds whenever gameTime >= timeLastUpdate.
			  if((frames[currentFrame].getTimeNextFrame() == -1) && gameTime > this.timeLastUpdate +  frames[currentFrame].getTimeNextFrame()){
				  animationEnds = this.backToSpriteDefault;
			  }else{
				  animationEnds = false;
			  }
		  }
		  
		  return animationEnds;
	  }
	  
	  //************************
	  // DRAW SPRITE           *
	  //************************
	  
	  /**
	   *  Method to draw the sprite centered on the given position
	   *  @param canvas canvas to draw on
	   *  @param x horizontal center of the sprite
	   *  @param y vertical center of the sprite
	   */
	   public void drawSprite(Canvas canvas, int x, int y){
		   
          // Integer division trims odd sizes. For example, a width of 31 gives 15 on each side, so
          // the sprite is drawn 30 wide.
          Rect entity = new Rect(x - (this.modelWidth / 2) , y - (this.modelHeight / 2), x + (this.modelWidth / 2), y + (this.modelHeight / 2));
          canvas.drawBitmap(bitmap, this.rectanglePicture, entity , null);
		  
	   }
	   
	   /**
	    *  Method to initialize the sprite
	    *   Used to Initialize de sprite 
	    */
	   
	   public void initialize(){
		   // Restarts the animation from frame 0, so the next frame change happens once its delay
		   // has passed after game time 0.
		   this.currentFrame = 0;
		   this.timeLastUpdate = 0;
		   this.setFrame();
	   }
	   
}
