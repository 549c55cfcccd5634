/*
 * Serves one ad by choosing a child provider at random by weight and retrying among the rest when
 * a child returns null. parseConfig fills the shared list from parallel weight and config arrays.
 * fetchAd works on a copy of that list, so a failed child is dropped only for that call. Before
 * using an IP-aware child while no IP is known, it has the first ScmAdProvider report the IP,
 * throttled by the time of the last Scm load or report.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cmn.AdIdResolver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeightedAdWaterfall extends AdProvider {
	/*
	 * Picks one of the configured sources at random by weight; a source that
	 * yields no ad is dropped and the pick is repeated among the rest.
	 */

	private long lastLoadTime = 0;
	private List<WeightedSource> adapters = new ArrayList<WeightedSource>();

	protected WeightedAdWaterfall(Context c) {
		super(c);
	}

	@Override
	public final boolean isIpAware() {
		return false;
	}

	@Override
	public final AdViewProvider fetchAd(Context context, AdIdResolver resolver) {
		final List<WeightedSource> remaining = new ArrayList<WeightedSource>(adapters);

		while (remaining.size() > 0) {
			double sum = 0;

			for (Iterator<WeightedSource> it = remaining.iterator(); it.hasNext();) {
				sum += it.next().weight;
			}

			double needle = Math.random();
			int adIdx;

			for (adIdx = 0; adIdx < remaining.size(); ++adIdx) {
				// Each weight is divided by the sum, so the needle falls through shares that add
				// up to 1. For example, with weights 1 and 3 and a needle of 0.5: 0.5 - 0.25
				// leaves 0.25, then 0.25 - 0.75 is below zero, so index 1 is chosen.
				needle -= remaining.get(adIdx).weight / sum;

				if (needle < 0) {
					break;
				}
			}

			// Floating-point rounding can leave the needle at or above zero after every share, so
			// the pick falls back to the last source.
			if (adIdx >= remaining.size()) {
				adIdx = remaining.size() - 1;
			}
			// adapter chosen

			if (remaining.get(adIdx).source.isIpAware()
					&& getIp() == null
					&& lastLoadTime < System.currentTimeMillis() - 360000) {
				for (int i = 0; i < remaining.size(); ++i) {
					if (remaining.get(i).source instanceof ScmAdProvider) {
						((ScmAdProvider) remaining.get(i).source)
								.reportIp(resolver);
						lastLoadTime = System.currentTimeMillis();
						break;
					}
				}
			}

			final AdViewProvider apv = remaining.get(adIdx).source
					.fetchAd(context, resolver);

			if (remaining.get(adIdx).source instanceof ScmAdProvider) {
				lastLoadTime = System.currentTimeMillis();
			}

			if (apv != null) {
				return apv;
			} else {
				// Removing the failed source makes the next pass renormalize the weights over the
				// sources that are left.
				remaining.remove(adIdx);
			}
		}

		return null;
	}

	@Override
	public final void setColors(int textColor, int backgroundColor) {
		for (final Iterator<WeightedSource> it = adapters.iterator(); it.hasNext();) {
			it.next().source.setColors(textColor, backgroundColor);
		}
	}

	@Override
	protected final void parseConfig(JSONObject data) throws JSONException {
		final JSONArray weights = data.getJSONArray("pw");
		final JSONArray configs = data.getJSONArray("pconf");

		// The weights decide the count, and configs are matched by the same index, so a shorter
		// config array throws JSONException.
		for (int i = 0; i < weights.length(); ++i) {
			final WeightedSource ws = new WeightedSource();
			ws.source = createFromJson(context, configs.getJSONObject(i));
			ws.weight = weights.getDouble(i);
			adapters.add(ws);
		}

		super.parseConfig(data);
	}
}
