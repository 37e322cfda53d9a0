package common.lib.util.text.check

/** Text emptiness checks; trim = true also treats whitespace-only text as empty. */
class StringChecker private constructor() {

    fun isEmpty(text: CharSequence?, trim: Boolean): Boolean {
        if (text == null) return true
        return if (trim) text.toString().trim().isEmpty() else text.isEmpty()
    }

    fun isBlank(text: CharSequence?, trim: Boolean): Boolean {
        if (isEmpty(text, trim)) return true
        return "null".equals(text.toString().trim(), ignoreCase = true)
    }

    companion object {
        @JvmStatic
        val instance = StringChecker()
    }
}
