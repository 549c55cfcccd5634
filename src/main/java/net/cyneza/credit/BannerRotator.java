/*
 * Hands out view transitions in a fixed round-robin over a list of eight built once for the class;
 * AdView holds one static instance, so the order is shared by all banners.
 */
package net.cyneza.credit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyneza.credit.view.animation.BaseTransition;
import net.cyneza.credit.view.animation.FadeTransition;
import net.cyneza.credit.view.animation.FlipTransition;
import net.cyneza.credit.view.animation.ScaleTransition;
import net.cyneza.credit.view.animation.SlideTransition;
import net.cyneza.credit.view.animation.ViewTransition;

class BannerRotator {

	private final static List transitions = new ArrayList(Arrays.asList(new ViewTransition[] {
			new BaseTransition(), new FlipTransition(), new FadeTransition(), new ScaleTransition(), new SlideTransition(516),
			new SlideTransition(515), new SlideTransition(513),
			new SlideTransition(514)
			}));     
	/**
	 * Grows by one per call; nextTransition maps it into range with a modulo.
	 */
	private int index = 0;

	public ViewTransition nextTransition() {
		// With eight entries, the ninth call has index 8, and 8 % 8 = 0 returns BaseTransition
		// again.
		return (ViewTransition) transitions.get(index++ % transitions.size());
	}

}
