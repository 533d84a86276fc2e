/*
 * Holds one vertical position, top_y_position, set by the constructor.
 */
package com.valsavik.lists;

public class Top {

    public int top_y_position;

    public Top(int top_y_position)
    {
        this.top_y_position = top_y_position;
    }
}
