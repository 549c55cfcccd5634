package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holds a repeated field 1 of points, written in list order.
 */
public final class PointList extends GeneratedMessageLite {

    private PointList( char ignored ) {
        super((byte) 0);
    }

    private PointList( byte ignored ) {}

    private static final PointList defaultInstance = new PointList( '\0' );

    public final static PointList getDefaultInstance() {
        return defaultInstance;
    }

    PointList() {
        this((byte) 0);
    }

    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    private int memoizedSerializedSize = -1;

    // Writes every point as field 1 to the output stream.
    @Override
    public final void writeTo( CodedOutputStream output )
            throws IOException {
        getSerializedSize();
        // An empty list writes nothing; every element must be castable to MessageLite or this throws
        // ClassCastException.
        for (int i = 0; i < points.size(); i++) {
            writeMessage(output, 1, (MessageLite) points.get(i));
        }
    }

    // Computes the serialized size once and caches it.
    @Override
    public final int getSerializedSize() {
        // Cached on first call and never cleared, so points must not be changed afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < points.size(); i++) {
            size += computeMessageSize(1, (MessageLite) points.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    static public PointListBuilder newBuilder() { return PointListBuilder.createBuilder(); }

    // Returns a builder initialised from this message.
    @Override
    public final MessageLiteBuilder toBuilder() { return newBuilder().mergeFrom(this); }

    @Override
    protected final Object writeReplace() {
        return super.writeReplace();
    }

    List points;

    static {
        // The default instance shares an immutable empty list; other instances need points set
        // before writeTo or getSerializedSize runs.
        defaultInstance.points = Collections.emptyList();
    }

}
