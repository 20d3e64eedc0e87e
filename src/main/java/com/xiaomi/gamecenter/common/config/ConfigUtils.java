/*
 * XORs each byte of src with the key byte at its index modulo the key length and returns a new
 * array, so applying it twice with the same key restores the input.
 */
package com.xiaomi.gamecenter.common.config;

class ConfigUtils {
    static byte[] encrypt(byte[] src, byte[] key) {
        if (src == null) {
            return null;
        }
        if (key == null) {
            return src;
        }

        int srcLen = src.length;
        int keyLen = key.length;

        byte[] array = new byte[srcLen];

        // With a src length of 5 and a key length of 3, bytes 0-2 use key bytes 0-2 and bytes 3-4
        // use key bytes 0-1.
        for (int i = 0; i < srcLen; i += keyLen) {
            for (int j = 0; j < keyLen; j++) {
                int index = i + j;
                if (index >= srcLen) {
                    break;
                }
                array[index] = (byte) (src[index] ^ key[j]);
            }
        }
        return array;
    }
}
