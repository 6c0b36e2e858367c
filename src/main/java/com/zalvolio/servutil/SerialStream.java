/*
 * Carries the bytes of an InputStream over a data stream as one record: a version number, a
 * handler name, a byte count, then the bytes. The sender calls writeDataToOutputStream, which
 * first buffers an input not yet stored so that its length is known. The receiver calls
 * readDataFromInputStream, then getInputStream to read the bytes back, then close to delete any
 * temporary file. When no handler name is set, bytes below BUFF_SIZE sit in memory and larger ones
 * in a temporary file, and iTempraryStorage records which of the two holds them.
 */
package com.zalvolio.servutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialStream 
{
    private static final int Version = 1;
    //temporary object states
    private static final int NONE = 0;
    private static final int DISK = 1;
    private static final int MEM = 2;
    /**
     * 10,240,000 bytes. It is the limit for buffering in memory and the chunk size for sending and
     * copying.
     */
    private static int BUFF_SIZE = 10240 * 1000;
    /**
     * Receiving reads at most this many bytes per call.
     */
    private static int IP_BUFF_SIZE = 8192;
    /**
     * Prefix for the temporary file's directory; when empty, the current directory is used.
     */
    private String DIRECTORY = "";
    private InputStream input;
    private OutputStream output;
    private String sHandler;
    //0 - none or loaded, 1 - in file, 2 - in memory
    private int iTempraryStorage = NONE;
    private int length;
    /**
     * Removes only a temporary file; bytes in memory are left for getInputStream.
     */
    public void close()
    {
        if(iTempraryStorage == DISK)
        {
            new File(sHandler).delete();
            iTempraryStorage = NONE;
        }
    }
    public void setInputStream(InputStream _input )
    { 
        input = _input;
    }
    /**
     * Hands back the stored bytes and closes the output that held them, so isSaved turns false.
     * Bytes in memory can be taken once; the state then becomes NONE, and a later call returns
     * null. A file stays in state DISK, so each call opens it again until close deletes it.
     */
    public InputStream getInputStream() throws IOException
    {
        if(iTempraryStorage == NONE) 
        {   
            return null;
        }
        InputStream is = null;
        if(iTempraryStorage == MEM)
        {
            is = new ByteArrayInputStream(((ByteArrayOutputStream)output).toByteArray());
            iTempraryStorage = NONE;
        }
        else if(iTempraryStorage == DISK)
        {
            try
            {
                is = new FileInputStream(sHandler);
            }
            catch(FileNotFoundException e)
            {
                throw new IOException("Can't open temporary file "+sHandler);
            }
        }
        if(output != null)
        {
            output.close();
        }
        output = null;
        return is;
    }
    public SerialStream(InputStream _input, String _handler)
    {
        input = _input;
        sHandler = (_handler==null?"":_handler);
    }
    public SerialStream(InputStream _input)
    {
        input = _input;
        sHandler = "";
    }
    public SerialStream()
    {
        sHandler = "";
    }
    
    /**
     * An empty handler means choose by size, naming a new file after the current milliseconds; a
     * caller's handler is always a file and leaves the state unchanged.
     */
    private OutputStream getOutputStream(int size) throws IOException
    {
        if(sHandler.equals(""))
        {
            if(size < BUFF_SIZE)
            {
                iTempraryStorage = MEM;
                return new ByteArrayOutputStream(size);
            }
            else
            {
                iTempraryStorage = DISK;
                // a name of its own, even for two transfers in the same millisecond
                sHandler = File.createTempFile("" + System.currentTimeMillis(), ".tmp",
                                         new File(DIRECTORY + ".")).getPath();
                System.out.println("SerialStream : dumping file: "+sHandler);
            }
        }
        
        return new FileOutputStream(sHandler);
    }
    private OutputStream getOutputStream() throws IOException
    {
        return getOutputStream(input.available());
        
    }
    /**
     * Layout: int version, UTF handler, int byte count, then the bytes; null input sends count 0.
     * A stream not held yet is saved first, so the count is its whole length and not what it
     * says is available. Input is closed afterwards, and a temporary file removed.
     */
    public void writeDataToOutputStream( DataOutputStream s )  throws IOException
    {
        if(input != null && iTempraryStorage == NONE && sHandler.equals(""))
        {
            save();
        }
        int total = input == null ? 0 : input.available();
        s.writeInt( Version ); 
        s.writeUTF( sHandler );
        s.writeInt( total );
        if(total == 0)
        {
            if(input != null)
            {
                input.close();
            }
            return;
        }
        // Sent in pieces of at most BUFF_SIZE: a total of 25,000,000 goes as 10,240,000,
        // 10,240,000 and 4,520,000 bytes. readFully waits for each piece in full.
        byte buffer[] = new byte[BUFF_SIZE]; 
        while( total > 0 )
        { 
            int size;
            if(total > BUFF_SIZE)
            {
                size = BUFF_SIZE;
                total -= BUFF_SIZE;
            }
            else
            {
                size = total; 
                total = 0;
            }
            new DataInputStream(input).readFully( buffer, 0, size );
            s.write( buffer, 0, size ); 
        } 

        s.flush(); 

        input.close();

        input = null;
        // Deletes the temporary file that save filled, now that its bytes have been sent.
        close();
        
        if(buffer != null)
        {
            buffer = null;
        }
    } 

    /**
     * True while received bytes are held in output and have not yet been taken by getInputStream.
     */
    public boolean isSaved()
    {
        if(output == null)
        {
            return false;
        }
        return true;
    }
    public void readDataFromInputStream( DataInputStream s )
        throws IOException
    {
        int version = s.readInt();
        if( Version != version )
        {
            throw new IOException( "Invalid SerialStream version" );
        }
        
        // The file name written by the sender refers to the sender's own
        // file system; the received data is stored by this instance's handler.
        s.readUTF();
        // length keeps the byte count for length(); reminder counts down as the bytes arrive.
        int reminder = length = s.readInt();

        int size = (length > IP_BUFF_SIZE) ? IP_BUFF_SIZE : length; 
        output = getOutputStream(length); 

        byte buffer[] = new byte[size];
        // Each read asks for no more than the bytes still owed, so nothing past this record is
        // taken from s. 20,000 bytes arrive as 8192, 8192 and 3616 when each read returns a full
        // piece.
        while( reminder > 0 )
        { 
            int amountRead = s.read(buffer, 0, size);
            if(amountRead < 0)
            {
                throw new java.io.EOFException("SerialStream ended " + reminder + " bytes early");
            }
            reminder -= amountRead;
            
            output.write( buffer, 0, amountRead ); 
            
            size = (reminder > IP_BUFF_SIZE) ? IP_BUFF_SIZE : reminder; 
        }
        // The output stays open; getInputStream closes it and returns the data.
        output.flush();
    } 

    /**
     * Copies until end of stream and closes both streams whether or not the copy fails.
     */
    public static void copy(InputStream input,OutputStream output)
                       throws IOException
    {
        byte[] buffer = new byte[BUFF_SIZE];
        try
        {
            while(true)
            {
                int amountRead = input.read(buffer);
                if(amountRead == -1)
                {
                    break;
                }
                output.write(buffer, 0, amountRead);
            }
        }
        finally
        {
            if(input != null)
            {
                input.close();
            }
            if(output != null)
            {
               output.close();
            }
            if ( buffer != null )
            {
              buffer = null;
            }
        }
    }


     /**
      * Buffers the whole input, choosing memory or file by what it reports as available, then
      * replaces input with a stream over the stored copy. copy closes both of the original
      * streams.
      */
     public void save() throws IOException    { 

        output = getOutputStream();
        copy( input, output ); 
        input.close();
        input = getInputStream();

    }

    /**
     * Returns -1 while nothing is held; otherwise returns the length field, which only
     * readDataFromInputStream sets.
     */
    public int length()
    {
        return iTempraryStorage == NONE ? -1 : length; 
    }
}
