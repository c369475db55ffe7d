package com.fensatia.sdk.internal;

/**
 * An auth the gateway announces: its type, id, category, subject and time, the attributes of an
 * auth of type "auth", and the message it came in.
 */
public final class AuthNotification {
    public String authType;
    public String authId;
    public String authCategory;
    public String subjectId;
    public long timestamp;
    public CallToActionSpec.Content attributes;
    public String rawJson;

    /** The call to action (auth) this announces: its id is also its key. */
    public CallToActionSpec toCallToAction() {
        CallToActionSpec callToAction = new CallToActionSpec();
        callToAction.id = authId;
        callToAction.key = authId;
        callToAction.categoryName = authCategory;
        callToAction.timestamp = timestamp;
        if (attributes != null) {
            callToAction.content = attributes;
        }
        return callToAction;
    }
}
