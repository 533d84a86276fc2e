package com.simple.models.stages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.simple.models.basics.Model;

/**
 * Clase que representa los fondos del escenario.
 * Utiliza el valor definido en speedBackground
 * para establecer el avance del motion effect.
 */
public class Background extends Model {

    private Drawable imageAux;
    private double speedBackground;

    /**
     * @param x                       position.
     * @param y                       position.
     * @param mCanvasWidth            ancho del CANVAS.
     * @param mCanvasHeight           alto del CANVAS.
     * @param imageBackground         imagen que simboliza al fondo.
     * @param velocidadB              velocidad del fondo.
     */
    public Background(Context context, int x, int y, double mCanvasWidth, double mCanvasHeight, Drawable imageBackground,int velocidadB) {
        super(context, x, y, mCanvasWidth, mCanvasHeight);

        this.height = (int) mCanvasHeight;
        this.width = (int) mCanvasWidth;

        this.image = imageBackground;
        this.imageAux = imageBackground;

        // The scaled speed is cut to an int here, so a factor of 1.5 turns a speed of 3 into 4,
        // not 4.5. The other constructors keep the fraction or leave the value unscaled.
        this.speedBackground = (int) ar.x(velocidadB);
    }

    public Background(Context context, int x, int y, int ancho, int alto, double mCanvasWidth, double mCanvasHeight, Drawable imageBackground,int velocidadB) {
        super(context, x, y, mCanvasWidth, mCanvasHeight);
        this.height = (int) ar.y(alto);
        this.width = (int) ar.x(ancho);

        // BG
        this.image = imageBackground;
        this.imageAux = imageBackground;

        this.speedBackground = ar.x(velocidadB);


    }

    public Background(Context context, int x, int y, int ancho, int alto, double mCanvasWidth, double mCanvasHeight, Drawable imageBackground,int velocidadB,boolean scale) {
        super(context, x, y, mCanvasWidth, mCanvasHeight);
        // Both sides use the smaller of the two scale factors, so the image keeps its proportions
        // on screens whose aspect ratio differs from the base one.
        this.height = ar.setHeight(alto);
        this.width = ar.setWidth(ancho);

        // BG
        this.image = imageBackground;
        this.imageAux = imageBackground;
        // This speed is kept in raw units, while the other constructors scale it by the horizontal
        // factor.
        this.speedBackground = velocidadB;


    }
    /**
     * posibilita el movimiento del objeto, utilizando la velocidad suministrada en el
     * MotionEffect.
     */
    public void move() {
        // Moves left by speedBackground each frame (a negative speed moves right). Once the centre
        // passes half a width beyond either canvas edge it jumps to the opposite edge, so the
        // strip loops endlessly.
        x += speedBackground * -1;
        if (x > (mCanvasWidth + width / 2))
            x = 0 - (width / 2);
        if (x < 0 - (width / 2))
            x = (mCanvasWidth + width / 2);

    }
    public void moveV() {
        // Unlike move(), the speed is scaled here by the vertical factor on every call, so the
        // stored value is treated as base units.
        y -= ar.y(speedBackground) * -1;
        if (y > (mCanvasHeight + height / 2))
            y = 0 - (height / 2);
        if (y < 0 - (height / 2))
            y = (mCanvasHeight + height / 2);
    }
    /**
     * dibujado del fondo en su posicion.
     */
    @Override
    public void drawOnScreen(Canvas canvas) {
        int top = (int) y;
        // x is the horizontal centre, while y is used as the top edge.
        int left = (int) x - (width / 2);
        image.setBounds(left, top, width + left, height + top);
        image.draw(canvas);

        // A second copy is drawn one canvas width to the side the image has slid away from, to
        // fill the gap it leaves. This gives a seamless wrap only when width is about the canvas
        // width.
        if(left < 0) {
            imageAux.setBounds((int)(left + mCanvasWidth), top, (int)(left + mCanvasWidth) + width, height + top);
            imageAux.draw(canvas);
        }
        if (left > 0) {
            imageAux.setBounds((int)(left - mCanvasWidth), top, (int)(left - mCanvasWidth) + width, height + top);
            imageAux.draw(canvas);
        }


    }

    /**
     * dibujado del fondo en su posicion.
     */
    public void drawVertical(Canvas canvas) {
        int top = (int) y;
        int left = (int) x;

        image.setBounds(left, top, width + left, height + top);
        image.draw(canvas);

        // Here x and y are the top-left corner, and the copy is offset by one canvas height.
        if (top < 0) {
            image.setBounds(left, (int) (top + mCanvasHeight), width + left, (int) (top + mCanvasHeight + height));
            image.draw(canvas);
        }
        if (top > 0) {
            image.setBounds(left, (int)(top - mCanvasHeight), width + left, (int)(top - mCanvasHeight + height));
            image.draw(canvas);
        }
    }

    public void drawBackground (Canvas canvas) {
        // Here both x and y are treated as the centre, with no wrapping copy.
        int top = (int) y - (height / 2);
        int left = (int) x - (width / 2);
        image.setBounds(left, top, width + left, height + top);
        image.draw(canvas);
    }

    /**
     * informa si el motion Effect ha colisionado con el objeto por parte del jugador.
     *
     * @param touchX coordenada X del toque en la pantalla.
     * @param touchY coordenada Y del toque en la pantalla.
     * @return respuesta de colision.
     */
    @Override
    public boolean isCollided(float touchX, float touchY) {
        boolean collided = false;
        // The test uses the full width and height on each side of (x, y), so the hit area is twice
        // the drawn size in each direction.
        if ((touchX <= x + width))
            if ((touchX >= x - width))
                if ((touchY <= y + height))
                    if ((touchY >= y - height))
                        collided = true;
        return collided;
    }

    public double getVelocidadBackground() {
        return speedBackground;
    }

    public void setVelocidadBackground(int velocidadBackground) {
        this.speedBackground = velocidadBackground;
    }


}
