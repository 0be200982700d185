package com.torneren.android.app.gallery

/** A [GalleryItem] that holds an MREC ad. */
class GalleryAd : GalleryItem()
