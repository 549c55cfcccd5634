/*
 * A plain holder whose offer and times are assigned directly by the code that uses it.
 */
package net.cyneza.credit.data.vo;

import java.util.Date;

/**
 * A downloaded offer waiting for its install: kept in CreditConfig.pendingInstalls by package
 * name until InstallReceiver sees the package added.
 */
public class DownloadRecord
{
	public ApkVO apk;
	public Date startTime;
	public Date endTime;
}
