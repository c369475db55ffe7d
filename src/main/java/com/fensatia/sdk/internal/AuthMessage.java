package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A standard auth as the gateway sends it: the envelope (id, time, content) and its content
 * (title, text, options, name/values, buttons). A message without content or options reads as the
 * default instance: empty texts and lists, no selection required.
 */
public final class AuthMessage {
    private AuthMessage() {
    }

    public static final class Envelope {
        public String id;
        public long timestamp;
        public Content content;
    }

    public static final class Content {
        private static final Content DEFAULT = new Content();

        public String title = "";
        public String text = "";
        public Options options;
        public final List<NameValueSpec> nameValues = new ArrayList<>();
        public final List<ButtonSet.Entry> buttons = new ArrayList<>();

        public static Content getDefaultInstance() {
            return DEFAULT;
        }

        public boolean hasOptions() {
            return options != null;
        }
    }

    public static final class Options {
        private static final Options DEFAULT = new Options();

        public boolean selectionRequired;

        public static Options getDefaultInstance() {
            return DEFAULT;
        }

        public boolean isSelectionRequired() {
            return selectionRequired;
        }
    }
}
