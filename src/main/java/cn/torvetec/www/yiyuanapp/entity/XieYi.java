/*
 * Holds a document's title and content strings, each read through a getter.
 */
package cn.torvetec.www.yiyuanapp.entity;

public class XieYi {
    private String doc_title;
    private String doc_content;

    public String getDoc_title() {
        return doc_title;
    }

    public String getDoc_content() {
        return doc_content;
    }
}
