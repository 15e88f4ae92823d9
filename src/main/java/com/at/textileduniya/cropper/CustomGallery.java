/*
 * Plain holder for a path, a caption and a selection flag.
 */
package com.at.textileduniya.cropper;

public class CustomGallery {
	public String sdcardPath;
	public String caption;
	public boolean isSeleted=false;
}
