/*
 * Runs one level of a game on a SurfaceView, in one of two layouts chosen by typeGame: a
 * horizontally scrolling HEROCOPTER mode with obstacles, or a vertical mode with enemies, bombs
 * and extra lives whose rules are chosen by the gameMode string. The surface callbacks own the
 * GameLoopThread, which drives updateLogic and onDraw. A SimpleThread loads the level through
 * ManagerLevel, and both update and drawing wait until loadLevelEnd reaches 2. Touches, collisions
 * and timers change the shared counters for score, lives, time and hits. Those counters feed the
 * HUD scoreboards and decide whether FinishLevel or the game-over path hands control back to
 * MainActivity.
 */
package com.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.VELLALOR.DSL;
import com.brilador.ManagerLevel;
import com.syvitra.ManagerAudio;
import com.syvitra.ScoresOnlineManager;
import com.callalix.R;
import com.simple.models.Enemy;
import com.simple.models.controls.EndGame;
import com.simple.models.controls.Scoreboard;
import com.simple.models.controls.ScreenElements;
import com.simple.models.stages.Background;

import java.util.ArrayList;
import java.util.List;

public class GameView extends SurfaceView implements SurfaceHolder.Callback { 
	/**
	 * Remaining time, in units taken off once per logic tick by the discount methods; a bomb hit
	 * in gameWithTime takes 20, a touched extra life in destroyEnemiesInTime adds 10.
	 */
	private int timeToFinish; 
	public int livesValue; 
	/**
	 * Points from collected obstacles and hit enemies, minus bomb penalties; seeded from
	 * ManagerLevel.score in initialize and read by the HUD, FinishLevel and the below -500
	 * game-over check.
	 */
	private int scoreboardValue;  
	public String gameMode; 
	/**
	 * Either RUN or PAUSE; updateLogic advances the game only in RUN, and onDraw forces PAUSE on
	 * every frame while the explication overlay is showing.
	 */
	public int gameState; 
	public static int RUN = 0; 
	public static int PAUSE = 1;   
	/**
	 * Set by the first startGameOverActivity call; it limits the delayed game-over thread to one
	 * launch.
	 */
	public boolean stopCountMeters = false;
	public int pointsToPassToNextLevel; 
	public int conta = 0;
	
	public boolean hasAdvertising = DSL.getDsl().hasAdvertising;  

	/**
	 * Counts enemies hit in the vertical modes; in HEROCOPTER it holds the ManagerLevel points
	 * value set in initialize, and startGameOverActivity uses it for the submitted score.
	 */
	private int pointsScores;
	
	// World Elements...    
	public List <Enemy> obstacles = new ArrayList <Enemy> (); 
	public List <Integer> levelObstacles = new ArrayList <Integer> (); 
	private List <Enemy> enemies = new ArrayList <Enemy>(); 
	private List <Enemy> bombs = new ArrayList <Enemy>(); 
	private List <Enemy> lifeExtra = new ArrayList <Enemy>();  
	/**
	 * Index 2 of this list has to exist: its speed drives the end marker and the obstacles, and
	 * startGameOverActivity sets that speed to zero.
	 */
	public List <Background> backgrounds = new ArrayList <Background>();  
	public EndGame endGame; 
	/**
	 * Starts true, so the explication overlay covers the first frames and holds the game in PAUSE
	 * until a touch on it clears the flag.
	 */
	private boolean explicationOn = true; 
	private Background explicationLevel;  
	/**
	 * Loading progress: 0 means not started, 1 means the SimpleThread is loading, and 2 means
	 * loaded. Only at 2 do onDraw and updateLogic touch level objects.
	 */
	public int loadLevelEnd = 0;
	private int pixelsAvanzados = 0;
	/**
	 * Guards FinishLevel so it runs once; the game-over branches also set it, which stops coins
	 * from scoring after time runs out.
	 */
	private boolean finishLevel = false;
	public int typeGame = DSL.getDsl().typeGame;
	/**
	 * True until the first surfaceCreated, which tells it apart from a surface created again after
	 * surfaceDestroyed.
	 */
	private boolean _start = true; 

	private SurfaceHolder container; 
	private com.simple.models.Character character; 

	private Scoreboard scoreboard; 
	private Scoreboard time; 
	private Scoreboard lives;  
	private Scoreboard meters; 
	private Scoreboard enemiesDestroyed;   
	private ScreenElements points;  
	private ScreenElements health; 
	private ScreenElements enemiesKill; 
	private ScreenElements metersOvercome; 
	private ScreenElements seconds; 
	private ScreenElements pause; 
	private Background loading; 
	
	
	public Context context; 
	private GameLoopThread gameLoopThread; 
	private ManagerAudio managerAudio;  
	public int screenWidth;  
	public int screenHeight;   
	
    private Vibrator vibrator;   
    
    
    /**
     * Registers this view for its own surface callbacks and creates the first loop thread, which
     * surfaceCreated starts. It clears ManagerLevel's load and finish flags so the loader thread
     * can start and the activity is not closed at once.
     */
    public GameView(Context context) {  
    	super(context);   
    	getHolder().addCallback(this);   
    	this.container = getHolder();
        this.gameLoopThread = new GameLoopThread(this);   
        this.context = context;     
        ManagerLevel.getManagerLevel().setLoadLevel(false);
        ManagerLevel.getManagerLevel().setGameViewFinish(false);  
    }   

	/**
	 * Stops the loop and ambient music, then blocks until the loop thread ends so nothing draws on
	 * a surface that is gone. An interrupt is ignored and the join is tried again.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {  
		boolean retry = true;  
		this.gameLoopThread.setRunning(false);   
		ManagerAudio.getInstance().stopAmbientMusic();   
		while (retry) {  
				try {   
					gameLoopThread.join();   
					retry = false;  
				}    
				catch (InterruptedException exc) {} 
			}  
	}  

	/**
	 * Sets the drawable size, keeping 50 pixels back from the height when advertising is on. A
	 * Java Thread can be started only once, so a surface created again gets a new GameLoopThread
	 * and resumes the ambient music stopped in surfaceDestroyed.
	 */
	public void surfaceCreated(SurfaceHolder holder) {   
		this.screenWidth = this.getWidth(); 
		
		if(DSL.getDsl().hasAdvertising) 
			this.screenHeight = this.getHeight()-50; 
		else
			this.screenHeight = this.getHeight(); 
		
		if (_start) {  
			this._start = false;  
			this.gameLoopThread.setRunning(true);
			this.gameLoopThread.start();   
		}
		else { 
			gameLoopThread = new GameLoopThread(this);  
			this.gameLoopThread.setRunning(true); 
			ManagerAudio.getInstance().playAmbientMusic(); 
			this.gameLoopThread.start();  
		} 
	}  

	/**
	 * Keeps the size in step with the surface, with the same 50-pixel advertising allowance as
	 * surfaceCreated.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {  
	        this.screenWidth = width;
			if(DSL.getDsl().hasAdvertising) 
				this.screenHeight = height-50; 
			else
				this.screenHeight = height; 
	} 
	
	/**
	 * Loads score and points from ManagerLevel and builds the HUD for the current typeGame. Sizes
	 * come from screenWidth and screenHeight, which stay 0 until a surface callback has set them.
	 */
	public void initialize() {   
		this.gameState = RUN;   
		
			this.scoreboardValue = ManagerLevel.getManagerLevel().score; 
			this.pointsScores = ManagerLevel.getManagerLevel().points;   

		
		// Seeds the pixel counter from the stored points value.
		this.pixelsAvanzados = this.pointsScores;  

			this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			
			// HEROCOPTER builds the time, meters and lives displays plus the loading background,
			// and no enemy counter. The other branch builds enemiesDestroyed and enemiesKill
			// instead of meters. Each draw and update path reads only the widgets its own branch
			// created.
			if(this.typeGame==DSL.HEROCOPTER){ //Game Herocopter
				this.scoreboard = new Scoreboard(context,DSL.getDsl().posXScoreboard,DSL.getDsl().posYScoreboard,screenWidth,screenHeight, this.scoreboardValue); 
				this.time = new Scoreboard(context,DSL.getDsl().posXTime,DSL.getDsl().posYTime,screenWidth,screenHeight, this.timeToFinish);   
				this.lives = new Scoreboard(context,DSL.getDsl().posXLives,DSL.getDsl().posYLives,screenWidth,screenHeight, this.livesValue);  
				this.meters = new Scoreboard(context,DSL.getDsl().posXMeters,DSL.getDsl().posYMeters,screenWidth,screenHeight, this.scoreboardValue);    
				this.points = new ScreenElements(context,DSL.getDsl().posXIconPoints,DSL.getDsl().posYIconPoints,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconPoints),DSL.getDsl().heightIconPoints,DSL.getDsl().widthIconPoints);  
				this.health = new ScreenElements(context,DSL.getDsl().posXIconHealth,DSL.getDsl().posYIconHealth,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconHealth),DSL.getDsl().heightIconHealth,DSL.getDsl().widthIconHealth);   
				this.metersOvercome = new ScreenElements(context,DSL.getDsl().posXIconMeters,DSL.getDsl().posYIconMeters,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconMeters),DSL.getDsl().heightIconMeters,DSL.getDsl().widthIconMeters);    
				this.seconds = new ScreenElements(context,DSL.getDsl().posXIconSeconds,DSL.getDsl().posYIconSeconds,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconSeconds),DSL.getDsl().heightIconSeconds,DSL.getDsl().widthIconSeconds);  
				this.pause = new ScreenElements(context,DSL.getDsl().posXIconPause,DSL.getDsl().posYIconPause,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconPause),DSL.getDsl().heightIconPause,DSL.getDsl().widthIconPause);
				this.loading = new Background(context, 240, 160, 320, 480, screenWidth,screenHeight, context.getResources().getDrawable(R.drawable.loading_h),0);
				

			}
			else{ //Recreational game with objective
				this.scoreboard = new Scoreboard(context,DSL.getDsl().posXScoreboard,DSL.getDsl().posYScoreboard,screenWidth,screenHeight, this.scoreboardValue); 
				this.lives = new Scoreboard(context,DSL.getDsl().posXLives,DSL.getDsl().posYLives,screenWidth,screenHeight, this.livesValue);    
				this.time = new Scoreboard(context,DSL.getDsl().posXTime,DSL.getDsl().posYTime,screenWidth,screenHeight, this.timeToFinish);  
				this.enemiesDestroyed = new Scoreboard(context,DSL.getDsl().posXEnemiesDestroyed,DSL.getDsl().posYEnemiesDestroyed,screenWidth,screenHeight, this.pointsScores);  
				this.points = new ScreenElements(context,DSL.getDsl().posXIconPoints,DSL.getDsl().posYIconPoints,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconPoints),DSL.getDsl().heightIconPoints,DSL.getDsl().widthIconPoints);  
				this.health = new ScreenElements(context,DSL.getDsl().posXIconHealth,DSL.getDsl().posYIconHealth,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconHealth),DSL.getDsl().heightIconHealth,DSL.getDsl().widthIconHealth);  
				this.enemiesKill = new ScreenElements(context,DSL.getDsl().posXIconEnemies,DSL.getDsl().posYIconEnemies,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconEnemies),DSL.getDsl().heightIconEnemies,DSL.getDsl().widthIconEnemies);   
				this.seconds = new ScreenElements(context,DSL.getDsl().posXIconSeconds,DSL.getDsl().posYIconSeconds,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconSeconds),DSL.getDsl().heightIconSeconds,DSL.getDsl().widthIconSeconds);  
				this.pause = new ScreenElements(context, DSL.getDsl().posXIconPause, DSL.getDsl().posYIconPause,screenWidth,screenHeight,context.getResources().getDrawable(DSL.getDsl().imageIconPause),DSL.getDsl().heightIconPause,DSL.getDsl().widthIconPause);
				

			}   
	
	}  
 
	/**
	 * Until loadLevelEnd is 2 it draws only the loading image, stretched over the screen. After
	 * that it draws the scene for the game type, then the pause icon, then the explication overlay
	 * while it is on.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(loadLevelEnd==2){ 
		if(typeGame==DSL.HEROCOPTER){  //Game Herocopter 
		for (Background background : backgrounds) 
			background.drawOnScreen(canvas); 
		character.drawOnScreen(canvas);   
		// In gameWithTime the time display takes the place of the lives display drawn below.
		if(this.gameMode.equals("gameWithTime")){  
			seconds.drawOnScreen(canvas); 
			time.drawOnScreen(canvas,DSL.getDsl().posXTime,DSL.getDsl().posYTime);	 
		}   
		meters.drawOnScreen(canvas,DSL.getDsl().posXMeters,DSL.getDsl().posYMeters); 
		

		if(!this.gameMode.equals("gameWithTime"))
			lives.drawOnScreen(canvas,DSL.getDsl().posXLives,DSL.getDsl().posYLives);
		
		
		// A failed draw of one obstacle is swallowed, so the rest of the frame still draws.
		for (Enemy obstacle : obstacles) {
			if(!obstacle.isOutScreen()){ 
				try{
					obstacle.drawOnScreen(canvas); 
				}catch(Exception e){}
				
			}
		}  
		
		}  
		else{  //Other types of Games
		
		// Vertical modes draw backgrounds with drawVertical; only colisionWithMainCharacter also
		// draws the character.
		for (Background background : backgrounds)
			 background.drawVertical(canvas);                 
		for (Enemy enemy : enemies) 
			if(!enemy.isOutScreen())
				enemy.drawOnScreen(canvas); 
		for (Enemy bomb : bombs) 
			if(!bomb.isOutScreen())
				bomb.drawOnScreen(canvas);  
		for (Enemy lifeextra : lifeExtra) 
			if(!lifeextra.isOutScreen())
				lifeextra.drawOnScreen(canvas); 
			 
		if(this.gameMode.equals("colisionWithMainCharacter")){  
			character.drawOnScreen(canvas);  
		}     
		// destroyEnemiesInTime shows time and hit count; every other vertical mode shows score and
		// lives.
		if(this.gameMode.equals("destroyEnemiesInTime")){  
			seconds.drawOnScreen(canvas); 
			time.drawOnScreen(canvas,DSL.getDsl().posXTime,DSL.getDsl().posYTime);	 
			enemiesKill.drawOnScreen(canvas); 
			enemiesDestroyed.drawOnScreen(canvas,DSL.getDsl().posXEnemiesDestroyed,DSL.getDsl().posYEnemiesDestroyed);	  
		}
		else{ 
			points.drawOnScreen(canvas); 
			scoreboard.drawOnScreen(canvas,DSL.getDsl().posXScoreboard,DSL.getDsl().posYScoreboard);		
			health.drawOnScreen(canvas);
			lives.drawOnScreen(canvas,DSL.getDsl().posXLives,DSL.getDsl().posYLives);
		}
		
		
		}     
		
		
		pause.drawOnScreen(canvas);     
		// Setting PAUSE on every frame keeps updateLogic from advancing while the overlay is up;
		// onTouchEvent clears it.
		if(this.explicationOn) {
			explicationLevel.drawBackground(canvas);
			gameState = PAUSE;
		}  
		
	}  
	if(loadLevelEnd != 2) { 
		
		Drawable image = context.getResources().getDrawable(DSL.getDsl().imageLoading);
 	    image.setBounds(0, 0, screenWidth, screenHeight);
 	    image.draw(canvas); 
	}
		 
} 

	// Loads the level in the background; loadLevelEnd is 1 while loading and 2 when done
	public class SimpleThread extends Thread { 
		GameView gameViewThread=null; 
		public SimpleThread(GameView gameViewThread) {
			this.gameViewThread = gameViewThread; 
	    }
		public void run() { 
			loadLevelEnd = 1;  
			ManagerLevel.getManagerLevel().loadLevel(this.gameViewThread,gameLoopThread);
			loadLevelEnd=2; 
		}
	}

	 
	/**
	 * One logic tick. In RUN it starts the loader once, then, after loading, runs the checks for
	 * the game type in a fixed order: move, collide, check end, refresh HUD, count down time.
	 * gl_checkPauseEnds runs even when paused, so a finished pause screen can put the game back
	 * into RUN.
	 */
	public void updateLogic() 
	{  
		if(this.gameState==RUN) {
			// The loadLevelEnd==0 check makes sure the loader thread is started only once per
			// view; the flag is set here, before the thread runs, so the next tick sees it.
			if(!ManagerLevel.getManagerLevel().isLoadLevel() && this.loadLevelEnd==0) {
				loadLevelEnd = 1;
				new SimpleThread(this).start();
			}
			if(loadLevelEnd==2) {
				if(this.typeGame==DSL.HEROCOPTER){ //HeroCopter Game
					gl_moveElementsHerocopter(); 
					gl_checkEndGameConditionEnemies(); 
					gl_checkCollisionWithObstacles();  
					gl_checkCollisionWithEnd();  
					gl_checkEndGame(); 
					gl_updateControls();   
					// Time counts down only in gameWithTime; the other HEROCOPTER modes end
					// through lives or by clearing the obstacles.
					if(this.gameMode.equals("gameWithTime")) {
						gl_discountTimeOfGameH(); 
						gl_checkEndGameOutOfTimeH(); 
					}
				}  	
				else{
				gl_moveElements();  
				if(this.gameMode.equals("colisionWithMainCharacter")) 
					gl_checkCollisionPrincipalCharacter();   
				// colisionWithMainCharacter ends through impactCollisionWithEnemy; every other
				// vertical mode uses the bomb and mode checks in gl_checkEndGameCondition.
				if(!this.gameMode.equals("colisionWithMainCharacter"))
					gl_checkEndGameCondition(); 
				if(this.gameMode.equals("destroyEnemiesInTime")) 
					gl_discountTimeOfGame();  
				else {
					gl_updateControlsB();   
					gl_checkEndGameKillAllEnemies(); 
				} 
				gl_controlNegativePoints();  
				gl_deleteElementsOfStage(); 
				}	
			}
		} 
		gl_checkPauseEnds();   
	}    
	/**
	 * Polls two ManagerLevel flags set elsewhere. pauseActivityEnd resumes play; gameViewFinish
	 * stops the loop and closes the activity. The context has to be a MainActivity for the cast to
	 * work.
	 */
	private void gl_checkPauseEnds() { 
		if(ManagerLevel.getManagerLevel().isPauseActivityEnd()) { 
			setGameState(RUN);
		} 
		
		if(ManagerLevel.getManagerLevel().isGameViewFinish()){  
			this.gameLoopThread.setRunning(false); 
			MainActivity fin=(MainActivity)context; 
			fin.closeActivity();  
		} 
		 
	}  
	

	/**
	 * Scrolls every background and the character, and moves the end marker at the speed of
	 * background 2, so the marker keeps pace with the third layer.
	 */
	private void gl_moveElementsHerocopter(){ 
		for (Background background : backgrounds) 
			background.move();  
		character.moveAutomatically();         
		endGame.moveAutomatically(backgrounds.get(2).getVelocidadBackground()); 
		 
	} 
	private void gl_moveElements(){  
	} 
	 
	
	/**
	 * Moves each obstacle at the background-2 speed, then scores or penalises it once on contact.
	 * destroy follows the handler, so the isActive test stops a repeat hit on later ticks.
	 */
	private void gl_checkCollisionWithObstacles(){

		
		Enemy enemyBorrar=null;   
		for (Enemy obstacle : obstacles) {  

			obstacle.moveAutomatically(backgrounds.get(2).getVelocidadBackground());        
			if(!obstacle.isOutScreen() )
				if(obstacle.collidedWithModel(character) && obstacle.isActive()){      
					if(this.gameMode.equals("gameWithTime"))
						obstaclesInGameWithTime(obstacle);
					else
						obstaclesInGameWithoutTime(obstacle); 
					obstacle.destroy();  
				}
			// Removal waits until after the loop, because changing the list while iterating it
			// would throw ConcurrentModificationException. At most one obstacle goes per tick, the
			// last off-screen one found.
			if (obstacle.isOutScreenDown() || obstacle.isOutScreenLeftRight()) {
				enemyBorrar=obstacle;   
			}
		}
		if(enemyBorrar!=null)
			obstacles.remove(enemyBorrar); 
		
	}
	/**
	 * Coins add the obstacle's points unless the level has ended; anything else costs 20 time, for
	 * example 100 down to 80, and the time display updates at once.
	 */
	private void obstaclesInGameWithTime(Enemy obstacle) {
		if(obstacle.isGivePoints()) { 
			if(!this.finishLevel) { 
				character.catchCoins();  
				this.scoreboardValue+= obstacle.getPoints();  
				} 
		}   
		else {
			character.catchBombs();
			this.timeToFinish-=20; 
			this.time.setPoints(this.timeToFinish);   
		}
	}
	
	/**
	 * A coin scores only while livesValue is above 0; at 0 every contact, coin or not, goes to
	 * discountLives, which then starts the character's destruction.
	 */
	private void obstaclesInGameWithoutTime(Enemy obstacle) {
		if(obstacle.isGivePoints() && this.livesValue>0){  
			character.catchCoins();  
			this.scoreboardValue+= obstacle.getPoints();  
		}
		else {   
			discountLives(); 
			character.catchBombs();
		} 
		
	}
	
	/**
	 * Tests the character's position as a point against the end marker.
	 */
	private void gl_checkCollisionWithEnd() { 
		if(endGame.isCollided((float) character.getX(), (float) character.getY()))
		{
			endGame.touchEndGame();   
		}
	}
	
	private void gl_reachMaxPoints() {  
	}  
	
	private void gl_checkEndGame() {  
				gl_passAllObstacles(); 
	}  
	
	private void gl_checkEndGameOutOfTimeH() {  
		if(this.timeToFinish<=0) {
			startGameOverActivity();	 
			finishLevel = true;
		}
} 
	
	private void gl_checkEndGameOutOfTime() {   
} 
	/**
	 * With no obstacles left and at least one life the level is won; with livesValue at or below 0
	 * it is lost, whether or not obstacles remain.
	 */
	private void gl_passAllObstacles() {   
			if(this.obstacles.isEmpty() && this.livesValue>=1)
				FinishLevel();  
			else if(this.livesValue<=0) {
				startGameOverActivity(); 
				finishLevel = true;
			}
	}   
	 

	private void gl_countMetersRun(){
			
			if(!this.stopCountMeters) {
				this.pixelsAvanzados += this.backgrounds.get(2).getVelocidadBackground();
				this.pointsScores=this.pixelsAvanzados/50;  	
				} 
	} 
	
	/**
	 * Takes one unit off the time each tick and pushes both time and hit count to the HUD.
	 */
	private void gl_discountTimeOfGame(){  
		this.timeToFinish--;  
		this.time.setPoints(this.timeToFinish);       
		this.enemiesDestroyed.setPoints(this.pointsScores);	   
	} 
	
	/**
	 * Lives never go below 0: a hit at 0 starts the character's destruction instead.
	 */
	private void discountLives() {
		if(this.livesValue>0)
		{ 
			this.livesValue--; 
		} 
		else {  
			this.character.startDestruction();
		}
	} 

	/**
	 * Runs once per level, guarded by finishLevel. Final score = scoreboardValue +
	 * currentLevel*1000 + livesValue*10; for example 250 points on level 3 with 2 lives gives 250
	 * + 3000 + 20 = 3270.
	 */
	private void FinishLevel() {
		if(!finishLevel) { 
			finishLevel = true; 
		ScoresOnlineManager scoresOnlineManager = ScoresOnlineManager.getInstance(context);
		
		int pointsScores=this.scoreboardValue + (ManagerLevel.getManagerLevel().currentLevel * 1000) + (this.livesValue * 10);
		scoresOnlineManager.setPointsScores(pointsScores);  
		int lastLevelCompleted=ManagerLevel.getManagerLevel().getCurrentLevel();  
		// The passed-levels count only rises, so replaying an earlier level does not lower it.
		if(ManagerLevel.getManagerLevel().getNumbersOfLevelsPass()<=lastLevelCompleted)
			ManagerLevel.getManagerLevel().setNumbersOfLevelsPass(lastLevelCompleted); 
		ManagerLevel.getManagerLevel().setPoints(scoreboardValue + ((ManagerLevel.getManagerLevel().currentLevel) * 1000) + (this.livesValue * 10)); 
		ManagerLevel.getManagerLevel().setScore(this.scoreboardValue); 
		ManagerLevel.getManagerLevel().setLevelCompleted(true); 
		ManagerLevel.getManagerLevel().setLoader(null);  
		
		// The loop is stopped before the activity switch so no tick runs against a closed
		// activity.
		this.gameLoopThread.setRunning(false); 
		MainActivity fin=(MainActivity)context; 
		// True after the update above unless the stored count was already higher, so MainActivity
		// hears only of a new furthest level.
		if(ManagerLevel.getManagerLevel().getNumbersOfLevelsPass()<=lastLevelCompleted) //check levels completed 	
			fin.setLastLevelCompleted(lastLevelCompleted); 


		// Finishing the level numbered numberOfLevels opens the end-game screen; any other level
		// goes to repeatLevelActivity.
		if(lastLevelCompleted== DSL.getDsl().numberOfLevels) {  
			ManagerLevel.getManagerLevel().setLoader(null); 
			fin.startEndGameActivity();
			fin.closeActivity(); 
		}
		else {  
			fin.repeatLevelActivity();   
			fin.closeActivity();      
			
		}
		
		
		}
		
	}
	 
	/**
	 * Clears pauseActivityEnd first so gl_checkPauseEnds keeps the game paused until the flag
	 * becomes true again.
	 */
	private void startPauseActivity() {
		setGameState(PAUSE); 
		ManagerLevel.getManagerLevel().setPauseActivityEnd(false);  
		
		MainActivity main = (MainActivity) context;    
		main.pauseView(); 
	}  
	
	/**
	 * Submits a score of pointsScores + currentLevel*1000 + livesValue*10 on every call, for
	 * example 12 + 2000 + 0 = 2012. Only the first call starts the delayed game-over thread. The
	 * scene is frozen by zeroing the background-2 and character speeds.
	 */
	private void startGameOverActivity() {
		ScoresOnlineManager scoresOnlineManager = ScoresOnlineManager.getInstance(context);
		
		int pointsScores=this.pointsScores + ((ManagerLevel.getManagerLevel().currentLevel) * 1000) + (this.livesValue * 10);
		scoresOnlineManager.setPointsScores(pointsScores); 
		
		if(!stopCountMeters) {  
			new Thread(new StartGameOverActivityThread()).start();
		}
		stopCountMeters = true;
		
			this.backgrounds.get(2).setVelocidadBackground(0);
			this.character.setxSpeed(0);
			this.character.setySpeed(0);
			 
	}

	private void moveCharacter(float x,float y){
		if(this.character.isGravity())
			 this.character.jump(); 
		else
			this.character.move(x, y);   
	} 
	/**
	 * Called on ACTION_UP in HEROCOPTER to tell the character the finger has lifted.
	 */
	private void notTouch(){
		this.character.setTouch(false);  
	} 
	private void controlCharacter(float x,float y){
					 this.character.controlMove(x, y);  
	}

	private void moveCharacterToImpactPoint(float x,float y) 
	{ 
		 this.character.setDestinyCoordinates(x,y); 		
	} 
	/**
	 * Every enemy under the touch is destroyed and scored, but only the first bomb and the first
	 * extra life found are handled. An extra life adds to livesValue here.
	 */
	private void checkIfTouchImpactEnemy(float clickX,float clickY) {
			for (Enemy enemy : this.enemies) 
				if(enemy.isCollided(clickX,clickY)) { 
					pointsScores++;   
					this.addPointsOfScoreboard(enemy); 
					enemy.destroy();    
					} 
			for (Enemy bomb : this.bombs) 
				if(bomb.isCollided(clickX,clickY)) { 
					bomb.exploit();       
					break;    
				} 
			for (Enemy lifeextra : this.lifeExtra) 
				if(lifeextra.isCollided(clickX,clickY)) { 
					livesValue++; 
					lifeextra.touchLife();      
					break;    
				}
		} 
	
	/**
	 * Unlike checkIfTouchImpactEnemy, only the first enemy under the touch is hit, and it adds to
	 * the hit count but not to scoreboardValue. An extra life adds 10 time and passes the new time
	 * to the loop thread.
	 */
	private void checkIfDestroyElements(float clickX,float clickY) {  
		for (Enemy enemy : this.enemies) 
			if(enemy.isCollided(clickX,clickY)) { 
				pointsScores++;     
				enemy.destroy();     
				break;     
			}   
		for (Enemy bomb : this.bombs) 
			if(bomb.isCollided(clickX,clickY)) { 
				bomb.exploit();       
				break;     
			} 
		for (Enemy lifeextra : this.lifeExtra) 
			if(lifeextra.isCollided(clickX,clickY)) { 
				this.timeToFinish+=10;
				this.gameLoopThread.setTimeToGame(this.timeToFinish); 
				lifeextra.touchLife();   
				break;     
			}
	}  
	 
	/**
	 * Character-contact checks, run in order: enemies, then bombs, then extra lives.
	 */
	private void gl_checkCollisionPrincipalCharacter() { 
		gl_checkCollisionWithEnemy(); 
		gl_checkCollisionWithBomb();  
		gl_checkCollisionWithLifeExtra();  
	}  
	private void gl_checkOutScreenEnemys() {
		Log.v("gl_checkOutScreenEnemys", "gl_checkOutScreenEnemys"); 
		if(this.typeGame==DSL.HEROCOPTER){ //HeroCopter Game 
			Enemy enemyBorrar=null;     
			Log.v("Tam de enemies", "Es: "+this.obstacles.size()); 
			for (Enemy enemy : this.obstacles) {  
				if (enemy.isOutScreenLeft()) {
					enemyBorrar=enemy; 
					break; 
				} 
			}  
			if(enemyBorrar!=null)
			{   
				Log.v("Eliminando Enemigo", "Eliminando Enemigo: "+this.obstacles.size());
				this.obstacles.remove(enemyBorrar);  
			}  
			return; 
		}
	}
	/**
	 * An enemy marked isAvoidObjects costs a life on contact; any other enemy gives its points.
	 * Both count as a hit and change the character's appearance.
	 */
	private void gl_checkCollisionWithEnemy() {
		for (Enemy enemy : this.enemies) {
			if(enemy.collidedWithModel(character) && enemy.isActive()){ 
				pointsScores++;    
				if(enemy.isAvoidObjects())
					impactCollisionWithEnemy();
				else
					this.addPointsOfScoreboard(enemy); 
				
				enemy.destroy();
				character.changeAppearanceEnemy(); 
			} 
		}
	}
	/**
	 * An avoid-type bomb costs a life; any other takes its points off scoreboardValue, which can
	 * push the score toward the -500 game-over limit.
	 */
	private void gl_checkCollisionWithBomb() {
		for (Enemy bomb : this.bombs) {
			if(bomb.collidedWithModel(character) && bomb.isActive()){
				if(bomb.isAvoidObjects())  
					impactCollisionWithEnemy(); 
				else  
					this.scoreboardValue-=bomb.getPoints();   
				bomb.exploit();    
				character.changeAppearanceBomb();
			}
		}
	} 
	/**
	 * Tests each extra life's position as a point against the character, not model against model.
	 */
	private void gl_checkCollisionWithLifeExtra(){ 
		for (Enemy lifeextra : this.lifeExtra) {
			if(this.character.isCollided((float) lifeextra.getX(), (float) lifeextra.getY())){  
					this.livesValue++;    
					lifeextra.touchLife();
			}
		}
	}
	/**
	 * With lives left one is taken; at 0 the game-over sequence starts.
	 */
	private void impactCollisionWithEnemy() { 
		if (this.livesValue > 0) {
			this.livesValue--;
		} else {
			startGameOverActivity();
		}
	}
	/**
	 * The bomb check runs in every mode that reaches here, so one exploding bomb ends the game.
	 */
	private void gl_checkEndGameCondition() { 
		if(this.gameMode.equals("directColisionWithEnemies"))
			gl_checkEndGameConditionEnemies();
		if(this.gameMode.equals("destroyEnemiesInTime"))
			gl_checkEndGameOutOfTime();
		gl_checkEndGameConditionBombs();
	}
	/**
	 * For each active obstacle that reaches the end: vibrate 500 ms, play the target sound and
	 * take a life. managerAudio has to be set through setManagerAudio and the vibrator fetched in
	 * initialize beforehand.
	 */
	private void gl_checkEndGameConditionEnemies(){
			for (Enemy enemy : obstacles) {
				if(enemy.isActive() && enemy.reachToEnd()){
					this.vibrator.vibrate(500);
					this.managerAudio.playSound(ManagerAudio.TARGET_SOUND_ON_TOUCHED);
					impactCollisionWithEnemy();
				}
			}
	}
	/**
	 * Any bomb in its exploding state starts game over; startGameOverActivity stops a repeat
	 * launch.
	 */
	private void gl_checkEndGameConditionBombs(){
		for (Enemy bomb : bombs) {
			if(bomb.isExploding())
				startGameOverActivity();
		}
	}
	private void gl_checkEndGameKillAllEnemies(){   
		if(this.enemies.isEmpty()){ 
			}	
	}
	private void gl_discountTimeOfGameH(){  
		this.timeToFinish--;  
		this.time.setPoints(this.timeToFinish);  
	} 
	/**
	 * Pushes score, lives and hit count to the vertical-mode HUD.
	 */
	private void gl_updateControlsB(){  
		scoreboard.setPoints(this.scoreboardValue);  
		lives.setPoints(this.livesValue);  
		enemiesDestroyed.setPoints(this.pointsScores);  
	} 
	/**
	 * The meters display shows scoreboardValue. Lives are refreshed only outside gameWithTime,
	 * matching what onDraw shows.
	 */
	private void gl_updateControls(){   
		scoreboard.setPoints(this.scoreboardValue);   
		meters.setPoints(this.scoreboardValue);      
		if(!this.gameMode.equals("gameWithTime"))
			lives.setPoints(this.livesValue);  
	}
	
	/**
	 * Removes at most one finished item from each list per tick, always after its loop. When none
	 * is found the value is null, and ArrayList.remove(null) just returns false.
	 */
	private void gl_deleteElementsOfStage(){  
		Enemy deleteEnemy = null; 
		for (Enemy enemy : this.enemies) {  
			 if(enemy.isInactive()){   
				 deleteEnemy=enemy;  
				 break;   
				}
			}
		this.enemies.remove(deleteEnemy); 
		Enemy deleteLifeExtra = null; 
		for (Enemy lifeextra : this.lifeExtra) { 
			 if(lifeextra.isInactive() || lifeextra.reachToEnd()){    
				 deleteLifeExtra=lifeextra;  
				 break;   
				}
			}
		this.lifeExtra.remove(deleteLifeExtra); 
		Enemy deleteBomb = null;  
		for (Enemy bomb : this.bombs) {
			 if(bomb.isExploding() || bomb.reachToEnd()){   
				 deleteBomb=bomb;  
				 break;   
			}
		} 
		this.bombs.remove(deleteBomb);  
	}
	/**
	 * Scores below -500, such as -510 after bomb penalties, end the game.
	 */
	private void gl_controlNegativePoints(){ 
		if(this.scoreboardValue<-500)
			startGameOverActivity(); 
	}
	private void addPointsOfScoreboard(Enemy enemy){
		this.scoreboardValue+= enemy.getPoints(); 
	}

	/**
	 * The explication overlay is dismissed under the holder lock, then the touch goes to the
	 * handler for the type and mode. Pause opens only from RUN on ACTION_DOWN. Any exception is
	 * swallowed. Returning true consumes every event, so the view keeps getting the rest of each
	 * gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
        try{
		if(explicationLevel.isCollided(event.getX(),event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (getHolder()) {
    		this.explicationOn=false;
    		gameState = RUN;
			}
		}
    	// HEROCOPTER steers by setting the touched point as the character's destination on down
    	// and move events.
    	if(this.typeGame==DSL.HEROCOPTER){ //Herocopter Game
			if (event.getAction() == MotionEvent.ACTION_DOWN) { 
				moveCharacterToImpactPoint(event.getX(),event.getY()); 
			} 
			else if (event.getAction()== MotionEvent.ACTION_MOVE) 
				moveCharacterToImpactPoint(event.getX(),event.getY());  
			if (event.getAction()== MotionEvent.ACTION_UP) 
				notTouch();  
		}  
		else{ 
				if(this.gameMode.equals("colisionWithMainCharacter")){ 
					if (event.getAction() == MotionEvent.ACTION_DOWN) { 
						moveCharacterToImpactPoint(event.getX(),event.getY()); 
					} 
				else
					if (event.getAction()== MotionEvent.ACTION_MOVE) 
						moveCharacterToImpactPoint(event.getX(),event.getY()); 
				} 
				else 
					if(this.gameMode.equals("directColisionWithEnemies")){ 
						if (event.getAction() == MotionEvent.ACTION_DOWN) 
						checkIfTouchImpactEnemy(event.getX(),event.getY()); 
					} 
					else 
						if(this.gameMode.equals("destroyEnemiesInTime")){ 
							if (event.getAction() == MotionEvent.ACTION_DOWN) 
							checkIfDestroyElements(event.getX(),event.getY()); 
							} 
		} 
		if(pause.isCollided(event.getX(),event.getY()) && event.getAction() == MotionEvent.ACTION_DOWN && gameState==RUN) { 
			startPauseActivity(); 
			
		}
        }catch(Exception e) {}  
        return true;

	}

	public ManagerAudio getManagerAudio() {
		return managerAudio;
	}

	/**
	 * Has to be called before play reaches gl_checkEndGameConditionEnemies, which plays a sound
	 * through this field.
	 */
	public void setManagerAudio(ManagerAudio managerAudio) {
		this.managerAudio = managerAudio;
	}

	public String getGameMode() {
		return gameMode;
	}

	public void setGameMode(String gameMode) {
		this.gameMode = gameMode;
	}
 

	public int getGameState() {
		return gameState;
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
	}

	public  boolean isHasAdvertising() {
		return hasAdvertising;
	}

	public void setHasAdvertising(boolean hasAdvertising) {
		this.hasAdvertising = hasAdvertising;
	}

	public com.simple.models.Character getCharacter() {
		return character;
	}

	public void setCharacter(com.simple.models.Character character) {
		this.character = character;
	}

	public List<Enemy> getObstacles() {
		return obstacles;
	}

	/**
	 * Replaces the list the logic and drawing iterate on each tick, not its contents.
	 */
	public void setObstacles(List<Enemy> obstacles) {
		this.obstacles = obstacles;
	}

	public List<Integer> getLevelObstacles() {
		return levelObstacles;
	}

	public void setLevelObstacles(List<Integer> levelObstacles) {
		this.levelObstacles = levelObstacles;
	}

	public List<Enemy> getEnemies() {
		return enemies;
	}

	public void setEnemies(List<Enemy> enemies) {
		this.enemies = enemies;
	}

	public List<Enemy> getBombs() {
		return bombs;
	}

	public void setBombs(List<Enemy> bombs) {
		this.bombs = bombs;
	}

	public List<Enemy> getLifeExtra() {
		return lifeExtra;
	}

	public void setLifeExtra(List<Enemy> lifeExtra) {
		this.lifeExtra = lifeExtra;
	}

	public List<Background> getBackgrounds() {
		return backgrounds;
	}

	public void setBackgrounds(List<Background> backgrounds) {
		this.backgrounds = backgrounds;
	}

	public EndGame getEndGame() {
		return endGame;
	}

	public void setEndGame(EndGame endGame) {
		this.endGame = endGame;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Scoreboard getTime() {
		return time;
	}

	public void setTime(Scoreboard time) {
		this.time = time;
	}

	public Scoreboard getLives() {
		return lives;
	}

	public void setLives(Scoreboard lives) {
		this.lives = lives;
	}

	public Scoreboard getMeters() {
		return meters;
	}

	public void setMeters(Scoreboard meters) {
		this.meters = meters;
	}

	public Scoreboard getEnemiesDestroyed() {
		return enemiesDestroyed;
	}

	public void setEnemiesDestroyed(Scoreboard enemiesDestroyed) {
		this.enemiesDestroyed = enemiesDestroyed;
	}

	public ScreenElements getPoints() {
		return points;
	}

	public void setPoints(ScreenElements points) {
		this.points = points;
	}

	public ScreenElements getHealth() {
		return health;
	}

	public void setHealth(ScreenElements health) {
		this.health = health;
	}

	public ScreenElements getEnemiesKill() {
		return enemiesKill;
	}

	public void setEnemiesKill(ScreenElements enemiesKill) {
		this.enemiesKill = enemiesKill;
	}

	public ScreenElements getMetersOvercome() {
		return metersOvercome;
	}

	public void setMetersOvercome(ScreenElements metersOvercome) {
		this.metersOvercome = metersOvercome;
	}

	public ScreenElements getSeconds() {
		return seconds;
	}

	public void setSeconds(ScreenElements seconds) {
		this.seconds = seconds;
	}

	public ScreenElements getPause() {
		return pause;
	}

	public void setPause(ScreenElements pause) {
		this.pause = pause;
	}

	public int getScoreboardValue() {
		return scoreboardValue;
	}

	public void setScoreboardValue(int scoreboardValue) {
		this.scoreboardValue = scoreboardValue;
	}

	public int getLivesValue() {
		return livesValue;
	}

	public void setLivesValue(int livesValue) {
		this.livesValue = livesValue;
	}

	public int getTimeToFinish() {
		return timeToFinish;
	}

	public void setTimeToFinish(int timeToFinish) {
		this.timeToFinish = timeToFinish;
	}

	public SurfaceHolder getContainer() {
		return container;
	}

	public void setContainer(SurfaceHolder container) {
		this.container = container;
	}

    
	/**
	 * Waits 2000 ms while the loop keeps drawing the frozen scene, then stops the loop, marks the
	 * level not completed and shows the game-over view. An interrupt only prints the stack trace
	 * and goes on.
	 */
	class StartGameOverActivityThread implements Runnable {
 
	    public void run() { 
	 
	        try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}  
	        gameLoopThread.setRunning(false);  
			ManagerLevel.getManagerLevel().setLevelCompleted(false); 
			MainActivity main = (MainActivity) context;
			main.gameOverView();   
	    }
	}

	/**
	 * Later casts to MainActivity need this context to be one.
	 */
	public void setContext(Context context) {
		this.context=context;
	}  

	public Background getLoading() {
		return loading;
	}

	public void setLoading(Background loading) {
		this.loading = loading;
	}

	public Background getExplicationLevel() {
		return explicationLevel;
	}

	public void setExplicationLevel(Background explicationLevel) {
		this.explicationLevel = explicationLevel;
	}

	public int getPointsToPassToNextLevel() {
		return pointsToPassToNextLevel;
	}


	public void setPointsToPassToNextLevel(int pointsToPassToNextLevel) {
		this.pointsToPassToNextLevel = pointsToPassToNextLevel;
	}

	public int getPointsScores() {
		return pointsScores;
	}

	/**
	 * Also read by startGameOverActivity when it works out the submitted score.
	 */
	public void setPointsScores(int pointsScores) {
		this.pointsScores = pointsScores;
	} 
}
