/*
 * Static entry point of the SDK, and init must run first. The first init call sets up
 * CreditConfig, DeviceInfo, AdConfig and AppUtils, starts CynezaCreditService and initialises
 * TaskEngine; later calls only re-run the TaskEngine init. Every other method checks the
 * initialized flag and shows an error dialog when it is false. Most then return without acting,
 * but the two listener setters store the listener anyway. Calls that need the network check
 * connectivity first and show a no-network tip instead.
 */
package net.cyneza.credit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import net.cyneza.credit.forms.AdItem;
import net.cyneza.credit.forms.FormService;
import net.cyneza.credit.forms.Settings;
import net.cyneza.credit.task.AdConfig;
import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;
import net.cyneza.credit.task.DeviceInfo;
import net.cyneza.credit.task.TaskEngine;
import net.cyneza.credit.utils.AppUtils;
import net.cyneza.credit.utils.NetworkChecker;
import net.cyneza.credit.utils.UrlOpener;

/**
 * 主要接口层统一处理积分数据
 *      CynezaCredit.init(context, "APP_ID", "APP_SECRET", false); <br>
 *      CynezaCredit.showAppOffers(); <br>
 *      CynezaCredit.awardPoints(reward);<br>
 */
public class CynezaCredit
{
	private static boolean initialized = false;

	/**
	 * Shared by all callers in the process; getAdForm uses it to throttle requests.
	 */
	private static Date lastAdFormRequest = null; // 上次获取form的时间

	/**
	 * 启动积分服务
	 * 
	 * @param context
	 */
	private static void startCreditService(Context context)
	{
		try
		{
			// A failure to start the service is only logged, and init carries on with TaskEngine.
			context.startService(new Intent(context, CynezaCreditService.class));
		}
		catch (Exception e)
		{
			AdLog.error("CynezaCredit", "[CynezaCredit] startCreditService() failed! " + e);
		}
	}
	
	private static void showErrorDialog(String title, String message)
	{
		try
		{
			// Uses the stored context; a dialog built from a non-activity context can fail to
			// show, and any exception from it is swallowed.
			new AlertDialog.Builder(CreditConfig.getInstance().getContext()).setTitle(title)
					.setMessage(message).create().show();
		}
		catch (Exception e)
		{}
	}

	/**
	 * 奖励积分
	 * 
	 * @param amount
	 */
	public static void awardPoints(int amount)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}

		TaskEngine.getInstance().awardPoints(null, amount);
	}

	/**
	 * 点击广告表单
	 * 
	 * @param formID
	 */
	public static boolean clickAdForm(String formID)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return false;
		}

		if (formID == null)
			return false;

		Context context = CreditConfig.getInstance().getContext();
		// formID is looked up by name; an unknown name returns false without opening anything.
		AdItem form = FormService.findByName(formID);
		if (form == null)
		{
			return false;
		}
		try
		{
			NetworkChecker checker = new NetworkChecker(context);
			if (checker.isConnected())
			{
				new UrlOpener(context).open(form.url);
			}
			else
			{
				new NetworkChecker(context).showNoNetworkTip();
			}
			// true means the form was found, whether or not a network was available to open it.
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * 获取广告表单
	 * 
	 * @param notifier
	 */
	public static boolean getAdForm(IGetAdFormNotifier notifier)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return false;
		}

		if (notifier == null)
			return false;

		if (lastAdFormRequest != null)
		{
			// Throttle: with a form interval of 60 seconds, a call 45000 ms after the last request
			// gives 45000 < 60000 and returns false without fetching.
			long delta = (new Date()).getTime() - lastAdFormRequest.getTime();
			if (delta < Settings.getFormInterval() * 1000)
			{
				return false;
			}
		}
		// The timestamp is set before fetching, so a failed fetch still blocks retries for a full
		// interval.
		lastAdFormRequest = new Date();
		FormService.fetchNext(new FormRequestListener(notifier));
		return true;
	}

	public static void getPoints()
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		TaskEngine.getInstance().getPoints();
	}

	/**
	 * 推送广告
	 */
	public static void getPushAd()
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		TaskEngine.getInstance().getPushAds(0);
	}

	/**
	 * 初始化CynezaCredit各参数信息,获取设备信息,服务信息等
	 */
	public static void init(Context context, String publisherID, String secretKey,
			boolean debugMode)
	{
		// Repeat calls skip setup and only re-initialise TaskEngine, so the context and keys from
		// the first call stay in effect.
		if (initialized)
		{
			TaskEngine.getInstance().init();
			return;
		}
		// Set before setup runs, so an exception during setup still leaves the SDK marked as
		// initialised.
		initialized = true;

		CreditConfig.getInstance().init(context, publisherID, secretKey, debugMode);
		DeviceInfo.getInstance().init(context);
		AdConfig.getInstance().init(context);
		AppUtils.init(context);
		startCreditService(context);
		TaskEngine.getInstance().init();
	}

	/**
	 * 设置辅助对象
	 * 
	 * @param listener
	 */
	public static void setAuxiliaryListener(IAuxiliaryNotifier listener)
	{
		if (!initialized)
		{
			// No return here: the error dialog is attempted first, and the listener is still
			// stored even before init.
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
		}
		CreditConfig.getInstance().auxiliaryNotifier = listener;
	}

	public static void setOffersListener(IOffersNotifier listener)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
		}
		CreditConfig.getInstance().offersNotifier = listener;
	}

	public static void setPushAdIcon(int drawableId)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		AdConfig.pushAdIcon = drawableId;
	}

	public static void showAppFeedback()
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		NetworkChecker checker = new NetworkChecker(CreditConfig.getInstance().getContext());
		if (checker.isConnected())
		{
			TaskEngine.getInstance().showFeedback();
		}
		else
		{
			new NetworkChecker(CreditConfig.getInstance().getContext()).showNoNetworkTip();
		}
	}

	public static void showAppOffers()
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		NetworkChecker checker = new NetworkChecker(CreditConfig.getInstance().getContext());
		if (checker.isConnected())
		{
			TaskEngine.getInstance().showAppOffers();
		}
		else
		{
			new NetworkChecker(CreditConfig.getInstance().getContext()).showNoNetworkTip();
		}
	}

	public static void spendPoints(int amount)
	{
		if (!initialized)
		{
			showErrorDialog("Error", "没有调用初始化接口MiidiCredit.init()!");
			return;
		}
		TaskEngine.getInstance().spendPoints(null, amount);
	}

}
