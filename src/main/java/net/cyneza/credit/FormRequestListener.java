/*
 * Relays FormService fetch results to an IGetAdFormNotifier: every onResult is reported as a
 * failure carrying err, and onForm logs a custom impression whose start and end are both taken at
 * delivery before it passes the form data on, with any exception from the notifier swallowed.
 */
package net.cyneza.credit;

import java.util.Date;

import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.forms.FormObserver;
import net.cyneza.credit.forms.FormService;

/**
 * 获取广告表单的回调
 */
class FormRequestListener implements FormObserver
{
	private IGetAdFormNotifier notifier;

	FormRequestListener(IGetAdFormNotifier notifier)
	{
		this.notifier = notifier;
	}

	public void onResult(int formCount, String err)
	{
		if (notifier != null)
		{
			try
			{
				notifier.onFailedGetAdFormCb(err);
			}
			catch (Exception e)
			{}
		}
	}

	public void onForm(AdItem form)
	{
		if (notifier != null)
		{
			try
			{
				// 记录展示
				FormService.logImpression(form.id, "custom", new Date(), new Date());
				// 回调通知表单数据
				notifier.onGetFormCb(form.getFormData());
			}
			catch (Exception e)
			{}
		}
	}

}
