package com.appbrain.message;

import com.google.a.b_2;
import com.google.a.e;
import com.google.a.f;
import com.google.a.g;
import com.google.a.o;
import com.google.a.q;
import com.google.a.r;

/**
 * Builder for AppInfo. Its bits use the same positions as AppInfo's bitField, so b() copies them
 * unchanged.
 */
public final class AppInfoBuilder extends f {
  private int bitField;
  /**
   * Text fields hold a String, or whatever e.f() returns while parsing.
   */
  private Object packageName = "";
  private o signature = o.a;
  private o extraData = o.a;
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
  private AppInfoBuilder parseFields(e input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.bitField |= 0x100;
          this.label = input.f();
          break;
        case 18:
          this.bitField |= 0x200;
          this.installer = input.f();
          break;
        case 26:
          this.bitField |= 0x400;
          this.category = input.f();
          break;
        case 34:
          this.bitField |= 0x800;
          this.description = input.f();
          break;
        case 42:
          this.bitField |= 0x1000;
          this.source = input.f();
          break;
        case 48:
          this.bitField |= 0x2000;
          this.count = input.d();
          break;
        case 58:
          this.bitField |= 0x4000;
          this.title = input.f();
          break;
        case 74:
          this.bitField |= 0x1;
          this.packageName = input.f();
          break;
        case 82:
          this.bitField |= 0x2;
          this.signature = input.f();
          break;
        case 88:
          this.bitField |= 0x8;
          this.timestamp = input.c();
          break;
        case 96: {
          // An unknown number is dropped; the field keeps its earlier value and bit.
          IntegrityLevel level = IntegrityLevel.forNumber(input.g());
          if (level != null) {
            this.bitField |= 0x10;
            this.integrityLevel = level;
          }
          break;
        }
        case 104:
          this.bitField |= 0x20;
          this.enabled = input.e();
          break;
        case 114:
          this.bitField |= 0x40;
          this.versionName = input.f();
          break;
        case 120:
          this.bitField |= 0x80;
          this.debug = input.e();
          break;
        case 130:
          this.bitField |= 0x4;
          this.extraData = input.f();
          break;
        default:
          if (!input.b(tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Copies the fields set on other; the others keep this builder's values.
   */
  public final AppInfoBuilder a(AppInfo other) {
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
    this.bitField |= other.bitField;
    return this;
  }

  /**
   * Builds a parsed message; an uninitialized result is reported as a parse error.
   */
  final AppInfo buildParsed() throws q {
    AppInfo result = b();
    if (!result.isMessageInitialized()) {
      throw new b_2().a();
    }
    return result;
  }

  @Override
  public final AppInfo c() {
    AppInfo result = b();
    if (!result.isMessageInitialized()) {
      throw new b_2();
    }
    return result;
  }

  // Values are copied whether set or not; only bitField tells them apart.
  @Override
  public final AppInfo b() {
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
  public final g a(e input, r extensionRegistry) {
    return parseFields(input);
  }

  @Override
  public final com.google.a.h b_4(e input, r extensionRegistry) {
    return parseFields(input);
  }

  @Override
  public final f clone() {
    return new AppInfoBuilder().a(b());
  }

  @Override
  public final f e() {
    super.e();
    this.packageName = "";
    this.signature = o.a;
    this.extraData = o.a;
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
