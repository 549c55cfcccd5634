/*
 * Keeps impression logs until the server confirms them. Each log gets a rising id, and the whole
 * list is rewritten to a private app file after every change. The singleton loads the file once,
 * on first use. add numbers and stores a log, getPending hands out a copy for sending, and remove
 * drops everything up to the confirmed id. Every public path is synchronized on the instance.
 */
package net.cyneza.credit.forms;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.task.CreditConfig;

/**
 * The impression logs not yet taken by the server, numbered in order and mirrored to a private
 * file.
 */
public class PendingLogStore {
	private static final String TAG = "PendingLogStore";

	private static PendingLogStore instance = null;

	private ArrayList logs = new ArrayList();

	/**
	 * Saved with the list, so ids keep rising across restarts instead of starting again at 1.
	 */
	private int lastId = 0;

	public static synchronized PendingLogStore getInstance() {
		if (instance == null) {
			instance = new PendingLogStore();
			instance.load();
		}
		return instance;
	}

	synchronized void add(FormQuery log) {
		log.logId = ++lastId;
		logs.add(log);
		save();
	}

	public synchronized ArrayList getPending() {
		// A copy, so a sender can walk it while new logs are being added.
		return new ArrayList(logs);
	}

	/**
	 * Drops the logs up to id, which the server has taken.
	 */
	public synchronized void remove(int id) {
		Iterator it = logs.iterator();
		while (it.hasNext()) {
			// Uses <= because confirmation is cumulative: remove(5) with logs 3, 5 and 7 waiting
			// keeps only 7.
			if (((FormQuery) it.next()).logId <= id) {
				it.remove();
			}
		}
		save();
	}

	private String fileName() {
		return "MyPendingLogs.dat";
	}

	/**
	 * A missing or unreadable file leaves the empty list and lastId at 0.
	 */
	private void load() {
		try {
			ObjectInputStream in = new ObjectInputStream(CreditConfig.getInstance().getContext()
					.openFileInput(fileName()));
			// Read in the order save writes: the id counter first, then the list.
			lastId = in.readInt();
			logs = (ArrayList) in.readObject();
			in.close();
		} catch (Exception e) {
			// no logs are waiting
		}
	}

	/**
	 * Failures are only logged; the list in memory still holds the logs for this run.
	 */
	private void save() {
		try {
			ObjectOutputStream out = new ObjectOutputStream(CreditConfig.getInstance().getContext()
					.openFileOutput(fileName(), Context.MODE_PRIVATE));
			out.writeInt(lastId);
			out.writeObject(logs);
			out.close();
		} catch (Exception e) {
			AdLog.error(TAG, "[PendingLogStore] save() failed: " + e);
		}
	}
}
