/*
 * Thread that drains an InputStream line by line into an in-memory buffer. Each line is followed
 * by a short string produced by decode from fixed integers and cipherKey. The collected text is
 * read back with getOutput.
 */
package com.fensatia.sdk.internal;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.nativeloader.u;

final class StreamReaderThread extends Thread
{
    /**
     * Uses the platform default charset via InputStreamReader.
     */
    private final BufferedReader reader;
    private final StringBuilder output;
    private static int sequence = 1;
    private static int index = 0;

    public StreamReaderThread(InputStream in)
    {
        reader = new BufferedReader(new InputStreamReader(in));
        output = new StringBuilder();
    }

    /**
     * The builder is not synchronized, so the full output is only reliable once run has finished,
     * for example after join.
     */
    public final String getOutput()
    {
        int i = index + 23;
        sequence = i % 128;
        int challenge = i % 2;
        String type = output.toString();
        int i1 = index + 45;
        sequence = i1 % 128;
        int j = i1 % 2;
        return type;
    }

    @Override
    public final void run()
    {
        try
        {
            for (;;)
            {
                String line = reader.readLine();
                // End of stream ends the loop; the reader is then closed.
                if (line == null)
                {
                    break;
                }
                // With reqModes 0, getCapsMode returns 0, so 1 - ~-0 - 1 evaluates to 1 and decode
                // returns one character.
                output.append(new StringBuilder().append(line).append(decode(new int[]{1950027564, 1375529888}, 1 - ~-TextUtils.getCapsMode(u.a(1583), 0, 0) - 1)).toString());
            }
            reader.close();
        }
        catch (IOException e)
        {
            // On a read failure the thread stops quietly, and output keeps only the lines read
            // before the failure.
            try
            {
                reader.close();
            }
            catch (IOException ignored)
            {
            }
            return;
        }
        int current = sequence;
        int i = (current & 0x29) + (current | 0x29);
        index = i % 128;
        int i1 = i % 2;
    }

    private static int[] cipherKey = new int[]{-1233115779, 1396912891, 1051157185, 1432476570, -1886317550, -322216079, 218065298, -1145566732, 480975099, -242853792, -1896324830, 1578027103, -663940576, -72674922, -66359766, -747994179, 1387940417, 663410254};

    /**
     * Splits the two ints into four 16-bit chars, high half first, runs them through
     * CharBlockCipher.transform, and returns the first i chars.
     */
    private static String decode(int[] ints, int i)
    {
        int i1 = sequence + 15;
        index = i1 % 128;
        int i2 = i1 % 2;
        char[] chars = new char[4];
        char[] chars1 = new char[4];
        // Cloned so transform works on a copy and not on the static table.
        int[] ints1 = cipherKey.clone();
        // Only j = 0 passes the test, so the body runs once.
        for (int j = 0; (j < 2 ? 25 : 20) == 25; j += 2)
        {
            int i4 = sequence + 105;
            index = i4 % 128;
            int i5 = i4 % 2;
            chars[0] = (char)(ints[0] >> 16);
            chars[1] = (char)ints[0];
            chars[2] = (char)(ints[1] >> 16);
            chars[3] = (char)ints[1];
            CharBlockCipher.transform(chars, ints1);
            chars1[0] = chars[0];
            chars1[1] = chars[1];
            chars1[2] = chars[2];
            chars1[3] = chars[3];
        }

        return new String(chars1, 0, i);
    }
}
