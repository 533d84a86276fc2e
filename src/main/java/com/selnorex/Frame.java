package com.selnorex;

//   *************************************************************
//   *    Class resposible of holding the bounds of one frame    *
//   *    inside the bitmap of a sprite                          *
//   *************************************************************

public class Frame {

	//************
	// MEMBERS   *
	//************

	private int up;                 // top edge of the frame in the bitmap
	private int down;               // bottom edge of the frame in the bitmap
	private int right;              // right edge of the frame in the bitmap
	private int left;               // left edge of the frame in the bitmap
	private int timeNextFrame;      // milliseconds before the next frame, -1 for the last one

	//************
	// CTOR      *
	//************

	public Frame(int up, int down, int right, int left, int timeNextFrame){
		// Values are stored as given: nothing here checks that up is above down or that left is
		// left of right. A timeNextFrame of -1 is kept for the caller to read as the end of the
		// animation.
		this.up = up;
		this.down = down;
		this.right = right;
		this.left = left;
		this.timeNextFrame = timeNextFrame;
	}

	//************
	// GETTERS   *
	//************

	public int getUp() {
		return up;
	}

	public int getDown() {
		return down;
	}

	public int getRight() {
		return right;
	}

	public int getLeft() {
		return left;
	}

	public int getTimeNextFrame() {
		return timeNextFrame;
	}
}
