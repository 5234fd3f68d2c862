package org.objectweb.dolphin.model;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.XpathListener;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host deployment tool's descriptor model: one element of an XML descriptor as
 * a JSR-88 DDBean. Two beans over the same DOM node are equal.
 */
public class XmlDDBean implements DDBean {
    private final Node node;
    private final XmlDDBeanRoot root;

    XmlDDBean(Node node, XmlDDBeanRoot root) {
        this.node = node;
        this.root = root;
    }

    /**
     * The absolute path of the element, such as /ejb-jar/enterprise-beans/session.
     */
    public String getXpath() {
        String xpath = "";
        for (Node n = node; n != null && n.getNodeType() != Node.DOCUMENT_NODE; n = n.getParentNode()) {
            xpath = "/" + n.getNodeName() + xpath;
        }
        return xpath.length() == 0 ? "/" : xpath;
    }

    /**
     * The element's text content, trimmed.
     */
    public String getText() {
        return node.getTextContent().trim();
    }

    public DDBeanRoot getRoot() {
        return root;
    }

    /**
     * The nodes that xpath selects, relative to this bean, or from the document root when it starts
     * with "/". Empty when none matches.
     */
    public DDBean[] getChildBean(String xpath) {
        // When nothing matches, this stub gives an empty array, and so does getText(String);
        // JSR-88 documents null for both.
        NodeList nodes;
        try {
            nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException(xpath, e);
        }
        DDBean[] beans = new DDBean[nodes.getLength()];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new XmlDDBean(nodes.item(i), (XmlDDBeanRoot) getRoot());
        }
        return beans;
    }

    public String[] getText(String xpath) {
        DDBean[] beans = getChildBean(xpath);
        String[] texts = new String[beans.length];
        for (int i = 0; i < beans.length; i++) {
            texts[i] = beans[i].getText();
        }
        return texts;
    }

    public boolean equals(Object o) {
        return o instanceof XmlDDBean && ((XmlDDBean) o).node == node;
    }

    public int hashCode() {
        return System.identityHashCode(node);
    }

    public String getId() {
        throw new UnsupportedOperationException();
    }

    public void addXpathListener(String xpath, XpathListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeXpathListener(String xpath, XpathListener listener) {
        throw new UnsupportedOperationException();
    }

    public String[] getAttributeNames() {
        throw new UnsupportedOperationException();
    }

    public String getAttributeValue(String name) {
        throw new UnsupportedOperationException();
    }
}
