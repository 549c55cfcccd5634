package com.appspot.swisscodemonkeys.warp.deform;

import com.google.a.GeneratedMessageLite;
import com.google.a.MessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/**
 * A saved face feature, six fields. Bits 0x01 to 0x20 of bitField0 mark startPlacement,
 * endPlacement, startAlpha, endAlpha, label and overlay, written as fields 1 to 6 in that order.
 */
public final class Metadata extends GeneratedMessageLite {

	private Metadata(char unused) {
		super((byte) 0);
	}

	/**
	 * Returns a MetadataBuilder preloaded with the given metadata's fields.
	 */
	public static MetadataBuilder newBuilderFrom(Metadata metadata) {
		MetadataBuilder metadataBuilder = newBuilder().mergeFrom(metadata);
		return metadataBuilder;
	}

	public static Metadata getDefaultInstance() {
		return defaultInstance;
	}

	public static MetadataBuilder newBuilder() {
		return MetadataBuilder.createBuilder();
	}

	// Caches the encoded bytes of the label.
	private ByteString getLabelBytes() {
		java.lang.Object obj = label;
	    if(obj instanceof String)
	    {
	        String s = (String)obj;
	        ByteString bytes = ByteString.copyFromUtf8(s);
	        label = bytes;
	        return bytes;
	    } else
	    {
	        return (ByteString)obj;
	    }
	}

	@Override
	public final void writeTo(CodedOutputStream output) throws IOException {
		// getSerializedSize() runs first so the memoized size is set before writing.
		getSerializedSize();
	    if((bitField0 & 1) == 1)
	        writeMessage(output, 1, startPlacement);
	    if((bitField0 & 2) == 2)
	        writeMessage(output, 2, endPlacement);
	    if((bitField0 & 4) == 4)
	        output.writeInt32(3, startAlpha);
	    if((bitField0 & 8) == 8)
	        output.writeInt32(4, endAlpha);
	    if((bitField0 & 0x10) == 16)
	        output.writeBytes(5, getLabelBytes());
	    if((bitField0 & 0x20) == 32)
	        writeMessage(output, 6, overlay);
	}

	public final boolean hasStartPlacement() {
	    return (bitField0 & 1) == 1;
	}

	public final SavedPlacement getStartPlacement() {
		return startPlacement;
	}

	public final boolean hasEndPlacement() {
	    return (bitField0 & 2) == 2;
	}

	public final SavedPlacement getEndPlacement() {
		return endPlacement;
	}

	public final boolean hasStartAlpha() {
	    return (bitField0 & 4) == 4;
	}

	@Override
	public final int getSerializedSize() {
		int i = memoizedSerializedSize;
	    // -1 means not computed. The result is stored and reused, so fields must not change
	    // afterwards. startAlpha and endAlpha are sized as int32, the rest as messages or bytes.
	    if(i == -1)
	    {
	        i = 0;
	        if((bitField0 & 1) == 1)
	            i += computeMessageSize(1, startPlacement);
	        if((bitField0 & 2) == 2)
	            i += computeMessageSize(2, endPlacement);
	        if((bitField0 & 4) == 4)
	            i += CodedOutputStream.computeInt32Size(3, startAlpha);
	        if((bitField0 & 8) == 8)
	            i += CodedOutputStream.computeInt32Size(4, endAlpha);
	        if((bitField0 & 0x10) == 16)
	            i += CodedOutputStream.computeBytesSize(5, getLabelBytes());
	        if((bitField0 & 0x20) == 32)
	            i += computeMessageSize(6, overlay);
	        memoizedSerializedSize = i;
	    }
	    return i;
	}

	@Override
	public final MessageLiteBuilder toBuilder() {
		return newBuilder().mergeFrom(this);
	}

	public final int getStartAlpha() {
		return startAlpha;
	}

	public final boolean hasEndAlpha() {
	    return (bitField0 & 8) == 8;
	}

	public final int getEndAlpha() {
		return endAlpha;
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
	        ByteString bytes = (ByteString)obj;
	        String s = bytes.toStringUtf8();
	        // The decoded String replaces the stored bytes only when they are valid UTF-8.
	        if(bytes.isValidUtf8())
	            label = s;
	        return s;
	    }
	}

	public final boolean hasOverlay() {
	    return (bitField0 & 0x20) == 32;
	}

	public final Scale getOverlay() {
		return overlay;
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
    SavedPlacement startPlacement;
    SavedPlacement endPlacement;
    int startAlpha;
    int endAlpha;
    /**
     * Holds either a String or a ByteString; getLabel and getLabelBytes swap between the two.
     */
    Object label;
    Scale overlay;

    static {
        // Built through the private char constructor. bitField0 stays 0, so no has method is true
        // on it.
        defaultInstance = new Metadata('\0');
        defaultInstance.startPlacement = SavedPlacement.getDefaultInstance();
        defaultInstance.endPlacement = SavedPlacement.getDefaultInstance();
        defaultInstance.startAlpha = 0;
        defaultInstance.endAlpha = 0;
        defaultInstance.label = "";
        defaultInstance.overlay = Scale.getDefaultInstance();
    }

    Metadata() {
        this((byte) 0);
    }

    private Metadata(byte unused) {
    }
}
