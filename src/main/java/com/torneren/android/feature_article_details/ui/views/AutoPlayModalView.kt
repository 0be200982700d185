/*
 * A FrameLayout that inflates the autoplay-videos modal layout into itself and lets callers attach
 * click handling to its OK and No buttons. Each of the three standard view constructors inflates
 * the same binding, so the view is built the same way whether it is created in code or from XML.
 */
package com.torneren.android.feature_article_details.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torneren.android.feature_article_details.databinding.ModalAutoplayVideosBinding

class AutoPlayModalView: FrameLayout {

    /**
     * Assigned in every constructor because there is no primary constructor to initialize this
     * val.
     */
    private val binding : ModalAutoplayVideosBinding

    constructor(context: Context):
            super(context) {
        binding = ModalAutoplayVideosBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?):
            super(context, attrs) {
        binding = ModalAutoplayVideosBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr) {
        binding = ModalAutoplayVideosBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Replaces any listener already set on the OK button, as the No setter does for its button.
     */
    fun setButtonOkClickListener(listener: OnClickListener) {
        binding.buttonOk.setOnClickListener(listener)
    }

    fun setButtonNoClickListener(listener: OnClickListener) {
        binding.buttonNo.setOnClickListener(listener)
    }

}
