package net.cyneza.credit.forms;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import net.cyneza.credit.task.CreditConfig;

public final class FormService {
	private static final String TAG = "------------->";

	/**
	 * 根据名称，找到一个加载的窗体
	 * 
	 * @param name
	 * @return
	 */
	public static AdItem findByName(String name) {
		// Compares name contents and returns null for a null or empty name, or when nothing
		// matches.
		if (name == null || name.length() == 0)
			return null;

		ArrayList list = CreditConfig.getInstance().getDataCache().getForms();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			AdItem f = (AdItem) it.next();
			if (f.name == null)
				continue;
			if (f.name.compareTo(name) == 0)
				return f;
		}
		return null; // not found
	}

	/**
	 * 全部删除重来。<br>
	 */
	public static void clearAll() {
		ClearTask task = new ClearTask();
		TaskQueue.post(task);
	}

	/**
	 * 移除指定的 form
	 * 
	 * @param type
	 */
	public static void removeForm(int type) {
		RemoveTask task = new RemoveTask(type);
		TaskQueue.post(task);
	}

	/**
	 * Logs one impression of a form, then offers the next form to the default observer.
	 * 
	 * @param formId
	 * @param notifyUrl
	 * @param startDate
	 * @param endDate
	 */
	public static void logImpression(String formId, String notifyUrl, Date startDate, Date endDate) {
		if (formId == null || formId.length() == 0) {
			return;
		}
		FormQuery query = new FormQuery(formId);
		query.setNotifyUrl(notifyUrl);
		query.setStartDate(startDate);
		query.setEndDate(endDate);
		query.submit();
		// After submitting the query, the default observer is offered the next form straight away.
		fetchNext(Settings.getDefaultObserver());
	}

	/**
	 * 获得下一个 form 直接用来展示<br>
	 * 本地没有可用的 form 时，从网络补充
	 * 
	 * @param observer
	 */
	public static void fetchNext(FormObserver observer) {
		// The best form is marked taken and saved before the observer sees it. clearAll is posted
		// only when the taken form is not expired.
		AdItem latest = CreditConfig.getInstance().getDataCache().findBest();
		if (latest != null) {
			// 领取 form
			latest.markTaken();
			latest.save();
			if (observer != null)
				observer.onForm(latest);
			if (latest.isExpired() == false)
				clearAll();
			// 当前池小于最小值，补充网络
			fetchLowWater(null);
		} else {
			// 表示没有命中可用的 forms，进行 forms 更新
			fetchLowWater(observer);
		}
	}

	/**
	 * 测试低水位，如果不足则尝试从网络获取更新
	 */
	public static void fetchLowWater(FormObserver observer) {
		TaskQueue.post(new LowerWaterStrategy(observer));
	}
}
