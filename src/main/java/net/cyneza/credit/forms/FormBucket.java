/*
 * Keeps one shared in-memory list of ad items and mirrors it to a private app file that stores
 * only each item's type id and name. Callers get the object through getInstance, which loads the
 * file once. mergeForms adds new items or updates existing ones by name, removeExpired and
 * removeInvalid prune the list, and countValid and findBest read it, all under one lock; the
 * changing methods rewrite the file through save. load rebuilds each item from its record and
 * drops records that cannot be restored.
 */
package net.cyneza.credit.forms;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;

import net.cyneza.credit.task.CreditConfig;

public class FormBucket {
	private static final String TAG = "------------->";
	// 内容
	private ArrayList forms = new ArrayList();

	/**
	 * Guards forms in the merge, remove, count and find methods; load and save do not take it
	 * themselves, and mergeForms and the remove methods call save while holding it.
	 */
	private Object lock = new Object();

	private static FormBucket instance = null;

	/**
	 * 单实例方式 初始化 Bucket
	 * 
	 * @return
	 */
	public final static synchronized FormBucket getInstance() {
		// Any load failure, including a missing file on first run, is swallowed, so the instance
		// keeps whatever items load added before the failure.
		if (instance == null) {
			instance = new FormBucket();
			try {
				instance.load();
			} catch (Exception ex) {
			}
		}
		return instance;
	}

	private AdItem restoreForm(FormRecord record) {
		if (record == null)
			return null;

		// A null from create means the stored type id cannot be rebuilt, and load then skips that
		// record.
		AdItem form = AdItem.create(record.formId);
		if (form == null)
			return null;

		form.setName(record.formName);
		form.load();
		return form;
	}

	/**
	 * Items are matched by name only, so name acts as the identity key throughout the bucket.
	 */
	private boolean contains(AdItem form) {
		for (AdItem f : (ArrayList<AdItem>) forms) {
			if (form.name.equals(f.name))
				return true;
		}
		return false;
	}

	private FormRecord toRecord(AdItem form) {
		FormRecord record = new FormRecord();
		record.formId = form.getType();
		record.formName = form.name;
		return record;
	}

	private void updateForm(AdItem form) {
		for (AdItem prev : (ArrayList<AdItem>) forms) {
			// Only the first item with the same name is updated; the incoming object is discarded
			// and the other fields of the stored item are kept.
			if (form.name.equals(prev.name)) {
				// 更新属性，然后写入持久化存储
				prev.properties = form.properties;
				prev.schedule = form.schedule;
				prev.limits = form.limits;
				prev.save();
				return;
			}
		}
	}

	private final String fileName() {
		return "MyFormBucket.dat";
	}

	/**
	 * 合并 Forms 到队列中
	 * 
	 * @param newForms
	 * @return 是否有更新
	 */
	public boolean mergeForms(ArrayList newForms) {
		// Becomes true only when at least one new item is added and saved and the bucket file is
		// then written; updating existing items alone returns false. For example, [A already
		// stored, B new] gives true.
		boolean modified = false;
		if (newForms == null)
			return modified;

		synchronized (lock) {
			for (AdItem form : (ArrayList<AdItem>) newForms) {
				// 检测合法性
				if (!form.isValid()) {
					continue;
				}
				if (contains(form)) {
					updateForm(form);
				} else {
					forms.add(form);
					try {
						form.save();
						if (modified == false)
							modified = true;
					} catch (Exception e) {
						e.printStackTrace();
						// Dropping the item whose own save failed keeps the list and the bucket
						// file in step.
						forms.remove(form);
					}
				}
			}

			// 写入持久化存储
			try {
				// The bucket file is rewritten even when nothing changed.
				save();
			} catch (Exception e) {
				e.printStackTrace();
				modified = false;
			}
		}
		return modified;
	}

	public ArrayList getForms() {
		return forms;
	}

	/**
	 * 删除超过有效范围的，或者已经曝光的
	 */
	public void removeExpired() {
		boolean has = false;
		synchronized (lock) {
			// Walking backwards lets remove(i) shift only entries already visited; for example,
			// with size 3, removing index 2 and then 1 leaves index 0 untouched.
			for (int i = forms.size() - 1; i >= 0; --i) {
				AdItem form = (AdItem) forms.get(i);
				if (form.isExpired()) {
					// The item's own stored data is deleted before it leaves the list.
					form.delete();
					forms.remove(i);
					has = true;
				}
			}

			// Rewrites only after a removal; a failed save is logged, and the in-memory removal
			// still stands.
			if (has) {
				try {
					save();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除非法的
	 */
	public void removeInvalid() {
		boolean has = false;
		synchronized (lock) {
			if (forms != null && forms.size() > 0) {
				for (int i = forms.size() - 1; i >= 0; --i) {
					AdItem form = (AdItem) forms.get(i);
					if (form.isValid() == false) {
						form.delete();
						forms.remove(i);
						has = true;
					}
				}
			}
			if (has) {
				try {
					save();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 统计未曝光的数量
	 * 
	 * @return
	 */
	public int countValid() {
		int count = 0;
		synchronized (lock) {
			Iterator it = forms.iterator();
			while (it.hasNext()) {
				AdItem f = (AdItem) it.next();
				// Counts items that are both unexpired and valid, which is stricter than
				// findBest's test.
				if (f.isExpired() == false && f.isValid())
					++count;
			}
		}
		return count;
	}

	/**
	 * 找到当前合适的一个 Form
	 * 
	 * @return
	 */
	public AdItem findBest() {
		// Checks only isValid, not isExpired. A later form replaces the pick
		// whenever the pick is not better, so among equal forms the last one wins.
		AdItem best = null;
		synchronized (lock) {
			Iterator it = forms.iterator();
			while (it.hasNext()) {
				AdItem f = (AdItem) it.next();
				if (f.isValid()) {
					if (best == null)
						best = f;
					else if (best.isBetterThan(f) == false)
						best = f;
				}
			}
		}
		return best;
	}

	public void load() throws FileNotFoundException, StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Clearing first means a read that fails partway leaves only the records read so far.
		forms.clear();
		FileInputStream fis = null;
		try {
			fis = CreditConfig.getInstance().getContext().openFileInput(fileName());
			ObjectInputStream ois = new ObjectInputStream(fis);
			// START READ
			int size = ois.readInt();
			Object so = null;
			for (int i = 0; i < size; ++i) {
				so = ois.readObject();
				if (so == null)
					continue;
				FormRecord record = (FormRecord) so;
				AdItem form = restoreForm(record);
				if (form == null)
					continue;
				forms.add(form);
			}
			ois.close();
			fis.close();
		} catch (FileNotFoundException fne) {
			// A missing file is passed on without logging, since it is expected before the first
			// save.
			throw fne;
		} catch (StreamCorruptedException sce) {
			sce.printStackTrace();
			throw sce;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fis != null)
				fis.close();
		}
	}

	public void save() throws IOException {
		try {
			// MODE_PRIVATE replaces any existing file, so each save writes the whole list afresh.
			FileOutputStream fos = CreditConfig.getInstance().getContext()
					.openFileOutput(fileName(), Context.MODE_PRIVATE);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				// START WRITE
				// 写入 size
				oos.writeInt(forms.size());
				for (int i = 0; i < forms.size(); ++i) {
					AdItem f = (AdItem) forms.get(i);
					FormRecord record = toRecord(f);
					if (record instanceof Serializable)
						oos.writeObject(record);
					else
						oos.writeObject(null);
				}
				oos.flush();
				oos.close();
				fos.close();
			} catch (IOException ex) {
				throw ex;
			} finally {
				fos.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
}
