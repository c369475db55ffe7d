/*
 * Derives the secret for a named encrypted storage from the storage's secret component and the
 * device's model, manufacturer and device salt, hashed with SHA-256 and Base64 encoded.
 * getSecretForStorage dispatches on the storage's params and version: some storage types get no
 * secret, versions 0 to 2 also mix in a board name, and versions 3 and 4 leave it out. For
 * versions 0 to 2 on API 29 and above, a board name looked up from a table of model strings is
 * tried first, and the storage's own isValidSecret decides whether to fall back to Build.BOARD.
 */
package ch.clx.map.security;

import android.os.Build;
import android.util.Base64;

import ch.clx.map.core.IEncodingUtils;
import ch.clx.map.device_properties.IDeviceProperties;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.nativeloader.NativeUtils;

public final class StorageSecretGenerator implements IStorageSecretGenerator {
    /**
     * Model strings matched against Build.MODEL in getBoardName, and the board strings it returns
     * in their place.
     */
    private static final String SAMSUNG_S9_PLUS_MODEL = "SM-G965F";
    private static final String SAMSUNG_S9_PLUS_MODEL_1 = "G965F";
    private static final String SAMSUNG_S9_MODEL = "SM-G960F";
    private static final String SAMSUNG_S9_MODEL_1 = "G960F";
    private static final String SAMSUNG_M20_MODEL = "SM-M205F";
    private static final String SAMSUNG_M20_MODEL_1 = "SM-M205F/DS";
    private static final String SAMSUNG_M20_MODEL_2 = "SM-M205FN";
    private static final String SAMSUNG_M30_MODEL = "SM-M305F";
    private static final String SAMSUNG_M30_MODEL_1 = "SM-M305F/DS";
    private static final String SAMSUNG_S10_MODEL = "SM-G973F";
    private static final String SAMSUNG_S10_MODEL_1 = "SM-G973F/DS";
    private static final String SAMSUNG_S10_PLUS_MODEL = "SM-G975F";
    private static final String SAMSUNG_S10_PLUS_MODEL_1 = "SM-G975F/DS";
    private static final String SAMSUNG_S10E_MODEL = "SM-G970F";
    private static final String SAMSUNG_S10E_MODEL_1 = "SM-G970F/DS";
    private static final String SAMSUNG_NOTE9_MODEL = "SM-N960F";
    private static final String SAMSUNG_NOTE10_MODEL = "SM-N970F";
    private static final String SAMSUNG_NOTE10_MODEL_1 = "SM-N970F/DS";
    private static final String SAMSUNG_NOTE10_PLUS_MODEL = "SM-N975F";
    private static final String SAMSUNG_NOTE10_PLUS_MODEL_1 = "SM-N975F/DS";
    private static final String SAMSUNG_NOTE10_5G_MODEL = "SM-N976F";
    private static final String SAMSUNG_UNIVERSAL_7904 = "universal7904";
    private static final String SAMSUNG_UNIVERSAL_9810 = "universal9810";
    private static final String SAMSUNG_UNIVERSAL_9820 = "universal9820";
    private static final String SAMSUNG_UNIVERSAL_9825 = "universal9825";
    private static final String XIAOMI_MI9_MODEL = "MI 9";
    private static final String XIAOMI_MI9_MODEL_1 = "Mi 9";
    private static final String XIAOMI_MI9_MODEL_2 = "M1902F1G";
    private static final String XIAOMI_MI9T_MODEL = "Mi 9T";
    private static final String XIAOMI_MI_MIX_3_5G_MODEL = "Mi Mix 3 5G";
    private static final String XIAOMI_MI_MIX_3_5G_MODEL_1 = "Mi Mix3 5G";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL = "Redmi Note8 Pro";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_1 = "Red Rice Note8 Pro";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_2 = "G7";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_3 = "2015105";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_4 = "M1906G7G";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_5 = "M1906G7I";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_6 = "M1906G7E";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_MODEL_7 = "M1906G7T";
    private static final String XIAOMI_MI_9_BOARD_NAME_ANDROID_9 = "cepheus";
    private static final String XIAOMI_REDMI_NOTE_8_PRO_BOARD_NAME_ANDROID_9 = "begonia";
    private static final String XIAOMI_MI_MIX_3_BOARD_NAME_ANDROID_9 = "perseus";
    private static final String XIAOMI_MI_9T_BOARD_NAME_ANDROID_9 = "davinci";
    /**
     * Supplies the device salt appended to every derived secret.
     */
    private final IDeviceProperties deviceProperties;
    /**
     * Performs the Base64 encoding in toBase64Hash.
     */
    private final IEncodingUtils encodingUtils;

    public StorageSecretGenerator(IDeviceProperties iDeviceProperties, IEncodingUtils iEncodingUtils) {
        this.deviceProperties = iDeviceProperties;
        this.encodingUtils = iEncodingUtils;
    }

    @Override
    public String getSecretForStorage(IEncryptedStorage storage) {
        // A storage name with no EncryptedStorageParams match skips every branch and ends in the
        // IllegalArgumentException below.
        EncryptedStorageParams params = EncryptedStorageParams.fromValue(storage.getStorageName());
        if (params != null) {
            int storageVersion;
            // Biometric, fingerprint and PIN storages get null: no secret is derived for them
            // here.
            if (params == EncryptedStorageParams.BIOMETRIC || params == EncryptedStorageParams.FINGERPRINT || params == EncryptedStorageParams.PIN) {
                return null;
            }
            // Versions 0, 1 and 2 go to the board-based scheme, 3 and 4 to the board-free one; any
            // other value, such as 5 or -1, yields null.
            storageVersion = storage.getStorageVersion();
            if (storageVersion != 0 && storageVersion != 1 && storageVersion != 2) {
                return (storageVersion == 3 || storageVersion == 4) ? getSecretFor3To4(params) : null;
            } else {
                return getSecretFor0To2(storage, params);
            }
        }
        throw new IllegalArgumentException("Given storage isn't defined in StorageParams| storage name: " + storage.getStorageName());
    }

    /**
     * Both candidates use the same params, model, manufacturer and salt; only the board part
     * differs.
     */
    private String getSecretFor0To2(IEncryptedStorage storage, EncryptedStorageParams params) {
        // Below API 29 Build.BOARD is used directly and no candidate is checked against the
        // storage.
        if (Build.VERSION.SDK_INT < 29) {
            return getSecret(Build.BOARD, params);
        }
        // The mapped board is tried first; if the storage rejects that secret, the Build.BOARD
        // secret is returned without a further check.
        String secret = getSecret(getBoardName(), params);
        return !storage.isValidSecret(secret) ? getSecret(Build.BOARD, params) : secret;
    }

    private String getSecret(String board, EncryptedStorageParams params) {
        // Parts are joined with no separator in this order: secret component, model, board,
        // manufacturer, device salt; changing the order or any part changes the secret, which
        // existing storages would then no longer accept.
        return toBase64Hash(params.getSecretComponent() + Build.MODEL + board + Build.MANUFACTURER + this.deviceProperties.getDeviceSalt());
    }

    // Maps known device models to their board name, falling back to Build.BOARD
    private String getBoardName() {
        // The first switch finds Build.MODEL by String.hashCode and confirms with equals, since
        // unrelated strings can share a hash; a match sets modelIndex, and the second switch
        // groups indexes into board names, so adding a model needs a case in both.
        String model = Build.MODEL;
        int modelIndex = -1;
        // Matching is exact and case-sensitive, so "MI 9" and "Mi 9" each need their own case.
        switch (model.hashCode()) {
            case -1631397681:
                if (model.equals(SAMSUNG_NOTE10_MODEL_1)) {
                    modelIndex = 0;
                    break;
                }
                break;
            case -1626780076:
                if (model.equals(SAMSUNG_NOTE10_PLUS_MODEL_1)) {
                    modelIndex = 1;
                    break;
                }
                break;
            case -1448376876:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_3)) {
                    modelIndex = 2;
                    break;
                }
                break;
            case -1192585643:
                if (model.equals(SAMSUNG_M20_MODEL_1)) {
                    modelIndex = 3;
                    break;
                }
                break;
            case -1026801243:
                if (model.equals(XIAOMI_MI9_MODEL_2)) {
                    modelIndex = 4;
                    break;
                }
                break;
            case -1026680934:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_6)) {
                    modelIndex = 5;
                    break;
                }
                break;
            case -1026680932:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_4)) {
                    modelIndex = 6;
                    break;
                }
                break;
            case -1026680930:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_5)) {
                    modelIndex = 7;
                    break;
                }
                break;
            case -1026680919:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_7)) {
                    modelIndex = 8;
                    break;
                }
                break;
            case -946168138:
                if (model.equals(SAMSUNG_S10E_MODEL_1)) {
                    modelIndex = 9;
                    break;
                }
                break;
            case -943397575:
                if (model.equals(SAMSUNG_S10_MODEL_1)) {
                    modelIndex = 10;
                    break;
                }
                break;
            case -941550533:
                if (model.equals(SAMSUNG_S10_PLUS_MODEL_1)) {
                    modelIndex = 11;
                    break;
                }
                break;
            case -790397120:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL)) {
                    modelIndex = 12;
                    break;
                }
                break;
            case -401690233:
                if (model.equals(SAMSUNG_S9_MODEL)) {
                    modelIndex = 13;
                    break;
                }
                break;
            case -401690078:
                if (model.equals(SAMSUNG_S9_PLUS_MODEL)) {
                    modelIndex = 14;
                    break;
                }
                break;
            case -401689272:
                if (model.equals(SAMSUNG_S10E_MODEL)) {
                    modelIndex = 15;
                    break;
                }
                break;
            case -401689179:
                if (model.equals(SAMSUNG_S10_MODEL)) {
                    modelIndex = 16;
                    break;
                }
                break;
            case -401689117:
                if (model.equals(SAMSUNG_S10_PLUS_MODEL)) {
                    modelIndex = 17;
                    break;
                }
                break;
            case -396363255:
                if (model.equals(SAMSUNG_M20_MODEL)) {
                    modelIndex = 18;
                    break;
                }
                break;
            case -396333464:
                if (model.equals(SAMSUNG_M30_MODEL)) {
                    modelIndex = 19;
                    break;
                }
                break;
            case -395225586:
                if (model.equals(SAMSUNG_NOTE9_MODEL)) {
                    modelIndex = 20;
                    break;
                }
                break;
            case -395224625:
                if (model.equals(SAMSUNG_NOTE10_MODEL)) {
                    modelIndex = 21;
                    break;
                }
                break;
            case -395224470:
                if (model.equals(SAMSUNG_NOTE10_PLUS_MODEL)) {
                    modelIndex = 22;
                    break;
                }
                break;
            case -395224439:
                if (model.equals(SAMSUNG_NOTE10_5G_MODEL)) {
                    modelIndex = 23;
                    break;
                }
                break;
            case -378697833:
                if (model.equals(XIAOMI_MI_MIX_3_5G_MODEL_1)) {
                    modelIndex = 24;
                    break;
                }
                break;
            case -305081962:
                if (model.equals(SAMSUNG_M30_MODEL_1)) {
                    modelIndex = 25;
                    break;
                }
                break;
            // "G7" hashes to 'G' (71) * 31 + '7' (55) = 2256.
            case 2256:
                if (model.equals(XIAOMI_REDMI_NOTE_8_PRO_MODEL_2)) {
                    modelIndex = 26;
                    break;
                }
                break;
            // "MI 9" hashes to 77 * 29791 + 73 * 961 + 32 * 31 + 57 = 2365109.
            case 2365109:
                if (model.equals(XIAOMI_MI9_MODEL)) {
                    modelIndex = 27;
                    break;
                }
                break;
            case 2395861:
                if (model.equals(XIAOMI_MI9_MODEL_1)) {
                    modelIndex = 28;
                    break;
                }
                break;
            case 67321530:
                if (model.equals(SAMSUNG_S9_MODEL_1)) {
                    modelIndex = 29;
                    break;
                }
                break;
            case 67321685:
                if (model.equals(SAMSUNG_S9_PLUS_MODEL_1)) {
                    modelIndex = 30;
                    break;
                }
                break;
            case 74271775:
                if (model.equals(XIAOMI_MI9T_MODEL)) {
                    modelIndex = 31;
                    break;
                }
                break;
            case 597641061:
                if (model.equals(SAMSUNG_M20_MODEL_2)) {
                    modelIndex = 32;
                    break;
                }
                break;
            case 1128267527:
                if (model.equals(XIAOMI_MI_MIX_3_5G_MODEL)) {
                    modelIndex = 33;
                    break;
                }
                break;
            case 1868060411:
                // This case compares with a string produced at run time by
                // NativeUtils.nativeLookup; a match maps to index 34.
                if (model.equals(NativeUtils.nativeLookup(1669))) {
                    modelIndex = 34;
                    break;
                }
                break;
        }
        // modelIndex stays -1 when nothing matched and falls to the default; e.g. index 13 lands
        // in the group 13, 14, 20, 29, 30 and returns the "universal9810" board string.
        switch (modelIndex) {
            case 0:
            case 1:
            case 21:
            case 22:
            case 23:
                return SAMSUNG_UNIVERSAL_9825;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 12:
            case 26:
            case 34:
                return XIAOMI_REDMI_NOTE_8_PRO_BOARD_NAME_ANDROID_9;
            case 3:
            case 18:
            case 19:
            case 25:
            case 32:
                return SAMSUNG_UNIVERSAL_7904;
            case 4:
            case 27:
            case 28:
                return XIAOMI_MI_9_BOARD_NAME_ANDROID_9;
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 17:
                return SAMSUNG_UNIVERSAL_9820;
            case 13:
            case 14:
            case 20:
            case 29:
            case 30:
                return SAMSUNG_UNIVERSAL_9810;
            case 24:
            case 33:
                return XIAOMI_MI_MIX_3_BOARD_NAME_ANDROID_9;
            case 31:
                return XIAOMI_MI_9T_BOARD_NAME_ANDROID_9;
            default:
                // Any model not listed gets Build.BOARD, so for such devices both candidates in
                // getSecretFor0To2 are the same string.
                return Build.BOARD;
        }
    }

    private String getSecretFor3To4(EncryptedStorageParams params) {
        // Same hash input as getSecret but without any board, so versions 3 and 4 depend neither
        // on the board table nor on Build.BOARD.
        return toBase64Hash(params.getSecretComponent() + Build.MODEL + Build.MANUFACTURER + this.deviceProperties.getDeviceSalt());
    }

    private String toBase64Hash(String input) {
        // On success the result is 44 characters: the 32-byte digest makes 11 Base64 groups of 4,
        // the last padded with one '='.
        try {
            // The input is hashed with SHA-256 over its UTF-8 bytes and Base64 encoded without
            // line breaks.
            return this.encodingUtils.toBase64(MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException unused) {
            // If SHA-256 is unavailable, the input text itself is returned as the secret.
            return input;
        }
    }
}
