package com.norvomex.main.util.SecretUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The phone number of the logged-in user is stored through Base64Util (log in). */
public class Base64UtilTest {

    @Test
    public void storedPhoneNumberReadsBackUnchanged() throws Exception {
        String stored = Base64Util.encodeWord("13800138000");
        assertNotEquals("13800138000", stored);
        assertEquals("MTM4MDAxMzgwMDA=", stored);
        assertEquals("13800138000", Base64Util.decodeWord(stored));
        assertEquals("宝宝", Base64Util.decodeWord(Base64Util.encodeWord("宝宝")));
    }
}
