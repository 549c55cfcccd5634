/*
 * Editor activity that builds an EffectView and an EffectsController around an EffectsModel in
 * onCreate, then loads from the launching intent. Saving and sharing both go through render, which
 * passes a PhotoEffectsBitmapCallback carrying the share flag. onBitmapLoaded takes that flag with
 * a bitmap, saves the image and writes a history record to EffectsDatabase. Picked photos and
 * history results arrive in onActivityResult, and a picked photo is held in pendingSource while
 * the keep-effects dialog is shown. Back goes to the controller first, and a PhotoEffectsFinisher
 * is posted only when the controller declines it.
 */
package com.appspot.swisscodemonkeys.effects.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.appspot.swisscodemonkeys.R;
import com.appspot.swisscodemonkeys.effects.EffectView;
import com.appspot.swisscodemonkeys.effects.EffectsController;
import com.appspot.swisscodemonkeys.effects.EffectsModel;
import com.appspot.swisscodemonkeys.image.ImageUtil;
import com.appspot.swisscodemonkeys.image.effects.Effect;

import java.io.ByteArrayOutputStream;

/**
 * The effects editor. Opens the photo of the SELECT_PHOTO intent, saves the rendered image with a
 * history entry, shares it, and loads effects back from the history.
 */
public class PhotoEffects extends Activity implements View.OnClickListener {
	/** ImageUtil.launchImagePicker answers with this request code. */
	private static final int PICK_PHOTO = 100;
	/**
	 * Request code for SessionHistory. It shares the value 1 with KEEP_EFFECTS_DIALOG without
	 * clashing, because request codes and dialog ids are separate numbering spaces.
	 */
	private static final int HISTORY = 1;
	/**
	 * Dialog id for showDialog. onCreateDialog does not check the id and builds the keep-effects
	 * dialog for any value.
	 */
	private static final int KEEP_EFFECTS_DIALOG = 1;

	EffectsController controller;
	/** The newly picked photo, loaded once the keep-effects dialog is answered. */
	Uri pendingSource;
	Button actionButton;
	private ImageUtil imageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUtil = ImageUtil.create(this);
		EffectView editorView = new EffectView(this);
		setContentView(editorView);
		controller = new EffectsController(editorView, new EffectsModel(this, imageUtil));
		// View and controller refer to each other, so the link is made only after both exist.
		editorView.setController(controller);

		actionButton = (Button) editorView.findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);
		// Set before loadFromIntent, so the load started from the intent already has its callback.
		controller.setLoadCallback(new PhotoEffectsEnabledCallback(this));
		controller.loadFromIntent(this, getIntent());
	}

	/** The action button saves the rendered image. */
	@Override
	public void onClick(View view) {
		render(false);
	}

	private void render(boolean share) {
		// The default shared preferences are fetched on every render, so settings changed in
		// Preferences apply to the next save or share.
		controller.renderWithQuality(PreferenceManager.getDefaultSharedPreferences(this),
				new PhotoEffectsBitmapCallback(this, share));
	}

	/**
	 * Saves the full-size render to the gallery and adds it to the history; when share is set, the
	 * saved image is then offered to other apps.
	 */
	final void onBitmapLoaded(boolean share, Bitmap bitmap) {
		// Saved at quality 90. A null bitmap or a null uri from the save ends in the save_failed
		// toast, and no history record is written.
		String uri = bitmap == null ? null : imageUtil.saveBitmapWithQuality(bitmap, 90, "PhotoEffects");
		if (uri == null) {
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
			return;
		}
		EffectRecord record = new EffectRecord();
		StringBuilder title = new StringBuilder();
		for (Object effect : controller.getModel().getEffectChain().getEffects()) {
			// Each element is cast to Effect, and keys are joined with commas, e.g. keys A and B
			// give A, B, while an empty chain gives an empty title.
			title.append(title.length() > 0 ? ", " : "").append(((Effect) effect).getKey());
		}
		record.setTitle(title.toString());
		// Stores the model's image path, not the uri of the saved render.
		record.setImageUri(controller.getModel().getImagePath());
		record.setEffectsJson(controller.serializeChain());
		ByteArrayOutputStream thumb = new ByteArrayOutputStream();
		// The thumbnail is 96 pixels wide, with its height kept in proportion by integer math and
		// at least 1. For example, 1200x800 gives 96*800/1200 = 64, while 4000x20 gives 0, raised
		// to 1.
		Bitmap.createScaledBitmap(bitmap, 96, Math.max(1, 96 * bitmap.getHeight() / bitmap.getWidth()), true)
				.compress(Bitmap.CompressFormat.PNG, 100, thumb);
		record.setThumb(thumb.toByteArray());
		EffectsDatabase database = new EffectsDatabase(this);
		database.open();
		database.insert(record);
		database.close();

		// Reached only after a successful save and insert, so sharing never starts after a failed
		// save.
		Toast.makeText(this, R.string.image_saved, Toast.LENGTH_SHORT).show();
		if (share) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			// createChooser makes the system ask which app receives the image rather than using a
			// default.
			startActivity(Intent.createChooser(send, getString(R.string.share_title)));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each item id is its title's string resource id, which onOptionsItemSelected compares
		// against.
		menu.add(0, R.string.menu_share, 0, R.string.menu_share);
		menu.add(0, R.string.menu_new_photo, 0, R.string.menu_new_photo);
		menu.add(0, R.string.menu_history, 0, R.string.menu_history);
		menu.add(0, R.string.menu_settings, 0, R.string.menu_settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.string.menu_share) {
			render(true);
		} else if (id == R.string.menu_new_photo) {
			imageUtil.launchImagePicker();
		} else if (id == R.string.menu_history) {
			startActivityForResult(new Intent(this, SessionHistory.class), HISTORY);
		} else if (id == R.string.menu_settings) {
			startActivity(new Intent(this, Preferences.class));
		} else {
			// Unhandled ids go to Activity, and every handled one returns true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies to both request codes: a cancelled result or a null Intent changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// A pick without a data Uri is ignored, because 100 is not HISTORY either, so no branch
		// runs.
		if (requestCode == PICK_PHOTO && data.getData() != null) {
			pendingSource = data.getData();
			// Any effect in the chain defers the load to the dialog. With an empty chain, the
			// photo loads and ensureMode runs at once.
			if (controller.getModel().getEffectChain().size() > 0) {
				showDialog(KEEP_EFFECTS_DIALOG);
			} else {
				controller.loadImageFromUri(pendingSource.toString());
				controller.ensureMode();
			}
		} else if (requestCode == HISTORY) {
			String imageUri = data.getStringExtra("imageUri");
			// The image changes only when loadImage is true and imageUri is non-empty; otherwise
			// the chain is loaded onto the image already open.
			if (data.getBooleanExtra("loadImage", false) && imageUri != null && imageUri.length() > 0) {
				controller.loadImageFromUri(imageUri);
			}
			controller.loadEffectChain(data.getStringExtra("effect"));
			controller.ensureMode();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// One listener instance is attached to both the keep and the clear button.
		DialogInterface.OnClickListener listener = new PhotoEffectsDialogListener(this);
		// Through showDialog, Activity creates this dialog once per id and reuses it on later
		// calls.
		return new AlertDialog.Builder(this).setTitle(R.string.keep_effects_title)
				.setMessage(R.string.keep_effects_message)
				.setPositiveButton(R.string.keep_effects_button, listener)
				.setNegativeButton(R.string.clear_effects_button, listener).create();
	}

	/** Back first leaves the current edit or mode; in the preset list it closes the editor. */
	@Override
	public void onBackPressed() {
		if (!controller.handleBack()) {
			// Posting runs the finisher after onBackPressed returns rather than inside it.
			new Handler().post(new PhotoEffectsFinisher(this));
		}
	}
}
