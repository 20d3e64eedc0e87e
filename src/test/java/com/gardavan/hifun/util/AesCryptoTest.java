package com.gardavan.hifun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCryptoTest {

    @Test
    public void storedTokenDecryptsBack() throws Exception {
        String stored = AesCrypto.encrypt("service-token-42");
        assertNotEquals("service-token-42", stored);
        assertEquals("service-token-42", AesCrypto.decrypt(stored));
    }
}
