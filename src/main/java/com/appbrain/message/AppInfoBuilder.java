/*
 * Accumulates AppInfo fields, from parsed wire data or from another AppInfo, and turns them into
 * an AppInfo. Each field has a presence bit in bitField, and parseFields and mergeFrom set that
 * bit along with the value. buildPartial copies all values plus the bit set into a new message.
 * build and buildParsed differ only in the exception raised when the result reports itself
 * uninitialized.
 */
package com.appbrain.message;

import com.google.a.AbstractMessageLiteBuilder;
import com.google.a.GeneratedMessageLiteBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import java.io.IOException;
import java.util.Collections;

/**
 * Builder for AppInfo. Its bits use the same positions as AppInfo's bitField, so buildPartial() copies them
 * unchanged.
 */
public final class AppInfoBuilder extends GeneratedMessageLiteBuilder {
  /**
   * Presence bits: 0x1 packageName, 0x2 signature, 0x4 extraData, 0x8 timestamp, 0x10
   * integrityLevel, 0x20 enabled, 0x40 versionName and 0x80 debug. Then 0x100 through 0x4000 cover
   * label, installer, category, description, source, count and title in that order.
   */
  private int bitField;
  /**
   * Text fields hold a String, or whatever readBytes() returns while parsing.
   */
  private Object packageName = "";
  private ByteString signature = ByteString.EMPTY;
  private ByteString extraData = ByteString.EMPTY;
  private long timestamp;
  private IntegrityLevel integrityLevel = IntegrityLevel.INTEGRITY_ONLY;
  private boolean enabled;
  private Object versionName = "";
  private boolean debug;
  private Object label = "";
  private Object installer = "";
  private Object category = "";
  private Object description = "";
  private Object source = "";
  private int count;
  private Object title = "";

  AppInfoBuilder() {}

  static AppInfoBuilder create() {
    return new AppInfoBuilder();
  }

  // Reads fields until the end of input or a tag that cannot be skipped.
  private AppInfoBuilder parseFields(CodedInputStream input) throws IOException {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type: 74 = 9<<3 | 2
      // (length-delimited field 9), 88 = 11<<3 | 0 (varint field 11), 130 = 16<<3 | 2. Tag 0 means
      // end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Field numbers and bits don't line up. Fields 1 to 7 (tags 10 to 58) take bits 0x100 to
        // 0x4000, fields 9 to 15 take 0x1, 0x2 and 0x8 to 0x80, and field 16 takes 0x4.
        case 10:
          this.bitField |= 0x100;
          this.label = input.readBytes();
          break;
        case 18:
          this.bitField |= 0x200;
          this.installer = input.readBytes();
          break;
        case 26:
          this.bitField |= 0x400;
          this.category = input.readBytes();
          break;
        case 34:
          this.bitField |= 0x800;
          this.description = input.readBytes();
          break;
        case 42:
          this.bitField |= 0x1000;
          this.source = input.readBytes();
          break;
        case 48:
          this.bitField |= 0x2000;
          this.count = input.readInt32();
          break;
        case 58:
          this.bitField |= 0x4000;
          this.title = input.readBytes();
          break;
        case 74:
          this.bitField |= 0x1;
          this.packageName = input.readBytes();
          break;
        case 82:
          this.bitField |= 0x2;
          this.signature = input.readBytes();
          break;
        case 88:
          this.bitField |= 0x8;
          this.timestamp = input.readInt64();
          break;
        case 96: {
          // An unknown number is dropped; the field keeps its earlier value and bit.
          IntegrityLevel level = IntegrityLevel.forNumber(input.readEnum());
          if (level != null) {
            this.bitField |= 0x10;
            this.integrityLevel = level;
          }
          break;
        }
        case 104:
          this.bitField |= 0x20;
          this.enabled = input.readBool();
          break;
        case 114:
          this.bitField |= 0x40;
          this.versionName = input.readBytes();
          break;
        case 120:
          this.bitField |= 0x80;
          this.debug = input.readBool();
          break;
        case 130:
          this.bitField |= 0x4;
          this.extraData = input.readBytes();
          break;
        default:
          // Unknown tags are skipped. skipField returns false for an end-group tag, which also
          // ends this message.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Copies the fields set on other; the others keep this builder's values.
   */
  public final AppInfoBuilder mergeFrom(AppInfo other) {
    // The shared default instance has no fields set, so merging it is skipped outright.
    if (other == AppInfo.getDefaultInstance()) {
      return this;
    }
    if (other.hasPackageName()) {
      this.packageName = other.getPackageName();
    }
    if (other.hasSignature()) {
      this.signature = other.getSignature();
    }
    if (other.hasExtraData()) {
      this.extraData = other.getExtraData();
    }
    if (other.hasTimestamp()) {
      this.timestamp = other.getTimestamp();
    }
    if (other.hasIntegrityLevel()) {
      this.integrityLevel = other.getIntegrityLevel();
    }
    if (other.hasEnabled()) {
      this.enabled = other.isEnabled();
    }
    if (other.hasVersionName()) {
      this.versionName = other.getVersionName();
    }
    if (other.hasDebug()) {
      this.debug = other.isDebug();
    }
    if (other.hasLabel()) {
      this.label = other.getLabel();
    }
    if (other.hasInstaller()) {
      this.installer = other.getInstaller();
    }
    if (other.hasCategory()) {
      this.category = other.getCategory();
    }
    if (other.hasDescription()) {
      this.description = other.getDescription();
    }
    if (other.hasSource()) {
      this.source = other.getSource();
    }
    if (other.hasCount()) {
      this.count = other.getCount();
    }
    if (other.hasTitle()) {
      this.title = other.getTitle();
    }
    // Bits are ORed in and never cleared: a field set here but not in other stays set with its own
    // value.
    this.bitField |= other.bitField;
    return this;
  }

  /**
   * Builds a parsed message; an uninitialized result is reported as a parse error.
   */
  final AppInfo buildParsed() throws InvalidProtocolBufferException {
    AppInfo result = buildPartial();
    // The exception carries an empty list of missing fields.
    if (!result.isMessageInitialized()) {
      // Converted to the checked parse error that parsing callers expect.
      throw new UninitializedMessageException(Collections.emptyList()).asInvalidProtocolBufferException();
    }
    return result;
  }

  @Override
  public final AppInfo build() {
    AppInfo result = buildPartial();
    if (!result.isMessageInitialized()) {
      throw new UninitializedMessageException(Collections.emptyList());
    }
    return result;
  }

  // Values are copied whether set or not; only bitField tells them apart.
  @Override
  public final AppInfo buildPartial() {
    AppInfo result = new AppInfo();
    result.packageName = this.packageName;
    result.signature = this.signature;
    result.extraData = this.extraData;
    result.timestamp = this.timestamp;
    result.integrityLevel = this.integrityLevel;
    result.enabled = this.enabled;
    result.versionName = this.versionName;
    result.debug = this.debug;
    result.label = this.label;
    result.installer = this.installer;
    result.category = this.category;
    result.description = this.description;
    result.source = this.source;
    result.count = this.count;
    result.title = this.title;
    result.bitField = this.bitField;
    return result;
  }


  @Override
  public final AbstractMessageLiteBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    // The extension registry is not used; parsing goes straight to parseFields.
    return parseFields(input);
  }

  @Override
  public final GeneratedMessageLiteBuilder clone() {
    // Clones by building a snapshot and merging it into a fresh builder, so set fields and their
    // bits carry over.
    return new AppInfoBuilder().mergeFrom(buildPartial());
  }

  @Override
  public final GeneratedMessageLiteBuilder clear() {
    // super.clear() runs first; then every field returns to its default and all presence bits are
    // cleared.
    super.clear();
    this.packageName = "";
    this.signature = ByteString.EMPTY;
    this.extraData = ByteString.EMPTY;
    this.timestamp = 0L;
    this.integrityLevel = IntegrityLevel.INTEGRITY_ONLY;
    this.enabled = false;
    this.versionName = "";
    this.debug = false;
    this.label = "";
    this.installer = "";
    this.category = "";
    this.description = "";
    this.source = "";
    this.count = 0;
    this.title = "";
    this.bitField = 0;
    return this;
  }
}
