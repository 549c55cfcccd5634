/*
 * Accumulates WarpPoint entries for a PointList and hands the list to the built message. Entries
 * come from addPoints, addAllPoints, mergeFrom or repeated field-1 records in wire input. Every
 * mutating path calls ensurePointsMutable first. buildPartial, clear and the adopting branch of
 * mergeFrom drop bit 0x1, so a list once shared or immutable is copied rather than changed in
 * place.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for PointList. Bit 0x1 means points is this builder's own ArrayList and may be changed in
 * place; with it clear, the list may be empty, shared with a PointList, or unmodifiable, and it is
 * copied before the first add.
 */
public final class PointListBuilder
        extends GeneratedMessageLiteBuilder {
    private int bits;
    private List points = Collections.emptyList();

    PointListBuilder() {
    }

    private PointListBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1; each occurrence parses one WarpPoint and appends it.
                case 10: {
                    WarpPointBuilder builder = WarpPoint.newBuilder();
                    readMessage(input, builder, extensionRegistry);
                    addPoints(builder.buildPartial());
                }
            }
        }
    }

    static PointListBuilder createBuilder() {
        return new PointListBuilder();
    }

    private void ensurePointsMutable() {
        // Example: after buildPartial the list is an unmodifiable wrapper and the bit is 0. The
        // next add copies it into a fresh ArrayList with the same elements and sets the bit, and
        // later adds then go straight in.
        if ((bits & 0x1) != 1) {
            points = new ArrayList(points);
            bits |= 1;
        }
    }

    public final PointListBuilder mergeFrom(PointList other) {
        if (other == PointList.getDefaultInstance()) {
            return this;
        }
        if (!other.points.isEmpty()) {
            // An empty builder adopts the other message's list without copying and marks it not
            // owned, so a following add copies it first. A non-default message with no points
            // changes nothing.
            if (points.isEmpty()) {
                points = other.points;
                bits &= ~0x1;
            } else {
                ensurePointsMutable();
                points.addAll(other.points);
            }
        }
        return this;
    }

    public final List getPointsList() {
        // The view wraps the list held now. In-place adds show through it, but once the builder
        // swaps in a copy, the view keeps showing the old list.
        return Collections.unmodifiableList(points);
    }

    public final int getPointsCount() {
        return points.size();
    }

    public final WarpPoint getPoints(int index) {
        return (WarpPoint) points.get(index);
    }

    public final PointListBuilder addPoints(WarpPoint value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePointsMutable();
        points.add(value);
        return this;
    }

    public final PointListBuilder addPoints(WarpPointBuilder builderForValue) {
        // There is no null check on the builder itself. A null builderForValue throws
        // NullPointerException at build(), after the list has already been made mutable.
        ensurePointsMutable();
        points.add(builderForValue.build());
        return this;
    }

    /**
     * Appends the given WarpPoints after the current ones.
     */
    public final PointListBuilder addAllPoints(Iterable values) {
        // Each element goes through addPoints, so a null throws NullPointerException and a
        // non-WarpPoint throws ClassCastException, with the elements before it already appended.
        for (Object value : values) {
            addPoints((WarpPoint) value);
        }
        return this;
    }

    /**
     * Wraps an owned list as unmodifiable and gives up ownership, so the built message shares the
     * list and a later add copies first.
     */
    @Override
    public final PointList buildPartial() {
        PointList result = new PointList();
        if ((bits & 0x1) == 0x1) {
            points = Collections.unmodifiableList(points);
            bits &= ~0x1;
        }
        result.points = points;
        return result;
    }

    @Override
    public final PointList build() {
        PointList result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(Collections.emptyList());
        }
        return result;
    }


    @Override
    public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final GeneratedMessageLiteBuilder clone() {
        // buildPartial also gives up ownership in this builder, so both builders end up sharing
        // one unmodifiable list and each copies it on its next add.
        return new PointListBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final GeneratedMessageLiteBuilder clear() {
        super.clear();
        points = Collections.emptyList();
        bits &= ~0x1;
        return this;
    }
}
