/*
 * Immutable outcome of a read: a success carries the plaintext, and a failure carries null.
 */
package ch.clx.map.security;

public final class EncryptedStorageResult{
    private byte[] value;
    private boolean success;

    private EncryptedStorageResult(boolean isSuccess, byte[] value) {
        this.success = isSuccess;
        this.value = value;
    }

    public static EncryptedStorageResult success(byte[] value){
        return new EncryptedStorageResult(true, value);
    }

    public static EncryptedStorageResult fail(){
        return new EncryptedStorageResult(false, null);
    }

    public boolean isSuccess(){
        return success;
    }

    /**
     * Null for every failed result, so check isSuccess first.
     */
    public byte[] getValue(){
        return value;
    }
}
