package net.cyneza.credit.forms;

/**
 * Receives the count and explanation for a form request, plus each form ready to be shown.
 */
public interface FormObserver {
	/**
	 * Forms 请求结果回调
	 * 
	 * @param formCount
	 *            请求到的 forms 数量
	 * @param resultExplain
	 *            异常原因说明
	 */
	void onResult(int formCount, String resultExplain);

	/**
	 * Form 已取到，可以展示
	 * 
	 * @param form
	 */
	void onForm(AdItem form);
}
