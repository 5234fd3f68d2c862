package org.objectweb.dolphin.model;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;

import org.w3c.dom.Document;

/**
 * Stand-in for the host deployment tool's descriptor model: the root of an XML descriptor as a
 * JSR-88 DDBeanRoot, over the DOM Document. Its relative paths start with the root element's
 * name, such as ejb-jar/enterprise-beans/session.
 */
public class XmlDDBeanRoot extends XmlDDBean implements DDBeanRoot {
    private final Document document;
    private final XmlDeployableObject deployableObject;

    XmlDDBeanRoot(Document document, XmlDeployableObject deployableObject) {
        super(document, null);
        this.document = document;
        this.deployableObject = deployableObject;
    }

    public DDBeanRoot getRoot() {
        return this;
    }

    /**
     * The root element's text content, trimmed.
     */
    public String getText() {
        return document.getDocumentElement().getTextContent().trim();
    }

    public ModuleType getType() {
        return deployableObject.getType();
    }

    public DeployableObject getDeployableObject() {
        return deployableObject;
    }

    public String getModuleDTDVersion() {
        throw new UnsupportedOperationException();
    }

    public String getDDBeanRootVersion() {
        throw new UnsupportedOperationException();
    }

    public String getFilename() {
        throw new UnsupportedOperationException();
    }
}
