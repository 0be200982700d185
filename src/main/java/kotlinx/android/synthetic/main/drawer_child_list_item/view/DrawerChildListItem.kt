/*
 * Finds a drawer child row's title button by id under a view.
 */
package kotlinx.android.synthetic.main.drawer_child_list_item.view

import android.view.View
import android.widget.Button
import com.torneren.android.app.R

val View.drawerItemTitleBt: Button get() = findViewById(R.id.drawerItemTitleBt)
