/*
 * Implemented by the host to receive a point total together with an int type.
 */
package net.cyneza.credit;

/**
 * Told the user's points whenever the SDK has counted them.
 */
public interface IOffersNotifier
{
	void onUpdatePointsCb(int type, int points);
}
