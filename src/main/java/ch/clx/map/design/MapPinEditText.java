package ch.clx.map.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import selrinix.map.core.R;

import app.nativeloader.NativeUtils;

/**
 * PIN field. Unless the isCopyPasteAllowed attribute is set, it blocks selection, long press and
 * the text action menu, keeps the cursor at the end and passes all input through
 * PinCodeInputFilter.
 */
public class MapPinEditText extends AppCompatEditText {

    /**
     * The installed filter array holds this same object, so state changed by setMaxLength and
     * setFullText takes effect at once.
     */
    private final PinCodeInputFilter filter = new PinCodeInputFilter();

    private boolean isCopyPasteAllowed = false;

    /**
     * A negative value means no limit. In copy-paste mode the LengthFilter keeps its own copy of
     * the limit, so the filter array has to be rebuilt.
     */
    public void setMaxLength(int maxLength) {
        this.filter.setMaxLength(maxLength);
        if (this.isCopyPasteAllowed) {
            initCopyPasteAllowed();
        }
    }

    public void setFullText(CharSequence text) {
        // Lets setText place a whole value at once instead of one character at a time. The
        // letter-or-digit check and the length limit still apply. The flag is cleared right after,
        // so only this call is affected.
        filter.setSkipInputLengthCheck(true);
        setText(text);
        filter.setSkipInputLengthCheck(false);
    }

    public MapPinEditText(Context context) {
        this(context, null);
        init(context, null);
    }

    public MapPinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MapPinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    boolean getIsCopyPasteAllowed() {
        return isCopyPasteAllowed;
    }

    /**
     * Reads isCopyPasteAllowed from XML and defaults to false when it is absent.
     */
    void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapPinEditText, 0, 0);

        try {
            this.isCopyPasteAllowed = a.getBoolean(R.styleable.MapPinEditText_isCopyPasteAllowed,
                    false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            a.recycle();
        }

        if (this.isCopyPasteAllowed) {
            initCopyPasteAllowed();
        } else {
            setTextIsSelectable(false);
            setLongClickable(false);
            setCustomSelectionActionModeCallback(actionModeCallback);
            setCustomInsertionActionModeCallback(actionModeCallback);
            // The PIN filter comes first and sees the input before AllCaps upper-cases it.
            setFilters(new InputFilter[]{filter, new InputFilter.AllCaps()});
        }
    }

    private void initCopyPasteAllowed() {
        // Only a positive limit adds a LengthFilter, so 0 and -1 both leave the length unlimited
        // here. The PIN filter is not installed in this mode.
        if (filter.maxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(filter.maxLength),
                    new InputFilter.AllCaps()});
        } else {
            setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keeps the cursor at the end, the only place where the PIN filter accepts an appended
        // character.
        if (!this.isCopyPasteAllowed) {
            setSelection(length());
        }
    }

    /**
     * Empties the menu and returns false from onCreateActionMode, which stops the action mode. No
     * cut, copy, paste or select-all is offered.
     */
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return clearMenu(menu);
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return clearMenu(menu);
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
        }

        private boolean clearMenu(Menu menu) {
            menu.clear();
            return false;
        }
    };

    /**
     * Accepts a single letter or digit appended at the end, or a whole-text replacement equal to
     * the old text plus one character. Returning null keeps the input as typed; any returned text
     * replaces it.
     */
    private static class PinCodeInputFilter implements InputFilter {

        private boolean skipInputLengthCheck = false;
        private int maxLength = -1;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned,
                                   int spanStart, int spanEnd) {
            if (isPassed(source, spanned, spanStart, spanEnd)) {
                return null;
            }

            // Input that fails the checks is replaced by this looked-up text, unless a branch
            // below keeps a deletion or the current text.
            String replacement = NativeUtils.nativeLookup(472);
            if (source instanceof SpannableStringBuilder) {
                // Example: with text "1234", source "123" over [0,4) gives end 3 and dend 4. It is
                // taken as a one-character deletion and kept.
                if (isCharDeleted(start, end, spanStart, spanEnd)) {
                    return null;
                }
                // A rewrite that is one character longer but failed the checks gets the current
                // text as its replacement.
                if (isStringNew(source, spanned)) {
                    return spanned.toString();
                }
                return replacement;
            }
            if (isCharDeleted(source, spanEnd, spanStart)) {
                return null;
            }
            return replacement;
        }

        /**
         * Test if the string is new, i.e. it contains the previous text and is exactly
         * one character longer.
         * Example:
         * Previous: Testlabel
         * Input: Testlabelc
         *
         * @param testString             given input sequence
         * @param testStringPreviousLine current text
         * @return true if test passed else false
         */
        private boolean isStringNew(CharSequence testString, Spanned testStringPreviousLine) {
            // Uses contains, not startsWith, so old "12" with input "312" also counts.
            boolean contains = testString.toString().contains(testStringPreviousLine.toString());
            return (testString.length() > 0 && testString.length() - testStringPreviousLine.length()
                    == 1) && contains;
        }

        /**
         * Test if the input consists only of letters or digits and either replaces the whole
         * text within maxLength, or is appended to the end of the text within maxLength.
         *
         * @param testString             given input sequence
         * @param testStringPreviousLine current text
         * @param spanStart              position
         * @param spanEnd                position
         * @return true if test passed else false
         */
        private boolean isPassed(CharSequence testString, Spanned testStringPreviousLine,
                                 int spanStart, int spanEnd) {
            // Null or empty input fails here, so deletions never pass and are left to the deletion
            // checks in filter.
            if (!isLetterOrDigit(testString)) {
                return false;
            }

            // On an empty field a 0..0 span matches both branches. This one runs first, so the
            // first input must be exactly one character unless the check is skipped.
            if (replaceWholeString(testStringPreviousLine, spanStart, spanEnd)) {
                return checkLength(maxLength, testString) &&
                        containsOnlyOneCharAndContainsPreviousLine(skipInputLengthCheck,
                                testString
                                , testStringPreviousLine);
            } else {
                // Example with maxLength 4 and text "123": appending "4" gives 4 and passes, while
                // "45" gives 5 and fails. Two or more characters also fail unless the check is
                // skipped.
                return newStringWillBeAddToEndOfLine(testStringPreviousLine, spanStart, spanEnd) &&
                        checkLengthOfNewLine(maxLength, testString, testStringPreviousLine) &&
                        containsOnlyOneChar(skipInputLengthCheck, testString);
            }
        }

        /**
         * Test if the input is inserted at the end of the current text.
         *
         * @param testStringPreviousLine current text
         * @param spanStart              position
         * @param spanEnd                position
         * @return true if test passed else false
         */
        private boolean newStringWillBeAddToEndOfLine(Spanned testStringPreviousLine, int spanStart
                , int spanEnd) {
            return testStringPreviousLine.length() == spanStart &&
                    testStringPreviousLine.length() == spanEnd;
        }

        /**
         * Test input has only one character.
         *
         * @param skipInputLengthCheck skips the check if true
         * @param testString           found sequence
         * @return true if test passed else false
         */
        private boolean containsOnlyOneChar(boolean skipInputLengthCheck,
                                            CharSequence testString) {
            return skipInputLengthCheck || testString.length() == 1;
        }

        /**
         * Test input has only one new character and contains the previous text.
         * Example:
         * Previous -> input
         * a -> ab
         * ab -> abc
         *
         * @param skipInputLengthCheck   skips the check if true
         * @param testString             given input sequence
         * @param testStringPreviousLine current text
         * @return true if test passed else false
         */
        private boolean containsOnlyOneCharAndContainsPreviousLine(boolean skipInputLengthCheck,
                                                                   CharSequence testString,
                                                                   Spanned testStringPreviousLine) {

            boolean contains = testString.toString().contains(testStringPreviousLine.toString());
            return skipInputLengthCheck || (testString.length() > 0 &&
                    testString.length() - testStringPreviousLine.length() == 1
                    && contains);
        }

        /**
         * Test correct length of a string
         *
         * @param maxLength  max number of chars  -1 == no testlength
         * @param testString found sequence
         * @return true if test passed else false
         */
        private boolean checkLength(int maxLength, CharSequence testString) {
            // Only the input's own length counts, since it replaces the whole text.
            return maxLength == -1 || (maxLength > -1 && testString.length() <= maxLength);
        }

        /**
         * Test if the combined length of the input and the current text is within maxLength.
         *
         * @param maxLength              max number of chars  -1 == no testlength
         * @param testString             found sequence
         * @param testStringPreviousLine old sequence
         * @return true if test passed else false
         */
        private boolean checkLengthOfNewLine(int maxLength, CharSequence testString,
                                             Spanned testStringPreviousLine) {
            return maxLength == -1 ||
                    (maxLength > -1 && testString.length() + testStringPreviousLine.length() <=
                            maxLength);
        }

        /**
         * replace of whole string ?
         *
         * @param testStringPreviousLine old sequence
         * @param spanStart              position
         * @param spanEnd                position
         * @return true if test passed else false
         */
        private boolean replaceWholeString(Spanned testStringPreviousLine, int spanStart, int spanEnd) {
            return spanStart == 0 && spanEnd == testStringPreviousLine.length();
        }

        public void setSkipInputLengthCheck(boolean skipInputLengthCheck) {
            this.skipInputLengthCheck = skipInputLengthCheck;
        }

        /**
         * Every negative value becomes -1, the no-limit marker. 0 stays a limit, and here it
         * rejects every insertion, because empty input never passes isLetterOrDigit.
         */
        public void setMaxLength(int maxLength) {
            if (maxLength >= 0) {
                this.maxLength = maxLength;
            } else {
                this.maxLength = -1;
            }
        }

        boolean isLetterOrDigit(CharSequence source) {
            if (source == null || source.length() <= 0) {
                return false;
            }

            for (int i = 0; i < source.length(); ++i) {
                // Works per char: Unicode letters and digits pass, not only ASCII, and each half
                // of a surrogate pair fails.
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Test if one char was deleted.
         *
         * @param start  source start
         * @param end    source end
         * @param dstart position
         * @param dend   position
         * @return true if test passed else false
         */
        private boolean isCharDeleted(int start, int end, int dstart, int dend) {
            return start == 0 && dstart == 0 && dend - end == 1;
        }

        /**
         * Test if one char was deleted: empty input in place of exactly one character.
         *
         * @param source input sequence
         * @param dend   position
         * @param dstart position
         * @return true if test passed else false
         */
        private boolean isCharDeleted(CharSequence source, int dend, int dstart) {
            return source.length() == 0 && dend - dstart == 1;
        }

    }
}
