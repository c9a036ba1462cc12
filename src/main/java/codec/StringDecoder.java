/*
 * A single static entry point that never returns normally; its checked exception message carries
 * the given text, so callers must catch Exception.
 */
package codec;

/**
 * Decoder for the encrypted ids in ChatConstants. Those ids are hidden on purpose and no decoder
 * ships with this project, so decode always throws; every caller catches it and goes on without
 * the id.
 */
public class StringDecoder {

    public static String decode(String encrypted) throws Exception {
        throw new Exception("No decoder for the encrypted id " + encrypted);
    }
}
