package com.fensatia.sdk.internal;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The protobuf messages of a synced user notification:
 * Notification { string title = 1; string text = 2; repeated NameValue name_values = 3;
 * int64 expiry_timestamp = 4; }, its name values NameValueProtos.NameValueProto.
 */
public final class NotificationProtos {
    private NotificationProtos() {
    }

    public static final class Notification {
        private final String title;
        private final String text;
        private final List<NameValueProtos.NameValueProto> nameValues;
        private final long expiryTimestamp;

        public Notification(String title, String text, List<NameValueProtos.NameValueProto> nameValues, long expiryTimestamp) {
            this.title = title;
            this.text = text;
            this.nameValues = Collections.unmodifiableList(new ArrayList<>(nameValues));
            this.expiryTimestamp = expiryTimestamp;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public List<NameValueProtos.NameValueProto> getNameValuesList() {
            return nameValues;
        }

        public long getExpiryTimestamp() {
            return expiryTimestamp;
        }

        public byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            out.writeString(1, title);
            out.writeString(2, text);
            for (NameValueProtos.NameValueProto nameValue : nameValues) {
                byte[] item = nameValue.toByteArray();
                out.writeByteArray(3, item);
            }
            out.writeInt64(4, expiryTimestamp);
            out.flush();
            return bytes.toByteArray();
        }

        public static Notification parseFrom(byte[] data) throws InvalidProtocolBufferException {
            String title = "";
            String text = "";
            List<NameValueProtos.NameValueProto> nameValues = new ArrayList<>();
            long expiry = 0;
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: title = in.readString(); break;
                        case 2: text = in.readString(); break;
                        case 3: nameValues.add(NameValueProtos.NameValueProto.parseFrom(in.readByteArray())); break;
                        case 4: expiry = in.readInt64(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return new Notification(title, text, nameValues, expiry);
        }
    }
}
