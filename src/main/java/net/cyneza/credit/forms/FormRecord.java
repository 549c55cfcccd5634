/*
 * Serializable type id and name pair that FormBucket writes per item.
 */
package net.cyneza.credit.forms;

import java.io.Serializable;

public class FormRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	public int formId = 0;
	public String formName = "";
}
