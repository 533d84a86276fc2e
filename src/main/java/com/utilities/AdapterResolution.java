package com.utilities;

/**
 * Clase que se encarga de definir los factores de conversion del ancho
 * y lago de los objetos en funcion de la variacion entre la resolucion elegida
 * para realizar el GDD, y la resolucion en la que funcionara la logica del juego.
 */
public class AdapterResolution {

	private int screenWidth;
	private int screenHeight;

	private double factorX;
	private double factorY;


	public AdapterResolution(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.instantiateFactor();
	}

	/**
	 * Inicializa los factores de conversion en funcion de los
	 * parametros establecidos en screenWidth y screenHeight
	 */
	private void instantiateFactor() {
		// The base layout is 320x480. For example, a 720x1280 screen gives factorX 2.25 and
		// factorY about 2.67.
		this.factorY = this.screenHeight / 480.0;
		this.factorX = this.screenWidth / 320.0;
	}

	public double y(double alto) {
		return (factorY * alto);
	}

	public double x(double ancho) {
		return (factorX * ancho);
	}

	public int setHeight(int height) {
		// Both setHeight and setWidth scale by min(factorX, factorY). On 720x1280 a height of 100
		// becomes 225.
		return factorX < factorY ? (int) ( height * factorX) :  (int) ( height * factorY);
	}

	public int setWidth(int width) {
		return factorY < factorX ? (int) ( width * factorY) :  (int) ( width * factorX);
	}



}
