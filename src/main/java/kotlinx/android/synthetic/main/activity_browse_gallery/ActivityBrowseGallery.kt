/*
 * Activity extension properties that look up the gallery screen's app bar buttons, title and slide
 * RecyclerView by id; each read calls findViewById again, so nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_browse_gallery

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R

val Activity.galleryAppbarClose: ImageButton get() = findViewById(R.id.galleryAppbarClose)
val Activity.galleryAppbarShare: Button get() = findViewById(R.id.galleryAppbarShare)
val Activity.galleryAppbarTitle: TextView get() = findViewById(R.id.galleryAppbarTitle)
val Activity.slideRecycler: RecyclerView get() = findViewById(R.id.slideRecycler)
