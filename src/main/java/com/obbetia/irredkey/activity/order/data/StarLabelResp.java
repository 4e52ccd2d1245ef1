/*
 * Reply with a status code, a message and five String arrays of labels, named label1 to label5.
 */
package com.obbetia.irredkey.activity.order.data;

public class StarLabelResp {

    public int code;
    public String msg;
    public LabelBean label;

    public static class LabelBean {
        public String[] label1;
        public String[] label2;
        public String[] label3;
        public String[] label4;
        public String[] label5;
    }
}
