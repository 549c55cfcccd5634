/*
 * Builds a fixed, ordered list of effect presets from one ImageEffects. Most entries are named
 * EffectLists that chain several effects, and every chain uses the same bitmap pool. The other
 * entries are single effects created straight from their factory. A few effects get parameter
 * values written into their first parameters before they are added. The order of the add calls is
 * the order of the returned list.
 */
package com.appspot.swisscodemonkeys.effects;

import com.appspot.swisscodemonkeys.image.effects.Effect;
import com.appspot.swisscodemonkeys.image.effects.EffectList;
import com.appspot.swisscodemonkeys.image.effects.EffectParameter;
import com.appspot.swisscodemonkeys.image.effects.ImageEffects;

import java.util.ArrayList;
import java.util.List;

public final class EffectPresets {

	/**
	 * Wraps one pinch effect in a named chain and sets the effect's first two parameters to viewY
	 * and amount, so the pinch effect must expose at least two EffectParameter entries in that
	 * order. The chain is returned as an Effect, which lets it sit in the same list as plain
	 * effects.
	 */
	private static Effect createPreset(ImageEffects imageEffects, String name, float viewY, float amount) {
		EffectList result = new EffectList(name, imageEffects.getBitmapPool());
		Effect effect = ImageEffects.pinch.create(imageEffects);

		((EffectParameter) effect.getParams().get(0)).setValue(viewY);
		((EffectParameter) effect.getParams().get(1)).setValue(amount);

		result.addEffect(effect);

		return result;
	}

	/**
	 * Returns a raw List holding both EffectList chains and bare Effect instances, so callers cast
	 * each element to Effect.
	 */
	public static List buildPresets(ImageEffects imageEffects) {
		List presets = new ArrayList();

		// This chain has no effects added to it.
		presets.add(new EffectList("original", imageEffects.getBitmapPool()));

		final EffectList magic = new EffectList("magic", imageEffects.getBitmapPool());
		magic.addEffect(ImageEffects.autoContrast.create(imageEffects));
		magic.addEffect(ImageEffects.vignette.create(imageEffects));
		magic.addEffect(ImageEffects.roundCorner.create(imageEffects));
		presets.add(magic);

		final EffectList mono = new EffectList("mono", imageEffects.getBitmapPool());
		mono.addEffect(ImageEffects.mono.create(imageEffects));
		mono.addEffect(ImageEffects.roundCorner.create(imageEffects));
		presets.add(mono);

		final EffectList oldMono = new EffectList("old mono", imageEffects.getBitmapPool());
		oldMono.addEffect(ImageEffects.oldMono.create(imageEffects));
		oldMono.addEffect(ImageEffects.dropShadow.create(imageEffects));
		presets.add(oldMono);

		// Added directly, without a wrapping chain, and with the factory's default parameters.
		presets.add(ImageEffects.crossProcess.create(imageEffects));

		final EffectList magazine = new EffectList("magazine", imageEffects.getBitmapPool());
		magazine.addEffect(ImageEffects.oldMagazine.create(imageEffects));
		magazine.addEffect(ImageEffects.border.create(imageEffects));
		presets.add(magazine);

		final EffectList gloss = new EffectList("gloss", imageEffects.getBitmapPool());
		// The gloss and holga chains both start from lomo, but they set its first parameter to 0.8
		// and 0.5. The effect variable is reused for each effect that gets a value before being
		// added.
		Effect effect = ImageEffects.lomo.create(imageEffects);
		((EffectParameter) effect.getParams().get(0)).setValue(0.8f);
		gloss.addEffect(effect);
		gloss.addEffect(ImageEffects.oldMagazine.create(imageEffects));
		gloss.addEffect(ImageEffects.dropShadow.create(imageEffects));
		presets.add(gloss);

		final EffectList holga = new EffectList("holga", imageEffects.getBitmapPool());
		effect = ImageEffects.lomo.create(imageEffects);
		((EffectParameter) effect.getParams().get(0)).setValue(0.5f);
		holga.addEffect(effect);
		// Holga also sets the vignette's first parameter, to 0.7, unlike the magic chain, which
		// keeps the vignette default.
		effect = ImageEffects.vignette.create(imageEffects);
		((EffectParameter) effect.getParams().get(0)).setValue(0.7f);
		holga.addEffect(effect);
		holga.addEffect(ImageEffects.border.create(imageEffects));
		presets.add(holga);

		presets.add(ImageEffects.tiltShift.create(imageEffects));

		final EffectList lomo = new EffectList("lomo", imageEffects.getBitmapPool());
		lomo.addEffect(ImageEffects.lomo.create(imageEffects));
		lomo.addEffect(ImageEffects.border.create(imageEffects));
		presets.add(lomo);

		presets.add(ImageEffects.fisheye.create(imageEffects));
		presets.add(ImageEffects.infrared.create(imageEffects));

		final EffectList mirror = new EffectList("mirror", imageEffects.getBitmapPool());
		mirror.addEffect(ImageEffects.autoContrast.create(imageEffects));
		mirror.addEffect(ImageEffects.mirrorHorizontally.create(imageEffects));
		mirror.addEffect(ImageEffects.border.create(imageEffects));
		presets.add(mirror);

		presets.add(ImageEffects.orton.create(imageEffects));

		final EffectList thermal = new EffectList("thermal", imageEffects.getBitmapPool());
		thermal.addEffect(ImageEffects.autoContrast.create(imageEffects));
		thermal.addEffect(ImageEffects.thermal.create(imageEffects));
		presets.add(thermal);

		presets.add(ImageEffects.colorRotate.create(imageEffects));

		presets.add(ImageEffects.boostDark.create(imageEffects));

		// All three presets come from the pinch effect and differ only in the two values: bulge
		// uses 0 and 0.5, pinch uses 0 and -0.4, and whirl uses 40 and 0.1.
		presets.add(createPreset(imageEffects, "bulge", 0.0f, 0.5f));
		presets.add(createPreset(imageEffects, "pinch", 0.0f, -0.4f));
		presets.add(createPreset(imageEffects, "whirl", 40.0f, 0.1f));

		presets.add(ImageEffects.zoom.create(imageEffects));

		presets.add(ImageEffects.xray.create(imageEffects));

		return presets;
	}

}
