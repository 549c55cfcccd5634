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
	private List adapters = new ArrayList();

	protected WeightedAdWaterfall(Context c) {
		super(c);
	}

	@Override
	public final boolean isIpAware() {
		return false;
	}

	@Override
	public final AdViewProvider fetchAd(Context context, AdIdResolver and) {
		// Failed sources are removed from this copy, so the configured list stays intact for later
		// calls.
		final List dyn = new ArrayList(adapters);

		while (dyn.size() > 0) {
			double sum = 0;

			for (Iterator it = dyn.iterator(); it.hasNext();) {
				sum += ((WeightedSource) it.next()).weight;
			}

			double needle = Math.random();
			int adIdx;

			for (adIdx = 0; adIdx < dyn.size(); ++adIdx) {
				// Weights are normalised against the current sum. For example, with weights 1 and
				// 3 and a needle of 0.5, the first step gives 0.25 and the second gives -0.5, so
				// index 1 is picked.
				needle -= ((WeightedSource) dyn.get(adIdx)).weight / sum;

				if (needle < 0) {
					break;
				}
			}

			// Rounding can leave the needle just above zero after the last source, so it falls
			// back to the last one. This also applies when all weights are zero and the division
			// gives NaN.
			if (adIdx >= dyn.size()) {
				adIdx = dyn.size() - 1;
			}
			// adapter chosen

			if (((WeightedSource) dyn.get(adIdx)).source.isIpAware()
					&& getIp() == null
					&& lastLoadTime < System.currentTimeMillis() - 360000) {
				// Reporting the IP is limited to once per 360000 ms, and only happens when the
				// picked source needs an IP and none is known yet.
				for (int i = 0; i < dyn.size(); ++i) {
					if (((WeightedSource) dyn.get(i)).source instanceof ScmAdProvider) {
						((ScmAdProvider) ((WeightedSource) dyn.get(i)).source)
								.reportIp(and);
						lastLoadTime = System.currentTimeMillis();
						break;
					}
				}
			}

			final AdViewProvider apv = ((WeightedSource) dyn.get(adIdx)).source
					.fetchAd(context, and);

			if (((WeightedSource) dyn.get(adIdx)).source instanceof ScmAdProvider) {
				lastLoadTime = System.currentTimeMillis();
			}

			if (apv != null) {
				return apv;
			} else {
				// The next pass re-weights over the remaining sources. If every source fails, null
				// is returned.
				dyn.remove(adIdx);
			}
		}

		return null;
	}

	@Override
	public final void setColors(int bg, int text) {
		for (final Iterator it = adapters.iterator(); it.hasNext();) {
			((WeightedSource) it.next()).source.setColors(bg, text);
		}
	}

	@Override
	protected final void parseConfig(JSONObject data) throws JSONException {
		final JSONArray div = data.getJSONArray("pw");
		final JSONArray dcf = data.getJSONArray("pconf");

		// Each weight in "pw" pairs with the config at the same index in "pconf".
		for (int i = 0; i < div.length(); ++i) {
			final WeightedSource ws = new WeightedSource();
			ws.source = createFromJson(context, dcf.getJSONObject(i));
			ws.weight = div.getDouble(i);
			adapters.add(ws);
		}

		super.parseConfig(data);
	}
}
