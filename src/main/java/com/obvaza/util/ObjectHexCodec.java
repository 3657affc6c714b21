/*
 * Turns Serializable objects into strings and back by Java-serializing them to bytes and writing
 * each byte as two letters from 'a' to 'p'. Any failure in either direction is rethrown as the
 * IOException built by IoExceptions.wrap.
 */
package com.obvaza.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import com.obvaza.error.IoExceptions;

public class ObjectHexCodec {

    public static String serialize(Serializable o) throws IOException {
        // Null encodes to the empty string, which deserialize maps back to null.
        if ( o == null ) {
            return "";
        }

        try{
            ByteArrayOutputStream strean = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(strean);
            so.writeObject(o);
            // Closing before toByteArray flushes the stream's buffered data into the byte array.
            so.close();

            return toHex(strean.toByteArray());
        } catch(Exception e){
            throw IoExceptions.wrap( "Serialization error: " + e.getMessage(), e );
        }
    }

    public static Object deserialize(String s) throws IOException {

        if ( s == null || s.length() == 0 ) {
            return null;
        }

        try{
            ByteArrayInputStream stream = new ByteArrayInputStream(fromHex(s));
            ObjectInputStream so = new ObjectInputStream(stream);
            return so.readObject();
        } catch(Exception e){
            throw IoExceptions.wrap( "Deserialization error: " + e.getMessage(), e );
        }
    }

    // Encodes each nibble as a letter from 'a' to 'p'.
    public static String toHex(byte[] bytes) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps the high nibble after sign extension, so byte 0x3F becomes "dp" and
            // -1 becomes "pp".
            str.append((char)(((bytes[i] >> 4) & 0xF) + 'a'));
            str.append((char)(((bytes[i]) & 0xF) + 'a'));
        }
        return str.toString();
    }

    public static byte[] fromHex(String s)
    {
        byte[] bytes = new byte[s.length()/2];
        for (int i = 0; i < s.length(); i += 2) {
            char c = s.charAt(i);
            bytes[i/2] = (byte) ((c - 'a') << 4);
            c = s.charAt(i + 1);
            // Adding the low nibble reverses toHex, e.g. "dp" gives (3 << 4) + 15 = 63, while for
            // "pp" the byte wraps to -16 and then to -1.
            bytes[i/2] += (c - 'a');
        }

        return bytes;
    }
}
