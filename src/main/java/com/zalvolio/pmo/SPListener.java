package com.zalvolio.pmo;

/**
 * Interface for Stored Procedure Listeners.  Implementations should only add logic to the callReceived
 * with potential NameValue result additions to the PmoResult.  NO OTHER LOGIC MAY BE INCLUDED DUE
 * TO THE IMPLICIT SPEED LIMITATIONS OF PERFORMING THIS VALIDATION AT THIS LEVEL.  Validation should
 * occur at the stored procedure level only.  The added overhead of executing this code within
 * every call to the server makes it an excessively expensive place to perform this
 * logic.  The main problem stems from the performance of creation of the construction of the
 * PmoResult and interaction with the gateway for all the server encounters.
 */
public interface SPListener
{
    /**
     * The method called by the InitialServer at the call source.
     * Should only perform changes to the NameValue Pairs in the PmoSPRequest.  DO NOT
     * ADD LOGIC TO THIS CLASS DUE TO IMPLICIT SPEED LIMITATIONS.
     * Will be called by the concurrent threadpool or the tolerant serial
     * thread. This is a high use method as this is where the SP call comes just before execution
     * at the JVM.  Returns a PmoResult containing the possible NameValuePairs to return to the client
     * or null. Null indicates that IP parameters have been successfully altered, but the pmo logic can
     * proceed without generating any new ones.
     * @return The PmoResult containing the possible NameValuePairs to get returned.
     * @param spData The PmoSPRequest contained from the Client.
     * @exception PmoException Thrown if the stored procedure call should not proceed.
     */
    public com.zalvolio.pmo.comm.PmoResult callReceived(final com.zalvolio.pmo.comm.PmoSPRequest spData) throws com.zalvolio.pmo.comm.PmoException;
    /**
     * SPListeners need to be self-aware of the Database they are handling
     * stored procedure calls from. In this way they are coupled and fit nicely
     * with multiple dsns. This is a single correct data source for an implementation.
     * @param datasource The name of the datasource that this listener will be handling.
     */
    public void setDSN(final String datasource);
    /**
     * SPListeners need to be self-aware of the Database they are handling
     * stored procedure calls from. In this way they are coupled and fit nicely
     * with multiple dsns. This is a single correct data source for an implementation.
     */
    public String getDSN();
}
