package com.fensatia.sdk.internal;

/**
 * An auth (call to action) as the gateway sends it.
 */
public final class CallToActionSpec {
    public String key;
    public String id;
    public String categoryName;
    public long timestamp;
    public Content content = new Content();
    /** The auth's payload (JSON: its jwt_header and data), which its answer signs back. */
    public String payload;

    public static final class Content {
        public String title = "";
        public String text = "";
        public String label;
        public ButtonSpec[] buttons;
        public TextBoxNotification[] textBoxes;
        public NameValueSpec[] nameValues;
        public ActionSpecs actions;
        public String certificateAlias;
        public AuthMultifactor multifactor;
    }
}
