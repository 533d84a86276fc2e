/*
 * Resolves resource names to Android resource IDs or drawables via getIdentifier in the app's
 * package; only LoadTextureID caches its result, in a static map shared by all callers.
 */
package com.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.HashMap;

public class Loader {

	static HashMap<String, Integer> textures = new HashMap<String, Integer>();


	public static int LoadTextureID(Context context, String id) {
		int textura;
		if (textures.containsKey(id)) {
			Log.v("Return Textura Cacheada","Return Textura Cacheada");
			textura = textures.get(id);
		} else {
			// getIdentifier returns 0 for an unknown name, and that 0 is cached like any real ID.
			textures.put(id,context.getResources().getIdentifier(id, "drawable", context.getPackageName()));
			textura = textures.get(id);
		}

		return textura;
	}

	public static Drawable LoadTexture(Context context, String id) {
		return  context.getResources().getDrawable(context.getResources().getIdentifier(id, "drawable", context.getPackageName()));
	}

	public static int LoadMusicID(Context context, String id) {
		return context.getResources().getIdentifier(id, "raw", context.getPackageName());
	}
}
