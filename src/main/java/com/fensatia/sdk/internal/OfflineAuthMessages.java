package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline auth a QR code carries once its payload is opened, in the protobuf wire format:
 * OfflineAuth { string id = 1; string title = 2; string text = 3; bytes challenge = 4;
 * int64 timestamp = 5; repeated Button buttons = 6; repeated NameValue name_values = 7; },
 * Button { string label = 1; string role = 2; bool pin_required = 3; },
 * NameValue { string name = 1; string value = 2; }.
 */
public final class OfflineAuthMessages {
    private OfflineAuthMessages() {
    }

    public static final class OfflineAuth {
        public String id = "";
        public String title = "";
        public String text = "";
        public byte[] challenge = new byte[0];
        public long timestamp;
        public final List<ButtonSet.Entry> buttons = new ArrayList<>();
        public final List<NameValueSpec> nameValues = new ArrayList<>();

        /**
         * @throws OfflineAuthException when the bytes are not an offline auth
         */
        public static OfflineAuth fromBytes(byte[] bytes) {
            OfflineAuth auth = new OfflineAuth();
            try {
                CodedInput in = CodedInput.newInstance(bytes);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: auth.id = in.readString(); break;
                        case 2: auth.title = in.readString(); break;
                        case 3: auth.text = in.readString(); break;
                        case 4: auth.challenge = in.readBytes().toByteArray(); break;
                        case 5: auth.timestamp = in.readInt64(); break;
                        case 6: auth.buttons.add(button(in.readBytes().toByteArray())); break;
                        case 7: auth.nameValues.add(nameValue(in.readBytes().toByteArray())); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw new OfflineAuthException("Offline auth malformed");
            }
            return auth;
        }

        private static ButtonSet.Entry button(byte[] bytes) throws IOException {
            ButtonSet.Entry button = new ButtonSet.Entry();
            button.multifactor = new ButtonSet.Multifactor();
            CodedInput in = CodedInput.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: button.label = in.readString(); break;
                    case 2: button.role = in.readString(); break;
                    case 3: button.multifactor.pinRequired = in.readBool(); break;
                    default: in.skipField(tag);
                }
            }
            return button;
        }

        private static NameValueSpec nameValue(byte[] bytes) throws IOException {
            NameValueSpec nameValue = new NameValueSpec();
            CodedInput in = CodedInput.newInstance(bytes);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag >>> 3) {
                    case 1: nameValue.name = in.readString(); break;
                    case 2: nameValue.value = in.readString(); break;
                    default: in.skipField(tag);
                }
            }
            return nameValue;
        }
    }
}
