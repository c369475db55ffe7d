package ch.clx.map.encryption;

/**
 * Default implementation providing the static data needed.
 */
public class EncryptionSettings implements IEncryptionSettings
{
    /**
     * Gives the aes key.
     *
     * @return {@inheritDoc}
     */
    @Override
    public byte[] getAesKey()
    {
        return new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Gives the iv.
     *
     * @return {@inheritDoc}
     */
    @Override
    public byte[] getIv()
    {
        return new byte[]{117, 66, 117, 104, 87, 109, 69, 113, 74, 52, 72, 122};
    }

    /**
     * Gives the gcm tag length.
     *
     * @return {@inheritDoc}
     */
    @Override
    public int getGcmTagLength()
    {
        return 16;
    }
}
