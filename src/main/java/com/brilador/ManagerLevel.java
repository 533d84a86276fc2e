/*
 * Builds a playable level from a parsed level description and hands the pieces to the game view
 * and loop, while one shared instance also keeps progress, score and music flags. loadLevel enters
 * loadLevelSelect, which sizes the playfield, reads the level data once through LoaderLevel, and
 * branches on the game type. The HEROCOPTER branch builds three-layer backgrounds, a bar, a target
 * area, obstacle heights and enemies. The other branch builds two-layer backgrounds and an
 * optional player character. Both branches start the ambient music through ManagerAudio and end in
 * a configure method that pushes everything into GameView and GameLoopThread, while generatedEnemy
 * and generatedCharacter get each animation from getAnimation, which cuts a sprite sheet into
 * equal frames and caches it by image source.
 */
package com.brilador;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.VELLALOR.DSL;
import com.selnorex.Frame;
import com.selnorex.Sprite;
import com.valsavik.Data;
import com.valsavik.LoaderLevel;
import com.syvitra.ManagerAudio;
import com.callalix.R;
import com.simple.GameLoopThread;
import com.simple.GameView;
import com.simple.models.Enemy;
import com.simple.models.basics.Model;
import com.simple.models.controls.EndGame;
import com.simple.models.stages.Background;
import com.utilities.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManagerLevel {
	 /**
	  * Held statically so every caller of getManagerLevel shares the same progress values, flags,
	  * loaded level and sprite cache; it is created on the first call.
	  */
	 private static ManagerLevel managerLevel=null;
	 public  int numberLevelSelect;
	 public int currentLevel=1;
	 public  int numbersOfLevelsPass;
	 public  long metersRun;
	 public  int score;
	 public  boolean pauseActivityEnd=false;
	 public  boolean gameViewFinish=false;
	 public  int enemiesDestroyed;
	 public  int points;
	 public  boolean levelCompleted=false;
	 /**
	  * Parsed level description, filled only when loader is first created in loadLevelSelect;
	  * generatedEnemy also reads its stage-wide screen speeds from here.
	  */
	 Data levelLoaded;
	 /**
	  * While this is non-null, loadLevelSelect skips reading any file, so a changed currentLevel
	  * only leads to another level file after setLoader(null).
	  */
	 LoaderLevel loader;
	 
	 /**
	  * Playfield size taken from DSL, with the height reduced when advertising is shown; only the
	  * HEROCOPTER explanation image uses these two fields, the other models use gameview's own
	  * sizes.
	  */
	 public int screenHeight;
	 public int screenWidth;
	 /**
	  * Set true at the end of loadLevelSelect, after the view and loop have received all level
	  * pieces.
	  */
	 public boolean isLoadLevel;
	 
	 /**
	  * musicOn and musicOff are separate flags: only musicOff is read here, to decide whether
	  * ambient music starts, and setting one leaves the other unchanged.
	  */
	 public boolean musicOn=true;
	 public boolean musicOff=false;
	 
	 public boolean musicBotonPressed=true;
	 public int ambientMusicLevel;
	
	 
	 
	 
	 private ManagerLevel(){
		 
	 }
	 /**
	  * Creates the instance on the first call and returns that same object on every later call.
	  */
	 public static ManagerLevel getManagerLevel() {
		 if(managerLevel == null){
			 managerLevel = new ManagerLevel();
		 }
		 return managerLevel;
	 }
	 
	 /**
	  * Sprites built by getAnimation, keyed only by image source name and including null results
	  * for zero-height entries; it lives as long as the singleton, so entries carry over from one
	  * level load to the next.
	  */
	 HashMap<String, Sprite> cacheSprites=new HashMap<String, Sprite>();
	 
	 //carga el nivel que el usuario a seleccionado
	 public void loadLevel(GameView gameview,GameLoopThread gameloop){
			// All loading goes through loadLevelSelect; the view and loop passed in receive the
			// built models, lives, time and FPS.
			loadLevelSelect(gameview,gameloop);
					
				
			
	 }
	 
	 //Carga el nivel del user que haya selcionado, levantando el modo de juego correspondiente y que sub-nivel del mismo estaba
	 //jugando
	 private void loadLevelSelect(GameView gameview,GameLoopThread gameloop){
		 // With advertising the height loses 50 for the banner, e.g. an 800-high screen leaves 750
		 // for the playfield.
		 if(DSL.getDsl().hasAdvertising){
			 //le restamos 50 por el banner
			 screenHeight=DSL.getDsl().screenHeight-50;
			 screenWidth=DSL.getDsl().screenWidth;
		 }else{
			 screenHeight=DSL.getDsl().screenHeight;
			 screenWidth=DSL.getDsl().screenWidth;
		 }
		
		 // Points are reset for every load; score is reset separately inside each branch.
		 points=0;
		 //modo Horizontal
		if(DSL.getDsl().typeGame==DSL.HEROCOPTER){
			
			
			
			score=0;
			//cargo el nivel
			if(loader == null){
				 loader = new LoaderLevel("l"+(currentLevel-1)+".xml",gameview.context);//(currentLevel-1 porque los niveles arrancan en l0....)
			     // Load runs only together with creating the loader, so levelLoaded stays the data
			     // of the first level read until loader is cleared.
			     levelLoaded = loader.Load();
			}
			
			
			
			
			//Establezco explicacion del nivel
			Background explicationLevel=new Background(gameview.context, levelLoaded.stage_description_image_x_position,levelLoaded.stage_description_image_y_position,levelLoaded.stage_description_image_width, levelLoaded.stage_description_image_height, screenWidth,screenHeight,Loader.LoadTexture(gameview.context, levelLoaded.stage_description_image_source), 0, true);
			// This explanation image is built with the advertising-adjusted size and a trailing
			// true argument, unlike the constructor used in the other branch.
			gameview.setExplicationLevel(explicationLevel);
			
			List<Background> backgrounds=new ArrayList<Background>();
			// Each background entry adds three layers in back, medium, front order, so n entries
			// give 3n layers; the speeds come from stage-wide fields of levelLoaded, so every
			// entry's layers get the same three speeds.
			for(int indexBackground=0;indexBackground<levelLoaded.backgrounds.size();indexBackground++){
				backgrounds.add(new Background(gameview.context,0, 0,gameview.screenWidth,gameview.screenHeight, Loader.LoadTexture(gameview.context, levelLoaded.backgrounds.get(indexBackground).stage_background_layer_back_image_source), levelLoaded.stage_background_layer_back_x_speed));
				backgrounds.add(new Background(gameview.context,0, 0,gameview.screenWidth,gameview.screenHeight, Loader.LoadTexture(gameview.context, levelLoaded.backgrounds.get(indexBackground).stage_background_layer_medium_image_source), levelLoaded.stage_background_layer_medium_x_speed));
				backgrounds.add(new Background(gameview.context,0, 0,gameview.screenWidth,gameview.screenHeight, Loader.LoadTexture(gameview.context, levelLoaded.backgrounds.get(indexBackground).stage_background_layer_front_image_source), levelLoaded.stage_background_layer_front_x_speed));
					
			}
			//Creo la barra
			backgrounds.add(new Background(gameview.context,160, 0,gameview.screenWidth,gameview.screenHeight, gameview.context.getResources().getDrawable(R.drawable.barra), 0));
		
			
			//Cargo la musica
			ambientMusicLevel=Loader.LoadMusicID(gameview.context, levelLoaded.stage_background_music_source);	
			// The two-argument getInstance receives the context and music id before the
			// argument-free getInstance calls that follow in this branch.
			ManagerAudio.getInstance(gameview.context, ambientMusicLevel);
			// Music starts unless musicOff is set; it defaults to false, so music plays until a
			// caller turns it off.
			if(!ManagerLevel.getManagerLevel().isMusicOff()){
				ManagerAudio.getInstance().playAmbientMusic();	
			}
			//Creo el manager para los sonidos
			ManagerAudio managerAudio=ManagerAudio.getInstance();
			
			
			// Collects the y position of each top entry in file order; the same list goes to the
			// character here and to the view in configureParametersGameViewH.
			List<Integer> levelObstacles=new ArrayList<Integer>();
			for(int indexTop=0;indexTop<levelLoaded.tops.size();indexTop++){
				levelObstacles.add(levelLoaded.tops.get(indexTop).top_y_position);
			}
			
			//Creo el character que el usuario controla
			com.simple.models.Character character=generatedCharacter(gameview, levelLoaded.character_x_position,levelLoaded.character_y_position, gameview.screenWidth, gameview.screenHeight, levelLoaded,managerAudio);
			character.setTopsCharacter(levelObstacles);
			
			
			//Area target
			EndGame endGameTarget=new EndGame(gameview.context, levelLoaded.target_x_position, levelLoaded.target_y_position, gameview.screenWidth, gameview.screenHeight,levelLoaded.target_height,levelLoaded.target_width, Loader.LoadTexture(gameview.context, levelLoaded.target_image_source));
			// The collision rectangle is applied only if any of the four margins is non-zero; when
			// all four are zero the EndGame keeps its own default area.
			if( levelLoaded.target_collision_area_top != 0 || levelLoaded.target_collision_area_down != 0 ||
					levelLoaded.target_collision_area_right != 0 || levelLoaded.target_collision_area_left != 0 ){
				endGameTarget.setCollisionRectangle(levelLoaded.target_collision_area_top,  levelLoaded.target_collision_area_down,levelLoaded.target_collision_area_right,levelLoaded.target_collision_area_left);
			}         																						
			// The touch sound of the target is registered under the TARGET_SOUND_ON_TOUCHED key
			// with the id Loader resolves from the level's source name.
			managerAudio.recordSound(ManagerAudio.TARGET_SOUND_ON_TOUCHED, Loader.LoadMusicID(gameview.context, levelLoaded.target_sound_on_touched_source));
				
			int timeToComplete=levelLoaded.stage_time_to_finish;
			
			int charcterAttemps=levelLoaded.stage_attemps;
			// Lives are set here and again with the same value in configureParametersGameViewH.
			gameview.setLivesValue(charcterAttemps);
			
			int levelFPS =levelLoaded.stage_fps;
			
			int pointsToPassToNextLevel=levelLoaded.stage_points;
			gameview.setPointsToPassToNextLevel(pointsToPassToNextLevel);
			
			String gameMode=levelLoaded.stage_end_level_condition;
			
			List<Enemy> enemies=new ArrayList<Enemy>(); 
			
			// Walks the entries from last to first, so the list comes out reversed: with entries
			// 0, 1, 2, enemies[0] is built from entry 2 and enemies[2] from entry 0.
			for(int indexNpcEnemy=levelLoaded.enemies.size()-1;indexNpcEnemy>=0;indexNpcEnemy--){
				//Creo enemigos
				Enemy enemy = generatedEnemy(gameview,levelLoaded.enemies.get(indexNpcEnemy).npc_x_position,levelLoaded.enemies.get(indexNpcEnemy).npc_y_position, gameview.screenWidth, gameview.screenHeight, levelLoaded.enemies.get(indexNpcEnemy),managerAudio);
				enemies.add(enemy);
				
			}
			
			// Hands backgrounds, character, target, enemies and timing to the view and loop in one
			// place.
			configureParametersGameViewH(gameview, gameloop, backgrounds, character, timeToComplete,
					charcterAttemps, enemies, gameMode,levelObstacles, endGameTarget,levelFPS);	
			
		}else{
			
			// Non-HEROCOPTER branch: same one-time level read, but no bar, target area or obstacle
			// heights are built.
			score=0;
			//cargo el nivel
			if(loader == null){
				 loader = new LoaderLevel("l"+(currentLevel-1)+".xml",gameview.context);//(currentLevel-1 porque los niveles arrancan en l0....)
			     levelLoaded = loader.Load();
			}
			
			int timeToComplete=levelLoaded.stage_time_to_finish;
			
			int charcterAttemps=levelLoaded.stage_attemps;
			gameview.setLivesValue(charcterAttemps);
			
			int pointsToPassToNextLevel=levelLoaded.stage_points;
			gameview.setPointsToPassToNextLevel(pointsToPassToNextLevel);
			
			int levelFPS =levelLoaded.stage_fps;
		
			String gameMode=levelLoaded.stage_end_level_condition;
			
			
			// These three lists are passed to the view as created here; this branch adds no items
			// to them.
			List<Enemy> enemies=new ArrayList<Enemy>();
			List<Enemy> bombs=new ArrayList<Enemy>();
			List<Enemy> lifeExtra=new ArrayList<Enemy>();	
			com.simple.models.Character character=null;//puede ser null si no le importa al juego tener un character para moverlo
			//Establezco explicacion del nivel
			Background explicationLevel=new Background(gameview.context, levelLoaded.stage_description_image_x_position,levelLoaded.stage_description_image_y_position,levelLoaded.stage_description_image_width, levelLoaded.stage_description_image_height,Loader.LoadTexture(gameview.context, levelLoaded.stage_description_image_source), 0);
			// This explanation image is built without the screen size arguments used in the
			// HEROCOPTER branch.
			gameview.setExplicationLevel(explicationLevel);
			
			List<Background> backgrounds=new ArrayList<Background>();
			// Two layers per entry, the back one with a fixed speed of 2 and the medium one with
			// 0; the front layer listed in the data is not used in this mode.
			for(int indexBackground=0;indexBackground<levelLoaded.backgrounds.size();indexBackground++){
				backgrounds.add(new Background(gameview.context,0, 0,gameview.screenWidth,gameview.screenHeight, Loader.LoadTexture(gameview.context, levelLoaded.backgrounds.get(indexBackground).stage_background_layer_back_image_source), 2));
				backgrounds.add(new Background(gameview.context,0, 0,gameview.screenWidth,gameview.screenHeight, Loader.LoadTexture(gameview.context,levelLoaded.backgrounds.get(indexBackground).stage_background_layer_medium_image_source), 0));
				
			}
		
			//Cargo la musica
			ambientMusicLevel=Loader.LoadMusicID(gameview.context, levelLoaded.stage_background_music_source);
			// Same music start-up as the HEROCOPTER branch, gated by musicOff.
			ManagerAudio.getInstance(gameview.context, ambientMusicLevel);
			if(!ManagerLevel.getManagerLevel().isMusicOff()){
				ManagerAudio.getInstance().playAmbientMusic();	
			}
			//Creo el manager para los sonidos
			ManagerAudio managerAudio=ManagerAudio.getInstance();
			
			//obstacles-----------------------
			for(int indexNpcEnemy=levelLoaded.enemies.size()-1;indexNpcEnemy>=0;indexNpcEnemy--){
				
			}
			//character
			if(gameMode.equals("colisionWithMainCharacter")){//significa que tendra personaje que movera el usuario
				//creao el character
				character=generatedCharacter(gameview, levelLoaded.character_x_position,levelLoaded.character_y_position, gameview.screenWidth, gameview.screenHeight, levelLoaded,managerAudio);
			}
			
			
			// character stays null unless the end condition is exactly colisionWithMainCharacter,
			// matched by case-sensitive String.equals.
			configureParametersGameViewB(gameview, gameloop, charcterAttemps, timeToComplete, enemies,
					bombs, lifeExtra, character, backgrounds,gameMode,levelFPS);			
		}
		
		// Both ready flags are raised only after the configure call, once the view and loop hold
		// every piece of the level.
		DSL.getDsl().isReady=true;
		this.setLoadLevel(true);
		
	}
	 
	 
	 
	 
	 /**
	  * Devuelve el enemigo con las caracteristicas que tiene en el npc pasado como parametro
	  * 
	  *  
	  */
	 private Enemy generatedEnemy(GameView gameview,int xPosition,int yPosition,int screenWidth,int screenHeight,com.valsavik.lists.Enemy npcEnemy, ManagerAudio managerAudio){

		// Builds an Enemy from one level entry: size and speeds from the entry, position passed
		// in, screen speeds from the stage-wide fields of levelLoaded, so levelLoaded must already
		// be loaded; the constructor takes height before width.
		Enemy enemy=new Enemy(gameview.context, xPosition, yPosition, npcEnemy.npc_height, npcEnemy.npc_width, screenWidth, screenHeight);
		enemy.setName(npcEnemy.npc_name);
		enemy.setXSpeed(npcEnemy.npc_x_speed);
		enemy.setySpeed(npcEnemy.npc_y_speed);
		enemy.setySpeedInScreen(levelLoaded.stage_y_speed);
		enemy.setxSpeedInScreen(levelLoaded.stage_x_speed);
		enemy.setGravityAceleration(npcEnemy.npc_gravity_aceleration);
		enemy.setMovementType(npcEnemy.npc_movement_type);
		
		// Each YES/NO field starts false and becomes true only for the exact string YES; any other
		// text, such as yes or NO, leaves it false.
		enemy.setGravity(false);
		if(npcEnemy.npc_has_gravity.equals("YES")){
			enemy.setGravity(true);
		}
		
		enemy.setGravityType(npcEnemy.npc_gravity_type);
		
		enemy.setGivePoints(false);	
		if(npcEnemy.npc_give_points.equals("YES")){
			enemy.setGivePoints(true);
		}
		
		enemy.setAvoidObjects(false);
		if(npcEnemy.npc_is_avoidable.equals("YES")){
			enemy.setAvoidObjects(true);
		}
		
		// The speed limits are taken from the x max and min values of the entry.
		enemy.setMAX_SPEED(npcEnemy.npc_x_max_speed);
		enemy.setMIN_SPEED(npcEnemy.npc_x_min_speed);
				
		enemy.setPoints(npcEnemy.npc_points);
		
		// Same rule as the target: the four collision margins are applied only when at least one
		// is non-zero.
		if(npcEnemy.npc_collision_area_top != 0 || npcEnemy.npc_collision_area_down != 0 ||
    			npcEnemy.npc_collision_area_right != 0 || npcEnemy.npc_collision_area_left != 0){
    		enemy.setCollisionRectangle(npcEnemy.npc_collision_area_top, npcEnemy.npc_collision_area_down,npcEnemy.npc_collision_area_right,npcEnemy.npc_collision_area_left);
    	}
		
		
		//--------------------SPRITES-------------------------------
    	
    	HashMap<Integer, Sprite> sprites=new HashMap<Integer, Sprite>();
    	//Sprite default
		Sprite defaultSprite=getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_default_height, npcEnemy.npc_sprite_default_width, npcEnemy.npc_sprite_default_frames, npcEnemy.npc_sprite_default_source, npcEnemy.npc_sprite_default_has_loop);
		// getAnimation returns null for a zero sprite height, and that state is then left out of
		// the map, so a level may omit any of the seven states.
		if(defaultSprite!=null)
			sprites.put(Model.SPRITE_DEFAULT, defaultSprite);
		//sprite left
		Sprite leftSprite =getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_left_height, npcEnemy.npc_sprite_left_width, npcEnemy.npc_sprite_left_frames, npcEnemy.npc_sprite_left_source, npcEnemy.npc_sprite_left_has_loop);
		if(leftSprite!=null)
			sprites.put(Model.SPRITE_LEFT, leftSprite);
		//sprite right
		Sprite rightSprite =getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_right_height, npcEnemy.npc_sprite_right_width, npcEnemy.npc_sprite_right_frames, npcEnemy.npc_sprite_right_source, npcEnemy.npc_sprite_right_has_loop);
		if(rightSprite!=null)
			sprites.put(Model.SPRITE_RIGHT, rightSprite);
		//sprite up
		Sprite upSprite =getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_up_height, npcEnemy.npc_sprite_up_width, npcEnemy.npc_sprite_up_frames, npcEnemy.npc_sprite_up_source, npcEnemy.npc_sprite_up_has_loop);
		if(upSprite!=null)
			sprites.put(Model.SPRITE_UP, upSprite);
		//sprite down
		Sprite downSprite =getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_down_height, npcEnemy.npc_sprite_down_width, npcEnemy.npc_sprite_down_frames, npcEnemy.npc_sprite_down_source, npcEnemy.npc_sprite_down_has_loop);	
		if(downSprite!=null)
			sprites.put(Model.SPRITE_DOWN, downSprite);
		
		//Collision with bad item
		Sprite collisionBadItemSprite=getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_collision_bad_item_height, npcEnemy.npc_sprite_collision_bad_item_width, npcEnemy.npc_sprite_collision_bad_item_frames, npcEnemy.npc_sprite_collision_bad_item_source, npcEnemy.npc_sprite_collision_bad_item_has_loop);
		// The bad-item collision animation is stored under SPRITE_CATCH_BOMBS and the good-item
		// one under SPRITE_CATCH_COINS.
		if(collisionBadItemSprite!=null)
			sprites.put(Model.SPRITE_CATCH_BOMBS, collisionBadItemSprite);
		
		//Collision with good item
		Sprite collisionGoodItemSprite =getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_collision_good_item_height, npcEnemy.npc_sprite_collision_good_item_width,npcEnemy.npc_sprite_collision_good_item_frames, npcEnemy.npc_sprite_collision_good_item_source, npcEnemy.npc_sprite_collision_good_item_has_loop);
		if(collisionGoodItemSprite!=null)
			sprites.put(Model.SPRITE_CATCH_COINS, collisionGoodItemSprite);
		
		//Sprite destruccion obstaculo
		Sprite diesSprite=getAnimation(enemy.getHeight(), enemy.getWidth(), gameview, npcEnemy.npc_sprite_die_item_height, npcEnemy.npc_sprite_die_item_width, npcEnemy.npc_sprite_die_item_frames, npcEnemy.npc_sprite_die_item_source, npcEnemy.npc_sprite_die_item_has_loop);
		if(diesSprite!=null)
			sprites.put(Model.SPRITE_DESTRUCTION, diesSprite);
		
		// Because getAnimation caches by source, enemies sharing an image source get the same
		// Sprite object, sized for whichever model first asked for it.
		enemy.setSprites(sprites);
    	enemy.setSpritesEnemy();
		//-----------------------------------------------------------
    
		return enemy;
				 
	
	 }
	 
	 
	 
	 private com.simple.models.Character generatedCharacter(GameView gameview,int xPositionCharacter,int yPositionCharacter,int screenWidth,int screenHeight,Data levelLoaded, ManagerAudio managerAudio){

    	// Builds the player model from the character fields of the passed Data; loadLevelSelect
    	// always passes the levelLoaded field itself.
    	com.simple.models.Character character = new com.simple.models.Character(gameview.context,xPositionCharacter, yPositionCharacter,levelLoaded.character_height,levelLoaded.character_width, screenWidth, screenHeight);
    	character.setName(levelLoaded.character_name);
    	character.setXSpeed(levelLoaded.character_x_speed);
    	character.setySpeed(levelLoaded.character_y_speed);
    	character.setGravityAceleration(levelLoaded.character_gravity_speed);
    	
    	// Propulsion, gravity and finger chasing each start false and turn on only for the exact
    	// string YES.
    	character.setGravityPropulsion(false);
    	if(levelLoaded.character_has_propulsion.equals("YES")){
    		character.setGravityPropulsion(true);
    	}
    	
    	character.setGravity(false);
		if(levelLoaded.character_has_gravity.equals("YES")){
			character.setGravity(true);
		}
    	
    	character.setChasingFingerMovement(false);
    	if(levelLoaded.character_has_chasing_finger.equals("YES")){
    		character.setChasingFingerMovement(true);
    	}
    	
    	character.setMovementType(levelLoaded.character_movement_type);
    	character.setGravityType(levelLoaded.character_gravity_type);
    	
    	character.setMAX_SPEED(levelLoaded.character_max_speed);
		character.setMIN_SPEED(levelLoaded.character_min_speed);

    	// All four margins zero only logs and keeps the model's default collision area; otherwise
    	// the four values are applied as given.
    	if(levelLoaded.character_collision_area_top == 0 && levelLoaded.character_collision_area_down == 0 &&
    			levelLoaded.character_collision_area_right== 0 && levelLoaded.character_collision_area_left == 0){
    		Log.v("Enemy no tiene area de colision","Enemy no tiene area de colision");	
    		
    	}else{
    		Log.v("Estableciendo Character Collision Area","Estableciendo Character Collision Area");	
    		
    		character.setCollisionRectangle(levelLoaded.character_collision_area_top, levelLoaded.character_collision_area_down,levelLoaded.character_collision_area_right,levelLoaded.character_collision_area_left);
    		
    	}
    	
		//--------------------SPRITES-------------------------------
    		
    	 	HashMap<Integer, Sprite> sprites=new HashMap<Integer, Sprite>();
	    	//Sprite default
			Sprite defaultSprite=getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_default_height, levelLoaded.character_sprite_default_width, levelLoaded.character_sprite_default_frames, levelLoaded.character_sprite_default_source, levelLoaded.character_sprite_default_has_loop);
			// Tries the same seven states as enemies, in a different order; any state whose sprite
			// height is zero is left out of the map.
			if(defaultSprite!=null)
				sprites.put(Model.SPRITE_DEFAULT, defaultSprite);
			//sprite right
			Sprite rightSprite =getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_right_height, levelLoaded.character_sprite_right_width, levelLoaded.character_sprite_right_frames, levelLoaded.character_sprite_right_source, levelLoaded.character_sprite_right_has_loop);
			if(rightSprite!=null)
				sprites.put(Model.SPRITE_RIGHT, rightSprite);
			//sprite left
			Sprite leftSprite =getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_left_height, levelLoaded.character_sprite_left_width, levelLoaded.character_sprite_left_frames, levelLoaded.character_sprite_left_source, levelLoaded.character_sprite_left_has_loop);
			if(leftSprite!=null)
				sprites.put(Model.SPRITE_LEFT, leftSprite);
			
			//sprite collision with good item
			Sprite collisionGoodItemSprite=getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_collision_good_item_height, levelLoaded.character_sprite_collision_good_item_width, levelLoaded.character_sprite_collision_good_item_frames, levelLoaded.character_sprite_collision_good_item_source, levelLoaded.character_sprite_collision_good_item_has_loop);
			if(collisionGoodItemSprite!=null)
				sprites.put(Model.SPRITE_CATCH_COINS, collisionGoodItemSprite);
			
			//sprite collision with bad item
			Sprite collisionBadItemSprite =getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_collision_bad_item_height, levelLoaded.character_sprite_collision_bad_item_width, levelLoaded.character_sprite_collision_bad_item_frames, levelLoaded.character_sprite_collision_bad_item_source, levelLoaded.character_sprite_collision_bad_item_has_loop);
			if(collisionBadItemSprite!=null)
				sprites.put(Model.SPRITE_CATCH_BOMBS, collisionBadItemSprite);
			
			//sprite up
			Sprite upSprite =getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_up_height, levelLoaded.character_sprite_up_width, levelLoaded.character_sprite_up_frames, levelLoaded.character_sprite_up_source, levelLoaded.character_sprite_up_has_loop);
			if(upSprite!=null)
				sprites.put(Model.SPRITE_UP, upSprite);
			//sprite down
			Sprite downSprite =getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_down_height, levelLoaded.character_sprite_down_width, levelLoaded.character_sprite_down_frames, levelLoaded.character_sprite_down_source, levelLoaded.character_sprite_down_has_loop);	
			if(downSprite!=null)
				sprites.put(Model.SPRITE_DOWN, downSprite);
			
			
			//SpriteDie
			Sprite diesSprite=getAnimation(character.getHeight(), character.getWidth(), gameview, levelLoaded.character_sprite_die_item_height, levelLoaded.character_sprite_die_item_width, levelLoaded.character_sprite_die_item_frames, levelLoaded.character_sprite_die_item_source, levelLoaded.character_sprite_die_item_has_loop);
			if(diesSprite!=null)
				sprites.put(Model.SPRITE_DESTRUCTION, diesSprite);
			
			
			character.setSprites(sprites);
	    	character.setSpritesCharacter();
			//-----------------------------------------------------------
						
	    	
	    	character.setDie_sound(Loader.LoadMusicID(gameview.context, levelLoaded.character_sound_die_source));
	    	managerAudio.recordSound(character.getName()+ManagerAudio.CHARACTER_DIE_SOUND,character.getDie_sound());
	    	
	    	character.setCollision_bad_item_sound(Loader.LoadMusicID(gameview.context, levelLoaded.character_sound_collision_bad_item_source));
	    	managerAudio.recordSound(character.getName()+ManagerAudio.CHARACTER_COLLISION_BAD_ITEM_SOUND,character.getCollision_bad_item_sound());//put the sound in hashmap
	    	
	    	character.setCollision_good_item_sound(Loader.LoadMusicID(gameview.context, levelLoaded.character_sound_collision_good_item_source));
	    	managerAudio.recordSound(character.getName()+ManagerAudio.CHARACTER_COLLISION_GOD_ITEM_SOUND,character.getCollision_good_item_sound());//put the sound in hashmap
    	
	    	
	    	// In this class the view receives the audio manager only here, so it gets it only when
	    	// a character is generated.
	    	gameview.setManagerAudio(managerAudio);
    	
	    	
    	return character;
	    	
	 }
	 
	 
	 
	 /**
	  * Pushes the HEROCOPTER models and values into the view, then gives the loop the level time
	  * and FPS; points and score go in as loadLevelSelect reset them, both zero.
	  */
	 private void configureParametersGameViewH(GameView gameview,GameLoopThread gameloop,List<Background> backgrounds,com.simple.models.Character character,int timeToComplete,int charcterAttemps,List<Enemy> enemies,String gameMode,List<Integer> levelObstacles,EndGame endGameTarget,int levelFPS){
			
			gameview.setBackgrounds(backgrounds);
			gameview.setCharacter(character);
			
			gameview.setEndGame(endGameTarget);
			gameview.setLivesValue(charcterAttemps);
			
			
			gameview.setObstacles(enemies);
			
			gameview.setGameMode(gameMode);
			gameview.setTimeToFinish(timeToComplete);
			gameview.setPointsScores(points);
			gameview.setScoreboardValue(score);
			gameview.setLevelObstacles(levelObstacles);
			
			gameloop.setTimeToGame(timeToComplete);
			gameloop.setFPS(levelFPS);
			
			
			
	 }
	 
	 
	 
	 /**
	  * Same role for the other mode: enemy, bomb and extra-life lists plus a character that may be
	  * null; no end target or obstacle heights are set.
	  */
	 private void configureParametersGameViewB(GameView gameview,GameLoopThread gameloop,int charcterAttemps,int timeToComplete,List<Enemy> enemies,List<Enemy> bombs,List<Enemy> lifeExtra,com.simple.models.Character character,List<Background> backgrounds,String gameMode,int levelFPS){
			gameview.setLivesValue(charcterAttemps);
			gameview.setEnemies(enemies);
			gameview.setBombs(bombs);
			gameview.setLifeExtra(lifeExtra);
			gameview.setCharacter(character);
			gameview.setGameMode(gameMode);
			gameview.setBackgrounds(backgrounds);
			
			gameview.setTimeToFinish(timeToComplete);
			gameview.setScoreboardValue(score);
			gameview.setPointsScores(points);
			
			gameloop.setTimeToGame(timeToComplete);
			gameloop.setFPS(levelFPS);//setea los fps definidos por el archivo de configuracion
	 }
	 
	 
	 
	 //-------------------------GETTER Y SETTER-----------------------------------------------
	public boolean isLoadLevel() {
		return isLoadLevel;
	}
	public void setLoadLevel(boolean isLoadLevel) {
		this.isLoadLevel = isLoadLevel;
	}
	 public int getCurrentLevel() {
		return currentLevel;
	}
	public void setCurrentLevel(int currentLevel) {
		// Chooses the file l(n-1).xml, but only for a load that starts with loader null.
		this.currentLevel = currentLevel;
	}
	public int getNumbersOfLevelsPass() {
		return numbersOfLevelsPass;
	}
	public void setNumbersOfLevelsPass(int numbersOfLevelsPass) {
		this.numbersOfLevelsPass = numbersOfLevelsPass;
	}
	public long getMetersRun() {
		return metersRun;
	}
	public void setMetersRun(long metersRun) {
		this.metersRun = metersRun;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public boolean isPauseActivityEnd() {
		return pauseActivityEnd;
	}
	public void setPauseActivityEnd(boolean pauseActivityEnd) {
		this.pauseActivityEnd = pauseActivityEnd;
	}
	public boolean isGameViewFinish() {
		return gameViewFinish;
	}
	public void setGameViewFinish(boolean gameViewFinish) {
		this.gameViewFinish = gameViewFinish;
	}
	public int getEnemiesDestroyed() {
		return enemiesDestroyed;
	}
	public void setEnemiesDestroyed(int enemiesDestroyed) {
		this.enemiesDestroyed = enemiesDestroyed;
	}
	public boolean isLevelCompleted() {
		return levelCompleted;
	}
	public void setLevelCompleted(boolean levelCompleted) {
		this.levelCompleted = levelCompleted;
	}
	public Data getLevelLoaded() {
		return levelLoaded;
	}
	public void setLevelLoaded(Data levelLoaded) {
		// Used by the next load only while loader is non-null; with loader null the next load
		// overwrites it from the file.
		this.levelLoaded = levelLoaded;
	}
	public LoaderLevel getLoader() {
		return loader;
	}
	public void setLoader(LoaderLevel loader) {
		// Passing null makes the next loadLevel read the level file for currentLevel again.
		this.loader = loader;
	}
	public boolean isMusicOn() {
		return musicOn;
	}
	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}
	public boolean isMusicOff() {
		return musicOff;
	}
	public void setMusicOff(boolean musicOff) {
		// Only read when a level load decides whether to start ambient music; this class does not
		// stop music when it changes.
		this.musicOff = musicOff;
	}
	public boolean isMusicBotonPressed() {
		return musicBotonPressed;
	}
	public void setMusicBotonPressed(boolean musicBotonPressed) {
		this.musicBotonPressed = musicBotonPressed;
	}
	public int getAmbientMusicLevel() {
		return ambientMusicLevel;
	}
	public void setAmbientMusicLevel(int ambientMusicLevel) {
		this.ambientMusicLevel = ambientMusicLevel;
	}
	public int getNumberLevelSelect() {
		return numberLevelSelect;
	}
	public void setNumberLevelSelect(int numberLevelSelect) {
		this.numberLevelSelect = numberLevelSelect;
	}

	/**
	 * Returns the cached sprite for imageSpriteSource if there is one, otherwise cuts the sheet
	 * into equal frames and caches the result. A zero imageHeight yields null, and that null is
	 * cached too, so later calls for the same source also get null even with a non-zero height.
	 * The key is only the source, so the model size and frame data of the first request are kept
	 * for all later ones.
	 */
	public Sprite getAnimation(int characterHeight,int characterWidth,GameView view,int imageHeight,int imageWidth,int imageFramesNumber,String imageSpriteSource,String loop){

		Sprite spriteReturn=null;
		if(this.cacheSprites.containsKey(imageSpriteSource)){
			Log.v("Retornamos Sprite cacheado", "Retornamos Sprite cacheado");
			spriteReturn=this.cacheSprites.get(imageSpriteSource);
		}else{
			
					
			
			if(imageHeight!=0){
			
			// Integer division: a 400-wide sheet with 4 frames gives 100, frame i spanning 100*i
			// to 100*(i+1), so frame 3 spans 300 to 400; a 402-wide sheet still gives 100 and
			// leaves 2 columns unused. A frame count of 0 would throw ArithmeticException.
			int spriteWidth=imageWidth/imageFramesNumber;
			//Seteo los frames individuales
			Frame frames[]=new Frame[imageFramesNumber];
			boolean hasLoop=false;
			// Only the exact string YES turns looping on.
			if(loop.equals("YES")){
				hasLoop=true;
			}
			
			for(int index=0;index<imageFramesNumber;index++){
				// Every frame gets 100 as its last argument except the final frame of a
				// non-looping sprite, which gets -1; with looping, all frames get 100.
				if(!hasLoop && (index==imageFramesNumber-1)){
				
					frames[index]=new Frame(0,imageHeight, spriteWidth*(index+1), spriteWidth*index, -1);
					
				}else{
					frames[index]=new Frame(0,imageHeight, spriteWidth*(index+1), spriteWidth*index, 100);
				}
			}
			
			// The bitmap is decoded from the resource id that Loader looks up for the source name.
			Bitmap bm=BitmapFactory.decodeResource(view.context.getResources(), Loader.LoadTextureID(view.context,imageSpriteSource));
			spriteReturn=new Sprite(bm,characterHeight,characterWidth,frames,hasLoop);
			}
			//guardo el sprite en la table para traerlo mas tarde
			this.cacheSprites.put(imageSpriteSource, spriteReturn);
		}
		
		// The result may be null, and callers in this class check for null before putting it in a
		// sprite map.
		return spriteReturn;
	}
	 public int getPoints() {
		return points;
	}
	 public void setPoints(int points) {
		this.points = points;
	}
}
