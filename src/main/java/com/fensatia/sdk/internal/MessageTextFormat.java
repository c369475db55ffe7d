/*
 * Renders a GeneratedMessage as indented text by reflection over its declared getters, then its
 * extension fields, then its unknown fields. valueOf picks the fields to print and turns each name
 * into snake_case through values; getAuthId writes one name and value per line, flattening lists
 * and recursing into valueOf for nested messages with the indent raised by two.
 */
package com.fensatia.sdk.internal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.nativeloader.NativeUtils;

final class MessageTextFormat {
    static void valueOf(GeneratedMessage message, StringBuilder sb, int i) {
        // hashMap keys no-argument methods by name and hashMap2 all declared methods; overloads
        // share a key, so only the last one seen per name is kept.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        // The TreeSet sorts getter names, so fields print in alphabetical order, not declaration
        // order.
        TreeSet treeSet = new TreeSet();
        for (Method method : message.getClass().getDeclaredMethods()) {
            hashMap2.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                hashMap.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    treeSet.add(method.getName());
                }
            }
        }
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            String replaceFirst = str.replaceFirst("get", "");
            boolean z = true;
            // Repeated fields: getPhoneNumbersList gives "PhoneNumbersList", trimmed and
            // lowercased to "phoneNumbers" and printed as phone_numbers; the length check excludes
            // a bare "List", and OrBuilderList getters fall through to the setter check.
            if (replaceFirst.length() > 4 && replaceFirst.endsWith("List") && !replaceFirst.endsWith("OrBuilderList")) {
                String str3 = replaceFirst.substring(0, 1).toLowerCase() + replaceFirst.substring(1, replaceFirst.length() - 4);
                Method method5 = (Method) hashMap.get("get" + replaceFirst);
                if (method5 != null) {
                    getAuthId(sb, i, values(str3), GeneratedMessage.invokeOrDie(method5, message));
                    continue;
                }
            }
            Method method2 = (Method) hashMap2.get("set" + replaceFirst);
            // A scalar field prints only when a same-named setter exists; a name ending in Bytes
            // is skipped when the getter without that suffix exists, so getNameBytes is dropped in
            // favour of getName.
            if (method2 != null && (!replaceFirst.endsWith("Bytes") || !hashMap.containsKey("get" + replaceFirst.substring(0, replaceFirst.length() - 5)))) {
                String str2 = replaceFirst.substring(0, 1).toLowerCase() + replaceFirst.substring(1);
                Method method3 = (Method) hashMap.get("get" + replaceFirst);
                Method method4 = (Method) hashMap.get("has" + replaceFirst);
                if (method3 != null) {
                    java.lang.Object valueOf = GeneratedMessage.invokeOrDie(method3, message);
                    // Without a has method the field prints only when valueOf(Object) finds it
                    // non-default; with one, its Boolean decides.
                    if (method4 == null) {
                        if (valueOf(valueOf)) {
                            z = false;
                        }
                    } else {
                        z = ((Boolean) GeneratedMessage.invokeOrDie(method4, message)).booleanValue();
                    }
                    if (z) {
                        getAuthId(sb, i, values(str2), valueOf);
                    }
                }
            }
        }
        Iterator it2;
        // Entries of the extensions' field map are printed with the extension's number in square
        // brackets.
        if (message instanceof GeneratedMessage.ExtendableMessage) {
            GeneratedMessage.ExtendableMessage holder = (GeneratedMessage.ExtendableMessage) message;
            FieldSet getAuthId = holder.extensions;
            // When hasLazyField is set, the entry iterator is wrapped in SettingsHolder.ValueIterator.
            if (getAuthId.hasLazyField) {
                it2 = new SettingsHolder.ValueIterator(getAuthId.fields.entrySet().iterator());
            } else {
                it2 = getAuthId.fields.entrySet().iterator();
            }
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                getAuthId(sb, i, "[" + ((GeneratedMessage.ExtensionDescriptor) entry.getKey()).number + "]", entry.getValue());
            }
        }
        if (message.unknownFields != null) {
            message.unknownFields.printWithIndent(sb, i);
        }
    }

    /**
     * Counts false, zero numbers, the empty string, ByteString.EMPTY, the default instance and an
     * enum of ordinal 0 as default; any other type counts as set.
     */
    private static boolean valueOf(java.lang.Object obj) {
        if (obj instanceof Boolean) {
            return !((Boolean) obj).booleanValue();
        } else if (obj instanceof Integer) {
            return ((Integer) obj).intValue() == 0;
        } else if (obj instanceof Long) {
            return ((Long) obj).longValue() == 0L;
        } else if (obj instanceof java.lang.Float) {
            return ((java.lang.Float) obj).floatValue() == 0.0f;
        } else if (obj instanceof java.lang.Double) {
            return ((java.lang.Double) obj).doubleValue() == 0.0d;
        } else if (obj instanceof String) {
            return obj.equals("");
        } else {
            if (obj instanceof ByteString) {
                return obj.equals(ByteString.EMPTY);
            }
            if (obj instanceof GeneratedMessage) {
                // Identity comparison, so a distinct message equal to the default instance still
                // counts as set.
                return obj == ((GeneratedMessage) obj).getDefaultInstanceForType();
            }
            if (obj instanceof Enum) {
                return ((Enum) obj).ordinal() == 0;
            }
            return false;
        }
    }

    /**
     * Each list element prints as its own line under the same name, and nested lists are flattened
     * the same way.
     */
    static final void getAuthId(StringBuilder sb, int i, String str, java.lang.Object obj) {
        if (obj instanceof List) {
            for (java.lang.Object obj2 : (List) obj) {
                getAuthId(sb, i, str, obj2);
            }
            return;
        }
        sb.append('\n');
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(' ');
        }
        sb.append(str);
        String prefix = NativeUtils.nativeLookup(568);
        // Strings and ByteString values are escaped through CharEscaper and written between
        // prefix and a closing quote.
        if (obj instanceof String) {
            sb.append(prefix).append(CharEscaper.escape(new WrappedByteSource(ByteString.copyFromUtf8((String) obj)))).append('\"');
        } else if (obj instanceof ByteString) {
            sb.append(prefix).append(CharEscaper.escape(new WrappedByteSource((ByteString) obj))).append('\"');
        } else if (obj instanceof GeneratedMessage) {
            // Example at indent 0: field inner holding x = 5 writes "\ninner {\n  x: 5\n}", with
            // the inner fields at indent 2 and the brace back at indent 0.
            sb.append(" {");
            valueOf((GeneratedMessage) obj, sb, i + 2);
            sb.append("\n");
            for (int i3 = 0; i3 < i; i3++) {
                sb.append(' ');
            }
            sb.append("}");
        } else {
            sb.append(": ").append(obj.toString());
        }
    }

    /**
     * Puts an underscore before each uppercase letter and lowercases it, so "phoneNumber" becomes
     * "phone_number" and "fooURL" becomes "foo_u_r_l".
     */
    private static final String values(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (Character.isUpperCase(charAt)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(charAt));
        }
        return sb.toString();
    }
}
