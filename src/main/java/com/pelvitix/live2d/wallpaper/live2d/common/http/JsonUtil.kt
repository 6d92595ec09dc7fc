/*
 * Pretty-prints a JSON string one character at a time, adding newlines and tab indentation around
 * brackets and commas.
 */
package com.pelvitix.live2d.wallpaper.live2d.common.http

object JsonUtil {

    @JvmStatic
    fun formatJson(jsonStr: String?): String {
        if (null == jsonStr || "" == jsonStr) return ""
        val sb = StringBuilder()
        var last: Char = 0.toChar()
        var current: Char = 0.toChar()
        var indent = 0
        // Quotes are not tracked, so brackets or commas inside string values are split too. For
        // example, {"a":1,"b":[2]} becomes six lines: {, then "a":1, and "b":[ at one tab, 2 at
        // two tabs, ] at one tab, and }.
        for (i in 0 until jsonStr.length) {
            last = current
            current = jsonStr[i]
            when (current) {
                '{', '[' -> {
                    sb.append("${current}\n")
                    indent++
                    addIndentBlank(sb, indent)
                }

                '}', ']' -> {
                    sb.append("\n")
                    // An extra closing bracket drives indent below zero, and addIndentBlank then
                    // writes no tabs.
                    indent--
                    addIndentBlank(sb, indent)
                    sb.append(current)
                }

                ',' -> {
                    sb.append(current)
                    // A comma right after a backslash gets no line break.
                    if (last != '\\') {
                        sb.append("\n")
                        addIndentBlank(sb, indent)
                    }
                }

                else -> sb.append(current)
            }
        }

        return sb.toString()
    }

    private fun addIndentBlank(sb: StringBuilder, indent: Int) {
        for (i in 0 until indent) {
            sb.append("\t")
        }
    }

}
