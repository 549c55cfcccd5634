package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

/** The preference policy that the promo server sends back is read entry by entry. */
public class PrefsPolicyTest {

    private static byte[] message(Object... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        for (int i = 0; i < fields.length; i += 2) {
            int field = (Integer) fields[i];
            Object value = fields[i + 1];
            if (value instanceof String) {
                out.writeString(field, (String) value);
            } else if (value instanceof Boolean) {
                out.writeBool(field, (Boolean) value);
            } else {
                out.writeBytes(field, ByteString.copyFrom((byte[]) value));
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void policyFromTheServerReadsBackItsEntries() throws Exception {
        byte[] policy = message(
                1, message(1, "offerwall", 2, "on"),
                2, message(1, "last_shown", 3, true),
                1, message(1, "interval", 2, "30"),
                4, true);

        ReportResponse response = ReportResponse.parseFrom(new ByteArrayInputStream(message(1, policy)));

        PrefsPolicy read = response.getConfig();
        assertEquals(2, read.getExternalEntryCount());
        PrefsEntry second = (PrefsEntry) read.getExternalEntryList().get(1);
        assertEquals("interval", second.getKey());
        assertEquals("30", second.getValue());
        assertFalse(second.hasRemove());
        PrefsEntry removal = (PrefsEntry) read.getInternalEntryList().get(0);
        assertEquals("last_shown", removal.getKey());
        assertTrue(removal.hasRemove() && removal.getRemove());
        assertFalse(read.hasClearExternal());
        assertTrue(read.hasClearInternal() && read.getClearInternal());
        PrefsPolicy again = (PrefsPolicy) ((PromoListBuilder) PrefsPolicy.newBuilder().b(read.t())).c();
        assertArrayEquals(read.t(), again.t());
    }
}
