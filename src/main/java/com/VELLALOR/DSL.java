/*
 * Holds the game's configurable settings in one shared object: screen size and orientation, game
 * type, level count, and, for each menu, pause, level-clear and navigation button, an image
 * resource id with its height, width and x/y position, plus positions and images for the in-game
 * indicators. getDsl builds the single instance on its first call and returns that same one
 * afterwards, so a value changed through a public field or a setter is seen by every caller.
 * Nothing in this class checks a value, and no code here changes isReady from false.
 */
package com.VELLALOR;

import com.callalix.R;

//   *************************************************************
//   *    Singleton Class resposible to set the extern properties*
//   *    of the game                                            *
//   *************************************************************

public class DSL {
	
    
    //***************
    //   MEMBERS   *
    //***************
    
    private static DSL dsl = null;
    /**
     * Public and not final, so any code can reassign these shared statics as well as read them.
     */
    public static String PREFERENCES = "touch";
    /**
     * HEROCOPTER (0) and BICHOS (1) are the two values defined for typeGame, which defaults to
     * HEROCOPTER.
     */
    public static int HEROCOPTER = 0;
    public static int BICHOS = 1;
    /**
     * These are private, so outside code must write 0 or 1 straight into screenOrientation to pick
     * landscape or portrait.
     */
    private static final  int SCREEN_ORIENTATION_LANDSCAPE = 0;
    private static final int  SCREEN_ORIENTATION_PORTRAIT = 1;

   
   //********************************
   //             GLOBALS           *
   //********************************    

    public String scoresURl = "http://www.scores.example:3000";
    public String gameID = "com.callalix"; // Identificador del juego
	public boolean isReady = false; // tell us if we have  initialize the dsl yet
	public boolean hasAdvertising = true;
	/**
	 * Any int is accepted, here and through setNumberOfLevels, including zero or a negative count.
	 */
	public int numberOfLevels = 10; 
	public int typeGame = HEROCOPTER;
	/**
	 * The 320 by 480 defaults are taller than wide, matching the portrait default of
	 * screenOrientation; the x position 160 used by most buttons below is half of this width.
	 */
	public int screenWidth = 320;
	public int screenHeight = 480;
	public int screenOrientation	= SCREEN_ORIENTATION_PORTRAIT;
    
	
	
   //********************************
   //         MAIN MENU             *
   //********************************    
	
	public int imageButtonStart = R.drawable.jugar_normal;
	public int heightImageButtonStart = 78;
	public int widthtImageButtonStart = 230;
	/**
	 * The four main menu buttons share x 160 and step down in y by 70: start at 200, options at
	 * 270, records at 340 and exit at 410.
	 */
	public int posXButtonStartMenu = 160;
	public int posYButtonStartMenu = 200;
	
	public int imageButtonExit = R.drawable.salir_normal;
	/**
	 * The exit button's 79 by 233 size differs slightly from the 78 by 230 of the other main menu
	 * buttons.
	 */
	public int heightImageButtonExit = 79;
	public int widthtImageButtonExit = 233;
	public int posXButtonExitMenu = 160;
	public int posYButtonExitMenu = 410;
	
	
	public int imageOptions = R.drawable.opciones_normal;
	public int heightOptions = 78;
	public int widthOptions = 230;
	public int posXOptions = 160;
	public int posYOptions = 270;
	
	public int  imageRecords = R.drawable.records_normal ;
	public int heightRecords = 78;
	public int widthRecords = 230;
	public int posXRecords = 160;
	public int posYRecords = 340;
	/**
	 * Unlike the image fields, this holds a raw resource id for the menu music.
	 */
	public int menuMusic = R.raw.musica_menus;

	
	 //********************************
	 //         SUB MENUS             *
	 //******************************** 
	
	public int imageMusic = R.drawable.musica_off;
	/**
	 * The musica_off image sits at y 200 and the musica_on image at y 360, 160 apart, both at x
	 * 160.
	 */
	public int heightMusic = 78;
	public int widthMusic = 230;
	public int posXMusic = 160;
	public int posYMusic = 200;
	
	public int imageMusicOn = R.drawable.musica_on;
	public int heightMusicOn = 78;
	public int widthMusicOn = 230;
	public int posXMusicOn = 160;
	public int posYMusicOn = 360;
	

	
	//********************************
	 //         PAUSE PARAMETERS      *
	 //******************************** 
	
	  public int imageButtonReanude = R.drawable.reanudar_normal;
	  /**
	   * Pause buttons run down the screen as resume at 190, exit at 290, repeat at 340 and select
	   * at 410, so the gaps are uneven: 100, then 50, then 70.
	   */
	  public int heightImageButtonReanude = 78;
	  public int widthtImageButtonReanude = 230;
	  public int posXButtonReanude = 160;
	  public int posYButtonReanude = 190;
	
	 
	  public int imageButtonExitPause = R.drawable.salir_normal;
	  public int heightImageButtonExitPause = 78;
	  public int widthImageButtonExitPause = 230;
	  public int posXButtonExitPause = 160;
	  public int posYButtonExitPause = 290;
	
	
	 
	  public int imageButtonRepeat = R.drawable.repetir_normal;
	  public int heightButtonRepeatLevel = 78;
	  public int widthtButtonRepeatLevel = 230;
	  public int posXButtonRepeat = 160;
	  public int posYButtonRepeat = 340;
	  
	 
	  public int imageButtonSelect = R.drawable.seleccionar_normal;
	  public int heightSelectLevelButton = 78;
	  public int widthSelectLevelButton = 230;
	  public int posXSelectButton = 160;
	  public int posYSelectButton = 410;
    
	//********************************
    //  PARAMETERS FOR LEVEL CLEAR  *
	//********************************
	  
	  
	  public int imageSelectLevelButton = R.drawable.seleccionar_normal;
	  /**
	   * Level-clear buttons step down as select at 300, repeat at 340 and next at 410.
	   */
	  public int heightImageSelectLevelButton = 78;
	  public int widthtImageSelectLevelButton = 230;
	  public int posXSelectLevelButton = 160;
	  public int posYSelectLevelButton = 300;
	  
	  
	  public int imageRepeatLevelButton = R.drawable.repetir_normal;
	  public int heightImageRepeatLevelButton = 78;
	  public int widthtImageRepeatLevelButton = 230;
	  public int posXRepeatLevelButton = 160;
	  public int posYRepeatLevelButton = 340;
	  
	  
	  public int imagePlayNextLevelButton = R.drawable.siguiente_normal;
	  public int heightImagePlayNextLevelButton = 78;
	  public int widthtImagePlayNextLevelButton = 230;
	  public int posXPlayNextLevelButton = 160;
	  public int posYPlayNextLevelButton = 410;
	  
	  
	  
	  //********************************
      //  ARROWS AND NAVIGATION BUTTONS *
	  //******************************** 
	  
	  
	  
	  public int imageArrowLeft = R.drawable.izquierda;
	  /**
	   * Arrows are taller than wide (118 by 70); x 30 and x 290 lie 130 either side of 160,
	   * mirroring them about the middle of the default 320 width, and y 240 is half of the default
	   * 480 height.
	   */
	  public int heightImageArrowLeft = 118;
	  public int widthImageArrowLeft = 70;
	  public int posXImageArrowLeft = 30;
	  public int posYImageArrowLeft = 240;
	  
	  
	  public int imageArrowRight = R.drawable.derecha;
	  public int heightImageArrowRight = 118;
	  public int widthImageArrowRight = 70;
	  public int posXImageArrowRight = 290;
	  public int posYImageArrowRight = 240;
	  
	  
	  public int imageGameButton = R.drawable.jugar_normal;
	  public int heightImageGameButton = 78;
	  public int widthImageGameButton = 230;
	  public int posXGameButton = 160;
	  public int posYGameButton =  430;
	  
	  
	  public int imageBackButton = R.drawable.jugar_normal;
	  public int heightBackButton = 78;
	  public int widthBackButton = 230;
	  public int posXBackButton = 160;
	  public int posYBackButton = 420;
	  
	  
	  //********************************
      //    PARAMETERS FOR GAME       *
	  //******************************** 
	  
	  
	   public int posXScoreboard = 150;
	   /**
	    * Indicator positions all have y between 23 and 33, keeping them in a band along the top of
	    * the screen.
	    */
	   public int posYScoreboard = 27;
	   public int posXTime = 180;
	   public int posYTime = 23;
	   public int posXLives = 75;
	   public int posYLives = 33;
	   public int posXMeters = 188;
	   public int posYMeters = 33;
	   public int posXEnemiesDestroyed = 245;
	   public int posYEnemiesDestroyed = 23;
	   
	   
	   //   IMAGES 
	   
	   public int imageIconPoints = R.drawable.boton_pausa;
	   public int posXIconPoints = 30;
	   public int posYIconPoints = 25;
	   public int heightIconPoints = 32;
	   public int widthIconPoints = 128;
	   
	   
	   public int imageIconHealth = R.drawable.boton_pausa;
	   public int posXIconHealth = 30;
	   public int posYIconHealth = 15;
	   public int heightIconHealth = 56;
	   public int widthIconHealth = 57;
	   
	   
	   public int imageIconMeters = R.drawable.boton_pausa;
	   public int posXIconMeters = 225;
	   public int posYIconMeters = 15;
	   public int heightIconMeters = 56;
	   public int widthIconMeters = 57;
	   
	   
	   public int imageIconEnemies = R.drawable.boton_pausa;
	   public int posXIconEnemies = 235;
	   public int posYIconEnemies = 25;
	   public int heightIconEnemies = 26;
	   public int widthIconEnemies = 32;
	   
	   
	   /**
	    * The pause icon is 66 square at x 300, near the right edge of the default 320 width.
	    */
	   public int imageIconPause = R.drawable.boton_pausa;
	   public int posXIconPause = 300;
	   public int posYIconPause = 23;
	   public int heightIconPause = 66;
	   public int widthIconPause = 66;
	   
	   public int imageIconSeconds = R.drawable.boton_pausa;
	   public int posXIconSeconds = 170;
	   public int posYIconSeconds = 27;
	   public int heightIconSeconds = 29;
	   public int widthIconSeconds = 29;
	   
	   //  LOADING SCREEN 
	   
	   public int imageLoading = R.drawable.fondo_loading;
	 
	    	  
	//********************************
    //    GETTERS && SETTERS        *
	//******************************** 
	 
	   private DSL(){}
	   
	   
	   /**
	    * The null check means only the first call creates the object; each later call returns that
	    * same instance.
	    */
	   public static DSL getDsl(){
		   if (dsl == null){
			   dsl = new  DSL();
		   }
		   
		   return dsl;
	   }

	public boolean isHasAdvertising() {
		return hasAdvertising;
	}

	public void setHasAdvertising(boolean hasAdvertising) {
		this.hasAdvertising = hasAdvertising;
	}
	   
	public int getNumberOfLevels() {
		return numberOfLevels;
	}


	/**
	 * Stores the count as given, with no range check.
	 */
	public void setNumberOfLevels(int numberOfLevels) {
		this.numberOfLevels = numberOfLevels;
	}


	public int getScreenWidth() {
		return screenWidth;
	}


	/**
	 * Changes only the stored width; the button positions above are fixed numbers and are not
	 * recomputed, so 160 stays 160 even if the width becomes 480.
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}


	public int getScreenHeight() {
		return screenHeight;
	}


	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	   
}
