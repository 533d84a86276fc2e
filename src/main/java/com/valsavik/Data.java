/*
 * Holds every value read from one level's XML file, one field per element name, plus lists of
 * backgrounds, tops and enemies built while reading. DataHandler uses reflection to find the field
 * whose name equals each element's local name, stores the trimmed text there, and parses it with
 * Integer.parseInt when the field is an int. The handler uses element to remember which field the
 * current text belongs to. When certain closing elements arrive, the handler copies the current
 * group of values into a new list entry, so within each group the XML must give that element last.
 */
package com.valsavik;

import com.valsavik.lists.Background;
import com.valsavik.lists.Enemy;
import com.valsavik.lists.Top;

import java.util.ArrayList;
import java.util.List;

//   *************************************************************
//   *    Class resposible of conatining the date of the level   *
//   *    this date is provided from an levelLoader              *
//   *************************************************************

public class Data {
	
	    //***************
	    //   MEMBERS   *
	    //***************
	
		 
		 //******************************************
		 //   GLOBAL VARIABLES OF THE LEVEL		  *
		 //******************************************
		 
		 public String  stage_background_music_source;
		 /**
		  * Set only if an element with exactly this name appears; an absent element leaves null
		  * for Strings and 0 for ints.
		  */
		 public String  stage_end_level_condition;
		 /**
		  * Int fields are parsed from trimmed text, so " 90 " gives 90; non-numeric text throws
		  * NumberFormatException, which the handler catches as IllegalArgumentException and
		  * prints, leaving the previous value.
		  */
		 public int 		 stage_time_to_finish;
		 public String  stage_description_image_source;
		 public int 		 stage_description_image_width;
		 public int 		 stage_description_image_height;
		 public int 		 stage_description_image_x_position;
		 public int		 stage_description_image_y_position;
		 public int 		 stage_points;
		 public int 		 stage_attemps;
		 public int 		 stage_fps;
	 
		 
		 /**
		  * Lists start empty and only grow; each entry takes the values current when it is added,
		  * so a later element of the same name overwrites the field without changing entries
		  * already built.
		  */
		 public List<Background> backgrounds = new ArrayList<Background>();
		 public List<Top> tops = new ArrayList<Top>();
		 public List<Enemy> enemies = new ArrayList<Enemy>();
				 
		 
		 //******************************************
		 //   BACKGROUND VARIABLES				  *
		 //******************************************
		 

		 String stage_background_layer_front_image_source;
		 /**
		  * Only the three image sources go into each Background; these speeds stay as single
		  * fields, each new value replacing the last.
		  */
		 public int 	stage_background_layer_front_x_speed;
		 public int	stage_background_layer_front_y_speed;
		 /**
		  * Back and medium sources must come before the front source element, because the end of
		  * that element builds the Background; a layer not yet given is passed as null or as the
		  * previous group's value.
		  */
		 String stage_background_layer_medium_image_source;
		 public int 	stage_background_layer_medium_x_speed;
		 public int	stage_background_layer_medium_y_speed;
		 String stage_background_layer_back_image_source;
		 public int	stage_background_layer_back_x_speed;
		 public int	stage_background_layer_back_y_speed;
		 
		 
		 
		 //******************************************
		 //   SPEED VARIABLES					  *
		 //******************************************
		 
		 public int 		 stage_x_speed;
		 /**
		  * Single stage-wide values; a second element with the same name simply overwrites the
		  * first.
		  */
		 public int		 stage_y_speed;
		 
		 //******************************************
		 //   TOP VARIABLES						  *
		 //******************************************
		 
		int top_y_position;
		 
		//******************************************
		//   ENEMIES  VARIABLES					  *
		//******************************************
		
		String npc_name;
		/**
		 * The npc fields are a scratch record for one enemy, overwritten enemy by enemy; if a
		 * later enemy omits an element, the previous enemy's value is passed on.
		 */
		int npc_width;
		int npc_height;
		/**
		 * Positions and speeds are Strings, so they are stored as text with no number conversion;
		 * "10" reaches Enemy as the text "10".
		 */
		String npc_x_position;
		String npc_y_position;
		String npc_y_speed;
		String npc_x_speed;
		String npc_y_max_speed;
		String npc_y_min_speed;
		String npc_x_max_speed;
		String npc_x_min_speed;
		String npc_is_avoidable;
		int npc_died_dissapear_time;
		String npc_has_gravity;
		int npc_gravity_type;
		int npc_gravity_aceleration;
		int npc_movement_type;
		String npc_give_points;
		int npc_points;
		int npc_collision_area_right;
		int npc_collision_area_left;
		int npc_collision_area_top;
		int npc_collision_area_down;
		String npc_sound_die_source;
		String npc_sound_collision_bad_source;
		String npc_sound_collision_good_source;
		String npc_sprite_default_source;
		int npc_sprite_default_width;
		int npc_sprite_default_height;
		int npc_sprite_default_frames;
		String npc_sprite_default_has_loop;
		String npc_sprite_left_source;
		int npc_sprite_left_width;
		int npc_sprite_left_height;
		int npc_sprite_left_frames;
		String npc_sprite_left_has_loop;
		String npc_sprite_right_source;
		int npc_sprite_right_width;
		int npc_sprite_right_height;
		int npc_sprite_right_frames;
		String npc_sprite_right_has_loop;
		String npc_sprite_up_source;
		int npc_sprite_up_width;
		int npc_sprite_up_height;
		int npc_sprite_up_frames;
		String npc_sprite_up_has_loop;
		String npc_sprite_down_source;
		int npc_sprite_down_width;
		int npc_sprite_down_height;
		int npc_sprite_down_frames;
		String npc_sprite_down_has_loop;
		String npc_sprite_collision_bad_item_source;
		int npc_sprite_collision_bad_item_width;
		int npc_sprite_collision_bad_item_height;
		int npc_sprite_collision_bad_item_frames;
		String npc_sprite_collision_bad_item_has_loop;
		String npc_sprite_collision_good_item_source;
		int npc_sprite_collision_good_item_width;
		int npc_sprite_collision_good_item_height;
		int npc_sprite_collision_good_item_frames;
		String npc_sprite_collision_good_item_has_loop;
		String npc_sprite_die_item_source;
		int npc_sprite_die_item_width;
		int npc_sprite_die_item_height;
		int npc_sprite_die_item_frames;
		/**
		 * The end of this element triggers building a new Enemy from all npc fields, so it must be
		 * the last npc element of each enemy.
		 */
		String npc_sprite_die_item_has_loop;
		
		 
		//******************************************
		//   TARJET VARIABLES					  *
	    //******************************************
		
		
		 public String target_image_source;
		 /**
		  * No list is built for the target; a second target in the file overwrites these fields.
		  */
		 public int target_x_position;
		 public int target_y_position;
		 public int target_width;
		 public int target_height;
		 public int target_collision_area_right;
		 public int target_collision_area_left;
		 public int target_collision_area_top;
		 public int target_collision_area_down;
		 public int target_image_width;
		 public int target_image_height;
		 public String target_sound_on_touched_source;
		
		 
		
		 //**********************************************
		 //  CHARACTER VARIABLES						  *
		 //**********************************************
		 
		 public String character_name;
		 /**
		  * Character fields are set one by one through reflection, and the handler builds no
		  * object from them.
		  */
		 public int character_width;
		 public int character_height;
		 public int character_x_position;
		 public int character_y_position;
		 public int character_x_speed;
		 public int character_y_speed;
		 public int character_max_speed;
		 public int character_min_speed;
		 public int character_collision_area_right;
		 public int character_collision_area_left;
		 public int character_collision_area_top;
		 public int character_collision_area_down;
		 public String character_has_gravity;
		 public int character_gravity_type;
		 public int character_gravity_speed;
		 public String character_has_propulsion;
		 public int character_movement_type;
		 public String character_has_chasing_finger;
		 
		 public String character_sprite_default_source;
		 public int character_sprite_default_height;
		 public int character_sprite_default_width;
		 public int character_sprite_default_frames;
		 public String character_sprite_default_has_loop;
		 public String character_sprite_left_source;
		 public int character_sprite_left_height;
		 public int character_sprite_left_width;
		 public int character_sprite_left_frames;
		 public String character_sprite_left_has_loop;
		 public String character_sprite_right_source;
		 public int character_sprite_right_width;
		 public int character_sprite_right_height;
		 public int character_sprite_right_frames;
		 public String character_sprite_right_has_loop;
		 public String character_sprite_up_source;
		 public int character_sprite_up_width;
		 public int character_sprite_up_height;
		 public int character_sprite_up_frames;
		 public String character_sprite_up_has_loop;
		 public String character_sprite_down_source;
		 public int character_sprite_down_width;
		 public int character_sprite_down_height;
		 public int character_sprite_down_frames;
		 public String character_sprite_down_has_loop;
		 
		 public String character_sprite_collision_bad_item_source;
		 public int character_sprite_collision_bad_item_width;
		 public int character_sprite_collision_bad_item_height;
		 public int character_sprite_collision_bad_item_frames;
		 public String character_sprite_collision_bad_item_has_loop;
		 public String character_sprite_collision_good_item_source;
		 public int character_sprite_collision_good_item_width;
		 public int character_sprite_collision_good_item_height;
		 public int character_sprite_collision_good_item_frames;
		 public String character_sprite_collision_good_item_has_loop;
		 public String character_sprite_die_item_source;
		 public int character_sprite_die_item_width;
		 public int character_sprite_die_item_height;
		 public int character_sprite_die_item_frames;
		 public String character_sprite_die_item_has_loop;
		 
		 public String character_sound_collision_bad_item_source;
		 public String character_sound_collision_good_item_source;
		 public String character_sound_die_source;
		 
		 
		 
		 /*
		  *     *************
		  *      VARIABLES 
		  *      *********
		  */
		  
		 // name of the XML element currently being parsed
		 String element;
		 
		 /**
		  * element starts as an empty String, not null; if text arrives before any matching start
		  * tag, looking up a field with an empty name fails and is caught.
		  */
		 public Data(){
			 element = new String();
		 }
		 
		 /*
		  * Method to dispose all the data
		  */
		 public void dispose(){
			 // Clears only element; the level values and the three lists stay readable, so the
			 // handler can call this at document end and still return the object.
			 this.element = null;
		 }
		
}
