/*
 * A request carrying a binary payload. It calls the PmoSPRequest constructor with null as the
 * third argument and keeps the payload stream, wrapped in a SerialStream, in the inherited
 * ssHandler field, which getSerialStream returns. getTableName and getColumnName return fixed
 * names.
 */
package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.SerialStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class PmoBLOBRequest extends PmoSPRequest
{
    private static final String sTableName = "DOCUMENT_BLOBS";
    private static final String sColumnName = "BLOB_DATA";

    public void setBLOB(InputStream is)
    {
        // Reuses an existing handler by swapping in the new stream. A request built with the
        // two-argument constructor has no handler yet, so its first call creates one here.
        if(ssHandler != null)
            ssHandler.setInputStream(is);
        else
            ssHandler = new SerialStream(is);
    }

    public void setBLOB(File file)
        throws FileNotFoundException
    {
        setBLOB(new FileInputStream(file));
    }

    public PmoBLOBRequest(int _action, String _id, InputStream is)
    {
        super(_action, _id, null);
        ssHandler = new SerialStream(is);
    }

    public PmoBLOBRequest(int _action, String _id, File file)
        throws FileNotFoundException
    {
        this(_action, _id, new FileInputStream(file));
    }

    public PmoBLOBRequest(int _action, String _id)
    {
        super(_action, _id, null);
    }

    public String getTableName()
    {
        return "DOCUMENT_BLOBS";
    }

    public String getColumnName()
    {
        return "BLOB_DATA";
    }

    public SerialStream getSerialStream()
    {
        return ssHandler;
    }
}
