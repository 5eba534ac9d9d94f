/*
 * Wraps a private SharedPreferences file whose name each instance is given, and stores values the
 * same way ConfigStore does: Boolean, Integer, String and Long in native slots, other values as
 * Base64 Java serialization, and each put committed at once through one editor held from
 * construction. Unlike ConfigStore, reads take no default, and lists can also be written as Gson
 * JSON text.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class NamedPrefs
{
    public SharedPreferences p;
    public SharedPreferences.Editor ed;

    /**
     * Instances built with the same name read and write the same file, each through its own
     * editor.
     */
    public NamedPrefs(Context ctx, String name)
    {
        p = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        ed = p.edit();
    }

    public void put(String k, Object data)
    {
        if(data instanceof  Boolean)
            ed.putBoolean(k, (Boolean)data);
        else if(data instanceof Integer)
            ed.putInt(k, (Integer) data);
        else if(data instanceof String)
            ed.putString(k, (String) data);
        else if(data instanceof Long)
            ed.putLong(k, (Long)data);
        else
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream objStream = null;
            try
            {
                objStream = new ObjectOutputStream(bytes);
                objStream.writeObject(data);
                byte[] buf = bytes.toByteArray();
                String str = new String(Base64.encode(buf, Base64.DEFAULT));
                ed.putString(k, str);
                ed.commit();
            } catch (IOException e)
            {
                throw new IllegalArgumentException("Value for key " + k + " cannot be serialized", e);
            } finally
            {
                try
                {
                    bytes.close();
                    if (objStream != null) objStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        ed.commit();
    }

    public String getString(String key)
    {
        return get(key, String.class);
    }

    /**
     * A missing key gives false, 0 and 0 for Boolean, Integer and Long, and null for String and
     * any other class. An object whose stored stream fails to read also gives null.
     */
    public <T> T get(String k, Class<T> clazz)
    {
        if(clazz == Boolean.class)
            return clazz.cast(p.getBoolean(k, false));
        else if(clazz == Integer.class)
            return clazz.cast(p.getInt(k, 0));
        else if(clazz == String.class)
        {
            String res = p.getString(k, null);
            return res != null ? clazz.cast(res) : null;
        } else if(clazz == Long.class)
        {
            return clazz.cast(p.getLong(k, 0));
        } else
        {
            Object obj = null;
            if (p.contains(k))
            {
                byte[] buf = Base64.decode(p.getString(k, null), Base64.DEFAULT);
                ByteArrayInputStream bytes = new ByteArrayInputStream(buf);
                ObjectInputStream in = null;
                try
                {
                    // an empty value has nothing to deserialize
                    if(buf.length != 0)
                    {
                        in = new ObjectInputStream(bytes);
                        obj = in.readObject();
                    }
                } catch (StreamCorruptedException e) {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                } finally
                {
                    try
                    {
                        bytes.close();
                        if (in != null)
                            in.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            // Unchecked cast: a stored object of another type throws ClassCastException at the
            // caller's assignment, not here.
            return (T) obj;
        }
    }

    public <T> void putList(String key, List<T> lst)
    {
        // A null or empty list returns before writing, so any value already stored under the key
        // stays as it was.
        if (lst == null || lst.size() <= 0)
        {
            return;
        }

        Gson gson = new Gson();
        // The JSON is stored as plain text, not Base64, so it comes back as JSON through
        // getString. This class has no reader that turns it back into a list.
        String str = gson.toJson(lst);
        ed.putString(key, str);
        ed.commit();
    }
}
