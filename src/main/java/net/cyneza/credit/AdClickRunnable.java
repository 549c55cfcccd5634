/*
 * Handles a banner click: with a connection it opens the ad's click URL and then notifies the
 * AdView's listener, and without one it only shows the no-network tip.
 */
package net.cyneza.credit;

import net.cyneza.credit.data.vo.BannerVO;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.utils.NetworkChecker;
import net.cyneza.credit.utils.UrlOpener;

class AdClickRunnable implements Runnable {

	final AdView adView;

	private final BannerVO ad;

    AdClickRunnable(AdView adView, BannerVO ad) {
		this.adView = adView;
		this.ad = ad;
	}
    
	public void run() {
		NetworkChecker checker = new NetworkChecker(CreditConfig.getInstance().getContext());
		if (checker.isConnected()) {
			new UrlOpener(adView.getContext()).open(ad.clickUrl);
			// The listener is read from the AdView at click time, so one set after the banner was
			// built is still called.
			if (adView.listener != null) {
				adView.listener.onClickedAdCb(adView);
			}
		}else{
			new NetworkChecker(CreditConfig.getInstance().getContext()).showNoNetworkTip();
		}
	}
}
