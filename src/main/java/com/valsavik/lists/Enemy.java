/*
 * Describes one enemy as a set of public fields: size, position, speeds and speed limits, gravity
 * and movement settings, points, collision margins, three sound sources and eight animated
 * sprites, each sprite with source, width, height, frame count and loop flag. The constructor
 * copies its arguments in, but sends the position and speed strings through processInteger, so a
 * definition can give either a fixed integer or a random range. Text flags such as
 * npc_is_avoidable are stored as given; this class does not interpret them.
 */
package com.valsavik.lists;

import java.util.Random;

public class Enemy {
    public String npc_name;

    public int npc_width;
    public int npc_height;


    /**
     * Whole numbers produced by processInteger at construction, so a random spec is rolled once
     * per Enemy, not per frame.
     */
    public int npc_x_position, npc_y_position;

    /**
     * Declared double but filled from processInteger, so they start as whole numbers.
     */
    public double npc_y_speed, npc_x_speed;
    public int npc_x_max_speed ,npc_x_min_speed,
                                        npc_y_max_speed, npc_y_min_speed;


    /**
     * Kept as the raw string; nothing in this class reads it.
     */
    public String npc_is_avoidable;
    public int npc_died_dissapear_time;

    public String npc_has_gravity;
    public int npc_gravity_type;
    public int npc_gravity_aceleration;

    public int npc_movement_type;

    public String npc_give_points;
    public int npc_points;


    /**
     * Collision margins, filled from the four parameters at the end of the constructor list.
     */
    public int npc_collision_area_right;
    public int npc_collision_area_left;
    public int npc_collision_area_top;
    public int npc_collision_area_down;

    /**** Sounds ****/
    public String npc_sound_die_source;
    public String npc_sound_collision_bad_source;
    public String npc_sound_collision_good_source;


    /**** Sprites ****/
    public String npc_sprite_default_source;
    public int npc_sprite_default_width;
    public int npc_sprite_default_height;
    public int npc_sprite_default_frames;
    public String npc_sprite_default_has_loop;

    public String npc_sprite_left_source;
    public int npc_sprite_left_width;
    public int npc_sprite_left_height;
    public int npc_sprite_left_frames;
    public String npc_sprite_left_has_loop;

    public String npc_sprite_right_source;
    public int npc_sprite_right_width;
    public int npc_sprite_right_height;
    public int npc_sprite_right_frames;
    public String npc_sprite_right_has_loop;

    public String npc_sprite_up_source;
    public int npc_sprite_up_width;
    public int npc_sprite_up_height;
    public int npc_sprite_up_frames;
    public String npc_sprite_up_has_loop;

    public String npc_sprite_down_source;
    public int npc_sprite_down_width;
    public int npc_sprite_down_height;
    public int npc_sprite_down_frames;
    public String npc_sprite_down_has_loop;

    public String npc_sprite_collision_bad_item_source;
    public int npc_sprite_collision_bad_item_width;
    public int npc_sprite_collision_bad_item_height;
    public int npc_sprite_collision_bad_item_frames;
    public String npc_sprite_collision_bad_item_has_loop;

    public String npc_sprite_collision_good_item_source;
    public int npc_sprite_collision_good_item_width;
    public int npc_sprite_collision_good_item_height;
    public int npc_sprite_collision_good_item_frames;
    public String npc_sprite_collision_good_item_has_loop;

    public String npc_sprite_die_item_source;
    public int npc_sprite_die_item_width;
    public int npc_sprite_die_item_height;
    public int npc_sprite_die_item_frames;
    public String npc_sprite_die_item_has_loop;

    /**
     * Position and the six speed values arrive as strings for processInteger; one that is neither
     * an integer nor a valid random spec throws out of the constructor.
     */
    public Enemy(String npc_name, int npc_width, int npc_height, String npc_x_position, String npc_y_position,
                 String npc_y_speed, String npc_x_speed, String npc_y_max_speed, String npc_y_min_speed, String npc_x_max_speed, String npc_x_min_speed, String npc_is_avoidable,
                 int npc_died_dissapear_time, String npc_has_gravity, int npc_gravity_type, int npc_gravity_aceleration,
                 int npc_movement_type, String npc_give_points, int npc_points,
                 int npc_colision_area_right, int npc_colision_area_left, int npc_colision_area_top, int npc_colision_area_down,
                 String npc_sound_die, String npc_sound_collision_bad_item, String npc_sound_collision_god_item,
                 String npc_image_default_source, int npc_image_default_width, int npc_image_default_height,
                 int npc_image_default_frames, String npc_image_default_loop,
                 String npc_image_left_source, int npc_image_left_width, int npc_image_left_height,
                 int npc_image_left_frames, String npc_image_left_loop, String npc_image_right_source, int npc_image_right_width, int npc_image_right_height,
                 int npc_image_right_frames, String npc_image_right_loop, String npc_image_up_source, int npc_image_up_width, int npc_image_up_height,
                 int npc_image_up_frames, String npc_image_up_loop, String npc_image_down_source, int npc_image_down_width, int npc_image_down_height,
                 int npc_image_down_frames, String npc_image_down_loop, String npc_image_collision_bad_item_source, int npc_image_collision_bad_item_width,
                 int npc_image_collision_bad_item_height, int npc_image_collision_bad_item_frames, String npc_image_collision_bad_item_loop, String npc_image_collision_good_item_source,
                 int npc_image_collision_good_item_width, int npc_image_collision_good_item_height, int npc_image_collision_good_item_frames, String npc_image_collision_good_item_has_loop,
                 String npc_image_die_item_source, int npc_image_die_item_width, int npc_image_die_item_height, int npc_image_die_item_frames, String npc_image_die_item_loop,
                 int npc_collision_area_right, int npc_collision_area_left, int npc_collision_area_top, int npc_collision_area_down)
    {
        this.npc_name = npc_name;


        this.npc_width = npc_width;
        this.npc_height = npc_height;

        // Each call rolls on its own, so two random specs give independent results.
        this.npc_x_position = processInteger(npc_x_position);
        this.npc_y_position = processInteger(npc_y_position);

        this.npc_y_speed = processInteger(npc_y_speed);
        this.npc_x_speed = processInteger(npc_x_speed);

        this.npc_y_max_speed = processInteger(npc_y_max_speed);
        this.npc_y_min_speed = processInteger(npc_y_min_speed);

        this.npc_x_max_speed = processInteger(npc_x_max_speed);
        this.npc_x_min_speed = processInteger(npc_x_min_speed);

        this.npc_is_avoidable = npc_is_avoidable;
        this.npc_died_dissapear_time = npc_died_dissapear_time;

        this.npc_has_gravity = npc_has_gravity;
        this.npc_gravity_type = npc_gravity_type;
        this.npc_gravity_aceleration = npc_gravity_aceleration;

        this.npc_movement_type = npc_movement_type;

        this.npc_give_points = npc_give_points;
        this.npc_points = npc_points;



        // These come from the last four constructor parameters.
        this.npc_collision_area_right = npc_collision_area_right;
        this.npc_collision_area_left = npc_collision_area_left;
        this.npc_collision_area_top = npc_collision_area_top;
        this.npc_collision_area_down = npc_collision_area_down;

        /**** Sounds ****/
        this.npc_sound_die_source = npc_sound_die;
        this.npc_sound_collision_bad_source = npc_sound_collision_bad_item;
        this.npc_sound_collision_good_source = npc_sound_collision_god_item;

        /**** Sprites ****/
        this.npc_sprite_default_source = npc_image_default_source;
        this.npc_sprite_default_width = npc_image_default_width;
        this.npc_sprite_default_height = npc_image_default_height;
        this.npc_sprite_default_frames = npc_image_default_frames;
        this.npc_sprite_default_has_loop = npc_image_default_loop;

        this.npc_sprite_left_source = npc_image_left_source;
        this.npc_sprite_left_width = npc_image_left_width;
        this.npc_sprite_left_height = npc_image_left_height;
        this.npc_sprite_left_frames = npc_image_left_frames;
        this.npc_sprite_left_has_loop = npc_image_left_loop;

        this.npc_sprite_right_source = npc_image_right_source;
        this.npc_sprite_right_width = npc_image_right_width;
        this.npc_sprite_right_height = npc_image_right_height;
        this.npc_sprite_right_frames = npc_image_right_frames;
        this.npc_sprite_right_has_loop = npc_image_right_loop;

        this.npc_sprite_up_source = npc_image_up_source;
        this.npc_sprite_up_width = npc_image_up_width;
        this.npc_sprite_up_height = npc_image_up_height;
        this.npc_sprite_up_frames = npc_image_up_frames;
        this.npc_sprite_up_has_loop = npc_image_up_loop;

        this.npc_sprite_down_source = npc_image_down_source;
        this.npc_sprite_down_width = npc_image_down_width;
        this.npc_sprite_down_height = npc_image_down_height;
        this.npc_sprite_down_frames = npc_image_down_frames;
        this.npc_sprite_down_has_loop = npc_image_down_loop;

        this.npc_sprite_collision_bad_item_source = npc_image_collision_bad_item_source;
        this.npc_sprite_collision_bad_item_width = npc_image_collision_bad_item_width;
        this.npc_sprite_collision_bad_item_height = npc_image_collision_bad_item_height;
        this.npc_sprite_collision_bad_item_frames = npc_image_collision_bad_item_frames;
        this.npc_sprite_collision_bad_item_has_loop = npc_image_collision_bad_item_loop;

        this.npc_sprite_collision_good_item_source = npc_image_collision_good_item_source;
        this.npc_sprite_collision_good_item_width = npc_image_collision_good_item_width;
        this.npc_sprite_collision_good_item_height = npc_image_collision_good_item_height;
        this.npc_sprite_collision_good_item_frames = npc_image_collision_good_item_frames;
        this.npc_sprite_collision_good_item_has_loop = npc_image_collision_good_item_has_loop;

        this.npc_sprite_die_item_source = npc_image_die_item_source;
        this.npc_sprite_die_item_width = npc_image_die_item_width;
        this.npc_sprite_die_item_height = npc_image_die_item_height;
        this.npc_sprite_die_item_frames = npc_image_die_item_frames;
        this.npc_sprite_die_item_has_loop = npc_image_die_item_loop;

    }

    /**
     * Returns a fixed or a random integer. A string containing Random, random or ramdom is read as
     * comma-separated fields with the first bound at index 1 and the second at index 2; any other
     * string must parse as a plain integer.
     */
    public static int processInteger(String number)
    {
        int num = 0;
        if(number.contains("Random") || number.contains("random") || number.contains("ramdom"))
        {
            // Bounds are parsed outside the try, so a missing field or a space such as "Random, 2,
            // 7" throws out of the method.
            int topeMinimo = Integer.parseInt((number.split(","))[1]);
            int topeMaximo = Integer.parseInt((number.split(","))[2]);

            int variacion = topeMaximo - topeMinimo;

            boolean negativeNumber = false;
            // Equal bounds give that bound, which nextInt(0) below refuses.
            num = topeMinimo;
            try {
                // A new Random is made on each call.
                Random r = new Random();
                if(variacion < 0){
                    variacion = variacion*-1;
                    negativeNumber = true;
                }
                // Ascending bounds: "Random,2,7" gives variacion 5 and nextInt(5)+2, a value from
                // 2 to 6, so the second bound is never returned.
                if(!negativeNumber){
                    num = r.nextInt(variacion)+topeMinimo;
                }
                else{
                    // Descending bounds count down from the first: "Random,7,2" turns variacion
                    // into 5 and returns 7 minus 0 to 4, a value from 3 to 7.
                    num = (r.nextInt(variacion) * -1)+topeMinimo;
                }


            }catch(Exception e) {
                String n = e.getMessage();
                // The error text goes to standard output with no newline, and num keeps the value
                // set before the try.
                System.out.print("Error " + n);
            }
        }else
        {
            // A string without the random marker that is not a plain integer throws
            // NumberFormatException to the caller.
            num = Integer.parseInt(number);
        }

        return num;
    }
}
