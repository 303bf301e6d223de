/*
 * Keeps an in-memory tree of JSON objects, one per first path segment, in a static map shared by
 * every caller of getInstance. put2 and get2 walk dot-separated paths through that tree, and put2
 * creates objects and arrays as it goes. save writes a signature string, then each root as JSON
 * text, to the app file "cf". load reads the file back only when the map is empty, and clearAll
 * empties both the map and the file.
 */
package com.dorlera.cashfreesdk.storage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomStorage {

    private static CustomStorage instance;
    /**
     * Written first in the file. Only load changes this value.
     */
    private static String signature = "";
    /**
     * Maps each root segment, such as CASH_FREE, to its JSON object. Because it is static, every
     * instance sees the same data.
     */
    private static HashMap<String, JSONObject> data = new HashMap<>();

    private CustomStorage() {

    }

    /**
     * Lazily creates the single instance and the map; not synchronized, so concurrent first calls
     * can race.
     */
    public static CustomStorage getInstance() {


        if (instance == null) {
            instance = new CustomStorage();
        }
        if (data == null) {
            data = new HashMap();
        }

        return instance;
    }

    // Stores a value under a dot-separated path; a segment ending in "[]" appends to an array.
    public void put2(String key, Object value) {

        // Example: "CASH_FREE.user.name" starts at root CASH_FREE, walks into the object user
        // (creating it if absent) and sets name on it. Only the middle segments are walked; the
        // last segment is the field name.
        String[] elements = key.split("\\.");
        String base = elements[0];
        if (!data.containsKey(base)) {
            data.put(base, new JSONObject());
        }
        Object jsonElement = data.get(base);
        for (int i = 1; i < elements.length - 1; i++) {
            // For "A.items[].id", the segment items[] gives the array key items, which is created
            // empty if absent. The value is then appended to that array as a new object {id:
            // value}. Once an array is reached, any later middle segments are skipped, because
            // only objects are walked.
            if (elements[i].contains("[]")) {
                String arrayKey = elements[i].split("\\[")[0];
                if (jsonElement instanceof JSONObject) {
                    if (((JSONObject) jsonElement).isNull(arrayKey)) {
                        try {
                            ((JSONObject) jsonElement).put(arrayKey, new JSONArray());
                        } catch (JSONException e) {

                        }
                    }

                    try {
                        jsonElement = ((JSONObject) jsonElement).getJSONArray(arrayKey);
                    } catch (JSONException e) {
                        // The field holds something other than an array: nothing is written.
                        jsonElement = null;
                    }
                }
            } else {
                if (jsonElement instanceof JSONObject) {
                    // isNull is true for a missing key or a JSON null. A field that already holds
                    // a non-null value that is not an object is still followed, and the final
                    // write below is then skipped.
                    if (((JSONObject) jsonElement).isNull(elements[i])) {
                        try {
                            ((JSONObject) jsonElement).put(elements[i], new JSONObject());
                        } catch (JSONException e) {

                        }
                    }

                    try {
                        jsonElement = ((JSONObject) jsonElement).get(elements[i]);
                    } catch (JSONException e) {

                    }
                }
            }
        }
        // A key with only one segment, such as "A", writes the field "A" inside root A.
        if (jsonElement instanceof JSONObject) {
            try {
                ((JSONObject) jsonElement).put(elements[elements.length - 1], value);
            } catch (JSONException e) {

            }
        }
        if (jsonElement instanceof JSONArray) {
            try {
                JSONObject internalData = new JSONObject();
                internalData.put(elements[elements.length - 1], value);
                ((JSONArray) jsonElement).put(internalData);
            } catch (JSONException e) {

            }
        }

    }

    // Reads the value at a dot-separated path; a segment like "key[n]" indexes into an array.
    public Object get2(String key) {

        // A missing root gives null, while a missing or JSON-null field gives "". Callers can
        // therefore tell an absent root from an absent field.
        String[] elements = key.split("\\.");
        String base = elements[0];
        Object jsonElement = data.get(base);

        for (int i = 1; i < elements.length; i++) {
            if (elements[i].contains("[") && elements[i].contains("]")) {
                // For "A.items[1].id", the index 1 is parsed from between the brackets. A
                // non-numeric index throws NumberFormatException out of this method.
                int itemPos = Integer.parseInt(elements[i].substring(elements[i].indexOf("[") + 1, elements[i].indexOf("]")));
                String arrayKey = elements[i].substring(0, elements[i].indexOf("["));
                if (jsonElement instanceof JSONObject) {
                    try {
                        // An index past the end gives null.
                        if (itemPos < ((JSONArray) ((JSONObject) jsonElement).get(arrayKey)).length())
                            jsonElement = ((JSONArray) ((JSONObject) jsonElement).get(arrayKey)).get(itemPos);
                        else
                            jsonElement = null;

                    } catch (JSONException e) {

                    }
                }
            } else {
                try {
                    // Once a value that is not an object is reached, the remaining segments leave
                    // it unchanged. For example, "A.name.x" returns the value of name itself.
                    if (jsonElement instanceof JSONObject) {
                        if (((JSONObject) jsonElement).isNull(elements[i]))
                            jsonElement = "";
                        else
                            jsonElement = ((JSONObject) jsonElement).get(elements[i]);

                    }
                } catch (JSONException e) {

                }
            }
        }

        return jsonElement;
    }

    /**
     * A value counts as empty when its toString is blank, so a stored "  " also returns the
     * default.
     */
    public Object getOrDefault(String key, Object defaultValue) {
        Object out = get2(key);
        if (out == null || out.toString().trim().length() == 0) {
            return defaultValue;
        }
        return out;
    }

    public void load(Activity activity) {
        Log.e("CustomStorage", "deserialize");
        if (data == null) {
            data = new HashMap();
        }
        // Returns early if anything is already in memory. Data put before the first load is kept,
        // and the file is not merged into it.
        if (data.size() > 0) return;
        // The file holds the signature string followed by a HashMap from root name to JSON text,
        // in the form save writes it.
        try (FileInputStream fileInputStream = new FileInputStream(activity.getFilesDir().getPath() + "/cf");
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            signature = objectInputStream.readUTF();
            HashMap dataMap = (HashMap) objectInputStream.readObject();
            for (String key : (Set<String>) dataMap.keySet()) {
                // One entry that fails to parse ends the loop. Roots read before it stay in
                // memory.
                data.put(key, new JSONObject((String) dataMap.get(key)));
                Log.d("CustomStorage", key + " : " + new JSONObject((String) dataMap.get(key)));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a whole root, such as CASH_FREE, not a path inside it. save must run before the file
     * reflects the removal.
     */
    public void remove(String key) {
        data.remove(key);
    }

    public void save(Activity activity) {
        Log.e("CustomStorage", "serialize");
        // An empty store is written too, so keys removed in memory do not come back from the file.
        if (data != null) {
            Iterator<String> iterator = data.keySet().iterator();
            HashMap<String, String> dataMap = new HashMap();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each root is stored as JSON text rather than as a JSONObject, so the map written
                // to the file holds only strings.
                if (data.get(key) != null) dataMap.put(key, data.get(key).toString());
            }
            try {
                File file = new File(activity.getFilesDir().getPath() + "/cf");
                boolean created = false;
                if (!file.exists()) {
                    created = file.createNewFile();
                }

                // The stream opens with append off, so each save replaces the previous file
                // contents.
                if (created || file.exists()) {
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                         ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                        objectOutputStream.writeUTF(signature);
                        objectOutputStream.writeObject(dataMap);
                        objectOutputStream.flush();
                    }
                } else {
                    Log.e("CustomStorage", "File not found for serialization");
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearAll(Context context) {
        if (data != null) {
            data.clear();
        }
        // A fresh map, so an instance already held keeps working.
        data = new HashMap<>();
        File file = new File(context.getFilesDir().getPath() + "/cf");
        if (file.exists()) {
            file.delete();
        }
    }
}
