/*
 * Declares two layouts that add nothing to the platform LinearLayout and RelativeLayout but their
 * own class names.
 */
package com.torneren.android.app.customview.sizechangedlistener

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout

/**
 * The root of the feed unit layouts.
 */
class CustomLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)

class CustomRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
