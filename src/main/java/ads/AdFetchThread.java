/*
 * Background thread that gets an ad for an SCMView, either from the shared static cache or by a
 * new fetch through adSource. The result goes back to the view's UI handler inside a ViewSwapper.
 */
package ads;

import cmn.AdIdResolver;

final class AdFetchThread extends Thread {
    final SCMView owner;

    private final long requestTime;

    AdFetchThread(SCMView owner, long requestTime) {
        this.owner = owner;
        this.requestTime = requestTime;
    }

    @Override
    public final void run() {
        try {
            SCMView owner = this.owner;
            long thisTime = requestTime;

            // reuse the cached ad if it was fetched within the last 30 seconds
            AdViewProvider cachedAd =
                    (thisTime > SCMView.cachedAdMillis + (30 * 1000)) ?
                            null : SCMView.cachedAdView;

            // Example: an ad cached at 1000 ms is reused by a request at 31000 ms, while a request
            // at 31001 ms fetches anew.
            if (cachedAd == null) {
                cachedAd = SCMView.adSource.fetchAd(
                        owner.getContext(),
                        AdIdResolver.resolve(owner.getContext())
                );

                SCMView.cachedAdMillis = thisTime;
                SCMView.cachedAdView = cachedAd;
            }

            owner.handler.post(new ViewSwapper(this, cachedAd));
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed fetch posts no ViewSwapper, so fetching is cleared here to let the next
            // refreshAds call start.
            owner.fetching = false;
        }
    }


}
