/*
 * Implemented by the host; its two methods split the success and failure answers to a form
 * request.
 */
package net.cyneza.credit;

/**
 * Answer to CynezaCredit.getAdForm: the form's data (JSON text with its name, which
 * CynezaCredit.clickAdForm takes) or the reason none came.
 */
public interface IGetAdFormNotifier
{
	void onGetFormCb(String formData);

	void onFailedGetAdFormCb(String reason);
}
