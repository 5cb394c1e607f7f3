/*
 * Public holder for a bucket name, a count starting at 0, and an image list.
 */
package com.renlavex.utils;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
