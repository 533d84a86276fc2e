package com.callalix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The phone's part for a SurfaceView, which Robolectric leaves out: a holder whose canvas draws
 * into a bitmap, surface callbacks that the host calls when the view is shown and hidden, and the
 * hole that the view punches in its window so that the surface shows through.
 */
@Implements(SurfaceView.class)
public class HostSurface extends ShadowSurfaceView {

	private final Holder holder = new Holder();
	private boolean created;

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		// Clears the view's area to transparent, the hole through which Host.screen() shows the
		// surface drawn below.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	/** Shown: the surface exists and has the view's size. */
	void show() {
		// The created flag makes repeated show or hide calls do nothing.
		if (!created) {
			created = true;
			// A copy-on-write set lets a callback remove itself while this loop runs.
			for (SurfaceHolder.Callback callback : holder.callbacks) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, realView.getWidth(), realView.getHeight());
			}
		}
	}

	/** Hidden: the surface goes away. */
	void hide() {
		if (created) {
			created = false;
			for (SurfaceHolder.Callback callback : holder.callbacks) {
				callback.surfaceDestroyed(holder);
			}
		}
	}

	/** The last frame posted, or null. */
	Bitmap frame() {
		// Takes the same lock as Holder's synchronized methods, so a frame is never read halfway
		// through a post. The copy keeps the caller's bitmap separate.
		synchronized (holder) {
			return holder.posted == null ? null : holder.posted.copy(Bitmap.Config.ARGB_8888, false);
		}
	}

	class Holder implements SurfaceHolder {
		final Set<Callback> callbacks = new CopyOnWriteArraySet<>();
		private Bitmap drawing;
		private Bitmap posted;

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public synchronized Canvas lockCanvas() {
			// At least 1, since Bitmap.createBitmap rejects a zero size, which a view has before
			// layout.
			int width = Math.max(1, realView.getWidth());
			int height = Math.max(1, realView.getHeight());
			// The bitmap is reused between frames unless the size changes, so pixels not drawn
			// over keep the last frame.
			if (drawing == null || drawing.getWidth() != width || drawing.getHeight() != height) {
				drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// A copy, so drawing the next frame leaves the posted one as it was.
			posted = drawing.copy(Bitmap.Config.ARGB_8888, false);
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, realView.getWidth(), realView.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
