/*
 * Typed shortcuts from a LayoutContainer to the views of the gallery slide layout: each property
 * calls findViewById on the container's root at every read, so nothing is cached and the lookup
 * repeats each time.
 */
package kotlinx.android.synthetic.main.gallery_slide

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.customview.HTVArticleHeaderView
import kotlinx.android.extensions.LayoutContainer

/**
 * Each getter needs containerView to be set before it is read, because the !! throws when the root
 * is null.
 */
val LayoutContainer.gallerySlide_topHeader: HTVArticleHeaderView get() = containerView!!.findViewById(R.id.gallerySlide_topHeader)
val LayoutContainer.progressBar: ProgressBar get() = containerView!!.findViewById(R.id.progressBar)
val LayoutContainer.slideTitle: TextView get() = containerView!!.findViewById(R.id.slideTitle)
val LayoutContainer.slideCaption: TextView get() = containerView!!.findViewById(R.id.slideCaption)
val LayoutContainer.slideCount: TextView get() = containerView!!.findViewById(R.id.slideCount)
val LayoutContainer.slideButton: Button get() = containerView!!.findViewById(R.id.slideButton)
val LayoutContainer.slideCopyright: TextView get() = containerView!!.findViewById(R.id.slideCopyright)
