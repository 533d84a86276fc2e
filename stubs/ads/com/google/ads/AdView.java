// Stand-in for the ad network's SDK, which is not here: the banner view that the layouts inflate.
// Once a request is loaded it shows a plain banner in the strip that the screens leave for it.
package com.google.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This requests no ad over the network, unlike the SDK.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (request == null) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.rgb(40, 40, 140));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(getHeight() / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("AD", getWidth() / 2, getHeight() * 2 / 3, paint);
	}
}
