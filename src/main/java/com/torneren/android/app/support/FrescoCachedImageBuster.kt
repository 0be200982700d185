/*
 * Treats the identifier as an image URI and evicts that entry from Fresco's in-memory cache; the
 * disk cache is left alone.
 */
package com.torneren.android.app.support

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class FrescoCachedImageBuster: IResourceCleaner<String> {
	override fun clean(identifier: String) {
		Timber.tag(LOG_TAG).v("Clearing cache for $identifier")
		Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(identifier))
	}
}
