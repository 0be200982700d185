/*
 * Shows a chat text message as HTML inside a bubble, with links in a medium-weight font that can
 * be tapped. setup runs the base setup, keeps the message, then sets the color and the parsed text
 * on the same TextView that getBubbleView returns. The link font is loaded lazily, once per
 * holder, and reused on later binds.
 */
package com.torneren.android.app.df_onboarding.ui.viewholder

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torneren.android.app.R
import com.torneren.android.app.df_onboarding.presentation.ChatMessage
import com.torneren.android.app.utils.CustomTypefaceSpan
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import kotlinx.android.extensions.LayoutContainer

class TextBubbleViewHolder(
    override val containerView: View
) : ChatBubbleViewHolder(containerView), LayoutContainer {
    private lateinit var currentItem: ChatMessage.Text

    /**
     * Loaded the first time a bound text contains a link. The !! throws if the font resource
     * cannot be loaded.
     */
    private val urlTypeface: Typeface by lazy { ResourcesCompat.getFont(itemView.context, R.font.sf_pro_text_medium)!! }

    init {
        initializeConstraints()
    }

    override fun getRootConstraintLayout(): ConstraintLayout {
        return containerView.findViewById(R.id.chatBubble_root)
    }

    override fun getBubbleView(): View {
        return containerView.findViewById<TextView>(R.id.chatBubble_messageTV)
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        // Any message that is not a text message returns here and leaves the previous text and
        // color in place.
        currentItem = msg as? ChatMessage.Text ?: return
        setTextColor()
        setText()
    }

    /**
     * Null text becomes an empty string. Raw newlines would collapse into spaces when parsed as
     * HTML, so each one turns into a br tag, and "Hi\nthere" shows on two lines. Tags that Html
     * does not handle itself are passed to HtmlListTagHandler.
     */
    private fun setText() {
        // Convert line breaks to HTML before parsing
        val htmlText = (currentItem.text ?: "")
            .replace("\n", "<br />").replaceBrokenHtmlListTags()

        val spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())
        // The cast lets typeface spans be added on top of the parsed result.
        val spannableString = spanned as Spannable
        val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        
        // Each link keeps its URLSpan and gains a typeface span over the same range, so a message
        // with two links gets two extra spans.
        for (span in urlSpans) {
            // Apply the custom font to each link:
            spannableString.setSpan(
                CustomTypefaceSpan(urlTypeface),
                spannableString.getSpanStart(span),
                spannableString.getSpanEnd(span),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        containerView.findViewById<TextView>(R.id.chatBubble_messageTV).text = spannableString

        try {
            // URLSpans respond to taps only with LinkMovementMethod set. When there are no links
            // the method is cleared, and the TextView behaves as plain text.
            containerView.findViewById<TextView>(R.id.chatBubble_messageTV).movementMethod = when (urlSpans.isEmpty()) {
                true -> null
                else -> LinkMovementMethod.getInstance()
            }
        } catch (verifyError: VerifyError) {
            // A VerifyError here is only logged, so the text already set stays and binding goes
            // on.
            verifyError.printStackTrace()
        }
    }

    private fun setTextColor() {
        // Received messages get dark gray text and sent ones get white.
        val color = when (currentItem.isReceived) {
            true -> R.color.very_dark_gray
            false -> R.color.white
        }
        containerView.findViewById<TextView>(R.id.chatBubble_messageTV).setTextColor(ResourcesCompat.getColor(containerView.context.resources, color, null))
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): TextBubbleViewHolder {
            val view = parent.inflate(R.layout.chat_text_item)
            return TextBubbleViewHolder(view)
        }
    }
}
