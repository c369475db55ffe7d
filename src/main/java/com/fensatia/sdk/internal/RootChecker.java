/*
 * Reports through a callback whether any of six file-system paths exists. Each path is built at
 * run time by decrypt from a literal and a shift, where the shift adds a small platform-derived
 * term to a fixed constant. The first existing path ends the scan, with the result chosen by
 * counter parity; if none exists the result is 0.
 */
package com.fensatia.sdk.internal;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;

import app.nativeloader.NativeUtils;

public final class RootChecker implements SecurityCheck {
	
	// Control-flow counters; their parity selects between branches.
	private static int counterA = 1;
	private static int counterB;
	/**
	 * Only its low 16 bits survive the char cast in decrypt.
	 */
	private static final long key = -6122671403708129574L;
	
	@Override
	public final void check(final SecurityCheckCallback result) {
		final int entry = counterA + 29;
		counterB = entry % 128;
		
		final String[] knownSystemDirectories = new String[6];
		knownSystemDirectories[0] = decrypt("", (ViewConfiguration.getScrollBarSize() >> 8) + 41893).intern();
		final float minVolume = AudioTrack.getMinVolume();
		// Adds the sign of the minimum volume (-1, 0 or 1), so a minimum of 0.0 gives 12511.
		knownSystemDirectories[1] = decrypt("", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12511).intern();
		final String name = NativeUtils.getString(150);
		knownSystemDirectories[2] = decrypt("", TextUtils.indexOf(name, name) + 11923).intern();
		knownSystemDirectories[3] = decrypt("", 51282 - android.os.Process.getGidForName(name)).intern();
		final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		knownSystemDirectories[4] = decrypt("", 35222 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();
		// A measure spec of size 0 in mode 0 is 0, so this shift is 52009.
		knownSystemDirectories[5] = decrypt("", View.MeasureSpec.makeMeasureSpec(0, 0) + 52009).intern();
		
		for (final String path : knownSystemDirectories) {
			if (!new File(path).exists()) {
				continue;
			}
			final int found = counterA + 111;
			counterB = found % 128;
			if (found % 2 != 0) {
				result.onResult(0);
			} else {
				result.onResult(1);
			}
			return;
		}
		
		result.onResult(0);
	}
	
	// XORs each character with its index times the shift and the key.
	private static String decrypt(final String string, final int shift) {
		final int entry = counterA + 5;
		counterB = entry % 128;
		if (entry % 2 != 0) {
			// always throws ArithmeticException
			int trap = 82 / 0;
		}
		final char[] chars = string.toCharArray();
		
		final char[] result = new char[chars.length];
		for (int i = 0; i < chars.length; ++i) {
			// Multiplication binds tighter than XOR, and the long key makes the whole expression
			// long, so the cast keeps its low 16 bits. At index 0 only the key alters the
			// character.
			result[i] = (char) (chars[i] ^ shift * i ^ key);
			counterA = (counterB + 59) % 128;
		}
		return new String(result);
	}
	
}
