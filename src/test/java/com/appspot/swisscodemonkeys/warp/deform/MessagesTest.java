/*
 * Builds a full gallery entry with settings, two URIs, a displacement file name and two overlays,
 * and serializes it with protobuf. Dropping the last byte must make parsing throw
 * InvalidProtocolBufferException rather than return a partial entry.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import org.junit.Test;

/** A gallery entry cut short fails to parse as the gallery expects. */
public class MessagesTest {

    /**
     * Sets every overlay field to a non-default value, including negative and fractional floats,
     * so each field is actually written.
     */
    private static Metadata overlay(String feature) {
        MetadataBuilder overlay = Metadata.newBuilder();
        overlay.setStartAlpha(40);
        overlay.setEndAlpha(255);
        overlay.setStartPlacement(SavedPlacement.newBuilder().setTranslateX(12F).setTranslateY(-3.5F).setScale(1.25F).setRotation(30F).build());
        overlay.setEndPlacement(SavedPlacement.newBuilder().setTranslateX(14F).setTranslateY(-2F).setScale(1.5F).setRotation(0F).build());
        overlay.setLabel(feature);
        overlay.setOverlay(Scale.newBuilder().setScale(0.5F).build());
        return overlay.build();
    }

    private static GalleryEntry galleryEntry() {
        SettingsBuilder settings = DeformSettings.newBuilder();
        // Sets the flat eye and chin coordinates and the nested left eye point, so the entry holds
        // nested messages as well as scalars.
        settings.setLeftEyeX(112).setLeftEyeY(184).setChinX(160).setChinY(352).setEyesDistance(91F);
        settings.setLeftEye(Point.newBuilder().setX(10.5F).setY(20F)).setHeight(440);
        GalleryEntryBuilder entry = GalleryEntry.newBuilder();
        entry.setOutputUri("content://media/external/images/media/7");
        entry.setSettings(settings.build());
        entry.setDisplacementFile("displacement_1700000000000");
        entry.setOriginalUri("content://media/external/images/media/6");
        entry.addOverlay(overlay("BEARD1"));
        entry.addOverlay(overlay("GLASSES2"));
        return entry.build();
    }

    @Test
    public void truncatedEntryFailsAsParseError() {
        byte[] written = galleryEntry().toByteArray();
        try {
            // Arrays.copyOf with length - 1 drops only the final byte, so the input ends in the
            // middle of a field.
            GalleryEntry.parseFrom(new ByteArrayInputStream(Arrays.copyOf(written, written.length - 1)));
            fail("a truncated entry parsed");
        } catch (InvalidProtocolBufferException expected) {
            // the gallery logs it and skips the file
        }
    }
}
