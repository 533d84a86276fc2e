package com.simple.models.collision;

/**
 * Area de colision de un modelo: distancia desde su centro hasta cada borde.
 */
public class Collision {

	private int up;
	private int down;
	private int right;
	private int left;

	/**
	 * The parameter order is the same as Frame's: up, down, right, left. Swapping right and left
	 * mirrors the area.
	 */
	public Collision(int up, int down, int right, int left) {
		this.up = up;
		this.down = down;
		this.right = right;
		this.left = left;
	}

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
}
