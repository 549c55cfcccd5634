/*
 * Implemented by the host. Switch and click callbacks pass the AdView; a failure passes only a
 * reason.
 */
package net.cyneza.credit;

/**
 * Events of a banner AdView, for the host.
 */
public interface IAdViewNotifier
{
	void onSwitchAdCb(AdView adView);

	void onClickedAdCb(AdView adView);

	void onFailedAdCb(String reason);
}
