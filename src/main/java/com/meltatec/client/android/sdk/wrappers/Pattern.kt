package com.meltatec.client.android.sdk.wrappers

/**
 * Wrapper around Java.util.regex.Pattern.
 */
class Pattern {

    /**
     * Match whether the string contains characters matching the regex.
     * @param string The input string against which to check the regex.
     * @param regex The string in the format of a regex.
     * @return True if any such characters are found, else false.
     */
    fun match(string: String, regex: String): Boolean {
        // The regex is compiled on every call. An invalid regex throws PatternSyntaxException.
        val pattern = java.util.regex.Pattern.compile(regex)
        // find accepts a match anywhere in the string, e.g. "abc1" with "\\d" gives true.
        return pattern.matcher(string).find()
    }
}
