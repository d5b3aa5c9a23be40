package com.brivotro.digitization.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class Sign {

    /**
     * MD5 over the text params sorted by name ("a=1&b=2", null values left out as they are never
     * posted), then the full request URL, then the key.
     */
    public static String getSignCheckContentV1(Map<String, Object> params, String url, String key) {
        StringBuilder content = new StringBuilder();
        // The TreeMap sorts keys in natural String order, so the signature does not depend on the
        // caller's map order. A null key throws here.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null) {
                if (content.length() > 0) {
                    content.append("&");
                }
                content.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        // No separator is added between the last param, the URL and the key; any other signer must
        // join the parts exactly this way.
        content.append(url).append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps the leading zeros that BigInteger drops, so the result is always 32
            // lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
