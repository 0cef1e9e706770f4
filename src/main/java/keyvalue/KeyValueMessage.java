/*
 * A protobuf-lite message on Tink's shaded runtime with two fields: an int version (field 1) and a
 * ByteString keyValue (field 2). A single default instance, registered with the runtime when the
 * class loads, backs newBuilder, the parser and parseFrom. The runtime reaches construction,
 * builders, schema info and parsing through dynamicMethod, while the static helpers change a given
 * instance directly.
 */
package keyvalue;

public final class KeyValueMessage extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite<KeyValueMessage, KeyValueMessageBuilder> {
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  public static final int VERSION_FIELD_NUMBER = 1;
  private static final KeyValueMessage DEFAULT_INSTANCE;
  private static volatile com.google.crypto.tink.shaded.protobuf.Parser<KeyValueMessage> PARSER;
  private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_;
  private int version_;

  static {
    KeyValueMessage keyValueMessage = new KeyValueMessage();
    DEFAULT_INSTANCE = keyValueMessage;
    com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.registerDefaultInstance(KeyValueMessage.class, keyValueMessage);
  }

  public KeyValueMessage() {
    // keyValue starts as ByteString.EMPTY, so a fresh message reads back empty bytes and version 0
    // until they are set.
    com.google.crypto.tink.shaded.protobuf.ByteString empty = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;
    this.keyValue_ = empty;
  }

  public static KeyValueMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void clearVersion(KeyValueMessage keyValueMessage) {
    keyValueMessage.version_ = 0;
  }

  public static void setKeyValue(KeyValueMessage keyValueMessage, com.google.crypto.tink.shaded.protobuf.ByteString keyValue) {
    // getClass() throws NullPointerException here when the message is null, before the field is
    // written.
    keyValueMessage.getClass();
    keyValueMessage.keyValue_ = keyValue;
  }

  public static KeyValueMessageBuilder newBuilder() {
    // Builders start from the shared default instance created in the static block.
    return (KeyValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static KeyValueMessage parseFrom(
      com.google.crypto.tink.shaded.protobuf.ByteString input,
      com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) throws com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException {
    return (KeyValueMessage) com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  @Override // com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    // Ordinals follow the runtime's MethodToInvoke order: 0 reports the message as initialized
    // (1), 1 needs no action, 2 builds the schema from the field names in declaration order, 3 and
    // 4 make a new message and a new builder, 5 returns the default instance and 6 returns the
    // parser.
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
      case 3:
        return new KeyValueMessage();
      case 4:
        return new KeyValueMessageBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        com.google.crypto.tink.shaded.protobuf.Parser<KeyValueMessage> parser = PARSER;
        // Double-checked locking: the volatile PARSER is read again inside the class lock, so only
        // one parser is created even when threads race here.
        if (parser == null) {
          synchronized (KeyValueMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public final com.google.crypto.tink.shaded.protobuf.ByteString getKeyValue() {
    return this.keyValue_;
  }

  public final int getVersion() {
    return this.version_;
  }
}
