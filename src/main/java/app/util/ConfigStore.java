/*
 * Keeps app-wide key-value settings in one private SharedPreferences file, reached through a
 * lazily created singleton. Every put goes through one editor made with the store and is committed
 * at once: Boolean, Integer, String and Long use the native typed slots, and anything else becomes
 * Base64 text of its Java serialization. Reads pick the typed getter from the requested class, so
 * a key is read back with the class it was written as.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ConfigStore
{
    /**
     * Both fields are set once by the constructor, and every put reuses this one editor.
     */
    public volatile SharedPreferences p;
    public SharedPreferences.Editor ed;
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    public volatile static ConfigStore _this;

    public ConfigStore(Context ctx)
    {
        p = ctx.getSharedPreferences("LOCAL_CONFIG", Context.MODE_PRIVATE);
        ed = p.edit();
    }

    public static ConfigStore getInstance(Context ctx)
    {
        if (_this == null)
        {
            // Two threads can both pass the outer null check, so the second check under the class
            // lock lets only the first one create the store.
            synchronized (ConfigStore.class)
            {
                if (_this == null)
                {
                    // The application context is passed, so the long-lived singleton does not hold
                    // the caller's Activity or Service.
                    _this = new ConfigStore(ctx.getApplicationContext());
                }
            }
        }

        return _this;
    }


    /**
     * Boolean, Integer, String and Long are stored natively. Any other value goes through Java
     * serialization and is stored as a Base64 string, so it must be Serializable, or nothing is
     * stored for it and put throws IllegalArgumentException.
     */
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
            // A null data value also ends up here and is written as a null reference, so a later
            // object read of that key finds null and returns the default.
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

        // commit writes to disk synchronously on the calling thread, and its boolean result is
        // ignored.
        ed.commit();
    }

    public <T> T get(String k, Class<T> clazz)
    {
        return getWithDefault(k, clazz, null);
    }

    public String getString(String key)
    {
        return getWithDefault(key, String.class, null);
    }

    /**
     * A missing key gives defaultVal for every class. The exception is Boolean, Integer and Long,
     * which fall back to false, 0 and 0 when defaultVal is null, so those branches never return
     * null.
     */
    public <T> T getWithDefault(String k, Class<T> clazz, T defaultVal)
    {
        if(clazz == Boolean.class)
            return clazz.cast(p.getBoolean(k, defaultVal != null ? (Boolean) defaultVal : false));
        else if(clazz == Integer.class)
            return clazz.cast(p.getInt(k, defaultVal != null ? (Integer) defaultVal : 0));
        else if(clazz == String.class)
        {
            String res = p.getString(k, defaultVal != null ? (String) defaultVal : null);
            return res != null ? clazz.cast(res) : null;
        } else if(clazz == Long.class)
        {
            return clazz.cast(p.getLong(k, defaultVal != null ? (Long) defaultVal : 0));
        } else
        {
            Object obj = null;
            // Decoding runs only for a stored key, and stream or class-lookup failures are printed
            // and leave obj null, so the caller gets defaultVal.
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

            if (obj == null)
                return defaultVal;

            // The cast is unchecked because of erasure. A stored object of another type fails with
            // ClassCastException only where the caller assigns the result.
            return (T) obj;
        }
    }

    // The same reads and writes under the other names the screens call them by.

    public <T> T get(String k, Class<T> clazz, T defaultVal)
    {
        return getWithDefault(k, clazz, defaultVal);
    }

    public <T> T getObject(String k, Class<T> clazz, T defaultVal)
    {
        return getWithDefault(k, clazz, defaultVal);
    }

    public <T> T getValue(String k, Class<T> clazz, T defaultVal)
    {
        return getWithDefault(k, clazz, defaultVal);
    }

    public void putObject(String k, Object data)
    {
        put(k, data);
    }

    public void putString(String k, String data)
    {
        put(k, data);
    }

    public void putValue(String k, Object data)
    {
        put(k, data);
    }
}
