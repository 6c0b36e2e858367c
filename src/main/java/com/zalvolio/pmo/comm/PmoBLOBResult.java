/*
 * A result holding one or more SerialStream payloads, read through a cursor. The index starts at
 * -1 and nextResult advances it; getBLOB and getInputStream then read the element under the
 * cursor, returning null when the index is outside 0..length()-1. The single-stream constructor
 * saves the stream at once unless it is already saved, rethrowing an IOException as a
 * PmoException. close closes each non-null stream and drops the array, after which length() is 0.
 */
package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.SerialStream;

import java.io.IOException;
import java.io.InputStream;

public class PmoBLOBResult extends PmoResult
{

    private SerialStream ssHandler[];
    private transient int index;

    public SerialStream getBLOB()
    {
        if(index > -1 && index < length())
            return ssHandler[index];
        else
            return null;
    }

    public void close()
    {
        for(int i = 0; i < length(); i++)
            if(ssHandler[i] != null)
                ssHandler[i].close();

        ssHandler = null;
    }

    public InputStream getInputStream()
        throws IOException
    {
        if(index > -1 && index < length())
            return ssHandler[index].getInputStream();
        else
            return null;
    }

    public PmoBLOBResult(int action, int brokerType, SerialStream ss)
    {
        super(action, null, brokerType);
        index = -1;
        // A null ss still produces a one-element array, so length() is 1 and getBLOB returns null
        // for that slot.
        ssHandler = (new SerialStream[] {
            ss
        });
        if(ss != null && !ssHandler[0].isSaved())
            try
            {
                ssHandler[0].save();
            }
            catch(IOException e)
            {
                throw new PmoException((new StringBuffer()).append("Can't temporary save BLOB").append(e.getMessage()).toString());
            }
    }

    public PmoBLOBResult(int action, int brokerType, SerialStream ss[])
    {
        super(action, null, brokerType);
        index = -1;
        ssHandler = ss;
    }

    public PmoBLOBResult(int action, int brokerType, InputStream is)
    {
        this(action, brokerType, new SerialStream(is));
    }

    public boolean nextResult()
    {
        // Pre-increment: for a one-element array, the first call moves the index from -1 to 0 and
        // returns true, and the second moves it to 1 and returns false. The index keeps growing on
        // later calls.
        if(++index >= length())
            return false;
        else
            return true;
    }

    public SerialStream[] getBLOBArray()
    {
        return ssHandler;
    }

    public int length()
    {
        if(ssHandler == null)
            return 0;
        else
            return ssHandler.length;
    }

    public InputStream[] getBlobsRaw()
        throws IOException
    {
        InputStream ais[] = null;
        if(length() > 0)
        {
            ais = new InputStream[length()];
            for(int i = 0; i < length(); i++)
                ais[i] = ssHandler[i] != null ? ssHandler[i].getInputStream() : null;

        }
        return ais;
    }
}
