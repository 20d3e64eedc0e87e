/*
 * Subclasses pass an empty builder of their reply type; the constructor fills it from the JSON,
 * builds it once, and keeps both the message and a return code read apart from it.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

import org.json.JSONObject;

/**
 * A MiLink reply that came over HTTP as JSON, turned into the command's protobuf message: each
 * JSON key that names a message field sets that field.
 */
public abstract class MilinkBaseResult {
    private final int retCode;
    private final GeneratedMessage proto;

    protected MilinkBaseResult(JSONObject json, Message.Builder builder) {
        // Only int, long, boolean and string fields are copied; fields of any other Java type are
        // skipped even when the key is present. Wrong-typed values are coerced by the opt getters,
        // e.g. a non-numeric string for an int field gives 0.
        for (FieldDescriptor field : builder.getDescriptorForType().getFields()) {
            String name = field.getName();
            if (!json.has(name)) {
                continue;
            }
            switch (field.getJavaType()) {
                case INT:
                    builder.setField(field, json.optInt(name));
                    break;
                case LONG:
                    builder.setField(field, json.optLong(name));
                    break;
                case BOOLEAN:
                    builder.setField(field, json.optBoolean(name));
                    break;
                case STRING:
                    builder.setField(field, json.optString(name));
                    break;
                default:
                    break;
            }
        }
        // Read from the JSON key "retCode" itself, not from the built message, and -1 when the key
        // is absent.
        retCode = json.optInt("retCode", -1);
        proto = (GeneratedMessage) builder.build();
    }

    public int getRetCode() {
        return retCode;
    }

    public GeneratedMessage toProto() {
        return proto;
    }
}
