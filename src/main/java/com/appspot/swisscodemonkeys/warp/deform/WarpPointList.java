package com.appspot.swisscodemonkeys.warp.deform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for PointList. Bit 0x1 means points is this builder's own ArrayList and may be changed in
 * place; with it clear, the list may be empty, shared with a PointList, or unmodifiable, and it is
 * copied before the first add.
 */
public final class WarpPointList
        extends com.google.a.f {
    private int bits;
    private List points = Collections.emptyList();

    WarpPointList() {
    }

    private WarpPointList parseFields(com.google.a.e input, com.google.a.r extensionRegistry) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!input.b(tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1; each occurrence parses one WarpPoint and appends it.
                case 10: {
                    DeformBuilder builder = WarpPoint.newBuilder();
                    input.a(builder, extensionRegistry);
                    addPoints(builder.b());
                }
            }
        }
    }

    static WarpPointList createBuilder() {
        return new WarpPointList();
    }

    private void ensurePointsMutable() {
        if ((bits & 0x1) != 1) {
            points = new ArrayList(points);
            bits |= 1;
        }
    }

    public final WarpPointList mergeFrom(PointList paramList) {
        if (paramList == PointList.getDefaultInstance()) {
            return this;
        }
        if (!paramList.points.isEmpty()) {
            if (points.isEmpty()) {
                points = paramList.points;
                bits &= -2;
            } else {
                ensurePointsMutable();
                points.addAll(paramList.points);
            }
        }
        return this;
    }

    public final List getPointsList() {
        return Collections.unmodifiableList(points);
    }

    public final int getPointsCount() {
        return points.size();
    }

    public final WarpPoint getPoints(int index) {
        return (WarpPoint) points.get(index);
    }

    public final WarpPointList addPoints(WarpPoint value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensurePointsMutable();
        points.add(value);
        return this;
    }

    public final WarpPointList addPoints(DeformBuilder builderForValue) {
        ensurePointsMutable();
        points.add(builderForValue.c());
        return this;
    }

    /**
     * Appends the given WarpPoints after the current ones.
     */
    public final WarpPointList addAllCommands(Iterable values) {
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
    public final PointList b() {
        PointList result = new PointList();
        if ((bits & 0x1) == 1) {
            points = Collections.unmodifiableList(points);
            bits &= -2;
        }
        result.points = points;
        return result;
    }

    @Override
    public final PointList c() {
        PointList result = b();
        if (!result.isInitialized()) {
            throw new com.google.a.b_2();
        }
        return result;
    }

    @Override
    public final com.google.a.g a(com.google.a.e input, com.google.a.r extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final com.google.a.h b_4(com.google.a.e input, com.google.a.r extensionRegistry) {
        return parseFields(input, extensionRegistry);
    }

    @Override
    public final com.google.a.f clone() {
        return new WarpPointList().mergeFrom(b());
    }

    @Override
    public final com.google.a.f e() {
        super.e();
        points = Collections.emptyList();
        bits &= -2;
        return this;
    }
}
