/*
 * Common base for effects; it passes the key and ImageEffects on to AbstractEffect in reverse
 * order and keeps its own private reference.
 */
package com.appspot.swisscodemonkeys.image.effects;

abstract class ImageEffectBase extends AbstractEffect {
	private ImageEffects imageEffects;

	public ImageEffectBase(ImageEffects imageEffects, String key) {
		super(key, imageEffects);
		this.imageEffects = imageEffects;
	}
}
