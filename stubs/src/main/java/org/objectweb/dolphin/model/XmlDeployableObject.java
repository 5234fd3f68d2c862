/*
 * Parses a descriptor stream into a DOM without namespaces, resolving every external entity to
 * empty input, serves one root bean over it and takes the module type from the root element's
 * name; unlike JSR-88's DeployableObject, the archive-entry, class-scope, DTD-version and per-file
 * root methods all throw UnsupportedOperationException.
 */
package org.objectweb.dolphin.model;

import java.io.InputStream;
import java.io.StringReader;
import java.util.Enumeration;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Stand-in for the host deployment tool's descriptor model: a module's deployment descriptor, read
 * from an XML stream without namespaces and without loading external DTDs. The module type comes
 * from the root element.
 */
public class XmlDeployableObject implements DeployableObject {
    private final Document document;
    private final XmlDDBeanRoot root;

    public XmlDeployableObject(InputStream descriptor) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        document = builder.parse(descriptor);
        root = new XmlDDBeanRoot(document, this);
    }

    /**
     * ejb-jar EJB, connector RAR, web-app WAR, application EAR, application-client CAR; null for
     * any other root element.
     */
    public ModuleType getType() {
        String name = document.getDocumentElement().getNodeName();
        if (name.equals("ejb-jar")) {
            return ModuleType.EJB;
        } else if (name.equals("connector")) {
            return ModuleType.RAR;
        } else if (name.equals("web-app")) {
            return ModuleType.WAR;
        } else if (name.equals("application")) {
            return ModuleType.EAR;
        } else if (name.equals("application-client")) {
            return ModuleType.CAR;
        }
        return null;
    }

    public DDBeanRoot getDDBeanRoot() {
        return root;
    }

    public DDBean[] getChildBean(String xpath) {
        return root.getChildBean(xpath);
    }

    public String[] getText(String xpath) {
        return root.getText(xpath);
    }

    public Class getClassFromScope(String className) {
        throw new UnsupportedOperationException();
    }

    public String getModuleDTDVersion() {
        throw new UnsupportedOperationException();
    }

    public DDBeanRoot getDDBeanRoot(String filename) {
        throw new UnsupportedOperationException();
    }

    public Enumeration entries() {
        throw new UnsupportedOperationException();
    }

    public InputStream getEntry(String name) {
        throw new UnsupportedOperationException();
    }
}
