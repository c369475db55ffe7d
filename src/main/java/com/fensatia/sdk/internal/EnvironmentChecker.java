/*
 * Runs one environment check: check builds a table of expected values keyed by lookup names, reads
 * each name's current value through EntryLister, and reports through the callback. Every key and
 * expected value comes from decode, fed with a char and an int computed from platform calls on
 * fixed arguments and from a string returned by NativeUtils.nativeLookup. The first mismatch ends
 * the check. Keys are visited in HashMap order, so which mismatching key is hit first is not
 * fixed.
 */
package com.fensatia.sdk.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.nativeloader.NativeUtils;

public final class EnvironmentChecker implements SecurityCheck {

    /**
     * Together with decodeKey and keyMaskChar, mixed by decode into every output character.
     */
    private static int keyMask;
    private static long decodeKey = 844447210561103292L;
    private static char keyMaskChar;

    /**
     * Compares the value read for each key with the expected one; reports 1 on a mismatch, else 0.
     */
    @Override
    public final void check(SecurityCheckCallback callback) {
        // Five puts follow, one per key; a repeated key would overwrite its entry and shorten the
        // loop.
        Map m = new HashMap<>(5);
        char keyChar = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        // Feeds the arguments given to decode, and is also the fallback reading when EntryLister
        // returns nothing.
        String instance = NativeUtils.nativeLookup(1174);
        m.put(decode("", keyChar, "", 141907564 - TextUtils.lastIndexOf(instance, '0', 0, 0), "").intern(), decode("", (char) (Color.red(0) + 26292), "", android.os.Process.getGidForName(instance) - 1221370020, "").intern());
        String str = decode("", (char) (6854 - (ViewConfiguration.getLongPressTimeout() >> 16)), "", (android.os.Process.getThreadPriority(0) + 20 >> 6) - 414494922, "").intern();
        float minVolume = AudioTrack.getMinVolume();
        m.put(str, decode("", (char) ((minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 19112), "", TextUtils.lastIndexOf(instance, '0', 0) + 1422204055, "").intern());
        m.put(decode("", (char) (TextUtils.indexOf(instance, '0', 0, 0) + 22201), "", (android.os.Process.myTid() >> 22) + 846413213, "").intern(), decode("", (char) (7087 - TextUtils.indexOf(instance, '0')), "", android.text.AndroidCharacter.getMirror('0') - 48, "").intern());
        m.put(decode("", (char) (35673 - Drawable.resolveOpacity(0, 0)), "", 1712724158 - View.MeasureSpec.getMode(0), "").intern(), decode("", (char) (26292 - (ViewConfiguration.getTouchSlop() >> 8)), "", -1221370021 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        float complexToFloat = TypedValue.complexToFloat(0);
        m.put(decode("", (char) ((globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1)) + 45096), "", complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1), "").intern(), decode("", (char) (19112 - (ViewConfiguration.getJumpTapTimeout() >> 16)), "", 1422204053 - ExpandableListView.getPackedPositionChild(0L), "").intern());
        Iterator it = m.keySet().iterator();
        while ((it.hasNext() ? '7' : 'U') == '7') {
            String key = (String) it.next();
            String value = (String) m.get(key);
            // The list gets a decoded first element followed by the key; only the first returned
            // entry is used.
            ArrayList<String> results = EntryLister.list(new String[]{decode("", (char) (1480 - TextUtils.indexOf(instance, instance, 0, 0)), "", -1163930862 - Color.blue(0), "").intern(), key});
            String actual = (results.isEmpty() ? '3' : 'N') != '3' ? results.get(0) : instance;
            // An empty reading leaves value at the expected entry, so that key passes.
            if (!actual.isEmpty()) {
                value = actual;
            }
            // For example, if "a" is expected and "b" is read, value becomes "b", the equality
            // fails and the callback gets 1 at once.
            if (((String) m.get(key)).equals(value) == false) {
                callback.onResult(1);
                return;
            }
        }
        callback.onResult(0);
    }

    private static String decode(String str, char c, String str2, int i, String str3) {
        char[] keySource = str3 != null ? str3.toCharArray() : null;
        char[] data = str2 != null ? str2.toCharArray() : null;
        char[] counterSource = str != null ? str.toCharArray() : null;
        // Needs non-null str and str3, with at least three chars in str and four in str3; only
        // their copies change.
        char[] keyState = keySource.clone();
        char[] counter = counterSource.clone();
        keyState[0] = (char) (c ^ keyState[0]);
        counter[2] += (char) i;
        int length = data.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            KeyStream.step(keyState, counter, index);
            // Index 0 uses key word 3, index 1 uses word 0, and so on, after KeyStream.step has
            // advanced the state for that index.
            result[index] = (char) (data[index] ^ keyState[(index + 3) % 4] ^ decodeKey ^ keyMask ^ keyMaskChar);
        }
        return new String(result);
    }
}
