package com.selvetec.japple.util.cucm.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommonXMLUtil {

	/**
	 * Parses XML text into a DOM document. Not namespace aware, so tags are looked up by their
	 * qualified name, such as "axlapi:executeSQLQuery".
	 */
	public static Document getXMLDocumentFunc(String xmlData) throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xmlData)));
	}

	/**
	 * Sets the text of the first child element of the index-th element with that tag name;
	 * white-space text nodes in between are passed over.
	 */
	public static void modifyAttributeChildValue(Document doc, String tagName, int index, String value) {
		Node child = doc.getElementsByTagName(tagName).item(index).getFirstChild();
		while (child != null && child.getNodeType() != Node.ELEMENT_NODE) {
			child = child.getNextSibling();
		}
		child.setTextContent(value);
	}

	/**
	 * Returns the document as text, or an empty string when it cannot be written.
	 */
	public static String printXmlDocument(Document doc) {
		StringWriter writer = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
		} catch (TransformerException e) {
			return "";
		}
		return writer.toString();
	}
}
