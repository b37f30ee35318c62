/*
 * Wraps a single XieYi value named doc behind a plain getter and setter.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class XieYiInfo {
    private XieYi doc;

    public XieYi getDoc() {
        return doc;
    }

    public void setDoc(XieYi doc) {
        this.doc = doc;
    }
}
