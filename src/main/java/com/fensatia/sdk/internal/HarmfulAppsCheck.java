/*
 * Runs a security check that reports 0 or 1 to a SecurityCheckCallback, based on the SafetyNet
 * harmful-apps listing. check first loads a class whose name buildText produces. If that class is
 * missing it reports 0 at once. Otherwise it requests the list from SafetyNet and reports from the
 * completion listener later, after check has returned. A failed task or a non-empty list reports
 * 1, and an empty list reports 0.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import strings.StringPool;

public final class HarmfulAppsCheck implements SecurityCheck {

    // counters for the branch checks below
    private static int state;
    private static int counter = 1;
    /**
     * Context used to obtain the SafetyNet client.
     */
    private final Context context;

    public HarmfulAppsCheck(Context context) {
        this.context = context;
    }

    @Override
    public void check(SecurityCheckCallback callback) {

        try {
            // the harmful app listing only runs when the decoded class can be loaded
            Class.forName(buildText("", -TextUtils.indexOf(StringPool.get(213), '0', 0, 0)).intern());

            // The callback fires when the task completes, which is not before check returns.
            SafetyNet.getClient(context).listHarmfulApps().addOnCompleteListener(new OnCompleteListener<SafetyNetApi.HarmfulAppsResponse>() {

                private static int innerState = 1;
                private static int innerCounter;

                @Override
                public void onComplete(Task<SafetyNetApi.HarmfulAppsResponse> task) {

                    int step = innerCounter + 69;
                    innerState = step % 128;

                    if (step % 2 == 0) {
                        boolean successful = task.isSuccessful();
                        Object[] objects = null;
                        int length = objects.length;
                        if (!successful) {
                            callback.onResult(1);
                            return;
                        }
                    } else if (task.isSuccessful() == false) {
                        callback.onResult(1);
                        return;
                    }

                    // Only a successful task reaches this point, so getResult is read after the
                    // success check.
                    boolean empty = task.getResult().getHarmfulAppsList().isEmpty();
                    if (empty) {
                        callback.onResult(0);
                        int next = innerState + 81;
                        innerCounter = next % 128;
                        int parity = next % 2;
                        return;
                    }
                    callback.onResult(1);
                }
            });
        } catch (ClassNotFoundException e) {
            // A missing class counts as result 0, and no SafetyNet request is made.
            callback.onResult(0);
            return;
        }

        int step = counter + 87;
        state = step % 128;
        int parity = step % 2;
    }

    // Reorders the characters with the key, then unmasks them with the first four characters.
    private static String buildText(String buildText, int seed) {

        int step = state + 81;
        counter = step % 128;
        if (step % 2 == 0) {
            int quotient = 59 / 0;
        }

        final char[] challengeTextChars = buildText != null ? buildText.toCharArray() : null;
        // The key is the mask and seed is the bit each mask bit is compared with; together they
        // choose which characters move to the first four slots.
        char[] buildChars = CharPermutation.apply(key, challengeTextChars, seed);

        for (int index = 4; index < buildChars.length; index++) {

            int loopStep = counter + 101;
            state = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each character from slot 4 on is XORed with one of the four leading characters,
            // cycling by index % 4, and with key times its offset from slot 4, of which the char
            // cast keeps the low 16 bits; e.g. index 6 uses slot 2 and key * 2.
            buildChars[index] = (char) (buildChars[index] ^ buildChars[index % 4] ^ (key * (index - 4)));
        }

        // The four leading characters serve only as mask material and are left out of the result.
        return new String(buildChars, 4, buildChars.length - 4);
    }

    /**
     * Shared by every buildText call, both as the permutation mask and as the multiplier in the
     * per-character XOR.
     */
    private static long key = -1149457288887335455l;
}
