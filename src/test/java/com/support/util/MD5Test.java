package com.support.util;

import static org.junit.Assert.assertEquals;

import com.ex.lib.ext.utils.MD5Util;

import org.junit.Test;

/** Rule: the login signature (MD5.digest2Str(uid + deviceId)), cache keys and video keys (MD5Util.encode) are standard MD5 hex. */
public class MD5Test {

    @Test
    public void bothHelpersGiveTheStandardDigest() {
        // The expected digests are lowercase 32-digit hex. The non-ASCII case pins the character
        // encoding that both helpers hash with.
        String[][] cases = {{"", "d41d8cd98f00b204e9800998ecf8427e"}, {"密码", "a8105204604a0b11e916f3879aae3b0b"}};
        for (String[] c : cases) {
            assertEquals(c[1], MD5.digest2Str(c[0]));
            assertEquals(c[1], MD5Util.encode(c[0]));
        }
    }
}
