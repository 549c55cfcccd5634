package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.d;
import com.google.a.g;
import com.google.a.o;
import com.google.a.p;

import java.io.IOException;

/**
 * Message with six fields. Bits 0x01 to 0x20 of bitField0 mark kind, mode, count, index, label and
 * config, written as fields 1 to 6 in that order.
 */
public final class Metadata extends com.google.a.t {

	private Metadata(char unused) {
		super((byte) 0);
	}

	/**
	 * Returns an OperationBuilder preloaded with the given metadata's fields.
	 */
	public static OperationBuilder newBuilderFrom(Metadata metadata) {
		OperationBuilder metadataBuilder = newBuilder().mergeFrom(metadata);
		return metadataBuilder;
	}

	public static Metadata getDefaultInstance() {
		return defaultInstance;
	}

	public static OperationBuilder newBuilder() {
		return OperationBuilder.createBuilder();
	}

	// Caches the encoded bytes of the label.
	private o getLabelBytes() {
		java.lang.Object obj = label;
	    if(obj instanceof String)
	    {
	        String s = (String)obj;
	        o bytes = o.a(s);
	        label = bytes;
	        return bytes;
	    } else
	    {
	        return (o)obj;
	    }
	}

	@Override
	public final void a(d output) throws IOException {
		// g() runs first so the memoized size is set before writing.
		g();
	    if((bitField0 & 1) == 1)
	        output.a(1, kind);
	    if((bitField0 & 2) == 2)
	        output.a(2, mode);
	    if((bitField0 & 4) == 4)
	        output.a(3, count);
	    if((bitField0 & 8) == 8)
	        output.a(4, index);
	    if((bitField0 & 0x10) == 16)
	        output.a(5, getLabelBytes());
	    if((bitField0 & 0x20) == 32)
	        output.a(6, config);
	}

	public final boolean hasKind() {
	    return (bitField0 & 1) == 1;
	}

	public final Bounds getKind() {
		return kind;
	}

	public final boolean hasMode() {
	    return (bitField0 & 2) == 2;
	}

	public final Bounds getMode() {
		return mode;
	}

	public final boolean hasCount() {
	    return (bitField0 & 4) == 4;
	}

	@Override
	public final int g() {
		int i = memoizedSerializedSize;
	    // -1 means not computed. The result is stored and reused, so fields must not change
	    // afterwards. count and index are sized with d.c, the rest with d.b.
	    if(i == -1)
	    {
	        i = 0;
	        if((bitField0 & 1) == 1)
	            i += d.b(1, kind);
	        if((bitField0 & 2) == 2)
	            i += d.b(2, mode);
	        if((bitField0 & 4) == 4)
	            i += d.c(3, count);
	        if((bitField0 & 8) == 8)
	            i += d.c(4, index);
	        if((bitField0 & 0x10) == 16)
	            i += d.b(5, getLabelBytes());
	        if((bitField0 & 0x20) == 32)
	            i += d.b(6, config);
	        memoizedSerializedSize = i;
	    }
	    return i;
	}

	@Override
	public final g h() {
		return newBuilder().mergeFrom(this);
	}

	public final int getCount() {
		return count;
	}

	public final boolean hasIndex() {
	    return (bitField0 & 8) == 8;
	}

	public final int getIndex() {
		return index;
	}

	public final boolean hasLabel() {
	    return (bitField0 & 0x10) == 16;
	}

	public final String getLabel() {
		java.lang.Object obj = label;
	    if(obj instanceof String)
	    {
	        return (String)obj;
	    } else
	    {
	        o bytes = (o)obj;
	        String s = bytes.c();
	        // The decoded String replaces the stored bytes only when p.a accepts them.
	        if(p.a(bytes))
	            label = s;
	        return s;
	    }
	}

	public final boolean hasConfig() {
	    return (bitField0 & 0x20) == 32;
	}

	public final Scale getConfig() {
		return config;
	}

	public final boolean isInitialized() {
		byte state = memoizedIsInitialized;
	    if(state != -1)
	    {
	        return state == 1;
	    } else
	    {
	        // No field is required, so this always returns true.
	        memoizedIsInitialized = 1;
	        return true;
	    }
	}

	@Override
	protected final Object writeReplace() {
		return super.writeReplace();
	}

    private static final Metadata defaultInstance;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int bitField0;
    Bounds kind;
    Bounds mode;
    int count;
    int index;
    /**
     * Holds either a String or an o; getLabel and getLabelBytes swap between the two.
     */
    Object label;
    Scale config;

    static {
        // Built through the private char constructor. bitField0 stays 0, so no has method is true
        // on it.
        defaultInstance = new Metadata('\0');
        defaultInstance.kind = Bounds.getDefaultInstance();
        defaultInstance.mode = Bounds.getDefaultInstance();
        defaultInstance.count = 0;
        defaultInstance.index = 0;
        defaultInstance.label = "";
        defaultInstance.config = Scale.getDefaultInstance();
    }

    Metadata() {
        this((byte) 0);
    }

    private Metadata(byte unused) {
    }
}
