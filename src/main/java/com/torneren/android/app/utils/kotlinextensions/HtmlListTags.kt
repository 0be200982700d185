package com.torneren.android.app.utils.kotlinextensions

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Renames list tags so that [HtmlListTagHandler] lays the lists out, not the platform's Html.
 */
fun String.replaceBrokenHtmlListTags(): String = replace(Regex("(?i)<(/?)(ul|ol|li)(\\s[^>]*)?>"), "<$1htv_$2>")

/**
 * Lays out the list tags [replaceBrokenHtmlListTags] renamed: a bullet before each item of an
 * unordered list, its number before each item of an ordered one.
 */
class HtmlListTagHandler : Html.TagHandler {
    /**
     * For each open list: null for unordered, else the number of the last item.
     */
    private val lists = ArrayDeque<Int?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "htv_ul" -> if (opening) lists.addLast(null) else lists.removeLastOrNull()
            "htv_ol" -> if (opening) lists.addLast(0) else lists.removeLastOrNull()
            "htv_li" -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                val number = lists.lastOrNull()?.plus(1)
                if (number != null) lists[lists.size - 1] = number
                output.append("  ".repeat((lists.size - 1).coerceAtLeast(0)))
                output.append(if (number != null) "$number. " else "• ")
            } else if (output.isNotEmpty() && output.last() != '\n') {
                output.append('\n')
            }
        }
    }
}
