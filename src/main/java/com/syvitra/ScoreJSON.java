/*
 * Holds four private string fields of a score, all starting empty and with no accessors.
 */
package com.syvitra;

public class ScoreJSON 
{
	private String user_email="";
	private String game_identify="";
	private String points="";
	private String verification="";
}
