/*
 * View lookups for a drawer group row. drawerItemTitleBt repeats the child row's property name in
 * another package, so the import decides which one a caller gets; both search the same id.
 */
package kotlinx.android.synthetic.main.drawer_group_list_item.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torneren.android.app.R

val View.drawerItemTitleBt: Button get() = findViewById(R.id.drawerItemTitleBt)
val View.expandIconsContainer: View get() = findViewById(R.id.expandIconsContainer)
val View.drawerGroupIcon: TextView get() = findViewById(R.id.drawerGroupIcon)
val View.drawerGroupExpandImg: ImageView get() = findViewById(R.id.drawerGroupExpandImg)
val View.drawerGroupCollapseImg: ImageView get() = findViewById(R.id.drawerGroupCollapseImg)
