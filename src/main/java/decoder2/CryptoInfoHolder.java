package decoder2;

import android.media.MediaCodec;

import androidx.annotation.Nullable;

import androidx.media3.common.util.Assertions;

/**
 * Holds cryptographic information required to decrypt a sample.
 */
public final class CryptoInfoHolder {

    /**
     * See {@link MediaCodec.CryptoInfo#numSubSamples}.
     */
    public int numSubSamples;
    /**
     * See {@link MediaCodec.CryptoInfo#numBytesOfClearData}.
     */
    public int[] numBytesOfClearData;
    /**
     * See {@link MediaCodec.CryptoInfo#numBytesOfEncryptedData}.
     */
    public int[] numBytesOfEncryptedData;
    /**
     * See {@link MediaCodec.CryptoInfo#key}.
     */
    public byte[] key;
    /**
     * See {@link MediaCodec.CryptoInfo#iv}.
     */
    public byte[] iv;
    /**
     * See {@link MediaCodec.CryptoInfo#mode}.
     */
    public int mode;
    /**
     * See {@link MediaCodec.CryptoInfo.Pattern#getEncryptBlocks()}.
     */
    public int encryptedBlocks;
    /**
     * See {@link MediaCodec.CryptoInfo.Pattern#getSkipBlocks()}.
     */
    public int clearBlocks;

    /**
     * The public fields mirror this object, but only setSampleData and
     * increaseClearDataFirstSubSampleBy write through to it. Assigning a public field directly
     * does not reach the framework object.
     */
    private final MediaCodec.CryptoInfo frameworkCryptoInfo;
    private final PatternHolder patternHolder;

    public CryptoInfoHolder() {
        frameworkCryptoInfo = new MediaCodec.CryptoInfo();
        // One pattern instance is reused for every sample rather than allocated per call.
        patternHolder = new PatternHolder(frameworkCryptoInfo);
    }

    /**
     * Increases {@link #numBytesOfClearData} by {@code count}.
     *
     * <p>If {@link #numBytesOfClearData} is null it is initialized and the first
     * subsample count is increased.
     */
    public void increaseClearDataFirstSubSampleBy(int count) {
        // A zero count returns early, so no array is allocated for it.
        if (count == 0) {
            return;
        }

        // The lazily created array is shared with the framework object, so later increments are
        // seen there too. For example, calls with 3 and then 5 leave 8 in slot 0.
        if (numBytesOfClearData == null) {
            numBytesOfClearData = new int[1];
            frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;
        }

        numBytesOfClearData[0] += count;
    }

    /**
     * Sets the information required to decrypt the sample.
     *
     * @see MediaCodec.CryptoInfo#set(int, int[], int[], byte[], byte[], int)
     * @see MediaCodec.CryptoInfo.Pattern#set(int, int)
     */
    public void setSampleData(
            int numSubSamples,
            @Nullable int[] numBytesOfClearData,
            @Nullable int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {
        this.numSubSamples = numSubSamples;
        // The arrays are stored by reference in both places, not copied. Changes the caller makes
        // later show up in both.
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;

        frameworkCryptoInfo.numSubSamples = numSubSamples;
        frameworkCryptoInfo.numBytesOfClearData = numBytesOfClearData;
        frameworkCryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        frameworkCryptoInfo.key = key;
        frameworkCryptoInfo.iv = iv;
        frameworkCryptoInfo.mode = mode;
        // This pushes the reused pattern into the framework object on every call, so the previous
        // sample's pattern is always replaced.
        Assertions.checkNotNull(patternHolder).setPattern(encryptedBlocks, clearBlocks);
    }

    public MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
        return frameworkCryptoInfo;
    }

    /**
     * Wraps a {@link MediaCodec.CryptoInfo.Pattern}.
     */
    private static final class PatternHolder {

        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // The pattern starts at 0 encrypted and 0 skipped blocks until the first setPattern
            // call.
            pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void setPattern(int encryptBlocks, int skipBlocks) {
            pattern.set(encryptBlocks, skipBlocks);
            cryptoInfo.setPattern(pattern);
        }
    }
}
