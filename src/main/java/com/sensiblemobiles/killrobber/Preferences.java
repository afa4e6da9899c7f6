/*
 * Stores string pairs in the "Preferences" record store, one record per key, holding the key and
 * the value as two writeUTF strings. get and set each open the store, creating it if absent, and
 * find the key's record by scanning every id. They close the store in a finally block, so no
 * handle is kept between calls. Any failure is logged and swallowed: get then answers "" and set
 * stores nothing.
 */
package com.sensiblemobiles.killrobber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings kept between runs: one record a key, each holding the key and its value.
 */
public final class Preferences {

    private static final String STORE = "Preferences";

    private Preferences() {
    }

    /** The stored value, or "" for a key never set. */
    public static String get(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                int id = find(store, key);
                // Element 1 is the value, written second by set.
                return id == 0 ? "" : read(store.getRecord(id))[1];
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            ImageScaler.log("Preferences.get " + key + ": " + e);
            // The same "" as for a missing key, so callers cannot tell the two apart.
            return "";
        }
    }

    public static void set(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(key);
                // A null key or value makes writeUTF throw; the catch below logs it and nothing is
                // written.
                out.writeUTF(value);
                byte[] data = bytes.toByteArray();
                int id = find(store, key);
                // Updating the found record in place keeps one record per key, so a second set
                // replaces the first value.
                if (id == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(id, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            ImageScaler.log("Preferences.set " + key + ": " + e);
        }
    }

    /** The id of the record that holds the key, or 0 (record ids start at 1). */
    private static int find(RecordStore store, String key) throws RecordStoreException, IOException {
        // Tries ids from 1 up to one below getNextRecordID, the id the next addRecord would hand
        // out. A null key never equals a stored one, so it gives 0.
        for (int id = 1; id < store.getNextRecordID(); id++) {
            if (read(store.getRecord(id))[0].equals(key)) {
                return id;
            }
        }
        return 0;
    }

    private static String[] read(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Read in the order set writes them: key first, then value.
        return new String[] {in.readUTF(), in.readUTF()};
    }
}
