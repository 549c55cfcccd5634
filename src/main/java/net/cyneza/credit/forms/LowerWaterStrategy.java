/*
 * Asks FormEngine for more ad items when the cached count of valid, unexpired items falls below
 * Settings.getLowWater(), using the configured request amount and banner size and passing the
 * observer on. A count equal to the mark triggers nothing; for example, with a mark of 3 and a
 * count of 3, no request is made.
 */
package net.cyneza.credit.forms;

import net.cyneza.credit.task.CreditConfig;

/**
 * 检测当前有效数有没有低于最小值，如果低于则立即补充
 */
public class LowerWaterStrategy extends Strategy {
	private static final String TAG = "------------->";
	private FormObserver observer;

	public LowerWaterStrategy(FormObserver observer) {
		this.observer = observer;
	}

	/**
	 * 是否需要加载新的 Form
	 * 
	 * @return
	 */
	private boolean needsRefill() {
		boolean more = false;

		int count = CreditConfig.getInstance().getDataCache().countValid();

		// 低于最小值时补充
		if (count < Settings.getLowWater()) {
			more = true;
		}

		return more;
	}

	@Override
	public void execute() {
		if (needsRefill()) {
			int amount = Settings.getRequestAmount();
			int width = BannerSize.getWidth();
			int height = BannerSize.getHeight();
			FormEngine engine = FormEngine.getInstance();
			engine.requestForms(amount, width, height, observer);
		}
	}
}
