/*
 * Writes a numeric field as JSON: the field prefix first, then the value's toString text unquoted,
 * or for null either 0 or null, chosen by the writer's WriteNullNumberAsZero feature.
 */
package com.elvano.android.framework.json.serializer;

import com.elvano.android.framework.json.util.FieldInfo;

import java.io.IOException;

class NumberFieldSerializer extends FieldSerializer {

    public NumberFieldSerializer(FieldInfo fieldInfo){
        super(fieldInfo);
    }

    @Override
    public void writeProperty(JSONSerializer serializer, Object propertyValue) throws IOException {
        SerializeWriter out = serializer.getWriter();
        writePrefix(serializer);
        if (propertyValue == null){
            if (out.isEnabled(SerializerFeature.WriteNullNumberAsZero)){
                out.write('0');
            }else{
                out.writeNull();
            }
        }else{
            // Appended raw, so toString must already yield valid JSON number text.
            out.append(propertyValue.toString());
        }
    }
}
