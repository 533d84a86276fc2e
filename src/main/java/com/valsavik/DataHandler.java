package com.valsavik;

import com.valsavik.lists.Background;
import com.valsavik.lists.Enemy;
import com.valsavik.lists.Top;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//   *************************************************************
//   *    Class resposible of handle SAX events using as         *
//   *    temporal data a Data classs                            *
//   *************************************************************

public class DataHandler extends DefaultHandler {
    
	//***************
	//   MEMBERS   *
	//***************
	
	private Data data;
	
	// The text of the element being read, which the parser may hand over in several pieces.
	private StringBuilder text = new StringBuilder();
	
	//***************
	//   GETTERS   *
	//***************
	
	public Data getData(){
		// This is null before parsing starts, and it is replaced with a new Data at the start of
		// each document.
		return this.data;
	}
	
	//*******************
	//  OVERIDE METHODS *
	//*******************
	
    
    /**
     * Method to initialize the a data instance branch when it is found the start
     * of the document
     * @throws SAXException
     */
	
	@Override
	public final void startDocument()throws SAXException{
		// Each parse starts from an empty Data, so values never carry over from an earlier
		// document.
		this.data = new Data();
	}


    /**
     * Method to dispose a data instance
     * @throws SAXException
     */
    
	@Override
	public void endDocument() throws SAXException{
		// The Data is kept after disposal, so getData still returns the parsed result.
		this.data.dispose();
    }
	
	//********************************
	// PARSEOS FROM DOCUMENT XML
	//******************************

	 /**
     * Method to register the name of the element that starts, if it matches a field of Data
     * @param namespaceURI,localName,qName,atts describe the element that starts
     * @throws SAXException
     */

	@Override
	public void startElement(String namespaceURI, String localName,  String qName, Attributes atts) throws SAXException{
		text.setLength(0);
		try {
			// If the element name does not match a field, element keeps the previous value, which
			// is the enclosing element or null.
			this.data.element = Data.class.getDeclaredField(localName).getName();
		} catch (SecurityException e) {
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

    }

	/**
	 * Method to detect when the info that is inside an element is ended
	 * @param namespaceURI,localName,qName describe the element that ends
	 * @throws SAXException
	 */

	@Override
	public void endElement(String namespaceURI, String localName,  String qName) throws SAXException{
		// The element's text is registered once, whole, when the element ends; an element with no
		// text sets nothing.
		if(text.length() > 0)
			storeText();
		// Clearing the name drops text between elements until the next opening tag.
		this.data.element = null;
	}
	
	/**
	 * Method to gather the text of the current element
	 * @param ch,start,length is the info that we are trying to register
	 * 
	 */

   
	    @Override
		public void characters(char ch[], int start, int length){
			text.append(ch, start, length);
		}

	/**
	 * Method to register the text of the current element into the matching field of Data
	 */

		private void storeText(){
			
			  
			  // Trimming removes indentation. Text made only of whitespace becomes "", and parsing
			  // "" as an int throws NumberFormatException, which the IllegalArgumentException
			  // handler catches.
			  String chars = text.toString().trim();
              if(this.data.element != null){
            	  
            	  try {
            		  
            		   // The value is stored first. The trigger checks below then read fields that
            		   // have already been updated, including the one just set.
            		   if(Data.class.getDeclaredField(this.data.element).getType().getName().equals(java.lang.String.class.getName())){
            		     
            		       Data.class.getDeclaredField(this.data.element).set(this.data, chars);
            		   }
            		   
            		   //********************
            		   //    INTEGER DATA   *
            		   //********************
            		   
            		   if(Data.class.getDeclaredField(this.data.element).getType().getName().equals(Integer.TYPE.getName())){
            			   Data.class.getDeclaredField(this.data.element).set(this.data, Integer.parseInt(chars));
            			      
            		   }
            		   
            		   //*******************
            		   // BACKGROUND DATA  *
            		   //*******************
            		   if (this.data.element.equals("stage_background_layer_front_image_source")){
            			        // Arguments go in back, medium, front order, while the XML
            			        // supplies the front source as the trigger.
            			        data.backgrounds.add(new Background(data.stage_background_layer_back_image_source, 
            			        										data.stage_background_layer_medium_image_source, 
            			        										data.stage_background_layer_front_image_source));
            		   }
            		   
            		   //******************
            		   // TOP DATA       **
            		   //******************* 
            		   else if (this.data.element.equals("top_y_position")){
            			        // top_y_position has already been parsed into the field above, so
            			        // the new Top gets this element's value.
            			        data.tops.add(new Top(this.data.top_y_position));
            		     	
            		   }
            		   
            		   //********************
            		   //    ENEMY DATA     **
            		   //******************** 
            		   else if (this.data.element.equals("npc_sprite_die_item_has_loop")){
			                 // The npc collision area values are passed twice, once in the middle
			                 // of the argument list and again at the end.
			                 data.enemies.add(new Enemy( data.npc_name, data.npc_width, 
									 data.npc_height, data.npc_x_position,
									 data.npc_y_position, data.npc_y_speed,
									 data.npc_x_speed, data.npc_y_max_speed,
									 data.npc_y_min_speed, data.npc_x_max_speed,
									 data.npc_x_min_speed, data.npc_is_avoidable,
									 data.npc_died_dissapear_time, data.npc_has_gravity,
									 data.npc_gravity_type, data.npc_gravity_aceleration,
									 data.npc_movement_type, data.npc_give_points,
									 data.npc_points, data.npc_collision_area_right,
									 data.npc_collision_area_left, data.npc_collision_area_top,
									 data.npc_collision_area_down, data.npc_sound_die_source,
									 data.npc_sound_collision_bad_source, data.npc_sound_collision_good_source,
									 data.npc_sprite_default_source, data.npc_sprite_default_width,
									 data.npc_sprite_default_height, data.npc_sprite_default_frames,
									 data.npc_sprite_default_has_loop, data.npc_sprite_left_source,
									 data.npc_sprite_left_width, data.npc_sprite_left_height,
									 data.npc_sprite_left_frames, data.npc_sprite_left_has_loop,
									 data.npc_sprite_right_source, data.npc_sprite_right_width ,
									 data.npc_sprite_right_height, data.npc_sprite_right_frames ,
									 data.npc_sprite_right_has_loop, data.npc_sprite_up_source ,
									 data.npc_sprite_up_width ,data.npc_sprite_up_height, data.npc_sprite_up_frames ,
									 data.npc_sprite_up_has_loop, data.npc_sprite_down_source, data.npc_sprite_down_width ,
									 data.npc_sprite_down_height, data.npc_sprite_down_frames ,
									 data.npc_sprite_down_has_loop, data.npc_sprite_collision_bad_item_source ,
									 data.npc_sprite_collision_bad_item_width, data.npc_sprite_collision_bad_item_height ,data.npc_sprite_collision_bad_item_frames ,
									 data.npc_sprite_collision_bad_item_has_loop, data.npc_sprite_collision_good_item_source ,
									 data.npc_sprite_collision_good_item_width, data.npc_sprite_collision_good_item_height ,data.npc_sprite_collision_good_item_frames ,
									 data.npc_sprite_collision_good_item_has_loop, data.npc_sprite_die_item_source ,
									 data.npc_sprite_die_item_width, data.npc_sprite_die_item_height ,data.npc_sprite_die_item_frames ,
									 data.npc_sprite_die_item_has_loop , data.npc_collision_area_right,
									 data.npc_collision_area_left, data.npc_collision_area_top,
									 data.npc_collision_area_down
			                		));                
            		   }
            	  } catch (IllegalArgumentException e)  {
            		  // Errors are only printed. The field keeps its earlier value and parsing
            		  // goes on.
            		  e.printStackTrace();
            	  		
            	  } catch (SecurityException e) {
            		  e.printStackTrace();
            	  } catch (NoSuchFieldException e) {
            		 e.printStackTrace();
            	  } catch (IllegalAccessException e) {
            		e.printStackTrace();
            	  }
              }
		}		
		

}
