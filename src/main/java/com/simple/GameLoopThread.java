package com.simple;

import android.graphics.Canvas;
import android.util.Log;

/**
 * Bucle del juego que actualiza la logica y dibuja la vista.
 */
public class GameLoopThread extends Thread {

	/**
	 * Hace referencia a la vista a la que esta asociada.
	 */
    private GameView view;
    /**
     * The loop runs only while this flag is true; it must be set before start.
     */
    private boolean running = false;
    public long timeToGame = 250;
    
    /**
     * Define la velocidad de frames por segundo que se actualiza el juego.
     */
    private static long FPS = 11;
    /**
     * Milliseconds per frame, e.g. 1000 / 11 = 90 with integer division.
     */
    long ticksPS;
    /**
     * Upper bound on extra logic updates run in one pass to catch up after a slow frame.
     */
    private static final int MAXIMO_FRAMES_SALTARSE = 6;
    int framesSaltados;
    
    /**
     * Constructor.
     * @param view vista a la que se asocia el thread.
     */
    public GameLoopThread(GameView view) {
        this.view = view;
    }

    /**
     * Pone running a true o false
     * @param run 
     */
    public void setRunning(boolean run) {
        running = run;
    }

    /**
     * Recoge el canvas sobre el que se dibujara y loquea el objeto holder para que
     * otros threads que intenten acceder no lo hagan hasta que se desbloquee cerrando el canvas
     */
    
    @Override
    public void run() {
    	System.gc();
    	// Derived from FPS at start so any earlier setFPS value takes effect.
    	ticksPS = 1000 / FPS;
    	//Se inicializa la clase pasandole los parametros de alto y ancho de la pantalla.
    	view.initialize();
        long startTime;
        
        while (running) {
            Canvas c = null;
            long sleepTime = 0;
            startTime = System.currentTimeMillis();
            
            try {
                // lockCanvas can return null; the finally block only unlocks a non-null canvas.
                c = view.getHolder().lockCanvas();
                synchronized (view.getHolder()) {
                	
                	startTime = System.currentTimeMillis();
	            	framesSaltados = 0;
              	
	                //Actualizo la lógica del juego
	            	//Update position about all objects
	            	view.updateLogic();
	            
	            	//Dibuja la vista
	            	//Graphic Part
	            	view.onDraw(c);
	            	
	            	//Limito las frames por segundo.
	            	sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
	            	
	            	// Frame finished early: sleep for the rest of the budget, e.g. 90 ms minus 30
	            	// ms of work gives 60 ms.
	            	if (sleepTime > 0)
	            	{
	                    try {
	                    	sleep(sleepTime);
	                    } catch (Exception e) {
	                    	
	                    }
	            	}
	            	
	            	// Frame ran late: run logic without drawing once per missed frame, at most 6
	            	// times, e.g. 200 ms over a 90 ms budget leaves -110, which gives 2 updates.
	            	while (sleepTime < 0 && framesSaltados < MAXIMO_FRAMES_SALTARSE) {
	                    view.updateLogic();
	                    sleepTime += ticksPS;
	                    framesSaltados++;
	                }
	                
                }
            } catch (Exception e) {
            	
            } finally {
                if (c != null) {
                    view.getHolder().unlockCanvasAndPost(c);
                }
            }
        }
    }
    
    /**
     * @return el tiempo restante del juego
     */
    public long getTimeToGame() {
		return timeToGame;
	}

    /**
     * @param timeToGame el tiempo restante del juego
     */
	public void setTimeToGame(long timeToGame) {
		this.timeToGame = timeToGame;
	}

	/**
	 * @return frames por segundo
	 */
	public long getFPS() {
		return FPS;
	}

	/**
	 * Establece las frames por segundo que queremos que llegue a tener el juego
	 * @param fPS frames por segundo
	 */
	public void setFPS(long fPS) {
		Log.v("Poner FPS","Pone :"+fPS);
		FPS = fPS;
		// FPS is static, so a change affects every instance; a value of 0 throws
		// ArithmeticException.
		ticksPS = 1000 / FPS;
	}
}
