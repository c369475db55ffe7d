/*
 * Derives an archive path from a class-loader resource URL or a system property, reads one line
 * from a system file, indexes every entry name in that archive, and picks a writable directory for
 * extracted native libraries. The constructor must run these steps in its fixed order, because
 * readEntries needs apkPath and createLibDir needs cpuInfo. After construction, resolveLibDir
 * looks up the device's ABIs in the cached entry map and extractEntry copies a named entry out of
 * the archive to a file. Nearly every string is rebuilt at run time from chains of XORed integer
 * constants rather than written as a literal.
 */
package app.nativeloader;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

	/**
	 * Set once by the constructor and reused by readEntries and extractEntry, which reopen the
	 * archive from this path on every call.
	 */
	private        String      apkPath = null;
	/**
	 * Trimmed first line of the file read by readFirstLine; createLibDir places it in the middle
	 * of every candidate directory path.
	 */
	private        String      cpuInfo = null;
	               /**
	                * Maps each entry name to its ZipEntry. It is filled by readEntries while the
	                * archive is open and is only read after that; it is package-private, so other
	                * code in the package can reach it.
	                */
	               HashMap     entries = null;
	/**
	 * Stays null when none of the three candidates in createLibDir can be used, so callers of
	 * getLibDir must handle null.
	 */
	private        String      libDir  = null;

	/**
	 * Constructor.
	 */
	public NativeLibLoader() throws IOException {
		// Must run first: readEntries throws when apkPath is null or empty.
		this.apkPath = NativeLibLoader.locateApk(getClass().getClassLoader());
		this.cpuInfo = NativeLibLoader.readFirstLine();
		// The archive is closed again before this returns, so the map holds entry metadata, not
		// open streams.
		this.entries = this.readEntries();
		// Runs last because it reads this.cpuInfo.
		this.libDir  = this.createLibDir();
		return;
	}

	private static String locateApk(final ClassLoader classLoader) {
		final char[] prefixChars = new char[2];
		prefixChars[0] = (char) (0xf8f ^ 0xfae);
		prefixChars[1] = (char) (prefixChars[0] ^ 0xe);
		final String prefix = new String(prefixChars).intern();
		final String resourceName = new String(NativeLibLoader.decodeKey(794073416 - 61861299 - 109)).intern();
		// The resource URL must end with this prefix plus the resource name before the URL is
		// trusted as a path source.
		final String suffix = prefix + resourceName;
		final char[] firstChars = new char[3];
		firstChars[1] = (char) (0xfffffd9e ^ 0xfffffdff);
		firstChars[2] = (char) (firstChars[1] ^ 0x13);
		firstChars[0] = (char) (firstChars[1] ^ 0xb);
		final char[] secondChars = new char[4];
		secondChars[3] = (char) (0x7bff ^ 0x7b9a);
		secondChars[0] = (char) (secondChars[3] ^ 3);
		secondChars[1] = (char) (secondChars[0] ^ 0xf);
		secondChars[2] = (char) (secondChars[3] ^ 9);
		final String paths[] = new String[]{new String(firstChars).intern(), new String(secondChars).intern()};

		URL url = classLoader.getResource(resourceName);
		String rs = null;
		if(url != null && (rs = url.toString()).endsWith(suffix)) {
			for(final String path : paths) {
				// Removes the first quoted match of each scheme-like path string followed by a
				// one-character separator, in array order, leaving the bare location in front of
				// the suffix.
				rs = rs.replaceFirst(Pattern.quote(path + new String(new char[]{(char) (0xffffca54 ^ 0xffffca6e)}).intern()), new String(new char[0]).intern());
			}
			// Drops the suffix, so what is left is the container path in front of the resource
			// name.
			return rs.substring(0, rs.length() - suffix.length());
		}
		// Fallback when the resource is missing or its URL has an unexpected ending; the result
		// can be null if the property is unset.
		return System.getProperty(new String(NativeLibLoader.decodeName(-47 - 305538067 ^ 0xca6c5f27)).intern());
	}

	private HashMap readEntries() {
		try {
			final String apkPath = this.apkPath;
			// Fails fast with an unchecked exception instead of letting the ZipFile constructor
			// fail on an unusable path.
			if(apkPath == null || apkPath.isEmpty()) {
				final char[] chars = new char[29];
				chars[8] = (char) (0xffffbc71 ^ 0xffffbc1f);
				chars[13] = (char) (chars[8] ^ 7);
				chars[14] = (char) (chars[8] ^ 0x1d);
				chars[12] = (char) (chars[8] ^ 0x4e);
				chars[2] = (char) (chars[8] ^ 0x25);
				chars[10] = (char) (chars[8] ^ 3);
				chars[11] = (char) (chars[10] ^ 8);
				chars[17] = (char) (chars[2] ^ 0x24);
				chars[28] = (char) (chars[12] ^ 0x54);
				chars[3] = (char) (chars[11] ^ 0x45);
				chars[9] = (char) (chars[10] ^ 0xc);
				chars[7] = (char) (chars[28] ^ 0x11);
				chars[24] = (char) (chars[28] ^ 0x10);
				chars[1] = (char) (chars[17] ^ 0x3f);
				chars[25] = (char) (chars[9] ^ 0x41);
				chars[26] = (char) (chars[1] ^ 0x29);
				chars[18] = (char) (chars[17] ^ 0x1b);
				chars[27] = (char) (chars[9] ^ 4);
				chars[16] = (char) (chars[11] ^ 0xb);
				chars[4] = (char) (chars[13] ^ 0xf);
				chars[21] = (char) (chars[10] ^ 2);
				chars[23] = (char) (chars[2] ^ 0x25);
				chars[19] = (char) (chars[1] ^ 0x70);
				chars[22] = (char) (chars[7] ^ 0x10);
				chars[15] = (char) (chars[14] ^ 0x53);
				chars[20] = (char) (chars[13] ^ 0xf);
				chars[0] = (char) (chars[19] ^ 0x61);
				chars[5] = (char) (chars[27] ^ 0xc);
				chars[6] = (char) (chars[4] ^ 0xa);
				throw new RuntimeException(new String(chars).intern());
			}
			final ZipFile zipFile = new ZipFile(this.apkPath);
			try {
				final HashMap entries = new HashMap<String, ZipEntry>();
				final Enumeration ens = zipFile.entries();
				while(ens.hasMoreElements()) {
					final ZipEntry entry = (ZipEntry) ens.nextElement();
					// A later entry with a duplicate name replaces the earlier one, because
					// HashMap.put overwrites.
					entries.put(entry.getName(), entry);
				}
				return entries;
			}
			finally {
				NativeLibLoader.closeQuietly(zipFile);
			}
		}
		catch(final Throwable thrown) {
			// Passes any failure on unchanged, including the checked IOException from ZipFile,
			// without declaring it on this method.
			throw NativeLibLoader.<RuntimeException>sneakyThrow(thrown);
		}
	}

	/**
	 * Close quietly.
	 */
	private static void closeQuietly(final Closeable closeable) {
		// A null argument is accepted and ignored, so callers can close in finally blocks without
		// checks.
		if(closeable != null) {
			try {
				closeable.close();
			}
			catch(final IOException e) {
				; // Quiet
			}
		}
		return;
	}

	/**
	 * Separate overload for ZipFile; a close failure is swallowed the same way.
	 */
	private static void closeQuietly(final ZipFile zipFile) {
		if(zipFile != null) {
			try {
				zipFile.close();
			}
			catch(final IOException e) {
				; // Quiet
			}
		}
		return;
	}

	/**
	 * Has a zip entry.
	 */
	public static boolean hasZipEntry(final String apkPath, final String entryName) throws IOException {
		// Opens the archive anew on each call and does not use the cached entries map, so it works
		// for any path, not only this instance's.
		final ZipFile zipFile = new ZipFile(apkPath);
		try {
			final ZipEntry zipEntry = zipFile.getEntry(entryName);
			if(zipEntry != null) {
				return true;
			}
			return false;
		}
		finally {
			NativeLibLoader.closeQuietly(zipFile);
		}
	}

	/* Builds an encoded character sequence from a seed. */
	private char[] decodeChars(final int index) {
		// Each character comes from an XOR chain that starts from the seed, so one integer seed
		// fixes the whole 14-character result; the (char) casts keep only the low 16 bits.
		final int file = index;
		final char[] chars = new char[14];
		chars[10] = (char) (25716 ^ file);
		chars[1] = (char) (chars[10] ^ 17);
		chars[12] = (char) (chars[1] ^ 8);
		chars[8] = (char) (chars[10] ^ 4);
		chars[2] = (char) (chars[12] ^ 31);
		chars[11] = (char) (chars[12] ^ 13);
		chars[5] = (char) (chars[8] ^ 29);
		chars[0] = (char) (chars[2] ^ 28);
		chars[4] = (char) (chars[5] ^ 71);
		chars[9] = (char) (chars[8] ^ 25);
		chars[3] = (char) (chars[12] ^ 8);
		chars[7] = (char) (chars[3] ^ 79);
		chars[13] = (char) (chars[0] ^ 24);
		chars[6] = (char) (chars[12] ^ 6);
		return chars;
	}

	/**
	 * The result is a fixed prefix, the ABI, a fixed middle part, the current tag, and a fixed
	 * ending, joined in that order.
	 */
	private static String qualifyName(final String abi) {
		final char[] pChars = new char[4];
		pChars[3] = (char) (0xffff8d90 ^ 0xffff8dbf);
		pChars[0] = (char) (pChars[3] ^ 0x43);
		pChars[2] = (char) (pChars[3] ^ 0x4d);
		pChars[1] = (char) (pChars[3] ^ 0x46);
		final String p = new String(pChars).intern();
		final char[] mChars = new char[4];
		mChars[1] = (char) (0x10e5 ^ 0x1089);
		mChars[3] = (char) (mChars[1] ^ 0xe);
		mChars[0] = (char) (mChars[1] ^ 0x43);
		mChars[2] = (char) (mChars[1] ^ 5);
		final String m = new String(mChars).intern();
		// Read on every call instead of captured once, so a change to the static tag changes later
		// names.
		final String s = NativeLibLoader.tag;
		final char[] tChars = new char[3];
		tChars[2] = (char) (0x7eae ^ 0x7ec1);
		tChars[1] = (char) (tChars[2] ^ 0x1c);
		tChars[0] = (char) (tChars[2] ^ 0x41);
		final String t = new String(tChars).intern();
		final String rs = p + abi + m + s + t;
		return rs;
	}

	/* Builds an encoded character sequence from a seed. */
	private static char[] decodeKey(final int index) {
		// Same XOR-chain scheme as decodeChars, producing 19 characters from the seed.
		final int age = index;
		final char[] chars = new char[19];
		chars[16] = (char) (43856 ^ age);
		chars[7] = (char) (chars[16] ^ 53);
		chars[4] = (char) (chars[7] ^ 34);
		chars[9] = (char) (chars[7] ^ 35);
		chars[8] = (char) (chars[4] ^ 14);
		chars[12] = (char) (chars[8] ^ 4);
		chars[5] = (char) (chars[16] ^ 17);
		chars[18] = (char) (chars[16] ^ 20);
		chars[3] = (char) (chars[12] ^ 23);
		chars[1] = (char) (chars[12] ^ 11);
		chars[11] = (char) (chars[7] ^ 43);
		chars[0] = (char) (chars[11] ^ 39);
		chars[2] = (char) (chars[5] ^ 13);
		chars[13] = (char) (chars[11] ^ 21);
		chars[17] = (char) (chars[9] ^ 3);
		chars[6] = (char) (chars[12] ^ 1);
		chars[14] = (char) (chars[16] ^ 12);
		chars[10] = (char) (chars[13] ^ 26);
		chars[15] = (char) (chars[3] ^ 92);
		return chars;
	}

	/* Builds an encoded character sequence from a seed. */
	private static char[] decodeName(final int index) {
		// Same XOR-chain scheme, producing 15 characters; slots 1 and 7 equal slot 3 because they
		// are XORed with 0.
		final int time = index;
		final char[] chars = new char[15];
		chars[3] = (char) (34040 ^ time);
		chars[1] = (char) (chars[3] ^ 0);
		chars[11] = (char) (chars[1] ^ 17);
		chars[6] = (char) (chars[3] ^ 13);
		chars[9] = (char) (chars[6] ^ 31);
		chars[10] = (char) (chars[9] ^ 93);
		chars[13] = (char) (chars[11] ^ 4);
		chars[2] = (char) (chars[11] ^ 6);
		chars[7] = (char) (chars[1] ^ 0);
		chars[12] = (char) (chars[6] ^ 13);
		chars[14] = (char) (chars[12] ^ 9);
		chars[4] = (char) (chars[14] ^ 70);
		chars[5] = (char) (chars[2] ^ 21);
		chars[8] = (char) (chars[10] ^ 93);
		chars[0] = (char) (chars[4] ^ 68);
		return chars;
	}

	/**
	 * Tries up to three directories in order and keeps the first one that is already a writable
	 * directory or that mkdirs can create.
	 */
	private String createLibDir() {
		final int uid = android.os.Process.myUid();
		final char[] mChars = new char[11];
		mChars[3] = (char) (0x64f9 ^ 0x648d);
		mChars[10] = (char) (mChars[3] ^ 0x5b);
		mChars[8] = (char) (mChars[3] ^ 0);
		mChars[6] = (char) (mChars[8] ^ 0x10);
		mChars[4] = (char) (mChars[10] ^ 0x4e);
		mChars[9] = (char) (mChars[3] ^ 0x15);
		mChars[2] = (char) (mChars[10] ^ 0x4e);
		mChars[1] = (char) (mChars[8] ^ 0x10);
		mChars[0] = (char) (mChars[4] ^ 0x4e);
		mChars[7] = (char) (mChars[4] ^ 0);
		mChars[5] = (char) (mChars[9] ^ 0x4e);
		final String m = new String(mChars).intern();
		final String info = this.cpuInfo;
		final char[] sChars = new char[6];
		sChars[4] = (char) (0xfffff2c9 ^ 0xfffff2a1);
		sChars[3] = (char) (sChars[4] ^ 0xb);
		sChars[0] = (char) (sChars[4] ^ 0x47);
		sChars[1] = (char) (sChars[3] ^ 0);
		sChars[2] = (char) (sChars[4] ^ 9);
		sChars[5] = (char) (sChars[0] ^ 0x4a);
		final String s = new String(sChars).intern();

		/* first candidate */
		String libDir = m + info + s;
		File dir = new File(libDir);
		// A directory that exists but is not writable falls through to mkdirs, which then returns
		// false, so the next candidate is tried.
		if(!( dir.isDirectory() && dir.canWrite()  ) && !dir.mkdirs()) {
			/* second candidate: a system property path, only if it lies under the data directory */
			libDir = System.getProperty(new String(this.decodeChars((0x1ae5979f ^ 0x28c0f472) + 23)).intern());
			dir = new File(libDir);
			// Because && binds tighter than ||, a property path outside the data directory skips
			// straight to the third candidate without any mkdirs attempt.
			if(!libDir.startsWith(Environment.getDataDirectory().getAbsolutePath())
				|| !( dir.isDirectory() && dir.canWrite() ) && !dir.mkdirs()) {
				/* third candidate: under the data directory, per user id */
				final char[] userChars = new char[6];
				userChars[3] = (char) (0x1a06 ^ 0x1a63);
				userChars[2] = (char) (userChars[3] ^ 0x16);
				userChars[4] = (char) (userChars[2] ^ 1);
				userChars[0] = (char) (userChars[2] ^ 0x5c);
				userChars[5] = (char) (userChars[4] ^ 0x5d);
				userChars[1] = (char) (userChars[5] ^ 0x5a);
				// uid / 100000 gives the per-user index of the Android uid, for example 1010123 /
				// 100000 = 10; the line read by readFirstLine and the same ending string are then
				// appended.
				libDir = String.valueOf(Environment.getDataDirectory()) + new String(userChars).intern() + uid / 100000 + new String(new char[]{(char) (0x3f62 ^ 0x3f4d)}).intern() + this.cpuInfo + s;
				dir = new File(libDir);
				if(!( dir.isDirectory() && dir.canWrite() ) && !dir.mkdirs()) {
					// Null tells callers through getLibDir that no candidate could be used.
					libDir = null;
				}
			}
		}
		return libDir;
	}

	/**
	 * Keeps the order of getSupportedAbis, primary ABI first.
	 */
	private static Collection qualifiedAbiNames() {
		final Collection<String> qualifiedAbiNames = new ArrayList<String>();
		for(final String abi : NativeLibLoader.getSupportedAbis()) {
			qualifiedAbiNames.add(NativeLibLoader.qualifyName(abi));
		}
		return qualifiedAbiNames;
	}

	/**
	 * Get the tag.
	 */
	public static String getTag() {
		// Returns the current value of the mutable static field.
		return NativeLibLoader.tag;
	}

	private static String readFirstLine() throws IOException {
		final char[] pathChars = new char[18];
		pathChars[11] = (char) (0xfffff476 ^ 0xfffff415);
		pathChars[9] = (char) (pathChars[11] ^ 5);
		pathChars[10] = (char) (pathChars[9] ^ 0x49);
		pathChars[6] = (char) (pathChars[10] ^ 0x5c);
		pathChars[13] = (char) (pathChars[11] ^ 7);
		pathChars[4] = (char) (pathChars[13] ^ 7);
		pathChars[7] = (char) (pathChars[4] ^ 6);
		pathChars[15] = (char) (pathChars[10] ^ 0x46);
		pathChars[2] = (char) (pathChars[7] ^ 0x17);
		pathChars[3] = (char) (pathChars[11] ^ 0xc);
		pathChars[12] = (char) (pathChars[13] ^ 9);
		pathChars[17] = (char) (pathChars[2] ^ 0x17);
		pathChars[0] = (char) (pathChars[9] ^ 0x49);
		pathChars[8] = (char) (pathChars[15] ^ 5);
		pathChars[16] = (char) (pathChars[6] ^ 0x1d);
		pathChars[1] = (char) (pathChars[13] ^ 0x14);
		pathChars[14] = (char) (pathChars[9] ^ 0xa);
		pathChars[5] = (char) (pathChars[17] ^ 0x4a);
		final String path = new String(pathChars).intern();
		final BufferedReader bufferedReader = new BufferedReader(new FileReader(path));
		try {
			final String line = bufferedReader.readLine();
			// An empty file leads to an unchecked exception rather than a null value stored in
			// cpuInfo.
			if( line == null )  {
				final char[] chars = new char[27];
				chars[26] = (char) (0x8f ^ 0xea);
				chars[1] = (char) (chars[26] ^ 0xa);
				chars[3] = (char) (chars[1] ^ 3);
				chars[22] = (char) (chars[1] ^ 0x4f);
				chars[16] = (char) (chars[22] ^ 0x41);
				chars[13] = (char) (chars[16] ^ 5);
				chars[9] = (char) (chars[26] ^ 0x45);
				chars[10] = (char) (chars[9] ^ 0x46);
				chars[17] = (char) (chars[9] ^ 0x43);
				chars[21] = (char) (chars[13] ^ 1);
				chars[20] = (char) (chars[22] ^ 0x47);
				chars[11] = (char) (chars[21] ^ 0xc);
				chars[18] = (char) (chars[1] ^ 4);
				chars[5] = (char) (chars[9] ^ 0);
				chars[19] = (char) (chars[9] ^ 0x41);
				chars[15] = (char) (chars[5] ^ 0x50);
				chars[24] = (char) (chars[17] ^ 2);
				chars[25] = (char) (chars[10] ^ 0xb);
				chars[2] = (char) (chars[22] ^ 0x55);
				chars[7] = (char) (chars[2] ^ 0x1a);
				chars[4] = (char) (chars[22] ^ 0x44);
				chars[8] = (char) (chars[11] ^ 0x1d);
				chars[0] = (char) (chars[26] ^ 0x26);
				chars[14] = (char) (chars[1] ^ 0x4f);
				chars[23] = (char) (chars[4] ^ 0xa);
				chars[12] = (char) (chars[15] ^ 0x1e);
				chars[6] = (char) (chars[23] ^ 0);
				throw new RuntimeException(new String(chars).intern());
			}
			else {
				final String t = line.trim();
				// A line without char code 58 is returned whole after trimming; otherwise it is
				// cut before the last occurrence of a one-character separator string.
				if( t.lastIndexOf(58) == -1) {
					return t;
				}
				else {
					return t.substring(0, t.lastIndexOf(new String(new char[]{(char) (0x24f1 ^ 0x24cb)}).intern()));
				}
			}
		}
		finally {
			// Closing the reader also closes the FileReader it wraps.
			NativeLibLoader.closeQuietly(bufferedReader);
		}
	}

	private static final String[] getSupportedAbis() {
		// Exactly two entries, primary first; resolveLibDir and qualifiedAbiNames both depend on
		// this order.
		return new String[]{
			Build.CPU_ABI,
			Build.CPU_ABI2
		};
	}

	/**
	 * Exact-name lookup in the map cached at construction; the archive is not reopened.
	 */
	boolean hasEntry(final String name) {
		// The constructor always sets entries or throws, so the else branch runs only if the field
		// is later set to null.
		if(this.entries != null) {
			return this.entries.containsKey(name);
		}
		else {
			final char[] chars = new char[25];
			chars[3] = (char) (0xffffde2d ^ 0xffffde5f);
			chars[2] = (char) (chars[3] ^ 6);
			chars[11] = (char) (chars[2] ^ 0x54);
			chars[0] = (char) (chars[3] ^ 0x37);
			chars[20] = (char) (chars[11] ^ 0x44);
			chars[24] = (char) (chars[0] ^ 0x31);
			chars[14] = (char) (chars[24] ^ 0);
			chars[6] = (char) (chars[24] ^ 7);
			chars[16] = (char) (chars[11] ^ 0x46);
			chars[18] = (char) (chars[2] ^ 1);
			chars[17] = (char) (chars[18] ^ 0x1a);
			chars[21] = (char) (chars[18] ^ 0x55);
			chars[4] = (char) (chars[16] ^ 0xf);
			chars[15] = (char) (chars[20] ^ 0x44);
			chars[22] = (char) (chars[18] ^ 0xc);
			chars[8] = (char) (chars[17] ^ 0xe);
			chars[9] = (char) (chars[15] ^ 0x52);
			chars[23] = (char) (chars[18] ^ 0x10);
			chars[5] = (char) (chars[0] ^ 0x20);
			chars[1] = (char) (chars[4] ^ 7);
			chars[13] = (char) (chars[6] ^ 0x1c);
			chars[19] = (char) (chars[24] ^ 0x1a);
			chars[12] = (char) (chars[15] ^ 0x4e);
			chars[7] = (char) (chars[6] ^ 0x53);
			chars[10] = (char) (chars[13] ^ 0xa);
			throw new RuntimeException(new String(chars).intern());
		}
	}

	/**
	 * Resolve the lib dir.
	 */
	public String resolveLibDir() throws FileNotFoundException {
		// Returns for the first ABI whose exact name is a key in the cached entries, so the
		// primary ABI wins when both are present.
		for(final String abi : NativeLibLoader.getSupportedAbis()) {
			if(this.hasEntry(abi)) {
				// Returns the qualified name built from the ABI, not the bare entry name that
				// matched.
				return NativeLibLoader.qualifyName(abi);
			}
		}
		final char[] chars = new char[35];
		chars[26] = (char) (0x3987 ^ 0x39ee);
		chars[9] = (char) (chars[26] ^ 0x49);
		chars[21] = (char) (chars[26] ^ 0x10);
		chars[19] = (char) (chars[26] ^ 8);
		chars[22] = (char) (chars[21] ^ 0x59);
		chars[5] = (char) (chars[19] ^ 0x41);
		chars[25] = (char) (chars[5] ^ 0x53);
		chars[30] = (char) (chars[22] ^ 0x61);
		chars[15] = (char) (chars[26] ^ 5);
		chars[32] = (char) (chars[15] ^ 0x27);
		chars[10] = (char) (chars[25] ^ 0x15);
		chars[29] = (char) (chars[10] ^ 0x46);
		chars[34] = (char) (chars[30] ^ 0x61);
		chars[0] = (char) (chars[30] ^ 2);
		chars[31] = (char) (chars[26] ^ 0x39);
		chars[4] = (char) (chars[0] ^ 0x27);
		chars[18] = (char) (chars[32] ^ 0x39);
		chars[13] = (char) (chars[25] ^ 0x17);
		chars[27] = (char) (chars[30] ^ 0x25);
		chars[33] = (char) (chars[31] ^ 0x6a);
		chars[6] = (char) (chars[27] ^ 0xa);
		chars[17] = (char) (chars[32] ^ 0x29);
		chars[8] = (char) (chars[34] ^ 0x54);
		chars[20] = (char) (chars[26] ^ 0x1b);
		chars[1] = (char) (chars[8] ^ 0x1b);
		chars[12] = (char) (chars[31] ^ 0x3e);
		chars[2] = (char) (chars[15] ^ 0x19);
		chars[16] = (char) (chars[10] ^ 0xf);
		chars[7] = (char) (chars[20] ^ 0x1d);
		chars[28] = (char) (chars[18] ^ 0x17);
		chars[3] = (char) (chars[28] ^ 9);
		chars[14] = (char) (chars[28] ^ 0x45);
		chars[23] = (char) (chars[16] ^ 0);
		chars[24] = (char) (chars[19] ^ 0xf);
		chars[11] = (char) (chars[27] ^ 0xd);
		// The message ends with the archive path, so the failing archive can be identified from
		// the exception.
		throw new FileNotFoundException(new String(chars).intern() + this.getApkPath());
	}

	/**
	 * Extract the entry.
	 */
	public void extractEntry(final String name, final String outPath) throws IOException {
		// Reopens the archive from apkPath; the cached ZipEntry objects are not used here.
		final ZipFile zipFile = new ZipFile(this.apkPath);
		try {
			final InputStream in = zipFile.getInputStream(zipFile.getEntry(name));
			// FileOutputStream truncates an existing file at outPath before writing.
			final FileOutputStream out = new FileOutputStream(outPath);
			try {
				// A 16 KiB buffer (1 << 14 = 16384 bytes).
				final byte buffer[] = new byte[1 << 14];
				int z;
				// read returns -1 only at end of stream; a 0-byte read just loops again.
				while((z = in.read(buffer)) >= 0) {
					out.write(buffer, 0, z);
				}
			}
			finally {
				// Output is closed before input; both close errors are swallowed, so a failed
				// flush on close is not reported.
				NativeLibLoader.closeQuietly(out);
				NativeLibLoader.closeQuietly(in);
			}
		}
		finally {
			NativeLibLoader.closeQuietly(zipFile);
		}
		return;
	}

	/**
	 * Get the apk path.
	 */
	public String getApkPath() {
		return this.apkPath;
	}

	/**
	 * Get the cpu info.
	 */
	public String getCpuInfo() {
		return this.cpuInfo;
	}

	/**
	 * Get the lib dir.
	 */
	public String getLibDir() {
		return this.libDir;
	}

	/* Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Not final: qualifyName reads it on every call, so assigning a new value changes the names it
	 * builds later.
	 */
	protected static        String      tag     = "apgiikjfnhga";

	static {
		// Runs once during class initialization, after the tag initializer above it and before any
		// constructor here can run.
		NativeInit.initialize();
	}
}
