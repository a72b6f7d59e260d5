package com.peltevia.android.cis.util;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class FileNamer implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		// The cache file name is the image URI's hash, so it holds no path separator and stays in the cache folder.
		return String.valueOf(imageUri.hashCode());
	}
}
