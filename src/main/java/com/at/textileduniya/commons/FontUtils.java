/*
 * Loads Typefaces from app assets and caches up to ten of them by asset path. Each is held by a
 * SoftReference, so memory pressure can reclaim it, and a cleared or missing entry is loaded again
 * and put back in the cache.
 */
package com.at.textileduniya.commons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

public class FontUtils {
	private static final LruCache<String,SoftReference<Typeface>> mTypefaceCache =  new LruCache<String,SoftReference<Typeface>>(10);

	public static Typeface getTypeface( Context context, String fontAssets ) {
		if ( context == null ) {
			return null;
		}
		// One lock covers both lookup and load, so two threads asking for the same font cannot
		// both create it.
		synchronized ( mTypefaceCache ) {
			if ( mTypefaceCache.get( fontAssets ) != null ) {
				final SoftReference<Typeface> ref = mTypefaceCache.get( fontAssets );
				if ( ref.get() != null ) {
					return ref.get();
				}
			}
			final Typeface typeface = Typeface.createFromAsset( context.getAssets(), fontAssets );
			mTypefaceCache.put( fontAssets, new SoftReference<Typeface>( typeface ) );
			return typeface;
		}
	}
}
