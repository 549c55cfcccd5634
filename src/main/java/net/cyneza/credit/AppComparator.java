/*
 * Orders ApkVO entries by ascending sortOrder, then by descending priority; with equal sortOrder,
 * priorities 5 and 2 give -(5 - 2) = -3, so the entry with 5 sorts first.
 */
package net.cyneza.credit;

import java.util.Comparator;

import net.cyneza.credit.data.vo.ApkVO;

class AppComparator implements Comparator
{

	final CynezaAppListActivity activity;

	AppComparator(CynezaAppListActivity activity)
	{
		this.activity = activity;
	}

	public int compareApps(ApkVO aVoa, ApkVO aVob)
	{
		if (aVoa == null || aVob == null)
		{
			// A null on either side compares as equal.
			return 0;
		}
		else if (aVoa.sortOrder != aVob.sortOrder)
		{
			return aVoa.sortOrder - aVob.sortOrder;
		}
		else
		{
			return -(aVoa.priority - aVob.priority);
		}
	}

	public int compare(Object o1, Object o2)
	{
		return compareApps((ApkVO) o1, (ApkVO) o2);
	}
}
