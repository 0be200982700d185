/*
 * Activity extension properties that find the custom feed screen's views by id on every read, with
 * no caching.
 */
package kotlinx.android.synthetic.main.activity_custom_feed

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.R

val Activity.customFeedRecycler: RecyclerView get() = findViewById(R.id.customFeedRecycler)
val Activity.loadingView: View get() = findViewById(R.id.loadingView)
val Activity.error_container: View get() = findViewById(R.id.error_container)
val Activity.error_timeout_container: View get() = findViewById(R.id.error_timeout_container)
val Activity.nothing_saved: View get() = findViewById(R.id.nothing_saved)
val Activity.savedFeedTutorialRoot: View get() = findViewById(R.id.savedFeedTutorialRoot)
val Activity.savedFeedOkBt: Button get() = findViewById(R.id.savedFeedOkBt)
/**
 * The one View-based, nullable property here: it searches the given view's subtree and yields null
 * when that subtree lacks the id.
 */
val View.savedContentButton: Button? get() = findViewById(R.id.savedContentButton)
