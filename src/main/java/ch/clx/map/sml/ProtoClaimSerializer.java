/*
 * Converts protobuf messages to and from flat claim maps keyed by each field's JSON name.
 * convertToClaims builds the message, walks the fields that are set, and turns each value into a
 * claim: repeated fields and nested messages become JSON text, enums their names, bytes base64,
 * and other scalars stay as boxed Java values. convertFromClaims goes the other way into a builder
 * the caller supplies. It skips keys with no matching field, parses JSON text with one shared
 * parser, decodes base64 bytes and builds the result. For non-repeated fields the formats on the
 * two sides mirror each other.
 */
package ch.clx.map.sml;

import com.google.common.base.Joiner;
import com.google.common.io.BaseEncoding;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Value;
import com.google.protobuf.util.JsonFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.nativeloader.NativeUtils;

public class ProtoClaimSerializer {
    /**
     * Created once and reused for every merge. With JsonFormat's default settings, JSON naming a
     * field the target message lacks is rejected with an exception.
     */
    private final JsonFormat.Parser parser;
    public ProtoClaimSerializer(){
        parser = JsonFormat.parser();
    }
    /**
     * Returns an empty map when the builder is null. The TreeMap keeps claims sorted by key. An
     * InvalidProtocolBufferException from JSON printing is passed on to the caller.
     */
    public Map<String,Object> convertToClaims(AbstractMessage.Builder<?> messageBuilder) throws InvalidProtocolBufferException {
        Map<String,Object> out = new TreeMap<>();
        if (messageBuilder == null){
            return out;
        }
        // build() throws if a required field is unset, so the caller's builder must already be
        // complete.
        Message message = messageBuilder.build();
        // getAllFields only holds fields that are set, and only non-empty repeated fields, so an
        // absent field produces no claim at all.
        Map<Descriptors.FieldDescriptor, Object> fields = message.getAllFields();
        Iterator<Map.Entry<Descriptors.FieldDescriptor, Object>> it = fields.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<Descriptors.FieldDescriptor, Object> field =  it.next();
            Object value = field.getValue();
            if (value == null){
                continue;
            }
            // Keys use the JSON name, so a field declared as user_id becomes the claim "userId".
            String name = field.getKey().getJsonName();
            // A repeated field becomes one JSON array string. Each element is printed as JSON,
            // so two message elements give "[{...},{...}]".
            if (value instanceof Collection){
                Collection<?> vc = (Collection<?>) value;
                List<String> outCollection = new ArrayList<>();
                Iterator<?> vit = vc.iterator();
                while (vit.hasNext()){
                    Object vel = vit.next();
                    String sv = elementToJson(vel);
                    outCollection.add(sv);
                }
                out.put(name,"["+ Joiner.on(",").join(outCollection)+"]");
            } else if (value instanceof MessageOrBuilder){
                // A nested message is stored as its JSON object text, not as a map.
                out.put(name, JsonFormat.printer().print((MessageOrBuilder)value));
            } else if (value instanceof Descriptors.EnumValueDescriptor){
                Descriptors.EnumValueDescriptor v = (Descriptors.EnumValueDescriptor)value;
                // Enums are stored by symbolic name, not by number.
                out.put(name,v.getName());
            } else if (value instanceof ByteString){
                byte[] valueBuffer = ((ByteString)value).toByteArray();
                // Uses the standard base64 alphabet with padding, which is the format
                // convertFromClaims decodes.
                out.put(name, BaseEncoding.base64().encode(valueBuffer,0,valueBuffer.length));
            } else {
               // The remaining scalars keep their boxed Java type, such as Integer, Long, Double,
               // Boolean or String.
               out.put(name,value);
            }
        }
        return out;
    }

    /**
     * Mutates the given builder and then builds it, so the caller's builder also keeps the merged
     * values. Claim keys are matched exactly against field JSON names.
     */
    public AbstractMessage convertFromClaims(Map<String,Object> claims, AbstractMessage.Builder<?> outerBuilder) throws InvalidProtocolBufferException {
        List<Descriptors.FieldDescriptor> fields = outerBuilder.getDescriptorForType().getFields();
        Map<String,Descriptors.FieldDescriptor> fieldDescriptorMap = new TreeMap<>();
        for (Descriptors.FieldDescriptor fd : fields){
            fieldDescriptorMap.put(fd.getJsonName(), fd);
        }
        Iterator<Map.Entry<String,Object>> it = claims.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,Object> p = it.next();
            Descriptors.FieldDescriptor fieldDescriptor = fieldDescriptorMap.get(p.getKey());
            if (fieldDescriptor == null){
                continue;
            }
            Object value = p.getValue();
            if (fieldDescriptor.isRepeated()){
                // A repeated claim must be JSON array text such as "[1,2]". It is wrapped as the
                // value of the field's JSON name after a prefix looked up from NativeUtils, then
                // merged. Merging appends to any elements already on the builder rather than
                // replacing them.
                String json = NativeUtils.nativeLookup(1297)+fieldDescriptor.getJsonName()+"\":"+value.toString()+"}";
                parser.merge(json,outerBuilder);
            }else {
                // A Number claim is narrowed with Java's conversion rules, so a Long 5 becomes an
                // int 5 and a Long outside int range is truncated. A value that is not a Number
                // throws ClassCastException, and a null value throws NullPointerException.
                switch (fieldDescriptor.getJavaType()) {
                    case INT:
                        outerBuilder.setField(fieldDescriptor, ((Number) value).intValue());
                        break;
                    case LONG:
                        outerBuilder.setField(fieldDescriptor, ((Number) value).longValue());
                        break;
                    case FLOAT:
                        outerBuilder.setField(fieldDescriptor, ((Number) value).floatValue());
                        break;
                    case DOUBLE:
                        outerBuilder.setField(fieldDescriptor, ((Number) value).doubleValue());
                        break;
                    case BOOLEAN:
                    case STRING:
                        // The claim value is passed as it is, so it must already be a Boolean or a
                        // String.
                        outerBuilder.setField(fieldDescriptor, value);
                        break;
                    case BYTE_STRING:
                        if (value instanceof byte[]) {
                            outerBuilder.setField(fieldDescriptor, ByteString.copyFrom((byte[]) value));
                        } else {
                            // A null or empty claim gives empty bytes. The continue moves on to
                            // the next claim, just as break would here.
                            if (value == null || value.toString().isEmpty()) {
                                outerBuilder.setField(fieldDescriptor, ByteString.EMPTY);
                                continue;
                            }
                            // Non-empty byte claims are stored as base64 text
                            byte[] decodedValue = BaseEncoding.base64().decode(value.toString());
                            // Text that is not valid base64 makes decode throw an
                            // IllegalArgumentException.
                            outerBuilder.setField(fieldDescriptor, ByteString.copyFrom(decodedValue));
                        }
                        break;
                    case ENUM:
                        // The lookup matches the symbolic name written by convertToClaims, and it
                        // returns null for a name the enum does not declare.
                        Descriptors.EnumValueDescriptor enumValueDescriptor = fieldDescriptor.getEnumType().findValueByName(value.toString());
                        outerBuilder.setField(fieldDescriptor, enumValueDescriptor);
                        break;
                    case MESSAGE:
                        // The JSON is merged into the field's current nested builder, so fields
                        // already set on the nested message stay set unless the JSON overrides
                        // them.
                        Message.Builder targetBuilder = outerBuilder.getFieldBuilder(fieldDescriptor);
                        parser.merge(value.toString(), targetBuilder);
                        outerBuilder.setField(fieldDescriptor, targetBuilder.build());
                        break;
                }
            }
        }
        Message message = outerBuilder.build();
        return (AbstractMessage) message;
    }

    /**
     * Prints one repeated-field element as JSON. Messages give object text, while enum names,
     * base64 bytes and strings become quoted, escaped JSON strings, so a"b becomes "a\"b". Numbers
     * and booleans use toString, so 3 stays 3.
     */
    private static String elementToJson(Object element) throws InvalidProtocolBufferException {
        if (element instanceof MessageOrBuilder) {
            return JsonFormat.printer().print((MessageOrBuilder) element);
        }
        if (element instanceof Descriptors.EnumValueDescriptor) {
            element = ((Descriptors.EnumValueDescriptor) element).getName();
        } else if (element instanceof ByteString) {
            element = BaseEncoding.base64().encode(((ByteString) element).toByteArray());
        }
        if (element instanceof String) {
            return JsonFormat.printer().print(Value.newBuilder().setStringValue((String) element).build());
        }
        return element.toString();
    }
}
