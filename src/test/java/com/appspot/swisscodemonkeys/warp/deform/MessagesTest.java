package com.appspot.swisscodemonkeys.warp.deform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.a.q;
import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

/** Gallery entries and .warp command lists survive being written and read back. */
public class MessagesTest {

    private static Metadata overlay(String feature) {
        OperationBuilder overlay = Metadata.newBuilder();
        overlay.setMode(40);
        overlay.setIndex(255);
        overlay.setOrigin(Bounds.newBuilder().setX(12F).setY(-3.5F).setZ(1.25F).setW(30F).c());
        overlay.setTarget(Bounds.newBuilder().setX(14F).setY(-2F).setZ(1.5F).setW(0F).c());
        overlay.setLabel(feature);
        overlay.setScalar(Scale.newBuilder().setValue(0.5F).c());
        return overlay.c();
    }

    private static Bundle2 galleryEntry() {
        SettingsBuilder settings = DeformSettings.newBuilder();
        settings.setColumns(112).setRows(184).setRadius(160).setWeight(352).setOpacity(91F);
        settings.setFirstBox(Point.newBuilder().setX(10.5F).setY(20F)).setSpacing(440);
        BundleBuilder entry = Bundle2.newBuilder();
        entry.setOutputUri("content://media/external/images/media/7");
        entry.setSettings(settings.c());
        entry.setDisplacementFile("displacement_1700000000000");
        entry.setOriginalUri("content://media/external/images/media/6");
        entry.addOverlay(overlay("BEARD1"));
        entry.addOverlay(overlay("GLASSES2"));
        return entry.c();
    }

    @Test
    public void galleryEntryReadsBackAsWritten() throws Exception {
        byte[] written = galleryEntry().t();

        Bundle2 read = Bundle2.parseFrom(new ByteArrayInputStream(written));

        assertEquals("content://media/external/images/media/7", read.getTitle());
        assertEquals("content://media/external/images/media/6", read.getName());
        assertEquals("displacement_1700000000000", read.getSummary());
        assertFalse(read.hasAuthor());
        assertEquals(352, read.getSettings().getStrength());
        assertEquals(91F, read.getSettings().getRatio(), 0F);
        assertEquals(10.5F, read.getSettings().getAnchor().getX(), 0F);
        assertFalse(read.getSettings().hasOrigin());
        assertEquals(2, read.getItemsList().size());
        Metadata second = (Metadata) read.getItemsList().get(1);
        assertEquals("GLASSES2", second.getLabel());
        assertEquals(-3.5F, second.getKind().getTop(), 0F);
        assertEquals(0.5F, second.getConfig().getScale(), 0F);
        assertArrayEquals(written, read.t());
    }

    @Test
    public void truncatedEntryFailsAsParseError() {
        byte[] written = galleryEntry().t();
        try {
            Bundle2.parseFrom(new ByteArrayInputStream(Arrays.copyOf(written, written.length - 1)));
            fail("a truncated entry parsed");
        } catch (q expected) {
            // the gallery logs it and skips the file
        }
    }

    @Test
    public void commandListReadsBackAsWrittenAndReplays() throws Exception {
        WarpPointList points = PointList.newBuilder();
        points.addPoints(WarpPoint.newBuilder().setStartX(100).setStartY(120).setEndX(-6).setEndY(9)
                .setRadius(30).setKind(DeformType.DEFORM_GROW).setSteps(3));
        points.addPoints(WarpPoint.newBuilder().setStartX(101).setStartY(118).setRadius(33));
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(points.c().t());
        CodedOutputStream transforms = CodedOutputStream.newInstance(file);
        transforms.writeByteArray(2, overlay("OLD").t());
        transforms.flush();

        CommandList read = CommandList.parseFrom(new ByteArrayInputStream(file.toByteArray()));

        assertArrayEquals(file.toByteArray(), read.t());
        assertEquals("OLD", ((Metadata) read.getTransformsList().get(0)).getLabel());
        WarpPointList replay = PointList.newBuilder();
        replay.addAllCommands(read.getCommandsList());
        assertEquals(2, replay.getPointsCount());
        assertEquals(DeformType.DEFORM_GROW, replay.getPoints(0).getKind());
        assertEquals(-6, replay.getPoints(0).getEndX());
        assertEquals(DeformType.DEFORM_UNDO, replay.getPoints(1).getKind());
        assertTrue(replay.getPoints(1).hasRadius() && !replay.getPoints(1).hasSteps());
    }
}
