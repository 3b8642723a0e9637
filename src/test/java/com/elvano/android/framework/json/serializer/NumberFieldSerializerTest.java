/*
 * Checks that a null Integer field is written as 0 only with WriteNullNumberAsZero, and as null
 * with just WriteMapNullValue.
 */
package com.elvano.android.framework.json.serializer;

import static org.junit.Assert.assertEquals;

import com.elvano.android.framework.json.JSON;

import org.junit.Test;

public class NumberFieldSerializerTest {

    public static class Score {
        private Integer value;
        private Long total = 7L;

        public Integer getValue() { return value; }
        public Long getTotal() { return total; }
    }

    @Test
    public void writesNullNumberAsZeroOnlyWhenAsked() {
        // The expected text has total before value, so it relies on keys being sorted by name
        // rather than by field order.
        assertEquals("{\"total\":7,\"value\":0}", JSON.toJSONString(new Score(),
                SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero));
        assertEquals("{\"total\":7,\"value\":null}", JSON.toJSONString(new Score(), SerializerFeature.WriteMapNullValue));
    }
}
