/*
 * Named aliases for eight generated R.id values. Callers refer to the image pick layout's buttons,
 * header, footer and last-image views through this class instead of through R.
 */
package com.appspot.swisscodemonkeys.resources;

import com.appspot.swisscodemonkeys.R;

/**
 * View ids of the image pick layout.
 */
public final class Ids {
	public static final int hiddenButton = R.id.hidden_button;
	public static final int headerView = R.id.header_view;
	public static final int footerView = R.id.footer_view;
	public static final int galleryButton = R.id.gallery_button;
	public static final int cameraButton = R.id.camera_button;
	public static final int facebookButton = R.id.facebook_button;
	public static final int lastImageView = R.id.last_image_view;
	public static final int lastImageContainer = R.id.last_image_container;
}
