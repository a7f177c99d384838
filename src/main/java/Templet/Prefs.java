package Templet;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Small stored settings: each key is an RMS record store of its own whose first record holds the
 * value, so it outlives the MIDlet.
 */
public final class Prefs
{
    /**
     * The value last saved under key, or "" when none was or the store can't be read.
     */
    static String load(String key)
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(key, false);
            if (store.getNumRecords() > 0)
            {
                return new String(store.getRecord(1));
            }
        }
        catch (RecordStoreNotFoundException e)
        {
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            close(store);
        }
        return "";
    }

    /**
     * A failure is only printed; the game goes on.
     */
    static void save(String key, String value)
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0)
            {
                store.addRecord(data, 0, data.length);
            }
            else
            {
                store.setRecord(1, data, 0, data.length);
            }
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
        }
        finally
        {
            close(store);
        }
    }

    private static void close(RecordStore store)
    {
        try
        {
            if (store != null)
            {
                store.closeRecordStore();
            }
        }
        catch (Exception e)
        {
        }
    }
}
