/*
 * Models a protocol-buffer lite message with fifteen optional fields, where one bit per field in
 * bitField records which fields are set. parseFrom decodes bytes through AppInfoBuilder, toBuilder
 * copies a message into a new builder, and getDefaultInstance returns one shared instance whose
 * fields are all empty, zero or false. Text fields switch lazily between String and ByteString:
 * the public getters decode and keep a String, while getSerializedSize and writeTo use the private
 * *Bytes helpers to encode and keep a ByteString. writeTo calls getSerializedSize first, and both
 * visit the set fields in the same field-number order.
 */
package com.appbrain.message;

import com.google.a.GeneratedMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

public final class AppInfo extends GeneratedMessageLite {
  /**
   * Built with the char-marker constructor, which is used only here. The static block at the end
   * fills its fields and leaves bitField at 0.
   */
  private static final AppInfo defaultInstance = new AppInfo('\0');
  /**
   * Presence bits, as tested by the has* methods: 0x1 packageName, 0x2 signature, 0x4 extraData,
   * 0x8 timestamp, 0x10 integrityLevel, 0x20 enabled, 0x40 versionName, 0x80 debug, 0x100 label,
   * 0x200 installer, 0x400 category, 0x800 description, 0x1000 source, 0x2000 count, 0x4000 title.
   */
  int bitField;
  /**
   * Text fields are typed Object because each holds either a String or a ByteString. The getters and
   * *Bytes methods convert between the two and store the result back.
   */
  Object packageName;
  /**
   * signature and extraData hold raw bytes only, so they are sized and written exactly as stored,
   * with no String conversion.
   */
  ByteString signature;
  ByteString extraData;
  long timestamp;
  IntegrityLevel integrityLevel;
  boolean enabled;
  Object versionName;
  boolean debug;
  Object label;
  Object installer;
  Object category;
  Object description;
  Object source;
  int count;
  Object title;
  /**
   * -1 means not yet checked and 1 means initialized. isMessageInitialized stores 1 on its first
   * call.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize first runs. After that the stored value is returned without
   * recomputing.
   */
  private int memoizedSerializedSize = -1;

  /**
   * Delegates to the byte-marker constructor, whose body is empty, so only the superclass's no-arg
   * constructor runs.
   */
  AppInfo() {
    this((byte) 0);
  }

  private AppInfo(byte marker) {}
  
  private AppInfo(char marker) {
    // Unlike the other two constructors, this one passes a byte to the superclass constructor.
    super((byte) 0);
  }
  
  /**
   * On first use a String is converted to a ByteString and stored back, so repeated sizing and writing
   * reuse it. The other *Bytes methods follow the same rule.
   */
  private ByteString getCategoryBytes() {
    Object ref = this.category;
    ByteString bytes;
    if (ref instanceof String) {
      // Example: "ab" becomes a two-byte ByteString, and the field holds that ByteString until a
      // getter decodes it back.
      bytes = ByteString.copyFromUtf8((String) ref);
      this.category = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getDescriptionBytes() {
    Object ref = this.description;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.description = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  public static AppInfo getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Failure to parse surfaces as InvalidProtocolBufferException.
   */
  public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
    // The cast is needed because mergeFrom's declared return type is more general than
    // AppInfoBuilder. buildParsed then turns the filled builder into the message.
    return ((AppInfoBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  private ByteString getInstallerBytes() {
    Object ref = this.installer;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.installer = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getLabelBytes() {
    Object ref = this.label;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.label = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getPackageNameBytes() {
    Object ref = this.packageName;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.packageName = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getSourceBytes() {
    Object ref = this.source;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.source = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getTitleBytes() {
    Object ref = this.title;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.title = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  private ByteString getVersionNameBytes() {
    Object ref = this.versionName;
    ByteString bytes;
    if (ref instanceof String) {
      bytes = ByteString.copyFromUtf8((String) ref);
      this.versionName = bytes;
    } else {
      bytes = (ByteString) ref;
    }
    return bytes;
  }
  
  public static AppInfoBuilder newBuilder() {
    return AppInfoBuilder.create();
  }
  
  public final boolean isMessageInitialized() {
    // No field is required, so nothing is checked. The first call stores 1 and returns true, and
    // later calls read the cached 1.
    boolean initialized = true;
    byte state = this.memoizedIsInitialized;
    if (state != -1) {
      if (state != 1) {
        initialized = false;
      }
    } else {
      this.memoizedIsInitialized = 1;
    }
    return initialized;
  }
  
  @Override
  public final AppInfoBuilder toBuilder() {
    // Starts from an empty builder and merges this message's set fields into it.
    return newBuilder().mergeFrom(this);
  }
  
  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Called for its side effects: it fills memoizedSerializedSize and turns every set text field
    // into a ByteString, so the writes below reuse those bytes.
    getSerializedSize();
    // Fields go out in number order 1 to 7, then 9 to 16, not in bit order. Keep this order
    // matching getSerializedSize().
    if ((this.bitField & 0x100) == 256) {
      output.writeBytes(1, getLabelBytes());
    }
    if ((this.bitField & 0x200) == 512) {
      output.writeBytes(2, getInstallerBytes());
    }
    if ((this.bitField & 0x400) == 1024) {
      output.writeBytes(3, getCategoryBytes());
    }
    if ((this.bitField & 0x800) == 2048) {
      output.writeBytes(4, getDescriptionBytes());
    }
    if ((this.bitField & 0x1000) == 4096) {
      output.writeBytes(5, getSourceBytes());
    }
    if ((this.bitField & 0x2000) == 8192) {
      // int32 is written as a varint, so a negative count takes ten bytes on the wire.
      output.writeInt32(6, this.count);
    }
    if ((this.bitField & 0x4000) == 16384) {
      output.writeBytes(7, getTitleBytes());
    }
    if ((this.bitField & 0x1) == 1) {
      output.writeBytes(9, getPackageNameBytes());
    }
    if ((this.bitField & 0x2) == 2) {
      output.writeBytes(10, this.signature);
    }
    // Example: timestamp 1 with bit 0x8 set writes the tag byte 0x58 ((11 << 3) | 0) followed by
    // 0x01.
    if ((this.bitField & 0x8) == 8) {
      output.writeInt64(11, this.timestamp);
    }
    if ((this.bitField & 0x10) == 16) {
      // integrityLevel must be non-null whenever bit 0x10 is set, since getNumber() is called on it.
      output.writeEnum(12, this.integrityLevel.getNumber());
    }
    if ((this.bitField & 0x20) == 32) {
      output.writeBool(13, this.enabled);
    }
    if ((this.bitField & 0x40) == 64) {
      output.writeBytes(14, getVersionNameBytes());
    }
    if ((this.bitField & 0x80) == 128) {
      output.writeBool(15, this.debug);
    }
    if ((this.bitField & 0x4) == 4) {
      output.writeBytes(16, this.extraData);
    }
  }

  // Serialized size, computed once and cached.
  @Override
  public final int getSerializedSize() {
    // Computed once. Field values and bits must not change after the first call, or the cached
    // size no longer matches what writeTo() writes.
    int size = this.memoizedSerializedSize;
    if (size == -1) {
      size = 0;
      if ((this.bitField & 0x100) == 256) {
        // Example: if only label is set, to "ab", this adds 1 tag byte, 1 length byte and 2 data
        // bytes, so the size is 4.
        size += CodedOutputStream.computeBytesSize(1, getLabelBytes());
      }
      if ((this.bitField & 0x200) == 512) {
        size += CodedOutputStream.computeBytesSize(2, getInstallerBytes());
      }
      if ((this.bitField & 0x400) == 1024) {
        size += CodedOutputStream.computeBytesSize(3, getCategoryBytes());
      }
      if ((this.bitField & 0x800) == 2048) {
        size += CodedOutputStream.computeBytesSize(4, getDescriptionBytes());
      }
      if ((this.bitField & 0x1000) == 4096) {
        size += CodedOutputStream.computeBytesSize(5, getSourceBytes());
      }
      if ((this.bitField & 0x2000) == 8192) {
        // Example: count 5 adds 2 bytes, one for the tag and one for the varint.
        size += CodedOutputStream.computeInt32Size(6, this.count);
      }
      if ((this.bitField & 0x4000) == 16384) {
        size += CodedOutputStream.computeBytesSize(7, getTitleBytes());
      }
      if ((this.bitField & 0x1) == 1) {
        size += CodedOutputStream.computeBytesSize(9, getPackageNameBytes());
      }
      if ((this.bitField & 0x2) == 2) {
        size += CodedOutputStream.computeBytesSize(10, this.signature);
      }
      if ((this.bitField & 0x8) == 8) {
        size += CodedOutputStream.computeInt64Size(11, this.timestamp);
      }
      if ((this.bitField & 0x10) == 16) {
        // The same non-null rule for integrityLevel applies here as in writeTo.
        size += CodedOutputStream.computeEnumSize(12, this.integrityLevel.getNumber());
      }
      if ((this.bitField & 0x20) == 32) {
        size += CodedOutputStream.computeBoolSize(13, this.enabled);
      }
      if ((this.bitField & 0x40) == 64) {
        size += CodedOutputStream.computeBytesSize(14, getVersionNameBytes());
      }
      if ((this.bitField & 0x80) == 128) {
        size += CodedOutputStream.computeBoolSize(15, this.debug);
      }
      if ((this.bitField & 0x4) == 4) {
        size += CodedOutputStream.computeBytesSize(16, this.extraData);
      }
      // Because the size is cached, later calls skip both the arithmetic and the *Bytes
      // conversions.
      this.memoizedSerializedSize = size;
    }
    return size;
  }

  @Override
  protected final Object writeReplace() {
    // Java serialization writes whatever writeReplace returns in place of this object, and here
    // that is the superclass's result.
    return super.writeReplace();
  }
  
  /**
   * When the field holds a ByteString, it is decoded on each call. The String replaces it only when
   * bytes.isValidUtf8() is true.
   */
  public final String getCategory() {
    Object ref = this.category;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      // Bytes that are not valid UTF-8 stay in the field, so serialization writes them back
      // unchanged, while the returned String carries replacement characters.
      if (bytes.isValidUtf8()) {
        this.category = str;
      }
    }
    return str;
  }

  public final int getCount() {
    return this.count;
  }
  
  public final String getDescription() {
    Object ref = this.description;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.description = str;
      }
    }
    return str;
  }
  
  public final ByteString getExtraData() {
    return this.extraData;
  }

  public final String getInstaller() {
    Object ref = this.installer;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.installer = str;
      }
    }
    return str;
  }
  
  /**
   * Returns INTEGRITY_ONLY on the default instance. Use hasIntegrityLevel to tell whether the
   * value was actually set.
   */
  public final IntegrityLevel getIntegrityLevel() {
    return this.integrityLevel;
  }
  
  public final String getLabel() {
    Object ref = this.label;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.label = str;
      }
    }
    return str;
  }
  
  public final String getPackageName() {
    Object ref = this.packageName;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.packageName = str;
      }
    }
    return str;
  }
  
  public final ByteString getSignature() {
    return this.signature;
  }
  
  public final String getSource() {
    Object ref = this.source;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.source = str;
      }
    }
    return str;
  }
  
  public final String getTitle() {
    Object ref = this.title;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.title = str;
      }
    }
    return str;
  }
  
  public final long getTimestamp() {
    return this.timestamp;
  }
  
  public final String getVersionName() {
    Object ref = this.versionName;
    String str;
    if (ref instanceof String) {
      str = (String) ref;
    } else {
      ByteString bytes = (ByteString) ref;
      str = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        this.versionName = str;
      }
    }
    return str;
  }
  
  /**
   * Each has* method tests one bitField bit. The plain getters return the stored value whether or
   * not that bit is set, so only has* tells a set default apart from an unset field.
   */
  public final boolean hasCategory() {
    return (this.bitField & 0x400) == 1024;
  }

  public final boolean hasCount() {
    return (this.bitField & 0x2000) == 8192;
  }
  
  public final boolean hasDebug() {
    return (this.bitField & 0x80) == 128;
  }
  
  public final boolean hasDescription() {
    return (this.bitField & 0x800) == 2048;
  }
  
  public final boolean hasEnabled() {
    return (this.bitField & 0x20) == 32;
  }
  
  public final boolean hasExtraData() {
    return (this.bitField & 0x4) == 4;
  }

  public final boolean hasInstaller() {
    return (this.bitField & 0x200) == 512;
  }
  
  public final boolean hasIntegrityLevel() {
    return (this.bitField & 0x10) == 16;
  }
  
  public final boolean hasLabel() {
    return (this.bitField & 0x100) == 256;
  }
  
  public final boolean hasPackageName() {
    return (this.bitField & 0x1) == 1;
  }
  
  public final boolean hasSignature() {
    return (this.bitField & 0x2) == 2;
  }
  
  public final boolean hasSource() {
    return (this.bitField & 0x1000) == 4096;
  }
  
  public final boolean hasTimestamp() {
    return (this.bitField & 0x8) == 8;
  }
  
  public final boolean hasTitle() {
    return (this.bitField & 0x4000) == 16384;
  }
  
  public final boolean hasVersionName() {
    return (this.bitField & 0x40) == 64;
  }
  
  public final boolean isDebug() {
    return this.debug;
  }
  
  public final boolean isEnabled() {
    return this.enabled;
  }
  
  static {
    // bitField stays 0, so the default instance reports no field as set and serializes to zero
    // bytes.
    defaultInstance.packageName = "";
    defaultInstance.signature = ByteString.EMPTY;
    defaultInstance.extraData = ByteString.EMPTY;
    defaultInstance.timestamp = 0L;
    defaultInstance.integrityLevel = IntegrityLevel.INTEGRITY_ONLY;
    defaultInstance.enabled = false;
    defaultInstance.versionName = "";
    defaultInstance.debug = false;
    defaultInstance.label = "";
    defaultInstance.installer = "";
    defaultInstance.category = "";
    defaultInstance.description = "";
    defaultInstance.source = "";
    defaultInstance.count = 0;
    defaultInstance.title = "";
  }
}
