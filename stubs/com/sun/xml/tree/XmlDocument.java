/*
 * Stand-in for the com.sun.xml.tree.XmlDocument API that this program was written against; only the
 * members the program calls, handing the work on to the JDK DOM (javax.xml.parsers).
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * A parsed XML document.
 */
public class XmlDocument
{
	/** Parser feature that makes a non-validating parse load the external DTD. */
	private static final String LOAD_EXTERNAL_DTD =
		"http://apache.org/xml/features/nonvalidating/load-external-dtd";

	/** The parsed document. */
	private final Document m_document;

	/**
	 * Wraps a parsed document.
	 *
	 * @param document the parsed document
	 */
	private XmlDocument(Document document)
	{
		m_document = document;
	}

	/**
	 * Parses an XML document from a stream. A non-validating parse does not load an external DTD
	 * the document names.
	 *
	 * @param in the stream holding the document
	 * @param validate true to validate the document against its DTD
	 * @return the parsed document
	 * @throws IOException if the stream cannot be read
	 * @throws SAXException if the document is not well-formed, or no parser can be made
	 */
	public static XmlDocument createXmlDocument(InputStream in, boolean validate)
		throws IOException, SAXException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(validate);
		try
		{
			if (!validate)
			{
				factory.setFeature(LOAD_EXTERNAL_DTD, false);
			}
			return new XmlDocument(factory.newDocumentBuilder().parse(in));
		}
		catch (ParserConfigurationException e)
		{
			throw new SAXException(e);
		}
	}

	/**
	 * Gives the root element of the document.
	 *
	 * @return the root element
	 */
	public Element getDocumentElement()
	{
		return m_document.getDocumentElement();
	}
}
