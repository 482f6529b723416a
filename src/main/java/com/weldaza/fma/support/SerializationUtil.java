/*
 * Turns Serializable objects into letter-only strings and back. Java serialization produces bytes,
 * which encodeBytes writes as two letters per byte. decodeBytes reverses that before
 * ObjectInputStream rebuilds the object. A null object serializes to an empty string, and a null
 * or empty string deserializes to null.
 */
package com.weldaza.fma.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtil {
    public static String encodeBytes(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first and each nibble is offset from 'a', so only 'a' to 'p'
            // appear: 0x3C becomes "dm" (3 → 'd', 12 → 'm'). Masking with 0xF drops sign
            // extension, so a negative byte such as 0xF0 still gives "pa".
            sb.append((char) (((data[i] >> 4) & 0xF) + ((int) 'a')));
            sb.append((char) (((data[i]) & 0xF) + ((int) 'a')));
        }
        return sb.toString();
    }

    public static byte[] decodeBytes(String str) {
        // Expects an even-length string as produced by encodeBytes. An odd length throws
        // StringIndexOutOfBoundsException at the final charAt(i + 1).
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            // Byte arithmetic wraps, so "pa" gives (byte) 240, which is -16, the original 0xF0.
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    public static String serialize(Serializable object) throws IOException {
        if (object == null) {
            return "";
        } else {
            ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(byteBuff);
            oos.writeObject(object);
            oos.close();
            return encodeBytes(byteBuff.toByteArray());
        }
    }

    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayInputStream byteBuff = new ByteArrayInputStream(decodeBytes(str));
        ObjectInputStream ois = new ObjectInputStream(byteBuff);
        return ois.readObject();
    }
}
