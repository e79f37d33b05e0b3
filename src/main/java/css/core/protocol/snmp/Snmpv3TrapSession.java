package css.core.protocol.snmp;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.Snmpv3Utils;
import css.core.util.popup.ErrorPopup;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

import pnm.util.Audit;
import pnm.util.PnmSnmp;

/**
 * This is a class which implements the SNMPClient interface of AdventNet
 * for SNMPv3. This class opens up an SNMPv3 session which listens for
 * traps on the first free port starting at 162. Received traps are
 * written as RealTimeDataObjects into a piped stream. An authenticated PDU 
 * is expected by this class. If an Unauthenticated PDU is received it is 
 * ignored. The PDU must carry the configured trap user name and come from
 * the agent's IP address, otherwise it is discarded.
 */
public final class Snmpv3TrapSession implements CssConstants, CssErrorCodes,SnmpClient
{
	/**
	 * Constants for registration and deregistration
	 */
	private static final int REGISTER_TRAPS=1;
	private static final int DEREGISTER_TRAPS=2;
	/**
	 * The duration of the transient registration 
	 */
	private static final int  REGISTRATION_DURATION_TIME=100;
	/**
	 * A Bit vector which specified the type of traps to be received
	 */
	private static final int TRAPS_FILTER=33536;
	/**
	 * Version for which we register (SNMPv3)
	 */
	private static final int REGISTRATION_VERSION=3;
	/**
	 * These constants are used to identify the variable and locations
	 * of the variables used for transient registration.
	 */
	private static final int MANAGER_IP_ADDRESS_INDEX=0;
	private static final int MANAGER_COMMAND_INDEX=2;
	private static final int MANAGER_NAME_INDEX=5;

	private ObjectOutputStream m_objOutStream = null;
	private PipedOutputStream m_pipedOutStream = null;
	private volatile boolean getTraps = true;
	private SnmpInterface m_snmpInterface = null;
	private String agentIpAddress=null;
	private String cssIpAddress=null;
	private int trapPort;
	private String trapUser =null;
	private SnmpSession snmpv3Session=null;

	/**
	 * The constructor for this class.
	 * Stores the SnmpInterface and reads the Agent IP address.
	 */
	public Snmpv3TrapSession(SnmpInterface snmpInterface)
	{
		Audit.audit(1011, toString(), "Enter Snmpv3TrapSession() constructor");

		this.m_snmpInterface = snmpInterface;
		agentIpAddress = ConnectionInfoObject.getIpAddress();

		Audit.audit(1012, toString(), "Exit Snmpv3TrapSession() constructor");
	}
	/**
	 * The registerDeregisterTraps() method is used to register or
	 * deregister CSS to receive the type of traps which are specified
	 * by the TRAPS_FILTER constant.
	 * The method executes a SET command on a bit array of the traps which
	 * have to be received.
	 * This method registers or de registers for transient traps based on
	 * the boolean value of the parameter regFlag.
	 * if regFlag is true it registers else it deregisters
	 */
	public boolean registerDeregisterTraps(boolean regFlag,String ipAddress,Object stuff,Object session)
	{
		String[] names = {"mgrIp","mgrPort","mgrCmd","mgrTime","mgrTrapFilter","mgrRegName","mgrRegVersion"};
		int parameters = names.length;
		String[] oids = new String[parameters];
		Object[] vals = {null,new Integer(trapPort).toString(),null,new Integer(REGISTRATION_DURATION_TIME).toString(),
				new Integer(TRAPS_FILTER).toString(),null,new Integer(REGISTRATION_VERSION).toString()};
		byte[] typeArr = new byte[parameters];
		int[] status = null;


		Audit.audit(1011, toString(), "Enter registerDeregisterTraps()");

		//Register for Traps
		if(regFlag)
		{
			vals[MANAGER_COMMAND_INDEX] = new Integer(REGISTER_TRAPS).toString();
		}
		//Deregister for Traps
		else
		{
			vals[MANAGER_COMMAND_INDEX] = new Integer(DEREGISTER_TRAPS).toString();
		}

		//Setting the MANAGER_NAME field
		try
		{
			vals[MANAGER_NAME_INDEX] = InetAddress.getLocalHost().getHostName();
			if (vals[MANAGER_NAME_INDEX]==null)
				return false;
		}
		catch(UnknownHostException exp)
		{
			return false;
		}

		//Getting the IP address in the octet string form
		vals[MANAGER_IP_ADDRESS_INDEX] =Snmpv3Utils.convertToOctetString(cssIpAddress,1);
		if (vals[MANAGER_IP_ADDRESS_INDEX]==null)
			return false;

		//Get the OIDs for the above parameters
		try
		{
			oids = m_snmpInterface.convertParamToOid(names);
			typeArr = m_snmpInterface.convertParamToType(names);
		}
		catch (NotFoundException expt)
		{
			return false;
		}

		typeArr[0] = 4;

		//Setting the Transient OID for the above OIDs
		String identifier = ".4."+cssIpAddress+"."+(new Integer(trapPort).toString());
		for(int i=0;i<oids.length;i++)
		{
			oids[i] += identifier;
		}
		int intVal = PnmSnmp.snmpSet(ipAddress,oids,typeArr,vals,System.getProperty("css.snmp.communitystring"),stuff,session);

		if( intVal != 0)
			return false;

		Audit.audit(1012, toString(), "Exit registerDeregisterTraps()");
		return true;
	}
	/**
	 * The startSession() method creates a piped stream between
	 * the SnmpTrapSession and the SnmpTrapSessionListener class.
	 * One end of the Stream for writing the values and the other for reading
	 * the values.
	 */
	public int startSession(DataObject dataObj)
	{
		int status = 0;

		Audit.audit(1011, toString(), "Enter startSession()");

		//Getting my IP address
		try
		{
			cssIpAddress = InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException expt)
		{
			status = -48;
			Audit.audit(1002, toString(), "Could not get the IP address of this machine to register as a transient manager");
		}
		if(status == 0)
		{
			int port = 162;
			boolean portFound = false;
			while(!portFound)
			{
				try
				{
					DatagramSocket dSocket = new DatagramSocket(port);
					dSocket.close();
					portFound = true;
				}
				catch(SocketException expt)
				{
					// Port is still in use, so increment the port value
					port++;
				}
			}

			trapPort = port;

			//Create a pipe and return piped input stream to the client
			try
			{
				PipedInputStream inStream = (PipedInputStream)dataObj.getParameterValue(0);
				m_pipedOutStream  = new PipedOutputStream(inStream);
				m_objOutStream = new ObjectOutputStream(m_pipedOutStream);
			}
			catch (IOException expt)
			{
				Audit.audit(1001, toString(), "Pipe creation error");
				status = -42;
			}
		}
		Audit.audit(1012, toString(), "Exit startSession()");
		return status;
	}
	/**
	 * The startAcceptingTraps() method opens up a SNMPv3Session to receive
	 * traps at the port chosen in startSession(). Only traps for the
	 * given user name are accepted.
	 */
	public int startAcceptingTraps(String userName)
	{
		int status = 0;
	
		Audit.audit(1011, toString(), "Enter startAcceptingTraps()");
        
		trapUser = userName;
		snmpv3Session = PnmSnmp.getSnmpv3TrapSession();
		if(snmpv3Session == null)
			status = -43;
		if(status == 0)
		{
			snmpv3Session.addSnmpClient(this);
			UDPProtocolOptions udpPOpt = new UDPProtocolOptions();
			udpPOpt.setLocalAddresses(null);
			udpPOpt.setLocalPort(trapPort);
			snmpv3Session.setProtocolOptions(udpPOpt);
			snmpv3Session.setTrapAuthEnable(true);
			try
			{
				snmpv3Session.open();
			}
			catch (SnmpException expt)
			{
				Audit.audit(1001, toString(), "OPENING SESSION ERROR");
				status = -43;
			}
		}
		Audit.audit(1012, toString(), "Exit startAcceptingTraps()");
		return status;
	}
	/**
	 * The closeSession() method stops trap processing and closes
	 * the SnmpSession and the output streams.
	 */
	public void closeSession()
	{
		Audit.audit(1011, toString(), "Enter closeSession()");
		getTraps = false;
		//Close all the streams
		try
		{
			if(snmpv3Session != null)
				snmpv3Session.close();
			synchronized(this)
			{
				if(m_objOutStream != null) 
				{
					m_objOutStream.flush();
					m_objOutStream.close();
					m_objOutStream = null;
				}
				if(m_pipedOutStream != null)
				{
					m_pipedOutStream.close();
					m_pipedOutStream = null;
				}
			}
		}
		catch(IOException expt)
		{
			Audit.audit(1002, toString(), "Error closing SNMPv3 traps session");
		}
		Audit.audit(1012, toString(), "Exit closeSession()");
	}
	/** The authenticate method verifies whether a valid pdu
	 *	is received. Only SNMPv3 pdus are accepted.
	 *	If the userName in the pdu is the trap user, the pdu comes
	 *	from the agent IP address and the AuthenticationFailed flag
	 *	is not set, this authenticate() method returns true.
	 *	If the conditions are not satisfied the method returns 'false'
	 *	to indicate that the pdu is not authentic.
	 */
	public boolean authenticate (com.adventnet.snmp.snmp2.SnmpPDU pdu,String user_name )
	{
		Object authBool= null;
		Object ipAdress = null;

		Audit.audit(1011, toString(), "Enter authenticate()");

		String userName = null;
		if(pdu.getVersion()==3)
		{
			userName = new String(pdu.getUserName());
			if(!trapUser.equals(userName))
			{
				Audit.audit(1002, toString(), "Error occured while authenticating Pdu wrong user name");
				return false;
			}
			UDPProtocolOptions udpPOpt = (com.adventnet.snmp.snmp2.UDPProtocolOptions)pdu.getProtocolOptions();
			if(udpPOpt == null)
			{
				Audit.audit(1002, toString(), "Error occured while retrieveing IP addres from the Pdu");
				return false;
			}
			String remoteIpAddress = udpPOpt.getRemoteHost();
			if(!agentIpAddress.equals(remoteIpAddress))
			{
				Audit.audit(1002, toString(), "Error occured while authenticating Pdu wrong source IP address");
				return false;
			}
			if(((Snmp3Message)pdu.getMsg()).isAuthenticationFailed())
			{
				return false;
			}
			else
			{
				return true;
			}

		}
		Audit.audit(1012, toString(), "Exit authenticate()");
		return false;
	}
	/**
	 * The debugPrint method is an empty method
	 */
	public void debugPrint (String info)
	{
	}
	/**
	 * The callback() mthod is used to process the received traps.
	 * It extracts the values of all the variable bindings present
	 * in the pdu and processes the same
	 */
	public boolean callback (SnmpSession session, SnmpPDU pdu,	int request_id)
	{
		Object snmpVar = null;
		Object value = null;
		Object objectId = null;

		Audit.audit(1011, toString(), "Enter callback()");

		if(pdu != null && getTraps)
		{
			RealTimeDataObject realTimeObj;
			if(pdu.getCommand()== -89)
			{
				realTimeObj = new RealTimeDataObject();
				Vector bindList = pdu.getVariableBindings();
				if(bindList == null) 
				{
					Audit.audit(1002, toString(), "Error occured while retreiveing VariableBindings from Pdu");
					return true;
				}
				for(int i = 0;i < bindList.size();i++)
				{
					SnmpVarBind bind = (SnmpVarBind)bindList.elementAt(i);
					if(bind == null)
					{
						Audit.audit(1002, toString(), "Error occured while retreiving SnmpVarBind from Pdu");
						continue;
					}

					objectId = bind.getObjectID();
					snmpVar = bind.getVariable();
					if(objectId == null ||  snmpVar == null)
					{
						Audit.audit(1002, toString(), "Error occured while retrieving SnmpOID or SnmpVar from Pdu");
						continue;
					}

					String systemName = null;
					if((((SnmpVar)snmpVar).getType()) == 6)
					{
						systemName = snmpVar.toString();
					}
					else
					{
						value = ((SnmpVar)snmpVar).toValue();
						systemName =value.toString();

					}
					if( systemName == null)
					{
						Audit.audit(1002, toString(), "Error occured while retrieving value form SnmpVar");
						continue;
					}

					String name = null;
					try
					{
						name = m_snmpInterface.convertOidToParam(objectId.toString());
					}
					catch(NotFoundException expt)
					{
						Audit.audit(1002, toString(), "Exception occured while converting oid to name");
					}
					realTimeObj.insertValue(name,"String",systemName);
				}
				//write into the out streams
				synchronized(this)
				{
					if(getTraps)
					{
						try
						{
							m_objOutStream.writeObject(realTimeObj);
						}
						catch (IOException expt)
						{
							Audit.audit(1001, toString(), "Exception occured while writing the RealTimeDataObject to the output stream");
							new ErrorPopup().display(-44);
						}
					}
				}
			}
			else
			{
				Audit.audit(1002, toString(), "Non Trap 2 pdu received");
			}
		}
		Audit.audit(1012, toString(), "Exit callback()");
		return true;
	}
}
