package com.torneren.android.app.gallery

/** One item of a gallery's slideshow: a slide, an ad or a recommendation. */
abstract class GalleryItem
