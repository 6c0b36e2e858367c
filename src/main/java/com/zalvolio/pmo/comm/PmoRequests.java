/*
 * Holds a list of stored procedure requests plus transaction, session, DSN, user name and user id,
 * and encodes them to or decodes them from a data stream in one fixed layout. Each request is
 * written with its action, id, procedure name, broker type, name-value parameters and an optional
 * SerialStream announced by a delimiter; reading rebuilds the requests, choosing the request class
 * by action, and appends them to the list. Lookup and delete methods match requests by id and
 * action.
 */
package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.NameValue;
import com.zalvolio.servutil.NameValueList;
import com.zalvolio.servutil.SerialStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

/**
* A set of requests marshalled between client and Pmo server.
*/
public class PmoRequests implements Serializable
{
	/**
	 * Written after each request's parameters; only the start marker is followed by serialized
	 * stream data.
	 */
	private static String startOfBlobDelim="st#blob#";
	private static String endOfBlobDelim  ="fn#blob#";
	

    /**
    * The transient transaction id for this set of requests
    */

    private transient String transId;
		/**
		 * Unlike transId and sessionId these are not transient, but all five are carried by the
		 * custom stream methods either way.
		 */
		private String DSN;
		private String UserName;
  	private String UserID;

    /**
    * The session id for this set of requests
    */
    private transient String sessionId;

    /**
    * The list of requests
    */
    private Vector reqList = new Vector(1,1);

	public final void setUserName(String UserName) {
		this.UserName = UserName;
	}

    /**
    * Get the session id
    */
    public final String getSessionId()
    {
        return sessionId;
    }

    /**
    * Set the session id
    */
    public final void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    /**
    * Returns the list of requests as a vector
    */
    public final Vector getReqList()
    {
        return reqList;
    }


    public PmoRequests()
    {
    }


    /**
     * DSN, UserName and UserID are written without a null check, so they must be set first, since
     * writeUTF does not accept null.
     */
    public void writeDataToOutputStream(DataOutputStream out) throws IOException
    {
        out.writeUTF( (transId == null) ? "" : transId);
        out.writeUTF( (sessionId == null) ? "" : sessionId);
				out.writeUTF( DSN );
				out.writeUTF( UserName );
	      out.writeUTF( UserID  );

        int len_i=reqList.size();

        out.writeInt(len_i);
                   
        for ( int i=0; i<len_i; i++) {
     
            String Id="";   
	    		
            PmoSPRequest req=(PmoSPRequest) reqList.elementAt(i);

            out.writeInt(req.getAction());  
    
            // A null id is sent as "" so that writeUTF always gets a string.
            Id= ( ((Id = req.getId())!= null) ? Id : "");

            out.writeUTF(Id);
            
            String procName="";
            procName= ( ((procName = req.getProcName())!= null) ? procName : "");
            
            out.writeUTF(procName);
            out.writeInt(req.getBrokerType());
                            
            NameValueList nvList=req.getNameValues();
                            
            int len_j=nvList.size();
  
            out.writeInt(len_j);
                                
            for ( int j=0; j<len_j; j++)
             {

               NameValue nv=nvList.get(j);

               String key="";
               key=( ( (key=nv.getName()) != null  )? key:"");             
               String value=nv.getValue();
                                    
               // null and "NULL" are both sent as an empty string
               value=( (value != null) ?
                   ( (!value.equals("NULL"))? value      : "" )
                   : "" );

              // The type is narrowed to a byte, then sent as a full int.
              byte type=(byte)nv.getType();
                                    	                                    
              out.writeUTF(key);
              out.writeUTF(value);
              out.writeInt (type);
           }
            
			SerialStream sm;
			// Only requests with a SerialStream attached send the start marker and the stream
			// data.
			if ((sm=req.ssHandler)!=null)
			{
				out.writeUTF (startOfBlobDelim);
				sm.save(); 
				sm.writeDataToOutputStream(out);
			}    
			else
			{                               
            	out.writeUTF (endOfBlobDelim);
                                               
            }
        } 
	
        out.flush();
    }
	
    /**
    * Get the transaction id
    */
    public final String getTransId()
    {
        return transId;
    }
    
    /**
    * Set the transaction id
    */
    public final void setTransId(String Id)
    {
        this.transId = Id;
    }

    public final String getUserID()
	{
		return this.UserID;
	}			
    
	public final void setUserID(String UserID)
	{
		this.UserID = UserID;
	}			

    /**
    * Get the request by its id, action and procedure, if not found return null
    */
    public final PmoSPRequest getRequest(String uid,int action,String sproc)
    {
       
       // uid must not be null; requests with a null id never match, and the first match in list
       // order wins.
       for (int i = 0; i < reqList.size(); i++) {

            PmoSPRequest req = (PmoSPRequest) reqList.elementAt(i);

            if (    req.getAction()==action
                 && uid.equals(req.getId())
				 && req.getProcName().equals(sproc)    ) {

                return req;
            }
        }

        return null;
    }

    /**
     *  Get the request by its id and action, if not found return null
    */

    public final PmoSPRequest getRequest(String uid,int action)
    {
       
       for (int i = 0; i < reqList.size(); i++) {

            PmoSPRequest req = (PmoSPRequest) reqList.elementAt(i);

            if (    req.getAction()==action  && uid.equals(req.getId())  ) {

                return req;
            }
        }

        return null;
    }

   /**
    * Reads the layout of writeDataToOutputStream in the same order; the requests are appended to
    * any already in the list, which is not cleared first.
    */
   public void readDataFromInputStream(DataInputStream in) throws IOException
	{

   int len_i,len_j;                    
	transId =in.readUTF();
	sessionId   =in.readUTF();
	DSN   =in.readUTF();
	UserName   =in.readUTF();
  	UserID  =in.readUTF();
  
  len_i=in.readInt();
 
     int i=0;
     int j=0;

     for (i=0; i < len_i; i++) {

     	String key,value,Id;
       int action=in.readInt();
        
       Id=in.readUTF();
       // An empty id was sent for a null one, and reads back as null
       Id=( (!Id.equals(""))? Id: null );

       PmoSPRequest req;
	   // The procedure name is read for every request but is not passed to a blob request.
	   String procName=in.readUTF();
	   // BLOB actions get a BLOB request
	   if ( action==DEFINES.ACTIONS.SELECT_BLOB ||
		   	action==DEFINES.ACTIONS.SELECT_BLOB_HISTORY||
	   		action==DEFINES.ACTIONS.UPDATE_BLOB)
	   {
       		req=new PmoBLOBRequest(action,Id);
	   }
	   else
	   {
       		req=new PmoSPRequest(action,Id,procName);
		}
			
       int brokType=in.readInt();

      req.setBrokerType(brokType);

      NameValue nv;
                        
      NameValueList nvList=new NameValueList();
                        
      len_j=in.readInt();                    

      for (j=0; j<len_j; j++) {

       key=in.readUTF();
       value=in.readUTF();
       // An empty value reads back as null, so values sent as "" or "NULL" both arrive as null.
       value=( (!value.equals("")? value : null ) );
       byte type=(byte)in.readInt();
       nv=new NameValue(key,value,type);
       req.addNameValue(nv);
      }

		String str=in.readUTF();
		// Any other marker means no stream follows for this request.
		if (str.equals(startOfBlobDelim))	  //SerialStream coming
		{
			SerialStream sm=new SerialStream();
			sm.setInputStream(in);
			sm.readDataFromInputStream(in);

			req.setSerialStream(sm);
		}
      this.addRequest(req);
      req = null;
     }
           
    }
				

   /**
    * Duplicates are not checked; getRequest returns the earliest of several equal matches.
    */
   public final void addRequest(PmoSPRequest req)
    {
        reqList.addElement(req);
    }
  
    /**
    * Delete a request from the list
    */

    public final void delete(String uid)
    {
        for (int i = 0; i < reqList.size(); i++) {
            PmoSPRequest req = (PmoSPRequest) reqList.elementAt(i);

            // Removes every request with this id; i-- re-checks this index after removal, because
            // the following element shifts into it.
            if (uid.equals(req.getId())) {
                reqList.removeElementAt(i);
                i--;
            }
        }
    }
    
    /**
    * Delete a request from the list
    */

    public final void delete(String uid,int action)
    {
        for (int i = 0; i < reqList.size(); i++) {
            
			 PmoSPRequest req = (PmoSPRequest) reqList.elementAt(i);

            // Only the first request matching both id and action is removed.
            if (req.getAction()==action && uid.equals(req.getId())) {
                reqList.removeElementAt(i);
 				return;          
            }
        }
    }
    

   public final String getDSN()
	{
		return this.DSN;
	}			

   public final void setDSN(String dsn)
	{
		this.DSN = dsn;
	}			


    public final String getUserName()
	{
		return this.UserName;
	} 

}
