package com.at.textileduniya.cropper;

/**
 * Class for defining all the actions of Multi Image 
 */
public class Action {

	/**
	 * TAG is the extra key. AlbumActivity treats TAG1 ("1") under it as multi-image mode and
	 * anything else as single pick.
	 */
	public static final String TAG = "croppertag";
	public static final String TAG2 = "2";
	public static final String TAG1 = "1";
	public static final String TOTAL_AVAILABLE_IMAGES = "totalimages";

	/**
	 * Defining <i>Action</i> name for getting just one photo from any of the
	 * Application *
	 */
	public static final String ACTION_PICK = "textileduniya.ACTION_PICK";
	/**
	 * Defining <i>Action</i> name for getting multiple photos from any of the
	 * Application *
	 */
	public static final String ACTION_MULTIPLE_PICK = "textileduniya.ACTION_MULTIPLE_PICK";
}
